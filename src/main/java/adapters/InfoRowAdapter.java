/*
 * Shows Feature items as rows of text, each a TextView built in code with an icon at its start.
 * iconFor turns the feature's IconType into a platform drawable, and setItems replaces the list
 * and redraws it.
 */
package adapters;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.timetable2.Feature;
import app.timetable2.IconType;

/**
 * Information rows of a detail screen: each feature's text after the icon of its type.
 */
public class InfoRowAdapter extends RecyclerView.Adapter<InfoRowAdapter.InfoRowViewHolder> {
    private List<Feature> items;

    public InfoRowAdapter(List<Feature> items) {
        this.items = items;
    }

    public void setItems(List<Feature> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public InfoRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 8 dp is converted to pixels using the screen density, for example 16 px at density 2,
        // and the same size is used for the padding and for the gap between icon and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setCompoundDrawablePadding(padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new InfoRowViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(InfoRowViewHolder holder, int position) {
        Feature feature = items.get(position);
        holder.textView.setText(feature.getText());
        // Relative drawables put the icon on the start edge, so it moves to the right in
        // right-to-left layouts; the other three sides get no drawable.
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconFor(feature.getIconType()), 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        // The constructor and setItems both accept null, and a null list shows no rows.
        return items != null ? items.size() : 0;
    }

    /**
     * The type must not be null, because a switch on a null enum throws; any value without its own
     * case gets the info icon.
     */
    private static int iconFor(IconType type) {
        switch (type) {
            case Location:
                return android.R.drawable.ic_menu_mylocation;
            case Time:
                return android.R.drawable.ic_menu_recent_history;
            case Person:
                return android.R.drawable.sym_contact_card;
            default:
                return android.R.drawable.ic_menu_info_details;
        }
    }

    static class InfoRowViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        InfoRowViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
