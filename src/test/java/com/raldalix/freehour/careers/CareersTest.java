/*
 * Exercises the careers screens in Robolectric against a live Parse backend. Each test saves
 * Config, CareerBrands or CareerArticles rows, builds an activity or adds a fragment, then polls
 * the fragment's view model with waitFor until the asynchronous load lands. Only then does it
 * click and check the started intents or the shown text. Helpers find the navigation host's
 * current fragment, map loaded items to their titles, search a view tree for a RecyclerView or an
 * exact text, and force a layout so view holders exist.
 */
package com.raldalix.freehour.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.raldalix.data.models.CareerArticle;
import com.raldalix.data.models.CareerBrandItem;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.careers.ui.CareerBrandDetailFragment;
import com.raldalix.freehour.careers.ui.CareerListActivity;
import com.raldalix.freehour.careers.ui.CareerTipsActivity;
import com.raldalix.freehour.careers.ui.CareersFragment;
import com.raldalix.freehour.careers.ui.CareersListFragment;
import com.raldalix.freehour.careers.ui.CareerTipsFragment;
import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel;
import com.raldalix.freehour.careers.viewModels.CareersListViewModel;
import com.raldalix.freehour.careers.viewModels.CareersViewModel;
import com.raldalix.freehour.jaye.ui.JayeListActivity;
import com.raldalix.freehour.jaye.ui.JayeListFragment;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The careers hub, the employers list and detail, the tips and the JAYE re-skin, on Parse data. */
public class CareersTest extends AppTestCase {

    /**
     * JUnit makes one instance per test method, so each test gets its own random suffix; it is
     * appended to every title and link so that assertions only match rows this test saved.
     */
    private final String run = UUID.randomUUID().toString();

