/*
 * Screen for adding or editing one timetable slot on a weekday, built from a subject name, a
 * colour key, start and end times and an info note. Existing subjects of the current Parse user
 * fill a two-row horizontal grid, and tapping one copies its name and colour into the form. The
 * fields subject, slot, colourKey, startTime and endTime are shared state that the pickers, the
 * loaded slot and the save path all read and write. loadSubjects must finish before slot is set,
 * except that saveSlot creates one itself when it is still null. Saving validates the form, fills
 * the Subject and Slot objects, saves the slot in the background, and then broadcasts, syncs and
 * closes.
 */
package com.raldalix.freehour.timetable;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;
import com.raldalix.freehour.settings.importtimetable.ImportTimetableActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.colourpicker.ColourPickerDialog;
import app.permissions.PermissionApi;
import app.scheduling.SlotManager;
import sync.SlotSyncer;
import app.util.ColorPalette;
import app.util.DateUtils;
import app.util.KeyValueStore;
import app.util.NetworkUtils;
import app.util.SharedKeyValueStore;

public class AddSubjectActivity extends AppCompatActivity implements SubjectAdapter.SubjectClickListener, ColourPickerDialog.ColourPickerDialogListener {

    /**
     * Weekday index read from the "day" extra, or -1 when the extra is absent; loadSlot overwrites
     * it from an existing slot.
     */
    int day;
    EditText nameEditText;

    RecyclerView subjectsGrid;
    private StaggeredGridLayoutManager gridLayoutManager;
    SubjectAdapter adapter;
    /**
     * Latest subject list from the query callback; the adapter is handed the same list.
     */
    private List subjects;

    ConstraintLayout startTimeLayout;
    ConstraintLayout endTimeLayout;

    RelativeLayout contentLayout;
    RelativeLayout colourPicker;
    /**
     * Palette key for the chosen colour; onCreate picks a random key, and picking a colour or
     * applying a subject replaces it.
     */
    String colourKey;

    RelativeLayout importContainer;

    TextView startButton;
    TextView endButton;
    /**
     * Picker times kept as the saved value minus the fixed 116000 ms offset; saveSlot adds the
     * offset back and loadSlot removes it, so values round-trip unchanged.
     */
    private Date startTime;
    private Date endTime;
    /**
     * Shared store under the "FH_SUBJECT" name, read by SlotSyncer for the default duration and
     * passed to syncSlot.
     */
    private KeyValueStore store;
    private TextView infoText;
    /**
     * Subject the slot will point to; it is null until a subject is applied, and saveSubject then
     * creates a new one.
     */
    private ParseObject subject;
    /**
     * Slot being edited or created; it is null until the subject query returns, and the delete
     * button does nothing while it is null.
     */
    ParseObject slot;
    Button deleteButton;

