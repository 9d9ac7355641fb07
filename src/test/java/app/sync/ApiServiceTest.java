/*
 * Calls the app's ApiService, taken from Koin, at the urls ApiUrlBuilder gives, with the session
 * headers of the current Parse user. Each test first sets up its data directly through Parse. body
 * blocks on a Deferred Retrofit response and returns its body. error runs the call through
 * BaseRepository.safeApiCall instead and returns the message the app would get. Every signUp
 * switches the current user, so tests build other users' data first and sign up "Me" last.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.ApiUrlBuilder;
import app.network.BaseRepository;
import app.network.models.ApiResult;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.data.models.CalendarEvent;
import com.raldalix.data.models.CalendarFriend;
import com.raldalix.data.models.CalendarResponseData;
import com.raldalix.data.models.Score;
import com.raldalix.data.models.ScoreRequest;
import com.raldalix.data.models.UserClaimed;
import com.raldalix.freehour.AppTestCase;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import org.json.JSONObject;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

/**
 * The app's REST API: ApiService on the "OpenRetrofit" Retrofit, at the urls ApiUrlBuilder builds for each ApiEndpoint,
 * against the local server, on data the app stores through Parse.
 */
public class ApiServiceTest extends AppTestCase {

    /**
     * Random text that keeps offer titles and forged ids unique to a run.
     */
    private final String tag = UUID.randomUUID().toString().replace("-", "").substring(0, 12);

    private static ApiService api() {
        return KoinJavaComponent.get(ApiService.class);
    }

    private static String url(ApiEndpoint endpoint) {
        return KoinJavaComponent.<ApiUrlBuilder>get(ApiUrlBuilder.class).buildUrl(endpoint);
    }

    /**
     * The current user's token and id, sent as the two headers the server checks on every call.
     */
    private static Map<String, String> session() {
        ParseUser user = ParseUser.getCurrentUser();
        return Map.of("session-token", user.getSessionToken(), "user-id", user.getObjectId());
    }

    @SuppressWarnings("unchecked")
    private static <T> T body(Deferred<Response<T>> call) throws Exception {
        // runBlocking hands the Java lambda a continuation, which is passed straight to await; the
        // cast restores the element type of the raw result.
        return ((Response<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.await(c))).body();
    }

    /** The message the app's BaseRepository makes of a failed call. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String error(Deferred call) throws Exception {
        BaseRepository repository = new BaseRepository();
        ApiResult<?> result = (ApiResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.safeApiCall(inner -> call.await((Continuation) inner), c));
        return result.getError().getMessage();
    }

    /**
     * Saves a Calendar entry with its Subject and, when a venue name is given, a Venue, all owned
     * by the current user. The new nested objects are saved together with the entry.
     */
    private ParseObject entry(String subjectName, String venueName) throws Exception {
        ParseObject subject = new ParseObject("Subject");
        subject.put("name", subjectName);
        subject.put("color", "red");
        subject.put("owner", ParseUser.getCurrentUser());
        ParseObject entry = new ParseObject("Calendar");
        entry.put("subject", subject);
        if (venueName != null) {
            ParseObject venue = new ParseObject("Venue");
            venue.put("name", venueName);
            venue.put("owner", ParseUser.getCurrentUser());
            entry.put("venue", venue);
        }
        entry.put("startDate", new Date(1_800_000_000_000L));
        entry.put("duration", 60);
        entry.put("owner", ParseUser.getCurrentUser());
        entry.save();
        return entry;
    }

    private ParseObject befriend(ParseUser friend, boolean friendShares) throws Exception {
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", ParseUser.getCurrentUser());
        friendship.put("friend2", friend);
        friendship.put("status", "accepted");
        // The permission map holds only the friend's own share_timetable flag, which decides
        // whether that friend's timetable is marked to sync for me.
        friendship.put("permission", new JSONObject().put(friend.getObjectId(), new JSONObject().put("share_timetable", friendShares)));
        friendship.save();
        return friendship;
    }

