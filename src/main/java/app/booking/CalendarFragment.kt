/*
 * Shows a timetable screen backed by a TimetableViewModel. onCreateView inflates the data binding,
 * shows or hides the landscape-only week view, and wires observers and listeners before starting a
 * refresh and an advert load. The selected date flows both ways: calendar taps call setDate, the
 * view model's selected date scrolls both recyclers and moves the calendar widget, and a timetable
 * scroll that comes to rest selects the day shown. The lesson, add and who's-free dialogs lock
 * portrait while they are open. The lock is released in onResume when no user is set and when the
 * who's-free dialog is dismissed. setUser and setAutoScroll only reach the view model if they are
 * called before onCreateView.
 */
package app.booking

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.CalendarView
import android.widget.ImageButton
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import com.raldalix.data.models.TimeTableEntry
import com.raldalix.data.models.User
import com.raldalix.freehour.R
import app.timetable2.TimetableViewModel
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.scheduling.AdvertManager
import app.databinding.CalendarBinding
import base.BaseFragment
import errors.ErrorMessage
import app.base.Resource

class CalendarFragment : BaseFragment(), DismissListener {
    /**
     * Same view as binding.root; every findViewById lookup goes through it, so those lookups do
     * nothing before onCreateView.
     */
    private var rootView: View? = null
    /**
     * When non-null, tapping a lesson opens no dialog and onResume leaves the orientation as it
     * is; the value is also handed to the view model.
     */
    private var user: User? = null
    private var binding: CalendarBinding? = null

    override val viewModel: TimetableViewModel by viewModel()

    /**
     * Created once and kept across view recreations, so setupWeekView reuses the same child
     * fragment.
     */
    private var weekViewFragment: CalendarWeekFragment? = null

    /**
     * Set the first time the week view is shown in landscape and never reset.
     */
    private var weekViewAttached = false

    /**
     * Handed to viewModel.setAvailable in loadDataAndObservers; it is not read anywhere else.
     */
    private var autoScroll: Boolean? = true

    /**
     * Runs on the Timer thread from onDateChanged, so it posts back to the UI thread before
     * touching the RecyclerView; with no activity attached nothing happens.
     */
    private fun postScrollToNow() {
        activity?.runOnUiThread {
            scrollToSelected()
        }
    }

    /**
     * A day the user picked explicitly gets an animated scroll; a false or null flag jumps
     * straight to the position.
     */
    private fun scrollToSelected() {
        if (viewModel.getDaySelected().value == true) {
            binding?.timetableRecycler?.smoothScrollToPosition(viewModel.getSelectedDayIndex())
        } else {
            binding?.timetableRecycler?.scrollToPosition(viewModel.getSelectedDayIndex())
        }
    }

