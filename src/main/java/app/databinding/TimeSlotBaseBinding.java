/*
 * Abstract data-binding base for a layout with a time picker: it exposes a constraint layout, a
 * date label and a time picker as final fields, and leaves binding an AddLessonViewModel to a
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.timetable2.AddLessonViewModel;

public abstract class TimeSlotBaseBinding extends ViewDataBinding {
    /**
     * Nothing in this class assigns it, so it is left for the concrete subclass's setViewModel to
     * store.
     */
    protected AddLessonViewModel viewModel;
    public final ConstraintLayout rootLayout;
    public final TextView pickedDateTextView;
    public final TimePicker timePicker;


    protected TimeSlotBaseBinding(Object bindingComponent, View root, int localFieldCount
            , View dividerView, LinearLayout innerLayout, ImageButton applyButton, ConstraintLayout constraintLayout, ImageView iconImageView, ImageView roundedArrowImageView, TextView pickedDateTextView, TimePicker timePicker1, TextView validTimeTextView, ConstraintLayout viewTimePicker, ImageView imageView2) {
        // ViewDataBinding gets the first three arguments and must be constructed before the final
        // view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        // rootLayout is the constraintLayout argument, not the root view.
        this.rootLayout = constraintLayout;
        this.pickedDateTextView = pickedDateTextView;
        this.timePicker = timePicker1;
    }
    public abstract void setViewModel(AddLessonViewModel viewModel);

}
