/*
 * Runs SyncController.sync in a coroutine for the UI, setting isLoading around it, posting a
 * "done-syncing" Resource on success and an ErrorMessage on failure.
 */
package app.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.StringResourceProvider
import app.navigation.Navigator
import errors.ErrorMessage
import app.base.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class SyncViewModel(
    private val dispatchers: CoroutineDispatcher,
    private var syncService: SyncController,
    private var stringsRepository: StringResourceProvider
): Navigator() {

    var events: MutableLiveData<Resource> = MutableLiveData()
        private set

    fun startSync() {

        viewModelScope.launch(dispatchers) {
            try {
                isLoading.setValue(true)
                syncService.sync()
                isLoading.setValue(false)
                events.setValue(Resource("done-syncing"))
            } catch (ex: Throwable) {
                ex.printStackTrace()
                isLoading.setValue(false)
                // A message of exactly "Not_Authorized" is replaced by the provider's localized
                // text; any other message, possibly null, is shown as is.
                if(ex.localizedMessage == "Not_Authorized") {
                    error.setValue(ErrorMessage(null, stringsRepository.notAuthorized))
                } else {
                    error.setValue(ErrorMessage(null, ex.localizedMessage))
                }
            }
        }
    }
}
