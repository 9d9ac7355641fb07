package app.pager

import androidx.lifecycle.viewModelScope

import com.raldalix.data.models.GameConfiguration

import errors.ErrorMessage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import navigation.Navigator

import wi.x0_2

class FreshersPresenter(
    private val dispatchers: CoroutineDispatcher = x0_2.b()
) : Navigator() {



    private var view: FreshersView? = null

    private suspend fun loadConfiguration() {
        try {
            val configuration = GameConfiguration.request()
            val gameEnabledNew = configuration ?.gameEnabledNew
            if (gameEnabledNew == true) {
            }
        } catch (ex: Throwable) {
            isLoading().n(false)
            getError().n(ErrorMessage(null, ex.message))
        }
    }

    fun setView(view: FreshersView?) {
        this.view = view
    }

    override fun start() {
        viewModelScope.launch(dispatchers) {
            try {
                loadConfiguration()
            } catch (ex: Throwable) {
                getError().n(ErrorMessage("", "ad"))
            }
        }
    }
}
