/*
 * Shows a two-column grid of job categories fetched from Parse and sorted by name, and sends the
 * user on to JobsListActivity by one of two routes. A tap on a category passes its id and name
 * through onJobTypeClick. The keyboard action on the search box passes the trimmed text instead.
 * The two routes use different extras, so each launch carries either a category or a search query.
 */
package com.raldalix.freehour.additionalfeatures.recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.HashMap;

// The job finder: the grid of job categories (Parse FHJobCategories) and a search over all jobs
public class RecruitmentListActivity extends AppCompatActivity implements JobTypeAdapter.OnJobTypeClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_list);
        findViewById(R.id.closeButton).setOnClickListener(view -> finish());

        EditText searchView = findViewById(R.id.searchEditText);
        // Returning false for blank text leaves the editor action to its default handling;
        // returning true consumes it.
        searchView.setOnEditorActionListener((view, actionId, event) -> onSearch(view.getText().toString()));

        RecyclerView recyclerView = findViewById(R.id.jobTypesRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("FHJobCategories");
        query.orderByAscending("name");
        query.findInBackground((categories, e) -> {
            // When no list comes back the grid is left without an adapter.
            if (categories == null) return;
            // JobTypeAdapter reads each category as objectId, name and the name of its drawable
            ArrayList<HashMap<String, String>> items = new ArrayList<>();
            for (ParseObject category : categories) {
                HashMap<String, String> item = new HashMap<>();
                item.put("objectId", category.getObjectId());
                item.put("name", category.getString("name"));
                item.put("image", category.getString("image"));
                items.add(item);
            }
            recyclerView.setAdapter(new JobTypeAdapter(this, items));
        });
    }

    private boolean onSearch(String query) {
        // Blank or all-space input starts nothing. Otherwise the text is trimmed, e.g. "  nurse "
        // is sent as "nurse".
        if (query.trim().isEmpty()) return false;
        Intent intent = new Intent(this, JobsListActivity.class);
        intent.putExtra("JOB_SEARCH__INTENT", query.trim());
        startActivity(intent);
        return true;
    }

    @Override
    public void onJobTypeClick(String jobCategoryId, String jobCategoryName) {
        // The category id and name go in separate extras, and no search extra is set.
        Intent intent = new Intent(this, JobsListActivity.class);
        intent.putExtra("JOB_CATEGORY_ID_INTENT", jobCategoryId);
        intent.putExtra("JOB_CATEGORY_NAME_INTENT", jobCategoryName);
        startActivity(intent);
    }
}
