/*
 * Tests OffersCollectionActivity and OffersPagerActivity against offers saved to the backend under
 * a freshly signed-up user. Each test signs up, saves offers through offer(), optionally moved
 * into a per-run country and flagged by ownCountry, builds the activity and waits on the lists it
 * fills. It reads both the RecyclerView adapters and the static lists featuredOffers,
 * locationOffers and randomOffers of OfferQueries. Clicks are checked through the intents
 * Robolectric records rather than by launching other apps.
 */
package com.raldalix.freehour.additionalfeatures.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.additionalfeatures.offers.pager.OffersPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.databinding.OfferBaseBinding;

/** Browse the offers (featured, around my school, location filter), view one, swipe through them and share one. */
public class OffersCollectionActivityTest extends AppTestCase {

    /**
     * JUnit builds a new instance for each test, so each test's outlet names and links get their
     * own suffix.
     */
    private final String run = UUID.randomUUID().toString();

    @Test
    public void listsTheOffersAndOpensOne() throws Exception {
        // The user's one interest id is the school name, which the screen shows and which matches
        // the location of the "Near" offer.
        signUpAt("School " + run);
        offer("Featured " + run, "Town " + run, true);
        offer("Near " + run, "School " + run, false);

        OffersCollectionActivity activity = Robolectric.buildActivity(OffersCollectionActivity.class).setup().get();
        RecyclerView featuredList = activity.findViewById(R.id.featuredRecyclerView);
        RecyclerView aroundMe = activity.findViewById(R.id.aroundMeRecyclerView);
        // Only the Near offer has the school as its location, so the around-me list holds exactly
        // one.
        waitFor(() -> aroundMe.getAdapter().getItemCount() == 1 && featuredList.getAdapter().getItemCount() > 0
                && find(OfferQueries.featuredOffers, "Featured " + run) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.featuredTextView).getVisibility());
        assertEquals("School " + run, ((TextView) activity.findViewById(R.id.schoolTextView)).getText().toString());

