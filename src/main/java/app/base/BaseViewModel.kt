package app.base

import androidx.lifecycle.MutableLiveData
import common.LoadingViewModel
import errors.ErrorMessage

// The state every screen shows: loading, an error to display, and whether the screen is done
open class BaseViewModel : LoadingViewModel() {
    val error = MutableLiveData<ErrorMessage?>()
    val finished = MutableLiveData(false)
}
