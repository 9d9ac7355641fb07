package app.sync

import androidx.lifecycle.v_2
import androidx.lifecycle.viewModelScope
import app.data.StringResourceProvider
import base.Navigator
import errors.ErrorMessage
import events.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class SyncViewModel(
    private val dispatchers: CoroutineDispatcher,
    private var syncService: SyncController,
    private var stringsRepository: StringResourceProvider
): Navigator() {

    var events: v_2<Resource> = v_2()
        private set

    fun startSync() {

        viewModelScope.launch(dispatchers) {
            try {
                isLoading.n(true)
                syncService.sync()
                isLoading.n(false)
                events.n(Resource("done-syncing"))
            } catch (ex: Throwable) {
                ex.printStackTrace()
                isLoading.n(false)
                if(ex.localizedMessage == "Not_Authorized") {
                    error.n(ErrorMessage(null, stringsRepository.getNotAuthorized()))
                } else {
                    error.n(ErrorMessage(null, ex.localizedMessage))
                }
            }
        }
    }
}
