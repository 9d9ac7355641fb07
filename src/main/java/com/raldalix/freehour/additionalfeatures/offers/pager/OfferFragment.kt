/*
 * Shows one offer in a full-screen dialog fragment. It fills text, images and buttons from a
 * ParseObject's fields. It reacts to LiveData flags in OfferViewModel by opening redeem, raffle,
 * countdown and limit dialogs, and it can share the offer photo through a FileProvider. The offer
 * comes from newInstance or setOfferObject, or from the selectedItem of a BannerViewModel shared
 * across the activity; loadData takes that shared item and clears it. onCreateView must look up
 * every view before it calls loadData, because loadData writes straight into those view fields.
 */
package com.raldalix.freehour.additionalfeatures.offers.pager

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import adapters.OfferUsersAdapter
import banner.BannerViewModel
import app.base.BaseDialogFragment
import app.binding.LinkSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.parse.ParseObject
import com.raldalix.data.models.Link
import com.raldalix.data.models.SummerOffer
import com.raldalix.data.models.createLink
import com.raldalix.freehour.R
import com.raldalix.freehour.additionalfeatures.events.EventsActivity
import countdown.CountdownTimerDialog
import app.databinding.OfferBaseBinding
import app.offer.OfferViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import raffle.RaffleEntryDialog
import app.scheduling.AdvertManager
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The fragment passes itself to the binding and receives link taps through
 * LinkSelectListener.onLinkSelected.
 */
