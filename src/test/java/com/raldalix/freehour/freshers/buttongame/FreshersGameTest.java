package com.raldalix.freehour.freshers.buttongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.buttongame.ButtonGameViewModel;
import app.databinding.FragmentButtonGameBinding;
import app.pager.FreshersTabFragment;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.all.FreshersPagerActivity;
import com.raldalix.freehour.freshers.buttongame.ui.ButtonGameFragment;
import com.raldalix.freehour.freshers.buttongame.ui.ButtonGameScoreFragment;
import com.raldalix.freehour.freshers.stands.Stand;
import com.raldalix.freehour.freshers.stands.StandsFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import secondtab.SecondTabFragment;

/** K1, K4, K5, K6: the freshers tab with its game header, the giveaways pager, the tap challenge and its scores. */
public class FreshersGameTest extends AppTestCase {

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

    /** The game is on in the Config row the app reads (the first one), open for another week. */
    private static void enableGame() throws Exception {
        String config = rest("GET", "classes/Config?limit=1", null);
        String settings = "{\"gameEnabledNew\":true,\"gameExpiryDate\":{\"__type\":\"Date\",\"iso\":\""
                + java.time.Instant.now().plus(Duration.ofDays(7)) + "\"}}";
        int at = config.indexOf("\"objectId\":\"");
        if (at < 0) rest("POST", "classes/Config", settings);
        else rest("PUT", "classes/Config/" + config.substring(at + 12, config.indexOf('"', at + 12)), settings);
    }

    private static ParseUser signUp() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("player." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("contact_person", "Player");
        user.signUp();
        return user;
    }

    @Test
    public void theFreshersTabShowsTheGameHeaderAndMyBestScore() throws Exception {
        enableGame();
        signUp();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FreshersTabFragment tab = new FreshersTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> tab.requireView().findViewById(R.id.headerView).getVisibility() == View.VISIBLE);

        ButtonGameScoreFragment scores = (ButtonGameScoreFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ButtonGameScoreFragment).findFirst().get();
        waitFor(() -> "0".equals(scores.getViewModel().getUserTopScore().getValue()));
    }

    @Test
    public void aGiveawayOpensInTheGiveawaysPager() throws Exception {
        String title = "Giveaway " + System.nanoTime();
        rest("POST", "classes/FreshersStand", "{\"title\":\"" + title + "\",\"active\":true,\"giveaway\":true,\"stand\":false,"
                + "\"featured\":false,\"order\":1,\"date\":{\"__type\":\"Date\",\"iso\":\"" + java.time.Instant.now() + "\"}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SecondTabFragment giveaways = new SecondTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, giveaways).commitNow();
        waitFor(() -> Stand.giveaways != null && Stand.giveaways.stream().anyMatch(s -> title.equals(s.getTitle())));
        int position = 0;
        while (!title.equals(Stand.giveaways.get(position).getTitle())) position++;

        ActivityController<FreshersPagerActivity> pager = Robolectric.buildActivity(FreshersPagerActivity.class,
                new Intent().putExtra(StandsFragment.POSITION, position)).setup();
        waitFor(() -> pager.get().getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getView() == null ? null : (TextView) f.getView().findViewById(R.id.titleView))
                .anyMatch(v -> v != null && title.contentEquals(v.getText())));
    }

    @Test
    public void aTapChallengeScoreIsPostedAndBecomesMyBest() throws Exception {
        enableGame();
        signUp();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ButtonGameFragment game = new ButtonGameFragment();
        game.showNow(activity.getSupportFragmentManager(), null);
        FragmentButtonGameBinding binding = DataBindingUtil.getBinding(game.requireView());
        ButtonGameViewModel model = (ButtonGameViewModel) game.getViewModel();
        waitFor(() -> "0".equals(model.getBestScoreText().getValue()));

        binding.confirmButton.performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return model.getGameActive().getValue();
        });
        for (int i = 0; i < 12; i++) {
            Thread.sleep(5 + 7 * i);
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10 + 13 * i, 20 + 11 * i, 0);
            binding.confirmButton.dispatchTouchEvent(down);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor(() -> model.getResultWin().getValue() && "12".equals(model.getBestScoreText().getValue()));
        assertTrue(!model.getGameActive().getValue());
        assertEquals(Boolean.FALSE, model.getMaliciousAttempt().getValue());
    }
}
