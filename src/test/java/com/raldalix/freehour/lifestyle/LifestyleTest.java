/*
 * Exercises the lifestyle tab, the summer-mode home and the summer offers list against a live
 * Parse backend. Each test signs up a fresh user, rewrites the single SummerConfig row and creates
 * its own offers, brands and locations with the run suffix in their titles. It then shows a
 * fragment in a bare Robolectric activity and drives it by finding views by their exact text.
 * summerOffer creates offers over REST, and change and redeem edit or redeem them afterwards
 * through the Parse SDK. Navigation is checked through the NavHostFragment's current destination
 * and the child fragments it holds, and each screen is waited on because it fills in only after
 * its queries return.
 */
package com.raldalix.freehour.lifestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.data.models.OfferItem;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.ParseRest;
import com.raldalix.freehour.R;
import com.raldalix.freehour.additionalfeatures.offers.pager.OfferFragment;
import com.raldalix.freehour.lanronia.ui.LanroNiaFragment;
import com.raldalix.freehour.lanronia.ui.PromoCodesFragment;
import com.raldalix.freehour.lanronia.ui.SummerOffersFragment;
import com.raldalix.freehour.profile.ProfileActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.AbstractRedeemBinding;
import app.databinding.RecurrenceEditorBinding;
import app.databinding.RedeemOfferBinding;
import navargs.SummerOffersArgs;

/** The lifestyle tab, claiming and the raffle, the summer-mode home and its intro, the filtered summer offers. */
public class LifestyleTest extends AppTestCase {

    /**
     * A fresh UUID for each test instance; every title carries it, so a test sees only the rows it
     * made even though rows of other runs remain on the server.
     */
    private final String run = UUID.randomUUID().toString();

    /**
     * A weekly freebie appears on the tab, and tapping its row navigates to the offer destination.
     */
    @Test
    public void lifestyleTabShowsTheWeeklyFreebieAndOpensIt() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        summerOffer("Freebie " + run, true, false, null, null, null);
        NavHostFragment nav = lifestyleTab();

        openOffer(nav, "Freebie " + run);
        assertEquals(R.id.offer_fragment, nav.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void claimingTheFreebieSavesTheRedeemAndStartsTheVoucher() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        summerOffer("Claim " + run, true, false, null, null, null);

        claim(lifestyleTab(), "Claim " + run);
        assertEquals(1, redeems().count());
    }

    // Entering the raffle saves a redeem, and a second redeem of the same user is a row of its own
    @Test
    public void enteringTheRaffleSavesTheInstagramNameBesideAnEarlierClaim() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        summerOffer("Claim " + run, true, false, null, null, null);
        summerOffer("Raffle " + run, false, true, null, null, null);
        claim(lifestyleTab(), "Claim " + run);

        // A new tab is built for the raffle, so the claimed offer's screen is left behind.
        Fragment offer = openOffer(lifestyleTab(), "Raffle " + run);
        String enter = offer.getString(R.string.enter_raffle);
        waitFor(() -> find(offer.requireView(), enter) != null);
        find(offer.requireView(), enter).performClick();
        waitFor(() -> offer.getChildFragmentManager().findFragmentByTag("raffleentrydialog") != null);
        DialogFragment raffle = (DialogFragment) offer.getChildFragmentManager().findFragmentByTag("raffleentrydialog");
        // The dialog's view is built with data binding, so its fields are reached through the
        // binding and not by id.
        AbstractRedeemBinding form = DataBindingUtil.getBinding(raffle.requireView());
        form.usernameEditText.setText("@" + run);
        // The search starts from the form's root, since the offer screen carries a button with the
        // same label.
        find(form.getRoot(), enter).performClick(); // the redeem button (binding_2)
        waitFor(() -> form.successCard.getVisibility() == View.VISIBLE);

