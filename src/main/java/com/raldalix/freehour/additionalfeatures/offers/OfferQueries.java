/*
 * Builds and runs Parse queries on the Offers class, each limited to unexpired offers in the
 * current user's country, and keeps the latest results in three static lists that other classes
 * read without querying again. Each fetch method swaps its list for an empty one as soon as it is
 * called. The background callback hands the results to the caller's OfferCallback and then copies
 * them into that list. filterOffers works on lists already in memory, narrowing first by outlet
 * name and then by a location filter value.
 */
package com.raldalix.freehour.additionalfeatures.offers;

import android.content.Context;

import app.scheduling.InterestUtils;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OfferQueries {

    /**
     * Results of the last fetchOffersByLocation call; null until it first runs, and empty while
     * its query is pending.
     */
    public static List<ParseObject> locationOffers;
    /**
     * Shared by all three featured fetch methods, so whichever was called last replaces it.
     */
    public static List<ParseObject> featuredOffers;
    public static List<ParseObject> randomOffers;

    /**
     * Reports one query outcome: a localized error message, or the result list as Parse returned
     * it.
     */
    public interface OfferCallback {
        void onError(String error);
        void onSuccess(List<ParseObject> offers);
    }

    /**
     * Returns a new list, never the passed one. It keeps offers whose outletName contains
     * outletName ignoring case, or all offers when outletName is empty. Then, unless location is
     * null, empty or the all-locations string, it keeps only those whose locationFilter equals
     * location exactly.
     */
    public static List<ParseObject> filterOffers(Context context, String location, String outletName, List<ParseObject> list) {
        List<ParseObject> outletOffers = new ArrayList<>();

        if (outletName.equals("")) {
            outletOffers.addAll(list);
        } else {
            for (ParseObject object : list) {
                    if (object.getString("outletName") != null &&
                            object.getString("outletName").toLowerCase().contains(outletName.toLowerCase())) {
                        outletOffers.add(object);
                    }
                }
        }


        List<ParseObject> locationFilterOffers;
        // Context is needed only to compare against the localized all-locations label; an empty
        // first pass skips the location step.
        if (outletOffers.size()>0 && location != null && !location.equals("") && !location.equals(context.getString(R.string.all_locations))) {
            int index = 0;
            locationFilterOffers = new ArrayList<>();
            locationFilterOffers.addAll(outletOffers);
            // The loop walks the untouched outletOffers while removing from the copy, so index
            // must track positions in the copy: a removal steps it back before the shared
            // increment. With [A, B, C] and only B failing, A leaves index at 1, B is removed at 1
            // and index returns to 1, so C is checked at 1 and the result is [A, C].
            for (ParseObject object : outletOffers) {
                if (object.getString("locationFilter") != null && object.getString("locationFilter").equals(location)
                        ) {
                } else {
                    locationFilterOffers.remove(index);
                    index -= 1;
                }
                index += 1;
            }
            return locationFilterOffers;
        } else {
            return outletOffers;
        }
    }

    public static final void fetchFeaturedOffers(final OfferCallback callback) {
        // Replaced before the query starts, so readers see an empty list until results arrive.
        featuredOffers = new ArrayList<>();
        ParseQuery query = new ParseQuery("Offers");
        query.whereGreaterThan("expiryDate", new Date());
        // whereNotEqualTo also passes offers where the flag is unset, not only false.
        query.whereNotEqualTo("isStillValid",true);
        query.whereNotEqualTo("isUpcoming",true);
        query.orderByAscending("order,expiryDate");
        query.whereEqualTo("isFeatured",true);
        query.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> queryResults, ParseException e) {
                if (e == null) {
                    // The caller is told first; featuredOffers is filled only after onSuccess
                    // returns.
                    callback.onSuccess(queryResults);
                    featuredOffers.addAll(queryResults);
                } else {
                    callback.onError(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Same query as fetchFeaturedOffers but drops offers whose isCloudigo is true; results also
     * land in featuredOffers.
     */
    public static final void fetchFeaturedNonCloudigoOffers(final OfferCallback callback) {
        featuredOffers = new ArrayList<>();
        ParseQuery query = new ParseQuery("Offers");
        query.whereGreaterThan("expiryDate", new Date());
        query.whereNotEqualTo("isStillValid",true);
        query.whereNotEqualTo("isUpcoming",true);
        query.orderByAscending("order,expiryDate");
        query.whereEqualTo("isFeatured",true);
        query.whereNotEqualTo("isCloudigo",true);
        query.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> queryResults, ParseException e) {
                if (e == null) {
                    callback.onSuccess(queryResults);
                    featuredOffers.addAll(queryResults);
                } else {
                    callback.onError(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Counterpart that keeps only offers whose isCloudigo is true, again overwriting
     * featuredOffers.
     */
    public static final void fetchFeaturedCloudigoOffers(final OfferCallback callback) {
        featuredOffers = new ArrayList<>();
        ParseQuery query = new ParseQuery("Offers");
        query.whereGreaterThan("expiryDate", new Date());
        query.whereNotEqualTo("isStillValid",true);
        query.whereNotEqualTo("isUpcoming",true);
        query.orderByAscending("order,expiryDate");
        query.whereEqualTo("isFeatured",true);
        query.whereEqualTo("isCloudigo",true);
        query.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> queryResults, ParseException e) {
                if (e == null) {
                    callback.onSuccess(queryResults);
                    featuredOffers.addAll(queryResults);
                } else {
                    callback.onError(e.getLocalizedMessage());
                }
            }
        });
    }


    /**
     * Sorted by expiryDate alone; whereContains matches offers whose locations string contains
     * location as a substring.
     */
    public static final void fetchOffersByLocation(String location, final OfferCallback callback) {
        locationOffers = new ArrayList<>();
        ParseQuery query = new ParseQuery("Offers");
        query.whereGreaterThan("expiryDate", new Date());
        query.whereNotEqualTo("isStillValid",true);
        query.whereNotEqualTo("isUpcoming",true);
        query.orderByAscending("expiryDate");
        query.whereContains("locations",location);
        query.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> queryResults, ParseException e) {
                if (e == null) {
                    callback.onSuccess(queryResults);
                    locationOffers.addAll(queryResults);
                } else {
                    callback.onError(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Unlike the other fetches, this requires isStillValid to be true, ignores isUpcoming and sets
     * no order, because the results are shuffled on the device.
     */
    public static final void fetchRandomFeaturedOffers(final OfferCallback callback) {
        randomOffers = new ArrayList<>();
        ParseQuery query = new ParseQuery("Offers");
        query.whereEqualTo("isStillValid",true);
        query.whereGreaterThan("expiryDate", new Date());
        query.whereEqualTo("isFeatured",true);
        query.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> queryResults, ParseException e) {
                if (e == null) {
                    // Shuffles in place, so the caller and randomOffers get the same random order.
                    Collections.shuffle(queryResults);
                    callback.onSuccess(queryResults);
                    randomOffers.addAll(queryResults);
                } else {
                    callback.onError(e.getLocalizedMessage());
                }
            }
        });
    }
}
