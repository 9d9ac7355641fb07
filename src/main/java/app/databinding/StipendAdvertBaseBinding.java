/*
 * Binding base for an advert layout with an image and three IconTextButton links. It exposes those
 * four views as public final fields and leaves applying a StipendViewModel to a subclass's
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raldalix.support.customviews.IconTextButton;

import stipend.StipendViewModel;

public abstract class StipendAdvertBaseBinding extends ViewDataBinding {
  protected StipendViewModel mViewModel;

  public final ImageView image;

  public final IconTextButton firstLinkButton;

  public final IconTextButton secondLinkButton;

  public final IconTextButton thirdLinkButton;

  /**
   * rootLayout and titleView are taken but not kept. Argument order differs from field order:
   * rootLayout sits between the first and second link buttons, so positional callers must follow
   * this signature.
   */
  protected StipendAdvertBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, IconTextButton firstLinkButton, ConstraintLayout rootLayout,
      IconTextButton secondLinkButton, IconTextButton thirdLinkButton, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.firstLinkButton = firstLinkButton;
    this.secondLinkButton = secondLinkButton;
    this.thirdLinkButton = thirdLinkButton;
  }

  public abstract void setViewModel(StipendViewModel viewModel);
}
