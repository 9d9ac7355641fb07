package onboarding

import account.AccountRepository
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import errors.ErrorMessage

// The onboarding wizard: once it is done the user is marked as boarded and the wizard's controls hide
class OnboardingViewModel(private val accountRepository: AccountRepository) : BaseViewModel() {

    val onboardingDone = MutableLiveData(false)

    fun completeOnboarding() {
        isLoading.value = true
        accountRepository.markBoarded { e ->
            isLoading.value = false
            if (e == null) {
                onboardingDone.value = true
            } else {
                error.value = ErrorMessage(e.localizedMessage, null)
            }
        }
    }
}
