package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.support.customviews.IconTextButton;
import sysavia.VenueSelectorViewModel;

public abstract class VenueSelectorBinding extends ViewDataBinding {
    protected VenueSelectorViewModel mViewModel;
    public final RecyclerView itemList;
    public final TextView titleText;

    protected VenueSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton, IconTextButton firstActionButton, IconTextButton secondActionButton
        , ConstraintLayout headerLayout, RecyclerView itemList, TextView emptyText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.titleText = titleText;
    }
    public abstract void setVenueViewModel(VenueSelectorViewModel ViewModel);

}
