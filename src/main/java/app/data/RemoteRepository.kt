/*
 * Gathers a user's school data from two kinds of sources: model queries through the sources held
 * in modelDataSources, and HTTP calls to the game token, score and calendar endpoints through
 * openApi. Most model lookups start from getSchool, which resolves the user's school by id, and
 * then filter courses, dashboard items or maps by that school. Each HTTP method first reads the
 * session token and returns null without a request when it is missing. Otherwise it builds the URL
 * with the lazily created client, wraps the call in safeApiCall and rethrows any captured error.
 * deleteTimeTable relies on timetableAsync to find the entries it removes.
 */
package app.data

import app.core.ApiUrlBuilder
import app.network.BaseRepository
import app.storage.UserStorage
import app.sync.ApiEndpoint
import app.sync.ApiService
import com.raldalix.data.models.CalendarResponseData
import com.raldalix.data.models.Course
import com.raldalix.data.models.CourseGrouped
import com.raldalix.data.models.DashboardMenu
import com.raldalix.data.models.DeletableStorableObject
import com.raldalix.data.models.GameToken
import com.raldalix.data.models.MissedLectureEntry
import com.raldalix.data.models.School
import com.raldalix.data.models.SchoolMap
import com.raldalix.data.models.Score
import com.raldalix.data.models.ScoreRequest
import com.raldalix.data.models.ScoreResponse
import com.raldalix.data.models.Stipend
import com.raldalix.data.models.Subject
import com.raldalix.data.models.User
import com.raldalix.data.models.Venue
import java.util.Date

/**
 * Only the HTTP methods use openApi and authenticationDataSource, and only timetableAsync reads
 * userStorage; every other method goes through modelDataSources.
 */
