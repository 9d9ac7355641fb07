/*
 * Shows one freshers stand as the passive view of a presenter. newInstance stores the Stand;
 * onCreateView inflates the layout, looks up the views, builds the progress overlay, forwards taps
 * to the presenter and logs an analytics view event. onResume then builds a new presenter over
 * this fragment, the stand and a fresh data source, and starts it. The presenter calls back into
 * the setters and open methods here to fill text, images, colour and link buttons, and to launch
 * browsers or the full-image screen.
 */
package com.raldalix.freehour.freshers.stand;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.stands.Stand;
import com.raldalix.freehour.freshers.stands.StandsContract;
import com.raldalix.freehour.freshers.stands.StandsDataSource;
import com.raldalix.support.FullImageActivity;
import com.raldalix.support.customviews.LinkView;

public class StandFragment extends Fragment implements StandView {

    /**
     * Set only by newInstance, then handed to every presenter built in onResume; trackStandView
     * logs nothing while it is null.
     */
    public Stand stand;
    ImageView coverImageView;
    ImageView iconView;
    TextView titleView;
    TextView locationView;
    ImageButton favouriteButton;
    ImageButton instagramButton;
    TextView subtitleView;
    TextView descriptionView;
    TextView dateView;
    /**
     * The three link views map to website, social media and the third link, and the presenter
     * reveals each through showWebsiteLink, showSocialMediaLink and showThirdLink.
     */
    LinkView firstLinkButton;
    LinkView secondLinkButton;
    LinkView thirdLinkButton;

    /**
     * Tapping this view asks the presenter to open the full image.
     */
    View spacerView;

    /**
     * Built in onCreateView, so showLoading and hideLoading need the view to have been created
     * first.
     */
    KProgressHUD progressHud;

    /**
     * Assigned in onResume, after the click listeners set in onCreateView already refer to it;
     * each resume replaces it.
     */
    StandPresenter presenter;

    public static StandFragment newInstance(Stand stand) {
        StandFragment fragment = new StandFragment();
        fragment.stand = stand;
        return fragment;
    }

    /**
     * Layout that onCreateView inflates.
     */
    public int getLayoutId() {
        return R.layout.fragment_stand;
    }

    private void onWebsiteClicked(View view) {
        presenter.openWebsite();
    }

    private void onSocialMediaClicked(View view) {
        presenter.openSocialMedia();
    }

    private void onThirdLinkClicked(View view) {
        presenter.openThirdLink();
    }

    /**
     * With a title of "Chess Club" the event gets item_name "Stand by Chess Club: View" and
     * item_id "id-Stand by Chess Club: View", under the standard view_item event.
     */
    private void trackStandView() {
        if (getContext() == null) {
            return;
        }

        if (stand != null) {
            String itemName = "Stand by " + this.stand.getTitle() + ": View";

            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("item_id", "id-" + itemName);
            firebaseBundle.putString("item_name", itemName);
            firebaseBundle.putString("content_type", "Freshers Stand View");

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            firebaseAnalytics.logEvent("view_item", firebaseBundle);
        }
    }

    @Override
    public void showLoading() {
        progressHud.show();
    }

    @Override
    public void openLink(String link) {
        // The link must be non-null because equals is called on it; empty strings and strings that
        // URLUtil.isValidUrl rejects, such as one with no scheme prefix, are ignored without any
        // message.
        if (!link.equals("") && URLUtil.isValidUrl(link)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
        }
    }

    @Override
    public void showThirdLink(String title) {
        thirdLinkButton.setVisibility(View.VISIBLE);
        thirdLinkButton.setTitle(title);
    }

    @Override
    public void setDescription(String text) {
        descriptionView.setText(text);
    }

