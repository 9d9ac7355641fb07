package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.ParseRest;
import com.raldalix.freehour.R;
import com.raldalix.freehour.friends.FriendsListActivity;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** M: a screen that shows adverts (my friends) shows the one meant for my school and that screen; a tap opens its link. */
public class AdvertsTest extends AppTestCase {

    /**
     * A fresh school id per test, so only the adverts made here match this user's interest.
     */
    private final String school = UUID.randomUUID().toString();

    @Test
    public void friendsScreenShowsTheAdvertForMySchoolAndATapOpensItsLink() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("adverts." + school);
        user.setPassword("secret");
        // The school id is the interest's key, and it is what the adverts' "school" field is
        // matched against.
        user.put("interests", new JSONArray().put(new JSONObject().put(school, "1")));
        user.signUp();
        advert("friends", "https://ads.example/" + school);
        // Same school but another screen: the friends screen must not pick this one.
        advert("tasks", "https://ads.example/tasks/" + school);

        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        View advert = activity.findViewById(R.id.advertImageView);
        // Adverts load asynchronously, so this waits for the view to be shown before tapping.
        waitFor(() -> advert.getVisibility() == View.VISIBLE);
        advert.performClick();
        // The link opens through a chooser, so the url is on the intent inside EXTRA_INTENT, not
        // on the started intent itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://ads.example/" + school, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    // The image is a file name only: the local server keeps no files, and the screen shows the advert all the same
    private void advert(String screen, String url) throws Exception {
        ParseRest.create("Advert", new JSONObject().put("title", "Advert " + school).put("school", school)
                .put("screen", screen).put("url", url)
                .put("image", new JSONObject().put("__type", "File").put("name", "advert.png")));
    }
}
