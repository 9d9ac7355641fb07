package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lanronia.PromoCodesViewModel;

/**
 * Holds direct references to the layout's image, container, list and two text views, so callers
 * reach them without lookups; each concrete subclass decides how a view model is bound.
 */
public abstract class OfferListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView offersRecyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Nothing in this class assigns it, so it stays null after construction.
   */
  protected PromoCodesViewModel viewModel;

  protected OfferListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView offerImage, LinearLayout container, RecyclerView offersRecyclerView,
      TextView subtitleText, TextView titleText) {
    // The base class gets the root view and the count of local observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.offerImage = offerImage;
    this.container = container;
    this.offersRecyclerView = offersRecyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Marked nullable, so callers may pass null.
   */
  public abstract void setViewModel(@Nullable final PromoCodesViewModel viewModel);
}
