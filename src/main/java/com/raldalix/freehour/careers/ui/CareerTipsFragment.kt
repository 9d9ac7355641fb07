/*
 * Runs the career tips screen: it inflates a data binding around the articles view model, wires
 * the back and social buttons, then asks the view model to load its data. Articles open through
 * the openArticle LiveData. The view model sets it to a URL, and this fragment clears it before
 * launching a browser for that URL. Invalid URLs are dropped without a message.
 */
package com.raldalix.freehour.careers.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.BaseFragment
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel
import datetime.openFacebookPage
import datetime.openInstagramPage
import org.koin.androidx.viewmodel.ext.android.viewModel

open class CareerTipsFragment : BaseFragment() {
    override val viewModel: CareerArticlesViewModel by viewModel()

    private fun loadDataAndObservers() {
        observeError()

        observeLoading()

        // Clearing first makes the value one-shot: the null it posts comes back through this
        // observer and is skipped, and observing again after the view is recreated does not reopen
        // the same article.
        viewModel.openArticle.observe(viewLifecycleOwner) { url ->
            if (url != null) {
                viewModel.openArticle.setValue(null)
                openBrowser(url)
            }
        }

        rootView?.run {
            findViewById<ImageButton>(R.id.instagramButton)?.setOnClickListener { _ ->
                openInstagramPage()
            }
        }

        rootView?.run {
            findViewById<ImageButton>(R.id.facebookButton)?.setOnClickListener { _ ->
                openFacebookPage()
            }
        }

        rootView?.run {
            // Back closes the hosting activity instead of popping a back stack entry.
            findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { _ ->
                activity?.finish()
            }
        }

        // Loading starts only after the observers and listeners are in place.
        viewModel.loadData()
    }

    private fun openBrowser(url: String) {
        if (URLUtil.isValidUrl(url)) {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)
            context?.startActivity(browserIntent)
        }
    }

    private fun prepareBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, container, false).apply {
            // Generated binding variable ids of the layout
            setVariable(8, viewModel)
            setVariable(3, false)
            setVariable(4, true)
            lifecycleOwner = viewLifecycleOwner
        }
    }

    private var binding: ViewDataBinding? = null
    private var rootView: View? = null

    open var layout = R.layout.fragment_career_tips

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before loadDataAndObservers, since the listeners are looked up in
        // rootView.
        binding = prepareBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        return rootView
    }
}
