/*
 * Sets up the summer offers screen by configuring a fragment-scoped filter view model from
 * navigation arguments and two activity-shared view models, then binding it to the layout.
 * onCreateView inflates the binding, runs loadDataAndObservers, and logs an analytics event.
 * loadDataAndObservers reads views through rootView, so it only works after the binding exists.
 * Back presses go to the view model instead of the default back handling. Once layout is done, the
 * weekday strip scrolls to the button of the selected day.
 */
package com.raldalix.freehour.lanronia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.google.firebase.analytics.FirebaseAnalytics
import com.raldalix.freehour.R
import app.databinding.RecurrenceEditorBinding
import app.selection.SelectableGroupDialog
import app.lanronia.CareersFilterViewModel
import app.lanronia.OfferSelectionViewModel
import app.lanronia.Weekday
import navargs.SummerOffersArgs
import banner.BannerViewModel
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SummerOffersFragment : BaseFragment() {

    private val navArgs: SummerOffersArgs by navArgs()

    /**
     * sharedViewModel resolves this from the activity scope, so other fragments in the same
     * activity see the same instance.
     */
    private val secondaryViewModel: BannerViewModel by sharedViewModel()

    private val offersState: OfferSelectionViewModel by sharedViewModel()
    /**
     * Unlike the two shared models, this one is scoped to this fragment and is recreated with it.
     */
    override val viewModel: CareersFilterViewModel by viewModel()

    private var rootView: View? = null
    /**
     * Both are null until onCreateView runs and are read through safe calls.
     */
    private var binding: RecurrenceEditorBinding? = null

    /**
     * The layout is inflated without attaching it to the container, and the binding observes data
     * with the view lifecycle.
     */
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RecurrenceEditorBinding {
        val binding = DataBindingUtil.inflate<RecurrenceEditorBinding>(inflater, R.layout.fragment_summer_offers, container, false)
        binding.setRecurrenceViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the callback is enabled from the start and tied to this fragment's lifecycle,
        // every back press while the fragment is active calls navigateBack.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.navigateBack()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must come before loadDataAndObservers, which finds its buttons through rootView.
        this.binding = inflateBinding(inflater, container)
        this.rootView = binding?.root
        loadDataAndObservers()
        trackScreenView()
        return rootView
    }

    private fun trackScreenView() {
        // Nothing is logged while the fragment has no context.
        context?.let {
            val pageTitle = "Summer Offers Screen"
            val params = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "id-$pageTitle")
                putString(FirebaseAnalytics.Param.ITEM_NAME, pageTitle)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Summer Mode")
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
        }
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()
        // These values are all assigned before start() is called, so they are set by the time it
        // runs.
        viewModel.brandsEnabled = navArgs.brandsEnabled
        viewModel.isLocationsEnabled = navArgs.locationsEnabled
        viewModel.selectedOffer.value = offersState.selectedOffer
        viewModel.secondaryViewModel = secondaryViewModel
        viewModel.offerState = offersState
        viewModel.start()
        // The dialog takes the brands value at click time, not at setup, and both buttons use the
        // same dialog tag.
        rootView?.findViewById<View>(R.id.searchBrandsButton)?.setOnClickListener { SelectableGroupDialog(viewModel.brands.value, viewModel).show(childFragmentManager, "selectablegroupsdialog") }
        rootView?.findViewById<View>(R.id.searchLocationsButton)?.setOnClickListener { SelectableGroupDialog(viewModel.locations.value, viewModel).show(childFragmentManager, "selectablegroupsdialog") }
        // If no day is selected, the return leaves loadDataAndObservers, so no scroll is
        // scheduled.
        rootView?.findViewById<HorizontalScrollView>(R.id.daysScrollView)?.let { daysView ->
            val selectedDay = viewModel.selectedDay.value ?: return
            val visibleDayButton: Button? = when (selectedDay) {
                Weekday.Monday -> rootView?.findViewById(R.id.mondayButton)
                Weekday.Tuesday -> rootView?.findViewById(R.id.tuesdayButton)
                Weekday.Wednesday -> rootView?.findViewById(R.id.wednesdayButton)
                Weekday.Thursday -> rootView?.findViewById(R.id.thursdayButton)
                Weekday.Friday -> rootView?.findViewById(R.id.fridayButton)
                Weekday.Saturday -> rootView?.findViewById(R.id.saturdayButton)
                Weekday.Sunday -> rootView?.findViewById(R.id.sundayButton)
            }
            // Posting waits until the strip has been laid out. Before that, the button's left and
            // top would still be 0.
            daysView.post { scrollToSelectedDay(visibleDayButton, daysView) }
        }
    }

    companion object {
        // Scrolls the day strip to the selected day's button, or to the start if there is none.
        private fun scrollToSelectedDay(scrollToButton: Button?, daysScrollView: HorizontalScrollView) {
            // The offsets are relative to the button's parent. For example, a button at left 480
            // scrolls the strip to x 480.
            val buttonX = scrollToButton?.left ?: 0
            val buttonY = scrollToButton?.top ?: 0
            daysScrollView.scrollTo(buttonX, buttonY)
        }
    }
}
