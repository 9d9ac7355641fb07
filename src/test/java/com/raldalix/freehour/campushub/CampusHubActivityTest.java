/*
 * Tests CampusHubActivity's navigation: from the menu fragment to a section list with tabs between
 * facilities and outlets, to an entry's detail and on to its building on the school map, plus a
 * link item that opens the browser. Rows go to CampusHubMenu, CampusHubEntry, Map and Image before
 * the activity starts. Each step reads the fragment the nav host shows through current(), reaches
 * its view model through BaseFragment and waits on its LiveData before asserting. find and hasText
 * walk view trees depth-first to reach views without ids.
 */
package com.raldalix.freehour.campushub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.raldalix.data.models.CampusHubMenuItem;
import com.raldalix.data.models.CampusHubType;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.campushub.ui.CampusHubActivity;
import com.raldalix.freehour.campushub.ui.CampusHubDetailFragment;
import com.raldalix.freehour.campushub.ui.CampusHubListFragment;
import com.raldalix.freehour.campushub.ui.CampusHubMenuFragment;
import com.raldalix.support.customviews.CampusHubMenuItemView;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.campushub.CampusHubListViewModel;
import app.campushub.CampusHubViewModel;
import app.databinding.AbstractCampusHubListBinding;
import base.BaseFragment;
import schoolmap.SchoolMapDetailFragment;
import viewmodels.CampusHubDetailViewModel;

/** The campus hub, from its menu to a section's entries (facilities and outlets), an entry and its building on the map. */
public class CampusHubActivityTest extends AppTestCase {

    // Negative orders put this run's rows before those of earlier runs
    private final int order = (int) -(System.currentTimeMillis() / 1000);
    /**
     * Titles carry this suffix so the assertions match only this run's rows.
     */
    private final String run = UUID.randomUUID().toString();

    @Test
    public void menuOpensASectionItsEntryAndTheEntrysBuilding() throws Exception {
        // Menu items for two section types and one link, all sharing this run's order.
        menuItem("facilities", null);
        menuItem("outlets", null);
        menuItem("link", "https://hub.example/" + run);
        ParseObject building = new ParseObject("Map");
        building.put("title", "Sports Hall " + run);
        building.save();
        // The facilities entry points at the building; the outlets entry has none.
        ParseObject gym = entry("facilities", building);
        entry("outlets", null);
        // An Image row tied to the gym by its object id and class name, so the gym's detail shows
        // one image.
        ParseObject image = new ParseObject("Image");
        image.put("referenceId", gym.getObjectId());
        image.put("referenceClass", "CampusHubEntry");
        image.save();

        CampusHubActivity activity = Robolectric.buildActivity(CampusHubActivity.class).setup().get();
        CampusHubDetailViewModel menu = (CampusHubDetailViewModel) ((BaseFragment) current(activity)).getViewModel();
        waitFor(() -> menu.getLinks().getValue() != null);
        // The link menu item is expected first among the menu's links.
        assertEquals("https://hub.example/" + run, menu.getLinks().getValue().get(0).getLink());
        // Takes the first menu item view found depth-first; idling after the click lets the
        // navigation run.
        CampusHubMenuItemView facilities = find(current(activity).getView(), CampusHubMenuItemView.class);
        shadowOf(Looper.getMainLooper()).idle();
        facilities.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(current(activity) instanceof CampusHubListFragment);
        CampusHubListViewModel list = (CampusHubListViewModel) ((BaseFragment) current(activity)).getViewModel();
        waitFor(() -> list.getItems().getValue() != null);
        AbstractCampusHubListBinding tabs = DataBindingUtil.getBinding(current(activity).getView());
        // The subtitle view switches the list to outlets and the title view back to facilities;
        // each wait checks the first item's title prefix.
        tabs.subtitleTextView.performClick();
        waitFor(() -> list.getItems().getValue().get(0).getTitle().startsWith("outlets"));
        assertEquals("outlets " + run, list.getItems().getValue().get(0).getTitle());
        tabs.titleTextView.performClick();
        waitFor(() -> list.getItems().getValue().get(0).getTitle().startsWith("facilities"));
        RecyclerView entries = find(current(activity).getView(), RecyclerView.class);
        // measure(0, 0) passes UNSPECIFIED specs of size 0; layout then gives the list 1000 by
        // 2000 pixels so the first row exists as a child to click.
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 2000);
        entries.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(current(activity) instanceof CampusHubDetailFragment);
        CampusHubViewModel detail = (CampusHubViewModel) ((BaseFragment) current(activity)).getViewModel();
        waitFor(() -> detail.getImages().getValue() != null);
        assertEquals(1, detail.getImages().getValue().size());
        // The quick link "Timetable;" plus an address shows as a link titled Timetable.
        assertEquals("Timetable", detail.getLinks().getValue().get(0).getTitle());
        assertTrue(hasText(current(activity).getView(), "facilities " + run));
        // Clicking the first ConstraintLayout in the detail opens the building's map detail.
        find(current(activity).getView(), ConstraintLayout.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(current(activity) instanceof SchoolMapDetailFragment);
        assertTrue(hasText(current(activity).getView(), "Sports Hall " + run));
    }

    @Test
    public void aLinkInTheMenuOpensInTheBrowserInsteadOfASection() throws Exception {
        // Nothing is saved here: a link item built in memory goes straight to onMenuItemSelected.
        CampusHubActivity activity = Robolectric.buildActivity(CampusHubActivity.class).setup().get();
        CampusHubDetailViewModel menu = (CampusHubDetailViewModel) ((BaseFragment) current(activity)).getViewModel();
        CampusHubMenuItem link = new CampusHubMenuItem();
        link.setType(CampusHubType.link);
        link.setLink("https://hub.example/" + run);
        menu.onMenuItemSelected(link);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://hub.example/" + run, shadowOf(activity).getNextStartedActivity().getDataString());
        // Choosing a link leaves the menu fragment shown.
        assertTrue(current(activity) instanceof CampusHubMenuFragment);
    }

    /**
     * Saves a menu item titled with the type and run suffix; link is set only when given.
     */
    private void menuItem(String type, String link) throws Exception {
        ParseObject item = new ParseObject("CampusHubMenu");
        item.put("title", type + " " + run);
        item.put("type", type);
        item.put("order", order);
        if (link != null) item.put("link", link);
        item.save();
    }

    /**
     * Saves an entry with one quick link and, when map isn't null, a pointer to the building.
     */
    private ParseObject entry(String type, ParseObject map) throws Exception {
        ParseObject entry = new ParseObject("CampusHubEntry");
        entry.put("title", type + " " + run);
        entry.put("type", type);
        entry.put("order", order);
        entry.put("quickLinks", Arrays.asList("Timetable;https://hub.example/timetable"));
        if (map != null) entry.put("map", map);
        entry.save();
        return entry;
    }

    /**
     * The nav host's child manager names its primary navigation fragment, the destination now
     * shown.
     */
    public static Fragment current(androidx.fragment.app.FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Pre-order depth-first search: the root itself counts, the first match is returned, and null
     * when none matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * contentEquals compares characters, so the TextView's CharSequence matches by content whether
     * or not it is spanned.
     */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
