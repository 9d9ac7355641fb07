package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import app.navigation.Navigator
import com.kaopiz.kprogresshud.KProgressHUD

// A dialog backed by a view model: shows its errors and loading state, closes when it is finished
// and carries out its navigation
abstract class BaseDialogFragment : DialogFragment() {
    abstract val viewModel: BaseViewModel

    private var loadingDialog: KProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.finished.observe(viewLifecycleOwner) { finished ->
            if (finished == true) dismiss()
        }
        val navigator = viewModel as? Navigator ?: return
        navigator.navigation.observe(viewLifecycleOwner) { move ->
            if (move != null) {
                navigator.navigation.value = null
                move(findNavController())
            }
        }
    }

    fun observeError() {
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                showError(error.title, error.message)
                viewModel.error.value = null
            }
        }
    }

    fun observeLoading() {
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loadingDialog == null) {
                loadingDialog = KProgressHUD.create(requireActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
            }
            if (loading == true) loadingDialog?.show() else loadingDialog?.dismiss()
        }
    }

    fun showError(title: String?, message: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
