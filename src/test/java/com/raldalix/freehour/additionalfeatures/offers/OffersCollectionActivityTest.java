package com.raldalix.freehour.additionalfeatures.offers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** H3: browse the offers (featured, around my school, location filter). */
public class OffersCollectionActivityTest extends AppTestCase {

    private final String run = UUID.randomUUID().toString();

    @Test
    public void listsFeaturedAndAroundMySchoolOffers() throws Exception {
        signUpAt("School " + run);
        offer("Featured " + run, "Town " + run, true);
        offer("Near " + run, "School " + run, false);

        OffersCollectionActivity activity = Robolectric.buildActivity(OffersCollectionActivity.class).setup().get();
        RecyclerView featuredList = activity.findViewById(R.id.featuredRecyclerView);
        RecyclerView aroundMe = activity.findViewById(R.id.aroundMeRecyclerView);
        waitFor(() -> aroundMe.getAdapter().getItemCount() == 1 && featuredList.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.featuredTextView).getVisibility());
        assertEquals("School " + run, ((TextView) activity.findViewById(R.id.schoolTextView)).getText().toString());
    }

    @Test
    public void locationFilterKeepsTheOffersOfThatLocation() throws Exception {
        signUpAt("School " + run);
        offer("Here " + run, "Here " + run, true);
        offer("There " + run, "There " + run, true);
        OffersCollectionActivity activity = Robolectric.buildActivity(OffersCollectionActivity.class).setup().get();
        RecyclerView featuredList = activity.findViewById(R.id.featuredRecyclerView);
        waitFor(() -> OfferQueries.featuredOffers != null && containsTitle(OfferQueries.featuredOffers, "There " + run));

        activity.onLocationSelected("Here " + run);
        assertEquals(1, featuredList.getAdapter().getItemCount());
    }

    private static boolean containsTitle(java.util.List<ParseObject> offers, String name) {
        for (ParseObject offer : offers) {
            if (name.equals(offer.getString("outletName"))) return true;
        }
        return false;
    }

    private static void signUpAt(String school) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("offers." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("interests", new JSONArray().put(new JSONObject().put("id", school)));
        user.signUp();
    }

    private ParseObject offer(String outlet, String location, boolean featured) throws Exception {
        ParseObject offer = new ParseObject("Offers");
        offer.put("outletName", outlet);
        offer.put("description", "Two for one");
        offer.put("rateUrl", "https://rate.example/" + run);
        offer.put("isFeatured", featured);
        offer.put("isStillValid", false);
        offer.put("isUpcoming", false);
        offer.put("country", "malta");
        offer.put("locations", location);
        offer.put("locationFilter", location);
        offer.put("order", 1);
        offer.put("expiryDate", new Date(System.currentTimeMillis() + 5 * 86_400_000L));
        offer.save();
        return offer;
    }
}
