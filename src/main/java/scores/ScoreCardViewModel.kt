package scores

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.CalendarRepository
import app.data.UserSession
import app.sync.SyncViewModel

/** The tracking screen's state: which of its tabs (tasks, exams, missed lectures) is shown */
class ScoreCardViewModel(
    val syncViewModel: SyncViewModel,
    val localRepository: CalendarRepository,
    val authenticationDataSource: UserSession
) : ViewModel() {

    val selectedTab = MutableLiveData(TabType.TASKS)

    fun selectTab(tab: TabType) {
        if (selectedTab.value != tab) {
            selectedTab.value = tab
        }
    }
}
