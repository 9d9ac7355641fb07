/*
 * Binding base for a layout with an image and a list container. It keeps those two views as public
 * fields and leaves applying a StipendViewModel to a subclass through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import stipend.StipendViewModel;

public abstract class ImageBaseBinding extends ViewDataBinding {
  /**
   * Set through setModel by the implementing class.
   */
  protected StipendViewModel mModel;

  public final ImageView imageView;

  public final LinearLayout listContainer;

  /**
   * rootLayout and titleView are accepted but not stored, so callers can reach only imageView and
   * listContainer.
   */
  protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout listContainer, ConstraintLayout rootLayout,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.listContainer = listContainer;
  }

  public abstract void setModel(StipendViewModel model);
}
