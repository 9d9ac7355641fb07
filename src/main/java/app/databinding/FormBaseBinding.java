/*
 * Base binding for a venue entry form. The constructor forwards root and field count to
 * ViewDataBinding and keeps the two text inputs callers read, while subclasses implement
 * setViewModel to attach a VenueViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.timetable2.VenueViewModel;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final EditText primaryInput;
    public final EditText secondaryInput;
    protected VenueViewModel viewModel;

    protected FormBaseBinding(Object obj, View root, int localFieldCount, View view, LinearLayout errorLl,
                              ImageButton venueIcon, CardView venueName, TextView address, TextView onlineVenue,
                              EditText venueNameTextInput, TextView earlyDate, EditText venueLink,
                              LinearLayout lateDate) {
        super(obj, root, localFieldCount);
        // The venue name input becomes primaryInput and the venue link input becomes
        // secondaryInput.
        this.primaryInput = venueNameTextInput;
        this.secondaryInput = venueLink;
    }

    /**
     * The parameter is nullable, so implementations must cope with the form's model being cleared.
     */
    public abstract void setViewModel(@Nullable VenueViewModel venueViewModel);
}
