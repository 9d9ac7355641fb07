package com.raldalix.freehour.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.MainActivity;
import com.raldalix.freehour.ParseRest;
import com.raldalix.freehour.R;

import app.booking.CalendarFragment;
import app.booking.LessonDialogFragment;
import app.data.CalendarRepository;
import app.databinding.CalendarBinding;
import app.databinding.CareerCategoryBinding;
import app.databinding.FreeSlotsBinding;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's timetable tab: add a lesson, see it in the day list, open it, mark it missed, delete it. */
public class CalendarFragmentTest extends AppTestCase {

    /** Signs up an onboarded user and opens MainActivity on its default tab, the timetable. */
    public static CalendarFragment openTimetable() throws Exception {
        signUp("Timetable Tester");
        return open();
    }

    public static ParseUser signUp(String name) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("timetable." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("contact_person", name);
        HashMap<String, String> interest = new HashMap<>();
        interest.put("type", "occupation");
        user.put("interests", Collections.singletonList(interest));
        user.put("emailConsent", true);
        user.put("boarded", true);
        user.signUp();
        return user;
    }

    public static CalendarFragment open() {
        return calendarOf(start());
    }

    /** Starts the app from its launcher, past the invite screen of a first start. */
    public static ActivityController<MainActivity> start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.raldalix.freehour.firsttimeinvite", 0).edit()
                .putString("firsttimeinvite", "done").commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static CalendarFragment calendarOf(ActivityController<MainActivity> main) {
        return (CalendarFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** A weekly lesson of the signed-in user starting now, stored as the add form stores one. */
    public static ParseObject weeklyLessonNow(String name) throws Exception {
        Date start = new Date(System.currentTimeMillis() / 300_000 * 300_000);
        ParseObject subject = new ParseObject("Subject");
        subject.put("owner", ParseUser.getCurrentUser());
        subject.put("name", name);
        ParseObject lesson = new ParseObject("Calendar");
        lesson.put("owner", ParseUser.getCurrentUser());
        lesson.put("subject", subject);
        lesson.put("startDate", start);
        lesson.put("duration", 60);
        lesson.put("isRecurring", true);
        lesson.put("recurrenceRule", "DTSTART:" + new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(start) + "\nRRULE:FREQ=WEEKLY");
        lesson.save();
        return lesson;
    }

    public static Fragment child(Fragment parent, String tag) throws Exception {
        waitFor(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        return parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    public static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    /** The lesson rows of the selected day, bound by the day list's own adapters. */
    private static RecyclerView dayLessons(CalendarFragment calendar) {
        RecyclerView days = DataBindingUtil.<CalendarBinding>getBinding(calendar.getView()).timetableRecycler;
        RecyclerView.ViewHolder day = days.getAdapter().createViewHolder(days, 0);
        days.getAdapter().bindViewHolder(day, calendar.getViewModel().getSelectedDayIndex());
        return laidOut(day.itemView).findViewById(R.id.recyclerView);
    }

    public static View firstLesson(CalendarFragment calendar) {
        RecyclerView lessons = dayLessons(calendar);
        return lessons.getChildCount() == 0 ? null : lessons.getChildAt(0);
    }

    /** The subjects the day list shows on the day this many days from today, picked as the month calendar picks it. */
    private static List<String> lessonsIn(CalendarFragment calendar, int days) {
        calendar.getViewModel().setDate(new Date(System.currentTimeMillis() + days * 86_400_000L));
        RecyclerView lessons = dayLessons(calendar);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lessons.getChildCount(); i++) {
            names.add(((TextView) lessons.getChildAt(i).findViewById(R.id.subjectTextView)).getText().toString());
        }
        return names;
    }

    /** The texts of a list's rows, each bound by the list's own adapter. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            texts.add(((TextView) row.itemView).getText().toString());
        }
        Collections.sort(texts);
        return texts;
    }

    /** The message of the dialog shown last. */
    public static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Sets the form's time picker to this time, its minute spinner counting five-minute steps, and checks the spinner shows the minute. */
    public static void pickTime(ViewGroup form, int hour, int minute) {
        TimePicker picker = form.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute((minute / 5 + 1) % 12); // a change each time: a spinner already on the minute tells no listener
        picker.setMinute(minute / 5);
        NumberPicker minutes = picker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        assertEquals(String.format("%02d", minute), minutes.getDisplayedValues()[minutes.getValue()]);
    }

    /** The minute of the hour of a stored date. */
    public static int minuteOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /** Sets the form's time picker to midnight today, firing its listener. */
    public static void midnight(ViewGroup form) {
        TimePicker picker = form.findViewById(R.id.timePicker);
        picker.setMinute(0);
        picker.setHour(1);
        picker.setHour(0);
    }

    private static List<ParseObject> mine(String className) throws Exception {
        ParseQuery<ParseObject> query = new ParseQuery<>(className);
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        query.include("subject");
        query.include("venue");
        return query.find();
    }

    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anAddedLessonShowsInTheDayListOpensAndIsMarkedMissedThenDeleted() throws Exception {
        String name = "Physics " + UUID.randomUUID().toString().substring(0, 8);
        CalendarFragment calendar = openTimetable();
        waitFor(() -> calendar.getViewModel().getSyncViewModel().getEvents().getValue() != null);
        assertTrue(calendar.getView().isShown());

        // The add button's form: name, start 10:35, end 11:35 (the minute spinner steps by five minutes), save
        calendar.getView().findViewById(R.id.addButton).performClick();
        Fragment add = child(calendar, "addlessondialog");
        ViewGroup form = (ViewGroup) add.getView();
        ((EditText) form.getChildAt(2)).setText(name);
        form.getChildAt(4).performClick();
        pickTime(form, 10, 35);
        form.getChildAt(6).performClick();
        pickTime(form, 11, 35);
        // A new venue typed in the venue dialog
        form.findViewById(R.id.venueButton).performClick();
        ViewGroup venues = (ViewGroup) child(add, "venuedialogfragment").getView();
        ((EditText) venues.getChildAt(3)).setText("Room " + name);
        venues.getChildAt(0).performClick();
        form.getChildAt(1).performClick();
        waitFor(() -> mine("Calendar").size() == 1);
        assertEquals(name, mine("Calendar").get(0).getParseObject("subject").getString("name"));
        assertEquals("Room " + name, mine("Calendar").get(0).getParseObject("venue").getString("name"));
        assertEquals(35, minuteOf(mine("Calendar").get(0).getDate("startDate")));

        // The sync brings it into today's list, and the empty-timetable message goes
        waitFor(() -> firstLesson(calendar) != null);
        waitFor(() -> !shownText(calendar.getView(), calendar.getString(R.string.your_timetable_is_empty)));
        View row = firstLesson(calendar);
        assertEquals(name, ((TextView) row.findViewById(R.id.subjectTextView)).getText().toString());
        assertEquals("Room " + name, ((TextView) row.findViewById(R.id.venueTextView)).getText().toString());

        // A tap opens the lesson
        row.performClick();
        LessonDialogFragment lesson = (LessonDialogFragment) child(calendar, "lessondialog");
        CareerCategoryBinding detail = DataBindingUtil.getBinding(lesson.getView());
        assertEquals(name, detail.titleView.getText().toString());

        // Marked missed with a note
        detail.actionButton.performClick();
        answer("ask Sam for notes");
        waitFor(() -> mine("MissedLecture").size() == 1);
        assertEquals("ask Sam for notes", mine("MissedLecture").get(0).getString("notes"));

        // A weekly lesson (the default) is deleted, all of it, from the delete button's choice
        waitFor(() -> calendar.getChildFragmentManager().findFragmentByTag("lessondialog") == null);
        firstLesson(calendar).performClick();
        lesson = (LessonDialogFragment) child(calendar, "lessondialog");
        ((ViewGroup) lesson.getView()).getChildAt(9).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> mine("Calendar").isEmpty());
        waitFor(() -> firstLesson(calendar) == null); // the delete's sync takes it off the list
    }

    /** Deleting only this occurrence of a weekly lesson keeps the series, with this day left out. */
    @Test
    public void deletingOnlyThisOccurrenceKeepsTheWeeklyLesson() throws Exception {
        signUp("Timetable Tester");
        weeklyLessonNow("Biology " + UUID.randomUUID().toString().substring(0, 8));
        CalendarFragment calendar = open();
        waitFor(() -> firstLesson(calendar) != null);

        firstLesson(calendar).performClick();
        ((ViewGroup) child(calendar, "lessondialog").getView()).getChildAt(9).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> mine("Calendar").get(0).getString("recurrenceRule").contains("EXDATE"));
        assertEquals(1, mine("Calendar").size());
        waitFor(() -> firstLesson(calendar) == null);
    }

    /** Turned to landscape, the timetable shows the week grid with the lesson; back in portrait it hides it. */
    @Test
    public void landscapeShowsTheWeekGridWithTheLesson() throws Exception {
        String name = "Biology " + UUID.randomUUID().toString().substring(0, 8);
        signUp("Timetable Tester");
        weeklyLessonNow(name);
        ActivityController<MainActivity> main = start();
        CalendarFragment calendar = calendarOf(main);
        waitFor(() -> firstLesson(calendar) != null);

        RuntimeEnvironment.setQualifiers("+land");
        main.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        View week = calendar.getView().findViewById(R.id.weekViewContainer);
        assertEquals(View.VISIBLE, week.getVisibility());
        waitFor(() -> shows(laidOut(week), name));

        RuntimeEnvironment.setQualifiers("+port");
        main.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(View.GONE, week.getVisibility());
    }

    /** Who's free now, from the timetable's button: the current slot (free, no lesson) and, with no friends, the empty message. */
    @Test
    public void whosFreeShowsTheCurrentSlotAndNoFreeFriends() throws Exception {
        KoinJavaComponent.<CalendarRepository>get(CalendarRepository.class).openTransaction(); // no friends synced by earlier tests
        CalendarFragment calendar = openTimetable();
        waitFor(() -> calendar.getViewModel().getSyncViewModel().getEvents().getValue() != null);

        calendar.getView().findViewById(R.id.whosFreeButton).performClick();
        View free = child(calendar, "whosfree").getView();
        waitFor(() -> shows(laidOut(free), "Free") && shows(laidOut(free), free.getContext().getString(R.string.no_free_friends)));
    }

    /** Signs up "Free id", free now, and "Busy id", in a lesson from an hour ago to two hours on, then me, their friend, with whom both share their timetable. */
    private static void signUpWithAFreeAndABusyFriend(String id) throws Exception {
        ParseUser free = signUp("Free " + id);
        ParseUser busy = signUp("Busy " + id);
        long now = System.currentTimeMillis();
        ParseRest.create("Calendar", new JSONObject().put("owner", ParseRest.pointer("_User", busy.getObjectId()))
                .put("startDate", date(now - 3_600_000)).put("endDate", date(now + 7_200_000)).put("isRecurring", false));
        ParseUser me = signUp("Timetable Tester");
        for (ParseUser friend : new ParseUser[] {free, busy}) {
            ParseRest.create("Friends", new JSONObject().put("friend1", ParseRest.pointer("_User", friend.getObjectId()))
                    .put("friend2", ParseRest.pointer("_User", me.getObjectId())).put("status", "accepted").put("permission",
                            new JSONObject().put(friend.getObjectId(), new JSONObject().put("share_timetable", true))));
        }
    }

    /** Who's free lists a friend who shares the timetable and is free now, not one who has a lesson now; that one shows among those free after my slot. */
    @Test
    public void whosFreeListsTheFriendWhoIsFreeNotTheOneInALesson() throws Exception {
        String id = UUID.randomUUID().toString().substring(0, 8);
        signUpWithAFreeAndABusyFriend(id);
        CalendarFragment calendar = open();
        waitFor(() -> calendar.getViewModel().getSyncViewModel().getEvents().getValue() != null);

        calendar.getView().findViewById(R.id.whosFreeButton).performClick();
        View dialog = child(calendar, "whosfree").getView();
        RecyclerView freeNow = DataBindingUtil.<FreeSlotsBinding>getBinding(dialog).freeSlotsList;
        RecyclerView after = (RecyclerView) ((ViewGroup) dialog).getChildAt(3);
        waitFor(() -> laidOut(dialog) != null && shows(freeNow, "Free " + id) && shows(after, "Busy " + id));
        assertFalse(shows(freeNow, "Busy " + id));
    }

    /** My lesson's detail lists the friend who is free during it, not the one in a lesson then; my day shows my lesson, not theirs. */
    @Test
    public void aLessonListsTheFriendsFreeDuringIt() throws Exception {
        String id = UUID.randomUUID().toString().substring(0, 8);
        signUpWithAFreeAndABusyFriend(id);
        weeklyLessonNow("Maths " + id);
        CalendarFragment calendar = open();
        waitFor(() -> firstLesson(calendar) != null);
        assertEquals(List.of("Maths " + id), lessonsIn(calendar, 0));

        firstLesson(calendar).performClick();
        View detail = child(calendar, "lessondialog").getView();
        RecyclerView free = DataBindingUtil.<CareerCategoryBinding>getBinding(detail).secondRecyclerView;
        waitFor(() -> laidOut(detail) != null && shows(free, "Free " + id));
        assertFalse(shows(free, "Busy " + id));
    }

    /** The add form refuses a lesson with no start, no end, no name or an end not after its start, each with its message (an emptied name silently). */
    @Test
    public void theAddFormRefusesALessonWithoutStartEndNameOrAValidRange() throws Exception {
        CalendarFragment calendar = openTimetable();
        calendar.getView().findViewById(R.id.addButton).performClick();
        ViewGroup form = (ViewGroup) child(calendar, "addlessondialog").getView();
        View save = form.getChildAt(1);

        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_missing_start_date), message());
        form.getChildAt(4).performClick();
        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_missing_end_date), message());
        form.getChildAt(6).performClick();
        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_missing_subject), message());
        ((EditText) form.getChildAt(2)).setText("");
        Dialog shown = ShadowDialog.getLatestDialog();
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a save that went ahead would show its loading dialog
        assertSame(shown, ShadowDialog.getLatestDialog());
        midnight(form); // the end picker is open: the end goes before the start
        save.performClick();
        assertEquals(form.getContext().getString(R.string.lesson_invalid_time_range), message());
        assertTrue(mine("Calendar").isEmpty());
    }

    /** The venue dialog lists my saved venues once each, not hidden or online ones, filtered by the search; the online choice picks "Online"; a typed saved name picks that venue. */
    @Test
    public void theVenueDialogListsMySavedVenuesAndATypedSavedNameReusesIt() throws Exception {
        String id = UUID.randomUUID().toString().substring(0, 8);
        JSONObject me = ParseRest.pointer("_User", signUp("Timetable Tester").getObjectId());
        ParseRest.create("Venue", new JSONObject().put("owner", me).put("name", "Hall " + id));
        ParseRest.create("Venue", new JSONObject().put("owner", me).put("name", "Hall " + id));
        String lab = ParseRest.create("Venue", new JSONObject().put("owner", me).put("name", "Lab " + id));
        ParseRest.create("Venue", new JSONObject().put("owner", me).put("name", "Old " + id).put("hidden", true));
        ParseRest.create("Venue", new JSONObject().put("owner", me).put("name", "Zoom " + id).put("online", true));
        CalendarFragment calendar = open();
        calendar.getView().findViewById(R.id.addButton).performClick();
        Fragment add = child(calendar, "addlessondialog");
        ViewGroup form = (ViewGroup) add.getView();

        form.findViewById(R.id.venueButton).performClick();
        Fragment dialog = child(add, "venuedialogfragment");
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.getView()).getChildAt(5);
        waitFor(() -> rows(list).equals(List.of("Hall " + id, "Lab " + id)));
        ((EditText) dialog.getView().findViewById(R.id.venueNameEditText)).setText("hall");
        waitFor(() -> rows(list).equals(List.of("Hall " + id)));
        ((ViewGroup) dialog.getView()).getChildAt(2).performClick();
        waitFor(() -> add.getChildFragmentManager().findFragmentByTag("venuedialogfragment") == null
                && ((TextView) form.getChildAt(10)).getText().toString().equals(form.getContext().getString(R.string.online)));
        form.findViewById(R.id.venueButton).performClick();
        ViewGroup venues = (ViewGroup) child(add, "venuedialogfragment").getView();
        waitFor(() -> rows((RecyclerView) venues.getChildAt(5)).size() == 2);
        ((EditText) venues.getChildAt(3)).setText("Lab " + id);
        venues.getChildAt(0).performClick();
        ((EditText) form.getChildAt(2)).setText("Maths " + id);
        form.getChildAt(4).performClick();
        form.getChildAt(6).performClick();
        form.getChildAt(1).performClick();
        waitFor(() -> mine("Calendar").size() == 1);
        assertEquals(lab, mine("Calendar").get(0).getParseObject("venue").getObjectId());
    }

    /** The screen is recreated (as after the system ends the app) while the venue dialog is open: the timetable shows again. */
    @Test
    public void recreatingTheScreenWithTheVenueDialogOpenShowsTheTimetableAgain() throws Exception {
        signUp("Timetable Tester");
        ActivityController<MainActivity> main = start();
        calendarOf(main).getView().findViewById(R.id.addButton).performClick();
        child(calendarOf(main), "addlessondialog").getView().findViewById(R.id.venueButton).performClick();
        child(child(calendarOf(main), "addlessondialog"), "venuedialogfragment");

        main.recreate();
        assertTrue(calendarOf(main).getView().isShown());
    }

    /** A lesson lands on the day selected when it is added and shows on the days its repeat gives; a weekly lesson stops at its series' end. */
    @Test
    public void aLessonShowsOnTheDaysItsRepeatGivesAndNotPastItsEnd() throws Exception {
        String id = UUID.randomUUID().toString().substring(0, 8);
        signUp("Timetable Tester");
        ParseObject weekly = weeklyLessonNow("Weekly " + id);
        weekly.put("endDate", new Date(System.currentTimeMillis() + 27 * 43_200_000L)); // the series ends half a day before its third week
        weekly.save();
        CalendarFragment calendar = open();
        waitFor(() -> lessonsIn(calendar, 0).equals(List.of("Weekly " + id)));

        lessonsIn(calendar, 7);
        calendar.getView().findViewById(R.id.addButton).performClick();
        ViewGroup form = (ViewGroup) child(calendar, "addlessondialog").getView();
        ((EditText) form.getChildAt(2)).setText("Fortnightly " + id);
        form.getChildAt(4).performClick();
        form.getChildAt(6).performClick();
        RecyclerView repeats = (RecyclerView) form.getChildAt(11);
        RecyclerView.ViewHolder everyTwoWeeks = repeats.getAdapter().createViewHolder(repeats, 0);
        repeats.getAdapter().bindViewHolder(everyTwoWeeks, 3);
        everyTwoWeeks.itemView.performClick();
        form.getChildAt(1).performClick();
        waitFor(() -> lessonsIn(calendar, 7).size() == 2);
        assertEquals(List.of(), lessonsIn(calendar, 14));
        assertEquals(List.of("Fortnightly " + id), lessonsIn(calendar, 21));
        assertEquals(List.of("Weekly " + id), lessonsIn(calendar, 0));
    }

    /** A lesson from Google Calendar can't be edited here, and delete only offers to hide it, which marks it hidden. */
    @Test
    public void aGoogleLessonCannotBeEditedAndIsOnlyHidden() throws Exception {
        signUp("Timetable Tester");
        ParseObject google = weeklyLessonNow("Google " + UUID.randomUUID().toString().substring(0, 8));
        google.put("googleGenerated", true);
        google.save();
        CalendarFragment calendar = open();
        waitFor(() -> firstLesson(calendar) != null);

        firstLesson(calendar).performClick();
        ViewGroup detail = (ViewGroup) child(calendar, "lessondialog").getView();
        detail.getChildAt(7).performClick();
        assertEquals(calendar.getString(R.string.lesson_google_event_error_message), message());
        detail.getChildAt(9).performClick();
        assertEquals(calendar.getString(R.string.hide_lesson_message), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> mine("Calendar").get(0).getBoolean("isHidden"));
        waitFor(() -> firstLesson(calendar) == null); // the hide's sync takes it off the list
    }

    /** A sync the server refuses (the session is no longer valid) shows the not-authorised message on the timetable. */
    @Test
    public void aSyncTheServerRefusesShowsTheNotAuthorisedMessage() throws Exception {
        ParseUser me = signUp("Timetable Tester");
        HttpURLConnection logOut = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/logout").openConnection();
        logOut.setRequestMethod("POST");
        logOut.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        logOut.setRequestProperty("X-Parse-Session-Token", me.getSessionToken());
        assertEquals(200, logOut.getResponseCode());
        CalendarFragment calendar = open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && message().equals(calendar.getString(R.string.not_authorized)));
        assertTrue(calendar.getViewModel().getNoEntries().getValue());
    }

    /** With the app's server unreachable, the timetable shows the connection's error. */
    @Test
    public void aSyncWithTheServerDownShowsTheConnectionError() throws Exception {
        String api = System.getProperty("freehour.apiUrl");
        System.setProperty("freehour.apiUrl", "http://127.0.0.1:9");
        try {
            CalendarFragment calendar = openTimetable();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && message().contains("127.0.0.1:9"));
        } finally {
            System.setProperty("freehour.apiUrl", api);
        }
    }

    private static JSONObject date(long time) throws Exception {
        return new JSONObject().put("__type", "Date").put("iso", new Date(time).toInstant().toString());
    }

    /** Whether a view of the tree that is shown has this text. */
    private static boolean shownText(View view, String text) {
        return anyText(view, textView -> textView.isShown() && text.contentEquals(textView.getText()));
    }

    private static boolean shows(View view, String text) {
        return anyText(view, textView -> textView.getText().toString().contains(text));
    }

    private static boolean anyText(View view, Predicate<TextView> test) {
        if (view instanceof TextView && test.test((TextView) view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (anyText(((ViewGroup) view).getChildAt(i), test)) {
                    return true;
                }
            }
        }
        return false;
    }
}
