/*
 * Exposes the start and end clock containers and the TimePicker of a time-editing layout, and
 * declares the setter that binds an AddMissedLectureViewModel to it. The constructor passes the
 * binding component, root view and local field count to ViewDataBinding first, because Java
 * requires the superclass constructor to run before these final fields are assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.sysavia.viewmodels.AddMissedLectureViewModel;

public abstract class TimeEditorBinding extends ViewDataBinding {
    /**
     * This class never assigns mViewModel, so it stays null until a subclass sets it.
     */
    protected AddMissedLectureViewModel mViewModel;
    public final ConstraintLayout endClockLayout;
    public final ConstraintLayout startClockLayout;
    public final TimePicker timePicker;

    protected TimeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton, ConstraintLayout endClockLayout, ImageView endClockImageView
        , ConstraintLayout startClockLayout, ConstraintLayout pickerContainer
        , CardView pickerCard, ImageView startClockImageView, TimePicker timePicker
        , TextView titleTextView, ConstraintLayout venueButton, ImageView venue_chevron
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endClockLayout = endClockLayout;
        this.startClockLayout = startClockLayout;
        this.timePicker = timePicker;
    }
    public abstract void setTimeViewModel(AddMissedLectureViewModel ViewModel);

}
