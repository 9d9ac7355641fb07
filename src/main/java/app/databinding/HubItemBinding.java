/*
 * Declares the abstract data-binding class for a hub item layout, which carries two bindable
 * variables, a CampusHubDetailViewModel and a LinkSelectListener, that concrete subclasses set
 * through the abstract setters; the constructor forwards only the binding component, root view and
 * local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HubItemBinding extends ViewDataBinding {

  // variables
  @Nullable
  protected viewmodels.CampusHubDetailViewModel mMenuItem;
  @Nullable
  protected app.binding.LinkSelectListener mItem;

  protected HubItemBinding(@Nullable Object bindingComponent , @NonNull View root , int localFieldCount, ImageView imageView, ImageButton backButton, ConstraintLayout layout, TextView titleTextView) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setMenuItem(@Nullable viewmodels.CampusHubDetailViewModel ViewModel);


  public abstract void setItem(@Nullable app.binding.LinkSelectListener item);

}
