/*
 * Shows one lesson of the timetable full screen through LessonViewModel and turns the view model's
 * flags into dialogs. editAllowed hands the lesson to the add-lesson dialog. showRecurringDialog
 * asks whether to delete one slot or all of them, and showSingleDialog asks to confirm a delete.
 * showGoogleDialog leads to a hide confirmation. Each flag observer sets its flag back to false
 * before acting, so when LiveData redelivers its last value to a recreated view, no dialog opens
 * twice. The dismiss listener is told when the fragment is destroyed.
 */
package app.booking

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.databinding.CareerCategoryBinding
import app.timetable2.LessonViewModel
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel

// A lesson of my timetable: its time, venue and the friends free around it; edit, delete or hide it, or mark it missed
class LessonDialogFragment : BaseDialogFragment() {
    private var binding: CareerCategoryBinding? = null
    private var listener: DismissListener? = null
    private var entry: TimeTableEntry? = null

    /**
     * Scoped to this fragment, so the view model and its selectedEntry are kept when the view is
     * recreated.
     */
    override val viewModel: LessonViewModel by viewModel()

    companion object {
        fun newInstance(entry: TimeTableEntry, listener: DismissListener?): LessonDialogFragment {
            val dialog = LessonDialogFragment()
            dialog.entry = entry
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val localBinding = DataBindingUtil.inflate<CareerCategoryBinding>(inflater, R.layout.fragment_lesson_dialog, container, false)
        localBinding.setViewModel(viewModel)
        localBinding.lifecycleOwner = viewLifecycleOwner
        binding = localBinding
        observeError()
        observeLoading()
        // Seeds the lesson only on first creation; after a recreation, the value the view model
        // already holds is kept.
        if (savedInstanceState == null) viewModel.selectedEntry.value = entry
        // Runs on every view creation, after the lesson has been set.
        viewModel.refresh()
        viewModel.editAllowed.observe(viewLifecycleOwner) { if (it == true) onEditAllowed() }
        viewModel.showRecurringDialog.observe(viewLifecycleOwner) { if (it == true) showRecurringDeleteDialog() }
        viewModel.showSingleDialog.observe(viewLifecycleOwner) { if (it == true) showSingleDeleteDialog() }
        viewModel.showGoogleDialog.observe(viewLifecycleOwner) { if (it == true) showHideDialog() }
        // Any unread navigation event opens the school map. The event's text is only checked for
        // being present. getContent returns null after its first read, so each event opens the map
        // once.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { it?.getContent()?.let { startActivity(android.content.Intent(requireContext(), schoolmap.SchoolMapActivity::class.java)) } }
        localBinding.actionButton.setOnClickListener { showMissedLectureDialog() }
        // The close button is looked up by id and may be absent, hence the safe call.
        localBinding.root.findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener { dismiss() }
        return localBinding.root
    }

    private fun onEditAllowed() {
        viewModel.editAllowed.value = false
        // The add-lesson dialog gets the same lesson, its start date and this dialog's listener.
        // It is shown in the parent's manager, so it stays up after this dialog dismisses itself.
        AddLessonDialogFragment.newInstance(viewModel.selectedEntry.value, viewModel.selectedEntry.value?.startDate, listener)
            .show(parentFragmentManager, "addlessondialog")
        dismiss()
    }

    private fun showRecurringDeleteDialog() {
        viewModel.showRecurringDialog.value = false
        // Item 0 deletes only this slot; item 1 deletes every slot of the lesson.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_lesson_title)
            .setItems(arrayOf(getString(R.string.delete_this_lesson), getString(R.string.delete_all_lessons))) { _, which ->
                if (which == 0) viewModel.deleteThisSlot() else viewModel.deleteAllSlots()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showSingleDeleteDialog() {
        viewModel.showSingleDialog.value = false
        // This confirmation also goes through deleteAllSlots.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_lesson_title)
            .setPositiveButton(R.string.delete_lesson) { _, _ -> viewModel.deleteAllSlots() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // Google events can't be deleted here, only hidden
    private fun showHideDialog() {
        viewModel.showGoogleDialog.value = false
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.hide_lesson_title)
            .setMessage(R.string.hide_lesson_message)
            .setPositiveButton(R.string.hide_lesson) { _, _ -> viewModel.hideSlot() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showMissedLectureDialog() {
        // The notes may be left empty; the text is read only when the positive button is pressed.
        val notes = EditText(requireContext())
        notes.setHint(R.string.missed_lecture_notes_hint)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.mark_missed_lecture)
            .setView(notes)
            .setPositiveButton(R.string.mark_missed_lecture) { _, _ -> viewModel.saveMissedLecture(notes.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onStart() {
        super.onStart()
        // Set once the dialog has its window. The transparent background leaves the layout to draw
        // its own background, and MATCH_PARENT in both directions makes the dialog fill the
        // screen.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs however the dialog closed, including the hand-off to the add-lesson dialog.
        listener?.onWhosFreeDismissed()
    }
}
