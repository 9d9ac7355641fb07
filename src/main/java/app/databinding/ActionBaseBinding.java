/*
 * Holds the view references for an event action panel driven by a CloseEventViewModel; subclasses
 * supply the binding logic and may fill the protected view model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.raldalix.support.customviews.IconTextButton;

import app.timetable2.CloseEventViewModel;

public abstract class ActionBaseBinding extends ViewDataBinding {
    public final IconTextButton actionButton;
    protected CloseEventViewModel viewModel;

    protected ActionBaseBinding(Object obj, View root, int localFieldCount, ImageButton cancelButton,
                                IconTextButton editButton, IconTextButton shareButton, CardView menuContainer,
                                IconTextButton saveButton, IconTextButton moreButton, IconTextButton attendeesButton,
                                IconTextButton deleteButton, TextView statusText) {
        super(obj, root, localFieldCount);
        // Of all the views passed in, only the one given as deleteButton is kept, and callers
        // reach it through actionButton.
        this.actionButton = deleteButton;
    }
}
