/*
 * Shows location names as a tappable list and reports the tapped name to a listener. The names are
 * kept in the arguments so the list can be rebuilt when the fragment is recreated.
 */
package app.filters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the locations (the first being all locations) to filter a list of events or offers by.
 */
public class EventsFilterDialog extends DialogFragment {
    private List<String> locations;
    private EventsFilterDialogListener listener;

    public interface EventsFilterDialogListener {
        void onLocationSelected(String location);
    }

    public static EventsFilterDialog newInstance(Context context, List<String> locations, EventsFilterDialogListener listener) {
        EventsFilterDialog dialog = new EventsFilterDialog();
        dialog.locations = locations;
        dialog.listener = listener;
        Bundle args = new Bundle();
        // Fields set here are lost when the system recreates the fragment, so the names are also
        // copied into the arguments; the listener cannot be stored that way.
        args.putStringArrayList("locations", new ArrayList<>(locations));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the fields are null. The names come back from the arguments, and the
        // listener is the activity if it implements the interface.
        if (locations == null && getArguments() != null) {
            locations = getArguments().getStringArrayList("locations");
        }
        if (listener == null && getActivity() instanceof EventsFilterDialogListener) {
            listener = (EventsFilterDialogListener) getActivity();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.filter_by_location)
                .setItems(locations.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) {
                        listener.onLocationSelected(locations.get(which));
                    }
                })
                .create();
    }
}
