/*
 * Countdown screen built on a StipendViewModel shared with its activity, so the list screen it
 * navigates to reads the same state. Data binding draws the view model. Clicks on the advert image
 * and on the three FAQ buttons open their configured links. A share request from the view model
 * opens a share chooser. Loading is started only on a fresh creation, and only while the view
 * model holds no stipends.
 */
package com.raldalix.freehour.additionalfeatures.stipend.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.databinding.StipendAdvertBaseBinding
import base.BaseFragment
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import stipend.StipendViewModel

class StipendCountdownFragment : BaseFragment() {
    override val viewModel: StipendViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<StipendAdvertBaseBinding>(inflater, R.layout.fragment_stipend_countdown, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // Links are read at click time, so values that arrive after the view is built are still
        // used.
        binding.image.setOnClickListener { openLink(viewModel.advert.value?.advertLink) }
        binding.firstLinkButton.setOnClickListener { openLink(viewModel.config.value?.stipendFAQFirstLinkURL) }
        binding.secondLinkButton.setOnClickListener { openLink(viewModel.config.value?.stipendFAQSecondLinkURL) }
        binding.thirdLinkButton.setOnClickListener { openLink(viewModel.config.value?.stipendFAQThirdLinkURL) }
        // If the layout has no date view, no navigation is wired.
        binding.root.findViewById<View>(R.id.nextStipendDateView)?.setOnClickListener {
            findNavController().navigate(R.id.action_stipend_countdown_to_stipend_list)
        }
        // The labels follow the config. A null config passes null text to each of the three
        // buttons.
        viewModel.config.observe(viewLifecycleOwner) { config ->
            binding.firstLinkButton.setButtonText(config?.stipendFAQFirstLinkText)
            binding.secondLinkButton.setButtonText(config?.stipendFAQSecondLinkText)
            binding.thirdLinkButton.setButtonText(config?.stipendFAQThirdLinkText)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeError()
        observeLoading()
        viewModel.shareRequested.observe(viewLifecycleOwner) { requested ->
            if (requested == true) {
                // Reset before sharing, so the chooser does not reopen when a new view observes
                // the flag again.
                viewModel.shareRequested.value = false
                // Title and subtitle fill the format arguments of stipend_share_text, in that
                // order.
                val text = getString(R.string.stipend_share_text, viewModel.title.value, viewModel.subtitle.value)
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                startActivity(Intent.createChooser(intent, getString(R.string.stipend_countdown)))
            }
        }
        // Skipped after a restore, or when the shared view model already holds stipends, e.g. on
        // coming back from the list. This keeps the data from being fetched twice.
        if (savedInstanceState == null && viewModel.stipends.value == null) viewModel.start()
    }

    private fun openLink(link: String?) {
        // Links that URLUtil does not accept, null included, are ignored.
        if (URLUtil.isValidUrl(link)) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
