/*
 * Reuses the stands pager screen through the hooks that its onCreate calls: a different layout, a
 * FreshersPagerAdapter, and selectStands(true) where the base passes false. On each resume it
 * attaches an external Instagram link to the right navigation button and then hides that button.
 */
package com.raldalix.freehour.freshers.all;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.pager.StandsPagerActivity;

import freshers.FreshersPagerAdapter;

public class FreshersPagerActivity extends StandsPagerActivity {

    @Override
    public int getLayoutResId() {
        // The replacement layout must hold every view id that the base onCreate looks up, plus
        // rightNavigationIcon.
        return R.layout.activity_advent_pager;
    }

    @Override
    public void loadStands() {
        presenter.selectStands(true);
    }

    @Override
    public void createPagerAdapter() {
        // This runs after the base has built the presenter, so the presenter passed here is not
        // null.
        pagerAdapter = new FreshersPagerAdapter(getSupportFragmentManager(), presenter);
    }

    // Opens the Instagram page
    View.OnClickListener instagramClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplesponsor/"));
            startActivity(i);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Looked up again on every resume. Because it is then set to GONE, the link listener
        // cannot be reached while hidden.
        ImageButton instagramButton = findViewById(R.id.rightNavigationIcon);
        instagramButton.setOnClickListener(instagramClickListener);
        instagramButton.setVisibility(View.GONE);
    }
}
