/*
 * Calls GoogleCalendarSync.requestGoogleSync the way the app does, with a Google id and server
 * code stored in the GooglePrefs prefs file, and collects the boolean it reports through its
 * callback. One case links the account and expects back the user's notification setting, which is
 * then saved as enabled on the server; the other expects false when the code or the id is missing.
 */
package com.raldalix.freehour.settings.importtimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Google calendar sync on the app's schedule API: an auth code links the account; the answer is the user's setting. */
public class GoogleCalendarSyncTest extends AppTestCase {

    /**
     * The application context; the prefs written here are the ones requestGoogleSync is given.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The random UUID makes a new username each call. The notification flag is set true so a
     * successful sync has a value to report.
     */
    private static ParseUser signUp() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("sync." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("enableGoogleSyncNotifications", true);
        user.signUp();
        return user;
    }

    /**
     * Writes the two prefs with commit, which returns only after the write, so the request sees
     * them. It then returns every answer once at least one has arrived.
     */
    private List<Boolean> sync(String googleId, String serverCode) throws Exception {
        context.getSharedPreferences("GooglePrefs", Context.MODE_PRIVATE).edit()
                .putString("user_google_id", googleId).putString("user_google_server_code", serverCode).commit();
        List<Boolean> results = new ArrayList<>();
        GoogleCalendarSync.requestGoogleSync(context, results::add);
        waitFor(() -> !results.isEmpty());
        return results;
    }

    @Test
    public void anAuthCodeLinksTheAccountAndTheAnswerIsTheNotificationSetting() throws Exception {
        ParseUser user = signUp();

        // Exactly one callback, carrying the user's enableGoogleSyncNotifications value, which is
        // true.
        assertEquals(List.of(true), sync("google-1", "auth-code-1"));

        // Fetched again from the server, because the sync changes the stored user and not this
        // local object.
        ParseUser stored = new ParseQuery<>(ParseUser.class).get(user.getObjectId());
        assertTrue(stored.getBoolean("enableGoogleSync"));
    }

    @Test
    public void withoutALinkOrAGoogleAccountThereIsNoSync() throws Exception {
        signUp();

        // An empty server code gives false, as does a missing Google id on the next line.
        assertEquals(List.of(false), sync("google-1", ""));
        assertEquals(List.of(false), sync(null, "auth-code-1"));
    }
}
