/*
 * Integration tests that go through Parse with a freshly signed-up user. One test saves a Venue
 * through its own save() and reads it back through RemoteRepository.getVenues for that user. The
 * other creates a Calendar row directly with Parse, fetches it with timetableAsync, stores it with
 * CalendarRepository.saveCalendar, and reads it back as timetable days. Suspending repository
 * calls go through call, which waits for the coroutine to finish before reading its result.
 */
package app.data

import com.parse.ParseObject
import com.parse.ParseUser
import com.raldalix.data.models.Venue
import com.raldalix.freehour.AppTestCase
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.java.KoinJavaComponent.get

/**
 * The data layer: Storable models saved and read through Parse (ParseStorableDataSourceImpl), the repositories
 * on ModelDataSources, and the timetable synced from the app's calendar API into the local store.
 */
class RemoteRepositoryTest : AppTestCase() {

    /**
     * Eight characters of a random UUID are added to user, venue and subject names, so each run's
     * rows differ from any other run's.
     */
    private val tag = UUID.randomUUID().toString().substring(0, 8)

    /** Runs the app's suspending call off the main thread while the main looper answers Parse's callbacks. */
    private fun <T> call(block: suspend () -> T): T {
        // The block runs on the IO dispatcher while waitFor keeps the test thread going until the
        // job has completed.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        waitFor { result.isCompleted }
        // The job has already finished, so await returns at once; it also rethrows any exception
        // the block threw.
        return runBlocking { result.await() }
    }

    private fun signUp() = ParseUser().apply {
        username = "me.$tag"
        setPassword("secret")
        // Parse's blocking sign-up also makes this user the current one, which
        // UserSession.getCurrentUser then returns.
        signUp()
    }

    @Test
    fun aVenueSavedThroughItsStorableIsReadBackAsTheUsers() {
        signUp()
        val user = get<UserSession>(UserSession::class.java).getCurrentUser()!!

        val id = call { Venue(name = "Hall $tag", owner = user).save() }

        val venues = call { get<RemoteRepository>(RemoteRepository::class.java).getVenues(user) }
        // The list must hold exactly this venue, with the id that save returned, so getVenues
        // finds the venue under the user it was saved for.
        assertEquals(listOf("$id Hall $tag"), venues.map { "${it.id} ${it.name}" })
    }

    @Test
    fun aTimetableEntryMadeOnTheServerIsSyncedIntoTheLocalCalendar() {
        val me = signUp()
        val subject = ParseObject("Subject").apply { put("name", "Maths $tag"); put("color", "red"); put("owner", me) }
        ParseObject("Calendar").apply {
            put("subject", subject)
            put("startDate", Date(1_800_000_000_000L))
            put("duration", 60)
            put("owner", me)
            save()
        }
        val user = get<UserSession>(UserSession::class.java).getCurrentUser()!!
        val calendar = get<CalendarRepository>(CalendarRepository::class.java)

        val timetable = call { get<RemoteRepository>(RemoteRepository::class.java).timetableAsync() }!!
        calendar.saveCalendar(me.objectId, timetable)

        // The bounds lie 10,000,000 ms before and 30,000,000 ms after the entry's start, so the
        // synced entry must fall inside the returned days.
        val days = calendar.getTimetableDays(Date(1_799_990_000_000L), Date(1_800_030_000_000L), user)!!
        val entries = days.flatMap { it.entries.orEmpty() }
        assertEquals(listOf("Maths $tag ${Date(1_800_000_000_000L)}"), entries.map { "${it.subject?.name} ${it.startDate}" })
    }
}
