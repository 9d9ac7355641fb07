/*
 * Holds profile screen state in LiveData: the current user from the session, whether that user is
 * a student, and whether a save is in progress. start fills the user and student flag. beginSaving
 * raises the saving flag, and saveName saves the user in a coroutine. saveName then reloads the
 * user and clears the flags, or posts an error through the inherited error LiveData.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.StringResourceProvider
import app.data.UserSession
import errors.ErrorMessage
import com.raldalix.data.models.InterestType
import com.raldalix.data.models.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ProfileViewModel(
    stringsDataSource: StringResourceProvider,
    private val authenticationDataSource: UserSession,
    private val dispatchers: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel() {

    val userLiveData = MutableLiveData<User?>()
    val savingLiveData = MutableLiveData(false)

    /**
     * Defaults to true until start runs, so the student layout is shown before any user is read.
     */
    val studentLiveData = MutableLiveData(true)

    var isLoaded: Boolean = false

    private fun updateStudentStatus(){
        isLoaded = false
        userLiveData.value = this.authenticationDataSource.getCurrentUser()
        // A null user, null school, or any type other than STUDENT gives false.
        studentLiveData.value = userLiveData.value?.school?.type == InterestType.STUDENT
        isLoaded = true
    }

    fun start() {
        updateStudentStatus()
    }

    fun beginSaving(){
        savingLiveData.value = true
    }

    /**
     * If userLiveData holds null, nothing is saved, but the user is still re-read from the
     * session. On either outcome, both isLoading and savingLiveData end up false.
     */
    fun saveName() {
        isLoading.value = true
        viewModelScope.launch(dispatchers) {
            try {
                userLiveData.value?.save()
                userLiveData.value = this@ProfileViewModel.authenticationDataSource.getCurrentUser()
                isLoading.value = false
                savingLiveData.value = false
            } catch (e: Exception) {
                isLoading.value = false
                savingLiveData.value = false
                error.value = ErrorMessage(e.localizedMessage, null)
            }
        }
    }


}
