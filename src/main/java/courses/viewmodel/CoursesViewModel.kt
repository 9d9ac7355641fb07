/*
 * Loads the grouped courses for the current user's school, filters them by a search query, and
 * saves either a course picked from the list or one typed into a form onto the user. Call start
 * first: it runs loadCourses, which fills courses and filteredCourses and preselects the user's
 * current course. Later, search narrows filteredCourses, while selectCourse and setCourseYear edit
 * the selection. saveCourse validates according to isFormMode, then writes title and year onto the
 * user. The inherited isLoading and error fields report progress and failures.
 */
package courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raldalix.data.models.Course
import com.raldalix.data.models.CourseGrouped
import com.raldalix.data.models.User
import errors.ErrorMessage
import app.data.RemoteRepository
import app.data.StringResourceProvider
import app.data.UserSession
import app.base.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.navigation.Navigator

class CoursesViewModel(
    private val dispatchers: CoroutineDispatcher,
    private val authenticationDataSource: UserSession,
    private val remoteDataSource: RemoteRepository,
    private val stringsDataSource: StringResourceProvider

) : Navigator() {
    /**
     * Null while a load is running or after it fails, and an empty list before the first load.
     */
    val courses = MutableLiveData<List<CourseGrouped>?>(emptyList())
    /**
     * What the list shows: it is the same list as courses when searchQuery is empty, otherwise a
     * new list of the matches.
     */
    val filteredCourses = MutableLiveData<List<CourseGrouped>?>(emptyList())

    val selectedCourse = MutableLiveData<CourseGrouped?>()
    /**
     * setCourseYear changes this Course in place and then reassigns it so that observers are
     * notified.
     */
    val courseForm = MutableLiveData(Course())

    // true while the user enters a course manually instead of picking one from the list
    val isFormMode = MutableLiveData(false)
    val currentUser = MutableLiveData<User?>()
    val message = MutableLiveData<Resource?>()
    /**
     * Changed only through search, so filteredCourses always follows the latest query.
     */
    var searchQuery = ""
        private set

    /**
     * Checks run in order and the first failure sets error. For example, a form with an empty
     * title and a null year reports the course message, not the year message.
     */
    private fun validateCourseForm(): Boolean {
        return when {
            courseForm.value == null -> {
                error.value = ErrorMessage(
                    stringsDataSource.chooseCourse,
                    stringsDataSource.chooseCourseErrorMessage
                )
                false
            }
            courseForm.value?.title.isNullOrEmpty() -> {
                error.value = ErrorMessage(
                    stringsDataSource.chooseCourse,
                    stringsDataSource.chooseCourseErrorMessage
                )
                false
            }
            courseForm.value?.year == null -> {
                error.value = ErrorMessage(
                    stringsDataSource.chooseYear,
                    stringsDataSource.chooseYearErrorMessage
                )
                false
            }
            else -> true
        }
    }

    /**
     * A year is required only when the group has more than one year; a null numberOfYears counts
     * as 0. For example, numberOfYears 1 with a null year passes.
     */
    private fun validateSelectedCourse(): Boolean {
        return when {
            selectedCourse.value == null -> {
                error.value = ErrorMessage(
                    stringsDataSource.chooseCourse,
                    stringsDataSource.chooseCourseErrorMessage
                )
                false
            }
            selectedCourse.value?.course?.title.isNullOrEmpty() -> {
                error.value = ErrorMessage(
                    stringsDataSource.chooseCourse,
                    stringsDataSource.chooseCourseErrorMessage
                )
                false
            }
            (selectedCourse.value?.numberOfYears ?: 0) > 1 && selectedCourse.value?.course?.year == null -> {
                error.value = ErrorMessage(
                    stringsDataSource.chooseYear,
                    stringsDataSource.chooseYearErrorMessage
                )
                false
            }
            else -> true
        }
    }

    private fun loadCourses() {
        // With no signed-in user, this returns before anything is changed or fetched.
        currentUser.value = authenticationDataSource.getCurrentUser() ?: return
        courses.value = null

        viewModelScope.launch(dispatchers) {
            try {
                // Without a school, nothing is fetched and courses stays null, so the preselect
                // loop below finds nothing.
                if (currentUser.value != null && currentUser.value?.school != null) {
                        isLoading.value = true
                        courses.value = remoteDataSource.getCoursesGrouped(
                            currentUser.value?.school!!
                        )
                        isLoading.value = false
                        filteredCourses.value = courses.value
                        // An empty result switches to manual entry, since there is nothing to
                        // pick.
                        isFormMode.value = courses.value?.isEmpty() ?: false
                    }

                    // preselect the course the user has already chosen
                    courses.value?.forEach {
                        // Matching is by exact title. If several groups match, the last one wins,
                        // and its year is overwritten in place with the user's stored courseYear.
                        if (currentUser.value?.areaOfStudy == it.course?.title) {
                            selectedCourse.value = it
                            selectedCourse.value?.course?.year = currentUser.value?.courseYear
                        }
                    }

                } catch (e: Exception) {
                isLoading.value = false
                // After a failure, courses stays null from the earlier reset.
                error.value = ErrorMessage(stringsDataSource.error, e.localizedMessage)
            }
        }
    }

    /**
     * Uses a case-insensitive substring match, so "bio" matches "Biology". Groups with a null
     * title drop out whenever the query is not empty.
     */
    private fun filterCourses() {
        if(searchQuery.isEmpty()) {
            filteredCourses.value = courses.value
        }else {
            val filtered = mutableListOf<CourseGrouped>()
            courses.value?.forEach {
                it.course?.title?.let { title ->
                    if (title.contains(searchQuery, true)) {
                        filtered.add(it)
                    }
                }
            }
            filteredCourses.value = filtered
        }
    }

    fun closeForm() {
        isFormMode.value = false
    }

    fun openForm() {
        isFormMode.value = true
    }

    fun start() {
        // The load below may set form mode back to true if no courses come back.
        isFormMode.value = false
        loadCourses()
    }

    fun saveCourse() {
        if(isFormMode.value == true) {
            if (!validateCourseForm())
                return
        }else{
            if (!validateSelectedCourse()){
                return
            }
        }

        // In list mode, a fresh Course copies only the title and year instead of passing the
        // selected group's object.
        val course = if(isFormMode.value == true) {
            courseForm.value
        }else{
            Course().apply {
                title = selectedCourse.value?.course?.title
                year = selectedCourse.value?.course?.year
            }
        }

        // Re-reads the user. If none is signed in, the method returns before isLoading is set.
        currentUser.value = authenticationDataSource.getCurrentUser() ?: return

        isLoading.value = true

        viewModelScope.launch(dispatchers) {
            try {
                currentUser.value?.courseYear = course?.year
                currentUser.value?.areaOfStudy = course?.title
                // Title and year are set on the user object before save, so they stay changed
                // locally even if save throws.
                currentUser.value?.save()
                isLoading.value = false
                message.value = Resource("Saved")
            } catch (throwable: Throwable) {
                isLoading.value = false
                error.value = ErrorMessage(stringsDataSource.error, throwable.localizedMessage)
            }
        }
    }

    fun selectCourse(course: CourseGrouped) {
        selectedCourse.value = course
    }

    /**
     * The year is stored as a string, such as 2 becoming "2". Assigning each value back to itself
     * is what notifies observers after the in-place change.
     */
    fun setCourseYear(i: Int) {
        if (isFormMode.value == true) {
            courseForm.value?.year = i.toString()
            courseForm.value = courseForm.value
        } else {
            selectedCourse.value?.course?.year = i.toString()
            selectedCourse.value = selectedCourse.value
        }
    }

    fun search(search: String) {
        // Filtering always starts again from the full courses list, not from the previous matches.
        searchQuery = search
        filterCourses()
    }
}
