/*
 * Hosts the app's main screen: a bottom navigation bar whose items swap tab fragments into
 * frame_layout, starting with a CalendarFragment. onCreate links this device's Parse installation
 * to the user and calls loadRemoteConfig, which swaps the freshers tab for a careers tab or a
 * lifestyle tab. On every onResume, users who are not fully set up are sent to the introduction,
 * onboarding or login screen, and a pending push action and URL stored in the "pushdetails"
 * preferences are each acted on once. It also shows a dialog while automatic time is off. Facebook
 * login results are handled by fetching the Graph profile into the Parse user, with the picture
 * uploaded in a background task. currentFragment and lifestylePending are shared state between tab
 * selection, remote config and push handling.
 */
package com.raldalix.freehour;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onesignal.OneSignal;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.ParseFacebookUtils;
import com.raldalix.freehour.additionalfeatures.events.EventsActivity;
import com.raldalix.freehour.additionalfeatures.offers.OffersCollectionActivity;
import com.raldalix.freehour.additionalfeatures.recruitment.JobsListActivity;
import com.raldalix.freehour.additionalfeatures.stipend.ui.StipendCountdownActivity;
import com.raldalix.freehour.careers.ui.CareersFragment;
import com.raldalix.freehour.data.AlarmReceiver;
import com.raldalix.freehour.onboarding.IntroductionActivity;
import com.raldalix.freehour.onboarding.ui.OnBoardingActivity;

