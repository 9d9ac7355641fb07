/*
 * Lists the user's groups as rounded blue cards in a RecyclerView, each with the group name and
 * its members' contact names. The list passed in has three states. A null list shows one
 * "Loading..." row, an empty list shows one "No Groups Yet" row, and a filled list shows one card
 * per group. getItemCount and onBindViewHolder must agree on these states. A tap hands the bound
 * position to the caller's GroupClickListener.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {

    /**
     * The caller's list reference is kept, with null meaning still loading and an empty list
     * meaning no groups.
     */
    private final List<ParseObject> groups;
    private final GroupClickListener clickListener;
    private Context context;

    public interface GroupClickListener {
        public void onGroupClick(int position);
    }

    public GroupListAdapter(Context context, List<ParseObject> items, int headerHeight, GroupClickListener clickListener) {
        groups = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_cell, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(context, R.color.colorBlueAccent)); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadii(new float[]{25, 25, 25, 25, 25, 25, 25, 25});
        holder.containerView.setBackground(gd);


        // Safe at position 0 only because getItemCount reports a single placeholder row for a null
        // or empty list.
        if(groups==null) {
            holder.titleView.setText("Loading...");
            holder.subtitleView.setText("");
            return;
        }
        if(groups.size()==0){
            holder.titleView.setText("No Groups Yet");
            holder.subtitleView.setText("");
            return;
        }

        // The holder keeps the bound group so later code working with the holder can reach it.
        holder.group = groups.get(position);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this cell was bound.
                clickListener.onGroupClick(position);
            }
        });

        holder.titleView.setText(holder.group.getString("name"));
        // Names come out in reverse member order, and members without "contact_person" are
        // skipped. For example, [Ann, Ben, Cy] reads "Cy, Ben, Ann".
        ArrayList<ParseObject> members = (ArrayList<ParseObject>) holder.group.get("members");
        String membersstr = "";
        if(members!=null) {
            // reverse a copy so the group's own list keeps its order across rebinds
            members = new ArrayList<>(members);
            Collections.reverse(members);
            for (int i = 0; i < members.size(); i++) {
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
        holder.subtitleView.setText(membersstr);

    }

    @Override
    public int getItemCount() {
        // One row is reserved for the loading or empty placeholder.
        if(groups==null || groups.size()==0)
            return 1;
        return groups.size();
    }

    /**
     * Looks up the cell's views once when the cell is inflated, and later binds reuse these
     * references.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView titleView, subtitleView;
        public final RelativeLayout containerView;
        public ParseObject group;

        public GroupViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.toptitle);
            subtitleView = view.findViewById(R.id.subtitleView);
            containerView = view.findViewById(R.id.containerView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleView.getText() + "'";
        }
    }
}
