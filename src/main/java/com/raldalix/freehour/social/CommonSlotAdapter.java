/*
 * Shows the group's shared free slots as rounded blue cards in a RecyclerView: the day, the start
 * and end time, how many members are free, and the contact names of those members. The list passed
 * in has three states. A null list shows one "Loading..." row, an empty list shows one "No common
 * slots." row, and a filled list shows one card per slot. getItemCount and onBindViewHolder must
 * agree on these states. A click hands the bound position back to the caller's SlotClickListener.
 */
package com.raldalix.freehour.social;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.raldalix.freehour.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

public class CommonSlotAdapter extends RecyclerView.Adapter<CommonSlotAdapter.SlotViewHolder> {

    /**
     * The caller's list reference is kept as is. A null list means still loading and an empty list
     * means nothing was found, and both states render as a single placeholder row.
     */
    private final List<ParseObject> slots;
    private final SlotClickListener clickListener;
    private Context context;

    /**
     * Receives the adapter position the cell had when it was bound, so the caller looks the slot
     * up in its own list.
     */
    public interface SlotClickListener {
        public void onSlotClick(int position);
    }

    public CommonSlotAdapter(Context context, List<ParseObject> items, int headerHeight, SlotClickListener clickListener) {
        slots = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_member_cell, parent, false);
        return new SlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SlotViewHolder holder, final int position) {

        // A new background is built on every bind. The eight radii are x/y pairs for the four
        // corners, so each corner is rounded by 25 pixels.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(context, R.color.colorBlueAccent)); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadii(new float[]{25, 25, 25, 25, 25, 25, 25, 25});
        holder.containerView.setBackground(gd);


        // These early returns depend on getItemCount reporting 1 for a null or empty list, so
        // position 0 here never indexes into the list.
        if(slots==null) {
            holder.titleView.setText("Loading...");
            holder.membersView.setText("");
            return;
        }
        if(slots.size()==0){
            holder.titleView.setText("No common slots.");
            holder.membersView.setText("");
            return;
        }

        // The holder keeps the bound slot so later code working with the holder can reach the
        // object behind the cell.
        holder.slot = slots.get(position);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured at bind time, not one looked up at click time.
                clickListener.onSlotClick(position);
            }
        });

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Start and end pass through DateUtils.roundToNextSlot, the same rounding the finder
        // applies when matching. The stored times may be narrowed raw times, so the shown times
        // are the rounded ones.
        Date start = DateUtils.roundToNextSlot(holder.slot.getDate("start"));
        Date end = DateUtils.roundToNextSlot(holder.slot.getDate("end"));
        String timestring = sdf.format(start)+"-"+sdf.format(end);
        holder.timeView.setText( timestring);
        // noOfTimesMatched counts the slot's own owner plus each other member that matched, so a
        // pairing of two people reads "2 members free".
        holder.titleView.setText(holder.slot.getInt("noOfTimesMatched")+" members free");
        int day = holder.slot.getInt("day");
        // Day index 0 is Monday through 4 for Friday. Any other value, weekends included, leaves
        // the day label blank.
        switch(day){
            case 0: {
                holder.dayView.setText("Monday");
                break;
            }
            case 1 : {
                holder.dayView.setText("Tuesday");
                break;
            }
            case 2 : {
                holder.dayView.setText("Wednesday");
                break;
            }
            case 3 : {
                holder.dayView.setText("Thursday");
                break;
            }
            case 4 : {
                holder.dayView.setText("Friday");
                break;
            }
            default: {
                holder.dayView.setText("");
                break;
            }
        }
        // Names are joined with ", " in list order, and members without "contact_person" are
        // skipped without leaving a stray comma. For example, [Ann, no contact, Ben] gives "Ann,
        // Ben".
        ArrayList<ParseObject> members = (ArrayList<ParseObject>) holder.slot.get("members");
        String membersstr = "";
        if(members!=null) {
            for (int i = 0; i < members.size(); i++) {
                // A failing entry is logged and skipped, so one bad member does not blank the
                // whole line.
                try {
                    ParseObject friend1 = (ParseObject) members.get(i);
                    if (friend1.has("contact_person")) {
                        String contact = friend1.getString("contact_person");
                        if (!membersstr.equals(""))
                            membersstr = membersstr + ", ";
                        membersstr = membersstr + contact;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        holder.membersView.setText(membersstr);

    }

    @Override
    public int getItemCount() {
        // One row is reserved for the loading or empty placeholder.
        if(slots==null || slots.size()==0)
            return 1;
        return slots.size();
    }

    /**
     * Caches the cell's views once per inflated view so that binding does not repeat the
     * findViewById lookups.
     */
    public class SlotViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView titleView, timeView, dayView, membersView;
        public final RelativeLayout containerView;
        public ParseObject slot;

        public SlotViewHolder(View view) {
            super(view);
            rootView = view;
            containerView = view.findViewById(R.id.containerView);
            titleView = view.findViewById(R.id.toptitle);
            membersView = view.findViewById(R.id.membersView);
            dayView = view.findViewById(R.id.daytitle);
            timeView = view.findViewById(R.id.timeView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleView.getText() + "'";
        }
    }
}
