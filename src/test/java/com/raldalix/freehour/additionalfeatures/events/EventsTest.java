/*
 * Two tests save Event rows to the backend, open EventsActivity and check what it lists by reading
 * EventRepository's static filteredEvents through titles() and realTitles(). Every title and
 * location carries this instance's run suffix, so rows left by earlier runs never match the
 * assertions. The first test also follows the click into EventPagerActivity, whose pages are
 * searched for title views by pageTitles.
 */
package com.raldalix.freehour.additionalfeatures.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.parse.ParseObject;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Browse the events (featured and upcoming, search, location filter) and swipe through an event's pages. */
public class EventsTest extends AppTestCase {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own random suffix.
     */
    private final String run = UUID.randomUUID().toString();

    @Test
    public void listsFeaturedAndUpcomingEventsAndOpensOne() throws Exception {
        event("Featured " + run, true, "Valletta " + run);
        event("Upcoming " + run, false, "Sliema " + run);

        EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        waitFor(() -> titles().contains("Upcoming " + run));
        List<String> titles = titles();
        // Featured events are expected ahead of upcoming ones in the filtered list.
        assertTrue(titles.indexOf("Featured " + run) < titles.indexOf("Upcoming " + run));

        // Clicks the last featured event and captures the intent the activity starts instead of
        // running it.
        activity.onEventClick(EventRepository.featuredEvents.get(EventRepository.featuredEvents.size() - 1));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventPagerActivity.class.getName(), open.getComponent().getClassName());
        EventPagerActivity pager = Robolectric.buildActivity(EventPagerActivity.class, open).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        // The pager opens on the index the repository recorded for the clicked event.
        assertEquals(EventRepository.selectedIndex, pages.getCurrentItem());
        waitFor(() -> pageTitles(pages).contains("Featured " + run));
    }

    @Test
    public void searchAndLocationFilterNarrowTheList() throws Exception {
        event("Concert " + run, false, "Gozo " + run);
        event("Party " + run, false, "Mdina " + run);
        EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        waitFor(() -> titles().contains("Party " + run));

        ((EditText) activity.findViewById(R.id.searchView)).setText("concert " + run);
        assertTrue(titles().contains("Concert " + run));
        assertTrue(!titles().contains("Party " + run));

        ((EditText) activity.findViewById(R.id.searchView)).setText("");
        activity.onLocationSelected("Mdina " + run);
        // realTitles drops the header rows, so exactly the Mdina event remains.
        assertEquals(List.of("Party " + run), realTitles());
        // Choosing the all-locations label lifts the location filter again.
        activity.onLocationSelected(activity.getString(R.string.all_locations));
        assertTrue(titles().contains("Concert " + run));
    }

    /**
     * Depth-first walk collecting the text of every view with id titleView, so titles on all
     * laid-out pages are found, not only on the current one.
     */
    private static List<String> pageTitles(ViewGroup group) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == R.id.titleView) titles.add(((TextView) child).getText().toString());
            if (child instanceof ViewGroup) titles.addAll(pageTitles((ViewGroup) child));
        }
        return titles;
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ParseObject event : EventRepository.filteredEvents) {
            titles.add(event.getString("title"));
        }
        return titles;
    }

    /**
     * Like titles() but skips rows whose isHeader is true; a missing flag reads as false.
     */
    private static List<String> realTitles() {
        List<String> titles = new ArrayList<>();
        for (ParseObject event : EventRepository.filteredEvents) {
            if (!event.getBoolean("isHeader")) titles.add(event.getString("title"));
        }
        return titles;
    }

    private static void event(String title, boolean featured, String location) throws Exception {
        ParseObject event = new ParseObject("Event");
        event.put("title", title);
        event.put("active", true);
        event.put("featured", featured);
        event.put("country", "malta");
        event.put("locationFilter", location);
        // Starts one day and ends two days ahead, so the event counts as upcoming; 86_400_000 ms
        // is one day.
        event.put("startDate", new Date(System.currentTimeMillis() + 86_400_000L));
        event.put("endDate", new Date(System.currentTimeMillis() + 2 * 86_400_000L));
        event.save();
    }
}
