/*
 * Holds the events screens' state in static fields and fills it from the Parse backend. loadEvents
 * queries featured events and then, inside that query's callback, upcoming events. It builds
 * allEvents as one flat list in which a header object comes before each non-empty section, and it
 * also keeps each section without headers in featuredEvents and upcomingEvents. The filter methods
 * rebuild filteredEvents from those lists for the list screen, while selectedEvent, selectedIndex
 * and selectedLocation carry the user's choice between screens. allEvents, featuredEvents and
 * upcomingEvents stay null until loadEvents runs, so the filters and getLocations depend on it
 * having run.
 */
package com.raldalix.freehour.additionalfeatures.events;

import android.content.Context;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.scheduling.InterestUtils;

public class EventRepository {

    /**
     * Holds headers plus featured and then upcoming events, each section in query order.
     */
    public static List<ParseObject> allEvents;
    /**
     * Holds what the list screen shows; after loading, or after the all-locations filter, it is
     * the same list object as allEvents.
     */
    public static List<ParseObject> filteredEvents = new ArrayList<>();
    public static List<ParseObject> featuredEvents;
    public static List<ParseObject> upcomingEvents;
    public static ParseObject selectedEvent;
    public static String selectedLocation;
    /**
     * Gives a position in the header-free featured-then-upcoming list; it is 0 until an event is
     * tapped.
     */
    public static int selectedIndex = 0;

    /**
     * Keeps every header and each event whose locationFilter equals location exactly, so events
     * without a locationFilter are dropped. Headers stay even when no event under them matches.
     */
    public static void filterByLocation(Context context, String location) {
        filteredEvents = new ArrayList<>();

        // The all-locations label shares allEvents instead of copying it, so the result is every
        // event with its headers.
        if (location.equals(context.getString(R.string.all_locations))) {
            filteredEvents = allEvents;
            return;
        }

        for (ParseObject event : allEvents) {
            if (event.getBoolean("isHeader")) {
                filteredEvents.add(event);
            }
            else {
                if (event.getString("locationFilter") != null &&
                        event.getString("locationFilter").equals(location)) {
                    filteredEvents.add(event);
                }
            }
        }
    }

    /**
     * Matches a case-insensitive substring of the title across featuredEvents and upcomingEvents,
     * so any location filter is not carried over and headers are rebuilt. For example, a search
     * for "jazz" that matches one upcoming event yields only the upcoming header and that event.
     */
    public static void filterBySearch(Context context, String search) {
        filteredEvents = new ArrayList<>();

        // An empty search restores everything, copied into a new list.
        if (search.equals("")) {
            filteredEvents.addAll(allEvents);
            return;
        }

        // headerIndex counts the matches in the current section. A header is added just before the
        // first match, so a section with no matches gets no header.
        int headerIndex = 0;
        for (ParseObject event : featuredEvents) {
            if (event.getString("title") != null &&
                    event.getString("title").toLowerCase().contains(search.toLowerCase())) {

                if (headerIndex == 0) {
                    // This object only carries the header flag and a title for EventsAdapter.
                    // getItemViewType picks header rows by that isHeader flag.
                    ParseObject headerEvent = new ParseObject("");
                    headerEvent.put("isHeader", true);
                    headerEvent.put("title", context.getString(R.string.featured_events));
                    filteredEvents.add(headerEvent);
                }
                headerIndex++;

                filteredEvents.add(event);
            }
        }

        headerIndex = 0;
        for (ParseObject event : upcomingEvents) {
            if (event.getString("title") != null &&
                    event.getString("title").toLowerCase().contains(search.toLowerCase())) {

                if (headerIndex == 0) {
                    ParseObject headerEvent = new ParseObject("");
                    headerEvent.put("isHeader", true);
                    headerEvent.put("title", context.getString(R.string.upcoming_events));
                    filteredEvents.add(headerEvent);
                }
                headerIndex++;

                filteredEvents.add(event);
            }
        }
    }