        // Opening a featured offer adds a fragment tagged "offer"; idling the main looper commits
        // it before the lookup.
        activity.onOfferClicked(find(OfferQueries.featuredOffers, "Featured " + run));
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentByTag("offer").getView();
        // The title is "Offer by " followed by the outlet name; the description shows as saved.
        assertEquals("Offer by Featured " + run, ((TextView) view.findViewById(R.id.titleView)).getText().toString());
        assertEquals("Two for one", ((TextView) view.findViewById(R.id.descriptionView)).getText().toString());
        assertTrue(view.findViewById(R.id.rateButton).isShown());
        view.findViewById(R.id.rateButton).performClick();
        // The rate button starts a view intent whose data is the offer's rateUrl.
        assertEquals("https://rate.example/" + run, shadowOf(activity).getNextStartedActivity().getDataString());
        ((OfferBaseBinding) DataBindingUtil.getBinding(view)).tabsContainer.getChildAt(0).performClick();
        // The first tab, built from the links entry "Menu;" plus the address, opens the address
        // after the semicolon.
        assertEquals("https://menu.example/" + run, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationFilterKeepsTheOffersOfThatLocation() throws Exception {
        signUpAt("School " + run);
        offer("Here " + run, "Here " + run, true);
        offer("There " + run, "There " + run, true);
        OffersCollectionActivity activity = Robolectric.buildActivity(OffersCollectionActivity.class).setup().get();
        RecyclerView featuredList = activity.findViewById(R.id.featuredRecyclerView);
        // featuredOffers may still be null before the first load, hence the null check ahead of
        // find.
        waitFor(() -> OfferQueries.featuredOffers != null && find(OfferQueries.featuredOffers, "There " + run) != null);

        activity.onLocationSelected("Here " + run);
        // Both offers are featured, but only "Here" carries the chosen locationFilter, leaving one
        // row.
        assertEquals(1, featuredList.getAdapter().getItemCount());
    }

    @Test
    public void pagerSwipesThroughTheListedOffersFromTheChosenOne() throws Exception {
        signUpAt("School " + run);
        offer("First " + run, "Town " + run, true);
        ParseObject second = offer("Second " + run, "Town " + run, true);
        // The second offer gets a saved photo file so sharing has an image to attach.
        ParseFile photo = new ParseFile("offer.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        photo.save();
        second.put("photo", photo);
        second.save();
        OffersCollectionActivity list = Robolectric.buildActivity(OffersCollectionActivity.class).setup().get();
        waitFor(() -> OfferQueries.featuredOffers != null && find(OfferQueries.featuredOffers, "Second " + run) != null);

        Intent intent = new Intent(list, OffersPagerActivity.class).putExtra("OFFER_ID", second.getObjectId());
        OffersPagerActivity pager = Robolectric.buildActivity(OffersPagerActivity.class, intent).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        // The pager's pages are the featured, location and random offers joined in that order;
        // e.g. 3 featured, 2 location and 4 random give 9 pages, and the opened page's index is
        // the second offer's place in that joined list.
        List<ParseObject> all = new ArrayList<>(OfferQueries.featuredOffers);
        all.addAll(OfferQueries.locationOffers);
        all.addAll(OfferQueries.randomOffers);
        assertEquals(all.size(), pages.getAdapter().getCount());
        assertEquals(second.getObjectId(), all.get(pages.getCurrentItem()).getObjectId());

        pager.findViewById(R.id.shareButton).performClick();
        // The share intent is recorded only after some delay, so the test peeks until an activity
        // start appears before consuming it.
        waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        // The recorded intent is a chooser; the share intent itself sits in its EXTRA_INTENT and
        // carries the photo as an EXTRA_STREAM content Uri under the app's file provider
        // authority.
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.raldalix.support.FreeHourFileProvider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    // The tabs split the featured offers (cloudigo's or FreeHour's own); still valid and upcoming offers list apart
    @Test
    public void tabsSplitTheFeaturedOffersAndStillValidAndUpcomingListApart() throws Exception {
        // Signing up in the run's own country keeps the counts below exact.
        signUpInOwnCountry();
        ownCountry(offer("Cloudigo " + run, "Town " + run, true), "isCloudigo");
        ownCountry(offer("Own " + run, "Town " + run, true));
        ownCountry(offer("Still " + run, "Town " + run, true), "isStillValid");
        ownCountry(offer("Soon " + run, "Town " + run, true), "isUpcoming");
        OffersCollectionActivity activity = Robolectric.buildActivity(OffersCollectionActivity.class).setup().get();
        RecyclerView featured = activity.findViewById(R.id.featuredRecyclerView);
        RecyclerView stillValid = activity.findViewById(R.id.stillValidRecyclerView);
        RecyclerView upcoming = activity.findViewById(R.id.upcomingRecyclerView);
        // Four featured offers are saved, but the still-valid and upcoming ones leave the featured
        // list, giving 2.
        waitFor(() -> featured.getAdapter().getItemCount() == 2 && upcoming.getAdapter() != null);
        waitFor(() -> stillValid.getAdapter().getItemCount() == 1);
        // The still-valid offer surfaces through randomOffers.
        assertEquals("Still " + run, OfferQueries.randomOffers.get(0).getString("outletName"));
        assertEquals(1, upcoming.getAdapter().getItemCount());

        // One tab keeps only the offer saved with the extra flag and shows the logo button; the
        // other keeps only the unflagged one.
        activity.findViewById(R.id.cloudigoOffersTextView).performClick();
        waitFor(() -> featured.getAdapter().getItemCount() == 1);
        assertEquals("Cloudigo " + run, OfferQueries.featuredOffers.get(0).getString("outletName"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cloudigoLogoButton).getVisibility());
        activity.findViewById(R.id.freehourOffersTextView).performClick();
        waitFor(() -> find(OfferQueries.featuredOffers, "Own " + run) != null);
        assertEquals(1, featured.getAdapter().getItemCount());
    }

    // The search keeps the outlets whose name holds the text; with nothing left, the "no offers" message shows
    @Test
    public void searchKeepsTheMatchingOutletsAndNothingMatchingShowsNoOffers() throws Exception {
        signUpInOwnCountry();
        ownCountry(offer("Pizza " + run, "Town " + run, true));
        ownCountry(offer("Burger " + run, "Town " + run, true));
        OffersCollectionActivity activity = Robolectric.buildActivity(OffersCollectionActivity.class).setup().get();
        RecyclerView featured = activity.findViewById(R.id.featuredRecyclerView);
        EditText search = activity.findViewById(R.id.searchView);
        // No offer here is upcoming, so the upcoming section is expected to be hidden.
        waitFor(() -> featured.getAdapter().getItemCount() == 2 && activity.findViewById(R.id.upcomingOffersContainer).getVisibility() == View.GONE);

        // "PIZZA" matches the outlet "Pizza " plus the suffix: matching ignores case, and the list
        // narrows without a wait.
        search.setText("PIZZA");
        assertEquals(1, featured.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noOffersTextView).getVisibility());
        // No outlet name holds "Sushi": the list empties and the no-offers message shows.
        search.setText("Sushi");
        assertEquals(0, featured.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noOffersTextView).getVisibility());
    }

    /**
     * Returns the first offer whose outletName equals name, or null when none does or the list is
     * empty.
     */
    private static ParseObject find(List<ParseObject> offers, String name) {
        for (ParseObject offer : offers) {
            if (name.equals(offer.getString("outletName"))) return offer;
        }
        return null;
    }

    /**
     * Signs up, and so leaves signed in, a new user with a random username whose interests array
     * holds one object with the school as id.
     */
    private static void signUpAt(String school) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("offers." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("interests", new JSONArray().put(new JSONObject().put("id", school)));
        user.signUp();
    }

    // A country of this run's own: the lists hold this run's offers only
    private void signUpInOwnCountry() throws Exception {
        signUpAt("School " + run);
        // Replaces the interests with one that also names the run as country; saving writes it to
        // the backend.
        ParseUser.getCurrentUser().put("interests", new JSONArray().put(new JSONObject().put("id", "School " + run).put("country", run)));
        ParseUser.getCurrentUser().save();
    }

    /**
     * Moves the offer into this run's country and sets each named flag true; with no flags only
     * the country changes.
     */
    private void ownCountry(ParseObject offer, String... flags) throws Exception {
        offer.put("country", run);
        for (String flag : flags) offer.put(flag, true);
        offer.save();
    }

    /**
     * Saves an offer in the default country with still-valid and upcoming off, expiring in five
     * days; rate and menu links carry the run suffix so the started intents can be matched.
     */
    private ParseObject offer(String outlet, String location, boolean featured) throws Exception {
        ParseObject offer = new ParseObject("Offers");
        offer.put("outletName", outlet);
        offer.put("description", "Two for one");
        offer.put("rateUrl", "https://rate.example/" + run);
        offer.put("links", Arrays.asList("Menu;https://menu.example/" + run));
        offer.put("isFeatured", featured);
        offer.put("isStillValid", false);
        offer.put("isUpcoming", false);
        offer.put("country", "malta");
        offer.put("locations", location);
        offer.put("locationFilter", location);
        // With now at 1_750_000_000 seconds the order is -50_000_000; each later run gets a
        // smaller value.
        offer.put("order", (int) (1_700_000_000L - System.currentTimeMillis() / 1000)); // this run's offers first
        offer.put("expiryDate", new Date(System.currentTimeMillis() + 5 * 86_400_000L));
        offer.save();
        return offer;
    }
}
