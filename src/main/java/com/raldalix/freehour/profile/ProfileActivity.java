package com.raldalix.freehour.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.x_2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.raldalix.freehour.R;

import storage.UserStorage;

import rf.g_2;

import app.sync.AnalyticsTracker;

import app.profile2.ProfileFragment;

import app.data.CalendarRepository;

import app.scheduling.InterestUtils;

public class ProfileActivity extends androidx.appcompat.app.d_2 {

    ProfileFragment contentFragment;
    private g_2<UserStorage> calendarSyncStore = rk.a_2.c(UserStorage.class);
    private g_2<AnalyticsTracker> profileStore = rk.a_2.c(AnalyticsTracker.class);
    private g_2<CalendarRepository> calendarCacheStore = rk.a_2.c(CalendarRepository.class);

    public void logout() {

        if(ParseUser.getCurrentUser() == null) return;

        ParseUser.getCurrentUser().remove("google_tokens");
        ParseUser.getCurrentUser().remove("enableGoogleSyncNotifications");
        ParseUser.getCurrentUser().remove("enableGoogleSync");
        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if(ProfileActivity.this != null) {

                    GoogleSignInOptions gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.y)
                            .e(new Scope("https://www.googleapis.com/auth/calendar.readonly"))
                            .f("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                            .b()
                            .a();

                    com.google.android.gms.auth.api.signin.a_2.a(ProfileActivity.this, gso).r();
                    SharedPreferences.Editor editor = getSharedPreferences("GooglePrefs",
                            Context.MODE_PRIVATE).edit();
                    editor.remove("user_google_id");
                    editor.remove("user_google_server_code");
                    editor.remove("user_google_email");
                    editor.remove("lastCalSyncDate");

                    editor.apply();

                    ProfileActivity.this.calendarSyncStore.getValue().remove("lastCalSyncDate");
                    profileStore.getValue().reset();

                    calendarCacheStore.getValue().openTransaction();
                    ParseUser.getCurrentUser();
                    ParseUser.logOut();
                    finish();

                }

            }
        });

    }

    public void validateProfileAndFinish() {
        if(!InterestUtils.isProfileComplete()) {
            Toast.makeText(this, R.string.kindly_fill_in_your_profile, Toast.LENGTH_SHORT).show();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        validateProfileAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        contentFragment = new ProfileFragment();

        x_2 transaction = getSupportFragmentManager().m();
        transaction.s(R.id.container, contentFragment);
        transaction.j();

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

        return super.onOptionsItemSelected(item);
    }
}