class OfferFragment : BaseDialogFragment(),
    LinkSelectListener {
    /**
     * Parse record whose fields fill the views. newInstance or setOfferObject can set it, and
     * loadData replaces it when the shared state holds a selected item.
     */
    private var offerObject: ParseObject? = null
    private var coverView: ImageView? = null
    private var iconView: ImageView? = null
    private var titleTextView: TextView? = null
    private var daysTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var descriptionTextView: TextView? = null
    /**
     * Rebuilt as a new list by each parseLinks call, and empty when the object has no "links"
     * array; it stays null only until parseLinks first runs.
     */
    var links: MutableList<Link>? = null
    private var facebookButton: Button? = null
    private var websiteButton: Button? = null
    private var rateButton: Button? = null
    private var closeButton: ImageButton? = null
    private var rootView: View? = null
    /**
     * Scoped to the activity through Koin's sharedViewModel, so a selectedItem set by another
     * screen in the same activity is visible here.
     */
    val sharedState: BannerViewModel by sharedViewModel()
    override val viewModel: OfferViewModel by viewModel()
    /**
     * Replaced only when the object has a non-empty "rateUrl"; the rate button checks it with
     * URLUtil.isValidUrl before opening it.
     */
    private var rateUrl: String? = ""

    /**
     * Opened by the showAlreadyRedeemed observer in loadData; OK just closes it.
     */
    private fun showLimitReachedDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.limit_reached))
        builder.setMessage(getString(R.string.limitReachedMessage))
        builder.setPositiveButton(R.string.ok, null)
        builder.show()
    }

    /**
     * Asks for confirmation before redeeming: only the positive button calls
     * viewModel.startRedeem, and cancel does nothing. Opened by the showLimitMessage observer.
     */
    private fun showRedeemDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.redeem_this_offer))
        builder.setMessage(getString(R.string.redeem_this_offer_description))
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setPositiveButton(getString(R.string.redeem)) { _, _ ->
            viewModel.startRedeem()
        }
        builder.show()
    }

    /**
     * Logs a SELECT_CONTENT event named after the offer item's title. The context check keeps
     * requireContext from throwing when the fragment is detached; a null title ends up as the text
     * "null" in the name.
     */
    private fun trackOfferScreen() {
        if(context != null) {
            val screenName = "Offer Screen: ${viewModel.offerItem?.title}"
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$screenName")
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Offers")
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }
    
    /**
     * Wires every observer to viewLifecycleOwner, then binds the offer's fields to the views. It
     * returns early, after the observers are set, when there is no context or no offer object.
     */
    private fun loadData() {

        observeError()
        observeLoading()

        // Copying selectedItem and then nulling it means only one load consumes it; a later call
        // finds null and skips the copy, link parsing and viewModel.start.
        if (sharedState.selectedItem != null) {
            viewModel.offerItem = sharedState.selectedItem
            offerObject = viewModel.offerItem?.parseObject
            parseLinks()
            sharedState.selectedItem = null
            viewModel.start()
        }

        // Any non-null redeem result opens a countdown dialog in the child fragment manager, built
        // from the result, the current offer item and the view model.
        viewModel.redeemResult.observe(viewLifecycleOwner) {
            if (it != null) {
                val countdownTimerDialog = CountdownTimerDialog(
                    it,
                    viewModel.offerItem,
                    viewModel
                )
                countdownTimerDialog.show(
                    childFragmentManager,
                    "countdowntimerdialog"
                )
            }
        }


        // The flag is reset to false before the dialog is shown, because LiveData replays its last
        // value to a new observer and would otherwise open the dialog again for a new view. The
        // raffle dialog opens only when the offer item is a SummerOffer.
        viewModel.showRaffleLimit.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.showRaffleLimit.setValue(false)
                val summerOffer = viewModel.offerItem as? SummerOffer
                if (summerOffer != null) {
                    val raffleDialog =
                        RaffleEntryDialog(summerOffer, viewModel)
                    raffleDialog.show(childFragmentManager, "raffleentrydialog")
                }
            }
        }

        // Same reset-then-show pattern as the raffle flag, so the redeem prompt appears once per
        // true value.
        viewModel.showLimitMessage.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.showLimitMessage.setValue(false)
                showRedeemDialog()
            }
        }

        viewModel.showAlreadyRedeemed.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.showAlreadyRedeemed.setValue(false)
                showLimitReachedDialog()
            }
        }

        // Both views are made visible first and then hidden again for a null or empty list. If the
        // recycler's adapter is not an OfferUsersAdapter, the safe cast yields null and the update
        // is skipped without error.
        viewModel.claimedImages.observe(viewLifecycleOwner) {

            val recycler = view?.findViewById<RecyclerView>(R.id.othersRecyclerView)
            val textView = view?.findViewById<TextView>(R.id.othersWhoClaimedTextView)

            textView?.visibility = View.VISIBLE
            recycler?.visibility = View.VISIBLE
            
            if(it.isNullOrEmpty()) {
                textView?.visibility = View.GONE
                recycler?.visibility = View.GONE
                return@observe
            }

            (recycler?.adapter as? OfferUsersAdapter)?.updateItems(it)


        }
        
        // Same show-then-hide logic as claimedImages, but only an empty list hides the section.
        viewModel.sponsorUrls.observe(viewLifecycleOwner) {

            val recycler = view?.findViewById<RecyclerView>(R.id.sponsorsRecyclerView)
            val textView = view?.findViewById<TextView>(R.id.sponsorsTextView)

            textView?.visibility = View.VISIBLE
            recycler?.visibility = View.VISIBLE


            if(it.isEmpty()) {
                textView?.visibility = View.GONE
                recycler?.visibility = View.GONE
                return@observe
            }

            (recycler?.adapter as? OfferUsersAdapter)?.updateItems(it)


        }
        

        val ctx = context

        // Falls back to the shared item's object. When the shared item was just consumed above,
        // the field already holds that object.
        val offerObject: ParseObject? = offerObject ?: sharedState.selectedItem?.parseObject

        if (ctx == null || offerObject == null) return

        AdvertManager.markOfferSeen(offerObject, ctx)

        // The title reads "offer by" the outlet name, and keeps the layout's text when outletName
        // is missing.
        if (offerObject.getString("outletName") != null) {
            titleTextView?.text =
                getString(R.string.offer_by_variable, offerObject.getString("outletName"))
        }

        if (offerObject.getString("url") != null) {
            val url = offerObject.getString("url")
        }
        descriptionTextView?.text = offerObject.getString("description")
        // Without a subtitle the view is removed from layout with GONE instead of showing empty
        // text.
        if (offerObject.getString("subtitle") != null) {
            subtitleTextView?.text = offerObject.getString("subtitle")
        } else {
            subtitleTextView?.visibility = View.GONE
        }
        // The color is stored without the leading '#'; for example "ff8800" becomes "#FF8800"
        // before parsing.
        if (offerObject.getString("color") != null && offerObject.getString("color") != "") {
            val colorin = offerObject.getString("color")
            subtitleTextView?.setTextColor(Color.parseColor("#" + colorin!!.uppercase(Locale.getDefault())))
        }
        // Glide loads the photo URL asynchronously. Without a photo the cover view is hidden.
        if (offerObject.getParseFile("photo") != null) {
            val coverImage = offerObject.getParseFile("photo")
            coverView?.let {
                Glide.with(ctx).load(coverImage?.url).into(it)
                it.setScaleType(ImageView.ScaleType.CENTER_CROP)
            }
        } else {
            coverView?.setVisibility(View.GONE)
        }
        // With no expiryDate the calendar is set to now, so the difference is about zero and the
        // count shows 0. toDays truncates toward zero: 36 hours ahead gives 1, and 60 hours past
        // gives -2.
        val cDate = offerObject.getDate("expiryDate")
        val c = Calendar.getInstance()
        val today = Date()
        if (cDate != null) {
            c.time = cDate
        } else{
            c.time = today

        }
        val difference = (c.timeInMillis - Calendar.getInstance().timeInMillis)
        val days = TimeUnit.MILLISECONDS.toDays(difference)
        daysTextView?.text = "$days" + " " + getString(R.string.days_remaining)
        // The outlet icon is circle-cropped, and nothing is loaded when the object has no
        // "outletIcon" file.
        val iconImage = offerObject.getParseFile("outletIcon")
        if (iconImage != null) {
            Glide.with(ctx).load(iconImage.url)
                .apply(RequestOptions.circleCropTransform())
                .into(iconView!!)
        }

        // A second analytics event, keyed by outlet name with content type "Offer Click", separate
        // from the title-based event in trackOfferScreen.
        val screenName = "Offer by ${offerObject.getString("outletName")}"

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$screenName")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Offer Click")
        FirebaseAnalytics.getInstance(ctx).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        
        // Button labels replace the layout defaults only when the stored text is non-empty.
        if (offerObject.getString("webButtonText") != null && offerObject.getString("webButtonText") != "") {
            websiteButton?.setText(offerObject.getString("webButtonText"))
        }
        if (offerObject.getString("fbButtonText") != null && offerObject.getString("fbButtonText") != "") {
            facebookButton?.setText(offerObject.getString("fbButtonText"))
        }
        // The rate button is made visible and gets a listener only here; an invalid URL makes a
        // tap do nothing.
        if (offerObject.getString("rateUrl") != null && offerObject.getString("rateUrl") != "") {
            rateUrl = offerObject.getString("rateUrl")
            rateButton?.setVisibility(View.VISIBLE)
            rateButton?.setOnClickListener({
                if (URLUtil.isValidUrl(rateUrl)) {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(rateUrl)
                    startActivity(i)
                }
            })
        }

        // Looked up on rootView, so the events button works only after onCreateView has set
        // rootView.
        rootView?.findViewById<ConstraintLayout>(R.id.fhEventsButton)?.setOnClickListener {
            startActivity(Intent(context, EventsActivity::class.java))
        }

    }


    /**
     * Reads the "links" array as strings and turns each one into a Link with createLink. Assigning
     * a new ArrayList first means repeated calls, from newInstance and from loadData, never
     * duplicate entries.
     */
    private fun parseLinks() {
        val linksArray: ArrayList<String>? =
            offerObject?.get("links") as ArrayList<String>?
        links = ArrayList()
        if (linksArray != null) {
            for (linkString in linksArray) {
                links?.add(linkString.createLink())
            }
        }
    }

    /**
     * Sets only the object and does not parse links; newInstance calls parseLinks right after it.
     */
    fun setOfferObject(parseObject: ParseObject?) {
        offerObject = parseObject
    }

    /**
     * Returns at once when there is no offer object and does nothing when it has no photo.
     * Otherwise it downloads the photo bytes in the background, decodes them, writes a PNG into
     * the cache, and opens a share chooser with the image and a text line.
     */
    fun loadPhotoInBackground(activity: Activity) {
        val obj = offerObject ?: return  // early return keeps it non-null after
        val photo = obj.getParseFile("photo")
        // Saves the downloaded photo to the cache and shares it with the offer text
        photo?.getDataInBackground { bytes, _ ->
            try {
                val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val imagesFolder = File(activity.cacheDir, "myimages")
                imagesFolder.mkdirs()
                val file: File
                val fileOutputStream: FileOutputStream
                // The file name is keyed by objectId, so sharing the same offer again overwrites
                // one file instead of adding new ones.
                file = File(imagesFolder.toString() + "/offer" + obj.objectId + ".png")
                fileOutputStream = FileOutputStream(file)
                // PNG is lossless, so the quality value of 100 is ignored by Bitmap.compress.
                image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.close()

                val imagesFolder2 = File(activity.cacheDir, "myimages")
                // The authority must match a FileProvider declared by the app, and the cache
                // folder must be one that provider exposes; otherwise getUriForFile throws.
                val contentUri = FileProvider.getUriForFile(
                    activity,
                    "com.raldalix.support.FreeHourFileProvider",
                    File(imagesFolder2, "/offer" + obj.objectId + ".png")
                )
                // The shared text is the outlet name plus the subtitle, or an empty string when
                // there is no subtitle.
                val TEXT_TO_SHARE: String? =
                    "Check out this new offer by " + obj.getString("outletName") + " on the FreeHour App! " + if (obj.getString("subtitle") != null) obj.getString(
                        "subtitle"
                    ) else ""
                if (contentUri != null) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    // Read permission on the content URI lets the receiving app open the cached
                    // image without storage access.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.setDataAndType(contentUri, activity.contentResolver.getType(contentUri))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, TEXT_TO_SHARE)
                    activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"))
                }
            } catch (ex: Exception) {
                Log.e("Share", "Crashed while sharing image")
            }
        }
    }


    /**
     * Only valid URLs open. NEW_TASK lets the viewer activity start in its own task.
     */
    override fun onLinkSelected(link: Link) {
        if (link.link != null && URLUtil.isValidUrl(link.link)) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link.link)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }
    }

    /**
     * The title bar is removed before the dialog content is set, since requestFeature must come
     * before the window's content exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as owner removes the callback when the fragment is
        // destroyed. Back matches the close button: go back in the view model when an offer is
        // shown, otherwise dismiss.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(viewModel.offerItem != null) {
                    viewModel.navigateBack()
                } else {
                    dismiss()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // The fragment is set both as the binding's viewModel variable and as its fragment, and
        // OfferViewModel is the offer handler. With lifecycleOwner set, binding expressions follow
        // LiveData changes.
        val binding: OfferBaseBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_offer, container, false)
        binding.setViewModel(this)
        binding.setFragment(this)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setOfferHandler(viewModel)
        rootView = binding.root
        // A transparent window background lets the layout's own background and corners show
        // through.
        getDialog()?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        coverView = rootView?.findViewById(R.id.coverImageView)
        iconView = rootView?.findViewById(R.id.iconView)
        titleTextView = rootView?.findViewById(R.id.titleView)
        daysTextView = rootView?.findViewById(R.id.daysView)
        subtitleTextView = rootView?.findViewById(R.id.subtitleView)
        descriptionTextView = rootView?.findViewById(R.id.descriptionView)
        facebookButton = rootView?.findViewById(R.id.facebookButton)
        websiteButton = rootView?.findViewById(R.id.websiteButton)
        rateButton = rootView?.findViewById(R.id.rateButton)
        closeButton = rootView?.findViewById(R.id.closeButton)
        closeButton?.setOnClickListener {
            if(viewModel.offerItem != null) {
                viewModel.navigateBack()
            } else {
                dismiss()
            }
        }

        // loadData must run after every view lookup above, since it writes into those fields.
        // trackOfferScreen runs after it so that offerItem is already copied from the shared
        // state.
        loadData()
        trackOfferScreen()
        return rootView
    }

    /**
     * The window is sized to match the parent here in onStart because the dialog window only
     * exists once the dialog has been created.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Sets the object and parses its links before the fragment is shown, so links is filled for
     * the first binding.
     */
    companion object {
        @JvmStatic
        fun newInstance(offer: ParseObject): OfferFragment {
            val fragment = OfferFragment()
            fragment.setOfferObject(offer)
            fragment.parseLinks()
            return fragment
        }
    }


}