    /**
     * Clears all lists, then runs the two queries one after the other, so featured events always
     * come before upcoming ones in allEvents. The callback fires once, after the second query
     * finishes, and receives allEvents.
     */
    public static void loadEvents(Context context, EventsCallback callback) {
        allEvents = new ArrayList<>();
        filteredEvents = new ArrayList<>();
        featuredEvents = new ArrayList<>();
        upcomingEvents = new ArrayList<>();

        queryFeaturedEvents(new EventsCallback() {
            @Override
            public void onEventsLoaded(List<ParseObject> events) {
                // A null or empty result adds no featured section, and the upcoming query still
                // runs.
                if (events != null && events.size() > 0) {
                    ParseObject headerEvent = new ParseObject("");
                    headerEvent.put("isHeader", true);
                    headerEvent.put("title", context.getString(R.string.featured_events));
                    allEvents.add(headerEvent);

                    allEvents.addAll(events);
                    featuredEvents.addAll(events);
                }

                queryUpcomingEvents(new EventsCallback() {
                    @Override
                    public void onEventsLoaded(List<ParseObject> events) {
                        if (events != null && events.size() > 0) {
                            ParseObject headerEvent = new ParseObject("");
                            headerEvent.put("isHeader", true);
                            headerEvent.put("title", context.getString(R.string.upcoming_events));
                            allEvents.add(headerEvent);

                            allEvents.addAll(events);
                            upcomingEvents.addAll(events);
                        }

                        // Both fields now name the same list until a filter replaces
                        // filteredEvents.
                        filteredEvents = allEvents;
                        callback.onEventsLoaded(allEvents);
                    }
                });
            }
        });
    }

    /**
     * Finds active, featured events whose endDate is still ahead and whose country matches the
     * current user's, earliest start first. The result arrives later on the callback from
     * findInBackground.
     */
    public static void queryFeaturedEvents(EventsCallback callback) {
        ParseQuery query = new ParseQuery("Event");
        query.whereEqualTo("active", true);
        query.whereEqualTo("featured", true);
        query.whereGreaterThan("endDate", new Date());
        query.orderByAscending("startDate");
        query.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        // Both done overloads forward the result list. The Object overload passes null when there
        // is no result, which loadEvents treats as an empty section.
        query.findInBackground(new FindCallback() {
            @Override
            public void done(List list, ParseException e) {
                callback.onEventsLoaded(list);
            }

            @Override
            public void done(Object o, Throwable throwable) {
                if (o != null) {
                    callback.onEventsLoaded((List) o);
                } else {
                    callback.onEventsLoaded(null);
                }
            }
        });
    }

    public static void queryUpcomingEvents(EventsCallback callback) {
        ParseQuery query = new ParseQuery("Event");
        query.whereEqualTo("active", true);
        // Takes events not flagged featured with the same other conditions, so an active event
        // matches at most one of the two queries.
        query.whereNotEqualTo("featured", true);
        query.whereGreaterThan("endDate", new Date());
        query.orderByAscending("startDate");
        query.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        query.findInBackground(new FindCallback() {
            @Override
            public void done(List list, ParseException e) {
                callback.onEventsLoaded(list);
            }

            @Override
            public void done(Object o, Throwable throwable) {
                if (o != null) {
                    callback.onEventsLoaded((List) o);
                } else {
                    callback.onEventsLoaded(null);
                }
            }
        });
    }

    /**
     * Returns the all-locations label first, then each distinct non-null locationFilter in the
     * order first seen; header objects have no locationFilter and add nothing. For example, events
     * with A, B, A give [all, A, B].
     */
    public static List<String> getLocations(Context context, List<ParseObject> events) {
        List<String> locations = new ArrayList<>();
        locations.add(context.getString(R.string.all_locations));

        for(ParseObject event : events) {
            boolean hasLocation = false;
            for (String location : locations) {
                if (event.getString("locationFilter") != null &&
                        location.equals(event.getString("locationFilter"))) {
                    hasLocation = true;
                }
            }

            if (!hasLocation && event.getString("locationFilter") != null) {
                locations.add(event.getString("locationFilter"));
            }
        }

        return locations;
    }

    public interface EventsCallback {
        void onEventsLoaded(List<ParseObject> events);
    }
}
