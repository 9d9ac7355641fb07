package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import base.carryOutNavigation
import base.loadingDialog
import base.observeError
import base.observeLoading
import base.showErrorDialog

// A dialog backed by a view model: shows its errors and loading state, closes when it is finished
// and carries out its navigation
abstract class BaseDialogFragment : DialogFragment() {
    abstract val viewModel: BaseViewModel

    private val loadingDialog by lazy { loadingDialog() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.finished.observe(viewLifecycleOwner) { finished ->
            if (finished == true) dismiss()
        }
        carryOutNavigation(viewModel)
    }

    fun observeError() = observeError(viewModel)

    fun observeLoading() = observeLoading(viewModel) { loadingDialog }

    fun showError(title: String?, message: String?) = showErrorDialog(title, message)
}
