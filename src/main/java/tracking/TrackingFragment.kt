/*
 * Swaps the body of the tracking tab whenever the view model's selected tab changes, placing a
 * fresh child fragment for that tab in the container.
 */
package tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.ScoreCardBinding
import app.sysavia.SysaViaFragment
import app.tasks.ui.TasksMainFragment
import com.raldalix.freehour.R
import com.raldalix.freehour.exam.ExamScheduleFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import scores.ScoreCardViewModel
import scores.TabType

/** The tracking tab: tasks, exams and missed lectures, one at a time below their tabs */
class TrackingFragment : Fragment() {
    private val viewModel: ScoreCardViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ScoreCardBinding>(inflater, R.layout.fragment_tracking, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // The observer is tied to the view, so after the view is recreated the current tab is
        // delivered again and shown.
        viewModel.selectedTab.observe(viewLifecycleOwner) { showTab(it) }
        return binding.root
    }

    private fun showTab(tab: TabType) {
        val fragment = when (tab) {
            TabType.TASKS -> TasksMainFragment()
            TabType.EXAMS -> ExamScheduleFragment()
            TabType.MISSED -> SysaViaFragment()
        }
        // Each switch builds a new fragment and replaces the old one, so a tab's state is not kept
        // after leaving it.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
