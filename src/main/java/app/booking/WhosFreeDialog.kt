/*
 * Full-screen, transparent-background dialog bound to a LessonViewModel that refreshes on every
 * start; the close button dismisses it. The listener passed to newInstance is notified from
 * onDestroy, so the opening screen can undo its orientation lock. The listener is a plain field
 * rather than a fragment argument, so a dialog that Android recreates on its own has none.
 */
package app.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import com.raldalix.freehour.R
import app.timetable2.LessonViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.databinding.FreeSlotsBinding
import app.base.BaseDialogFragment

class WhosFreeDialog : BaseDialogFragment() {
    private var rootView: View? = null
    private var binding: FreeSlotsBinding? = null

    private var closeButton: ImageButton? = null

    /**
     * May be null, in which case destruction notifies nobody.
     */
    private var listener: DismissListener? = null

    override val viewModel: LessonViewModel by viewModel()

    companion object {
        fun newInstance(listener: DismissListener?): WhosFreeDialog {
            val dialog = WhosFreeDialog()
            dialog.listener = listener
            return dialog
        }
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        closeButton = rootView?.findViewById(R.id.closeButton)
        closeButton?.setOnClickListener(::onCloseClicked)
        return rootView
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Fires on any destruction, including the close button, a back press and activity teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        listener?.let {
            it.onWhosFreeDismissed()
        }
    }

    /**
     * attachToRoot is false because the dialog returns the root view itself.
     */
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FreeSlotsBinding {
        val localBinding = DataBindingUtil.inflate<FreeSlotsBinding>(
                inflater,
                R.layout.fragment_now_free,
                container,
                false
        )
        localBinding.setViewModel(viewModel)
        localBinding.lifecycleOwner = viewLifecycleOwner
        return localBinding
    }

    /**
     * refresh(true) runs each time the dialog becomes visible; the window is resized here because
     * it exists only once the dialog has started.
     */
    override fun onStart() {
        super.onStart()
        viewModel.refresh(true)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }
}
