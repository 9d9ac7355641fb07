/*
 * Hosts the campus hub menu: it inflates a data-binding layout that is bound to the view model and
 * to this fragment, then wires the link observer, the close button and an advert. onResume
 * attaches the activity-scoped shared view model before it asks the view model to load, and it
 * does this on every resume. A link that arrives through onLinkSelected or through selectedLink
 * opens a plain ACTION_VIEW intent. The advert is fetched only when a Parse user is logged in. It
 * is then shown with Glide or hidden, and a click on it opens a browser chooser and logs a
 * Firebase select-content event.
 */
package com.raldalix.freehour.campushub.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageButton
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import com.raldalix.data.models.Link
import com.raldalix.freehour.R
import app.binding.LinkSelectListener
import app.databinding.HubItemBinding
import app.scheduling.AdvertManager
import viewmodels.CampusHubDetailViewModel
import app.campushub.FriendsAdapter
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CampusHubMenuFragment : BaseFragment(), LinkSelectListener {

    private lateinit var binding: HubItemBinding
    /**
     * Null until onCreateView runs; loadAdvert and loadDataAndObservers look up child views
     * through it, so they must run after the binding is inflated.
     */
    private var rootView: View? = null

    override val viewModel: CampusHubDetailViewModel by viewModel()

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so other fragments of the same
     * activity get the same instance.
     */
    val sharedViewModel: FriendsAdapter by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before loadDataAndObservers runs, because that step reads
        // rootView to find the advert image and the close button.
        binding = inflateBinding(inflater, container)
        rootView = binding.root
        loadDataAndObservers()
        return rootView
    }

    override fun onLinkSelected(link: Link) {
        // A Link whose link field is null is ignored.
        link.link?.let { openLink(it) }
    }

    override fun onResume() {
        super.onResume()
        // The shared view model is attached before loadData on each resume, so the data reloads
        // whenever the user returns to this screen.
        viewModel.attachSharedViewModel(sharedViewModel)
        viewModel.loadData()
    }

    private fun loadAdvert() {
        // Each guard here skips the advert without a message: there is no view yet, the layout has
        // no advertImageView, or no Parse user is logged in.
        val view = rootView ?: return
        val advertImageView = view.findViewById<ImageView>(R.id.advertImageView) ?: return
        ParseUser.getCurrentUser() ?: return
        // The callback's exception is dropped, and bindAdvert decides what is shown from the file
        // alone.
        AdvertManager.showRandomAdvert(
            context, "campushub_menu", ParseUser.getCurrentUser()
        ) { file: ParseFile?, parseObject: ParseObject?, _: ParseException? ->
            bindAdvert(advertImageView, this, file, parseObject)
        }
    }

    private fun bindAdvert(
        advertImageView: ImageView,
        fragment: CampusHubMenuFragment,
        file: ParseFile?,
        parseObject: ParseObject?,
        e: ParseException? = null
    ) {
        // A null file, which covers a failed fetch, hides the image view so it takes no layout
        // space.
        file ?: run {
            advertImageView.visibility = View.GONE
            return
        }
        // Glide or view errors are printed rather than allowed to crash the fragment.
        runCatching {
            advertImageView.visibility = View.VISIBLE
            // The view is already visible at this point; loading is skipped when the activity is
            // gone or finishing.
            if (fragment.activity == null || fragment.requireActivity().isFinishing) return@runCatching
            val fileUrl = file.url
            val glide = fragment.context?.let { Glide.with(it) }
            if (fileUrl.endsWith(".gif")) {
                glide?.asGif()
            }
            glide?.load(file.url)?.into(advertImageView)
            advertImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            advertImageView.setOnClickListener {
                openAdvertLink(parseObject!!, fragment, it)
            }
        }.onFailure { it.printStackTrace() }
    }

    private fun openAdvertLink(
        parseObject: ParseObject,
        fragment: CampusHubMenuFragment,
        it: View?
    ) {
        val urlString = parseObject.getString("url")
        // An empty or malformed advert URL opens nothing and logs no analytics.
        if (urlString.isNullOrEmpty() || !URLUtil.isValidUrl(urlString)) return
        fragment.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_VIEW, Uri.parse(urlString)),
                "Choose browser of your choice"
            )
        )
        // The click is logged only after the chooser is launched, and only while the fragment
        // still has a context.
        fragment.context ?: return
        // A title of "Spring Sale" gives the name "Spring Sale: Click" and the item id "id-Spring
        // Sale: Click".
        val title = parseObject.getString("title") + ": Click"
        val newItem = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, "id-$title")
            putString(FirebaseAnalytics.Param.ITEM_NAME, title)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Advert Click")
        }
        FirebaseAnalytics.getInstance(fragment.requireContext())
            .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, newItem)
    }

    /**
     * Sends each selectedLink value to openLink.
     */
    private fun onLinkChanged(fragment: CampusHubMenuFragment, link: String) {
        fragment.openLink(link)
    }

    private fun onCloseClicked(fragment: CampusHubMenuFragment, it: View) {
        // Finishes the whole hosting activity, not just this fragment.
        fragment.activity?.finish()
    }

    private fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        startActivity(intent)
    }

    private fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HubItemBinding {
        return DataBindingUtil.inflate<HubItemBinding>(
            inflater, R.layout.fragment_campus_hub_menu, container, false
        ).also {
            // The fragment is passed as the layout's item variable, and it implements
            // LinkSelectListener.
            it.setMenuItem(viewModel)
            it.setItem(this)
            // LiveData expressions in the layout update only while the view lifecycle is active.
            it.lifecycleOwner = viewLifecycleOwner
        }
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
        loadAdvert()
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        viewModel.selectedLink.observe(viewLifecycleOwner) {
            onLinkChanged(this, it)
        }
        rootView?.findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener {
            onCloseClicked(this, it)
        }
    }
}
