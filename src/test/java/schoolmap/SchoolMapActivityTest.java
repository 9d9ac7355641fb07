/*
 * Saves a school, a user linked to it through "interests", and three "Map" rows, two of them at
 * that school. It then opens SchoolMapActivity and checks the list, the search filter and the
 * detail screen. The view model and views are reached through the current fragment using the
 * CampusHubActivityTest helpers.
 */
package schoolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

import base.BaseFragment;

import static com.raldalix.freehour.campushub.CampusHubActivityTest.current;
import static com.raldalix.freehour.campushub.CampusHubActivityTest.find;
import static com.raldalix.freehour.campushub.CampusHubActivityTest.hasText;

/** The campus map lists my school's buildings, searches them by title and opens one with its Wi-Fi, plugs and seats. */
public class SchoolMapActivityTest extends AppTestCase {

    @Test
    public void mapsOfMySchoolAreSearchedAndOneOpensWithItsDetails() throws Exception {
        ParseObject school = new ParseObject("Interests");
        school.put("name", "Uni " + UUID.randomUUID());
        school.save();
        Map<String, Object> interest = new HashMap<>();
        interest.put("id", school.getObjectId());
        interest.put("name", school.getString("name"));
        ParseUser user = new ParseUser();
        user.setUsername("map." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("interests", Collections.singletonList(interest));
        user.signUp();
        // The third map belongs to a new, unsaved school that map() saves. An expected count of 2
        // proves the list keeps only the user's school.
        map(school, "Main Library", "Eduroam on every floor");
        map(school, "Science Building", null);
        map(new ParseObject("Interests"), "Other School Hall", null);

        SchoolMapActivity activity = Robolectric.buildActivity(SchoolMapActivity.class).setup().get();
        // Waiting on the view model's LiveData, rather than on the list, confirms that the load
        // has finished before counting.
        SchoolMapViewModel viewModel = (SchoolMapViewModel) ((BaseFragment) current(activity)).getViewModel();
        waitFor(() -> viewModel.getSchoolMaps().getValue() != null);
        RecyclerView list = find(current(activity).getView(), RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());

        // "libr" matches only "Main Library", despite the different case. A count of 1 means the
        // filter ignores case.
        find(current(activity).getView(), EditText.class).setText("libr");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Idling a further second lets the filtered list lay out, so its first child is shown and
        // can take the click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(list.getChildAt(0).isShown());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The click swaps in the detail fragment in place of the list.
        assertTrue(current(activity) instanceof SchoolMapDetailFragment);
        View detail = current(activity).getView();
        assertTrue(hasText(detail, "Main Library"));
        assertTrue(hasText(detail, "Eduroam on every floor"));
        // no plug text: its section stays hidden
        android.view.ViewGroup sections = (android.view.ViewGroup) ((android.view.ViewGroup) detail).getChildAt(0);
        assertEquals(View.VISIBLE, sections.getChildAt(3).getVisibility());
        assertEquals(View.GONE, sections.getChildAt(4).getVisibility());
    }

    /**
     * Saves a school that has no objectId yet, so a blank "Interests" row can serve as another
     * school. wifiText is only put when given, leaving the field absent otherwise.
     */
    private static void map(ParseObject school, String title, String wifiText) throws Exception {
        if (school.getObjectId() == null) school.save();
        ParseObject map = new ParseObject("Map");
        map.put("school", school);
        map.put("title", title);
        if (wifiText != null) map.put("wifiText", wifiText);
        map.save();
    }
}