    @Override
    public void showWebsiteLink(String title) {
        firstLinkButton.setVisibility(View.VISIBLE);
        firstLinkButton.setTitle(title);
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void setOrder(String text) {
        // The presenter's order text is shown in the view with id dateView.
        if (dateView != null) {
            dateView.setText(text);
        }
    }

    @Override
    public void markAsFavourite() {
        if (favouriteButton != null) {
            // The null check covers a layout without the button, but getContext is not checked
            // here.
            favouriteButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_favourite));
        }
    }

    @Override
    public void markAsNotFavourite() {
        if (favouriteButton != null) {
            favouriteButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_favourite_border));
        }
    }

    @Override
    public void showSocialMediaLink(String title) {
        secondLinkButton.setVisibility(View.VISIBLE);
        secondLinkButton.setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        coverImageView = view.findViewById(R.id.coverImageView);
        iconView = view.findViewById(R.id.iconView);
        titleView = view.findViewById(R.id.titleView);
        locationView = view.findViewById(R.id.locationView);
        favouriteButton = view.findViewById(R.id.favouriteButton);
        subtitleView = view.findViewById(R.id.subtitleView);
        descriptionView = view.findViewById(R.id.descriptionView);
        firstLinkButton = view.findViewById(R.id.firstLinkButton);
        secondLinkButton = view.findViewById(R.id.secondLinkButton);
        thirdLinkButton = view.findViewById(R.id.thirdLinkButton);
        instagramButton = view.findViewById(R.id.instagramButton);
        spacerView = view.findViewById(R.id.spacer);
        dateView = view.findViewById(R.id.dateView);

        // Indeterminate spinner that the user may cancel, with a light dim of 0.1 behind it.
        progressHud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.1f);

        if (favouriteButton != null) {
            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.toggleFavourite();
                }
            });
        }

        if (spacerView != null) {
            spacerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.openFullImage();
                }
            });
        }

        if (firstLinkButton != null) {
            firstLinkButton.setOnClickListener(this::onWebsiteClicked);
        }

        if (secondLinkButton != null) {
            secondLinkButton.setOnClickListener(this::onSocialMediaClicked);
        }

        if (thirdLinkButton != null) {
            thirdLinkButton.setOnClickListener(this::onThirdLinkClicked);
        }

        // Does the same as the second link button: both call openSocialMedia on the presenter.
        if (instagramButton != null) {
            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.openSocialMedia();
                }
            });
        }

        // Runs on every view creation, so returning to the fragment after its view was destroyed
        // logs another view event.
        trackStandView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new data source and presenter are built on every resume, and start runs again, so the
        // presenter repopulates the views each time the fragment comes back.
        StandsContract.DataSource dataSource = new StandsDataSource(getContext());
        presenter = new StandPresenterImpl(this, stand, dataSource);

        presenter.start();
    }

    @Override
    public void setCover(String link) {
        if (getContext() != null) {
            // Glide loads the image asynchronously; the call is skipped when the fragment has no
            // context.
            Glide.with(getContext())
                    .load(link)
                    .into(coverImageView);
        }
    }

    @Override
    public void openFullImage(String link) {
        Intent intent = new Intent(getContext(), FullImageActivity.class);
        // The image URL travels to FullImageActivity under this extra key.
        intent.putExtra("FULL_IMAGE_URL_INTENT", link);
        startActivity(intent);
    }

    @Override
    public void setColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // unparseable text; the catch logs it and leaves the subtitle's current colour unchanged.
        try {
            subtitleView.setTextColor(Color.parseColor(color));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void setIcon(String link) {
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(link)
                    .circleCrop()
                    .into(iconView);
        }
    }

    @Override
    public void setLocation(String text) {
        if (locationView != null) {
            locationView.setText(text);
        }
    }

    @Override
    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    @Override
    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void showError(final String errorMessage) {
        if (getContext() != null) {
            AlertDialog.Builder builder;
            // From API 21 the dialog uses the platform Material alert theme; older devices get the
            // default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(getContext());
            }
            builder.setTitle(getContext().getString(R.string.error))
                    .setMessage(errorMessage).setPositiveButton(android.R.string.ok, null)
                    .setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        }
    }

    @Override
    public void showInternetError() {
        if (getContext() != null) {
            // Reuses showError so the connectivity message appears in the same alert dialog.
            showError(getContext().getString(R.string.problem_loading_make_sure_you_are_connected));
        }
    }

    @Override
    public void openSocialMediaLink(String link) {
        // Same rule as openLink: a non-null, non-empty string that URLUtil.isValidUrl accepts,
        // otherwise nothing happens.
        if (!link.equals("") && URLUtil.isValidUrl(link)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
        }
    }
}
