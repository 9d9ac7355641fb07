/*
 * Builds the profile screen from a data-bound layout tied to ProfileViewModel. The school and
 * course buttons open their own activities, and the view model is started again on every resume.
 */
package app.profile2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ProfileBindingBase
import app.profile.ProfileViewModel
import base.BaseFragment
import com.raldalix.freehour.R
import com.raldalix.freehour.profile.ProfileActivity
import com.raldalix.freehour.profile.courses.ui.CoursesActivity
import com.raldalix.freehour.profile.eltelor.ElteLorActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

// The user's profile: name (edited in place), school or workplace, course
class ProfileFragment : BaseFragment() {

    override val viewModel: ProfileViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ProfileBindingBase>(inflater, R.layout.fragment_profile, container, false)
        binding.setViewModel(viewModel)
        // The view lifecycle owner lets LiveData in the layout update it, and stop when the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.schoolButton.setOnClickListener { startActivity(Intent(context, ElteLorActivity::class.java)) }
        binding.areaOfStudyButton.setOnClickListener { startActivity(Intent(context, CoursesActivity::class.java)) }
        val logoutButton = binding.root.findViewById<View>(R.id.logoutButton)
        // The logout button shows only inside ProfileActivity, since logging out calls that
        // activity.
        logoutButton?.visibility = if (activity is ProfileActivity) View.VISIBLE else View.GONE
        logoutButton?.setOnClickListener { (activity as? ProfileActivity)?.logout() }

        observeError()
        observeLoading()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including after the school or course screen closes.
        viewModel.start()
    }
}
