/*
 * Shows the summer-mode offer screen and turns user actions on it into navigation. It inflates a
 * data-bound layout bound to LanroNiaViewModel, hooks click listeners that start other activities,
 * and observes two LiveData flags that open a link or show an intro dialog once each. On every
 * resume it connects the view model to two activity-scoped view models as listener and router,
 * starts it, and logs a Firebase screen event. The binding has to exist before the observers are
 * attached, because the click lookups go through its root view.
 */
package com.raldalix.freehour.lanronia.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import banner.BannerViewModel
import app.databinding.OfferDetailBaseBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.raldalix.data.models.Link
import com.raldalix.freehour.R
import com.raldalix.freehour.additionalfeatures.events.EventsActivity
import com.raldalix.freehour.additionalfeatures.offers.OffersCollectionActivity
import com.raldalix.freehour.profile.ProfileActivity
import dialogs.SummerIntroDialog
import base.BaseFragment
import app.binding.LinkSelectListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.lanronia.OfferSelectionViewModel
import app.lanronia.LanroNiaViewModel

class LanroNiaFragment : BaseFragment(), LinkSelectListener {

    /**
     * Scoped to this fragment, while the two below are shared with the host activity so other
     * screens see the same offer selection and banner state.
     */
    override val viewModel by viewModel<LanroNiaViewModel>()
    val sharedViewModel by sharedViewModel<OfferSelectionViewModel>()
    val bannerViewModel by sharedViewModel<BannerViewModel>()

    private var binding: OfferDetailBaseBinding? = null

    private var rootView: View? = null

    private fun openLink(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(url)
        startActivity(browserIntent)
    }

    private fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): OfferDetailBaseBinding {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // root itself.
        val binding = DataBindingUtil.inflate<OfferDetailBaseBinding>(
            inflater,
            R.layout.fragment_summer_mode,
            container,
            false
        )
        binding.setOffersViewModel(viewModel)
        // Hands the fragment to the layout so its link items can reach onLinkSelected.
        binding.setOfferUiModel(this)
        // Lets LiveData expressions in the layout refresh and stop with the view's lifecycle, not
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()

        // Safe calls mean a layout without one of these ids just gets no listener instead of
        // crashing.
        rootView?.findViewById<ConstraintLayout>(R.id.cloudigoButton)?.setOnClickListener {
            startActivity(Intent(context, OffersCollectionActivity::class.java))
        }

        rootView?.findViewById<ConstraintLayout>(R.id.fhEventsButton)?.setOnClickListener {
            startActivity(Intent(context, EventsActivity::class.java))
        }

        rootView?.findViewById<ImageView>(R.id.profileImageView)?.setOnClickListener {
            startActivity(Intent(context, ProfileActivity::class.java))
        }

        // LiveData replays its latest value to a new observer, so the URL is cleared after
        // opening; otherwise recreating the view would open it again. The null write re-triggers
        // this observer, and the null check ignores it.
        viewModel.linkUrl.observe(viewLifecycleOwner, {
            if(it != null) {
                openLink(it)
                viewModel.linkUrl.value = null
            }
        })

        // Resetting to false before showing keeps the dialog from reappearing when the view is
        // recreated and the value is replayed.
        viewModel.introShown.observe(viewLifecycleOwner, {
            if(it) {
                viewModel.introShown.value = false
                val introDialog = SummerIntroDialog()
                introDialog.show(childFragmentManager, "summerintrodialog")
            }
        })
    }

    private fun logScreenView() {
        // Skips logging if the fragment is detached, which makes requireContext inside safe to
        // call.
        context?.let {
            val contentType = "Summer Mode"
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + "Summer Mode Screen")
                putString(FirebaseAnalytics.Param.ITEM_NAME, "Summer Mode Screen")
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    override fun onLinkSelected(link: Link) {
        // A link without a URL is ignored.
        link.link?.let {
            openLink(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Both references are set before start on every resume, so start always sees them wired,
        // even after the view model outlived a previous view.
        viewModel.listener = sharedViewModel
        viewModel.router = bannerViewModel
        viewModel.start()
        logScreenView()
    }
}
