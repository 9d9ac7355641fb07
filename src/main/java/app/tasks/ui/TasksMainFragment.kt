/*
 * Hosts two task lists, one with all tasks and one with completed tasks, and swaps which one fills
 * a single container; the screen also has a count badge, an add button, a close button and an
 * optional advert image. onCreateView builds both child lists and wires the views. onResume then
 * reloads both lists and shows the one matching currentFilter, so the lists must exist before
 * onResume runs. The child lists call back through the listener methods to update the badge or
 * reload a list, and the advert arrives asynchronously, showing or hiding the image when its
 * callback fires.
 */
package app.tasks.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.scheduling.AdvertManager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import com.raldalix.freehour.R
import com.raldalix.freehour.tasks.TaskEntryActivity
import com.raldalix.freehour.tasks.TaskManager
import com.raldalix.freehour.tasks.TasksFragment
import com.raldalix.support.customviews.IconTextButton

/**
 * Wrapper fragment for all tasks
 *
 */
class TasksMainFragment : Fragment(), TasksFragment.TasksFragmentListener {

    /**
     * Both lists are created once in onCreateView and swapped in the same container, never shown
     * side by side.
     */
    private var allTasksFragment: TasksFragment? = null
    private var completedTasksFragment: TasksFragment? = null

    /**
     * View references are null until onCreateView has inflated the layout.
     */
    private var advertImageView: ImageView? = null
    private var countBadgeText: TextView? = null
    private var badgeContainer: CardView? = null
    private var viewButton: IconTextButton? = null

    /**
     * Decides which list showFragment places in the container. It starts as ALL and flips in
     * onToggleFilterClicked.
     */
    private var currentFilter = TaskManager.TaskFilter.ALL

    /** Get Advert to show */
    private fun loadAdvert() {
        // Without a context the fragment is not attached, so no advert is requested.
        val context = context ?: return

        // Only a signed-in user gets an advert. Otherwise onAdvertLoaded never runs and the image
        // keeps the visibility set in the layout.
        if (ParseUser.getCurrentUser() != null) {
            AdvertManager.showRandomAdvert(context, "tasks", ParseUser.getCurrentUser()
            ) { file, advert, exception -> onAdvertLoaded(context, file, advert, exception) }
        }
    }

    private fun onAdvertLoaded(context: Context, file: ParseFile?, advert: ParseObject?, exception: ParseException?) {
        // The callback can arrive while the activity is finishing, so it is ignored then. A null
        // file hides the image, and the exception is not inspected.
        if (file != null && activity?.isFinishing == false) {
            advertImageView!!.visibility = View.VISIBLE

            val url = file.url
            val requestManager = Glide.with(this)
            if (url.endsWith(".gif")) {
                requestManager.asGif()
            }
            requestManager.load(file.url).into(advertImageView!!)
            advertImageView!!.scaleType = ImageView.ScaleType.FIT_CENTER

            advertImageView!!.setOnClickListener {
                openAdvert(advert!!, context)
            }
        } else {
            advertImageView!!.visibility = View.GONE
        }
    }

    private fun openAdvert(advert: ParseObject, context: Context) {
        val url = advert.getString("url")
        // Only a non-empty, valid URL is opened. Otherwise a click does nothing and logs no
        // analytics event.
        if (url != null && url != "" && URLUtil.isValidUrl(url)) {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(Intent.createChooser(i, "Choose browser of your choice"))

            //Analytics: Track Advert Clicks
            val value = advert.getString("title") + ": Click"
            // A title of "Sale" gives the item name "Sale: Click" and the id "id-Sale: Click".
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$value")
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Advert Click")
            val analytics = FirebaseAnalytics.getInstance(context)
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    //************************** STATE METHODS ************************/
    private fun showFragment() {
        childFragmentManager
                .beginTransaction()
                .apply {
                    // Filter values other than ALL and COMPLETE add no replace, so the commit
                    // leaves the container unchanged.
                    when (currentFilter) {
                        TaskManager.TaskFilter.ALL -> {
                            allTasksFragment?.let { replace(R.id.container, it) }
                        }
                        TaskManager.TaskFilter.COMPLETE -> {
                            completedTasksFragment?.let { replace(R.id.container, it) }
                        }
                        else -> {
                        }
                    }
                }
                .commit()
    }

    private fun onAddTaskClicked() {
        val context = context ?: return

        val intent = Intent(context, TaskEntryActivity::class.java)
                startActivity(intent)
    }

    private fun onToggleFilterClicked() {
        // The label names the list the button would switch to next. Switching to COMPLETE
        // therefore offers pending tasks.
        if (currentFilter == TaskManager.TaskFilter.ALL) {
            viewButton?.setButtonText(getString(R.string.view_pending_tasks))
            currentFilter = TaskManager.TaskFilter.COMPLETE
        } else {
            viewButton?.setButtonText(getString(R.string.view_completed_tasks))
            currentFilter = TaskManager.TaskFilter.ALL
        }

        showFragment()
    }

    private fun onCloseClicked() {
        activity?.finish()
    }

    //************************** TASKS FRAGMENT LISTENER METHODS ************************/
    override fun setTaskCount(count: Int) {
        // A count of zero or less hides the badge, while a count of 3 shows the text "3".
        if (count > 0) {
            badgeContainer?.visibility = View.VISIBLE
            countBadgeText?.text = "" + count
        } else {
            badgeContainer?.visibility = View.GONE
        }
    }

    /**
     * The type picks which list reloads. Both lists must already exist, because they are
     * dereferenced with !!.
     */
    override fun onFilterChanged(type: TaskManager.TaskFilter) {
        // Reload data
        if (type == TaskManager.TaskFilter.ALL) {
                        allTasksFragment!!.loadData()
        } else {
            completedTasksFragment!!.loadData()
        }
    }

    //************************** BASE FRAGMENT METHODS ************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.content_tasks_and_assignments, container, false)

        // Both lists get this fragment as listener, so their count and filter callbacks reach
        // setTaskCount and onFilterChanged.
        allTasksFragment = TasksFragment.newInstance(TaskManager.TaskFilter.ALL,
                this)
        completedTasksFragment = TasksFragment.newInstance(TaskManager.TaskFilter.COMPLETE,
                this)

        advertImageView = rootView.findViewById(R.id.advertImageView)
        badgeContainer = rootView.findViewById(R.id.badgeContainer)
        countBadgeText = rootView.findViewById(R.id.countBadgeText)
        // The advert is requested only after advertImageView is found, because onAdvertLoaded
        // dereferences it with !!.
        loadAdvert()

        rootView.findViewById<View>(R.id.addNewTaskButton)?.setOnClickListener { onAddTaskClicked() }

        val viewButton = rootView.findViewById<IconTextButton>(R.id.viewButton)
        viewButton?.setOnClickListener { onToggleFilterClicked() }
        // Kept so onToggleFilterClicked can change the button label later.
        this.viewButton = viewButton

        rootView.findViewById<View>(R.id.closeButton)?.setOnClickListener { onCloseClicked() }

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Both lists reload on every resume, so toggling shows fresh data. showFragment then
        // places the list matching the remembered filter.
        allTasksFragment!!.loadData()
        completedTasksFragment!!.loadData()
        showFragment()
    }
}