class RemoteRepository(
    private val openApi: ApiService,
    private val authenticationDataSource: UserSession,
    private val userStorage: UserStorage,
    private val modelDataSources: ModelDataSources,
) : BaseRepository() {

    /**
     * Created once on first access, under a lock, so concurrent coroutines share a single builder.
     */
    private val client: ApiUrlBuilder by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinLazyProvider(this, null, null)
    )

    /**
     * Hides every subject returned without a course filter, which means only the user's own
     * subjects, and saves each in turn. The first failed save returns false, so earlier subjects
     * stay hidden and later ones are left untouched; an empty list returns true.
     */
    suspend fun deactivateSubjects(user: User): Boolean {
        val allSubjects = getSubjects(user, null)
        for (subject in allSubjects) {
            subject.hidden = true
            // save() yields null when the subject could not be stored
            val saved = subject.save()
            if (saved == null) {
                return false
            }
        }
        return true
    }

    /**
     * Deletes the user's own timetable entries one by one, by object id and the timetable entry
     * class name. A missing session, response or timetable counts as nothing to delete and returns
     * true. The first failed delete returns false and leaves the remaining entries in place, and
     * errors thrown by timetableAsync propagate.
     */
    suspend fun deleteTimeTable(): Boolean {
        val user =
            timetableAsync()?.me ?: return true

        for (timetableEntry in user.timetable ?: return true) {
            val deletableEntry =
                DeletableStorableObject(
                    timetableEntry.objectId,
                    modelDataSources.timetableEntry.className
                )

            if (!deletableEntry.delete()) {
                return false
            }
        }
        return true
    }

    suspend fun gameClientTokenAsync(): GameToken? {
        val sessionToken =
            authenticationDataSource.getSessionToken() ?: return null

        val headers =
            mapOf("session-token" to sessionToken)

        val url =
            client.buildUrl(ApiEndpoint.GAME_CLIENT_TOKEN)

        val result =
            safeApiCall { openApi.gameClientToken(url, headers).await() }

        // Errors are rethrown rather than mapped to null, so null means no token or an empty body.
        result.error?.let { throw it }

        return result.data
    }

    /**
     * Returns the first of the school's courses whose title or titleIt equals title and whose year
     * equals year. A null title argument matches every course, but a null year argument matches
     * only courses with no year. For example, with year "2", courses of year "2" or with no year
     * pass, and year "3" is dropped; null if none pass.
     */
    suspend fun getCourse(
        school: School,
        title: String?,
        year: String?
    ): Course? {
        val courses =
            getCoursesForSchool(school)

        // Courses without a title or year are never excluded by that field
        return courses.filter { course ->
            val titleMatch =
                title == null ||
                        course.title == null ||
                        course.title == title ||
                        course.titleIt == title

            val yearMatch =
                course.year == null ||
                        course.year == year

            titleMatch && yearMatch
        }.getOrNull(0)
    }

    /**
     * Uses the user's areaOfStudy and courseYear as the title and year filters, and returns null
     * when the school cannot be resolved.
     */
    suspend fun getCourse(user: User): Course? {
        val school =
            getSchool(user) ?: return null

        return getCourse(
            school,
            user.areaOfStudy,
            user.courseYear
        )
    }

    suspend fun getCoursesForSchool(school: School): List<Course> {
        val source =
            modelDataSources.course

        return source.request(
            modelDataSources.course::class.java,
            mapOf("college" to school),
            listOf("college")
        )
    }

    /**
     * Groups the school's courses by title and keeps the group size plus the first course of each
     * group. Courses with a null title form one group together. For example, three courses titled
     * A and one titled B give two entries, with counts 3 and 1.
     */
    suspend fun getCoursesGrouped(school: School): List<CourseGrouped> {
        val courses =
            getCoursesForSchool(school)

        val coursesByTitle =
            courses.groupBy { it.title }

        return coursesByTitle.values.mapNotNull { index ->
            val example =
                index.getOrNull(0) ?: return@mapNotNull null

            CourseGrouped(
                index.size,
                example
            )
        }
    }

    /**
     * Null when the school cannot be resolved; otherwise the school's menu items, ordered by
     * DashboardMenuItemOrderComparator, under the school's menuName.
     */
    suspend fun getDashboard(user: User): DashboardMenu? {
        val school =
            getSchool(user) ?: return null

        val source =
            modelDataSources.dashboardMenu

        val values =
            source.request(
                modelDataSources.dashboardMenu::class.java,
                mapOf("school" to school),
                null
            )

        val sorted =
            values.sortedWith(DashboardMenuItemOrderComparator())

        return DashboardMenu(
            school.menuName,
            sorted
        )
    }

    /**
     * Null when the school cannot be resolved; the map entries come back in request's order,
     * unsorted.
     */
    suspend fun getMap(user: User): List<SchoolMap>? {
        val school =
            getSchool(user) ?: return null

        val source =
            modelDataSources.map

        return source.request(
            modelDataSources.map::class.java,
            mapOf("school" to school),
            null
        )
    }

    suspend fun getSysaVia(user: User): List<MissedLectureEntry> {
        val source =
            modelDataSources.missedLectureEntry

        val sysaVia =
            source.request(
                modelDataSources.missedLectureEntry::class.java,
                mapOf("owner" to user),
                listOf("subject"),
                false
            )

        return sysaVia.sortedWith(MissedLectureDateComparator())
    }

    /**
     * Fetches the school again by the id on the user's school reference and takes the first match.
     * A user with no school, or an id with no stored school, gives null.
     */
    suspend fun getSchool(user: User): School? {
        val id =
            user.school?.id ?: return null

        val source =
            modelDataSources.school

        val values =
            source.request(
                modelDataSources.school::class.java,
                mapOf("objectId" to id),
                null
            )

        return values.getOrNull(0)
    }

    suspend fun getStipends(): List<Stipend> {
        val source =
            modelDataSources.stipend

        val stipends =
            source.request(modelDataSources.stipend::class.java, null, null, false)

        val activeStipends: MutableList<Stipend> = mutableListOf()

        for (stipend in stipends) {
            // A stipend with no date compares as 0 and is dropped, as is one dated exactly now;
            // only dates strictly after the current time are kept.
            if ((stipend.stipendDate?.compareTo(Date()) ?: 0) > 0) {
                activeStipends.add(stipend)
            }
        }

        return activeStipends.sortedWith(StipendDateComparator())
    }

    /**
     * Gets the user's own subjects and, when a course is given, that course's subjects too. Both
     * requests use the same forceRefresh flag.
     */
    suspend fun getSubjects(
        user: User,
        course: Course?,
        forceRefresh: Boolean = false
    ): List<Subject> {
        val subjects: MutableList<Subject> = mutableListOf()

        val ownerSubjects: List<Subject> =
            modelDataSources.subject.request(
                modelDataSources.subject::class.java,
                mapOf("owner" to user),
                null,
                forceRefresh
            )

        subjects += ownerSubjects

        if (course != null) {
            val courseSubjects: List<Subject> =
                modelDataSources.subject.request(
                    modelDataSources.subject::class.java,
                    mapOf("course" to course),
                    null,
                    forceRefresh
                )
            subjects += courseSubjects
        }

        // Drop shared subjects the user also owns under the same name, and hidden ones
        val unique =
            subjects.filterNot { s ->
                (s.owner == null &&
                        subjects.any {
                            // The owner check scans every collected subject, hidden ones included.
                            // So a hidden owned "Math" still removes a shared "Math", and the user
                            // ends up with neither.
                            it.name == s.name && it.owner != null
                        }) ||
                        (s.hidden == true)
            }

        // distinctBy keeps the first subject of each name, and owned subjects are added before
        // course subjects, so the owned one wins any remaining name clash. The result is then
        // sorted by name.
        return unique.distinctBy { it.name }.sortedWith(SubjectNameComparator())
    }

    /**
     * The list is sorted with VenueUpdatedAtComparator before hidden venues and duplicate names
     * are dropped, so that comparator decides which venue of each name survives.
     */
    suspend fun getVenues(user: User): List<Venue> {
        val source = modelDataSources.venue

        val venues =
            source.request(
                modelDataSources.venue::class.java,
                mapOf("owner" to user),
                null
            ).sortedWith(VenueUpdatedAtComparator())

        return venues
            .filter { it.hidden != true }
            .distinctBy { it.name }
    }

    /**
     * Needs both the user id and the session token, and either one missing returns null with no
     * request. The three flags and the limit are sent as strings, so true becomes "true" and a
     * limit of 10 becomes "10".
     */
    suspend fun scoresAsync(
        userOnly: Boolean,
        friendsOnly: Boolean,
        todayOnly: Boolean,
        limit: Int
    ): List<Score>? {
        val userId =
            authenticationDataSource.getUserId() ?: return null

        val sessionToken =
            authenticationDataSource.getSessionToken() ?: return null

        val params =
            mapOf(
                "today-only" to todayOnly.toString(),
                "user-only" to userOnly.toString(),
                "friends-only" to friendsOnly.toString(),
                "limit" to limit.toString()
            )

        val headers =
            mapOf(
                "user-id" to userId,
                "session-token" to sessionToken
            )

        val url =
            client.buildUrl(ApiEndpoint.SCORE)

        val result =
            safeApiCall { openApi.scores(url, params, headers).await() }

        result.error?.let { throw it }

        return result.data
    }

    /**
     * Builds the same request as sendScoreAsync, differing only in the endpoint: MALICIOUS_SCORE
     * instead of SCORE.
     */
    suspend fun sendMaliciousScoreAsync(score: Int, gameName: String): ScoreResponse? {
        val sessionToken =
            authenticationDataSource.getSessionToken() ?: return null

        val headers =
            mapOf("session-token" to sessionToken)

        val requestBody =
            ScoreRequest(score.toString(), gameName)

        val url =
            client.buildUrl(ApiEndpoint.MALICIOUS_SCORE)

        val result =
            safeApiCall { openApi.sendScore(url, requestBody, headers).await() }

        result.error?.let { throw it }

        return result.data
    }

    /**
     * Sends the score as its decimal string together with the game name, to the same SCORE
     * endpoint that scoresAsync reads from.
     */
    suspend fun sendScoreAsync(score: Int, gameName: String): ScoreResponse? {
        val sessionToken =
            authenticationDataSource.getSessionToken() ?: return null

        val headers =
            mapOf("session-token" to sessionToken)

        val requestBody =
            ScoreRequest(score.toString(), gameName)

        val url =
            client.buildUrl(ApiEndpoint.SCORE)

        val result =
            safeApiCall { openApi.sendScore(url, requestBody, headers).await() }

        result.error?.let { throw it }

        return result.data
    }

    suspend fun timetableAsync(): CalendarResponseData? {
        val sessionToken =
            authenticationDataSource.getSessionToken() ?: return null

        val headers =
            mapOf("session-token" to sessionToken)

        var url =
            client.buildUrl(ApiEndpoint.CALENDAR)

        val lastSyncDate =
            userStorage.getLong("lastCalSyncDate")

        // When a positive lastCalSyncDate is stored, it is appended as the lastSyncDate parameter;
        // zero or less fetches without it. This method only reads that value and never writes it
        // back.
        if (lastSyncDate > 0) {
            url += "?lastSyncDate=$lastSyncDate"
        }

        val result =
            safeApiCall { openApi.timetable(url, headers).await() }

        result.error?.let { throw it }

        val fetchedData = result.data

        val totalEvents = fetchedData?.data?.friends?.sumOf {
            (it.timetable?.size ?: 0)
        } ?: 0

        // Returns the inner data, whose me field deleteTimeTable reads. Null when the body or its
        // data is absent.
        return fetchedData?.data
    }
}
