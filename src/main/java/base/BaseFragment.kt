/*
 * Base for screens whose view model is a BaseViewModel, together with top-level Fragment
 * extensions that hold the shared logic. Navigation is wired in onViewCreated for every subclass.
 * Error dialogs and the loading spinner are turned on only when a subclass calls observeError and
 * observeLoading. All three observe with viewLifecycleOwner, so they must run after the view
 * exists.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.base.BaseViewModel
import app.navigation.Navigator
import com.kaopiz.kprogresshud.KProgressHUD

// A screen backed by a view model: shows its errors and loading state and carries out its navigation
abstract class BaseFragment : Fragment() {
    abstract val viewModel: BaseViewModel

    /**
     * Built on first use through requireActivity, so it must not be touched before the fragment is
     * attached.
     */
    private val loadingDialog by lazy { loadingDialog() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        carryOutNavigation(viewModel)
    }

    fun observeError() = observeError(viewModel)

    fun observeLoading() = observeLoading(viewModel) { loadingDialog }

    fun showError(title: String?, message: String?) = showErrorDialog(title, message)
}

// What BaseFragment and BaseDialogFragment share: both are fragments backed by a BaseViewModel

fun Fragment.carryOutNavigation(viewModel: BaseViewModel) {
    // A view model that is not a Navigator gets no navigation observer.
    val navigator = viewModel as? Navigator ?: return
    navigator.navigation.observe(viewLifecycleOwner) { move ->
        if (move != null) {
            // Cleared before the move runs, so when a recreated view observes again it finds null
            // and does not navigate a second time.
            navigator.navigation.value = null
            move(findNavController())
        }
    }
}

fun Fragment.observeError(viewModel: BaseViewModel) {
    viewModel.error.observe(viewLifecycleOwner) { error ->
        if (error != null) {
            showErrorDialog(error.title, error.message)
            // Reset after the dialog is shown, so a new view observing the same LiveData does not
            // show the dialog again.
            viewModel.error.value = null
        }
    }
}

fun Fragment.observeLoading(viewModel: BaseViewModel, loadingDialog: () -> KProgressHUD) {
    // A null value counts as not loading and dismisses the dialog. The callback lets the caller
    // supply one reused dialog instead of building a new one on each change.
    viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
        if (loading == true) loadingDialog().show() else loadingDialog().dismiss()
    }
}

/**
 * A spinner that the user cannot cancel, dimming the screen behind it by half.
 */
fun Fragment.loadingDialog(): KProgressHUD =
    KProgressHUD.create(requireActivity())
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setCancellable(false)
        .setAnimationSpeed(2)
        .setDimAmount(0.5f)

fun Fragment.showErrorDialog(title: String?, message: String?) {
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