    private String play(int score) throws Exception {
        // A score is sent with a newly fetched game token; the method returns the saved score's
        // id.
        String token = body(api().gameClientToken(url(ApiEndpoint.GAME_CLIENT_TOKEN), session())).getToken();
        return body(api().sendScore(url(ApiEndpoint.SCORE), new ScoreRequest(String.valueOf(score), token), session())).getObjectId();
    }

    private static List<Score> scores(boolean userOnly, boolean friendsOnly, int limit) throws Exception {
        Map<String, String> params = new HashMap<>();
        // All filters are sent as text, and today-only is off, so scores from any day count.
        params.put("today-only", "false");
        params.put("user-only", String.valueOf(userOnly));
        params.put("friends-only", String.valueOf(friendsOnly));
        params.put("limit", String.valueOf(limit));
        return body(api().scores(url(ApiEndpoint.SCORE), params, session()));
    }

    /**
     * A redemption row linking the current user to the offer, saved through Parse rather than the
     * API.
     */
    private static void redeem(ParseObject offer) throws Exception {
        ParseObject redeem = new ParseObject("SummerOfferRedeem");
        redeem.put("user", ParseUser.getCurrentUser());
        redeem.put("offer", offer);
        redeem.save();
    }

    private static boolean offerLimit(ParseObject offer) throws Exception {
        // The offer id goes in the query string; the data comes back true once the limit is
        // reached.
        String url = url(ApiEndpoint.OFFER_LIMIT) + "?offer=" + offer.getObjectId();
        return body(api().getOfferLimitAsync(url, session())).getData();
    }

    @Test
    public void theCalendarHoldsMyEntriesAndThoseOfFriendsWhoShareTheirs() throws Exception {
        // Each friend's entry is saved while that friend is signed in, and "Me" signs up last, so
        // the entry and friendships below belong to Me.
        ParseUser sharing = signUp("Sharing");
        entry("Physics", null);
        ParseUser closed = signUp("Closed");
        entry("Chemistry", null);
        signUp("Me");
        ParseObject mine = entry("Maths", "Hall");
        ParseObject withSharing = befriend(sharing, true);
        befriend(closed, false);

        CalendarResponseData data = body(api().timetable(url(ApiEndpoint.CALENDAR), session())).getData();
        CalendarEvent event = data.getMe().getTimetable().get(0);
        assertEquals(mine.getObjectId(), event.getObjectId());
        assertEquals("Maths", event.getSubject().getName());
        assertEquals("Hall", event.getVenue().getName());
        assertEquals("2027-01-15T08:00:00.000Z", event.getStartDateObject().getIso());
        // Friends are split by shouldSync, and each becomes its id followed by its subjects'
        // names.
        Map<Boolean, List<String>> friends = data.getFriends().stream().collect(Collectors.partitioningBy(
                CalendarFriend::getShouldSync,
                Collectors.mapping(f -> f.getObjectId() + f.getTimetable().stream().map(e -> " " + e.getSubject().getName())
                        .collect(Collectors.joining()), Collectors.toList())));
        assertEquals(List.of(withSharing.getObjectId() + " Physics"), friends.get(true));
        // The non-sharing friend is still listed, only marked not to sync.
        assertEquals(1, friends.get(false).size());

        // after a sync the answer is still the whole timetable: the app deletes what it no longer lists
        String since = url(ApiEndpoint.CALENDAR) + "?lastSyncDate=" + (mine.getUpdatedAt().getTime() / 1000 + 1);
        assertEquals(1, body(api().timetable(since, session())).getData().getMe().getTimetable().size());
    }

    @Test
    public void aScorePostedWithAGameTokenIsReadBackAsMine() throws Exception {
        signUp("Player");
        String posted = play(42);

        // With user-only and limit 1, the single score comes back with the name given at sign-up.
        Score best = scores(true, false, 1).get(0);
        assertEquals(posted, best.getObjectId());
        assertEquals(Integer.valueOf(42), best.getScore());
        assertEquals("Player", best.getUserName());
    }

