/*
 * Shows a screen of offers in four sections: a featured list switched by three tabs, an
 * interest-based list, a still-valid list and an upcoming list. When the device is online,
 * onCreate binds every view and adapter first and then starts background fetches. Their callbacks
 * fill the adapters and show or hide each section's header. The search box and the location dialog
 * store their filters in fields and call refreshLists, which refilters the featuredOffers,
 * locationOffers and randomOffers lists that OfferQueries holds statically. Tapping an offer in
 * any section opens it in an OfferFragment dialog.
 */
package com.raldalix.freehour.additionalfeatures.offers;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.additionalfeatures.events.EventRepository;
import com.raldalix.freehour.additionalfeatures.offers.pager.OfferFragment;
import com.raldalix.support.customviews.IconTextButton;

import app.scheduling.InterestUtils;
import app.util.NetworkUtils;
import app.filters.EventsFilterDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersCollectionActivity extends AppCompatActivity implements OffersAdapter.OnOfferClickListener, EventsFilterDialog.EventsFilterDialogListener {

    /**
     * Blocking progress dialog. It is created only on the online path of onCreate and is dismissed
     * by loadInterestOffers and by the upcoming-offers callback.
     */
    ProgressDialog loadingDialog;

    ImageButton closeButton;
    LinearLayout cloudigoLogoLayout;

    TextView allTab;
    TextView cloudigoTab;
    TextView freehourTab;

    TextView noOffersText;
    RecyclerView featuredRecyclerView;
    OfferAdapter featuredAdapter;

    RecyclerView aroundMeRecyclerView;
    OfferAdapter aroundMeAdapter;

    RecyclerView stillValidRecyclerView;
    OfferAdapter stillValidAdapter;

    EditText searchView;
    /**
     * Location chosen in the filter dialog. It starts empty and is passed to every filterOffers
     * call in refreshLists together with searchQuery.
     */
    String locationFilter = "";
    String searchQuery = "";

    ImageButton locationButton;
    IconTextButton recommendButton;

    LinearLayout upcomingContainer;
    RecyclerView upcomingRecyclerView;

    TextView featuredText;
    TextView schoolText;
    /**
     * Value taken from the user's first saved interest. It labels the interest section through
     * schoolText and is the key passed to fetchOffersByLocation.
     */
    String interestKeyword = "";
    TextView stillValidText;

    /**
     * Refilters the three shared OfferQueries lists with the current location and search text,
     * then pushes each result into its adapter. A section's header is hidden when its filtered
     * list is null or empty. For example, with 2 featured matches and none elsewhere, only the
     * featured header stays visible and noOffersText is hidden.
     */
    private void refreshLists()
    {
        // Reads OfferQueries.featuredOffers rather than the adapter's current list, so the filters
        // always start from the full stored set.
        List<ParseObject> filteredFeaturedOffers = OfferQueries.filterOffers(this, locationFilter, searchQuery, OfferQueries.featuredOffers);
        boolean isFeaturedEmpty = false;
        if (filteredFeaturedOffers == null || filteredFeaturedOffers.size() <= 0)
        {
            isFeaturedEmpty = true;
        }
        else
        {
            isFeaturedEmpty = false;
        }
        featuredText.setVisibility(isFeaturedEmpty ? View.GONE : View.VISIBLE);
        // notifyDataSetChanged is needed after setOffers so the RecyclerView redraws with the new
        // list.
        featuredAdapter.setOffers(filteredFeaturedOffers);
        featuredAdapter.notifyDataSetChanged();

        List<ParseObject> filteredAroundMeOffers = OfferQueries.filterOffers(this, locationFilter, searchQuery, OfferQueries.locationOffers);
        Boolean isSchoolEmpty = false;
        if (filteredAroundMeOffers == null || filteredAroundMeOffers.size() <= 0)
        {
            isSchoolEmpty = true;
        }
        else
        {
            isSchoolEmpty = false;
        }
        schoolText.setVisibility(isSchoolEmpty ? View.GONE : View.VISIBLE);
        // The around-me adapter receives the already filtered list after it passes through
        // filterOffers once more with the same location and query.
        aroundMeAdapter.setOffers(OfferQueries.filterOffers(this, locationFilter, searchQuery, filteredAroundMeOffers));
        aroundMeAdapter.notifyDataSetChanged();

        List<ParseObject> filteredStillValidOffers = OfferQueries.filterOffers(this, locationFilter, searchQuery, OfferQueries.randomOffers);
        Boolean isStillValidEmpty = false;

        if (filteredStillValidOffers == null || filteredStillValidOffers.size() <= 0)
        {
            isStillValidEmpty = true;
        }
        else
        {
            isStillValidEmpty = false;
        }

        stillValidText.setVisibility(isStillValidEmpty ? View.GONE : View.VISIBLE);
        stillValidAdapter.setOffers(OfferQueries.filterOffers(this, locationFilter, searchQuery, filteredStillValidOffers));
        stillValidAdapter.notifyDataSetChanged();

        // the "no offers" message only shows when every list is empty
        if (isFeaturedEmpty && isSchoolEmpty && isStillValidEmpty)
        {
            noOffersText.setVisibility(View.VISIBLE);
        }
        else
        {
            noOffersText.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to the close button in onCreate. It finishes the activity.
     */
    private void onCloseClicked(View view)
    {
        finish();
    }

    /**
     * Opens the partner site from the logo banner in whatever app handles ACTION_VIEW for that
     * address, usually a browser.
     */
    private void onLogoClicked(View view)
    {
        Intent brwIntent = new Intent(Intent.ACTION_VIEW);
        brwIntent.setData(Uri.parse("https://www.offers-partner.example"));
        startActivity(brwIntent);
    }

    /**
     * Picks an interest keyword, shows it as the interest section's title, and fetches offers for
     * it into aroundMeAdapter.
     */
    private void loadInterestOffers()
    {
        // Both checks are needed: the field may be missing, or it may be an empty array. In either
        // case the keyword falls back to an empty string.
        if (ParseUser.getCurrentUser().get("interests") != null &&
                ParseUser.getCurrentUser().getJSONArray("interests").length() > 0)
        {
            try
            {
                // Only the first interest counts, and only the value of its first key. For
                // example, a first entry of {"name":"Music"} gives the keyword "Music".
                JSONObject obj = (JSONObject) ParseUser.getCurrentUser().getJSONArray("interests").get(0);
                if (obj.keys().hasNext())
                {
                    interestKeyword = obj.getString(obj.keys().next());
                }
                else
                {
                    interestKeyword = "";
                }
            }
            catch (JSONException e)
            {
                // A malformed interest entry is only logged, so interestKeyword keeps whatever
                // value it had before.
                e.printStackTrace();
            }
        }
        else
        {
            interestKeyword = "";
        }

        schoolText.setText(interestKeyword);

        // The keyword goes to fetchOffersByLocation as is, including when it is empty.
        OfferQueries.fetchOffersByLocation(interestKeyword, new OfferQueries.OfferCallback() {
            @Override
            public void onSuccess(List<ParseObject> offers) {
                aroundMeAdapter.setOffers(offers);
                aroundMeAdapter.notifyDataSetChanged();
                if (offers == null || offers.size() == 0)
                {
                    schoolText.setVisibility(View.GONE);
                }
                else
                {
                    schoolText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(OffersCollectionActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });

        // This runs as soon as the fetch has been started, not when it completes. The loading
        // dialog can therefore close before the interest results arrive.
        loadingDialog.dismiss();
    }

    /**
     * Fills the featured section for the Cloudigo tab, replacing whatever another tab loaded
     * there.
     */
    private void loadCloudigoOffers()
    {
        OfferQueries.fetchFeaturedCloudigoOffers(new OfferQueries.OfferCallback() {
            @Override
            public void onSuccess(List<ParseObject> offers)
            {
                // The featured header is hidden on a null or empty result, the same rule
                // refreshLists uses.
                if (offers == null || offers.size() == 0)
                {
                    featuredText.setVisibility(View.GONE);
                }
                else
                {
                    featuredText.setVisibility(View.VISIBLE);
                }
                featuredAdapter.setOffers(offers);
                featuredAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage)
            {
                // Fetch failures only show a toast. The adapter keeps its previous offers.
                Toast.makeText(OffersCollectionActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the featured section for the All tab. onCreate also calls it as the initial load,
     * matching the All tab's default selection.
     */
    private void loadAllOffers()
    {
        OfferQueries.fetchFeaturedOffers(new OfferQueries.OfferCallback() {
            @Override
            public void onSuccess(List<ParseObject> offers)
            {
                if (offers == null || offers.size() == 0)
                {
                    featuredText.setVisibility(View.GONE);
                }
                else
                {
                    featuredText.setVisibility(View.VISIBLE);
                }
                featuredAdapter.setOffers(offers);
                featuredAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage)
            {
                Toast.makeText(OffersCollectionActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the featured section for the Freehour tab through the non-Cloudigo featured fetch.
     */
    private void loadFreehourOffers()
    {
        OfferQueries.fetchFeaturedNonCloudigoOffers(new OfferQueries.OfferCallback() {
            @Override
            public void onSuccess(List<ParseObject> offers)
            {
                if (offers == null || offers.size() == 0)
                {
                    featuredText.setVisibility(View.GONE);
                }
                else
                {
                    featuredText.setVisibility(View.VISIBLE);
                }

                featuredAdapter.setOffers(offers);
                featuredAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage)
            {
                Toast.makeText(OffersCollectionActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the still-valid section with the randomly picked featured offers from OfferQueries.
     */
    public void loadStillValidOffers() {
        OfferQueries.fetchRandomFeaturedOffers(new OfferQueries.OfferCallback() {
            @Override
            public void onSuccess(List<ParseObject> offers)
            {
                stillValidAdapter.setOffers(offers);
                stillValidAdapter.notifyDataSetChanged();
                if (offers == null || offers.size() == 0)
                {
                    stillValidText.setVisibility(View.GONE);
                }
                else
                {
                    stillValidText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(OffersCollectionActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Queries the Offers class directly for featured, upcoming offers in the user's country whose
     * expiry date is still in the future. They are ordered by expiry date so the soonest to expire
     * comes first.
     */
    public void loadUpcomingOffers() {
        ParseQuery<ParseObject> offersQuery = new ParseQuery<>("Offers");
        offersQuery.whereEqualTo("isUpcoming", true);
        offersQuery.whereGreaterThan("expiryDate", new Date());
        offersQuery.orderByAscending("expiryDate");
        offersQuery.whereEqualTo("isFeatured", true);
        // The country comes from InterestUtils for the current user, so the query needs a
        // logged-in ParseUser.
        offersQuery.whereEqualTo("country", InterestUtils.getCountry(ParseUser.getCurrentUser()));
        offersQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e)
            {
                // Any query error gives a null list, which lands in the hidden branch. Errors and
                // empty results look the same here: the whole upcoming container disappears.
                if (objects != null && objects.size() > 0)
                {
                    // A new OffersAdapter is built for each result. Its click listener forwards
                    // taps to onOfferClicked, so every section opens offers the same way.
                    OffersCollectionActivity.this.upcomingRecyclerView.setAdapter(new OffersAdapter(OffersCollectionActivity.this, objects, new OffersAdapter.OnOfferClickListener() {
                            @Override
                            public void onOfferClicked(ParseObject offer) {
                                OffersCollectionActivity.this.onOfferClicked(offer);
                            }
                        }));
                    OffersCollectionActivity.this.upcomingContainer.setVisibility(View.VISIBLE);
                } else {
                    OffersCollectionActivity.this.upcomingContainer.setVisibility(View.GONE);
                }
                // Dismissing here closes the loading dialog once the upcoming query completes,
                // whether or not it found anything.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sets up views and listeners. The loads must start only after every adapter and header view
     * is assigned, because their callbacks write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_collection);

        // Captured so the lambdas below can call the private click handlers on this instance.
        final OffersCollectionActivity activity = this;

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener((View view) -> {
            activity.onCloseClicked(view);
        });

        cloudigoLogoLayout = findViewById(R.id.cloudigoLogoButton);
        cloudigoLogoLayout.setOnClickListener((View view) -> {
            activity.onLogoClicked(view);
        });

        allTab = findViewById(R.id.allTextView);
        cloudigoTab = findViewById(R.id.cloudigoOffersTextView);
        freehourTab = findViewById(R.id.freehourOffersTextView);

        // Listeners are attached only if all three tab views exist. The listener fields are set by
        // field initializers when the activity is constructed, so they are non-null here.
        if (allTab != null && cloudigoTab != null && freehourTab != null) {
            allTab.setOnClickListener(allTabListener);
            cloudigoTab.setOnClickListener(cloudigoTabListener);
            freehourTab.setOnClickListener(freehourTabListener);
        }

        featuredText = findViewById(R.id.featuredTextView);
        featuredRecyclerView = findViewById(R.id.featuredRecyclerView);
        // Every section starts with an empty list so the RecyclerViews have an adapter before any
        // fetch returns. The third argument is true only for the featured adapter.
        featuredAdapter = new OfferAdapter(this, new ArrayList<>(), true, this);
        featuredRecyclerView.setAdapter(featuredAdapter);

        aroundMeRecyclerView = findViewById(R.id.aroundMeRecyclerView);
        aroundMeAdapter = new OfferAdapter(this, new ArrayList<>(), false, this);
        aroundMeRecyclerView.setAdapter(aroundMeAdapter);

        stillValidText = findViewById(R.id.stillValidTextView);
        stillValidRecyclerView = findViewById(R.id.stillValidRecyclerView);
        stillValidAdapter = new OfferAdapter(this, new ArrayList<>(), false, this);
        stillValidRecyclerView.setAdapter(stillValidAdapter);

        upcomingContainer = findViewById(R.id.upcomingOffersContainer);
        upcomingRecyclerView = findViewById(R.id.upcomingRecyclerView);

        schoolText = findViewById(R.id.schoolTextView);

        // Offline, no fetch runs and the loading dialog is never created. An alert is shown
        // instead, and its OK button closes the screen.
        if (NetworkUtils.isNetworkConnected(this))
        {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle(getString(R.string.loading_feature));
            loadingDialog.setMessage(getString(R.string.wait_while_loading));
            loadingDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            loadingDialog.show();

            // The four fetches run concurrently, and their callbacks can arrive in any order.
            loadStillValidOffers();
            loadUpcomingOffers();
            loadAllOffers();
            loadInterestOffers();
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.no_internet);
            builder.setMessage(R.string.make_sure_you_are_connected_to_the_internet);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OffersCollectionActivity.this.finish();
                }
            });

            builder.show();
        }

        searchView = findViewById(R.id.searchView);
        // Every keystroke stores the full current text as searchQuery and refilters all three
        // lists at once. An empty box means no text filter.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                OffersCollectionActivity activity = OffersCollectionActivity.this;
                activity.searchQuery = activity.searchView.getText().toString();
                OffersCollectionActivity.this.refreshLists();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        locationButton = findViewById(R.id.locationButton);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier filter dialog tagged "dialog" is removed in the same transaction, so
                // only one is shown. addToBackStack lets Back dismiss it.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                Fragment existingDialog = getFragmentManager().findFragmentByTag("dialog");
                if (existingDialog != null)
                {
                    transaction.remove(existingDialog);
                }

                transaction.addToBackStack(null);

                // Location choices come from the union of all three stored offer lists, so an
                // offer present in several lists contributes its location more than once to
                // getLocations.
                List<ParseObject> offers = new ArrayList<>();
                offers.addAll(OfferQueries.featuredOffers);
                offers.addAll(OfferQueries.locationOffers);
                offers.addAll(OfferQueries.randomOffers);

                // This activity is passed as the listener, so a choice comes back through
                // onLocationSelected.
                EventsFilterDialog dialog = EventsFilterDialog.newInstance(OffersCollectionActivity.this, EventRepository.getLocations(OffersCollectionActivity.this, offers), OffersCollectionActivity.this);
                dialog.show(transaction, "dialog");
            }
        });

        recommendButton = findViewById(R.id.recommendOfferButton);
        recommendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts an email draft to the offers address with a prefilled subject and body.
                // createChooser always asks the user which app to use.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"offers@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.recommend_offer_email_subject));
                i.putExtra(Intent.EXTRA_TEXT   , getString(R.string.recommend_offer_email_content));
                i.setType("text/html");
                startActivity(Intent.createChooser(i, getString(R.string.choose_an_email_client)));
            }
        });

        // noOffersText is bound last. It is only read by refreshLists, which runs on search or
        // location input after onCreate returns.
        noOffersText = findViewById(R.id.noOffersTextView);
    }

    /**
     * The toolbar's home arrow closes the screen, and other items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the soft keyboard for whichever view has focus on resume, so the search box does not
     * reopen the keyboard on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Callback from EventsFilterDialog. The chosen location replaces the previous one, and the
     * lists are refiltered together with the current search text.
     */
    @Override
    public void onLocationSelected(String location) {
        this.locationFilter = location;
        refreshLists();
    }

    /**
     * Shared click handler for all sections. It shows the offer in an OfferFragment dialog through
     * the support fragment manager.
     */
    @Override
    public void onOfferClicked(ParseObject offer) {
        OfferFragment dialog = OfferFragment.newInstance(offer);
        dialog.show(getSupportFragmentManager(), "offer");
    }

    /**
     * All tab: highlights this tab, resets the other two to the inactive colors, hides the partner
     * logo and reloads the featured section with all featured offers.
     */
    private View.OnClickListener allTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cloudigoLogoLayout.setVisibility(View.GONE);
            allTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.colorPrimary));
            allTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.white));

            cloudigoTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mono1));
            cloudigoTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mediumText));
            freehourTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mono1));
            freehourTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mediumText));

            loadAllOffers();
        }
    };

    /**
     * Cloudigo tab: the only tab that shows the partner logo banner. It highlights itself, dims
     * the others and loads the Cloudigo featured offers.
     */
    private View.OnClickListener cloudigoTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cloudigoLogoLayout.setVisibility(View.VISIBLE);
            allTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mono1));
            allTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mediumText));

            cloudigoTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.colorPrimary));
            cloudigoTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.white));
            freehourTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mono1));
            freehourTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mediumText));

            loadCloudigoOffers();
        }
    };

    /**
     * Freehour tab: hides the partner logo, highlights itself, dims the others and loads the
     * non-Cloudigo featured offers.
     */
    private View.OnClickListener freehourTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cloudigoLogoLayout.setVisibility(View.GONE);
            allTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mono1));
            allTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mediumText));

            cloudigoTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mono1));
            cloudigoTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.mediumText));
            freehourTab.setBackgroundColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.colorPrimary));
            freehourTab.setTextColor(ContextCompat.getColor(OffersCollectionActivity.this, R.color.white));

            loadFreehourOffers();
        }
    };
}
