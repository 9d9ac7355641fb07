/*
 * Reads the button game's texts from string resources through the context on every call, so each
 * reflects the current configuration.
 */
package app.strings

import android.content.Context
import com.raldalix.freehour.R

/**
 * The texts the button game shows.
 */
class StringRepository(private val context: Context) {

    fun defaultDaysLeft(): String = context.getString(R.string.game_default_days_left)

    fun noDaysLeft(): String = context.getString(R.string.game_no_days_left)

    /**
     * Singular and plural endings for the days-left count; the caller picks one.
     */
    fun dayLeftSuffix(): String = context.getString(R.string.game_day_left_suffix)

    fun daysLeftSuffix(): String = context.getString(R.string.game_days_left_suffix)

    fun gameTitle(): String = context.getString(R.string.game_title)

    fun newTopScoreMessage(): String = context.getString(R.string.game_new_top_score)

    fun highScoreMessage(): String = context.getString(R.string.game_high_score)

    fun newTopScoreNoDaysLeftMessage(): String = context.getString(R.string.game_new_top_score_no_days_left)

    fun defaultResultMessage(): String = context.getString(R.string.game_default_result)

    /**
     * Texts for failures: fetching the client token and sending a score.
     */
    fun clientTokenError(): String = context.getString(R.string.game_client_token_error)

    fun sendScoreError(): String = context.getString(R.string.game_send_score_error)

    /**
     * Title and message shown when the game is switched off.
     */
    fun gameDisabledTitle(): String = context.getString(R.string.game_disabled_title)

    fun gameDisabledMessage(): String = context.getString(R.string.game_disabled_message)
}