    @Test
    public void hubOpensTheCvTemplateTheInterviewListAndTheTips() throws Exception {
        // getFirst throws ParseException when no Config row exists, so an existing first row is
        // updated and a new one is created only when there is none.
        ParseObject config;
        try {
            config = new ParseQuery<ParseObject>("Config").getFirst();
        } catch (com.parse.ParseException none) {
            config = new ParseObject("Config");
        }
        String link = "https://cv.example/" + run;
        config.put("cv_download_link", link);
        config.save();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CareersFragment hub = new CareersFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        // The view model loads the link asynchronously; clicking the download button before it
        // matches would start an intent with a missing or older link.
        waitFor(() -> link.equals(((CareersViewModel) hub.getViewModel()).getCvTemplateDownloadLink()));

        host.findViewById(R.id.downloadCVView).performClick();
        // getNextStartedActivity pops intents in the order they were started, so each click is
        // checked right after it is made.
        assertEquals(link, shadowOf(host).getNextStartedActivity().getDataString());
        host.findViewById(R.id.interviewView).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(CareerListActivity.class.getName(), list.getComponent().getClassName());
        // The interview button must pass the "interviews" flag, which the list screen reads to
        // filter brands.
        assertTrue(list.getBooleanExtra("interviews", false));
        host.findViewById(R.id.careerTipsView).performClick();
        assertEquals(CareerTipsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interviewListShowsActiveBrandsTakingInterviewsAndOpensTheDetail() throws Exception {
        // The three brands cover both filters: only the first is both active and accepting
        // interviews, and each of the other two fails exactly one of those conditions.
        brand("Taking " + run, true, true);
        brand("CV only " + run, true, false);
        brand("Inactive " + run, false, true);

        // The same "interviews" extra the hub sets is passed here, so the list runs in its
        // interview-filtered mode.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CareerListActivity.class).putExtra("interviews", true);
        CareerListActivity activity = Robolectric.buildActivity(CareerListActivity.class, intent).setup().get();
        CareersListFragment list = (CareersListFragment) current(activity);
        CareersListViewModel model = (CareersListViewModel) list.getViewModel();
        // Items stay null until the first load finishes.
        waitFor(() -> model.getItems().getValue() != null);
        List<String> titles = titles(model.getItems().getValue());
        assertTrue(titles.contains("Taking " + run));
        assertFalse(titles.contains("CV only " + run));
        assertFalse(titles.contains("Inactive " + run));

        // layOut gives the recycler a size so the adapter binds rows; without it
        // findViewHolderForAdapterPosition returns null. The index from titles matches the adapter
        // position because both come from the same item list.
        RecyclerView recycler = firstRecycler(list.getView());
        layOut(recycler);
        recycler.findViewHolderForAdapterPosition(titles.indexOf("Taking " + run)).itemView.performClick();
        // Navigating to the detail replaces the primary fragment asynchronously, so the test polls
        // for it.
        waitFor(() -> current(activity) instanceof CareerBrandDetailFragment);
        View detail = current(activity).getView();
        // Rechecked until the brand's title, the interviews label and the download-CV text each
        // appear as the whole text of some TextView.
        waitFor(() -> textShown(detail, "Taking " + run) && textShown(detail, "Interviews Available")
                && textShown(detail, activity.getString(R.string.download_cv_template)));
    }

    @Test
    public void tipsListVideosApartFromArticlesAndOpenTheChosenOne() throws Exception {
        // One video and one plain article, both with order 1, so the model must split them by the
        // video flag alone.
        article("Video " + run, true);
        article("Article " + run, false);

        CareerTipsActivity activity = Robolectric.buildActivity(CareerTipsActivity.class).setup().get();
        // The tips fragment sits directly in the activity layout rather than under a navigation
        // host, so it is found by its own id.
        CareerTipsFragment tips = (CareerTipsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tips_fragment);
        CareerArticlesViewModel model = (CareerArticlesViewModel) tips.getViewModel();
        // Waiting for this run's article, not just for a non-null list, ensures the loaded list
        // includes the rows saved above.
        waitFor(() -> model.getArticles().getValue() != null && titles(model.getArticles().getValue()).contains("Article " + run));
        List<String> videos = titles(model.getVideos().getValue());
        assertTrue(videos.contains("Video " + run));
        assertFalse(videos.contains("Article " + run));

        // The index comes from the same article list the model holds; idling the main looper lets
        // the work posted by the selection run before the intent is read.
        model.selectedArticle(titles(model.getArticles().getValue()).indexOf("Article " + run), false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The expected url is built the way article() builds it, with spaces removed: "Article "
        // plus the run suffix becomes "Article" plus the suffix.
        assertEquals("https://tips.example/Article" + run, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void jayeListIsTheCareersListReskinned() throws Exception {
        // Active but taking no interviews; the JAYE screen gets no interview extra, so this brand
        // must still be listed.
        brand("Jaye " + run, true, false);
        JayeListActivity activity = Robolectric.buildActivity(JayeListActivity.class).setup().get();
        JayeListFragment list = (JayeListFragment) current(activity);
        // The JAYE fragment uses the same CareersListViewModel as the careers list, which is why
        // this cast holds.
        CareersListViewModel model = (CareersListViewModel) list.getViewModel();
        waitFor(() -> model.getItems().getValue() != null);
        assertTrue(titles(model.getItems().getValue()).contains("Jaye " + run));
        list.getView().findViewById(R.id.infoButton).performClick();
        assertEquals("https://www.app.example/jaye-program", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Saves a CareerBrands row with order fixed at 1, so only the title tells this test's rows
     * apart.
     */
    private static void brand(String title, boolean active, boolean interviews) throws Exception {
        ParseObject brand = new ParseObject("CareerBrands");
        brand.put("title", title);
        brand.put("active", active);
        brand.put("acceptsInterviews", interviews);
        brand.put("order", 1);
        brand.save();
    }

    /**
     * The url is derived from the title without spaces, which lets a test predict the link that
     * selecting the article opens.
     */
    private void article(String title, boolean video) throws Exception {
        ParseObject article = new ParseObject("CareerArticles");
        article.put("title", title);
        article.put("active", true);
        article.put("video", video);
        article.put("order", 1);
        article.put("url", "https://tips.example/" + title.replace(" ", ""));
        article.save();
    }

    /**
     * Both list activities host their screens in nav_host_fragment; the primary navigation
     * fragment of its child manager is the destination currently shown.
     */
    private static Fragment current(AppCompatActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Each item is read as a CareerBrandItem if it is one, otherwise cast to CareerArticle, so a
     * list of any other type throws ClassCastException.
     */
    private static List<String> titles(List<?> items) {
        List<String> titles = new java.util.ArrayList<>();
        for (Object item : items) {
            titles.add(item instanceof CareerBrandItem ? ((CareerBrandItem) item).getTitle() : ((CareerArticle) item).getTitle());
        }
        return titles;
    }

    /**
     * Depth-first search in child order; it returns the first RecyclerView met, or null when the
     * tree holds none.
     */
    private static RecyclerView firstRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Compares the whole text of each TextView, so a substring does not count; it returns true on
     * the first match in depth-first order.
     */
    private static boolean textShown(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (textShown(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Measures and lays out at an exact 1000 by 20000 px, a height that lets the list bind rows
     * down to the later positions that the lookups by adapter position need.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 20000);
    }
}
