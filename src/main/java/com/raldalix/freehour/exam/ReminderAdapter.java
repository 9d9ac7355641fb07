/*
 * Fills reminder_cell rows with each reminder Pair's label. A row whose pair is found in the
 * selected list gets a light grey background and a visible check mark, and any other row gets
 * white with the mark hidden. The adapter does not change the selection itself: a tap on a row
 * only hands that row's pair to the listener. The listener is expected to update the list, pass it
 * to setSelected and call notifyDataSetChanged.
 */
package com.raldalix.freehour.exam;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.R;

import java.util.ArrayList;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    private ArrayList<Pair> reminders;
    /**
     * This is matched with indexOf, so membership depends on Pair equality and not on object
     * identity.
     */
    private ArrayList<Pair> selected;
    private OnReminderClickListener listener;
    private Context context;

    public ReminderAdapter(Context context, ArrayList<Pair> reminders, ArrayList<Pair> selected, OnReminderClickListener listener) {
        this.reminders = reminders;
        this.listener = listener;
        this.selected = selected;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, final int position) {

        try {
            final Pair reminder = reminders.get(position);

            // The label must be a String. Another type makes the cast throw, and the catch below
            // only prints it, so the row keeps whatever the recycled view last showed.
            String title = (String) reminder.first;
            holder.title.setText(title);

            // Both branches set the background and the check mark because views are recycled.
            // Without the white branch, a reused view would keep a previous row's grey highlight.
            if (selected.indexOf(reminder) < 0) {
                holder.cell.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
            else {
                holder.cell.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGrey));
                holder.checkMark.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on every bind so that a recycled cell reports its current
            // pair and not the one it was first bound to.
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onReminderClicked(reminder);
                }
            });

        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_cell, parent, false);
        return new ReminderViewHolder(view);
    }

    /**
     * Only the reference is replaced here. The caller must call notifyDataSetChanged afterwards
     * for the rows to reflect it.
     */
    public void setSelected(ArrayList<Pair> selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {

        // A null reminder list is shown as an empty list rather than failing.
        if (reminders != null) {
            return reminders.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Looks up the cell views once per inflated row. The ids must exist in reminder_cell, or the
     * fields are null and binding fails inside the catch.
     */
    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout cell;
        public final ImageView checkMark;
        public final TextView title;

        public ReminderViewHolder(View view) {
            super(view);

            cell = view.findViewById(R.id.reminderCell);
            title = view.findViewById(R.id.titleView);
            checkMark = view.findViewById(R.id.checkMark);
        }
    }

    public interface OnReminderClickListener {
        void onReminderClicked(Pair reminder);
    }

}