import core.AppEvents;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.pager.FreshersTabFragment;
import friends.FriendsTabFragment;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.raldalix.freehour.lifestyle.LifestyleFragment;
import login.LoginActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import app.data.UserSession;
import student.StudentFragment;
import app.booking.CalendarFragment;
import tracking.TrackingFragment;
import app.scheduling.FriendManager;
import app.scheduling.InterestUtils;
import app.scheduling.NotificationScheduler;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements AppEvents.Listener{
    private BottomNavigationView bottomNavigationView;

    /**
     * Holds the fragment last chosen by selectFragment, so selecting the same tab type again
     * reuses it instead of creating a new one. The CalendarFragment committed in onCreate is not
     * stored here, so this stays null until a tab is selected.
     */
    Fragment currentFragment = null;
    /**
     * Resolved through Koin on the first getValue() call, not when the activity is constructed.
     */
    private Lazy<UserSession> userSession =
            KoinJavaComponent.inject(UserSession.class);

    /**
     * The checks run in order and the first failing one picks the screen. Example: a logged-in
     * user with a complete profile and interests but no emailConsent field goes to LoginActivity
     * with both extras. Guests are never redirected.
     */
    private void routeToStartScreen(){
        if(userSession.getValue().isGuest()){
            return;
        }
        if(ParseUser.getCurrentUser() != null){
            // This fetch only refreshes the user in the background. The routing checks below run
            // right away on the cached user data, not after the fetch completes.
            ParseUser.getCurrentUser().fetchInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if(e != null){
                        // session token is no longer valid
                        if(e.getCode() == ParseException.INVALID_SESSION_TOKEN){
                            // Logging out first makes getCurrentUser return null, so the next
                            // onResume routes to the introduction again. Other fetch errors are
                            // ignored.
                            ParseUser.logOut();
                            Intent intent = new Intent(MainActivity.this, IntroductionActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        //choose proper start screen
        if(ParseUser.getCurrentUser() == null){
            Intent intent = new Intent(MainActivity.this, IntroductionActivity.class);
            startActivity(intent);
        }else if(!InterestUtils.isProfileComplete()){
            // An incomplete profile and missing interests both lead to the same onboarding screen
            // with the same extra.
            Intent intent = new Intent(MainActivity.this, OnBoardingActivity.class);
            intent.putExtra("PROFILE_SETUP_TITLE_EXTRA", true);
            startActivity(intent);
        }else if(!InterestUtils.hasInterests()){
            Intent intent = new Intent(MainActivity.this, OnBoardingActivity.class);
            intent.putExtra("PROFILE_SETUP_TITLE_EXTRA", true);
            startActivity(intent);
        }else if(ParseUser.getCurrentUser().has("emailConsent") && ParseUser.getCurrentUser().getBoolean("emailConsent")){
            if(ParseUser.getCurrentUser().has("boarded") && ParseUser.getCurrentUser().getBoolean("boarded")){
                // One-time flag: the first time a consenting, boarded user reaches here, it is set
                // to "done" and the invite screen opens. commit() writes synchronously, so a quick
                // second onResume sees the flag and does not reopen the screen.
                SharedPreferences prefs = getSharedPreferences("com.raldalix.freehour.firsttimeinvite", MODE_PRIVATE);
                String alarmset = prefs.getString("firsttimeinvite", null);
                if (alarmset == null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("firsttimeinvite", "done");
                    editor.commit();
                    startActivity(new Intent(MainActivity.this, com.raldalix.freehour.profile.invitebyemail.InviteEmailActivity.class));
                }

                // Separate one-time flag for the location prompt, so initNotifications runs at
                // most once per install.
                SharedPreferences locationPrefs = getSharedPreferences("com.raldalix.freehour.locationFirstTime", MODE_PRIVATE);
                String locationset = locationPrefs.getString("firsttimelocation", null);
                if (locationset == null) {
                    SharedPreferences.Editor editor = locationPrefs.edit();
                    editor.putString("firsttimelocation", "done");
                    editor.commit();
                    initNotifications();
                }

            }else{
                // Consent is given but boarding is not finished, so onboarding also shows the
                // consent step.
                Intent intent = new Intent(MainActivity.this, OnBoardingActivity.class);
                intent.putExtra("PROFILE_SETUP_TITLE_EXTRA", true);
                intent.putExtra("SHOW_CONSENT", true);
                startActivity(intent);
            }
        }else{
            // Reached when consent is missing or false.
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra("PROFILE_SETUP_TITLE_EXTRA", true);
            intent.putExtra("SHOW_CONSENT", true);
            startActivity(intent);
        }
    }

    /**
     * Only evaluated when a user is logged in. && binds tighter than ||, so an Italian device
     * language alone is enough. Example: country "Germany" with language "it" matches, and so does
     * country "ITALY" because of toLowerCase. In either case freshers is replaced by the careers
     * item (id 6, order 25) and the Config query is skipped.
     */
    private void loadRemoteConfig(){
        String country = null;
        String currentLanguage = Locale.getDefault().getLanguage();

        if(ParseUser.getCurrentUser() != null){
            country = InterestUtils.getCountry(ParseUser.getCurrentUser());
            if (country != null && country.toLowerCase().equals("italy") || currentLanguage.equals("it")){
                bottomNavigationView.getMenu().removeItem(R.id.action_freshers);
                bottomNavigationView.getMenu().add(0, 6, 25, getString(R.string.careers)).setIcon(R.drawable.careers_tab);
                return;
            }
        }

        int version = 0;
        try {
            version = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // CACHE_THEN_NETWORK can deliver results twice, first from cache and then from the
        // network. addLifestyleTab removes item 7 before adding it, so a second call does not
        // duplicate the tab.
        ParseQuery<ParseObject> configQuery = new ParseQuery<ParseObject>("Config");
        configQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        configQuery.findInBackground(new FindCallback() {
            @Override
            public void done(Object o, Throwable throwable) {
                // Any non-null result adds the lifestyle tab; the rows themselves are not read.
                if(o != null) {
                    addLifestyleTab();
                }
            }

            @Override
            public void done(List list, ParseException e) {

            }
        });

    }

    /**
     * The stored URL is cleared before launching, so it opens once. putString with null removes
     * the key.
     */
    private void openPushUrl(){
        SharedPreferences prefs = getSharedPreferences("pushdetails", MODE_PRIVATE);
        String url = prefs.getString("url", null);
        if(url != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("url", null);
            editor.commit();
            new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url));
        }
    }

    /**
     * Calls showSystemDateError again before dismissing, so a new dialog appears if automatic time
     * is still off; once it is on, the dialog just closes.
     */
    private void onDateErrorConfirmed(DialogInterface dialog, int which){
        showSystemDateError();
        dialog.dismiss();
    }

    /**
     * Returns true so the tapped item is shown as selected. Ids 6 and 7 are the careers and
     * lifestyle items added at runtime. An unmatched id leaves currentFragment unchanged, and it
     * is still re-committed below.
     */
    private boolean selectFragment(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.action_student:
                if(!(currentFragment instanceof StudentFragment))
                    currentFragment = new StudentFragment();
                break;
            case R.id.action_friends:
                if(!(currentFragment instanceof FriendsTabFragment))
                    currentFragment = new FriendsTabFragment();
                break;
            case R.id.action_timetable:
                if(!(currentFragment instanceof CalendarFragment))
                    currentFragment = new CalendarFragment();
                break;
            case 6:
                if(!(currentFragment instanceof CareersFragment))
                    currentFragment = new CareersFragment();
                break;
            case R.id.action_freshers:
                if(!(currentFragment instanceof FreshersTabFragment))
                    currentFragment = new FreshersTabFragment();
                break;
            case R.id.action_tracking:
                if(!(currentFragment instanceof TrackingFragment))
                    currentFragment = new TrackingFragment();
                break;
            // The lifestyle tab is a navigation host built from lifestyle_graph, so the screens
            // inside it are driven by that graph.
            case 7:   if(!(currentFragment instanceof NavHostFragment))
                        currentFragment = NavHostFragment.create(R.xml.lifestyle_graph);
                    break;
        }
        // Before the swap, any attached CalendarFragment has its loading flag set to false.
        // postValue delivers the change on the main thread later, not at once.
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if(f instanceof CalendarFragment){
                CalendarFragment timetable = (CalendarFragment) f;
                if(timetable != null && timetable.getViewModel() != null && timetable.getViewModel().isLoading() != null){
                    timetable.getViewModel().isLoading().postValue(false);
                }
            }
        }

        // commitAllowingStateLoss lets the replace go through even after state is saved, but the
        // change can be lost if the activity is later restored.
        if (!MainActivity.this.isFinishing()) {
           FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout,currentFragment);
            transaction.commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * Set when a push asks for the lifestyle tab before the Config query has added it.
     * addLifestyleTab checks it so the selection happens once the tab exists.
     */
    private boolean lifestylePending = false;

    /**
     * If item 7 is absent, returns with lifestylePending still true. setSelectedItemId fires the
     * listener, which reaches selectFragment case 7.
     */
    private void selectLifestyleTab(){
        if(bottomNavigationView.getMenu().findItem(7) == null)
            return;
        bottomNavigationView.setSelectedItemId(7);
        lifestylePending = false;
    }

    /**
     * The bar is only grown while it has fewer than 5 items. Example: five items including
     * freshers drop to four after the removal, so lifestyle is added as the fifth item with order
     * 30.
     */
    private void addLifestyleTab(){
        bottomNavigationView.getMenu().removeItem(R.id.action_freshers);
        bottomNavigationView.getMenu().removeItem(7);
        if(bottomNavigationView.getMenu().size() < 5)
            bottomNavigationView.getMenu().add(0, 7, 30, getString(R.string.lifestyle)).setIcon(R.drawable.lifestyle_tab);
        if(lifestylePending)
            selectLifestyleTab();
    }

    /**
     * Reached only through the one-time location flag in routeToStartScreen.
     */
    public void initNotifications(){
            OneSignal.promptLocation();
    }

    /**
     * The stored action is cleared before dispatch, so each push acts once. chat, friend and
     * dashboard all open the student tab. freshers and summer target the lifestyle tab, deferred
     * via lifestylePending if it is not there yet. Any other non-null value opens the timetable.
     */
    public void handlePushAction(){

        SharedPreferences prefs = getSharedPreferences("pushdetails", MODE_PRIVATE);
        String action = prefs.getString("action", null);
        if(action != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("action", null);
            editor.commit();
            if(action.equals("chat")){
                bottomNavigationView.setSelectedItemId(R.id.action_student);
            }else if(action.equals("friend")){
                bottomNavigationView.setSelectedItemId(R.id.action_student);
            }else if(action.equals("events")){
                Intent i = new Intent(MainActivity.this, EventsActivity.class);
                startActivity(i);
            }else if(action.equals("offers")){
                Intent i = new Intent(MainActivity.this, OffersCollectionActivity.class);
                startActivity(i);
            }else if(action.equals("jobs")){
                Intent i = new Intent(MainActivity.this, JobsListActivity.class);
                startActivity(i);
            }else if(action.equals("stipend")){
                Intent i = new Intent(MainActivity.this, StipendCountdownActivity.class);
                startActivity(i);
            }else if(action.equals("task")){
                bottomNavigationView.setSelectedItemId(R.id.action_tracking);
            }else if(action.equals("dashboard")){
                bottomNavigationView.setSelectedItemId(R.id.action_student);
            }else if(action.equals("freshers") ||action.equals("summer")){
                lifestylePending = true;
                selectLifestyleTab();
            }else{
                bottomNavigationView.setSelectedItemId(R.id.action_timetable);
            }
        }
    }

    public void showSystemDateError(){
        // AUTO_TIME is 1 when network-provided time is on. If the setting is unset, the default 0
        // shows the dialog. This runs on every onResume.
        int autoTimeSetting = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
        if(autoTimeSetting == 1){
            //do nothing
        }else{
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();


            alertDialog.setTitle(getString(R.string.system_date_error_title));
            alertDialog.setMessage(getString(R.string.system_date_error_description));

            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    (dialog, which) -> onDateErrorConfirmed(dialog, which));
            alertDialog.show();
        }
    }

    public void setActionBarTitle(String title){
        // Guards against themes or layouts without an action bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    /**
     * Requests the signed-in user's name, email and picture. Each field is copied only if present,
     * available is set to true, and the user is saved in the background. The
     * "facebook-profile-saved" broadcast is sent after the save whatever its outcome. The picture
     * upload in ProfileImageTask saves the user again and sends its own broadcast, so listeners
     * can receive two.
     */
    public void fetchFacebookProfile(){
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());

                        try {
                            if(object.has("name"))
                                ParseUser.getCurrentUser().put("contact_person", object.getString("name"));
                            if(object.has("email"))
                                ParseUser.getCurrentUser().put("email",  object.getString("email"));

                            if(object.has("picture")){
                                String picUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");

                                new ProfileImageTask().execute(picUrl);
                            }

                            ParseUser.getCurrentUser().put("available", true);
                            ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    Intent i = new Intent("facebook-profile-saved");
                                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(i);
                                }
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph response to these fields; picture.type(normal) asks for the normal-size
        // picture, whose URL is read from picture.data.url.
        parameters.putString("fields", "name,email,picture.type(normal)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Runs the network download and the blocking Parse saves off the main thread. It always
     * returns 1, so onPostExecute broadcasts on the main thread whether or not the upload worked.
     */
    class ProfileImageTask extends AsyncTask<String,Void,Integer> {

        protected Integer doInBackground(String... args) {
            try {
                URL url = new URL(args[0]);
                URLConnection c = url.openConnection();
                // decodeStream returns null for data it cannot decode. The compress call then
                // throws, and the outer catch ends the task without touching the user.
                Bitmap bmp = BitmapFactory.decodeStream(c.getInputStream());

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The image is re-encoded as JPEG at quality 100 so it can be uploaded as a byte
                // array.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] scaledData = bos.toByteArray();

                // Save the image to Parse
                ParseFile photoFile = new ParseFile("myImage", scaledData);
                try {
                    // If the file save fails, the error is only logged and the user is still
                    // assigned the file and saved.
                    photoFile.save();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                ParseUser.getCurrentUser().put("image", photoFile);
                ParseUser.getCurrentUser().save();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return 1;
        }

        protected void onPostExecute(Integer result) {
            Intent i = new Intent("facebook-profile-saved");
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to ParseFacebookUtils first, so the Parse login finishes before
        // the current user and authData are checked below.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);

        // result of the Facebook login
        if(requestCode == 64206 && resultCode == Activity.RESULT_OK){
            if(ParseUser.getCurrentUser() == null)
                return;
            // Only users whose authData is set get their Facebook profile copied.
            if(ParseUser.getCurrentUser().get("authData") != null){
                fetchFacebookProfile();

            }
            // Links this device's installation to the logged-in user, as onCreate also does.
            ParseInstallation.getCurrentInstallation().put("owner", ParseUser.getCurrentUser());
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        BottomNavigationView navigationView = findViewById(R.id.navigation);
        //Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navigationView.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            navigationView.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lifestylePending = false;
        bottomNavigationView = findViewById(R.id.navigation);
        FrameLayout frameLayout = findViewById(R.id.frame_layout);

        // Registers this activity as an AppEvents.Listener.
        AppEvents.register(this);

        if(ParseUser.getCurrentUser() != null) {
            ParseInstallation.getCurrentInstallation().put("owner", ParseUser.getCurrentUser());
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }
        // The listener is set before the first commit, so later selections go through
        // selectFragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> selectFragment(item));



        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, new CalendarFragment());
        transaction.commit();
        Intent intent = getIntent();

        String action = intent.getAction();
        Uri data = intent.getData();

        // Must run after bottomNavigationView is assigned, because it edits that menu.
        loadRemoteConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Routing runs first on every resume, so a user who is not set up is sent off before push
        // handling runs.
        routeToStartScreen();

        // Clears the friendship and other user held by the FriendManager singleton each time the
        // activity resumes.
        FriendManager.getInstance().friendship = null;
        FriendManager.getInstance().otherUser = null;

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        notificationIntent.putExtra(AlarmReceiver.notificationExtra, NotificationScheduler.buildNotification(this, "Free Hour", "Testing", true, MainActivity.class));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, 15);
        long triggerTime = cal.getTimeInMillis();
        Log.i("alarms", "in 15");
        Log.i("alarms", "" +triggerTime);

        NotificationScheduler.refreshNotifications(this);

        // Push action and URL each consume their own stored key, so each stored value is handled
        // once.
        handlePushAction();
        openPushUrl();
        // Only refreshes when the last selected tab is the calendar; the initial calendar from
        // onCreate is not in currentFragment.
        if(currentFragment instanceof CalendarFragment){
            ((CalendarFragment) currentFragment).getViewModel().refresh();
        }
        // Checked on every resume, so the warning returns until automatic time is switched on.
        showSystemDateError();

    }
}
