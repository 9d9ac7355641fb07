/*
 * Hosts the profile screen and controls leaving it. The back button and the up button only finish
 * the activity once the profile is complete. The logout menu action clears Google sync state on
 * the server and on the device before signing out of Parse. onCreate places a ProfileFragment in
 * R.id.container. The three Koin-injected Lazy fields are resolved only when the logout callback
 * calls getValue.
 */
package com.raldalix.freehour.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;

import app.storage.UserStorage;

import kotlin.Lazy;

import app.sync.AnalyticsTracker;

import app.profile2.ProfileFragment;

import app.data.CalendarRepository;

import app.scheduling.InterestUtils;

public class ProfileActivity extends androidx.appcompat.app.AppCompatActivity {

    ProfileFragment contentFragment;
    private Lazy<UserStorage> calendarSyncStore = org.koin.java.KoinJavaComponent.inject(UserStorage.class);
    private Lazy<AnalyticsTracker> profileStore = org.koin.java.KoinJavaComponent.inject(AnalyticsTracker.class);
    private Lazy<CalendarRepository> calendarCacheStore = org.koin.java.KoinJavaComponent.inject(CalendarRepository.class);

    public void logout() {

        // Without a signed-in Parse user there is nothing to clear, so the call returns without
        // doing anything.
        if(ParseUser.getCurrentUser() == null) return;

        ParseUser.getCurrentUser().remove("google_tokens");
        ParseUser.getCurrentUser().remove("enableGoogleSyncNotifications");
        ParseUser.getCurrentUser().remove("enableGoogleSync");
        // The local sign-out steps run inside the save callback, after the server save of the
        // removed Google fields ends. They run whether or not e reports a failure.
        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if(ProfileActivity.this != null) {

                    // A Google sign-in client is built here only so that signOut can be called on
                    // it.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(new Scope("https://www.googleapis.com/auth/calendar.readonly"))
                            .requestServerAuthCode("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                            .requestEmail()
                            .build();

                    com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(ProfileActivity.this, gso).signOut();
                    // The GooglePrefs entries for the Google id, server code, email and last sync
                    // date are removed. apply writes the change asynchronously.
                    SharedPreferences.Editor editor = getSharedPreferences("GooglePrefs",
                            Context.MODE_PRIVATE).edit();
                    editor.remove("user_google_id");
                    editor.remove("user_google_server_code");
                    editor.remove("user_google_email");
                    editor.remove("lastCalSyncDate");

                    editor.apply();

                    // The last sync date is also dropped from UserStorage, and the analytics
                    // tracker is reset.
                    ProfileActivity.this.calendarSyncStore.getValue().remove("lastCalSyncDate");
                    profileStore.getValue().reset();

                    calendarCacheStore.getValue().openTransaction();
                    ParseUser.getCurrentUser();
                    // Parse logout comes after the cleanup steps, and finish then closes the
                    // screen.
                    ParseUser.logOut();
                    finish();

                }

            }
        });

    }

    public void validateProfileAndFinish() {
        // Leaving is blocked while InterestUtils.isProfileComplete returns false; a short toast
        // asks the user to fill in the profile instead.
        if(!InterestUtils.isProfileComplete()) {
            Toast.makeText(this, R.string.kindly_fill_in_your_profile, Toast.LENGTH_SHORT).show();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the completeness check replaces the default of closing the
        // activity.
        validateProfileAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        contentFragment = new ProfileFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, contentFragment);
        transaction.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_logout, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home) {

            validateProfileAndFinish();

        } else if (id == R.id.action_logout) {

            logout();

        }

        // Both handled ids still go on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
