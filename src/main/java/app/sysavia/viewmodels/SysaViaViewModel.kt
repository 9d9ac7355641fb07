/*
 * Loads the signed-in user's missed lectures from the remote repository into lectures once start
 * is called. With no current user nothing is requested and lectures stays null, which observers
 * can tell apart from an empty list returned by the repository. Loading state and failures are
 * reported through the loading and error fields inherited from the base view model.
 */
package app.sysavia.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import errors.ErrorMessage
import com.raldalix.data.models.MissedLectureEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import app.data.RemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import app.sync.SyncViewModel

class SysaViaViewModel(val syncViewModel: SyncViewModel,
                              val remoteRepository: RemoteRepository,
                              private val authenticationDataSource: UserSession,
                              private val stringsRepository: StringResourceProvider,
                              private val dispatchers: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel() {

    val lectures = MutableLiveData<List<MissedLectureEntry>?>(null)

    val entry = MutableLiveData<MissedLectureEntry>()

    fun start() {
        loadSysaVia()
    }

    private fun loadSysaVia() {
        val user = authenticationDataSource.getCurrentUser() ?: return

        viewModelScope.launch(dispatchers) {
            try {
                isLoading.value = true

                // A failed fetch keeps whatever lectures held before and only sets error, so an
                // earlier result stays visible.
                lectures.value = remoteRepository.getSysaVia(user)

                isLoading.value = false
            } catch (exception: Exception) {
                isLoading.value = false
                error.value = ErrorMessage(stringsRepository.error,
                        exception.localizedMessage)
            }
        }
    }

}
