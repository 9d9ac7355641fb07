/*
 * Builds the student tab from the dashboard view model. The layout is data-bound to the view model
 * and to this fragment as its link listener. View-model events open links, the school map, the
 * campus hub, the friends list and the email invite screen. Data reloads on every resume, so
 * coming back from any of those screens refreshes the tab.
 */
package student

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.LinkSelectListener
import app.databinding.ScheduleBinding
import base.BaseFragment
import com.raldalix.data.models.Link
import com.raldalix.freehour.R
import dashboard.DashboardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

// The student tab: my school's menu tiles, quick links and pending friend requests
class StudentFragment : BaseFragment(), LinkSelectListener {

    override val viewModel: DashboardViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setSlot passes this fragment as the LinkSelectListener, so link taps in the layout
        // arrive at onLinkSelected.
        val binding = DataBindingUtil.inflate<ScheduleBinding>(inflater, R.layout.fragment_dashboard, container, false)
        binding.setSchedule(viewModel)
        binding.setSlot(this)
        // Without a lifecycle owner the bound LiveData would not update the views; the view's
        // owner stops those updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeError()
        // A null event or null content opens nothing.
        viewModel.timetableEvent.observe(viewLifecycleOwner) { event ->
            event?.getContent()?.let { openLink(it) }
        }
        viewModel.mapEvent.observe(viewLifecycleOwner) { event ->
            event?.getContent()?.let { startActivity(Intent(requireContext(), schoolmap.SchoolMapActivity::class.java)) }
        }
        // The campus hub card shows while the campus hub is active for this version; a tap opens the hub
        val campusHubCard = view.findViewById<View>(R.id.campusHubImageView)!!
        // A null or false value hides the card.
        viewModel.campusHubActive.observe(viewLifecycleOwner) { campusHubCard.visibility = if (it == true) View.VISIBLE else View.GONE }
        campusHubCard.setOnClickListener {
            startActivity(Intent(requireContext(), com.raldalix.freehour.campushub.ui.CampusHubActivity::class.java))
        }
        view.findViewById<View>(R.id.viewFriendsButton)!!.setOnClickListener { startActivity(Intent(requireContext(), com.raldalix.freehour.friends.FriendsListActivity::class.java)) }
        view.findViewById<View>(R.id.addFriendsButton)!!.setOnClickListener { startActivity(Intent(requireContext(), com.raldalix.freehour.profile.invitebyemail.InviteEmailActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }

    override fun onLinkSelected(link: Link) {
        // A link with no address is ignored.
        link.link?.let { openLink(it) }
    }

    private fun openLink(link: String) {
        // ACTION_VIEW lets the system pick an app for the URI, such as a browser for a web
        // address.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
