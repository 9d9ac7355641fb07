/*
 * Lists job categories held as string maps with the keys name, objectId and image. Each row shows
 * the name and a drawable looked up by the image value. A tap passes the category's objectId and
 * name to the listener, which is the context cast to OnJobTypeClickListener.
 */
package com.raldalix.freehour.additionalfeatures.recruitment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.HashMap;

public class JobTypeAdapter extends RecyclerView.Adapter <JobTypeAdapter.JobTypeViewHolder> {

private OnJobTypeClickListener listener;
private ArrayList<HashMap<String,String>> items;

public JobTypeAdapter(Context context, ArrayList<HashMap<String,String>> items) {
    this.items = items;
    // The cast throws ClassCastException if the context does not implement OnJobTypeClickListener.
    this.listener = (OnJobTypeClickListener) context;
}

@Override
public void onBindViewHolder(JobTypeViewHolder holder, int position) {
    // Any error during binding is printed and swallowed, leaving the row as far as it got.
    try {
        holder.titleView.setText(items.get(position).get("name"));
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lambda reads items at the position captured when the row was bound.
                listener.onJobTypeClick(items.get(position).get("objectId"),items.get(position).get("name"));
            }
        });

        // The item's "image" value names a drawable resource
        Context context = holder.iconView.getContext();
        // getIdentifier turns a name such as "ic_retail" into the id of R.drawable.ic_retail in
        // this package, and returns 0 when no drawable has that name.
        int id = context.getResources().getIdentifier(items.get(position).get("image"), "drawable", context.getPackageName());
        holder.iconView.setImageResource(id);

    } catch (Throwable e) {
        e.printStackTrace();
    }
}

@Override
public JobTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_type_cell, parent, false);
    return new JobTypeViewHolder(view);
}

@Override
public int getItemCount() {
    // A null list counts as empty.
    if (items != null) {
        return items.size();
    } else {
        return 0;
    }
}

/**
 * Caches the job_type_cell views for reuse across binds.
 */
public class JobTypeViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView iconView;
    public final RelativeLayout containerView;


    public JobTypeViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.jobTitle);
        iconView = view.findViewById(R.id.jobIcon);
        containerView = view.findViewById(R.id.jobContiner);
    }
}

/**
 * Receives the chosen category's objectId and display name.
 */
public interface OnJobTypeClickListener {
    void onJobTypeClick(String jobCategoryId, String jobCategoryName);
}

}
