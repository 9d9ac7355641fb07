/*
 * Shows the detail screen for the brand held in the shared careers view model and turns that
 * brand's links into browser intents. onCreateView inflates a data binding that holds both this
 * screen's view model and the shared one, keeps its root, then wires observers and click listeners
 * on that root. Each listener reads sharedViewModel.selectedBrand at tap time, so it acts on
 * whichever brand is selected then. A tap does nothing when the brand, the link or the fragment's
 * context is missing, or when the link fails URLUtil.isValidUrl. The interview button shows a
 * confirmation dialog first, while the other buttons open their link at once.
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
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.BaseFragment
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class CareerBrandDetailFragment : BaseFragment() {
    override val viewModel: CareerBrandDetailViewModel by viewModel()

    private val sharedViewModel: CareersSharedViewModel by sharedViewModel()

    /**
     * Asks before opening the interview link, and returns without a dialog when no brand is
     * selected, the brand has no interview link, or the fragment is detached. Unlike the
     * sendCVView handler, a mailto: link fails the check in the positive button, so nothing opens
     * for it.
     */
    private fun confirmSendCV() {
        val interviewLink = sharedViewModel.selectedBrand?.interviewLink ?: return
        val context = context ?: return
        AlertDialog.Builder(context).apply {
            setTitle(R.string.interview_prompt_title)
            setMessage(R.string.interview_prompt_description)
            setPositiveButton(R.string.continue_action) { _, _ ->
                if (URLUtil.isValidUrl(interviewLink)) {
                    val browserIntent = Intent(Intent.ACTION_VIEW)
                    browserIntent.data = Uri.parse(interviewLink)
                    context.startActivity(browserIntent)
                }
            }
            // Cancel passes a null listener, so it only closes the dialog.
            setNegativeButton(android.R.string.cancel, null)
        }.show()
    }

    private fun loadDataAndObservers() {
        observeError()

        observeLoading()

        // The shared instance is handed over first, so it is already set when start() is called.
        viewModel.sharedViewModel = sharedViewModel

        viewModel.start()

        // A null rootView skips all of the wiring below, and each button lookup uses ?. so a view
        // that is not found gets no listener.
        rootView?.run {
            findViewById<ImageButton>(R.id.instagramButton)?.setOnClickListener { _ ->
                sharedViewModel.selectedBrand?.run {
                    // Instagram uses socialMediaLink2; the Facebook button below uses
                    // socialMediaLink1.
                    if (socialMediaLink2 != null && URLUtil.isValidUrl(socialMediaLink2)) {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = Uri.parse(socialMediaLink2)
                        // The label picks the fragment's context rather than one from the
                        // enclosing receivers; it is null once the fragment is detached, and the
                        // tap is then dropped.
                        this@CareerBrandDetailFragment.context?.startActivity(browserIntent)
                    }
                }
            }
        }

        rootView?.run {
            findViewById<ImageButton>(R.id.facebookButton)?.setOnClickListener { _ ->
                sharedViewModel.selectedBrand?.run {
                    if (socialMediaLink1 != null && URLUtil.isValidUrl(socialMediaLink1)) {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = Uri.parse(socialMediaLink1)
                        this@CareerBrandDetailFragment.context?.startActivity(browserIntent)
                    }
                }
            }
        }

        rootView?.run {
            findViewById<ConstraintLayout>(R.id.moreInfoButton)?.setOnClickListener { _ ->
                sharedViewModel.selectedBrand?.run {
                    if (websiteLink != null && URLUtil.isValidUrl(websiteLink)) {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = Uri.parse(websiteLink)
                        this@CareerBrandDetailFragment.context?.startActivity(browserIntent)
                    }
                }
            }
        }

        rootView?.run {
            findViewById<ConstraintLayout>(R.id.noCVView)?.setOnClickListener { _ ->
                sharedViewModel.selectedBrand?.run {
                    if (cvLink != null && URLUtil.isValidUrl(cvLink)) {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = Uri.parse(cvLink)
                        this@CareerBrandDetailFragment.context?.startActivity(browserIntent)
                    }
                }
            }
        }

        rootView?.run {
            findViewById<ConstraintLayout>(R.id.sendCVView)?.setOnClickListener { _ ->
                sharedViewModel.selectedBrand?.run {
                    // Besides web URLs, a link starting with mailto: is accepted here and passed
                    // as-is in the ACTION_VIEW intent.
                    if (interviewLink != null && (URLUtil.isValidUrl(interviewLink) || interviewLink!!.startsWith("mailto:"))) {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = Uri.parse(interviewLink)
                        this@CareerBrandDetailFragment.context?.startActivity(browserIntent)
                    }
                }
            }
        }

        rootView?.run {
            findViewById<ConstraintLayout>(R.id.bookInterviewView)?.setOnClickListener { _ ->
                confirmSendCV()
            }
        }
    }

    private fun prepareBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        // attachToRoot is false because onCreateView returns the root itself for the fragment to
        // attach.
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, container, false).apply {
            // Generated binding variable ids of the layout
            setVariable(8, viewModel)
            setVariable(7, sharedViewModel)
            // Ties the layout's LiveData bindings to the view's lifecycle, so updates stop once
            // the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
    }

    private var binding: ViewDataBinding? = null
    private var rootView: View? = null

    /**
     * Subclasses may swap in another layout; view lookups tolerate any of the buttons being absent
     * from it.
     */
    open var layout = R.layout.fragment_career_brand_detail

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before loadDataAndObservers, which looks up its buttons under
        // rootView.
        binding = prepareBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        return rootView
    }

}
