/*
 * Shows a week calendar whose two RecyclerViews (tags 0 and 1) and two NestedScrollViews (tags 2
 * and 3) are kept scrolling in step. onCreateView inflates the data-binding layout, then
 * loadDataAndObservers tags the views, fills scrollViews and attaches the listeners. Touch
 * listeners record which view the user last touched (selectedDay, lastTouchedTag), and the scroll
 * listeners copy movement only from that view, so mirrored scrolls don't bounce back.
 * scheduleInitialScroll is public and must be called from outside once the views exist.
 */
package app.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.timetable2.TimetableViewModel
import com.raldalix.freehour.R
import app.databinding.FragmentCalendarWeekViewBinding
import timeline.TimeCellAdapter

class CalendarWeekFragment : Fragment() {

    private var binding: FragmentCalendarWeekViewBinding? = null
    private var rootView: View? = null
    var viewModel: TimetableViewModel? = null
    /**
     * -1 means no scroll view has been touched yet, so onSlotsTouch skips the fling call on the
     * first touch.
     */
    private var lastTouchedTag = -1
    /**
     * Order matters: index 0 is the slots view (tag 2) and index 1 is the time view (tag 3).
     * scrollChangeListener and onSlotsTouch both index by that order.
     */
    private var scrollViews = ArrayList<NestedScrollView>()
    /**
     * Holds the tag (0 or 1) of the RecyclerView touched last. It starts at 1, so the slots list
     * drives the days list before any touch.
     */
    var selectedDay = 1

    // Mirrors the scroll of the list tagged as selected onto the other list (tags 0 and 1)
    private val scrollSyncListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val tag = recyclerView.tag as Int
            // The mirrored scrollBy fires onScrolled on the target list too, but its tag differs
            // from selectedDay, so it isn't forwarded again.
            if (tag == selectedDay) {
                for (i in 0..1) {
                    if (i != recyclerView.tag as Int) {
                        rootView?.findViewWithTag<View>(i)?.let { targetRecyclerView ->
                            (targetRecyclerView as? RecyclerView)?.scrollBy(dx, dy)
                        }
                    }
                }
            }
        }
    }

    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Only records which list the gesture started on; returning false leaves the touch to
            // the list itself.
            selectedDay = rv.tag as Int
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // No operation needed here
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // No operation needed here
        }
    }

    private fun scrollToInitialPosition() {
        val timeScroll = rootView?.findViewById<NestedScrollView>(R.id.timeScrollView) ?: return
        val slotsScroll = rootView?.findViewById<NestedScrollView>(R.id.slotsScrollView) ?: return

        // Place 8AM at the top
        val hour = 8
        // Assumes the child spans 24 equal hours; for example, a height of 2400 px gives 100 px
        // per hour and scrollY 800. Integer division truncates the per-hour height.
        val scrollY = hour * (timeScroll.getChildAt(0).height / 24)
        timeScroll.scrollBy(0, scrollY)
        slotsScroll.scrollBy(0, scrollY)
    }

    // Copies the vertical position of the touched scroll view (tags 2 and 3) to the other one
    private val scrollChangeListener = View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        val tag = v.tag as Int
        if (tag == lastTouchedTag) {
            // withIndex maps tag 2 to index 0 and tag 3 to index 1, matching the insertion order
            // of scrollViews.
            for ((index, i) in (2..3).withIndex()) {
                if (i != tag) {
                    scrollViews[index].scrollTo(0, scrollY)
                }
            }
        }
    }

    private fun onSlotsTouch(view: View, event: MotionEvent): Boolean {
        val tag = view.tag as Int
        if (lastTouchedTag != -1 && lastTouchedTag != tag) {
            // Picks the previously touched view by tag (2 gives index 0, otherwise 1) and passes
            // it zero velocity before the new view takes over.
            scrollViews[if (lastTouchedTag == 2) 0 else 1].fling(0)
        }
        lastTouchedTag = tag
        // Returning false lets the scroll view handle the touch normally.
        return false
    }

    private val touchListener = View.OnTouchListener { view, event ->
        onSlotsTouch(view, event)
    }

    private fun setupRecyclerViews() {
        val daysRecyclerView = rootView?.findViewById<RecyclerView>(R.id.daysRecyclerView) ?: return
        val slotsRecyclerView = rootView?.findViewById<RecyclerView>(R.id.slotsRecyclerView) ?: return

        daysRecyclerView.tag = 0
        slotsRecyclerView.tag = 1

        daysRecyclerView.addOnScrollListener(scrollSyncListener)
        slotsRecyclerView.addOnScrollListener(scrollSyncListener)

        daysRecyclerView.addOnItemTouchListener(itemTouchListener)
        slotsRecyclerView.addOnItemTouchListener(itemTouchListener)
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCalendarWeekViewBinding {
        return DataBindingUtil.inflate<FragmentCalendarWeekViewBinding>(inflater, R.layout.fragment_calendar_week_view, container, false).apply {
            // viewModel is only set through newInstance, so a fragment created any other way binds
            // null here.
            setViewModel(this@CalendarWeekFragment.viewModel)
            lifecycleOwner = this@CalendarWeekFragment.viewLifecycleOwner
        }
    }

    private fun loadDataAndObservers() {
        val timeRecyclerView = rootView?.findViewById<RecyclerView>(R.id.timeRecyclerView)
        timeRecyclerView?.adapter = TimeCellAdapter()

        val slotsRecyclerView = rootView?.findViewById<RecyclerView>(R.id.slotsRecyclerView)
        // Caps the pool for view type 0 at 7 recycled views.
        slotsRecyclerView?.recycledViewPool?.setMaxRecycledViews(0, 7)

        // Cleared first so a recreated view hierarchy doesn't leave stale views at indices 0 and
        // 1.
        scrollViews.clear()

        rootView?.findViewById<NestedScrollView>(R.id.slotsScrollView)?.apply {
            tag = 2
            setOnScrollChangeListener(scrollChangeListener)
            setOnTouchListener(touchListener)
            scrollViews.add(this)
        }

        rootView?.findViewById<NestedScrollView>(R.id.timeScrollView)?.apply {
            tag = 3
            setOnScrollChangeListener(scrollChangeListener)
            setOnTouchListener(touchListener)
            scrollViews.add(this)
        }

        setupRecyclerViews()
    }

    fun scheduleInitialScroll() {
        // The delay lets layout measure the scroll view's child first; scrollToInitialPosition
        // reads its height, and a height of 0 would give a scroll of 0.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            scrollToInitialPosition()
        }, 100)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        return rootView
    }

    companion object {
        /**
         * Passes the shared view model in through a property rather than fragment arguments.
         */
        fun newInstance(viewModel: TimetableViewModel): CalendarWeekFragment {
            return CalendarWeekFragment().apply {
                this.viewModel = viewModel
            }
        }
    }
}
