/*
 * Shows the event list with search and location filtering, and opens the pager when an event is
 * tapped. onCreate starts with an empty adapter and calls loadEvents, which puts
 * EventRepository.allEvents into the adapter once both queries finish. Typing reruns
 * filterBySearch, and the filter dialog's callback reruns filterByLocation; each hands the rebuilt
 * filteredEvents to the adapter. The two filters replace each other rather than combine, since
 * each rebuilds from the unfiltered lists.
 */
package com.raldalix.freehour.additionalfeatures.events;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.List;

import app.filters.EventsFilterDialog;

public class EventsActivity extends androidx.appcompat.app.AppCompatActivity implements EventsAdapter.OnEventClickListener,
        EventsFilterDialog.EventsFilterDialogListener {

    RecyclerView recyclerView;
    EventsAdapter adapter;
    EditText searchField;
    ImageButton locationButton;
    ImageButton closeButton;

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Searches by objectId value rather than by reference, returning the first match or -1 when
     * none matches.
     */
    public int indexOfEvent(List<ParseObject> events, ParseObject event) {
        int i = 0;

        for (ParseObject e : events) {
            if (e.getObjectId().equals(event.getObjectId())) {
                return i;
            }

            i++;
        }

        return -1;
    }

    public void loadEvents() {

        // Passing this activity as the Context lets the repository read header titles from string
        // resources.
        EventRepository.loadEvents(this, new EventRepository.EventsCallback() {
            @Override
            public void onEventsLoaded(List<ParseObject> events) {
                // Receives allEvents itself. The whole list is swapped, so every row is redrawn.
                adapter.setEvents(events);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onEventClick(ParseObject event) {
        EventRepository.selectedEvent = event;

        // Rebuilds the order EventPagerActivity uses, so the index names the same event there. For
        // example, with two featured events, tapping the first upcoming one gives index 2, while
        // its position in the list with headers is 4.
        List<ParseObject> pagerEvents = new ArrayList<>();
        pagerEvents.addAll(EventRepository.featuredEvents);
        pagerEvents.addAll(EventRepository.upcomingEvents);
        EventRepository.selectedIndex = indexOfEvent(pagerEvents, event);

        startActivity(new Intent(EventsActivity.this, EventPagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with an empty list so the screen can show before the queries return.
        adapter = new EventsAdapter(this, new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);

        loadEvents();

        EventsActivity activity = this;
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(view -> activity.onCloseClicked(view));

        searchField = findViewById(R.id.searchView);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field on every change, so each keystroke filters again from
                // scratch.
                String searchText = searchField.getText().toString();

                EventRepository.filterBySearch(EventsActivity.this, searchText);
                adapter.setEvents(EventRepository.filteredEvents);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        locationButton = findViewById(R.id.locationButton);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing a dialog already tagged "dialog" keeps only one filter dialog shown,
                // and the back stack entry lets Back undo the transaction.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                // Locations come from allEvents, so the choices cover every loaded event whatever
                // filter is active.
                EventsFilterDialog.newInstance(EventsActivity.this,
                        EventRepository.getLocations(EventsActivity.this, EventRepository.allEvents),
                        EventsActivity.this).show(ft, "dialog");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on return, for example from the pager, so each row's day count is computed again
        // against the current time.
        adapter.notifyDataSetChanged();

        // Hides the keyboard if a view such as the search field still holds focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onLocationSelected(String location) {
        // Stores the choice and then filters by it; this replaces any search filter.
        EventRepository.selectedLocation = location;
        EventRepository.filterByLocation(this, location);
        adapter.setEvents(EventRepository.filteredEvents);
        adapter.notifyDataSetChanged();
    }
}
