/*
 * Builds server data over the Parse REST API with the master key: two users, an accepted Friends
 * row in which the friend shares a timetable, and one Calendar lesson each for today. It then runs
 * SyncController.sync under runBlocking and reads today's timetable entries for the session's
 * current user from CalendarRepository. The expected result is only that user's own lesson at
 * 12:00, so the friend's shared lesson must stay out of that list.
 */
package app.sync;

import static org.junit.Assert.assertEquals;

import app.data.CalendarRepository;
import app.data.UserSession;

import com.parse.ParseUser;
import com.raldalix.data.models.TimeTableEntry;
import com.raldalix.data.models.User;
import com.raldalix.freehour.AppTestCase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/**
 * The sync stores the user's calendar from the app's calendar API in the Realm store, where the timetable reads it.
 */
public class SyncControllerTest extends AppTestCase {

    /**
     * Each sign-up makes that user Parse's current user, so the one signed up last becomes the
     * syncing user.
     */
    private static ParseUser signUp() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("sync." + UUID.randomUUID());
        user.setPassword("secret");
        user.signUp();
        return user;
    }

    /**
     * Returns today at the given hour in the default time zone, with lower fields zeroed so dates
     * compare exactly; today(12) is noon today to the millisecond, and today(23) ends the read
     * range at 23:00.
     */
    private static Date today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Parse's REST encoding of a reference to another object.
     */
    private static JSONObject pointer(String className, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id);
    }

    private static JSONObject date(Date d) throws Exception {
        // Instant.toString gives UTC ISO-8601, the form Parse's Date type carries.
        return new JSONObject().put("__type", "Date").put("iso", d.toInstant().toString());
    }

    /**
     * Posts one object and asserts 201 Created, so a row the server rejects fails the test here
     * rather than later in the sync.
     */
    private static void create(String className, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("freehour.parseServer") + "/classes/" + className).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The master key header lets the test write classes and fields regardless of their
        // permissions.
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "freehour-master");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, connection.getResponseCode());
    }

    private static void lesson(ParseUser owner, int from, int to) throws Exception {
        create("Calendar", new JSONObject().put("owner", pointer("_User", owner.getObjectId()))
                .put("startDate", date(today(from))).put("endDate", date(today(to))).put("duration", (to - from) * 60)
                .put("isRecurring", false));
    }

    @Test
    public void theSyncStoresMyCalendarWhereTheTimetableReadsIt() throws Exception {
        ParseUser friend = signUp();
        ParseUser me = signUp();
        // friend1 is the friend and friend2 is the syncing user; the permission entry keyed by the
        // friend's objectId grants share_timetable.
        create("Friends", new JSONObject().put("friend1", pointer("_User", friend.getObjectId()))
                .put("friend2", pointer("_User", me.getObjectId())).put("status", "accepted")
                .put("permission", new JSONObject().put(friend.getObjectId(), new JSONObject().put("share_timetable", true))));
        // The friend's 10:00 lesson is shared with the syncing user, but it must not appear among
        // that user's own entries.
        lesson(friend, 10, 11);
        lesson(me, 12, 13);

        SyncController controller = KoinJavaComponent.get(SyncController.class);
        // sync is a suspend function; runBlocking runs it to completion on the test thread.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> controller.sync(continuation));

        User user = KoinJavaComponent.<UserSession>get(UserSession.class).getCurrentUser();
        List<TimeTableEntry> mine = KoinJavaComponent.<CalendarRepository>get(CalendarRepository.class)
                .getTimetableEntries(today(0), today(23), user);
        // Comparing the full list of start dates demands exactly one entry; if the friend's lesson
        // leaked in, the list would also hold 10:00.
        assertEquals(List.of(today(12)), mine.stream().map(TimeTableEntry::getStartDate).collect(Collectors.toList()));
    }
}