    /**
     * Builds the toolbar, fields, grid and listeners, then starts the subject query that decides
     * whether an existing slot is edited.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_subject);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_up);
        store = new SharedKeyValueStore(getApplicationContext(), "FH_SUBJECT");

        // -1 falls to the default branch of setDayTitle, so the title shows the info string.
        day = getIntent().getIntExtra("day", -1);

        setDayTitle();

        nameEditText = findViewById(R.id.subjectEditText);
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        contentLayout = findViewById(R.id.content_add_subject);
        // Focus goes to the container so the name field does not take focus and open the keyboard
        // on launch; new slots request it later.
        contentLayout.requestFocus();

        GradientDrawable gradientDrawable = new GradientDrawable();
        nameEditText.setBackground(gradientDrawable);

        colourPicker = findViewById(R.id.colourPicker);
        colourPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColourPickerDialog.newInstance(AddSubjectActivity.this, colourKey, AddSubjectActivity.this).show(getSupportFragmentManager(), "Colour Picker");
            }
        });

        Random rand = new Random();
        // Picks one palette key at random as the starting colour, e.g. index 2 of a 5-key set; the
        // palette must not be empty or nextInt throws.
        Object[] colourKeys = ColorPalette.getColorSlotMap().keySet().toArray();

        colourKey = (String) colourKeys[rand.nextInt(colourKeys.length)];

        subjectsGrid = findViewById(R.id.subjectsGrid);
        subjectsGrid.setHasFixedSize(true);
        // The adapter starts with no data, and loadSubjects supplies the list once the query
        // returns.
        adapter = new SubjectAdapter(this, null, this);
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        subjectsGrid.setLayoutManager(gridLayoutManager);
        subjectsGrid.setAdapter(adapter);

        startTimeLayout = findViewById(R.id.startTimeLayout);
        startButton = findViewById(R.id.startButton);
        endTimeLayout = findViewById(R.id.endTimeLayout);
        endButton = findViewById(R.id.endButton);
        infoText = findViewById(R.id.infoTextView);

        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the time dialog appears, only when some view
                // holds focus.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // With no start chosen yet, the dialog opens at the current time of day.
                Date date = startTime;
                if (startTime == null) {
                    date = new Date();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                final int hour = cal.get(Calendar.HOUR_OF_DAY);
                final int minute = cal.get(Calendar.MINUTE);
                TimePickerDialog timePicker = new TimePickerDialog(AddSubjectActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Minutes off the 5-minute grid are snapped before use: 17 gives
                        // roundedDown 15 and stays 15, 16 equals 15+1 and goes up to 20, and 56
                        // goes up to 60.
                        int roundMinutes = minute % 5;
                        if (roundMinutes != 0) {
                            // Snap to the 5-minute grid, moving up only when one minute past a mark
                            int roundedDown = minute - roundMinutes;
                            minute = roundedDown + (minute == roundedDown + 1 ? 5 : 0);
                            // Going up from 56 carries into the hour, so 23:56 becomes 00:00
                            // through the modulo 24.
                            if (minute == 60) {
                                minute = 0;
                                hourOfDay = (hourOfDay + 1) % 24;
                            }
                            view.setCurrentMinute(minute);
                        }
                        // A stored duration of 0 counts as unset and falls back to 60 minutes.
                        int defaultDuration = SlotSyncer.instance.getDefaultDuration(store);
                        if (defaultDuration == 0) {
                            defaultDuration = 60;
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        // Stores one minute (60000 ms) past the slot boundary that
                        // DateUtils.roundToNextSlot returns for the chosen time of day.
                        startTime = new Date(DateUtils.roundToNextSlot(DateUtils.timeOfDay(hourOfDay, minute)).getTime() + 60000);
                        startButton.setText(sdf.format(startTime.getTime()));

                        // Only while the end label still reads "0:00" is an end time filled in,
                        // set to start plus the default duration, e.g. 09:00 plus 60 gives 10:00.
                        if (endButton.getText().equals("0:00")) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(startTime);
                            cal.add(Calendar.MINUTE, defaultDuration);
                            endTime = new Date(DateUtils.roundToNextSlot(cal.getTime()).getTime() + 60000);
                            endButton.setText(sdf.format(cal.getTime()));
                        }
                    }
                }, hour, minute, true);

                timePicker.setTitle(getString(R.string.select_time));
                timePicker.show();
            }
        });
        // Mirrors the start picker: the end time is chosen, and the start is derived from it while
        // the start is still unset.
        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                Date date = endTime;
                if (endTime == null) {
                    date = new Date();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                final int hour = cal.get(Calendar.HOUR_OF_DAY);
                final int minute = cal.get(Calendar.MINUTE);
                TimePickerDialog timePicker = new TimePickerDialog(AddSubjectActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Same snapping as the start picker: 16 becomes 20, 17 becomes 15, and 56
                        // rolls into the next hour.
                        int roundMinutes = minute % 5;
                        if (roundMinutes != 0) {
                            // Snap to the 5-minute grid, moving up only when one minute past a mark
                            int roundedDown = minute - roundMinutes;
                            minute = roundedDown + (minute == roundedDown + 1 ? 5 : 0);
                            if (minute == 60) {
                                minute = 0;
                                hourOfDay = (hourOfDay + 1) % 24;
                            }
                            view.setCurrentMinute(minute);
                        }

                        int defaultDuration = SlotSyncer.instance.getDefaultDuration(store);
                        if (defaultDuration == 0) {
                            defaultDuration = 60;
                        }

                        // Negated duration, so adding it to a calendar steps back from the end
                        // time, e.g. -60 minutes.
                        int sign = defaultDuration * -1;

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        endTime = new Date(DateUtils.roundToNextSlot(DateUtils.timeOfDay(hourOfDay, minute)).getTime() + 60000);
                        endButton.setText(sdf.format(endTime.getTime()));

                        // Only while the start label still reads "0:00" is a start filled in, set
                        // to end minus the default duration, e.g. 11:00 gives 10:00.
                        if (startButton.getText().equals("0:00")) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(endTime);
                            cal.add(Calendar.MINUTE, sign);
                            startTime = new Date(DateUtils.roundToNextSlot(cal.getTime()).getTime() + 60000);
                            startButton.setText(sdf.format(cal.getTime()));
                        }
                    }
                }, hour, minute, true);
                timePicker.setTitle(getString(R.string.select_time));
                timePicker.show();
            }
        });

        loadSubjects();

        // One-time hint: the flag defaults to true, the tooltip is shown over the time container,
        // and the flag is then stored as false so later launches skip it.
        SharedPreferences settings = getSharedPreferences("", MODE_PRIVATE);
        if (settings.getBoolean("FIRST_TIME_ADD_SUBJECT", true)) {
            ToolTipRelativeLayout toolsTooltipLayout = findViewById(R.id.activity_main_tooltipRelativeLayout);

            ToolTip toolTip = new ToolTip()
                    .withText(getString(R.string.free_lesson_are_calculated))
                    .withColor(ContextCompat.getColor(this, R.color.orange4Slot))
                    .withShadow()
                    .withAnimationType(ToolTip.AnimationType.FROM_TOP)
                    .withTextColor(Color.WHITE);

            toolsTooltipLayout.showToolTipForView(toolTip, findViewById(R.id.timeContainer));
            settings.edit().putBoolean("FIRST_TIME_ADD_SUBJECT", false).apply();
        }

        deleteButton = findViewById(R.id.deleteSubjectButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation; "No" only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(AddSubjectActivity.this);
                builder.setTitle(getString(R.string.are_you_sure_delete_subject));
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (slot != null) {
                            final KProgressHUD progress = KProgressHUD.create(AddSubjectActivity.this)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setCancellable(true)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(0.5f)
                                    .setBackgroundColor(getResources().getColor(R.color.transparent))
                                    .show();

                            // Once the background delete completes, the callback closes the
                            // progress indicator, finishes the screen and broadcasts
                            // "subject-deleted" so listeners can refresh.
                            slot.deleteInBackground(new DeleteCallback() {
                                @Override
                                public void done(ParseException e) {
                                    progress.dismiss();
                                    finish();
                                    Intent intent = new Intent("subject-deleted");
                                    LocalBroadcastManager.getInstance(AddSubjectActivity.this).sendBroadcast(intent);
                                }
                            });
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create().show();
            }
        });

        importContainer = findViewById(R.id.importContainer);
        importContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddSubjectActivity.this, ImportTimetableActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Grid tap handler from SubjectAdapter; the tapped subject becomes the current subject, and
     * its name and colour fill the form.
     */
    @Override
    public void onSubjectClick(ParseObject subject) {
        applySubject(subject);
    }

