/*
 * Pages through stands in a ViewPager with dot tabs, back and next buttons, a close button and a
 * label showing the position out of the total. onCreate reads the starting page from the
 * "POSITION" extra, defaulting to 0. It builds a StandsPresenter, calls the overridable hooks
 * getLayoutResId, createPagerAdapter and loadStands, and then calls presenter.start(). The
 * presenter can call back through PagerView: setPosition moves the pager and the label, and
 * refreshAdapter redraws the pages.
 */
package com.raldalix.freehour.freshers.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.stands.StandsDataSource;

import standpager.PagerPresenter;
import standpager.StandsPagerAdapter;

public class StandsPagerActivity extends androidx.appcompat.app.AppCompatActivity implements PagerView {

    public PagerPresenter presenter;
    public StandsPagerAdapter pagerAdapter;
    ImageView closeButton;
    ImageButton backButton;
    ImageButton nextButton;
    ViewPager pager;
    TabLayout tabDots;
    TextView standNumberText;

    private void updateStandNumber(int adventNumber) {
        // Pager positions start at zero, so the label is given position+1. For example, position 0
        // with four stands passes 1 and 4.
        standNumberText.setText(getString(R.string.stands_position_and_total, adventNumber+1, presenter.getNumberOfStands()));
    }

    private void onCloseClicked(View view) {
        finish();
    }

    public int getLayoutResId() {
        return R.layout.activity_stands_pager;
    }

    private void setupPageListener () {

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // This also fires when the back and next buttons change the page, which keeps the
                // label in step with both swipes and taps.
                updateStandNumber(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void loadStands() {
        presenter.selectStands(false);
    }

    public void createPagerAdapter() {
        pagerAdapter = new StandsPagerAdapter(getSupportFragmentManager(), presenter);
    }

    @Override
    public void setPosition(int position) {
        // ViewPager reports onPageSelected only when the page actually changes. The explicit
        // update keeps the label right when the target is the page already showing, such as the
        // first page at start.
        pager.setCurrentItem(position);
        updateStandNumber(position);
    }

    @Override
    public void refreshAdapter() {
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the hook, so any layout a subclass returns must contain all the
        // ids looked up below.
        setContentView(getLayoutResId());

        Intent i = getIntent();
        int startingPosition = i.getIntExtra("POSITION", 0);

        // The presenter must exist before createPagerAdapter runs, because both adapters are built
        // with it.
        presenter = new StandsPresenter(this, new StandsDataSource(this), startingPosition);

        closeButton = findViewById(R.id.closeButton);

        closeButton.setOnClickListener((view) -> onCloseClicked(view));

        // Instantiate a ViewPager and a PagerAdapter.
        createPagerAdapter();
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        setupPageListener();

        tabDots = findViewById(R.id.tabDots);
        // The dots follow the adapter's page count, so they change after refreshAdapter.
        tabDots.setupWithViewPager(pager);

        standNumberText = findViewById(R.id.standNumberTextView);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(navigationListener);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(navigationListener);

        KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);

        // Stands are selected before presenter.start(), and subclasses change the selection by
        // overriding loadStands.
        loadStands();
        presenter.start();
    }

    private final View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // ViewPager clamps setCurrentItem to its valid range, so next on the last page or back
            // on the first leaves the page unchanged.
            if (view == nextButton) {
                // Show next scene
                pager.setCurrentItem(pager.getCurrentItem()+1);
            }
            else if (view == backButton) {
                // Show the previous scene
                pager.setCurrentItem(pager.getCurrentItem()-1);
            }
        }
    };

    @Override
    protected void onResume() {
        // Only calls super here, so a subclass can override onResume without losing base
        // behaviour.
        super.onResume();
    }
}
