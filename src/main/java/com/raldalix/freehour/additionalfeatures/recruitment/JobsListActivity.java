/*
 * Lists open jobs in one of two modes. With a search term in the intent, it matches job titles;
 * otherwise it filters by category and by the Full or Part tab. Both queries keep only FHJobs
 * records whose closing date is still ahead, newest first. The results go through
 * NetworkUtils.removeDuplicatesBy keyed on "website" and are shown with a new JobAdapter. A
 * spinner covers each query. Tapping a row opens JobDetailActivity through onJobSelected. The
 * category ID, category name and search term are saved across recreation.
 */
package com.raldalix.freehour.additionalfeatures.recruitment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.raldalix.freehour.R;

import java.util.Date;
import java.util.List;

import app.util.NetworkUtils;

public class JobsListActivity extends AppCompatActivity implements JobAdapter.OnJobClickListener {

List<ParseObject> jobs;
JobAdapter adapter;
RecyclerView recyclerView;
TabLayout tabLayout;
String categoryId;
String categoryName;
/**
 * Starts as "Full" to match tab 0, and acts as a substring filter in loadJobs.
 */
String jobType = "Full";
private KProgressHUD progressHud;
String searchQuery = "";

/**
 * The spinner is created lazily once and then reused. Because it is cancellable, the user can
 * dismiss it before a query returns.
 */
private KProgressHUD getProgressHud() {
    if (progressHud == null) {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setBackgroundColor(getResources().getColor(R.color.transparent))
                .setDimAmount(0.5f);
    }
    return progressHud;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jobs_list);

    // On a fresh start the values come from the extras. After recreation they come from the bundle
    // written in onSaveInstanceState, so the keys here must match the ones used there.
    if (savedInstanceState == null) {
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            categoryId= null;
        } else {
            setTitle(extras.getString("JOB_CATEGORY_NAME_INTENT"));
            categoryId = extras.getString("JOB_CATEGORY_ID_INTENT");
            categoryName = extras.getString("JOB_CATEGORY_NAME_INTENT");
            // searchQuery becomes null if the extra is absent, and the check below handles that.
            searchQuery = extras.getString("JOB_SEARCH__INTENT");
        }
    } else {
        categoryId= (String) savedInstanceState.getSerializable("JOB_CATEGORY_ID_INTENT");
        setTitle((String)savedInstanceState.getSerializable("JOB_CATEGORY_NAME_INTENT"));
        categoryName = savedInstanceState.getString("JOB_CATEGORY_NAME_INTENT");
        searchQuery = savedInstanceState.getString("JOB_SEARCH__INTENT");
    }

    findViewById(R.id.closeButton).setOnClickListener(view -> onCloseClick(view));
    findViewById(R.id.facebookButton).setOnClickListener(view -> onFacebookClick(view));

    recyclerView = findViewById(R.id.jobsRecyclerView);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(mLayoutManager);

    tabLayout = findViewById(R.id.jobTab);

    // A non-empty search term hides the tabs and searches titles. Otherwise the category list
    // loads and an analytics event is logged.
    if(searchQuery != null && !searchQuery.equals("")) {
        setTitle(searchQuery);
        tabLayout.setVisibility(View.GONE);
        searchJobs(searchQuery);
    } else {
        loadJobs();

        String jobCategoryName = this.categoryName;
        Bundle bundle = new Bundle();
        // For category "Retail" the item id is "id-Retail"; with no category name it becomes
        // "id-null".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + jobCategoryName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, jobCategoryName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Recruitment View");
        FirebaseAnalytics.getInstance(this).logEvent("view_item", bundle);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Scrolls back to the top before reloading, so the new list starts at its first
                // row.
                recyclerView.scrollToPosition(0);
                // Tab 0 selects "Full", and any other tab selects "Part".
                if (tab.getPosition() == 0) {
                    jobType = "Full";
                } else {
                    jobType = "Part";
                }
                loadJobs();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }
}

@Override
protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("JOB_CATEGORY_ID_INTENT", categoryId);
    outState.putString("JOB_CATEGORY_NAME_INTENT", categoryName);
    outState.putString("JOB_SEARCH__INTENT", searchQuery);
}

private void onCloseClick(View view) {
    finish();
}

private void onFacebookClick(View view) {
    // Opens a fixed external page through a chooser so the user can pick the browser.
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/jobs.partner.example/"));
    startActivity(Intent.createChooser(browserIntent, getString(R.string.choose_browser)));
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }
}

private void loadJobs(){
    showProgress();
    ParseQuery<ParseObject> object = new ParseQuery<ParseObject>("FHJobs");

    // A null or empty category ID adds no category filter, so jobs from every category are listed.
    if(categoryId != null && !categoryId.equals("")) {
        object.whereEqualTo("categoryId", categoryId);
    }
    // Keeps only jobs whose closingDate is later than the current moment.
    object.whereGreaterThan("closingDate",new Date());
    object.orderByDescending("createdAt");
    // whereContains is a substring match, so a type value of "Full/Part" would appear under both
    // tabs.
    object.whereContains("type",jobType);
    // Raises the result cap well above Parse's default of 100.
    object.setLimit(9999);
    object.findInBackground((jobList, e) -> showJobs(jobList, e));
}

private void searchJobs(String query){
    showProgress();
    ParseQuery<ParseObject> object = new ParseQuery<ParseObject>("FHJobs");
    // The trimmed term is used as a case-insensitive regular expression, so "  nurse " matches
    // "Senior Nurse". Regex characters typed by the user keep their regex meaning.
    object.whereMatches("title", query.trim(), "i");
    object.whereGreaterThan("closingDate",new Date());
    object.orderByDescending("createdAt");
    object.findInBackground(new FindCallback<ParseObject>() {
        @Override
        public void done(List<ParseObject> jobList, ParseException e) {
            hideProgress();

            // An empty or failed result shows the no-results panel, which names the search term.
            if(jobList != null && jobList.size() > 0) {
                jobs = NetworkUtils.removeDuplicatesBy(jobList,"website");
                adapter = new JobAdapter(JobsListActivity.this, jobs);
                recyclerView.setAdapter(adapter);
            } else {
               findViewById(R.id.noResultsContainer).setVisibility(View.VISIBLE);
               TextView noResultsTextView = findViewById(R.id.noResultsTextView);
               noResultsTextView.setText(getString(R.string.no_results_found_for_search,query));
            }
        }
    });
}

@Override
public void onJobSelected(String jobId) {
Intent intent = new Intent(this, JobDetailActivity.class);
    intent.putExtra("JOB_OBJECT_ID", jobId);
    // Passes the category name so the detail screen can use it as its title; in search mode it may
    // be null.
    intent.putExtra("JOB_CATEGORY_NAME_INTENT",categoryName);
startActivity(intent);
}

private void showJobs(List<ParseObject> jobList, ParseException e) {
    hideProgress();
    // On failure jobList is null and the current list stays as it was. Unlike searchJobs, an empty
    // result shows no message.
    if (jobList != null) {
        jobs = NetworkUtils.removeDuplicatesBy(jobList,"website");
        adapter = new JobAdapter(JobsListActivity.this, jobs);
        recyclerView.setAdapter(adapter);
    }
}

/**
 * getProgressHud always creates the spinner if needed, so dismiss runs whenever this method is
 * called.
 */
public void hideProgress() {
    KProgressHUD hud = getProgressHud();
    if(hud != null) {
        hud.dismiss();
    }
}

public void showProgress() {
    KProgressHUD hud = getProgressHud();
    if(hud != null) {
        hud.show();
    }
}

}
