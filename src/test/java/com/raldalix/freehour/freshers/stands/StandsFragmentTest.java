/*
 * Drives the freshers stands list against a local Parse server. Each test first posts a uniquely
 * titled FreshersStand over the REST API, then hosts StandsFragment in a bare Robolectric
 * activity. It then waits until the fetch has put that stand into the static Stand.stands list.
 * One test favourites the stand, checks that it moves to the top and is recorded in the heart
 * preferences, then closes the list. The other opens the pager activity at the stand's position
 * and finds the stand's page.
 */
package com.raldalix.freehour.freshers.stands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.pager.StandsPagerActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The freshers stands list loads FreshersStand from Parse, marks favourites, opens a stand's page. */
public class StandsFragmentTest extends AppTestCase {

    /**
     * Creates the stand through the Parse REST endpoint with the application id and master key
     * headers, so no signed-in user is needed; any status other than 201, Parse's "created", fails
     * the test at once.
     */
    private static void createStand(String title) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/FreshersStand").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "freehour-master");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"title\":\"" + title + "\",\"active\":true,\"giveaway\":false,\"stand\":true,\"featured\":false,\"order\":1,"
                    + "\"website_link\":\"https://example.com\",\"website_link_title\":\"Website\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, connection.getResponseCode());
    }

    /**
     * Position of the first stand with exactly this title in the shared static list, or -1 while
     * it has not loaded yet.
     */
    private static int indexOf(String title) {
        for (int i = 0; i < Stand.stands.size(); i++) {
            if (title.equals(Stand.stands.get(i).getTitle())) return i;
        }
        return -1;
    }

    @Test
    public void standsLoadAFavouriteComesFirstAndCloseLeaves() throws Exception {
        // The nanosecond suffix keeps the title unique, since stands from earlier runs stay on the
        // server.
        String title = "Stand " + System.nanoTime();
        createStand(title);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StandsFragment fragment = new StandsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.presenter.getNumberOfStands() > 0 && indexOf(title) >= 0);

        // The presenter is given a list position, and the list then reorders, so the wait below
        // looks for the stand at index 0 instead of reading it straight away.
        fragment.presenter.favouritePressed(indexOf(title));
        waitFor(() -> indexOf(title) == 0);
        assertTrue(Stand.stands.get(0).getFavourite());
        // The favourite's objectId must appear in the string stored under the HEART_PREFS key of
        // the preferences file with the same name.
        assertTrue(activity.getSharedPreferences("com.raldalix.freehour.HEART_PREFS", 0)
                .getString("com.raldalix.freehour.HEART_PREFS", "").contains(Stand.stands.get(0).getObjectId()));

        // The close button must finish the host activity.
        fragment.view.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStandOpensInThePagerAtItsPosition() throws Exception {
        String title = "Stand " + System.nanoTime();
        createStand(title);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StandsFragment fragment = new StandsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> indexOf(title) >= 0);
        int position = indexOf(title);

        // The pager reads the zero-based position from this extra, while its counter is one-based:
        // position 0 of 5 stands shows "1 of 5".
        Intent intent = new Intent().putExtra(StandsFragment.POSITION, position);
        ActivityController<StandsPagerActivity> pager = Robolectric.buildActivity(StandsPagerActivity.class, intent).setup();
        waitFor(() -> pager.get().findViewById(R.id.pager) != null
                && ((TextView) pager.get().findViewById(R.id.standNumberTextView)).getText().toString()
                        .equals((position + 1) + " of " + Stand.stands.size()));
        // Pages without a view map to null and are dropped; the stand's title must match the title
        // view of one of the pager's pages.
        TextView titleView = pager.get().getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getView() == null ? null : (TextView) f.getView().findViewById(R.id.titleView))
                .filter(v -> v != null && title.equals(v.getText().toString())).findFirst().orElse(null);
        assertTrue(titleView != null);
    }
}
