package com.raldalix.freehour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command, not a test: starts the app in its host (Robolectric) from its launcher through
 * MyApplication, signed in as the user the settings freehour.user and freehour.password name, if given; lets it
 * settle and prints what the screen shows. As installing the app does, the manifest's permissions are granted before
 * the app starts (AppTestCase).
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("freehour.user");
        // Without freehour.user the app starts signed out. A missing password logs in with an
        // empty one.
        if (user != null) {
            ParseUser.logIn(user, System.getProperty("freehour.password", ""));
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print(activity);
        Intent next;
        // Follows each started activity in turn until one starts nothing. Each is built from the
        // same Intent so its extras reach it.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            print(activity);
        }
    }

    private static void print(Activity activity) {
        System.out.println("Activity: " + activity.getClass().getName());
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        if (navigation != null) {
            // Only screens with the bottom navigation print a tab line; the title is taken from
            // the selected item's id.
            System.out.println("Tab: " + navigation.getMenu().findItem(navigation.getSelectedItemId()).getTitle() + ", showing "
                    + ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        }
        printTexts(activity.getWindow().getDecorView());
    }

    private static void settle() throws InterruptedException {
        // 60 rounds of 50 ms, about 3 s, so replies from other threads can land on the main
        // looper.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped, so only what the screen shows is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
