/*
 * Lists promo codes for the offer that another screen stored in the activity-scoped
 * OfferSelectionViewModel. When the view is created it copies that selected offer into its own
 * view model, then opens a browser for each link the view model emits, but only when the URL
 * passes URLUtil's check. The system back press is handed to the view model's navigateBack. The
 * screen view is logged once per view creation, and the view model is started on every resume.
 */
package com.raldalix.freehour.lanronia.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import app.databinding.OfferListBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.raldalix.freehour.R
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.lanronia.OfferSelectionViewModel
import app.lanronia.PromoCodesViewModel

class PromoCodesFragment : BaseFragment() {

    override val viewModel by viewModel<PromoCodesViewModel>()

    val sharedViewModel by sharedViewModel<OfferSelectionViewModel>()

    private var binding: OfferListBinding? = null
    private var rootView: View? = null

    private fun openBrowser(url: String) {
        // Invalid URLs are dropped silently, and context?. does nothing if the fragment is already
        // detached.
        if(URLUtil.isValidUrl(url)) {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)
            context?.startActivity(browserIntent)
        }
    }

    private fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): OfferListBinding {
        val binding = DataBindingUtil.inflate<OfferListBinding>(
            inflater,
            R.layout.fragment_promo_codes,
            container,
            false
        )
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding
    }

    private fun logScreenView() {
        context?.let {
            val contentType = "Summer Mode"
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + "Promo Codes Screen")
                putString(FirebaseAnalytics.Param.ITEM_NAME, "Promo Codes Screen")
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
        // Reads the selected offer once here, so this view model gets the value current at view
        // creation.
        viewModel.offers.value = sharedViewModel.selectedOffer

        // Each emitted value goes through openBrowser, so only its URL check filters it.
        viewModel.linkData.observe(viewLifecycleOwner, {
            openBrowser(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so it only intercepts back while the
        // fragment is started. Being enabled, it consumes the press and the default back behaviour
        // does not run.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.navigateBack()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()

        // Logged here, not in onResume, so returning to the screen without recreating the view
        // logs nothing.
        logScreenView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()
    }
}
