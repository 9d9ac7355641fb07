/*
 * Loads a game configuration on the given dispatcher, IO by default, and asks the attached view to
 * show the game header when the configuration enables it. Call setView before start so the view is
 * there when the result arrives. A failure sets the inherited isLoading to false and posts an
 * ErrorMessage with the exception text on the inherited error holder.
 */
package app.pager

import androidx.lifecycle.viewModelScope

import com.raldalix.data.models.GameConfiguration

import errors.ErrorMessage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import app.navigation.Navigator

import kotlinx.coroutines.Dispatchers

class FreshersPresenter(
    private val dispatchers: CoroutineDispatcher = Dispatchers.IO
) : Navigator() {



    private var view: FreshersView? = null

    private suspend fun loadConfiguration() {
        try {
            val configuration = GameConfiguration.request()
            val gameEnabledNew = configuration ?.gameEnabledNew
            // A null configuration or a null or false flag leaves the header alone.
            if (gameEnabledNew == true) {
                view?.showGameHeader()
            }
        } catch (ex: Throwable) {
            isLoading.setValue(false)
            error.setValue(ErrorMessage(null, ex.message))
        }
    }

    fun setView(view: FreshersView?) {
        this.view = view
    }

    fun start() {
        viewModelScope.launch(dispatchers) {
            try {
                loadConfiguration()
            } catch (ex: Throwable) {
                error.setValue(ErrorMessage("", "ad"))
            }
        }
    }
}
