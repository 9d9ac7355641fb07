/*
 * Drives the freshers tab and the button game against a local Parse server. rest() writes Config,
 * Score and stand rows directly through Parse's REST API with the master key, while the app reads
 * them through its own Parse and Retrofit clients. Each game test switches the game on through
 * game(), signs up a player, opens ButtonGameFragment in a plain activity, presses start, injects
 * touch events and advances the main looper clock. It then reads LiveData from ButtonGameViewModel
 * or queries stored Score and MaliciousScore rows. settle() waits until HTTP work, Parse work and
 * the looper stay idle before the test checks that nothing was stored.
 */
package com.raldalix.freehour.freshers.buttongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.buttongame.ButtonGameViewModel;
import app.databinding.ButtonGameScoreFragmentBinding;
import app.databinding.FragmentButtonGameBinding;
import app.pager.FreshersTabFragment;

import com.parse.ParseTestReset;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.all.FreshersPagerActivity;
import com.raldalix.freehour.freshers.buttongame.ui.ButtonGameFragment;
import com.raldalix.freehour.freshers.buttongame.ui.ButtonGameScoreFragment;
import com.raldalix.freehour.freshers.buttongame.ui.MoreInfoDialogFragment;
import com.raldalix.freehour.freshers.stands.Stand;
import com.raldalix.freehour.freshers.stands.StandsFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import secondtab.SecondTabFragment;

/** The freshers tab with its game header, the giveaways pager, the tap challenge and its scores. */
public class FreshersGameTest extends AppTestCase {

    /**
     * Both are set by openGame; start and tap use them, so openGame must run first in each test.
     */
    private FragmentButtonGameBinding binding;
    private ButtonGameViewModel model;

    /**
     * Sends one request, writing body as UTF-8 JSON when it is given, and returns the whole
     * response body as one token (the "\\A" delimiter matches only the start of input), or "" when
     * the body is empty. A status of 400 or more makes getInputStream throw, failing the test.
     */
    private static String rest(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "freehour-master");
        connection.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The game on or off in the Config row the app reads (the first one), open for days more (past when negative). */
    private static void game(boolean enabled, int days) throws Exception {
        // Reads at most one Config row and finds its objectId by string search in the raw JSON; 12
        // is the length of the prefix "objectId":" including its quotes and colon.
        String config = rest("GET", "classes/Config?limit=1", null);
        // The expiry is now plus the given days as an ISO instant, so -2 gives two days ago.
        String settings = "{\"gameEnabledNew\":" + enabled + ",\"gameExpiryDate\":{\"__type\":\"Date\",\"iso\":\""
                + java.time.Instant.now().plus(Duration.ofDays(days)) + "\"}}";
        // No objectId in the answer means no Config row, so one is created; otherwise that first
        // row is updated.
        int at = config.indexOf("\"objectId\":\"");
        if (at < 0) rest("POST", "classes/Config", settings);
        else rest("PUT", "classes/Config/" + config.substring(at + 12, config.indexOf('"', at + 12)), settings);
    }

    private static String pointer(ParseUser user) {
        return "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + user.getObjectId() + "\"}";
    }

    /** The stored rows of the class that belong to the user (Parse REST answer). */
    private static String stored(String className, ParseUser user) throws Exception {
        // The where filter is URL-encoded JSON matching the user pointer; when nothing matches,
        // the answer is exactly {"results":[]}.
        return rest("GET", "classes/" + className + "?where=" + URLEncoder.encode("{\"user\":" + pointer(user) + "}", "UTF-8"), null);
    }

    /** Waits until no request of the app is in flight (Retrofit's or Parse's) and the main looper stays idle. */
    private static void settle() throws Exception {
        // The app's own OkHttpClient from Koin, so its dispatcher counts the app's Retrofit calls.
        OkHttpClient http = KoinJavaComponent.get(OkHttpClient.class);
        // A one-element array lets the lambda update the counter.
        int[] quiet = {0};
        waitFor(() -> {
            boolean idle = http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() == 0
                    && ParseTestReset.idle() && shadowOf(Looper.getMainLooper()).isIdle();
            // Counts consecutive idle polls and resets to 0 on any busy one; three idle polls in a
            // row are needed, so a request that starts just after one idle check is not missed.
            return (quiet[0] = idle ? quiet[0] + 1 : 0) >= 3;
        });
    }

