/*
 * Publishes a close request to observers by posting a Resource tagged "close" into LiveData
 * whenever requestClose is called.
 */
package app.timetable2

import androidx.lifecycle.MutableLiveData

import app.data.RemoteRepository
import app.data.UserSession

import app.base.Resource

import kotlinx.coroutines.CoroutineDispatcher

import app.navigation.Navigator

/**
 * Emits a [Resource] close event from [requestClose].
 */
class CloseEventViewModel(
    dispatchers: CoroutineDispatcher,
    private val authenticationDataSource: UserSession,
    remoteDataSource: RemoteRepository,
) : Navigator() {

    /**
     * Observers receive a new Resource on every requestClose, even when the previous value was
     * also a close event.
     */
    var events: MutableLiveData<Resource> = MutableLiveData<Resource>()
    var messages: MutableLiveData<String> = MutableLiveData<String>()


    fun requestClose() {
        // Assigning value directly requires calling requestClose on the main thread.
        events.value = Resource("close")
    }

}
