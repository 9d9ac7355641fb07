package app.sysavia

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.booking.VenueSelectionDialog
import app.databinding.TimeEditorBinding
import app.sysavia.viewmodels.AddMissedLectureViewModel
import com.raldalix.data.models.MissedLectureEntry
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

// Adds a missed lecture: subject, day, start and end, venue and notes
class AddMissedLectureDialog : BaseDialogFragment() {
    override val viewModel: AddMissedLectureViewModel by viewModel()
    private var entry: MissedLectureEntry? = null
    private var date: Date? = null

    companion object {
        fun newInstance(entry: MissedLectureEntry?, date: Date?): AddMissedLectureDialog {
            val dialog = AddMissedLectureDialog()
            dialog.entry = entry
            dialog.date = date
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<TimeEditorBinding>(inflater, R.layout.fragment_add_missed_lecture, container, false)
        binding.setTimeViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        observeError()
        observeLoading()
        // Only on first creation. After recreation the view model keeps its own values, and the
        // fields (null by then) must not overwrite them.
        if (savedInstanceState == null) {
            viewModel.entry.value = entry
            viewModel.dateHolder.value = date
        }
        val root = binding.root
        // the minute spinner covers one hour in steps of retryLimit minutes, as the binding shows the time
        (root.findViewById<View>(Resources.getSystem().getIdentifier("minute", "id", "android")) as? NumberPicker)?.apply {
            minValue = 0
            maxValue = 60 / viewModel.retryLimit - 1
            displayedValues = Array(60 / viewModel.retryLimit) { String.format("%02d", it * viewModel.retryLimit) }
        }
        root.findViewById<TimePicker>(R.id.timePicker)?.setOnTimeChangedListener { view, _, _ ->
            val cal = Calendar.getInstance()
            // The picker's minute is an index into those steps: index 2 with a step of 15 gives
            // 30. The day comes from the passed date, or today.
            cal.time = date ?: Date()
            cal.set(Calendar.HOUR_OF_DAY, view.hour)
            cal.set(Calendar.MINUTE, view.minute * viewModel.retryLimit)
            // Seconds are cleared; milliseconds stay as in the base date.
            cal.set(Calendar.SECOND, 0)
            viewModel.setPickedDate(cal.time)
        }
        root.findViewById<ConstraintLayout>(R.id.venueButton)?.setOnClickListener {
            VenueSelectionDialog(viewModel).show(childFragmentManager, "venuedialogfragment")
        }
        root.findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener { dismiss() }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the view model starts again each time the dialog comes back.
        viewModel.start()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
