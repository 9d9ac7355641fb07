/*
 * Abstract data-binding base for a calendar screen layout: the constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then keeps the layout's views in
 * public final fields that callers read directly. Some fields are second names for a view object
 * already held by another field, so a change made through either name shows up on the same
 * on-screen view. Subclasses implement setViewModel, and the TimetableViewModel is held in the
 * protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.timetable2.TimetableViewModel;

public abstract class CalendarBinding extends ViewDataBinding {

    // variables
    protected TimetableViewModel viewModel;
    // views
    public final ImageView headerImage;
    public final CalendarView calendarView;
    public final RecyclerView timetableList;
    public final ConstraintLayout contentLayout;
    public final Button todayButton;
    public final RecyclerView eventList;
    public final ImageButton addButton;
    public final Button whosFreeButton;
    public final RecyclerView timetableRecycler;
    public final RecyclerView dateRecycler;


    protected CalendarBinding(Object bindingComponent,
                              View root, int localFieldCount
            , ImageButton settingsButton
            , ImageView headerImage
            , CardView calendarCardView
            , CalendarView calendarView
            , RecyclerView timetableList
            , ConstraintLayout contentLayout
            , Button todayButton
            , RecyclerView eventList
            , FragmentContainerView eventGameFragmentContainer
            , Button errorRetryButton
    ) {
        // The superclass is set up before any view field is assigned, and each final field is then
        // assigned once, with no null checks on the arguments.
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
        this.calendarView = calendarView;
        this.timetableList = timetableList;
        this.contentLayout = contentLayout;
        this.todayButton = todayButton;
        this.eventList = eventList;
        // addButton takes the view passed as settingsButton, and whosFreeButton takes the one
        // passed as errorRetryButton, so the field names do not match the parameter names.
        this.addButton = settingsButton;
        this.whosFreeButton = errorRetryButton;
        // timetableRecycler and dateRecycler hold the very same RecyclerView instances as
        // timetableList and eventList, not separate lists, so an adapter set on one is seen
        // through the other.
        this.timetableRecycler = timetableList;
        this.dateRecycler = eventList;

    }

    /**
     * Sets the viewModel.
     */
    public abstract void setViewModel(TimetableViewModel viewModel);
}
