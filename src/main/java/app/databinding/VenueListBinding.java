/*
 * Holds the RecyclerView of a venue list screen and a nullable SysaViaViewModel that a subclass
 * receives through setVenue; the other view arguments go to no field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.support.customviews.IconTextButton;
import app.sysavia.viewmodels.SysaViaViewModel;

public abstract class VenueListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView venueList;

  protected SysaViaViewModel venue;

  protected VenueListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextButton backButton, ImageView headerIcon, RecyclerView venueList, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Here the field takes the argument of the same name.
    this.venueList = venueList;
  }

  public abstract void setVenue(@Nullable SysaViaViewModel venue);
}
