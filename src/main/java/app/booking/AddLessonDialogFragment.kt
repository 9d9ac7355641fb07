/*
 * Shows a full-screen dialog for adding a lesson, bound through data binding to a fragment-scoped
 * AddLessonViewModel. newInstance stores the entry, date and listener in fields, and onCreateView
 * inflates the binding before loadDataAndObservers looks up views and seeds the view model. The
 * time picker's minute spinner is replaced by steps of maxSuggestions minutes, and each time
 * change is turned back into a real Date for onTimeSet. The colour and venue rows open child
 * dialogs that share the same view model, and the listener is told when the fragment is destroyed.
 */
package app.booking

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
import app.base.BaseViewModel
import app.colourpicker.ColourPickerDialog
import app.databinding.TimeSlotBaseBinding
import app.timetable2.AddLessonViewModel
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class AddLessonDialogFragment : BaseDialogFragment() {
    private  var binding : TimeSlotBaseBinding? = null
    private var rootView: View? = null
    var closeButton : ImageButton? = null

    private var listener: DismissListener? = null
    private var timePicker: TimePicker? = null
    private var minutePicker: NumberPicker? = null
    private val minuteFormat: DecimalFormat = DecimalFormat("00")


    /**
     * Held only in plain fields, not in arguments, so after recreation these are null; they are
     * copied into the view model only on first creation.
     */
    var entry: TimeTableEntry? = null
    var selectedDate: Date? = null

    companion object {
         /**
          * Any of the three may be null; a null listener simply means no dismissal callback.
          */
         fun newInstance(venueEntry: TimeTableEntry?, selectedTime: Date?, listener: DismissListener?): AddLessonDialogFragment {
            val fragment = AddLessonDialogFragment()
            fragment.entry = venueEntry
            fragment.selectedDate = selectedTime
            fragment.listener = listener
            return fragment
        }
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TimeSlotBaseBinding {
        val dataBinding = DataBindingUtil.inflate<TimeSlotBaseBinding>(inflater, R.layout.fragment_add_lesson, container, false)
        dataBinding.setViewModel(viewModel)
        // allow binding to use live data observers
        dataBinding.lifecycleOwner = viewLifecycleOwner

        return dataBinding
    }

    // the minute spinner covers one hour in steps of maxSuggestions minutes
    private fun setupMinutePicker() {
        // For example, a step of 15 gives 4 entries "00", "15", "30", "45", so the spinner values
        // run 0 to 3.
        val totalSuggestions = 60 / viewModel.maxSuggestions
        val displayedValues = Array(totalSuggestions, { "" })
        for (i in 0 until totalSuggestions) {
            displayedValues[i] = minuteFormat.format(i * viewModel.maxSuggestions)
        }
        // Looks up the platform's own minute spinner inside TimePicker by its system id; if that
        // view is missing or is not a NumberPicker, the picker keeps its normal 0–59 minutes.
        val spinnerId = Resources.getSystem().getIdentifier("minute", "id", "android")
        val field = timePicker!!.findViewById<View>(spinnerId)
        if (field is NumberPicker) {
            minutePicker = field
            minutePicker!!.minValue = 0
            minutePicker!!.maxValue = totalSuggestions - 1
            minutePicker!!.displayedValues = displayedValues
        }
    }

    // a picked start or end brings up the time picker, whose minute spinner steps by maxSuggestions
    private fun observeSelection() {
        viewModel.pickerState.observe(viewLifecycleOwner) {
            if (it != null && timePicker != null) setupMinutePicker()
        }
    }

    private fun loadDataAndObservers(savedInstanceState: Bundle?) {
        observeError()
        observeLoading()
        observeSelection()

        // Seeding only when there is no saved state keeps the view model's current values after a
        // configuration change instead of overwriting them with the null fields.
        if (savedInstanceState == null) {
            viewModel.timeTableEntry.value = entry
            viewModel.pickedDate.value = selectedDate
        }

        timePicker = binding?.root?.findViewById(R.id.timePicker)
        setupMinutePicker()

        viewModel.syncViewModel.error.observe(viewLifecycleOwner) {
            it?.apply {
                showError(message, title)
                // Clearing the value stops LiveData from delivering the same error again when a
                // new observer attaches.
                viewModel.syncViewModel.error.value = null
            }
        }

        binding?.root?.findViewById<ConstraintLayout>(R.id.colourView)?.setOnClickListener {
            val dialog = ColourPickerDialog.newInstance(context,
                    viewModel.timeTableEntry.value?.subject?.color, viewModel)
            dialog.show(childFragmentManager, "Colour Picker")
        }

        binding?.root?.findViewById<TimePicker>(R.id.timePicker)?.setOnTimeChangedListener { view, _, _ ->
            val cal = Calendar.getInstance()
            cal.time = Date()
            cal.set(Calendar.HOUR_OF_DAY, view.hour)
            // The picker's minute is the spinner index, not a minute, so it is scaled back: index
            // 2 with a step of 15 gives minute 30, on today's date.
            cal.set(Calendar.MINUTE, view.minute * viewModel.maxSuggestions)
            cal.set(Calendar.SECOND, 0)
            cal.time

            viewModel.onTimeSet(cal.time)
        }

        binding?.root?.findViewById<ConstraintLayout>(R.id.venueButton)?.setOnClickListener {
            VenueSelectionDialog(viewModel).show(childFragmentManager, "venuedialogfragment")
        }
    }

    /**
     * NONE skips locking, which relies on the view model being read only on the main thread; it is
     * scoped to this fragment, so child dialogs passed it share its state.
     */
    override val viewModel: AddLessonViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AddLessonViewModel>(null, { ViewModelOwner.from(this) }, null) as AddLessonViewModel
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers(savedInstanceState)

        closeButton = rootView?.findViewById(R.id.closeButton)
        closeButton?.setOnClickListener {
            dismiss()
        }

        return rootView
    }

    /**
     * The listener is notified after the fragment is fully destroyed, not when the dialog is
     * dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()

        listener?.onWhosFreeDismissed()
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()

        // The window only exists once the dialog has been created, so the transparent background
        // and full-screen size are applied here rather than in onCreateView.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
