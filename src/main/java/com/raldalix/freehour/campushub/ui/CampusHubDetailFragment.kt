/*
 * Shows a campus hub item's detail screen. It inflates a data-bound layout tied to the fragment's
 * own view model, then wires up a rounded cover image, a location button, an optional advert image
 * and link taps that leave the app. onCreateView inflates the layout, stores the root view and
 * runs the setup, which reads that view back through rootView. On every resume the view model is
 * given the two activity-shared objects and started again. Links, the location link and advert
 * clicks all open with ACTION_VIEW, but only advert clicks go through a chooser and log an
 * analytics event.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.parse.ParseUser
import com.raldalix.data.models.Link
import com.raldalix.freehour.R
import app.binding.LinkSelectListener
import app.campushub.CampusHubViewModel
import app.campushub.FriendsAdapter
import app.databinding.CampusHubDetailBindingBase
import app.scheduling.AdvertManager
import schoolmap.SchoolMapViewModel
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CampusHubDetailFragment : BaseFragment() , LinkSelectListener{


    /**
     * Set in onCreateView. Every view lookup here goes through it, so while it is null the advert,
     * cover and location setup are skipped.
     */
    private var rootView: View? = null
    private var binding: CampusHubDetailBindingBase? = null

    override val viewModel: CampusHubViewModel by viewModel()

    /**
     * Koin resolves this from the activity's scope, so other fragments of that activity get the
     * same instance. It is handed to viewModel on each resume.
     */
    val sharedViewModel: FriendsAdapter by sharedViewModel()

    val bannerViewModel: SchoolMapViewModel by sharedViewModel()

    /**
     * Acts only when the layout has advertImageView and a Parse user is logged in. The callback
     * hides the view when no file came back.
     */
    private fun loadAdvert() {
        rootView?.let {
            val advertImageView: ImageView? = it.findViewById(R.id.advertImageView)
            if (advertImageView != null && ParseUser.getCurrentUser() != null) {
                AdvertManager.showRandomAdvert(context, "campushub_detail", ParseUser.getCurrentUser())  {file, advert, parseException ->
                    if(file == null){
                        advertImageView.visibility = View.GONE
                        return@showRandomAdvert
                    }
                    try {
                        advertImageView.visibility = View.VISIBLE

                        // Returns after the view is made visible but before loading if the
                        // fragment has no activity or its activity is finishing. The null check
                        // runs first, so requireActivity cannot throw here.
                        if (activity == null || requireActivity().isFinishing) {
                            return@showRandomAdvert
                        }

                        val url: String = file.url
                        // Glide.with needs a context. When the fragment is detached, glide is null
                        // and the safe call below loads nothing.
                        val glide: RequestManager? = context?.let { it1 -> Glide.with(it1) }
                        if (glide != null) {
                            if (url.endsWith(".gif")) {
                                glide.asGif()
                            }

                        }

                        glide?.load(file.getUrl())?.into(advertImageView)
                        advertImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        advertImageView.setOnClickListener {

                            // The advert's "url" is read at tap time. A null or empty value does
                            // nothing, and so does a string that URLUtil does not accept.
                            val brandLink: String? = advert.getString("url")
                            if (brandLink == null || brandLink == "") {
                                return@setOnClickListener
                            }
                            if (URLUtil.isValidUrl(brandLink)) {

                                val webpage: Uri = Uri.parse(brandLink)
                                val awesomeIntent = Intent(Intent.ACTION_VIEW, webpage)
                                val title = "Choose browser of your choice"
                                val openInBrowser = Intent.createChooser(awesomeIntent, title)
                                startActivity(openInBrowser)


                                // Analytics is logged only after the chooser is started. The id
                                // and name both come from the advert title: for example, a title
                                // "Promo" gives the name "Promo: Click" and the id "id-Promo:
                                // Click".
                                if (context != null) {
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
                        // Any error while showing the advert is printed and swallowed, so the rest
                        // of the screen still works.
                        t.printStackTrace()
                    }
                }
            }
        }
    }


    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CampusHubDetailBindingBase {
        val binding: CampusHubDetailBindingBase = DataBindingUtil.inflate(inflater, R.layout.fragment_campus_hub_detail, container, false)
        // Both variables are set before the binding is returned, so layout expressions can use
        // them. The lifecycle owner lets LiveData in the layout follow the view's lifecycle.
        binding.setSharedViewModel(viewModel)
        binding.setBrandViewModel(this)
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding
    }

    /**
     * Must run after rootView is assigned, since every lookup below goes through it.
     */
    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
        loadAdvert()
        rootView?.findViewById<ShapeableImageView>(R.id.coverImageView)?.let{
            // Only the bottom-right corner gets the large radius. The other corners keep what the
            // view's existing shape model has.
            val radius = resources.getDimension(R.dimen.large_corer_radius)
            val shapeAppearanceModel = it.shapeAppearanceModel
                .toBuilder()
                .setBottomRightCorner(0, radius)
                .build()
            it.shapeAppearanceModel = shapeAppearanceModel
        }
        rootView?.findViewById<ConstraintLayout>(R.id.locationButton)?.let { locationButton ->
            locationButton.setOnClickListener {

                // The current item is read at tap time, so a missing item or locationLink makes
                // the tap do nothing.
                val brand = viewModel.item.value
                val brandlink = brand?.locationLink
                if (brandlink == null) {
                    return@setOnClickListener
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(brandlink)
                startActivity(intent)

            }
        }

    }


    override fun onLinkSelected(link: Link) {
        // Links with no URL are ignored. Others open directly, with no chooser, in whatever app
        // handles ACTION_VIEW for that URI.
        if(link.link == null) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link.link)
        startActivity(intent)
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

        // Runs on every resume, so the view model is re-linked and restarted each time the screen
        // returns to the foreground.
        viewModel.setFriendsAdapter(sharedViewModel)
        viewModel.setSchoolMapViewModel(bannerViewModel)
        viewModel.start()

    }
}