    /**
     * Copies an existing slot into the form; slot must be non-null and hold a "subject" pointer,
     * because applySubject reads fields from it directly.
     */
    public void loadSlot() {
        applySubject(slot.getParseObject("subject"));

        infoText.setText(slot.getString("info"));
        day = slot.getInt("day");

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Removes the fixed 116000 ms offset that saveSlot added, so the labels show the times as
        // they were picked.
        endTime = new Date(slot.getDate("end").getTime() - 116000);
        endButton.setText(sdf.format(endTime));
        startTime = new Date(slot.getDate("start").getTime() - 116000);
        startButton.setText(sdf.format(startTime));
    }

    /**
     * Fetches the user's subjects that are not hidden, newest first, and then decides between a
     * new slot and the slot held by SlotManager.
     */
    public void loadSubjects() {
        ParseQuery query = new ParseQuery("Subject");
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        query.whereNotEqualTo("hidden", true);
        query.addDescendingOrder("createdAt");
        // With CACHE_THEN_NETWORK the callback can run twice, once for cached and once for network
        // results, so the setup below can run twice.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        // Cached results are never discarded for age.
        query.setMaxCacheAge(Long.MAX_VALUE);

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null && objects != null) {
                    subjects = objects;
                    adapter.setSubjects(subjects);
                    adapter.notifyDataSetChanged();

                    // Without a "slotid" extra this is a new slot: the name field gets focus,
                    // delete is hidden, and a fresh Slot gets the random colour.
                    if (getIntent().getStringExtra("slotid") == null) {
                        nameEditText.requestFocus();
                        deleteButton.setVisibility(View.GONE);
                        slot = new ParseObject("Slot");
                        slot.put("color", colourKey);
                        showColour(colourKey);
                    } else {
                        // The slot to edit comes from the SlotManager singleton rather than from
                        // the id; if it is null, a new slot is started instead.
                        ParseObject currentSlot = SlotManager.getInstance().slot;
                        if (currentSlot == null) {
                            slot = new ParseObject("Slot");
                            slot.put("color", colourKey);
                            showColour(colourKey);
                        } else {
                            slot = currentSlot;
                            loadSlot();
                        }
                    }
                }
            }
        });
    }

    /**
     * Validates the form in order (name present, name not "free", both times set, start not after
     * end) and shows one dialog for the first failure, then stops.
     */
    public void saveSubject() {
        if (nameEditText.getText().toString().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.please_try_again).setTitle(R.string.subjects_still_empty).setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        } else if (nameEditText.getText().toString().toLowerCase().equals("free")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.subject_cannot_be_named_free).setTitle(R.string.frees_calculated_automatically).setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        if (startTime == null || endTime == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.please_try_again).setTitle(R.string.choose_start_end_time).setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        // Equal start and end times pass, since only a start strictly after the end is refused.
        if (startTime.after(endTime)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.please_try_again).setTitle(R.string.start_time_bigger).setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        // Reuses an applied subject, so picking one from the grid updates that object instead of
        // creating a duplicate.
        if (subject == null) {
            subject = new ParseObject("Subject");
        }

        subject.put("owner", ParseUser.getCurrentUser());
        subject.put("name", nameEditText.getText().toString());
        // With no colour key, the subject falls back to "shockingpink", the same default that
        // applySubject displays.
        if (colourKey != null) {
            subject.put("color", colourKey);
        } else {
            subject.put("color", "shockingpink");
        }

        saveSlot();
    }

    /**
     * Copies the form into the slot, shifting both times by +116000 ms, and saves in the
     * background while a progress indicator is shown.
     */
    public void saveSlot() {
        final KProgressHUD progress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setBackgroundColor(getResources().getColor(R.color.transparent))
                .show();

        // Covers a save made before the subject query has created the slot.
        if (slot == null) {
            slot = new ParseObject("Slot");
        }

        slot.put("day", day);
        slot.put("info", infoText.getText().toString());
        slot.put("subject", subject);
        slot.put("start", new Date(startTime.getTime() + 116000));
        slot.put("end", new Date(endTime.getTime() + 116000));
        slot.put("owner", ParseUser.getCurrentUser());

        // On failure the progress indicator closes and an error dialog shows the exception text;
        // on success permissions are set, and then the screen broadcasts "subject-added", checks
        // connectivity and finishes.
        slot.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    progress.dismiss();
                    AlertDialog dialog = new AlertDialog.Builder(AddSubjectActivity.this).create();
                    dialog.setTitle(getString(R.string.problem_saving_internet));
                    dialog.setMessage(e.getLocalizedMessage());
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // Showing a dialog on an activity that is already finishing would fail, so it
                    // is skipped.
                    if (!AddSubjectActivity.this.isFinishing()) {
                        dialog.show();
                    }
                } else {
                    PermissionApi.setAcl(AddSubjectActivity.this, new PermissionApi.PermissionCallback() {
                        @Override
                        public void onResult(boolean success) {
                            progress.dismiss();
                            Intent intent = new Intent("subject-added");
                            LocalBroadcastManager.getInstance(AddSubjectActivity.this).sendBroadcast(intent);
                            new SlotSyncTask().execute();
                            finish();
                        }
                    });

                    // Called right after setAcl is requested, without waiting for its callback.
                    SlotSyncer.instance.syncSlot(slot, store);
                }
            }
        });
    }

    /**
     * Applies one palette colour to the name text and to the rounded swatch; the key must map to a
     * colour resource in ColorPalette.
     */
    public void showColour(String colourKey) {
        nameEditText.setTextColor(ContextCompat.getColor(this, ColorPalette.getColorResource(colourKey)));
        GradientDrawable pickerShape = new GradientDrawable();
        int marginPixels = (int) getResources().getDimension(R.dimen.more_buttons_radius);
        pickerShape.setCornerRadius(marginPixels);
        pickerShape.setColor(ContextCompat.getColor(this, ColorPalette.getColorResource(colourKey)));
        colourPicker.setBackground(pickerShape);
    }

    /**
     * Makes the given subject current and fills the name; without a "color" field the swatch shows
     * "shockingpink" while colourKey keeps its old value.
     */
    public void applySubject(ParseObject parseObject) {
        subject = parseObject;
        nameEditText.setText(parseObject.getString("name"));
        if (parseObject.has("color")) {
            colourKey = parseObject.getString("color");
            showColour(colourKey);
        } else {
            showColour("shockingpink");
        }
    }

    /**
     * Maps indexes 0 to 4 to Monday through Friday; any other value, including -1, shows the info
     * title.
     */
    public void setDayTitle() {
        switch (day) {
            case 0:
                setTitle(R.string.monday);
                break;
            case 1:
                setTitle(R.string.tuesday);
                break;
            case 2:
                setTitle(R.string.wednesday);
                break;
            case 3:
                setTitle(R.string.thursday);
                break;
            case 4:
                setTitle(R.string.friday);
                break;
            default:
                setTitle(R.string.info);
                break;
        }
    }

    /**
     * Callback from ColourPickerDialog; the picked key becomes current and is shown at once.
     */
    @Override
    public void onColorSelected(String colourKey) {
        this.colourKey = colourKey;
        showColour(colourKey);
    }

    /**
     * Request code 1234 with RESULT_OK delivers a "colourKey" extra, handled the same way as a
     * dialog pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                colourKey = data.getStringExtra("colourKey");
                showColour(colourKey);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    /**
     * The save item runs validation and saving, and the home arrow closes the screen without
     * saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_menu_id) {
            saveSubject();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks connectivity off the main thread after a save; with no access a long toast says the
     * slot will be saved once connected.
     */
    class SlotSyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean hasInternetAccess = NetworkUtils.hasInternetAccess(AddSubjectActivity.this);
            return hasInternetAccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                Toast.makeText(AddSubjectActivity.this, R.string.slot_saved_when_connected, Toast.LENGTH_LONG).show();
            }
        }
    }
}
