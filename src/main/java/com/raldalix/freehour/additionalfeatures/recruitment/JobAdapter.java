/*
 * Binds a list of Parse job records into rows that show a title, an employer and an image loaded
 * with Glide. The constructor casts the given context to OnJobClickListener, so whoever creates
 * the adapter must implement it. Tapping a row passes that record's objectId to the listener. The
 * adapter keeps the list reference it was given and reads it on every bind.
 */
package com.raldalix.freehour.additionalfeatures.recruitment;

import imageloading.ImageLoadOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;

import java.util.List;

public class JobAdapter extends RecyclerView.Adapter <JobAdapter.JobViewHolder> {

private OnJobClickListener listener;
private List<ParseObject> jobs;
private Context context;

public JobAdapter(Context context, List<ParseObject> jobs) {
    this.jobs = jobs;
    this.context = context;
    // Throws ClassCastException at construction if the context does not implement
    // OnJobClickListener; JobsListActivity implements it.
    listener = (OnJobClickListener) context;
}

@Override
public void onBindViewHolder(JobViewHolder holder, int position) {
    // Any exception while binding is printed and swallowed, so one bad record leaves its row
    // partly filled instead of crashing the list.
    try {
        final ParseObject job = jobs.get(position);
        holder.titleView.setText(job.getString("title"));
        holder.employerView.setText(job.getString("employer"));

        // An uploaded image takes precedence over the external image URL
        ParseFile imageFile = (ParseFile)job.getParseFile("image");
        String imageUrl = job.getString("imageUrl");
        // With both a file and an imageUrl, the file's URL is used; with neither, url stays null
        // and Glide is still asked to load it.
        String url = imageFile != null ? imageFile.getUrl() : imageUrl;
        if(url != null){
            url = url.replace("http://","https://");
        }
        Glide.with(context).load(url).apply(ImageLoadOptions.defaultOptions()).into(holder.iconView);
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the captured final job, so each row reports the record it was
                // bound with.
                listener.onJobSelected(job.getObjectId());
            }
        });
    } catch (Throwable e) {
        e.printStackTrace();
    }
}

@Override
public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_cell, parent, false);
    return new JobViewHolder(view);
}

@Override
public int getItemCount() {
    // A null list counts as empty, so the RecyclerView shows no rows.
    if (jobs != null) {
        return jobs.size();
    } else {
        return 0;
    }
}

/**
 * Looks up the job_cell views once per holder so that binding does not repeat findViewById.
 */
public class JobViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView employerView;
    public final ImageView iconView;
    public final RelativeLayout containerView;


    public JobViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.jobTitle);
        employerView = view.findViewById(R.id.employer);
        iconView = view.findViewById(R.id.jobIcon);
        containerView = view.findViewById(R.id.jobContiner);
    }
}

public interface OnJobClickListener {
    void onJobSelected(String categoryId);
}

}
