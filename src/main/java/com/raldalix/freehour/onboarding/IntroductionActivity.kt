/*
 * Pages through three fixed intro screens in a ViewPager2, with a tab strip that only tracks the
 * position, then hands over to LoginActivity. Both skip and next on the last page start sign-in
 * without finishing, so the walkthrough stays underneath. onResume closes it once a user is signed
 * in. Each page is a plain IntroViewModel title and description pair, bound into
 * fragment_introduction_page.
 */
package com.raldalix.freehour.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.databinding.IntroBaseBinding
import app.databinding.OnboardingBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.raldalix.freehour.R
import intro.IntroViewModel
import login.LoginActivity
import onboarding.UserSessionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

// The walkthrough shown when no one is signed in: a few pages, then sign-in
class IntroductionActivity : AppCompatActivity() {

    private val userSessionViewModel by viewModel<UserSessionViewModel>()
    private lateinit var binding: OnboardingBinding
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same fragment_introduction layout as the onboarding wizard.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_introduction)

        val pages = listOf(
            IntroViewModel(getString(R.string.intro_timetable_title), getString(R.string.intro_timetable_description)),
            IntroViewModel(getString(R.string.intro_friends_title), getString(R.string.intro_friends_description)),
            IntroViewModel(getString(R.string.intro_offers_title), getString(R.string.intro_offers_description))
        )
        // The !! fails at once if the layout has no pager.
        pager = findViewById<ViewPager2>(R.id.introductionViewPager)!!
        pager.adapter = IntroPageAdapter(pages)
        // Tabs get no text; the mediator only keeps the tab strip in step with the pager.
        TabLayoutMediator(binding.tabLayout, pager) { _, _ -> }.attach()

        binding.skipButton.setOnClickListener { openLogin() }
        binding.nextButton.setOnClickListener {
            // With three pages, next on pages 0 and 1 moves forward, and on page 2 it opens
            // sign-in.
            if (pager.currentItem < pages.size - 1) pager.currentItem = pager.currentItem + 1 else openLogin()
        }
    }

    override fun onResume() {
        super.onResume()
        // back from sign-in: the start screen takes over
        if (userSessionViewModel.isSignedIn()) finish()
    }

    private fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private class IntroPageAdapter(private val pages: List<IntroViewModel>) :
        RecyclerView.Adapter<IntroPageAdapter.PageHolder>() {

        class PageHolder(val binding: IntroBaseBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.fragment_introduction_page, parent, false)
        )

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.binding.setViewModel(pages[position])
            /**
             * Applied now so the page shows its text on its first frame rather than after the next
             * binding pass.
             */
            holder.binding.executePendingBindings()
        }

        override fun getItemCount() = pages.size
    }
}
