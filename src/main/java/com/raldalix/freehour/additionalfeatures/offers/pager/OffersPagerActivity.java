/*
 * Shows offers as swipeable pages with dot indicators, plus close and share buttons. onCreate
 * reads the OFFER_ID extra, builds an OffersPagerPresenter for it, wraps that presenter in an
 * OfferPagerAdapter on the ViewPager, and only then starts the presenter. Through PagerView the
 * presenter can change the page with setCurrentPage or ask for a reload with refreshAdapter.
 * Sharing asks the current page's fragment to load its photo in the background.
 */
package com.raldalix.freehour.additionalfeatures.offers.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.offer.OfferDataSource;
import app.offer.OfferPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.raldalix.freehour.R;

public class OffersPagerActivity extends AppCompatActivity implements PagerView {

    public OfferPagerAdapter adapter;
    ViewPager pager;
    ImageButton shareButton;
    TabLayout tabDots;
    ImageView closeButton;
    public OfferDataSource presenter;

    /**
     * onCreate inflates whatever layout this returns.
     */
    public int getLayoutResId() {
        return R.layout.activity_offer_pager;
    }

    public void setupAdapter() {
        adapter = new OfferPagerAdapter(getSupportFragmentManager(), presenter);
    }

    @Override
    public void setCurrentPage(int page) {
        pager.setCurrentItem(page);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        String offerId = getIntent().getStringExtra("OFFER_ID");

        // The presenter must exist before setupAdapter runs, because the adapter is built around
        // it.
        presenter = new OffersPagerPresenter(this, offerId);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OffersPagerActivity.this.finish();
            }
        });
        // The adapter is built before the pager gets it, and the dots are linked only after the
        // pager has that adapter.
        setupAdapter();
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabDots = findViewById(R.id.tabDots);
        tabDots.setupWithViewPager(pager);

        shareButton = findViewById(R.id.shareButton);

        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Started last, after the pager, adapter and dots are wired, so any setCurrentPage or
        // refreshAdapter call it makes finds them in place.
        presenter.start();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects every page item to be an OfferFragment; any other type would
                // throw a ClassCastException here.
                final OfferFragment fragment =
                                (OfferFragment) adapter.getItem(pager.getCurrentItem());
                fragment.loadPhotoInBackground(OffersPagerActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refreshAdapter() {
        // Passes the presenter's reload request to the adapter, which was built in onCreate.
        adapter.reload();
    }
}