        assertEquals(2, redeems().count());
        // Of the two rows, only the raffle entry stores the typed name, with its @ kept.
        ParseQuery<ParseObject> entries = redeems().whereEqualTo("raffleInstagram", "@" + run);
        assertEquals(1, entries.count());
    }

    @Test
    public void promoCodesCardListsTheTicketPromosAndOpensOne() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        // The external promo is written over REST with the same ordering and availability window
        // as summerOffer uses: from an hour ago to five minutes ahead.
        ParseRest.create("SummerOfferExternal", new JSONObject().put("title", "Promo " + run).put("active", true)
                .put("freshers", false).put("link", "https://tickets.example/" + run).put("order", newestFirst())
                .put("availableFrom", date(-3_600_000L)).put("availableTo", date(300_000L)));
        NavHostFragment nav = lifestyleTab();
        String promoCodes = nav.getString(R.string.promo_codes_title);
        String jobFinder = nav.getString(R.string.job_finder);
        waitFor(() -> find(nav.requireView(), jobFinder) != null);
        // The job finder title sits two levels below the cards list, which is how the RecyclerView
        // is reached.
        RecyclerView cards = (RecyclerView) find(nav.requireView(), jobFinder).getParent().getParent();
        // The promo codes card is the last card; scrolling to it makes the list bind its view so
        // the text search can find it.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        waitFor(() -> find(nav.requireView(), promoCodes) != null);
        ((View) find(nav.requireView(), promoCodes).getParent()).performClick();
        waitFor(() -> nav.getNavController().getCurrentDestination().getId() == R.id.promo_codes_fragment);

        waitFor(() -> fragmentOf(nav, PromoCodesFragment.class) != null);
        Fragment promos = fragmentOf(nav, PromoCodesFragment.class);
        waitFor(() -> promos.getView() != null && find(promos.requireView(), "Promo " + run) != null);
        ((View) find(promos.requireView(), "Promo " + run).getParent()).performClick();
        // Tapping the promo's row starts an activity whose data is the promo's link.
        assertEquals("https://tickets.example/" + run,
                shadowOf(promos.requireActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapChallengeLeadsToTheSummerModeHomeWithItsCards() throws Exception {
        signUp();
        // Both card titles come from the config row and carry the run suffix, so they can be found
        // by exact text.
        config("tapChallengeTitle", "Tap " + run, "summerOffersCellTitle", "Summer " + run);
        NavHostFragment nav = lifestyleTab();
        waitFor(() -> find(nav.requireView(), "Tap " + run) != null);
        ((View) find(nav.requireView(), "Tap " + run).getParent()).performClick();
        // Tapping the challenge card's row navigates to the summer-mode home.
        waitFor(() -> nav.getNavController().getCurrentDestination().getId() == R.id.lanronia_fragment);

        waitFor(() -> fragmentOf(nav, LanroNiaFragment.class) != null);
        Fragment home = fragmentOf(nav, LanroNiaFragment.class);
        // The summer offers cell title shows that the home has loaded its config.
        waitFor(() -> home.getView() != null && find(home.requireView(), "Summer " + run) != null);
        // The profile picture starts ProfileActivity.
        home.requireView().findViewById(R.id.profileImageView).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    // A tab shows its own section only; the freshers section's home button leads to the summer-mode home
    @Test
    public void freshersTabHidesTheOffersAndItsHomeButtonLeadsToTheSummerModeHome() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        summerOffer("Freebie " + run, true, false, null, null, null);
        NavHostFragment nav = lifestyleTab();
        // The freebie must be present and shown on the default section before the switch, or the
        // later isShown check would prove nothing.
        waitFor(() -> find(nav.requireView(), "Freebie " + run) != null && find(nav.requireView(), "Freebie " + run).isShown());

        find(nav.requireView(), nav.getString(R.string.tab_freshers)).performClick();
        // A second of main-looper time lets the tab switch and its layout run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(find(nav.requireView(), "Freebie " + run).isShown());
        TextView home = find(nav.requireView(), nav.getString(R.string.summer_mode_home));
        // A non-zero height shows that the home button was really laid out and not only marked
        // visible.
        assertTrue(home.isShown() && home.getHeight() > 0);
        ((View) home.getParent()).performClick();
        waitFor(() -> nav.getNavController().getCurrentDestination().getId() == R.id.lanronia_fragment);
    }

    @Test
    public void introSplashShowsOnTheFirstVisitOnly() throws Exception {
        signUp();
        // The intro's button text comes from offersSplashCta, so the run suffix makes it findable.
        config("offersSplashCta", "Start " + run);
        LanroNiaFragment first = show(new LanroNiaFragment());
        waitFor(() -> first.getChildFragmentManager().findFragmentByTag("summerintrodialog") != null);
        DialogFragment intro = (DialogFragment) first.getChildFragmentManager().findFragmentByTag("summerintrodialog");
        waitFor(() -> find(intro.requireView(), "Start " + run) != null);
        // Pressing the call-to-action dismisses the intro.
        find(intro.requireView(), "Start " + run).performClick();
        waitFor(() -> first.getChildFragmentManager().findFragmentByTag("summerintrodialog") == null);

        // A second home for the same user, in a new host, must not raise the intro again.
        LanroNiaFragment second = show(new LanroNiaFragment());
        // Idling runs any pending transaction first, so an intro that arrives late would still be
        // caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.getChildFragmentManager().findFragmentByTag("summerintrodialog"));
    }

    @Test
    public void summerOffersFilterByBrandAndWeekday() throws Exception {
        signUp();
        // Two brands are made; only "Mine" gets the chosen brand and a location, and both offers
        // run only on today's weekday.
        ParseObject brand = named("SummerOfferBrand", "Brand " + run);
        ParseObject other = named("SummerOfferBrand", "Other " + run);
        String today = today();
        summerOffer("Mine " + run, false, false, brand, named("SummerOfferLocation", "Place " + run), today);
        summerOffer("Theirs " + run, false, false, other, null, today);
        SummerOffersFragment offers = new SummerOffersFragment();
        offers.setArguments(new SummerOffersArgs(true, true).toBundle());
        show(offers);
        // Seeing "Theirs" means the unfiltered list has loaded.
        waitFor(() -> titles(offers).contains("Theirs " + run));

        offers.requireView().findViewById(R.id.searchBrandsButton).performClick();
        waitFor(() -> offers.getChildFragmentManager().findFragmentByTag("selectablegroupsdialog") != null);
        DialogFragment dialog = (DialogFragment) offers.getChildFragmentManager().findFragmentByTag("selectablegroupsdialog");
        ((EditText) dialog.requireView().findViewById(R.id.searchEditText)).setText("brand " + run);
        // The search term is typed in lower case, yet the matching row keeps the brand's own
        // capitals.
        waitFor(() -> find(dialog.requireView(), "Brand " + run) != null);
        find(dialog.requireView(), "Brand " + run).performClick();
        // The brand filter applies at once, with no wait, and leaves only that brand's offer.
        assertEquals(List.of("Mine " + run), titles(offers));
        // The brands button then shows the chosen brand's title.
        waitFor(() -> ((Button) offers.requireView().findViewById(R.id.searchBrandsButton)).getText().toString().equals("Brand " + run));

        // the offer runs only today: another day shows nothing
        int otherDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? R.id.tuesdayButton : R.id.mondayButton;
        // otherDay is the Tuesday button on a Monday and the Monday button on any other day, so
        // the picked day is never today.
        offers.requireView().findViewById(otherDay).performClick();
        assertTrue(titles(offers).isEmpty());
    }

    // A claim asks the offer-limit endpoint first: a day limit others reached shows "limit reached" and saves
    // nothing, the claim button staying on show; a check that fails (the offer is gone) shows the error
    @Test
    public void claimingPastTheOfferLimitShowsTheLimitAndAFailedCheckTheError() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        // The limit is one claim a day, and the redeem below is made by this first user.
        String id = summerOffer("Limited " + run, true, false, null, null, null);
        change(id, "dayLimit", 1);
        redeem(id);
        // A second signUp makes a new user current, so redeems() counts only this user's rows.
        signUp();
        Fragment offer = openOffer(lifestyleTab(), "Limited " + run);
        String claim = offer.getString(R.string.claim_offer_now_fifteen_mins);
        waitFor(() -> find(offer.requireView(), claim) != null);

        find(offer.requireView(), claim).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert's title is the limit-reached text, and nothing was saved for the new user.
        assertEquals(offer.getString(R.string.limit_reached), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, redeems().count());
        // Idling lets any hiding of the claim button run first, so the visibility check below
        // means something.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, find(offer.requireView(), claim).getVisibility()); // the claim stays on show

        // Deleting the offer on the server makes the next limit check fail.
        ParseObject.createWithoutData("SummerOffer", id).delete();
        find(offer.requireView(), claim).performClick();
        String error = offer.getString(R.string.error);
        // The error shows in a dialog window, so the search starts from that dialog's decor view
        // and not from the fragment.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error) != null);
    }

    // A freebie I claimed this week shows it is redeemed, a raffle closed to claims says so; neither can be pressed
    @Test
    public void aClaimedFreebieAndAClosedRaffleShowWhyTheyCannotBeClaimed() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        // The freebie is redeemed now by the current user, which falls within this week.
        redeem(summerOffer("Claimed " + run, true, false, null, null, null));
        // The raffle is closed by switching claimEnabled off after it is created.
        change(summerOffer("Closed " + run, false, true, null, null, null), "claimEnabled", false);

        // Each check builds a fresh tab, so the two offers are opened independently.
        assertCannotClaim(lifestyleTab(), "Claimed " + run, R.string.this_freebie_has_been_redeemed);
        assertCannotClaim(lifestyleTab(), "Closed " + run, R.string.raffle_claim_disabled);
    }

    // The voucher counts its 15 minutes down, then closes and leaves the offer (a minute more: the ticks run late)
    @Test
    public void theVoucherCountsItsFifteenMinutesDownThenLeavesTheOffer() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        summerOffer("Voucher " + run, true, false, null, null, null);
        NavHostFragment nav = lifestyleTab();
        // The confirmed claim leaves a countdown dialog inside the offer screen.
        claim(nav, "Voucher " + run);
        Fragment voucher = fragmentOf(nav, OfferFragment.class).getChildFragmentManager().findFragmentByTag("countdowntimerdialog");
        RedeemOfferBinding binding = DataBindingUtil.getBinding(voucher.requireView());
        // Soon after a fifteen-minute start, the countdown title reads 14: followed by the
        // seconds.
        waitFor(() -> binding.titleView.getText().toString().startsWith("14:"));

        // Sixteen minutes of looper time let the countdown run out, after which the screen must
        // return to the lifestyle destination.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        waitFor(() -> nav.getNavController().getCurrentDestination().getId() == R.id.lifestyle_fragment);
    }

    // An everyday offer (not the weekly freebie) I claimed in the last 15 minutes reopens on its voucher
    @Test
    public void aRecentlyClaimedEverydayOfferReopensOnItsVoucher() throws Exception {
        signUp();
        config("offersSplashCta", "Go", "summerOffersCellTitle", "Summer " + run);
        String today = today();
        // The redeem is made now, well inside fifteen minutes, and the offer runs on today's
        // weekday so the list shows it.
        redeem(summerOffer("Everyday " + run, false, false, null, null, today));
        NavHostFragment nav = lifestyleTab();
        // The offers list is reached through the summer cell, whose title comes from config.
        waitFor(() -> find(nav.requireView(), "Summer " + run) != null);
        ((View) find(nav.requireView(), "Summer " + run).getParent()).performClick();

        Fragment offer = openOffer(nav, "Everyday " + run);
        // Opening the offer brings up its voucher countdown without a new claim.
        waitFor(() -> offer.getChildFragmentManager().findFragmentByTag("countdowntimerdialog") != null);
    }

    // Only an offer inside its availability is offered: an expired or a not yet valid freebie, though ordered
    // first, gives way to the valid one
    @Test
    public void expiredAndNotYetValidFreebiesAreNotOffered() throws Exception {
        signUp();
        config("offersSplashCta", "Go");
        summerOffer("Valid " + run, true, false, null, null, null);
        long now = System.currentTimeMillis();
        // The expired offer gets one less than the valid one's order so it sorts ahead: if
        // newestFirst() gave -5000, the valid offer has -5000 and this one -5001. Its window ran
        // from two hours ago to one hour ago.
        change(summerOffer("Expired " + run, true, false, null, null, null), "order", newestFirst() - 1,
                "availableFrom", new Date(now - 7_200_000L), "availableTo", new Date(now - 3_600_000L));
        // The upcoming offer also sorts ahead, and its window starts one hour from now.
        change(summerOffer("Upcoming " + run, true, false, null, null, null), "order", newestFirst() - 1,
                "availableFrom", new Date(now + 3_600_000L), "availableTo", new Date(now + 7_200_000L));

        NavHostFragment nav = lifestyleTab();
        waitFor(() -> find(nav.requireView(), "Valid " + run) != null);
        // Neither offer outside its window is shown, though both sort before the valid one.
        assertNull(find(nav.requireView(), "Expired " + run));
        assertNull(find(nav.requireView(), "Upcoming " + run));
    }

    // The location filter keeps that location's offers; a location nothing matches shows the empty view
    @Test
    public void summerOffersFilterByLocationAndShowTheEmptyViewWhenNothingMatches() throws Exception {
        signUp();
        // Two locations are made; only "Here" gets the Inside one, and no offer gets Outside.
        ParseObject inside = named("SummerOfferLocation", "Inside " + run);
        named("SummerOfferLocation", "Outside " + run);
        String today = today();
        summerOffer("Here " + run, false, false, null, inside, today);
        // "There" has no location, and both offers run only on today's weekday.
        summerOffer("There " + run, false, false, null, null, today);
        SummerOffersFragment offers = new SummerOffersFragment();
        offers.setArguments(new SummerOffersArgs(true, true).toBundle());
        show(offers);
        waitFor(() -> titles(offers).contains("There " + run));
        RecurrenceEditorBinding binding = DataBindingUtil.getBinding(offers.requireView());

        pickLocation(offers, "Inside " + run);
        assertEquals(List.of("Here " + run), titles(offers));
        pickLocation(offers, "Outside " + run);
        assertTrue(titles(offers).isEmpty());
        // An empty list is not enough: the wait also needs repeatScrollView to be shown.
        waitFor(() -> binding.repeatScrollView.getVisibility() == View.VISIBLE);
    }

    // An offer of every weekday, picked on another day, opens with its claim disabled: it cannot be claimed today;
    // picked on today again, it can
    @Test
    public void anOfferPickedOnAnotherWeekdayCannotBeClaimedToday() throws Exception {
        signUp();
        config("offersSplashCta", "Go", "summerOffersCellTitle", "Summer " + run);
        // All seven weekday names are set, so the offer runs every day, today included.
        change(summerOffer("Daily " + run, false, false, null, null, null),
                "weekdays", List.of("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"));
        NavHostFragment nav = lifestyleTab();
        waitFor(() -> find(nav.requireView(), "Summer " + run) != null);
        ((View) find(nav.requireView(), "Summer " + run).getParent()).performClick();
        waitFor(() -> find(nav.requireView(), "Daily " + run) != null);

        boolean monday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
        // On a Monday the Tuesday button is picked, otherwise the Monday button, so the picked day
        // is never today.
        nav.requireView().findViewById(monday ? R.id.tuesdayButton : R.id.mondayButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame: the list shows the day's offers
        assertCannotClaim(nav, "Daily " + run, R.string.offer_cannot_be_claimed_today);

        // picked again on today, it can be claimed
        ((DialogFragment) fragmentOf(nav, OfferFragment.class)).dismiss();
        // The dismissal completes later, so the test waits until the offer screen is gone.
        waitFor(() -> fragmentOf(nav, OfferFragment.class) == null);
        // The array is indexed by DAY_OF_WEEK minus one; Calendar counts Sunday as 1 through
        // Saturday as 7, so a Wednesday (4) picks index 3, the Wednesday button.
        int[] days = {R.id.sundayButton, R.id.mondayButton, R.id.tuesdayButton, R.id.wednesdayButton, R.id.thursdayButton,
                R.id.fridayButton, R.id.saturdayButton};
        nav.requireView().findViewById(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment offer = openOffer(nav, "Daily " + run);
        String claim = offer.getString(R.string.claim_offer_now_fifteen_mins);
        // The claim button must be present and also enabled.
        waitFor(() -> find(offer.requireView(), claim) != null && find(offer.requireView(), claim).isEnabled());
    }

    /**
     * Opens the locations search and types the title in lower case, with Locale.ROOT keeping that
     * independent of the device locale. It then taps the matching row and waits for the dialog to
     * close, so the filter is applied on return.
     */
    private static void pickLocation(SummerOffersFragment offers, String title) throws Exception {
        offers.requireView().findViewById(R.id.searchLocationsButton).performClick();
        waitFor(() -> offers.getChildFragmentManager().findFragmentByTag("selectablegroupsdialog") != null);
        DialogFragment dialog = (DialogFragment) offers.getChildFragmentManager().findFragmentByTag("selectablegroupsdialog");
        ((EditText) dialog.requireView().findViewById(R.id.searchEditText)).setText(title.toLowerCase(Locale.ROOT));
        waitFor(() -> find(dialog.requireView(), title) != null);
        find(dialog.requireView(), title).performClick();
        waitFor(() -> offers.getChildFragmentManager().findFragmentByTag("selectablegroupsdialog") == null);
    }

    /**
     * Opens the offer and checks that the view showing the reason, given as a string resource id,
     * is present and disabled.
     */
    private static void assertCannotClaim(NavHostFragment nav, String title, int reason) throws Exception {
        Fragment offer = openOffer(nav, title);
        String text = offer.getString(reason);
        waitFor(() -> find(offer.requireView(), text) != null);
        assertFalse(find(offer.requireView(), text).isEnabled());
    }

    // A redeem of the offer by the current user, made now
    private static void redeem(String offerId) throws Exception {
        ParseObject redeem = new ParseObject("SummerOfferRedeem");
        redeem.put("user", ParseUser.getCurrentUser());
        redeem.put("offer", ParseObject.createWithoutData("SummerOffer", offerId));
        redeem.save();
    }

    /**
     * Updates only the given keys of an offer by id without fetching it first. Arguments alternate
     * a String key and its value, and an odd count throws at the last key.
     */
    private static void change(String offerId, Object... keysAndValues) throws Exception {
        ParseObject offer = ParseObject.createWithoutData("SummerOffer", offerId);
        for (int i = 0; i < keysAndValues.length; i += 2) offer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        offer.save();
    }

    /**
     * Waits for the titled row and taps the view holding the title. It returns the OfferFragment
     * once that fragment is among the nav host's children and has its view.
     */
    private static Fragment openOffer(NavHostFragment nav, String title) throws Exception {
        waitFor(() -> find(nav.requireView(), title) != null);
        ((View) find(nav.requireView(), title).getParent()).performClick();
        waitFor(() -> fragmentOf(nav, OfferFragment.class) != null && fragmentOf(nav, OfferFragment.class).getView() != null);
        return fragmentOf(nav, OfferFragment.class);
    }

    // Claims the offer (confirmed) and waits for its voucher
    private static void claim(NavHostFragment nav, String title) throws Exception {
        Fragment offer = openOffer(nav, title);
        String claim = offer.getString(R.string.claim_offer_now_fifteen_mins);
        waitFor(() -> find(offer.requireView(), claim) != null);
        find(offer.requireView(), claim).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The claim is confirmed through the alert's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> offer.getChildFragmentManager().findFragmentByTag("countdowntimerdialog") != null);
    }

    /**
     * The current user is read when the query is built, so after a second signUp it counts that
     * user's redeems.
     */
    private static ParseQuery<ParseObject> redeems() {
        return ParseQuery.<ParseObject>getQuery("SummerOfferRedeem").whereEqualTo("user", ParseUser.getCurrentUser());
    }

    /**
     * Returns the first child fragment of the nav host of the given type, or null; the shown
     * destination is one of these children.
     */
    private static <T extends Fragment> T fragmentOf(NavHostFragment nav, Class<T> type) {
        for (Fragment fragment : nav.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /**
     * Each call builds a new host, and with it a fresh tab on the lifestyle graph.
     */
    private static NavHostFragment lifestyleTab() {
        return show(NavHostFragment.create(R.xml.lifestyle_graph));
    }

    /**
     * commitNow attaches the fragment and creates its view before returning, so callers can look
     * up views at once.
     */
    private static <T extends Fragment> T show(T fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Reads the view model's current offers list synchronously, in list order.
     */
    private static List<String> titles(SummerOffersFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (OfferItem item : fragment.getViewModel().getOffers().getValue()) titles.add(item.getTitle());
        return titles;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string; null when
     * there is none, which the waits test for.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A random username and a fresh signup give each call a new current user.
     */
    private static void signUp() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("lifestyle." + UUID.randomUUID());
        user.setPassword("secret");
        user.signUp();
    }

    // The summer config is one row: replace whatever an earlier run left
    private static void config(String... keysAndValues) throws Exception {
        // Every existing row is deleted before the new one is saved.
        for (ParseObject old : ParseQuery.getQuery("SummerConfig").find()) old.delete();
        ParseObject config = new ParseObject("SummerConfig");
        for (int i = 0; i < keysAndValues.length; i += 2) config.put(keysAndValues[i], keysAndValues[i + 1]);
        config.save();
    }

    /**
     * Creates an active, top, order-1 row of the given class and returns the saved object, so its
     * objectId can be used in pointers.
     */
    private static ParseObject named(String className, String title) throws Exception {
        ParseObject object = new ParseObject(className);
        object.put("title", title);
        object.put("active", true);
        object.put("top", true);
        object.put("order", 1);
        object.save();
        return object;
    }

    // Offers end a few minutes after the test, and a later run's offers sort first (the freebie is the first one)
    private static String summerOffer(String title, boolean freebie, boolean raffle, ParseObject brand, ParseObject location, String weekday)
            throws Exception {
        // Each offer is active, is an event only when it is a raffle, is never a freshers freebie,
        // and is available from an hour ago until five minutes ahead.
        JSONObject offer = new JSONObject().put("title", title).put("active", true).put("event", raffle)
                .put("weeklyFreebie", freebie).put("weeklyRaffle", raffle).put("freshersFreebies", false)
                .put("order", newestFirst())
                .put("availableFrom", date(-3_600_000L)).put("availableTo", date(300_000L));
        if (brand != null) offer.put("brand", ParseRest.pointer("SummerOfferBrand", brand.getObjectId()));
        // A location is stored both as a pointer and as the only id in the locations array.
        if (location != null) offer.put("location", ParseRest.pointer("SummerOfferLocation", location.getObjectId()))
                .put("locations", new JSONArray().put(location.getObjectId()));
        // A null weekday leaves weekdays unset.
        if (weekday != null) offer.put("weekdays", new JSONArray().put(weekday));
        // Returns the created offer's id, which change and redeem take.
        return ParseRest.create("SummerOffer", offer);
    }

    // Today's short weekday name, as offers store their weekdays ("Mon")
    private static String today() {
        // Locale.ENGLISH keeps the names in English whatever the default locale is.
        return new java.text.SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date());
    }

    /**
     * Returns the negated count of seconds past a fixed offset, so a later call gives a smaller
     * value and its offers sort first. At 100 seconds past the offset the result is -100, and ten
     * seconds later it is -110; the offset keeps the count within int range.
     */
    private static int newestFirst() {
        return -(int) (System.currentTimeMillis() / 1000 - 1_700_000_000L);
    }

    /**
     * Builds Parse's REST Date value, an object with __type "Date" and the UTC time in ISO form.
     * fromNow is in milliseconds and negative for the past, so -3_600_000 is an hour ago.
     */
    private static JSONObject date(long fromNow) throws Exception {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return new JSONObject().put("__type", "Date").put("iso", iso.format(new Date(System.currentTimeMillis() + fromNow)));
    }
}
