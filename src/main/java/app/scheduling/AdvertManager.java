/*
 * Picks a random advert for the current user and logs its view, and keeps local records of which
 * offers and events have been seen. showRandomAdvert fetches every Advert object in the
 * background, filters them on the device by country, study area, screen, school and course year,
 * and hands one match to the callback before logging an analytics event. The offer and event
 * methods share one settings preferences file for the last login date and keep per-item markers
 * keyed by object id.
 */
package app.scheduling;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AdvertManager {
    public AdvertManager() {
    }

    /**
     * Returns without calling the callback when the user has no interests, so callers must not
     * wait on it in that case.
     */
    public static void showRandomAdvert(Context context, String screen, ParseObject currentUser, AdvertCallback callback) {

        List<HashMap<String, String>> courseYears = currentUser.getList("interests");
        if (courseYears == null || courseYears.size() <= 0) {
            return;
        }
        // Only the first interest map is used, and the school id is the last key visited; with
        // several keys the pick follows HashMap iteration order.
        HashMap<String, String> firstYear = courseYears.get(0);
        Set<String> set = firstYear.keySet();
        String key = null;
        for (String anUserCourseId : set) {
            key = anUserCourseId;
        }
        final String area = currentUser.getString("area_of_study");

        final String userCourseId = key;
        ParseQuery<ParseObject> advertQuery = ParseQuery.getQuery("Advert");
        // The query has no constraints, so all adverts are fetched and filtered here.
        advertQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {

                // A failed or empty query is reported as three nulls, never with the exception
                // itself.
                if (e != null || objects == null || objects.size() <= 0) {
                    callback.onAdvertLoaded(null, null, null);
                    return;
                }
                List<ParseObject> filteredObjects = new ArrayList<>();
                for (ParseObject object : objects) {

                    String country = InterestUtils.getCountry(currentUser);
                    // Users whose stored country is Italy, or whose device language is Italian,
                    // see only adverts marked italy; everyone else sees adverts with no country,
                    // an empty one, or malta.
                    if ((country != null && country.toLowerCase().equals("italy")) || Locale.getDefault().getLanguage().equals("it")) {
                        if (object.getString("country") == null || !object.getString("country").equals("italy")) {
                            continue;
                        }
                    } else {
                        if (object.getString("country") != null) {
                            if (!object.getString("country").equals("") && !object.getString("country").equals("malta")) {
                                continue;
                            }
                        }
                    }

                    // For each field, null or empty on the advert means no restriction, and a
                    // restricted screen value matches every screen.
                    if (object.getString("study") == null || object.getString("study").equals("") || object.getString("study").equals(area)) {
                        if (object.getString("screen") == null
                                || object.getString("screen").equals("")
                                || object.getString("screen").equals(screen)
                                || object.getString("screen").equals("restricted")) {
                            if (object.getString("school") == null || object.getString("school").equals("") || object.getString("school").equals(userCourseId)) {
                                if (object.getString("course_year") == null || object.getString("course_year").equals("") || object.getString("course_year").equals(currentUser.getString("course_year"))) {
                                    filteredObjects.add(object);
                                }
                            }
                        }
                    }
                }

                if (filteredObjects.size() == 0) {
                    callback.onAdvertLoaded(null, null, null);
                    return;
                }
                // Gives an index from 0 to size minus one: with three matches and a random value
                // of 0.7, 0.7 times 3 is 2.1, truncated to 2.
                int selectedIndex = (int) (Math.random() * filteredObjects.size());
                ParseObject selectedAdvert = filteredObjects.get(selectedIndex);
                // The callback fires before the analytics event is built, so display does not wait
                // on logging.
                callback.onAdvertLoaded(selectedAdvert.getParseFile("image"), selectedAdvert, null);

                String selectedAdvertTitle = selectedAdvert.getString("title") + ": View";

                Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", "id-" + selectedAdvertTitle);
                bundle2.putString("item_name", selectedAdvertTitle);
                bundle2.putString("content_type", "Advert View");

                // Logging is skipped when no context was passed, but the advert has already been
                // delivered.
                if (context != null) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("view_item", bundle2);
                    }
                }
            }
        });
    }

    /**
     * Unseen means no marker is stored for this offer and the offer was created after the last
     * login; with no saved login date the default is Long.MIN_VALUE, so any offer counts as newer.
     * Example: no marker, last login 1000, created at 2000 gives true.
     */
    public static boolean isOfferUnseen(ParseObject offer, Context context) {
        if (offer != null && context != null) {
            SharedPreferences offerPreferences = context.getSharedPreferences(
                    "FREEHOUR__SEEN_OFFERS_PREFS",
                    Context.MODE_PRIVATE);

            Long seenMarker = offerPreferences.getLong("offer_" + offer.getObjectId(), 0L);

            SharedPreferences generalPreferences = context.getSharedPreferences("settingspref.freehour", Context.MODE_PRIVATE);
            Date lastLogin = new Date(generalPreferences.getLong("last_login_date", new Date(Long.MIN_VALUE).getTime()));
            return seenMarker == 0L && lastLogin.getTime() < offer.getCreatedAt().getTime();
        } else {
            return false;
        }
    }

    /**
     * Stores the offer's creation time as its marker only when none exists yet, so repeated calls
     * keep the first value and isOfferUnseen then finds a stored marker.
     */
    public static void markOfferSeen(ParseObject offer, Context context) {
        if (offer != null && context != null) {
            SharedPreferences offerPreferences = context.getSharedPreferences(
                    "FREEHOUR__SEEN_OFFERS_PREFS",
                    Context.MODE_PRIVATE);

            Long seenMarker = offerPreferences.getLong("offer_" + offer.getObjectId(), 0L);
            SharedPreferences generalPreferences = context.getSharedPreferences("settingspref.freehour", Context.MODE_PRIVATE);
            Date lastLogin = new Date(generalPreferences.getLong("last_login_date", new Date(Long.MIN_VALUE).getTime()));
            if (seenMarker == 0L) {
                offerPreferences.edit().putLong("offer_" + offer.getObjectId(), offer.getCreatedAt().getTime()).apply();
            }
        }
    }

    /**
     * Same scheme as markOfferSeen, but in a separate preferences file with an event_ key prefix.
     */
    public static void markEventSeen(ParseObject event, Context context) {
        if (event != null && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(
                    "FREEHOUR__SEEN_EVENTS_PREFS",
                    Context.MODE_PRIVATE);

            Long seenMarker = preferences.getLong("event_" + event.getObjectId(), 0L);
            SharedPreferences generalPreferences = context.getSharedPreferences("settingspref.freehour", Context.MODE_PRIVATE);
            Date lastLogin = new Date(generalPreferences.getLong("last_login_date", new Date(Long.MIN_VALUE).getTime()));
            if (seenMarker == 0L) {
                preferences.edit().putLong("event_" + event.getObjectId(), event.getCreatedAt().getTime()).apply();
            }
        }
    }


    /**
     * Receives the advert image and object, or three nulls when none matched; every call in this
     * class passes null for the exception.
     */
    public interface AdvertCallback {
        void onAdvertLoaded(ParseFile imageFile, ParseObject photo, ParseException e);
    }
}
