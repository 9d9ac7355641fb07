/*
 * Lets the user pick interests. It starts with a country list, then shows either the interest
 * checklist (catalog id "0") or a free-text name and country form. The fragment in the container
 * is stored in currentFragment, which onOptionsItemSelected uses to decide how to save and close.
 * Leaving by Back or Up only works once InterestUtils reports saved interests. Pressing Done on
 * the form saves its values to the user and installation and closes at once.
 */
package com.raldalix.freehour.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.scheduling.InterestUtils;

import app.login.InterestsFormFragment;

import app.scheduling.ItemCatalog;

public class InterestsActivity extends androidx.appcompat.app.AppCompatActivity implements InterestsListFragment.InterestsListListener, CountryListFragment.CountrySelectedListener {

    Fragment currentFragment;

    /**
     * Shows a short toast instead of closing while the user has no interests saved.
     */
    public void validateAndFinish() {
        if(!InterestUtils.hasInterests()) {
            Toast.makeText(this, R.string.kindly_choose_interests_first, Toast.LENGTH_SHORT).show();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by the interests check, so it cannot close the screen before interests
        // are chosen.
        validateAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_list);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Assumes the theme provides a support action bar; getSupportActionBar would be null
        // without one.
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.title_interests));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_done) {

            Fragment fragment = currentFragment;

            // Saving happens only when the form fragment is showing. The user's interests become a
            // one-item list holding a map of the typed name and country.
            if(!(fragment instanceof InterestsListFragment) &&
                    fragment instanceof InterestsFormFragment) {

                InterestsFormFragment interestsFormFragment = (InterestsFormFragment) fragment;

                List group = new ArrayList();
                HashMap item_map = new HashMap();
                item_map.put("name", interestsFormFragment.nameInput.getText().toString());
                item_map.put("country", interestsFormFragment.countryInput.getText().toString());
                group.add(item_map);

                ParseUser user = ParseUser.getCurrentUser();
                user.put("interests", group);
                // saveEventually queues the save, so it completes later even if the device is
                // offline now.
                user.saveEventually();

                // Push channels are set to just the typed name.
                List channels = new ArrayList();
                channels.add(interestsFormFragment.nameInput.getText().toString());

                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                installation.put("channels", channels);
                installation.saveEventually();
            }

            // The form screen closes without the interests check, since it has just saved
            // interests.
            if (fragment instanceof InterestsFormFragment) {
                finish();
            } else {
                validateAndFinish();
            }

            return true;
        } else if(id == android.R.id.home) {

            validateAndFinish();

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After recreation the fragment manager may already hold a fragment in the container,
        // which is reused so the country list is not added twice.
        if (currentFragment == null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (currentFragment != null) {
            return;
        }

        // Only on a fresh start is the country list placed in the container.
        currentFragment = new CountryListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, currentFragment);
        transaction.commit();


    }



    @Override
    public void onCountrySelected(ItemCatalog.CatalogItem item) {

        // The catalog item with id "0" opens the interest checklist; every other country opens the
        // free-text form.
        if(item.id.equals("0")) {

            currentFragment = new InterestsListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, currentFragment);
            transaction.commit();
        } else {

            currentFragment = new InterestsFormFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, currentFragment);
            transaction.commit();

        }

    }
}
