/*
 * Base binding for an offers screen that keeps part of the passed views as public fields (header,
 * tabs, both recycler views, empty-state text) and lets subclasses attach a fragment, an
 * OfferViewModel and a LinkSelectListener through three abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LinkSelectListener;
import app.offer.OfferViewModel;
import com.raldalix.freehour.additionalfeatures.offers.pager.OfferFragment;

public abstract class OfferBaseBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final TextView emptyText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView logoImage;
    public final RecyclerView offersRecycler;
    public final LinearLayout tabsContainer;
    public final RecyclerView pagerRecycler;
    public final ConstraintLayout headerLayout;
    protected OfferFragment offerFragment;
    protected OfferViewModel offerHandler;
    protected LinkSelectListener offerViewModel;
    protected OfferFragment fragment;
    protected OfferViewModel viewModel;
    protected LinkSelectListener state;

    protected OfferBaseBinding(Object obj, View root, int localFieldCount, LinearLayout tabsLl, Button primaryButton, ImageButton backButton, ImageView logo, TextView titleText,
                               TextView subtitleText, ImageView logoWhiteImage, ImageView widthHolder, ConstraintLayout headerC2, ImageView logoImage, LinearLayout divider, RecyclerView offersRecycler,
                               TextView emptyText, TextView subtitle, Button backButton2, RecyclerView pagerRecycler, TextView secondaryButton, TextView titleText2, TextView emptyText2) {
        super(obj, root, localFieldCount);
        // Fields are filled purely by argument position, so a caller passing views in another
        // order gets fields pointing at the wrong widgets.
        this.tabsContainer = tabsLl;
        this.primaryButton = primaryButton;
        this.headerLayout = headerC2;
        this.logoImage = logoImage;
        this.offersRecycler = offersRecycler;
        this.emptyText = emptyText;
        this.pagerRecycler = pagerRecycler;
        // titleText takes the later parameter titleText2, not titleText, and subtitleText takes
        // emptyText2, so both refer to views near the end of the argument list.
        this.titleText = titleText2;
        this.subtitleText = emptyText2;
    }

    public abstract void setFragment(@Nullable OfferFragment offerFragment);

    /**
     * setOfferHandler takes the OfferViewModel while setViewModel takes a LinkSelectListener, so
     * pick the setter by argument type.
     */
    public abstract void setOfferHandler(@Nullable OfferViewModel offerViewModel);

    public abstract void setViewModel(@Nullable LinkSelectListener offerViewModel);
}
