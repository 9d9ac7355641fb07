/*
 * Shows stipend dates through data binding on the same activity-scoped StipendViewModel the
 * countdown uses, so nothing is loaded here. The only wiring done in code is the advert image,
 * which opens the advert link when that link is a valid URL.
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
import app.databinding.ImageBaseBinding
import base.BaseFragment
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import stipend.StipendViewModel

// The upcoming stipend payout dates; its header leads back to the countdown
class StipendListFragment : BaseFragment() {
    override val viewModel: StipendViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ImageBaseBinding>(inflater, R.layout.fragment_stipend_list, container, false)
        binding.setModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.imageView.setOnClickListener {
            // Read at tap time. A missing advert gives null, which isValidUrl rejects.
            val link = viewModel.advert.value?.advertLink
            if (URLUtil.isValidUrl(link)) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        return binding.root
    }
}
