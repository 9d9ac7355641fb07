/*
 * Shows the career list inside CareerListActivity. onCreateView inflates the layout, binds both
 * the list and the activity-scoped shared view model, then loadDataAndObservers settles interview
 * mode and loads data. The image buttons open fixed web pages, and the back button closes the
 * activity.
 */
package com.raldalix.freehour.careers.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareersListViewModel
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseFragment

open class CareersListFragment : BaseFragment() {

    override val viewModel: CareersListViewModel by viewModel()

    private val sharedViewModel: CareersSharedViewModel by sharedViewModel()

    var rootView: View? = null
    open var layout = R.layout.fragment_careers_list
    private var binding: ViewDataBinding? = null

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

    /**
     * Private, unlike the one in CareersFragment, so subclasses can change the layout but not the
     * binding.
     */
    private fun prepareBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, container, false).apply {
            // binding variable ids of the view model and the shared view model
            setVariable(8, viewModel)
            setVariable(7, sharedViewModel)
            lifecycleOwner = viewLifecycleOwner
        }
    }

    open fun loadDataAndObservers() {
        observeError()
        observeLoading()
        // Set before loadData so the list view model can reach the shared state while loading.
        viewModel.sharedViewModel = sharedViewModel
        // The flag is an OR: if it is already true it stays true; otherwise an extra of true turns
        // it on, and a missing extra reads as false.
        sharedViewModel.interviews = sharedViewModel.interviews || activity?.intent?.getBooleanExtra("interviews", false) == true
        viewModel.loadData(sharedViewModel.interviews)

        rootView?.findViewById<ImageButton>(R.id.deloitteButton)?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.partner.example/careers")
            context?.startActivity(intent)
        }

        rootView?.findViewById<ImageButton>(R.id.infoButton)?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.app.example/post/careers-month-announcement")
            context?.startActivity(intent)
        }

        rootView?.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            // Finishes the whole hosting activity instead of popping a back stack.
            activity?.finish()
        }
    }

}
