/*
 * Abstract data-binding base for a career category layout. It exposes an action button, two
 * RecyclerViews, the root layout and a title as final fields. A concrete subclass binds a
 * LessonViewModel that callers supply through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.timetable2.LessonViewModel;

public abstract class CareerCategoryBinding extends ViewDataBinding {
    @NonNull
    public final com.raldalix.support.customviews.IconTextButton actionButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsRecyclerView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondRecyclerView;
    @NonNull
    public final android.widget.TextView titleView;

    /**
     * The subclass reads this value while binding. It stays null until a subclass implementation
     * of setViewModel assigns it.
     */
    protected LessonViewModel viewModel;

    protected CareerCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.raldalix.support.customviews.IconTextButton actionButton
            , android.widget.ImageButton closeButton
            , androidx.recyclerview.widget.RecyclerView itemsRecyclerView
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , androidx.recyclerview.widget.RecyclerView secondRecyclerView
            , android.widget.TextView titleView
    ) {
        // The superclass records the root view and sizes its tracking of observable local fields
        // from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor copies these references unchanged, so the NonNull markers hold only if
        // callers pass non-null views.
        this.actionButton = actionButton;
        this.itemsRecyclerView = itemsRecyclerView;
        this.rootLayout = rootLayout;
        this.secondRecyclerView = secondRecyclerView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(LessonViewModel viewModel);

}
