/*
 * Gives a pager offers copied from the three shared OfferQueries lists and opens it on the offer
 * whose object id was passed in. start runs loadOffers, which snapshots featured, location and
 * random offers in that order; the view then reads entries through size and get.
 */
package com.raldalix.freehour.additionalfeatures.offers.pager;

import com.parse.ParseObject;
import com.raldalix.freehour.additionalfeatures.offers.OfferQueries;

import java.util.ArrayList;
import java.util.List;

import app.offer.OfferDataSource;

public class OffersPagerPresenter implements OfferDataSource {
    PagerView view;
    List<ParseObject> offers = new ArrayList<>();
    String offerId = "";

    public OffersPagerPresenter(PagerView view, String id) {
        this.view = view;
        this.offerId = id;
    }

    @Override
    public void start() {
        loadOffers();
    }

    @Override
    public int size() {
        return offers.size();
    }

    @Override
    public ParseObject get(int position) {
        return offers.get(position);
    }

    public void loadOffers() {
        // A snapshot taken at load time; later fetches leave it unchanged until loadOffers runs
        // again. Lists never fetched are null and skipped.
        offers = new ArrayList<>();
        if (OfferQueries.featuredOffers != null) {
            offers.addAll(OfferQueries.featuredOffers);
        }
        if (OfferQueries.locationOffers != null) {
            offers.addAll(OfferQueries.locationOffers);
        }
        if (OfferQueries.randomOffers != null) {
            offers.addAll(OfferQueries.randomOffers);
        }

        int pos = 0;
        // Each match calls setCurrentPage, so if the offer sits in several lists the last copy
        // wins; with no match the page is left unchanged.
        for (ParseObject object : offers) {
            if (object.getObjectId().equals(offerId)) {
                view.setCurrentPage(pos);
            }
            pos += 1;
        }

        view.refreshAdapter();
    }
}
