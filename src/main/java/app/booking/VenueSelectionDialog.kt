/*
 * Shows a full-screen dialog for choosing a venue, driven by a view model taken from the Koin
 * container. onCreateView inflates a data-bound layout tied to that view model, sets up the
 * observers and the close button. onStart passes the callback to the view model, then starts it.
 * When the view model's finished flag turns true, the dialog resets the flag and closes.
 */
package app.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.timetable2.VenueCallback
import app.timetable2.VenueViewModel
import com.raldalix.freehour.R
import app.databinding.FragmentVenueDialogBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VenueSelectionDialog(private val venueSelectionInterface: VenueCallback? = null) :
    BaseDialogFragment() {

    private var binding: FragmentVenueDialogBinding? = null
    private var rootView: View? = null
    private var closeButton: ImageButton? = null

    // View model resolved from the dependency container, with this fragment as its owner
    private val viewModelLazy: Lazy<VenueViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access. LazyThreadSafetyMode.NONE skips locking, so this must only be
        // read from the main thread.
        getViewModel<VenueViewModel>(null, { ViewModelOwner.from(this) }, null)
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
        viewModel.finished.observe(viewLifecycleOwner) { isDismissed ->
            closeIfDismissed(isDismissed)
        }
        rootView?.findViewById<EditText>(R.id.venueNameEditText)?.requestFocus()
    }

    private fun closeIfDismissed(dismissed: Boolean) {
        if (dismissed) {
            // The flag is reset before dismissing. LiveData replays its latest value to new
            // observers, so a stale true would close the next view at once.
            viewModel.finished.value = false
            dismiss()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVenueDialogBinding {

        return DataBindingUtil.inflate<FragmentVenueDialogBinding>(inflater,
            R.layout.fragment_venue_dialog,
            container,
            false).apply {
            setViewModel(this@VenueSelectionDialog.viewModel)
            // Tying the binding to the view lifecycle lets bound LiveData refresh the layout and
            // stop when the view is destroyed.
            lifecycleOwner = this@VenueSelectionDialog.viewLifecycleOwner
        }
    }

    override val viewModel: VenueViewModel by viewModelLazy

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        closeButton = rootView?.findViewById(R.id.closeButton)
        closeButton?.setOnClickListener {
            onCloseClicked(it)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The listener is set before start() on each onStart.
        viewModel.setListener(venueSelectionInterface)
        viewModel.start()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Here -1 is MATCH_PARENT for both width and height, so the transparent window fills the
        // screen.
        dialog?.window?.setLayout(-1, -1)
    }
}