    /**
     * Waits until scrolling is idle, so a drag or fling selects only the day it comes to rest on,
     * not each day it passes.
     */
    private fun addScrollListener() {
        binding?.timetableRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                    return

                // With the PagerSnapHelper attached, the first completely visible item at rest is
                // the page that snapped into place.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                val position = layoutManager?.findFirstCompletelyVisibleItemPosition()
                if (position != null) {
                    viewModel.selectDayAt(position)
                }
            }
        })
    }

    private var onScrollIdle = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this)
            }
        }
    }

    /**
     * Makes the timetable recycler stop on one item at a time, so the idle position read in
     * addScrollListener matches a single day.
     */
    private fun attachSnapHelper() {
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding?.timetableRecycler)
    }

    /**
     * attachToRoot is false because onCreateView returns the root itself; using viewLifecycleOwner
     * makes the layout's LiveData bindings follow the view rather than the fragment.
     */
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CalendarBinding {
        val localBinding = DataBindingUtil.inflate<CalendarBinding>(
            inflater,
            R.layout.fragment_calendar,
            container,
            false)
        localBinding.setViewModel(viewModel)
        localBinding.lifecycleOwner = viewLifecycleOwner
        return localBinding
    }

    /**
     * Only stored here; it reaches the view model when loadDataAndObservers runs.
     */
    fun setUser(user: User?) {
        this.user = user
    }

    fun setAutoScroll(autoScroll: Boolean?) {
        this.autoScroll = autoScroll
    }

    /**
     * Called from WhosFreeDialog.onDestroy; releases the portrait lock set in onWhosFreeClicked.
     */
    override fun onWhosFreeDismissed() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Android delivers this only when the activity handles the change itself; otherwise the view
     * is recreated and onCreateView runs the same visibility check.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWeekViewVisibility()
    }

    // The week view is only shown in landscape
    private fun updateWeekViewVisibility() {
        // Reads the current resource configuration, so it works both from onCreateView and after a
        // rotation.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView?.findViewById<FragmentContainerView>(R.id.weekViewContainer)?.apply {
                visibility = View.VISIBLE

                if (!weekViewAttached) {
                    weekViewAttached = true

                    weekViewFragment?.selectedDay
                }
            }
        } else {
            rootView?.findViewById<FragmentContainerView>(R.id.weekViewContainer)?.visibility =
                View.GONE
        }
    }

    /**
     * The binding must exist before the visibility check and loadDataAndObservers, because both
     * look up views through rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        updateWeekViewVisibility()
        loadDataAndObservers()
        attachSnapHelper()
        return rootView
    }

    /**
     * An advert is requested only when a Parse user is logged in and the view model holds no user;
     * the result arrives in onAdvertLoaded.
     */
    private fun loadAdvert() {
        rootView?.let {
            val advertImageView: ImageView? = it.findViewById(R.id.advertImageView)
            if (advertImageView != null) {
                if (ParseUser.getCurrentUser() != null && viewModel.getUser() == null) {
                    AdvertManager.showRandomAdvert(context,
                                    "front",
                                    ParseUser.getCurrentUser()) { file: ParseFile?, o: ParseObject?, e: ParseException? ->
                        onAdvertLoaded(advertImageView, file, o, e)
                    }
                }
            }
        }
    }

    /**
     * A null file hides the image. Any throwable during display is printed rather than crashing
     * the screen.
     */
    private fun onAdvertLoaded(advertImageView: ImageView, file: ParseFile?, o: ParseObject?, e: ParseException?) {
        if (file == null) {
            advertImageView.visibility = View.GONE
            return
        }

        try {
            advertImageView.visibility = View.VISIBLE

            // With no activity or a finishing one, nothing is loaded, but the view has already
            // been made visible.
            if (activity != null && !requireActivity().isFinishing) {
                val glide = if (context != null) {
                    Glide.with(context!!)
                } else null

                if (file.url.endsWith(".gif") && glide != null) {
                    glide.asGif()
                }
                glide?.load(file.url)?.into(advertImageView)

                advertImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                advertImageView.setOnClickListener { v -> onAdvertClick(o, v) }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * The link must be non-empty and pass URLUtil.isValidUrl. The analytics event is logged only
     * while a context is attached; a title of "Summer" gives item name "Summer: Click" and item id
     * "id-Summer: Click".
     */
    private fun onAdvertClick(o: ParseObject?, v: View) {
        val link: String? = o!!.getString("url")
        if (link != null && link != "" && URLUtil.isValidUrl(link)) {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                                               "Choose browser of your choice"))
            if (context != null) {
                val name: String = o.getString("title") + ": Click"
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-$name")
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Advert Click")

                // Obtain the FirebaseAnalytics instance.
                val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())


                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            }
        }

    }


    /**
     * Runs before super so the host activity is still reachable; it leaves the activity locked in
     * portrait.
     */
    override fun onDestroy() {
        val activity = activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onDestroy()
    }

    /**
     * Runs on every view creation, so observers bind to the new viewLifecycleOwner. User and
     * autoScroll are handed over first, and observers are registered before refresh() so they see
     * the refresh's loading and error states.
     */
    private fun loadDataAndObservers() {
        viewModel.setUser(user)
        viewModel.setAvailable(autoScroll)
        observeError()
        observeLoading()
        observeSyncLoading()
        viewModel.getSyncViewModel().error.observe(viewLifecycleOwner, Observer(::onErrorEvent))
        viewModel.getSelectedDate().observe(viewLifecycleOwner, Observer(::onDateChanged))
        binding?.calendarView?.setOnDateChangeListener(::onCalendarDateChange)
        viewModel.getSelectedEntry().observe(viewLifecycleOwner, Observer(::onTimetableEntry))
        rootView?.findViewById<ImageButton>(R.id.addButton)?.setOnClickListener(::onAddClicked)
        rootView?.findViewById<Button>(R.id.whosFreeButton)?.setOnClickListener(::onWhosFreeClicked)
        setupWeekView()
        observeRefresh()
        viewModel.refresh()
        loadAdvert()

        addScrollListener()
    }

    /**
     * Resetting the error to null stops the same error from showing again when the observer
     * re-attaches; the null that this emits fails the guard.
     */
    private fun onErrorEvent(error: ErrorMessage?) {
        if (error != null) {
            showError(error.title, error.message)
            viewModel.getSyncViewModel().error.value = null
        }
    }

    /**
     * Passes this fragment as the DismissListener, so the portrait lock set here is released when
     * the dialog is destroyed.
     */
    private fun onWhosFreeClicked(view: View) {
        val activity = activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val dialog = WhosFreeDialog.newInstance(this)
        dialog.show(childFragmentManager, "whosfree")
    }

    /**
     * The date strip scrolls at once. The timetable scroll is delayed 100 ms on a separate Timer
     * thread, then posted back to the UI thread by postScrollToNow.
     */
    private fun onDateChanged(it: Date?) {
        if (it != null) {
            binding?.dateRecycler?.smoothScrollToPosition(viewModel.getSelectedDayIndex())
            val timer = Timer("TimetableScroll", false)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    postScrollToNow()
                }
            }, 100)
            binding?.calendarView?.date = it.time
        }
    }

    /**
     * CalendarView passes a zero-based month, which matches Calendar.set. Hours and minutes become
     * 0, but seconds and milliseconds keep their values from getInstance.
     */
    private fun onCalendarDateChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth, 0, 0)
        val date = calendar.time
        viewModel.setDate(date)
    }

    /**
     * Null entries are ignored, and a lesson dialog opens only when no user is set.
     */
    private fun onTimetableEntry(it: TimeTableEntry?) {
        it?.let {
            if (user == null) {
                val activity = activity
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                LessonDialogFragment.newInstance(it, this).show(childFragmentManager, "lessondialog")
            }
        }
    }

    private fun onAddClicked(view: View) {
        val activity = activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The first argument is null and the selected date may be null if none has been set yet.
        AddLessonDialogFragment.newInstance(null, viewModel.getSelectedDate().value, this).show(childFragmentManager, "addlessondialog")
    }

    /**
     * replace rather than add, so repeated calls after view recreation leave exactly one week
     * fragment in the container; nothing happens if the layout lacks the container.
     */
    private fun setupWeekView() {
        val container: FragmentContainerView? = rootView?.findViewById(R.id.weekViewContainer)
        if (container != null) {
            if (weekViewFragment == null) {
                weekViewFragment = CalendarWeekFragment.newInstance(viewModel)
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.weekViewContainer, weekViewFragment!!)
            transaction.commit()
        }

    }

    private fun observeRefresh() {
        viewModel.getSyncViewModel().events.observe(viewLifecycleOwner, { onRefreshEvent(it) })
    }

    /**
     * Any sync event that carries non-null data reloads the timetable; events with null data are
     * ignored.
     */
    private fun onRefreshEvent(it: Resource) {
        if (it.data != null) {
            viewModel.loadTimeTable()
        }
    }

    private fun observeSyncLoading() {
        viewModel.getSyncViewModel().isLoading.observe(viewLifecycleOwner, { onLoadingChanged(it) })
    }

    /**
     * Copies the sync loading flag, null included, into this view model's isLoading so the bound
     * layout reflects sync progress.
     */
    private fun onLoadingChanged(it: Boolean?) {
        viewModel.isLoading.value = it
    }

    /**
     * Without a user the orientation lock is released on every resume; with a user, the last
     * requested orientation stays.
     */
    override fun onResume() {
        super.onResume()
        if (user == null) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
