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

    private var loadingDialog: KProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
