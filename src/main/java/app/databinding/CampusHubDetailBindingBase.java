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
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView logoImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView subtitleText;

  protected LinkSelectListener brandViewModel;

  protected CampusHubViewModel sharedViewModel;

  protected CampusHubDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, ImageView arrowImage2, ShapeableImageView avatarImage,
      ImageView backgroundImage, TextView titleText, ConstraintLayout layout, TextView logoImage,
      ImageView bannerImage, TextView descriptionText, TextView subtitleText, TextView subtitleText2,
      ImageView homeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.bannerImage = bannerImage;
    this.descriptionText = descriptionText;
    this.subtitleText = subtitleText;
  }

  public abstract void setBrandViewModel(@Nullable final LinkSelectListener brandViewModel);

  public abstract void setSharedViewModel(@Nullable final CampusHubViewModel sharedViewModel);
}
