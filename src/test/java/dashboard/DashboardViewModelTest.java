/*
 * Checks that DashboardViewModel, taken from Koin, fills its title, menu and pending-friend count
 * from Parse rows tied to the signed-up user's school, and turns menu clicks into events. Each
 * test saves a new "Interests" row with a random name as the school and signs up a user linked to
 * it only through an "interests" list of id/name maps. The school field carries that row from
 * signUpAtNewSchool to menuItem and the course setup, so signUpAtNewSchool must run first in each
 * test.
 */
package dashboard;

import static org.junit.Assert.assertEquals;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.data.models.DashboardMenuItem;
import com.raldalix.freehour.AppTestCase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** The student dashboard (StudentFragment's view model, from Koin) loads my school's menu, pending friends and timetable link. */
public class DashboardViewModelTest extends AppTestCase {

    /**
     * Set by signUpAtNewSchool. menuItem and the course setup both point their rows at it.
     */
    private ParseObject school;

    /**
     * The user's one interests entry copies the school's objectId and name. Nothing else links the
     * user to the school. area_of_study "Law" is what the second test's course title matches.
     */
    private ParseUser signUpAtNewSchool() throws Exception {
        school = new ParseObject("Interests");
        school.put("name", "Uni " + UUID.randomUUID());
        school.put("menuName", "My campus");
        school.save();
        Map<String, Object> interest = new HashMap<>();
        interest.put("id", school.getObjectId());
        interest.put("name", school.getString("name"));
        ParseUser user = new ParseUser();
        user.setUsername("dash." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("interests", Collections.singletonList(interest));
        user.put("area_of_study", "Law");
        // signUp makes this user the current ParseUser, so it must come after any other sign-up in
        // a test.
        user.signUp();
        return user;
    }

    /**
     * "order" is the field the menu is expected to sort by. The title is reused to build a
     * distinct link.
     */
    private void menuItem(String title, String feature, int order) throws Exception {
        ParseObject item = new ParseObject("DashboardMenu");
        item.put("school", school);
        item.put("title", title);
        item.put("feature", feature);
        item.put("link", "https://example.com/" + title);
        item.put("order", order);
        item.save();
    }

    @Test
    public void menuTilesComeInOrderWithTheSchoolTitleAndPendingFriends() throws Exception {
        // The friend signs up first because each signUp switches the current user, and the view
        // model must load as "me".
        ParseUser other = new ParseUser();
        other.setUsername("dash." + UUID.randomUUID());
        other.setPassword("secret");
        other.signUp();
        ParseUser me = signUpAtNewSchool();
        // Saved out of order (2, then 1), so the later asserts prove sorting by "order" rather
        // than by creation time.
        menuItem("Second", "link", 2);
        menuItem("First", "map", 1);
        // A request from the other user to me (friend2) with status "pending" should count as
        // exactly one pending friend.
        ParseObject request = new ParseObject("Friends");
        request.put("friend1", other);
        request.put("friend2", me);
        request.put("status", "pending");
        request.save();

        DashboardViewModel viewModel = KoinJavaComponent.get(DashboardViewModel.class);
        viewModel.loadData();
        // Loading is asynchronous and the menu and the count arrive separately, so the wait needs
        // both.
        waitFor(() -> viewModel.getMenuItems().getValue().size() == 2 && viewModel.getPendingCount().getValue() == 1);

        // The title is the school's menuName, not its name.
        assertEquals("My campus", viewModel.getTitle().getValue());
        assertEquals("First", viewModel.getMenuItems().getValue().get(0).getTitle());
        assertEquals("Second", viewModel.getMenuItems().getValue().get(1).getTitle());
    }

    @Test
    public void menuClicksOpenTheCourseTimetableTheMapOrTheLink() throws Exception {
        // The returned user is not needed; signing up sets the school field and makes the user
        // current.
        signUpAtNewSchool();
        ParseObject course = new ParseObject("Courses");
        course.put("college", school);
        // The college pointer and a title equal to the user's area_of_study make this the course
        // the timetable click resolves to.
        course.put("title", "Law");
        course.put("timetableUrl", "https://example.com/law-timetable");
        course.save();
        DashboardViewModel viewModel = KoinJavaComponent.get(DashboardViewModel.class);

        // Menu items are built in memory and never saved; only feature (and link) matter to
        // onMenuItemClick.
        DashboardMenuItem timetable = new DashboardMenuItem();
        timetable.setFeature("timetable");
        viewModel.onMenuItemClick(timetable);
        // The timetable answer needs a lookup and so is awaited. The map event below is checked at
        // once.
        waitFor(() -> viewModel.getTimetableEvent().getValue() != null);
        assertEquals("https://example.com/law-timetable", viewModel.getTimetableEvent().getValue().getContent());

        DashboardMenuItem map = new DashboardMenuItem();
        map.setFeature("map");
        viewModel.onMenuItemClick(map);
        assertEquals("showMap", viewModel.getMapEvent().getValue().getContent());

        DashboardMenuItem link = new DashboardMenuItem();
        // "web" is neither "timetable" nor "map", so the item's own link is posted, on the same
        // timetable event, replacing the earlier course URL.
        link.setFeature("web");
        link.setLink("https://example.com/web");
        viewModel.onMenuItemClick(link);
        assertEquals("https://example.com/web", viewModel.getTimetableEvent().getValue().getContent());
    }
}
