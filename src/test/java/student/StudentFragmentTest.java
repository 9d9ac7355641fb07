/*
 * Adds StudentFragment to a plain AppCompatActivity and drives its DashboardViewModel directly. It
 * checks that the campus hub card follows the "active" LiveData and that both the card and the map
 * tile start the matching activity from the host.
 */
package student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.raldalix.data.models.DashboardMenuItem;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.campushub.ui.CampusHubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import dashboard.DashboardViewModel;
import schoolmap.SchoolMapActivity;

/** The dashboard's map tile opens the campus map; its campus hub card shows while the hub is active and opens it. */
public class StudentFragmentTest extends AppTestCase {

    @Test
    public void mapTileAndActiveCampusHubCardOpenTheirScreens() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StudentFragment fragment = new StudentFragment();
        // commitNow attaches the fragment at once, so its view and view model exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DashboardViewModel viewModel = fragment.getViewModel();
        View card = fragment.getView().findViewById(R.id.campusHubImageView);
        // Idling delivers any posted initial values before checking that the card starts hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, card.getVisibility());

        // setValue on the main thread reaches the fragment's observer at once, so visibility
        // changes without idling.
        viewModel.getCampusHubActive().setValue(true);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        assertEquals(CampusHubActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        DashboardMenuItem map = new DashboardMenuItem();
        map.setFeature("map");
        // The map feature must start SchoolMapActivity from the host activity.
        viewModel.onMenuItemClick(map);
        assertEquals(SchoolMapActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