    @Test
    public void friendsScoresAreEachOnesBestAmongMeAndMyFriendsUpToTheLimit() throws Exception {
        signUp("Stranger");
        play(900);
        ParseUser friend = signUp("Friend");
        play(30);
        play(70);
        signUp("Me");
        play(50);
        // Stranger's 900 is absent because Stranger is not a friend; the friendship counts for
        // scores even though the friend does not share a timetable.
        befriend(friend, false);

        List<String> board = scores(false, true, 10).stream().map(s -> s.getUserName() + " " + s.getScore())
                .collect(Collectors.toList());
        // Friend's two plays collapse to the best, 70, and the board is ordered from high to low.
        assertEquals(List.of("Friend 70", "Me 50"), board);
        // limit caps the board at one row.
        assertEquals(1, scores(false, true, 1).size());
    }

    @Test
    public void theOfferLimitIsReachedOnceIRedeemAndOthersWhoClaimedAreListed() throws Exception {
        signUp("Other");
        ParseObject offer = new ParseObject("SummerOffer");
        offer.put("title", "Coffee " + tag);
        offer.save();
        redeem(offer);
        signUp("Me");

        // Other's redemption does not reach my limit; after my own redemption it is reached.
        assertFalse(offerLimit(offer));
        redeem(offer);
        assertTrue(offerLimit(offer));

        String claimed = url(ApiEndpoint.OFFER_OTHER_WHO_CLAIMED) + "?offer=" + offer.getObjectId();
        List<UserClaimed> others = body(api().getUsersClaimedAsync(claimed, session())).getData();
        // Only Other is listed, so the caller's own claim is left out.
        assertEquals(List.of("Other"), others.stream().map(UserClaimed::getName).collect(Collectors.toList()));
    }

    @Test
    public void anOffersDayLimitReachedByOthersLimitsMeToo() throws Exception {
        signUp("Other");
        ParseObject offer = new ParseObject("SummerOffer");
        offer.put("title", "Lunch " + tag);
        offer.put("dayLimit", 1);
        offer.save();
        redeem(offer);
        signUp("Me");

        assertTrue(offerLimit(offer));
    }

    @Test
    public void callsWithoutMyValidSessionAreNotAuthorized() throws Exception {
        signUp("Me");
        String calendar = url(ApiEndpoint.CALENDAR);

        // An empty header map and an unknown token are both refused.
        assertEquals("Not_Authorized", error(api().timetable(calendar, Map.of())));
        assertEquals("Not_Authorized", error(api().timetable(calendar, Map.of("session-token", "r:" + tag))));
        Map<String, String> otherUser = new HashMap<>(session());
        otherUser.put("user-id", tag);
        // A real token sent with someone else's user id is refused as well.
        assertEquals("Not_Authorized", error(api().scores(url(ApiEndpoint.SCORE), Map.of("limit", "1"), otherUser)));
    }

    @Test
    public void aSpentGameTokenOrAReportedCheatIsAMaliciousAttempt() throws Exception {
        signUp("Cheat");
        String token = body(api().gameClientToken(url(ApiEndpoint.GAME_CLIENT_TOKEN), session())).getToken();
        assertNotNull(body(api().sendScore(url(ApiEndpoint.SCORE), new ScoreRequest("10", token), session())));
        // Reusing the token of an accepted score is refused as Malicious_Attempt.
        assertEquals("Malicious_Attempt", error(api().sendScore(url(ApiEndpoint.SCORE), new ScoreRequest("11", token), session())));

        String next = body(api().gameClientToken(url(ApiEndpoint.GAME_CLIENT_TOKEN), session())).getToken();
        // A report to MALICIOUS_SCORE is accepted, but afterwards even a request for a new token
        // is refused.
        assertNotNull(body(api().sendScore(url(ApiEndpoint.MALICIOUS_SCORE), new ScoreRequest("999", next), session())));
        assertEquals("Malicious_Attempt", error(api().gameClientToken(url(ApiEndpoint.GAME_CLIENT_TOKEN), session())));
        // The reported 999 is not stored as a score, so only the first score, 10, remains for this
        // user.
        assertTrue(scores(true, false, 1).stream().allMatch(s -> s.getScore() == 10));
    }
}
