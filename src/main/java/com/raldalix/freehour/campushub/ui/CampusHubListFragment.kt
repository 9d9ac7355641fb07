/*
 * Shows the campus hub list screen by inflating a data-bound layout tied to its view model,
 * observing error and loading state, and filling an advert image. onCreateView builds the binding
 * and stores the root view, which loadAdvert then reads, so the view must exist before the advert
 * is loaded. On each resume, the FriendsAdapter shared through the activity is handed to the view
 * model before start() runs. Tapping the advert opens its link through a browser chooser and logs
 * a Firebase select-content event.
 */
package com.raldalix.freehour.campushub.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.parse.ParseUser
import com.raldalix.freehour.R
import app.campushub.CampusHubListViewModel
import app.campushub.FriendsAdapter
import app.databinding.AbstractCampusHubListBinding
import app.scheduling.AdvertManager
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CampusHubListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and null before then, so loadAdvert does nothing if it runs
     * earlier.
     */
    private var rootView: View? = null
    private var binding: AbstractCampusHubListBinding? = null

    override val viewModel: CampusHubListViewModel by viewModel()

    /**
     * Koin resolves this from the hosting activity's scope, so fragments of the same activity
     * receive the same instance.
     */
    val sharedViewModel: FriendsAdapter by sharedViewModel()

    private fun loadAdvert() {
        rootView?.let {
            val advertImageView: ImageView? = it.findViewById(R.id.advertImageView)
            // An advert is requested only when a Parse user is logged in; otherwise the image view
            // keeps its layout visibility.
            if (advertImageView != null && ParseUser.getCurrentUser() != null) {
                AdvertManager.showRandomAdvert(context, "campushub_list", ParseUser.getCurrentUser())  {file, advert, parseException ->
                    if(file == null){
                        // Without a file there is nothing to show, so the view is collapsed and
                        // takes no space.
                        advertImageView.visibility = View.GONE
                        return@showRandomAdvert
                    }
                    try {
                        advertImageView.visibility = View.VISIBLE

                        // The callback can arrive after the fragment has detached or while the
                        // activity is closing, and in that case no image is loaded.
                        if (activity == null || requireActivity().isFinishing) {
                            return@showRandomAdvert
                        }

                        val url: String = file.url
                        // Null when the fragment has no context, and then no image is loaded.
                        val glide: RequestManager? = context?.let { it1 -> Glide.with(it1) }
                        if (glide != null) {
                            if (url.endsWith(".gif")) {
                                glide.asGif()
                            }

                        }

                        glide?.load(file.getUrl())?.into(advertImageView)
                        advertImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        advertImageView.setOnClickListener {

                            // The advert's "url" field; when it is missing or empty, a tap does
                            // nothing.
                            val brandLink: String? = advert.getString("url")
                            if (brandLink == null || brandLink == "") {
                                return@setOnClickListener
                            }
                            // Links that URLUtil rejects are ignored without any feedback to the
                            // user.
                            if (URLUtil.isValidUrl(brandLink)) {

                                val webpage: Uri = Uri.parse(brandLink)
                                val awesomeIntent = Intent(Intent.ACTION_VIEW, webpage)
                                val title = "Choose browser of your choice"
                                // Wrapping the view intent in a chooser makes the user pick a
                                // browser on every tap.
                                val openInBrowser = Intent.createChooser(awesomeIntent, title)
                                startActivity(openInBrowser)


                                if (context != null) {
                                    // For example, an advert titled "Spring Fair" gives the item
                                    // name "Spring Fair: Click" and the item id "id-Spring Fair:
                                    // Click".
                                    val itemName = "${advert.getString("title")}: Click"
                                    val bundle = Bundle().apply {
                                        putString(FirebaseAnalytics.Param.ITEM_ID, "id-$itemName")
                                        putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
                                        putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Advert Click")
                                    }
                                    FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
                                }
                            }

                        }
                    } catch (t: Throwable) {
                        // Any failure while showing the advert is only printed, so the list screen
                        // still works.
                        t.printStackTrace()
                    }
                }
            }
        }
    }


    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AbstractCampusHubListBinding {
        // attachToParent is false because the fragment manager adds the returned view itself.
        val binding: AbstractCampusHubListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_campus_hub_list, container, false)
        binding.setViewModel(viewModel)
        // Bound LiveData is observed against the view's lifecycle, not the fragment's.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
        // This needs rootView, so it has to run after onCreateView assigns it.
        loadAdvert()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // The shared adapter is passed in before start() on every resume.
        viewModel.setFriendsAdapter(sharedViewModel)
        viewModel.start()

    }
}
