/*
 * Lifestyle screen that inflates a data-bound layout, wires buttons to other activities and reacts
 * to values pushed by its view model. onCreateView builds the binding, then registers click
 * listeners and LiveData observers on its root. On each resume, the fragment view model gets two
 * activity-scoped view models as listener and router, is started, and a screen analytics event is
 * logged. Each observed flag is reset to false before its activity starts, and an observed link is
 * cleared after opening, so a value is acted on once.
 */
package com.raldalix.freehour.lifestyle

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.LinkSelectListener
import app.lanronia.OfferSelectionViewModel
import app.lanronia.LanroNiaViewModel
import banner.BannerViewModel
import base.BaseFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.raldalix.data.models.Link
import com.raldalix.freehour.R
import com.raldalix.freehour.additionalfeatures.events.EventsActivity
import com.raldalix.freehour.additionalfeatures.offers.OffersCollectionActivity
import com.raldalix.freehour.additionalfeatures.recruitment.RecruitmentListActivity
import com.raldalix.freehour.additionalfeatures.stipend.ui.StipendCountdownActivity
import app.databinding.FragmentLifestyleBinding
import com.raldalix.freehour.profile.ProfileActivity
import datetime.openInstagramPage
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class LifestyleFragment : BaseFragment(), LinkSelectListener {

    /**
     * Resolved through Koin on first read, which happens in createBinding when the view model is
     * set as offer handler.
     */
    private val viewModelLazy: Lazy<LanroNiaViewModel> = viewModel()
    override val viewModel: LanroNiaViewModel
        get() = viewModelLazy.value

    // Shared with the hosting activity
    private val pointsViewModelLazy: Lazy<OfferSelectionViewModel> = sharedViewModel()
    val pointsViewModel: OfferSelectionViewModel
        get() = pointsViewModelLazy.value

    // Shared with the hosting activity
    private val contentViewModelLazy: Lazy<BannerViewModel> = sharedViewModel()
    val contentViewModel: BannerViewModel
        get() = contentViewModelLazy.value


    /**
     * Set in onCreateView; its root becomes rootView, the view searched for buttons.
     */
    private var binding: FragmentLifestyleBinding? = null

    private var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before loadDataAndObservers, because every button lookup goes
        // through rootView and would be skipped while it is null.
        binding = createBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Both references are assigned before start() on every resume, so they are in place
        // whenever start runs.
        viewModel.listener = pointsViewModel
        viewModel.router = contentViewModel
        viewModel.start()
        logScreenView()
    }

    /**
     * Open so subclasses can build the binding differently. Using viewLifecycleOwner ties bound
     * LiveData updates to the fragment's view rather than to the fragment itself.
     */
    open fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLifestyleBinding {
        val binding = DataBindingUtil.inflate<FragmentLifestyleBinding>(
            inflater, R.layout.fragment_lifestyle, container, false
        );
        binding.setOfferHandler(viewModel)
        binding.setColorHandler(this)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding
    }

    private fun logScreenView() {
        // Without a context, no event is logged; otherwise one SELECT_CONTENT event with fixed id,
        // name and content type strings is sent per resume.
        context?.let {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + "Lifestyle Screen")
                putString(FirebaseAnalytics.Param.ITEM_NAME, "Lifestyle Screen")
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Summer Mode")
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    override fun onLinkSelected(link: Link) {
        // A Link whose link field is null is ignored.
        link.link?.let {
            openUrl(it)
        }
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they are dropped when the view is
     * destroyed and registered again with the next view.
     */
    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
        rootView?.findViewById<ConstraintLayout>(R.id.cloudigoButton)
            ?.setOnClickListener { openOffersCollection(it) }
        rootView?.findViewById<ConstraintLayout>(R.id.fhEventsButton)
            ?.setOnClickListener { openEvents(it) }
        rootView?.findViewById<ImageView>(R.id.profileImageView)
            ?.setOnClickListener { openProfile(it) }
        rootView?.findViewById<ImageButton>(R.id.instagramButton)
            ?.setOnClickListener { openInstagram(it) }
        // The four observed values act as one-shot navigation triggers; each handler below clears
        // its value after acting.
        viewModel.linkUrl.observe(viewLifecycleOwner) { onContentLinkChanged(it) }
        viewModel.summerVisible.observe(viewLifecycleOwner) { openStipendCountdown(it) }
        viewModel.offersVisible.observe(viewLifecycleOwner) { openOffersFromFlag(it) }
        viewModel.eventsVisible.observe(viewLifecycleOwner) { openRecruitment(it) }
    }

    private fun openRecruitment(originOffersVisible: Boolean) {
        if (originOffersVisible) {
            // Reset the flag so the screen is opened only once
            viewModel.eventsVisible.value = false
            startActivity(Intent(context, RecruitmentListActivity::class.java))
        }
    }

    /**
     * The same activity also opens when the offersVisible flag turns true.
     */
    private fun openOffersCollection(view: View) {
        startActivity(Intent(context, OffersCollectionActivity::class.java))
    }

    private fun openEvents(view: View) {
        startActivity(Intent(context, EventsActivity::class.java))
    }

    private fun openProfile(view: View) {
        startActivity(Intent(context, ProfileActivity::class.java))
    }

    private fun openInstagram(view: View) {
        openInstagramPage()
    }

    private fun onContentLinkChanged(originLinkUrl: String?) {
        // For example, a URL string is opened, then set to null; the resulting null notification
        // is skipped by this let.
        originLinkUrl?.let {
            openUrl(it)
            // Clear the link so it is not opened again
            viewModel.linkUrl.value = null
        }
    }

    private fun openStipendCountdown(originSummerVisible: Boolean) {
        if (originSummerVisible) {
            // Reset the flag so the screen is opened only once
            viewModel.summerVisible.value = false
            startActivity(Intent(context, StipendCountdownActivity::class.java))
        }
    }

    /**
     * Unlike a click on cloudigoButton, this path opens the offers screen from view model state.
     */
    private fun openOffersFromFlag(originOffersVisible: Boolean) {
        if (originOffersVisible) {
            // Reset the flag so the screen is opened only once
            viewModel.offersVisible.value = false
            startActivity(Intent(context, OffersCollectionActivity::class.java))
        }
    }

    /**
     * Both onLinkSelected and onContentLinkChanged end here; whatever app handles ACTION_VIEW for
     * the URI opens it.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

}
