package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

// The lifestyle graph's global moves: to the freshers stands and to the summer-mode home
object ExtraNavDirections {
    fun toFreshers(): NavDirections = ActionOnlyNavDirections(com.raldalix.freehour.R.id.action_global_freshers)

    fun toHome(): NavDirections = ActionOnlyNavDirections(com.raldalix.freehour.R.id.action_global_home)
}
