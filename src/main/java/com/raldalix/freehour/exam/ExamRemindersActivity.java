/*
 * Lets the user pick exam reminder lead times from a fixed list of labelled day counts and keeps
 * the choices in the shared SlotManager singleton's pairs list. onCreate builds the options, hands
 * them and the current selection to ReminderAdapter, and a click toggles that option in the shared
 * list before redrawing. The toolbar's up arrow closes the screen.
 */
package com.raldalix.freehour.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.R;

import java.util.ArrayList;

import app.scheduling.SlotManager;

public class ExamRemindersActivity extends androidx.appcompat.app.AppCompatActivity {

    RecyclerView recyclerView;
    ReminderAdapter adapter;
    ArrayList<Pair> reminderOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_reminders);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.navyBlue));
        toolbar.setBackgroundColor(Color.WHITE);
        // Must run before getSupportActionBar so the action bar returned below is this toolbar and
        // not null.
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        recyclerView = findViewById(R.id.recyclerView);
        reminderOptions = new ArrayList<>();
        // Each option pairs a display string with its integer value, and the insertion order here
        // is the order the rows appear in.
        Pair day1 = new Pair<String, Integer>(getString(R.string._1_day_before), 1);
        reminderOptions.add(day1);
        Pair day2 = new Pair<String, Integer>(getString(R.string._2_days_before), 2);
        reminderOptions.add(day2);
        Pair day3 = new Pair<String, Integer>(getString(R.string._3_days_before), 3);
        reminderOptions.add(day3);
        Pair day4 = new Pair<String, Integer>(getString(R.string._4_days_before), 4);
        reminderOptions.add(day4);
        Pair day5 = new Pair<String, Integer>(getString(R.string._5_days_before), 5);
        reminderOptions.add(day5);
        Pair week1 = new Pair<String, Integer>(getString(R.string._7_days_before), 7);
        reminderOptions.add(week1);
        Pair dayw2 = new Pair<String, Integer>(getString(R.string._10_days_before), 10);
        reminderOptions.add(dayw2);
        Pair dayw3 = new Pair<String, Integer>(getString(R.string._14_days_before), 14);
        reminderOptions.add(dayw3);
        Pair completion = new Pair<String, Integer>(getString(R.string.on_completion), 60);
        reminderOptions.add(completion);

        // The adapter starts from the shared selection, so options chosen on an earlier visit show
        // as selected again.
        adapter = new ReminderAdapter(this, reminderOptions, SlotManager.getInstance().pairs, new ReminderAdapter.OnReminderClickListener() {
            @Override
            public void onReminderClicked(Pair reminder) {

                // Toggle the reminder in the shared selection
                if (SlotManager.getInstance().pairs.indexOf(reminder) < 0) {
                    SlotManager.getInstance().pairs.add(reminder);
                }
                else {
                    SlotManager.getInstance().pairs.remove(reminder);
                }
                // Every row is redrawn because one toggle changes the selected state of that row
                // only, and which row is not tracked here.
                adapter.setSelected(SlotManager.getInstance().pairs);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        switch (id) {
            // The up arrow set in onCreate arrives as this home id and simply ends the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
