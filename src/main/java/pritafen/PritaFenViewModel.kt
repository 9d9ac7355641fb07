/*
 * Runs two remote actions, subject deactivation and timetable deletion, in viewModelScope on the
 * given dispatcher. Both follow the same order: set isLoading, call the remote repository, call
 * openTransaction on the local repository, clear isLoading, post "success" or "failed" as a
 * Resource, then start a sync. A thrown error clears isLoading and posts "failed" instead.
 */
package pritafen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.LoadingViewModel
import app.base.Resource
import app.data.CalendarRepository
import app.data.RemoteRepository
import app.data.UserSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.sync.SyncViewModel

class PritaFenViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val authenticationDataSource: UserSession,
    private val remoteRepository: RemoteRepository,
    private val localRepository: CalendarRepository,
    private val syncViewModel: SyncViewModel) : LoadingViewModel() {

    private val deleteResult : MutableLiveData<Resource> = MutableLiveData()
    private val deactivateResult : MutableLiveData<Resource> = MutableLiveData()

    fun deactivateSubjects(){

        viewModelScope.launch(dispatchers) {

            try{

                // With no current user, the coroutine ends before isLoading is set, and no result
                // is posted.
                val user = authenticationDataSource.getCurrentUser() ?: return@launch

                isLoading.value = true
                val success = remoteRepository.deactivateSubjects(user)
                localRepository.openTransaction()

                isLoading.value = false

                deactivateResult.value = Resource(if (success) "success" else "failed")
                // The sync starts after both "success" and "failed" results, but never after an
                // exception.
                syncViewModel.startSync()

            }catch (e: Throwable){

                isLoading.value = false
                // Because this catches Throwable, an exception from startSync also lands here and
                // overwrites the posted result with "failed".
                deactivateResult.value = Resource("failed")
            }
        }
    }

    /**
     * Unlike deactivateSubjects, this needs no current user.
     */
    fun deleteTimetable(){

        viewModelScope.launch(dispatchers) {

            try{

                isLoading.value = true

                val success = remoteRepository.deleteTimeTable()
                localRepository.openTransaction()
                isLoading.value = false

                deleteResult.value = Resource(if (success) "success" else "failed")
                syncViewModel.startSync()

            }catch (e: Throwable){

                isLoading.value = false
                deleteResult.value = Resource("failed")
            }
        }

    }

    /**
     * Returns the mutable holder itself, so a screen can observe it.
     */
    fun getDeactivateResult(): MutableLiveData<Resource> {

        return deactivateResult
    }

    fun getDeleteResult(): MutableLiveData<Resource> {

        return deleteResult
    }
}
