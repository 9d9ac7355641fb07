/*
 * Shows one missed lecture over the whole screen and lets the user delete it or reopen it in
 * AddMissedLectureDialog. The entry handed to newInstance is kept in a field and passed to the
 * view model when the view is built. Delete goes through the view model; edit and close are
 * handled here.
 */
package app.sysavia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.databinding.VenueSelectorBinding
import app.sysavia.viewmodels.MissedLectureDetailViewModel
import com.raldalix.data.models.MissedLectureEntry
import com.raldalix.freehour.R
import com.raldalix.support.customviews.IconTextButton
import org.koin.androidx.viewmodel.ext.android.viewModel

// A missed lecture: its day, time and notes; delete it, or edit it in the add dialog
class MissedLectureDetailDialog : BaseDialogFragment() {
    override val viewModel: MissedLectureDetailViewModel by viewModel()
    private var entry: MissedLectureEntry? = null

    companion object {
        fun newInstance(entry: MissedLectureEntry): MissedLectureDetailDialog {
            val dialog = MissedLectureDetailDialog()
            dialog.entry = entry
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<VenueSelectorBinding>(inflater, R.layout.fragment_missed_lecture_detail, container, false)
        binding.setVenueViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        observeError()
        observeLoading()
        entry?.let { viewModel.setEntry(it) }
        val root = binding.root
        // Each button is looked up by id and is left without a handler when the layout lacks it.
        root.findViewById<IconTextButton>(R.id.deleteContainer)?.setOnClickListener { viewModel.deleteMissedLecture() }
        root.findViewById<IconTextButton>(R.id.editContainer)?.setOnClickListener {
            // The add dialog goes on the parent's manager, so it stays after this dialog is
            // dismissed; it gets the entry and its start date.
            AddMissedLectureDialog.newInstance(entry, entry?.startDate).show(parentFragmentManager, "addMissedLectureDialog")
            dismiss()
        }
        root.findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener { dismiss() }
        return root
    }

    override fun onStart() {
        super.onStart()
        // A transparent window at full-screen size lets the layout draw its own background.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
