/*
 * Abstract data-binding base for a free-slots layout: the constructor passes the binding
 * component, root view and local field count to ViewDataBinding and keeps the list, colour layout
 * and subject text as public final views. Subclasses implement setViewModel, and the
 * LessonViewModel is held in the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.timetable2.LessonViewModel;

public abstract class FreeSlotsBinding extends ViewDataBinding {

    // variables
    protected LessonViewModel viewModel;
    // views
    public final RecyclerView freeSlotsList;
    public final ConstraintLayout colorLayout;
    public final TextView subjectText;


    protected FreeSlotsBinding(Object bindingComponent,
                               View root, int localFieldCount
            , ImageButton closeButton
            , RecyclerView freeSlotsList
            , ConstraintLayout colorLayout
            , TextView subjectText
    ) {
        super(bindingComponent, root, localFieldCount);
        // Each view reference is stored as given, with no null check, so a null argument leaves
        // that field null.
        this.freeSlotsList = freeSlotsList;
        this.colorLayout = colorLayout;
        this.subjectText = subjectText;

    }

    /**
     * Sets the viewModel.
     */
    public abstract void setViewModel(LessonViewModel viewModel);
}
