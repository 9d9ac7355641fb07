/*
 * Loads the data for a button game's score screen and exposes it as LiveData for a view to
 * observe. getScores starts one coroutine on the injected dispatcher. It loads the user's top
 * score, then friends' scores, then the game configuration, in that order, and sets the inherited
 * isLoading flag around them. A failed score load falls back to "0" or an empty list, while a
 * failed configuration load is reported through the inherited error value. updateNewGameVisibility
 * reads the flag that the configuration sets, so it reflects loaded data only after
 * loadConfiguration has run.
 */
package app.buttongame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.RemoteRepository
import errors.ErrorMessage
import app.navigation.Navigator
import app.strings.StringRepository
import com.raldalix.data.models.GameConfiguration
import com.raldalix.data.models.Score
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ButtonGameScoreViewModel(
        private val remoteRepository: RemoteRepository,
        private val stringRepository: StringRepository,
        private val dispatchers: CoroutineDispatcher = Dispatchers.IO
) : Navigator() {
    /**
     * Shows ".." until loadUserTopScore writes a value.
     */
    val userTopScore = MutableLiveData("..")
    val userName = MutableLiveData("..")
    val userRank = MutableLiveData("..")
    val daysLeft = MutableLiveData(stringRepository.defaultDaysLeft())
    val topScores = MutableLiveData<List<Score>>(emptyList())
    val friendsTopScores = MutableLiveData<List<Score>>(emptyList())
    val globalTopScores = MutableLiveData<List<Score>>(emptyList())
    val gameImageTop = MutableLiveData<String>()
    val gameImageDetail = MutableLiveData<String>()
    val moreInfoTitle = MutableLiveData<String>()
    val moreInfoText = MutableLiveData<String>()
    val showNewGameLabel = MutableLiveData(false)
    val showOldGameLabel = MutableLiveData(false)


    /**
     * Stays false until a configuration loads; updateNewGameVisibility treats a null here the same
     * as false.
     */
    var gameEnabledNew: Boolean? = false
        private set
    var prizesUrl: String? = null
        private set


    private suspend fun loadConfiguration() {
        try {
            val config = GameConfiguration.request()
            // A null configuration leaves every field at its previous value and raises no error.
            if (config != null) {
                gameImageTop.value = config.gameImageTop
                gameImageDetail.value = config.gameImageDetail
                gameEnabledNew = config.gameEnabledNew
                prizesUrl = config.gamePrizesUrl
                moreInfoTitle.value = config.moreInfoTitle
                moreInfoText.value = config.moreInfoText
                updateDaysLeft(config.daysLeft)
            }
        } catch (e: Exception) {
            // Clears the loading flag on failure; getScores clears it again once this call
            // returns.
            isLoading.value = false
            error.value = ErrorMessage(null, e.message)
        }
    }

    private suspend fun loadFriendsTopScores() {
        friendsTopScores.value = try {
            remoteRepository.scoresAsync(false, true, false, 100) ?: emptyList()
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    private suspend fun loadUserTopScore() {
        try {
            // Takes the first returned score as text; a null list, an empty list or a null score
            // each gives "0".
            userTopScore.value = remoteRepository.scoresAsync(true, false, false, 1)?.firstOrNull()?.score?.toString() ?: "0"
        } catch (e: Throwable) {
            userTopScore.value = "0"
            e.printStackTrace()
        }
    }

    private fun updateDaysLeft(daysLeft: Int?) {
        // For example, 1 gives "1 " plus the singular suffix, 5 gives "5 " plus the plural suffix,
        // and 0 or -3 give the no-days text.
        this.daysLeft.value = when {
            daysLeft == null -> stringRepository.defaultDaysLeft()
            daysLeft <= 0 -> stringRepository.noDaysLeft()
            daysLeft == 1 -> "$daysLeft ${stringRepository.dayLeftSuffix()}"
            else -> "$daysLeft ${stringRepository.daysLeftSuffix()}"
        }
    }

    fun updateNewGameVisibility() {
        // Sets exactly one label to true and clears neither.
        if (gameEnabledNew == true) {
            showNewGameLabel.value = true
        } else {
            showOldGameLabel.value = true
        }
    }

    fun getScores() {
        viewModelScope.launch(dispatchers) {
            isLoading.value = true
            loadUserTopScore()
            loadFriendsTopScores()
            loadConfiguration()
            isLoading.value = false

        }

    }
}
