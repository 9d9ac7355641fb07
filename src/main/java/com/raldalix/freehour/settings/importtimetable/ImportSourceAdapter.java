/*
 * Backs a RecyclerView of Google import settings: two toggle rows whose state comes from boolean
 * fields on the current Parse user, one row per calendar object in a JSON array, and a final
 * remove-account row. Each toggle or tap is only forwarded to the ImportSourceListener, and the
 * adapter never writes these settings itself. The selected-calendar icons come from the ID list
 * passed to updateData. updateData replaces that list and the calendar array without notifying the
 * RecyclerView, so callers must trigger the refresh themselves.
 */
package com.raldalix.freehour.settings.importtimetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImportSourceAdapter extends RecyclerView.Adapter<ImportSourceAdapter.SourceViewHolder> {

    private JSONArray calendars;
    private ImportSourceListener listener;
    private Context context;
    /**
     * Starts empty, so every calendar row shows the unselected icon until updateData supplies IDs;
     * updateData keeps the caller's list reference rather than this one.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Callbacks carry only the user's action. The host has to persist the change and call
     * updateData with new state for the rows to change.
     */
    public interface ImportSourceListener {
        void onSyncChanged(boolean checked);
        void onRemoveAccount();
        void onSyncNotificationsChanged(boolean checked);
        void onCalendarSelected(JSONObject calendar);
    }

    public class SourceViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final Switch checkSwitch;
        public final ImageView iconView;
        public final View rootView;
        public SourceViewHolder(View v) {
            super (v);
            rootView = v;
            titleView = v.findViewById(R.id.emailTextView);
            checkSwitch = v.findViewById(R.id.emailSwitch);
            iconView = v.findViewById(R.id.iconView);
        }
    }

    public ImportSourceAdapter(Context c, JSONArray data, ImportSourceListener listener) {
        this.calendars = data;
        this.listener = listener;
        this.context = c;
    }

    @Override
    public void onBindViewHolder(final SourceViewHolder holder, int position) {

        // Rows: sync toggle, notification toggle, one row per calendar, then the remove-account row
        if (calendars==null) {
            holder.titleView.setText(R.string.no_emails);
            holder.checkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    listener.onCalendarSelected(null);
                }
            });
        }
        else if (position==0) {
            boolean syncEnabled = ParseUser.getCurrentUser().getBoolean("enableGoogleSync");
            holder.titleView.setText(R.string.google_sync);
            // A recycled holder may come from a calendar or remove-account row, so their click
            // handler is cleared here.
            holder.rootView.setOnClickListener(null);
            // The old listener is removed before setChecked so that restoring the stored state on
            // a recycled view does not report a change the user never made.
            holder.checkSwitch.setOnCheckedChangeListener(null);
            holder.checkSwitch.setChecked(syncEnabled);
            holder.checkSwitch.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_google_source));
            holder.checkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    listener.onSyncChanged(b);
                }
            });
        }
        else if (position==1) {
            boolean syncEnabled = ParseUser.getCurrentUser().getBoolean("enableGoogleSyncNotifications");
            holder.titleView.setText(R.string.event_update_notifications);
            holder.rootView.setOnClickListener(null);
            holder.checkSwitch.setOnCheckedChangeListener(null);
            holder.checkSwitch.setChecked(syncEnabled);
            holder.checkSwitch.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_google_source));
            holder.checkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    listener.onSyncNotificationsChanged(b);
                }
            });
        }
        else if (position==2+calendars.length()) {
            holder.titleView.setText(R.string.remove_google_account);
            // Hiding the switch is undone by the explicit VISIBLE in the two toggle rows when a
            // holder is reused.
            holder.checkSwitch.setVisibility(View.GONE);
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_account));
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRemoveAccount();
                }
            });
        }
        else {
            try {
                // Subtracting the two toggle rows maps the adapter position to the array index, so
                // position 2 reads calendar 0.
                final JSONObject calendar = calendars.getJSONObject(position-2);
                holder.titleView.setText(calendar.getString("summary"));

                String calendarId = calendar.getString("id");

                holder.checkSwitch.setVisibility(View.GONE);
                // The unselected icon is set first on every bind because a recycled view may still
                // show the selected one; the loop below overrides it on a match.
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar_unselected));

                // Compares the calendar's "id" string against each selected ID; duplicates in the
                // list just set the same icon again.
                for (String id: this.selectedIds) {
                    if (calendarId.equals(id)) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar_selected));
                    }
                }

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole JSON object is handed over; the adapter does not update
                        // selectedIds itself.
                        listener.onCalendarSelected(calendar);
                    }
                });
            }
            catch (Exception e) {
                // A calendar missing "summary" or "id" throws here, and the row keeps whatever was
                // set before the failing call.
                e.printStackTrace();
            }
        }
    }

    @Override
    public SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View contactView = inflater.inflate(R.layout.fragment_calendar_item, parent, false);

        SourceViewHolder viewHolder = new SourceViewHolder(contactView);
        return viewHolder;
    }

    public void updateData(JSONArray data, ArrayList<String> selectedIds) {
        this.calendars = data;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getItemCount() {
        // Two toggle rows, one per calendar and the remove row; a null array yields an empty list.
        if (calendars!=null) return 2 + calendars.length() + 1;
        return 0;
    }

}
