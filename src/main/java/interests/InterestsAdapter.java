/*
 * Binds each interest to a recycled checkbox row whose tick mirrors the item's selected flag. A
 * click writes the new tick back into the item first, then passes the row's position to the
 * listener, if there is one.
 */
package interests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.raldalix.freehour.R;

import java.util.List;

/**
 * One checkbox row per interest; ticking one tells the listener (none while the list is loading).
 */
public class InterestsAdapter extends ArrayAdapter<InterestData.InterestItem> {

    public interface InterestClickListener {
        void onInterestClicked(int pos);
    }

    /**
     * Row layout; it must contain a view with id checkBox.
     */
    private final int resource;
    private final InterestClickListener listener;

    public InterestsAdapter(Context context, int resource, List<InterestData.InterestItem> items, InterestClickListener listener) {
        super(context, resource, items);
        this.resource = resource;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        InterestData.InterestItem item = getItem(position);
        CheckBox checkBox = view.findViewById(R.id.checkBox);
        checkBox.setText(item.name);
        checkBox.setChecked(item.selected);
        // Replaced on every bind, so a reused row never updates the item it showed before.
        checkBox.setOnClickListener(v -> {
            item.selected = checkBox.isChecked();
            if (listener != null) {
                listener.onInterestClicked(position);
            }
        });
        return view;
    }
}
