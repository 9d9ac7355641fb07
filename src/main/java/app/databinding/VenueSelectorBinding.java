/*
 * Gives typed access to the list, title and empty-state text of a venue-selection layout, and
 * declares the setter that binds a MissedLectureDetailViewModel to it. The constructor forwards
 * the binding component, root view and local field count to ViewDataBinding, then keeps three of
 * the views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.support.customviews.IconTextButton;
import app.sysavia.viewmodels.MissedLectureDetailViewModel;

public abstract class VenueSelectorBinding extends ViewDataBinding {
    /**
     * This class leaves mViewModel null, so only a subclass can assign it.
     */
    protected MissedLectureDetailViewModel mViewModel;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final TextView emptyText;

    protected VenueSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton, IconTextButton firstActionButton, IconTextButton secondActionButton
        , ConstraintLayout headerLayout, RecyclerView itemList, TextView emptyText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.titleText = titleText;
        this.emptyText = emptyText;
    }
    public abstract void setVenueViewModel(MissedLectureDetailViewModel ViewModel);

}
