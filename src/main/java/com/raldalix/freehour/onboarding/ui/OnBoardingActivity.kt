/*
 * Runs the onboarding steps as fragments in a ViewPager2 with swiping turned off, so the page
 * moves only through nextStep or onSelectionReset. The steps report back through
 * SchoolSelectionCallback: finishing the school or confirming the course advances one page, and a
 * reset returns to the first. Next defers to the course step while it is shown and otherwise
 * advances. On the last page, nextStep and Skip both ask the view model to complete, and the
 * activity finishes once onboardingDone turns true.
 */
package com.raldalix.freehour.onboarding.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.databinding.OnboardingBinding
import app.eltelor.ElteLorFragment
import app.profile2.ProfileFragment
import callbacks.SchoolSelectionCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.raldalix.freehour.R
import com.raldalix.freehour.profile.courses.ui.CoursesFragment
import onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

// The profile set-up wizard: school or workplace, course and year, then name; when done the user is boarded
class OnBoardingActivity : AppCompatActivity(), SchoolSelectionCallback {

    private val viewModel by viewModel<OnboardingViewModel>()
    private lateinit var binding: OnboardingBinding
    private lateinit var pager: ViewPager2
    private lateinit var steps: List<Fragment>
    private val stepTitles = intArrayOf(R.string.choose_your_school, R.string.choose_your_course_amp_year, R.string.your_profile)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the lifecycle owner lets the binding's LiveData expressions observe and update
        // the views.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_introduction)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // Each step gets this activity as its callback; the order here is the page order.
        steps = listOf(ElteLorFragment.newInstance(this, null), CoursesFragment.newInstance(this), ProfileFragment())
        pager = findViewById<ViewPager2>(R.id.introductionViewPager)!!
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = steps.size
            override fun createFragment(position: Int) = steps[position]
        }
        // stepTitles has one entry per step, so a page beyond the third would have no title.
        TabLayoutMediator(binding.tabLayout, pager) { tab, position -> tab.text = getString(stepTitles[position]) }.attach()

        // Skip does not finish directly; the activity closes only when onboardingDone reports
        // true.
        binding.skipButton.setOnClickListener { viewModel.completeOnboarding() }
        // the course step saves the course first; CoursesFragment moves on once it is saved (onSelectionConfirmed).
        // The shown step is the pager's fragment (tagged "f" and its position), which may be one restored after recreation.
        binding.nextButton.setOnClickListener { (supportFragmentManager.findFragmentByTag("f${pager.currentItem}") as? CoursesFragment)?.resetSelection() ?: nextStep() }
        viewModel.onboardingDone.observe(this) { done -> if (done) finish() }
    }

    private fun nextStep() {
        // Example: on page 1, Next moves to page 2; on page 2, the last of three, it completes
        // onboarding instead.
        if (pager.currentItem < steps.size - 1) pager.currentItem = pager.currentItem + 1 else viewModel.completeOnboarding()
    }

    override fun finishSelection() = nextStep()

    override fun onSelectionReset() {
        // Returns the wizard to the school step, page 0.
        pager.currentItem = 0
    }

    override fun onSelectionConfirmed() = nextStep()
}