    /** Opens the tap challenge and waits for the best score it loads. */
    private void openGame() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ButtonGameFragment game = new ButtonGameFragment();
        // showNow adds the dialog fragment synchronously, so its view and data binding exist on
        // return.
        game.showNow(activity.getSupportFragmentManager(), null);
        binding = DataBindingUtil.getBinding(game.requireView());
        model = (ButtonGameViewModel) game.getViewModel();
        // A best score of "0" shows that the player's score load has finished with no earlier
        // score, which the tests start from.
        waitFor(() -> "0".equals(model.getBestScoreText().getValue()));
    }

    /** Presses start and waits out the countdown. */
    private void start() throws Exception {
        binding.confirmButton.performClick();
        waitFor(() -> {
            // Each poll advances the main looper clock by one second, letting the countdown's
            // posted steps run until gameActive turns true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return model.getGameActive().getValue();
        });
        assertTrue(binding.confirmButton.isShown()); // the button takes the taps
    }

    /** Taps the button at growing intervals, at moving points or all at one point, and lets the clock run out. */
    private void tap(int taps, boolean onePoint) throws Exception {
        for (int i = 0; i < taps; i++) {
            // Real sleeps of 5, 12, 19 ms and so on, growing by 7, so the intervals differ; 12
            // taps sleep 5*12 + 7*66 = 522 ms in all.
            Thread.sleep(5 + 7 * i);
            long now = SystemClock.uptimeMillis();
            // With onePoint every tap lands at (10, 20); otherwise tap i lands at (10 + 13i, 20 +
            // 11i), so tap 3 lands at (49, 53).
            int at = onePoint ? 0 : i;
            // Each tap is a lone ACTION_DOWN; the 12-tap test expecting a best of 12 relies on
            // each one counting.
            binding.confirmButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10 + 13 * at, 20 + 11 * at, 0));
        }
        // Advances 16 seconds of looper time so the game's timer runs out and the result is
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }

    @Test
    public void theFreshersTabShowsTheGameHeaderAndMyBestScore() throws Exception {
        // Game on, expiring in seven days.
        game(true, 7);
        ParseUser user = signUp("Player");
        // A stored score of 7 for this player, which the tab must show as the best.
        rest("POST", "classes/Score", "{\"score\":7,\"user\":" + pointer(user) + "}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FreshersTabFragment tab = new FreshersTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The header turns visible only once the game config has loaded.
        waitFor(() -> tab.requireView().findViewById(R.id.headerView).getVisibility() == View.VISIBLE);

        ButtonGameScoreFragment scores = (ButtonGameScoreFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ButtonGameScoreFragment).findFirst().get();
        // The best-score TextView is found by position, the fifth child of the root's first child,
        // so a change to that layout breaks this lookup.
        TextView best = (TextView) ((ViewGroup) ((ViewGroup) scores.requireView()).getChildAt(0)).getChildAt(4);
        waitFor(() -> "7".contentEquals(best.getText()));
    }

    @Test
    public void aGiveawayOpensInTheGiveawaysPager() throws Exception {
        // nanoTime makes the title unique among stands left by other runs.
        String title = "Giveaway " + System.nanoTime();
        rest("POST", "classes/FreshersStand", "{\"title\":\"" + title + "\",\"active\":true,\"giveaway\":true,\"stand\":false,"
                + "\"featured\":false,\"order\":1,\"date\":{\"__type\":\"Date\",\"iso\":\"" + java.time.Instant.now() + "\"}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SecondTabFragment giveaways = new SecondTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, giveaways).commitNow();
        // Stand.giveaways is a static list that the giveaways screen fills; the pager is opened by
        // position in that list, so this giveaway's index is looked up there.
        waitFor(() -> Stand.giveaways != null && Stand.giveaways.stream().anyMatch(s -> title.equals(s.getTitle())));
        int position = 0;
        while (!title.equals(Stand.giveaways.get(position).getTitle())) position++;

        // The pager must show the giveaway's title in the titleView of one of its fragments.
        ActivityController<FreshersPagerActivity> pager = Robolectric.buildActivity(FreshersPagerActivity.class,
                new Intent().putExtra(StandsFragment.POSITION, position)).setup();
        waitFor(() -> pager.get().getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getView() == null ? null : (TextView) f.getView().findViewById(R.id.titleView))
                .anyMatch(v -> v != null && title.contentEquals(v.getText())));
    }

    @Test
    public void aTapChallengeScoreIsPostedAndBecomesMyBest() throws Exception {
        game(true, 7);
        signUp("Player");
        openGame();
        start();
        tap(12, false);
        // Twelve taps, more than the ten needed, must win and become the best score of 12.
        waitFor(() -> model.getResultWin().getValue() && "12".equals(model.getBestScoreText().getValue()));
        assertTrue(!model.getGameActive().getValue());
        assertEquals(Boolean.FALSE, model.getMaliciousAttempt().getValue());
    }

    /** Fewer than ten taps post nothing; an honest score of a player flagged mid-game is refused by the server. */
    @Test
    public void tooFewTapsOrARefusedScoreMakeNoBestScore() throws Exception {
        game(true, 7);
        ParseUser user = signUp("Player");
        openGame();
        start();
        // Five taps, fewer than ten, must only raise notEnoughPoints.
        tap(5, false);
        assertTrue(model.getNotEnoughPoints().getValue());

        // A second round in the same fragment, now with a MaliciousScore row on record for the
        // player before the taps.
        start();
        rest("POST", "classes/MaliciousScore", "{\"score\":0,\"user\":" + pointer(user) + "}");
        tap(12, false);
        waitFor(() -> model.getMaliciousAttempt().getValue());
        // A missing row cannot be polled for, so the test waits for all work to settle before
        // checking that no Score row was stored.
        settle();
        assertFalse(model.getResultWin().getValue());
        assertEquals("{\"results\":[]}", stored("Score", user));
    }

    /** Taps all on one point are caught as cheating: the app reports the score, and the player gets no next game. */
    @Test
    public void tapsAllOnOnePointAreReportedAsCheating() throws Exception {
        game(true, 7);
        ParseUser user = signUp("Player");
        openGame();
        start();
        tap(12, true);
        // Waits for the cheating flag and for the screen to be ready for another start.
        waitFor(() -> model.getMaliciousAttempt().getValue() && model.getReadyToStart().getValue());
        // The reported score equals the 12 taps made.
        assertTrue(stored("MaliciousScore", user).contains("\"score\":12"));
        settle();

        // Pressing start again after the report; settling and four more seconds of clock give any
        // countdown time to run, yet gameActive must stay false and no Score row may exist.
        binding.confirmButton.performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(model.getGameActive().getValue());
        assertEquals("{\"results\":[]}", stored("Score", user));
    }

    /**
     * Switched off and past its expiry date: the score page says the game is over, its play button opens the
     * more-info dialog in place of the game, and the game refuses to start.
     */
    @Test
    public void aSwitchedOffExpiredGameCannotBePlayed() throws Exception {
        // Game off, with an expiry two days ago; the finally block restores the game as on for
        // seven days, so later tests find it playable.
        game(false, -2);
        try {
            signUp("Player");
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ButtonGameScoreFragment scores = new ButtonGameScoreFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, scores).commitNow();
            ButtonGameScoreFragmentBinding page = DataBindingUtil.getBinding(scores.requireView());
            // Waits until the score page shows the no-days-left text.
            waitFor(() -> activity.getString(R.string.game_no_days_left).contentEquals(page.careerTipsTextView.getText()));
            page.partnerButton.performClick();
            // Lets the fragment transaction from the click commit before the child fragments are
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(scores.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoreInfoDialogFragment));
            assertFalse(scores.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ButtonGameFragment));

            openGame();
            settle();
            binding.confirmButton.performClick();
            settle();
            // The refusal is shown as a dialog whose message is the disabled-game text.
            TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(activity.getString(R.string.game_disabled_message), shown.getText().toString());
            assertFalse(model.getGameActive().getValue());
        } finally {
            game(true, 7);
        }
    }
}
