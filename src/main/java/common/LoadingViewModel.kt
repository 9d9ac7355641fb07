package common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// A view model whose screen shows a spinner while isLoading is true
open class LoadingViewModel : ViewModel() {
    val isLoading = MutableLiveData(false)
}
