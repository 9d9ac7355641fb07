package com.raldalix.freehour.tasks;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;

import java.util.List;

/**
 * Shows a list of task share requests the current user hasn't acted on yet.
 * Activity has a RecyclerView with elements that show as rows in this context.
 */
public class TaskRequestsActivity extends AppCompatActivity implements RequestAdapter.RequestActionListener, TaskManager.TaskListCallback {


    RecyclerView requestList;
    RequestAdapter adapter;
    Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_requests);

        //Set up nav bar
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(R.string.requests);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // View.setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            myToolbar.setElevation(0);
        }
        setSupportActionBar(myToolbar);

        //Init the recycler view
        requestList = findViewById(R.id.recyclerView);
        // The adapter starts with no list until onTasksLoaded delivers one. Until then it shows a
        // single blank row.
        adapter = new RequestAdapter(this, null, this);
        requestList.setAdapter(adapter);

        //Load requests
        loadRequests();
    }

    /**
     * Load all requests that the user hasn't acted on yet (i.e. accepted/denied)
     */
    private void loadRequests() {
        TaskManager.loadPendingRequests(this);
    }

    /**
     * Handle loaded set of tasks.
     * @param objects tasks that were loaded
     */
    @Override
    public void onTasksLoaded(List<ParseObject> objects) {
        // An empty result closes the screen, so acting on the last request ends the activity. A
        // null result is passed to the adapter, which shows one blank row.
        if (objects != null && objects.size() == 0) {
            finish();
        } else {
            adapter.setRequests(objects);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The action to do whenever an item is accepted
     * @param request The item that was accepted
     */
    @Override
    public void onAccept(ParseObject request) {
        final KProgressHUD loading = KProgressHUD.create(this);
        loading.setBackgroundColor(getResources().getColor(R.color.transparent));
        loading.show();

        // Accepting keeps the request and marks it; declining deletes it instead.
        request.put("accepted", true);
        request.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                loading.dismiss();
                // The reload runs whether or not the save failed, since the exception is not
                // checked. An empty reload closes the screen through onTasksLoaded.
                loadRequests();
            }
        });
    }

    /**
     * The action to do whenever an item is declined/denied
     * @param request The item that was declined/denied
     */
    @Override
    public void onDecline(ParseObject request) {
        final KProgressHUD loading = KProgressHUD.create(this);
        loading.setBackgroundColor(getResources().getColor(R.color.transparent));
        loading.show();
        request.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                // The list is reloaded whether or not the delete succeeded.
                loadRequests();
                loading.dismiss();
            }
        });
    }

    //Sets up the done button in the edit menu, which closes the screen
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.edit_menu_id);
        if (item != null) {
            // This cast requires the action view of edit_menu_id to be a FrameLayout containing
            // editButton.
            FrameLayout fl = (FrameLayout) item.getActionView();
            doneButton = fl.findViewById(R.id.editButton);
            doneButton.setText(R.string.done);
            doneButton.setAllCaps(false);
            // onPrepareOptionsMenu can run many times, so the listener is simply reassigned each
            // time.
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds items to the action bar.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    //Checks to see if the home (up) button was pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle nav bar item clicks here.
        int id = item.getItemId();
        // Up closes this screen rather than navigating to a declared parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
