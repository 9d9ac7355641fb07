/*
 * Builds the careers landing screen. onCreateView inflates the layout through data binding, keeps
 * the root view, then runs loadDataAndObservers, which starts the view model and attaches click
 * handlers to views looked up by id in that root. The interview card sets a flag on the
 * activity-scoped shared view model and opens CareerListActivity with an "interviews" extra, and
 * the tips card opens CareerTipsActivity. The download card and the two image buttons hand a web
 * address to an ACTION_VIEW intent. Subclasses can swap the layout or override loading and
 * binding.
 */
package com.raldalix.freehour.careers.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel
import com.raldalix.freehour.careers.viewModels.CareersViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseFragment

open class CareersFragment: BaseFragment()  {

    /**
     * Null until onCreateView assigns it; every lookup uses a safe call, so a layout without one
     * of these ids skips that listener.
     */
    var rootView: View? = null
    /**
     * Read in prepareBinding, so a subclass that overrides it inflates its own layout through the
     * same flow.
     */
    open var layout = R.layout.fragment_careers
    override val viewModel: CareersViewModel by viewModel()
    /**
     * Scoped to the hosting activity, so fragments of the same activity share this instance and
     * its interviews flag.
     */
    val sharedViewModel: CareersSharedViewModel by sharedViewModel()

    private var binding: ViewDataBinding? = null

    /**
     * Must run after rootView is set, otherwise every findViewById call returns null and no
     * listener is attached.
     */
    open fun loadDataAndObservers() {
        observeError()
        observeLoading()

        viewModel.start()

        rootView?.findViewById<ConstraintLayout>(R.id.downloadCVView)?.setOnClickListener {
            // When the view model has no link, the click does nothing.
            viewModel.cvTemplateDownloadLink?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(it)
                // The context is null once the fragment is detached, and then nothing is launched.
                context?.startActivity(intent)
            }
        }
        rootView?.findViewById<ConstraintLayout>(R.id.interviewView)?.setOnClickListener {
            sharedViewModel.interviews = true
            // The new activity gets its own shared view model, so the flag also travels as an
            // extra that CareersListFragment reads.
            startActivity(Intent(context, CareerListActivity::class.java).putExtra("interviews", true))
        }
        rootView?.findViewById<ConstraintLayout>(R.id.careerTipsView)?.setOnClickListener {
            startActivity(Intent(context, CareerTipsActivity::class.java))
        }
        rootView?.findViewById<ImageButton>(R.id.infoButton)?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.app.example/post/careers-month-announcement")
            context?.startActivity(intent)
        }
        rootView?.findViewById<ImageButton>(R.id.deloitteButton)?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.partner.example/careers")
            context?.startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = prepareBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        return rootView
    }

    open fun prepareBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, container, false).apply {
            // binding variable id of the view model
            setVariable(8, viewModel)
            // Ties the bound LiveData to the view's lifecycle, so updates stop when the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
    }

}
