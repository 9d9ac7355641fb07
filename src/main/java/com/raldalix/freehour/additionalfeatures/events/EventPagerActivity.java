/*
 * Shows a swipeable pager of events, one EventPageFragment per page, with dot tabs and a close
 * button. It reads its data from the static lists and the selected index in EventRepository, which
 * EventsActivity fills before starting it. The page list is featured events followed by upcoming
 * events, the same order EventsActivity uses to compute selectedIndex, so the two places must
 * build it alike.
 */
package com.raldalix.freehour.additionalfeatures.events;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.parse.ParseObject;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.List;

import fragments.EventPageFragment;

public class EventPagerActivity extends androidx.appcompat.app.AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    EventPagerAdapter adapter;
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_pager);

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabDots);
        // The dots are linked to the pager before the adapter is set; with autoRefresh true, they
        // follow later adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);

        // Headers are left out, so page positions count only real events. For example, two
        // featured and three upcoming events give five pages, and the first upcoming event is at
        // index 2.
        List<ParseObject> pagerEvents = new ArrayList<>();
        pagerEvents.addAll(EventRepository.featuredEvents);
        pagerEvents.addAll(EventRepository.upcomingEvents);

        adapter = new EventPagerAdapter(getSupportFragmentManager(), pagerEvents);
        viewPager.setAdapter(adapter);
        // EventsActivity.onEventClick sets this index from the same featured-then-upcoming order
        // built above.
        viewPager.setCurrentItem(EventRepository.selectedIndex);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Creates one fragment per position on demand. FragmentPagerAdapter keeps created fragments in
     * the fragment manager, so getItem runs only for a page that has no fragment yet.
     */
    public static class EventPagerAdapter extends FragmentPagerAdapter {

        List<ParseObject> events;

        public EventPagerAdapter(FragmentManager fm, List<ParseObject> events) {
            super(fm);
            // Holds the caller's list reference, so getCount and getItem see that list as it is.
            this.events = events;
        }

        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public Fragment getItem(int position) {
            ParseObject event = events.get(position);
            return EventPageFragment.newInstance(event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button closes the pager, the same as the close button.
        switch (item.getItemId()) {
            // Respond to the action bar's home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
