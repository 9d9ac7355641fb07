/*
 * Shows one event, a Parse object, as a pager page. newInstance keeps the event both in a field
 * and in the fragment arguments, and onCreateView falls back to the arguments when the field is
 * empty, as after the system rebuilds the fragment. The view is filled with the title,
 * description, days until start, cover and round logo, and any missing date or image is skipped.
 * The event is then recorded as seen through AdvertManager.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.scheduling.AdvertManager;

/**
 * One page of the event pager: the event's cover, logo, title, days until it starts and description.
 */
public class EventPageFragment extends Fragment {
    private ParseObject event;

    public static EventPageFragment newInstance(ParseObject event) {
        EventPageFragment fragment = new EventPageFragment();
        fragment.event = event;
        Bundle args = new Bundle();
        // The arguments copy survives recreation; the field alone is empty when the fragment is
        // rebuilt from saved state.
        args.putParcelable("event", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_page, container, false);
        if (event == null && getArguments() != null) {
            event = getArguments().getParcelable("event");
        }
        // Without an event, the layout is returned unfilled and nothing is marked as seen.
        if (event == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.titleView)).setText(event.getString("title"));
        ((TextView) view.findViewById(R.id.descriptionView)).setText(event.getString("description"));
        Date startDate = event.getDate("startDate");
        if (startDate != null) {
            // Counts whole days, truncated toward zero: a start 36 hours ahead gives 1, one 20
            // hours ahead gives 0, and a past start gives a negative count; any count of 0 or less
            // reads as today.
            long days = TimeUnit.DAYS.convert(startDate.getTime() - new Date().getTime(), TimeUnit.MILLISECONDS);
            ((TextView) view.findViewById(R.id.daysView)).setText(days <= 0 ? getString(R.string.today)
                    : days + " " + getString(R.string.space_days));
        }
        ParseFile cover = event.getParseFile("cover");
        if (cover != null) {
            Glide.with(this).load(cover.getUrl()).into((ImageView) view.findViewById(R.id.coverImageView));
        }
        ParseFile logo = event.getParseFile("logo");
        if (logo != null) {
            Glide.with(this).load(logo.getUrl()).apply(RequestOptions.circleCropTransform())
                    .into((ImageView) view.findViewById(R.id.iconView));
        }
        // Runs on every view creation that has an event, so coming back to the page marks the
        // event again.
        AdvertManager.markEventSeen(event, requireContext());
        return view;
    }
}
