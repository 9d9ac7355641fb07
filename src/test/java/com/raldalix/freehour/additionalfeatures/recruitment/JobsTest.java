/*
 * Tests the job finder screens against FHJobCategories and FHJobs rows saved to the backend:
 * RecruitmentListActivity's category grid, JobsListActivity filtered by category and its
 * full/part-time tabs or by a search term, and JobDetailActivity. Each screen's started intent is
 * captured and fed into the next screen by hand. Titles carry the run suffix, so rows left by
 * earlier runs can't match.
 */
package com.raldalix.freehour.additionalfeatures.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.parse.ParseObject;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The job finder's categories, the jobs of a category by full or part time, search, and a job's page. */
public class JobsTest extends AppTestCase {

    private final String run = UUID.randomUUID().toString();

    @Test
    public void categoryListsItsOpenJobsByTypeAndOpensOne() throws Exception {
        ParseObject category = new ParseObject("FHJobCategories");
        category.put("name", "Category " + run);
        category.save();
        String full = job(category.getObjectId(), "Full time", "Full " + run, 10);
        job(category.getObjectId(), "Part time", "Part " + run, 10);
        // Its closing date was ten days ago, so this full-time job must stay out of the list.
        job(category.getObjectId(), "Full time", "Closed " + run, -10);

        RecruitmentListActivity categories = Robolectric.buildActivity(RecruitmentListActivity.class).setup().get();
        RecyclerView grid = categories.findViewById(R.id.jobTypesRecyclerView);
        waitFor(() -> grid.getAdapter() != null);
        // Lays the grid out so its rows have view holders to find and click.
        layOut(grid);
        int position = positionOf(grid, "Category " + run);
        // The click goes to the row's jobContiner view, not to the row itself.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.jobContiner).performClick();
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(category.getObjectId(), open.getStringExtra("JOB_CATEGORY_ID_INTENT"));

        JobsListActivity jobs = Robolectric.buildActivity(JobsListActivity.class, open).setup().get();
        RecyclerView list = jobs.findViewById(R.id.jobsRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Only "Full" is full time and still open: the part-time job belongs to the other tab and
        // "Closed" has passed its closing date.
        assertEquals(1, list.getAdapter().getItemCount());
        layOut(list);
        assertEquals("Full " + run, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jobTitle)).getText().toString());

        // Kept to detect the tab switch, which installs a new adapter rather than refilling this
        // one.
        RecyclerView.Adapter<?> fullTime = list.getAdapter();
        TabLayout tabs = jobs.findViewById(R.id.jobTab);
        // Tab 1 is the part-time tab.
        tabs.getTabAt(1).select();
        waitFor(() -> list.getAdapter() != fullTime);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Part " + run, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jobTitle)).getText().toString());

        // Selecting a job starts the detail screen with its object id.
        jobs.onJobSelected(full);
        assertEquals(full, shadowOf(jobs).getNextStartedActivity().getStringExtra("JOB_OBJECT_ID"));
    }

    @Test
    public void jobPageShowsTheJobAndAppliesOnItsWebsite() throws Exception {
        String id = job("none", "Full time", "Detail " + run, 10);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("JOB_OBJECT_ID", id);
        JobDetailActivity page = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.jobTitle);
        waitFor(() -> ("Detail " + run).equals(title.getText().toString()));
        // The type is shown with a "Basis: " prefix.
        assertEquals("Basis: Full time", ((TextView) page.findViewById(R.id.jobType)).getText().toString());
        page.findViewById(R.id.bottomView).performClick();
        // The bottom view opens the website, built from the title with spaces removed: "Detail "
        // plus the run gives "Detail" plus the run.
        assertEquals("https://jobs.example/Detail" + run, shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchWithNoMatchSaysSo() throws Exception {
        // The search term arrives through the JOB_SEARCH__INTENT extra; nothing matches it, so the
        // no-results view must show and quote it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JobsListActivity.class).putExtra("JOB_SEARCH__INTENT", "nothing " + run);
        JobsListActivity jobs = Robolectric.buildActivity(JobsListActivity.class, intent).setup().get();
        waitFor(() -> jobs.findViewById(R.id.noResultsContainer).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) jobs.findViewById(R.id.noResultsTextView)).getText().toString().contains("nothing " + run));
    }

    /**
     * Saves a job and returns its object id; the closing date is daysToClose days from now, so
     * negative values make an already closed job. The product is long because the constant is
     * long, so it doesn't overflow int.
     */
    private static String job(String categoryId, String type, String title, int daysToClose) throws Exception {
        ParseObject job = new ParseObject("FHJobs");
        job.put("categoryId", categoryId);
        job.put("type", type);
        job.put("title", title);
        job.put("employer", "Employer");
        job.put("description", "<b>Role</b>");
        job.put("website", "https://jobs.example/" + title.replace(" ", ""));
        job.put("closingDate", new Date(System.currentTimeMillis() + daysToClose * 86_400_000L));
        job.save();
        return job.getObjectId();
    }

    /**
     * Returns the first adapter position whose jobTitle view shows title and fails the test when
     * none does; each position checked needs a view holder, which layOut provides.
     */
    private static int positionOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title.equals(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.jobTitle)).getText().toString())) return i;
        }
        throw new AssertionError("no " + title);
    }

    /**
     * Measures and lays the view out at exactly 1000 by 100000 pixels, tall enough for the test's
     * rows to be bound.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100000);
    }
}
