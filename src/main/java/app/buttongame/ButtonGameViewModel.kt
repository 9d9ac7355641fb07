/*
 * Runs a timed tapping game and checks the taps before it submits a score. startGame resets state,
 * fetches a client token, then starts a lead-in timer with 3, whose finish opens tapping and
 * starts a play timer with 15. recordTap stores tap points and tap intervals only while gameActive
 * is true. When the play timer ends, checkResult either reports too few taps, submits the score
 * and shows the result, or flags the run and reports it. reset clears the shared game state and
 * reloads scores and configuration in the background; a token must exist before checkResult or
 * sendMaliciousAlert can do anything.
 */
package app.buttongame

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.data.ModelDataSources
import app.data.RemoteRepository
import errors.ErrorMessage
import app.strings.StringRepository
import app.util.PreferencesStore
import app.util.TimerListener
import com.raldalix.data.models.GameConfiguration
import com.raldalix.data.models.GamePoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class ButtonGameViewModel constructor(
    private val remoteRepository: RemoteRepository,
    private val stringRepository: StringRepository,
    private val timerService: PreferencesStore,
    private val modelDataSources: ModelDataSources,
    private val dispatchers: CoroutineDispatcher = Dispatchers.IO
) : Navigator() {

    /**
     * Set only by loadConfiguration; while null, the checks fall back to shares of 0.4 and 0.1,
     * and getClientToken does not block, because null == false is false.
     */
    private var gameConfiguration: GameConfiguration? = null
    private var gameToken: String? = null
    /**
     * Null before the first tap of a game, so that tap adds no interval: n taps give n - 1
     * intervals.
     */
    private var lastTapTime: Long? = null
    private var topScore = 0
    /**
     * Starts at 1, so resultMessageFor treats days as remaining until a configuration supplies
     * daysLeft.
     */
    private var daysLeft = 1
    private var tapIntervals = arrayListOf<Long>()
    private var pointList: MutableList<GamePoint> = arrayListOf()

    val maliciousAttempt = MutableLiveData(false)
    val gameActive = MutableLiveData(false)
    val timerVisible = MutableLiveData(false)
    private val checkingResult = MutableLiveData(false)
    val startEnabled = MutableLiveData(true)
    val readyToStart = MutableLiveData(true)
    // The start button also takes the game's taps: on show while a game can start and while one runs
    val confirmButtonVisible = MediatorLiveData<Boolean>().apply {
        // The lambda ignores its argument and reads both sources, so a change to either one
        // recomputes the value.
        val update = { _: Boolean -> value = readyToStart.value == true || gameActive.value == true }
        addSource(readyToStart, update)
        addSource(gameActive, update)
    }
    val notEnoughPoints = MutableLiveData(false)
    val resultWin = MutableLiveData(false)
    val points = MutableLiveData<List<GamePoint>>(arrayListOf())
    val titleText = MutableLiveData(stringRepository.gameTitle())
    val scoreText = MutableLiveData("")
    val scoreLabel = MutableLiveData("..")
    val bestScoreText = MutableLiveData("..")
    val resultText = MutableLiveData("")

    /**
     * Uses the first entry's score when withMinScore is true and the last entry's otherwise; it
     * gives 0 when the list is null or empty, the score is null, or the call throws. The field and
     * bestScoreText are written only when updateTopScore is true, and scoreLabel only when
     * withMinScore is false; hideTopScore blocks both writes.
     */
    private suspend fun getTopScore(updateTopScore: Boolean, hideTopScore: Boolean, withMinScore: Boolean = true): Int {
        var topScore = 0

        try {
            remoteRepository.scoresAsync(updateTopScore, updateTopScore.not(), hideTopScore, 3)?.let { list ->

                if (withMinScore)
                    list.firstOrNull()?.score?.let { topScore = it }
                else
                    list.lastOrNull()?.score?.let { topScore = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        if (!hideTopScore) {
            if (updateTopScore) {
                this.topScore = topScore
                bestScoreText.value = topScore.toString()
            } else if (withMinScore.not()) {
                scoreLabel.value = topScore.toString()
            }
        }

        return topScore
    }

    val gameTimerListener: TimerListener = object : TimerListener {

        override fun onFinish() {
            gameActive.value = true

            timerVisible.value = true
            timerService.start(15, countdownListener)
        }

        // Shows the lead-in count as currentSecond() + 1, so a currentSecond of 2 displays "3".
        override fun onTick() {
            scoreText.value = (timerService.currentSecond() + 1).toString()
        }
    }

    val countdownListener: TimerListener = object : TimerListener {

        // Tapping is closed before the check, so recordTap ignores any later taps.
        override fun onFinish() {
            gameActive.value = false
            checkResult()
        }

        override fun onTick() {
            titleText.value = (timerService.currentSecond() + 1).toString() + "s"
        }
    }

    /**
     * The first matching case wins. With score 20, top 15, min 10 and daysLeft 0, the first two
     * cases fail on daysLeft and the third matches; with score 12, top 15, min 10 and daysLeft 1,
     * the second case matches.
     */
    private fun resultMessageFor(score: Int, topScore: Int, minScore: Int): String {
        return when {
            score > topScore && daysLeft > 0 -> stringRepository.newTopScoreMessage()
            score > minScore && daysLeft > 0 -> stringRepository.highScoreMessage()
            score > topScore && daysLeft <= 0 -> stringRepository.newTopScoreNoDaysLeftMessage()
            else -> stringRepository.defaultResultMessage()
        }
    }

    private fun checkResult() {
        titleText.value = " "
        checkingResult.value = true

        // Without taps, scoreText would still hold the last lead-in tick.
        if (pointList.size == 0)
            scoreText.value = "0"

        // With fewer than 10 taps, neither pattern check runs and nothing is submitted.
        if (pointList.size < 10) {
            notEnoughPoints.value = true
        } else if (isPointPatternSuspicious() && isTimingSuspicious()) {
            viewModelScope.launch(dispatchers) {

                // Without a token, the coroutine ends and no result is shown.
                val gameToken = gameToken ?: return@launch

                // These calls only read values, except that the second one also writes scoreLabel.
                val topScore = getTopScore(false, false, true)
                val minScore = getTopScore(false, false, false)

                val score = pointList.size
                // Holds the field from the last update, which is the best score before this
                // submission.
                val topScore2 = this@ButtonGameViewModel.topScore
                val result = sendScore(score, gameToken)

                // On false, sendScore has already reset the game or set maliciousAttempt.
                if (result) {
                    getTopScore(true, false, true)
                    getTopScore(false, false, false)

                    // A win must beat both minScore and the stored best; the message then uses the
                    // freshly fetched values.
                    if (score > minScore && score > topScore2) {
                        resultText.value = resultMessageFor(score, topScore, minScore)
                        resultWin.value = true
                    } else
                        notEnoughPoints.value = true

                    // Reloads configuration so that daysLeft and the allowed shares match the
                    // server after the submission.
                    loadConfiguration()
                }
            }
        } else {
            maliciousAttempt.value = true
            sendMaliciousAlert()
        }
    }

    // True when no single tap interval makes up the allowed share of all intervals or more
    private fun isTimingSuspicious(): Boolean {
        val gameConfiguration = gameConfiguration

        val topPercentAllowedTime = gameConfiguration?.intervalGroupPercentageAllowed ?: 0.4

        // Intervals are exact millisecond differences. With 10 taps there are 9 intervals, so at
        // 0.4 the limit is 3.6, and up to 3 identical intervals still pass.
        val values = tapIntervals.groupBy { it }.values.map { it.size }
        val topIntervalFrequency = values.maxOrNull()

        // A null maximum means there are no intervals, which returns false.
        return topIntervalFrequency != null && topIntervalFrequency < tapIntervals.size * topPercentAllowedTime
    }

    // True when no single tapped point makes up the allowed share of all taps or more
    private fun isPointPatternSuspicious(): Boolean {
        val gameConfiguration = gameConfiguration
        val topPercentAllowedPattern = gameConfiguration?.coordinateGroupPercentageAllowed ?: 0.1

        // groupBy keys by GamePoint equality, so equal coordinates count as one group.
        val values: List<Int> = pointList.groupBy { it }.values.map { it.size }
        val topPatternFrequency = values.maxOrNull()

        return topPatternFrequency != null && topPatternFrequency < pointList.size * topPercentAllowedPattern
    }

    private suspend fun getClientToken(): Boolean {
        // A null configuration passes here; only an explicit false stops the game before loading
        // starts.
        if (gameConfiguration?.gameEnabledNew == false) {
            showLoadError()
            return false
        }

        isLoading.value = true

        try {
            gameToken = remoteRepository.gameClientTokenAsync()?.token
        } catch (e: Throwable) {
            if (e.message?.contains("Malicious_Attempt") == true) {
                maliciousAttempt.value = true
                return false
            } else {
                e.printStackTrace()
            }
        }

        isLoading.value = false

        // startGame's reset cleared gameToken before this call, so a null value here reflects this
        // request.
        if (gameToken == null) {
            error.value = ErrorMessage(null, stringRepository.clientTokenError())
            reset(true)
            return false
        } else
            return true
    }

    /**
     * Any non-null response counts as success, whatever it contains. A null response or an
     * ordinary exception shows an error and resets the game.
     */
    private suspend fun sendScore(score: Int, token: String): Boolean {
        isLoading.value = true

        val scoreResponse = try {
            remoteRepository.sendScoreAsync(score, token)
        } catch (e: Throwable) {
            if (e.message?.contains("Malicious_Attempt") == true) {
                maliciousAttempt.value = true
                return false
            } else {
                e.printStackTrace()
                null
            }
        }

        isLoading.value = false

        return if (scoreResponse != null)
            true
        else {
            error.value = ErrorMessage(null, stringRepository.sendScoreError())
            reset(true)
            false
        }
    }

    private suspend fun loadConfiguration() {
        try {
            val request = modelDataSources.gameConfig.request(
                modelDataSources.gameConfig::class.java,
                null,
                null
            )

            // A cast failure or other exception lands in the catch. An empty result keeps the
            // previous configuration and daysLeft.
            val configuration = (request as List<*>).firstOrNull() as GameConfiguration?
            if (configuration != null) {
                configuration.daysLeft?.let { daysLeft = it.toInt() }
                gameConfiguration = configuration
            }
        } catch (e: Throwable) {
            isLoading.value = false
            error.value = ErrorMessage(null, e.message)
        }
    }

    private fun showLoadError() {
        error.value = ErrorMessage(stringRepository.gameDisabledTitle(), stringRepository.gameDisabledMessage())
    }

    /**
     * Fresh lists are assigned rather than cleared, so the list that recordTap last posted to
     * points is not emptied under its observers. buttonActive decides whether startGame is allowed
     * afterwards.
     */
    fun reset(buttonActive: Boolean) {
        readyToStart.value = buttonActive
        gameActive.value = false
        notEnoughPoints.value = false
        timerVisible.value = false
        checkingResult.value = false
        pointList = arrayListOf()
        points.value = arrayListOf()
        gameToken = null
        titleText.value = stringRepository.gameTitle()
        tapIntervals = arrayListOf()
        lastTapTime = null

        viewModelScope.launch(dispatchers) {
            getTopScore(true, false, true)
            getTopScore(false, false, false)

            loadConfiguration()
        }
    }

    fun startGame() {
        startEnabled.value = false

        // After a win or a flagged run, both flags are false, so nothing starts until reset(true)
        // runs.
        if (readyToStart.value == true || notEnoughPoints.value == true) {

            reset(false)

            // The token is fetched before the lead-in timer starts; if the fetch fails, no timer
            // runs.
            viewModelScope.launch(dispatchers) {
                if (getClientToken())
                    timerService.start(3, gameTimerListener)
            }
        }
    }

    private fun sendMaliciousAlert() {
        viewModelScope.launch(dispatchers) {
            // Reports the tap count and then calls reset(true), even if the report threw.
            gameToken?.let {
                val score = pointList.size

                try {
                    remoteRepository.sendMaliciousScoreAsync(score, it)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                // Malicious attempt, reset the game for them
                reset(true)
            }
        }
    }

    fun stopTimer() {
        timerService.stop()
    }

    /**
     * The same list instance is posted to points on each tap. Taps at 1000 ms and 1250 ms add an
     * interval of 250.
     */
    fun recordTap(x: Int, y: Int) {
        if (gameActive.value == true) {

            val event = GamePoint(x, y)
            pointList.add(event)
            points.value = pointList

            val currentTapTime = Date().time
            lastTapTime?.let { lastTapTime ->
                tapIntervals.add(currentTapTime - lastTapTime)
            }
            lastTapTime = currentTapTime
        }
    }
}
