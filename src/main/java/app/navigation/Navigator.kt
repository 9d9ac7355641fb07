package app.navigation

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.base.BaseViewModel

// A view model that moves its screen through the navigation graph
open class Navigator : BaseViewModel() {
    // The pending move, carried out on the NavController by the screen showing this view model
    val navigation = MutableLiveData<((NavController) -> Unit)?>()

    fun navigate(directions: NavDirections) {
        navigation.value = { it.navigate(directions) }
    }

    fun navigateBack() {
        navigation.value = { it.popBackStack() }
    }
}
