/*
 * Shows the event list, headers included, in a RecyclerView with two row kinds: header rows with a
 * section title, and event rows with a title, days until start, logo, cover and a click target.
 * getItemViewType tells them apart by the isHeader flag EventRepository puts on its header
 * objects, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The
 * adapter keeps whatever list setEvents gives it, so callers call notifyDataSetChanged afterwards,
 * as EventsActivity does.
 */
package com.raldalix.freehour.additionalfeatures.events;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;
import com.raldalix.support.RoundedImageView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view type ids; onCreateViewHolder treats any value other than TYPE_EVENT as a
     * header.
     */
    private int TYPE_EVENT = 0;
    private int TYPE_HEADER = 1;

    private List<ParseObject> events;
    private Context context;
    private OnEventClickListener listener;

    public EventsAdapter(Context context, List<ParseObject> events, OnEventClickListener listener) {
        this.context = context;
        this.events = events;
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the caller triggers the redraw.
     */
    public void setEvents(List<ParseObject> events) {
        this.events = events;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (events == null) {
            return 0;
        }

        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Real events have no isHeader value, and ParseObject.getBoolean gives false for a missing
        // key, so they become event rows.
        if (events != null && events.get(position) != null &&
                events.get(position).getBoolean("isHeader")) {
            return TYPE_HEADER;
        }

        return TYPE_EVENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the view type and the holder class are checked before the cast.
        if (holder.getItemViewType() == TYPE_EVENT && holder instanceof EventViewHolder) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;

            if (events != null && events.size() > 0) {
                ParseObject event = events.get(position);

                if (event.getString("title") != null) {
                    String title = event.getString("title");
                    eventViewHolder.titleView.setText(title);
                }

                if (event.getDate("startDate") != null) {
                    // TimeUnit.DAYS.convert truncates toward zero, so a start less than a full day
                    // away, or already past, reads as today. For example, 36 hours ahead gives 1
                    // day, while 20 hours ahead gives 0 and shows today.
                    long diff = event.getDate("startDate").getTime() - new Date().getTime();
                    long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                    if (days <= 0) {
                        eventViewHolder.daysView.setText(R.string.today);
                    }
                    else {
                        eventViewHolder.daysView.setText(days + " " + context.getString(R.string.space_days));
                    }
                }

                if (event.getParseFile("logo") != null) {
                    ParseFile file = event.getParseFile("logo");
                    // Glide loads the logo from its file URL and crops it to a circle. When there
                    // is no logo, INVISIBLE hides it but keeps its space in the row layout.
                    Glide.with(context).load(file.getUrl()).apply(RequestOptions.circleCropTransform())
                            .into(eventViewHolder.logoView);

                    eventViewHolder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    eventViewHolder.logoView.setVisibility(View.VISIBLE);
                }
                else {
                    eventViewHolder.logoView.setVisibility(View.INVISIBLE);
                }

                if (event.getParseFile("cover") != null) {
                    ParseFile file = event.getParseFile("cover");
                    Glide.with(context).load(file.getUrl()).into(eventViewHolder.coverView);
                    eventViewHolder.coverView.setVisibility(View.VISIBLE);
                }
                else {
                    // With no cover, the view is cleared to transparent, so a reused row does not
                    // keep another event's image.
                    eventViewHolder.coverView.setImageResource(android.R.color.transparent);
                }

                // setClipToOutline exists only from Lollipop on; it clips the container's content
                // to its outline.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eventViewHolder.offerContainer.setClipToOutline(true);
                }

                // The listener is set on every bind and captures this position's event, so a
                // reused row reports the event it now shows.
                eventViewHolder.offerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onEventClick(event);
                    }
                });
            }
        }
        else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // A header row shows its title only when the object and its title exist.
            if (events.get(position) != null && events.get(position).getString("title") != null) {
                String title = events.get(position).getString("title");
                headerViewHolder.titleView.setText(title);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_EVENT) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_event_item, viewGroup, false);
            return new EventViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.cell_header, viewGroup, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * Looks up an event row's views once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {

        public final RoundedImageView logoView;
        public final TextView daysView;
        public final ImageView coverView;
        public final TextView titleView;
        public final RelativeLayout offerContainer;

        public EventViewHolder(View view) {
            super(view);

            logoView = view.findViewById(R.id.outletIcon);
            daysView = view.findViewById(R.id.daysView);
            coverView = view.findViewById(R.id.featuredImage);
            titleView = view.findViewById(R.id.outletTitle);
            LinearLayout badgeContainer = view.findViewById(R.id.badgeContainer);
            TextView badge = view.findViewById(R.id.badge);
            offerContainer = view.findViewById(R.id.offerContainer);
        }

        @Override
        public String toString() {
            return super.toString() + "";
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.titleView);
        }

        @Override
        public String toString() {
            return super.toString() + "";
        }
    }

    /**
     * EventsActivity implements this callback to store the tapped event and open the pager.
     */
    interface OnEventClickListener {
        void onEventClick(ParseObject event);
    }
}
