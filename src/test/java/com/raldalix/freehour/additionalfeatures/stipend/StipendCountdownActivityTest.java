/*
 * Tests StipendCountdownActivity, whose nav host shows the countdown fragment first. The first
 * test reaches its StipendViewModel through the fragment and checks the LiveData for the listed
 * stipends, title and subtitle, then clicks through to the list fragment and back, and to the
 * first FAQ link. The second test stores a next date through StipendRepository and removes the
 * network, so the title must come from that stored date.
 */
package com.raldalix.freehour.additionalfeatures.stipend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.raldalix.data.models.Stipend;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.additionalfeatures.stipend.ui.StipendCountdownActivity;
import com.raldalix.freehour.additionalfeatures.stipend.ui.StipendListFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import stipend.StipendViewModel;
import stipenddata.StipendRepository;

/** The countdown to the next stipend, its upcoming dates, the FAQ links, and the last known date offline. */
public class StipendCountdownActivityTest extends AppTestCase {

    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void countdownShowsTheNextUpcomingStipendAndTheFaqLinks() throws Exception {
        String faq = "https://faq.example/" + UUID.randomUUID();
        ParseObject config;
        // getFirst throws ParseException when no Config row exists, and then a new one is made;
        // either way the FAQ link is set and saved.
        try {
            config = new ParseQuery<ParseObject>("Config").getFirst();
        } catch (com.parse.ParseException none) {
            config = new ParseObject("Config");
        }
        config.put("stipendFAQFirstLinkURL", faq);
        config.save();
        String soon = stipend(new Date(System.currentTimeMillis() + 3 * DAY));
        String past = stipend(new Date(System.currentTimeMillis() - 3 * DAY));

        StipendCountdownActivity activity = Robolectric.buildActivity(StipendCountdownActivity.class).setup().get();
        Fragment countdown = current(activity);
        StipendViewModel model = (StipendViewModel) ((base.BaseFragment) countdown).getViewModel();
        waitFor(() -> model.getConfig().getValue() != null);
        List<String> ids = new ArrayList<>();
        for (Stipend stipend : model.getStipends().getValue()) ids.add(stipend.getId());
        assertTrue(ids.contains(soon));
        // Only upcoming stipends are listed, so the one three days back is absent.
        assertFalse(ids.contains(past));
        Date next = model.getStipends().getValue().get(0).getStipendDate();
        // The list is in ascending date order: no entry comes before the first.
        for (Stipend stipend : model.getStipends().getValue()) assertFalse(stipend.getStipendDate().before(next));
        // Rounds up to whole days: a stipend saved 3 days ahead and read a few ms later is 2.99
        // days away and gives 3.
        long days = (next.getTime() - System.currentTimeMillis() + DAY - 1) / DAY;
        assertEquals(String.valueOf(days), model.getTitle().getValue());
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(next), model.getSubtitle().getValue());

        // Tapping the date pushes the list fragment; popping the back stack returns to the
        // countdown before its buttons are searched.
        countdown.getView().findViewById(R.id.nextStipendDateView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof StipendListFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the share button, then the three FAQ link buttons
        List<View> buttons = new ArrayList<>();
        iconTextButtons(current(activity).getView(), buttons);
        // The button at index 1 is set from stipendFAQFirstLinkURL, saved above.
        assertEquals(View.VISIBLE, buttons.get(1).getVisibility());
        buttons.get(1).performClick();
        assertEquals(faq, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAConnectionTheLastKnownDateStillCountsDown() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        new StipendRepository(app).setNextStipendDate(new Date(System.currentTimeMillis() + 5 * DAY + 60_000));
        // With null network info the app sees no connection.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        StipendCountdownActivity activity = Robolectric.buildActivity(StipendCountdownActivity.class).setup().get();
        StipendViewModel model = (StipendViewModel) ((base.BaseFragment) current(activity)).getViewModel();
        waitFor(() -> model.getError().getValue() != null || model.getTitle().getValue() != null);
        // 5 days and 60 s ahead rounds up to 6 as long as the test runs under a minute.
        assertEquals("6", model.getTitle().getValue());
    }

    private static String stipend(Date date) throws Exception {
        ParseObject stipend = new ParseObject("Stipend");
        stipend.put("stipenddate", date);
        stipend.save();
        return stipend.getObjectId();
    }

    /**
     * The nav host's child manager names its primary navigation fragment, the destination now
     * shown.
     */
    private static Fragment current(StipendCountdownActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Depth-first, appends every IconTextButton in layout order, the root included.
     */
    private static void iconTextButtons(View view, List<View> found) {
        if (view instanceof com.raldalix.support.customviews.IconTextButton) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) iconTextButtons(group.getChildAt(i), found);
        }
    }
}
