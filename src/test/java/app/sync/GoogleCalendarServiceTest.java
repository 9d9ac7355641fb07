/*
 * Signs up a fresh Parse user, stores a Google id and server code in the GooglePrefs preferences,
 * runs GoogleCalendarService.ensureCalendarExists, and then reads the user back from the server.
 * With an id, the user's enableGoogleSync flag must end up true; with a null id it must stay
 * false. The suspend call runs under runBlocking on its own thread, while the test thread idles
 * the main looper until that call returns.
 */
package app.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;

/** Before each sync the linked Google calendar is imported on the schedule server; without a link the sync goes on. */
public class GoogleCalendarServiceTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The random UUID keeps usernames unique on the shared server, and signUp leaves this user as
     * Parse's current user.
     */
    private static ParseUser signUp() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("gcal." + UUID.randomUUID());
        user.setPassword("secret");
        user.signUp();
        return user;
    }

    private void linkGoogle(String googleId) {
        // commit writes synchronously, so the service sees the values at once; putString with a
        // null id removes the key, which is the unlinked case.
        context.getSharedPreferences("GooglePrefs", Context.MODE_PRIVATE).edit()
                .putString("user_google_id", googleId).putString("user_google_server_code", "auth-code-1").commit();
    }

    private void ensureCalendarExists() throws Exception {
        GoogleCalendarService service = KoinJavaComponent.get(GoogleCalendarService.class);
        AtomicBoolean done = new AtomicBoolean();
        // Running runBlocking on another thread leaves the test thread free to idle the main
        // looper in waitFor while the suspend call waits.
        new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> service.ensureCalendarExists(continuation));
                // done is set only on a normal return; any other exception ends the thread without
                // setting it, and waitFor then fails after 20 s.
                done.set(true);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start();
        waitFor(done::get);
    }

    @Test
    public void aLinkedCalendarIsImportedBeforeTheSyncGoesOn() throws Exception {
        ParseUser user = signUp();
        linkGoogle("google-1");

        ensureCalendarExists();

        // A fresh server query, not the local user object, so the assertion sees what the server
        // stored.
        assertTrue(new ParseQuery<>(ParseUser.class).get(user.getObjectId()).getBoolean("enableGoogleSync"));
    }

    @Test
    public void withoutAGoogleAccountTheSyncGoesOnAtOnce() throws Exception {
        ParseUser user = signUp();
        linkGoogle(null);

        ensureCalendarExists();

        assertFalse(new ParseQuery<>(ParseUser.class).get(user.getObjectId()).getBoolean("enableGoogleSync"));
    }
}
