/*
 * Holds the views of a campus hub detail layout for data binding. A concrete subclass passes the
 * root view and the child views to the constructor, which keeps seven of them as public final
 * fields, and implements the two abstract setters that supply the link listener and the shared
 * view model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.binding.LinkSelectListener;
import app.campushub.CampusHubViewModel;

public abstract class CampusHubDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView introductionText;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Protected so a subclass can keep the listener it receives.
   */
  protected LinkSelectListener brandViewModel;

  protected CampusHubViewModel sharedViewModel;

  protected CampusHubDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, ImageView arrowImage2, ShapeableImageView coverImage,
      ImageView backgroundImage, TextView introductionText, ConstraintLayout layout, TextView mainText,
      ImageView mapImage, TextView subtitleText, TextView titleText, TextView mapTitleText,
      ImageView homeImage) {
    // Java requires the superclass call first, so the view fields are assigned afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.backgroundImage = backgroundImage;
    this.introductionText = introductionText;
    this.mainText = mainText;
    this.mapImage = mapImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Accepts null, so a subclass that stores the listener must allow for it being absent.
   */
  public abstract void setBrandViewModel(@Nullable final LinkSelectListener brandViewModel);

  /**
   * Also accepts null, like the listener setter.
   */
  public abstract void setSharedViewModel(@Nullable final CampusHubViewModel sharedViewModel);
}
