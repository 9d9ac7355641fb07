/*
 * Abstract data-binding holder for a school-map search screen. It keeps the back button, action
 * button and search field as final references, and a bindable view model set through the abstract
 * setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import schoolmap.SchoolMapViewModel;

import com.raldalix.support.customviews.IconTextButton;

public abstract class SearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final IconTextButton actionButton;
  @NonNull
  public final EditText searchEditText;
  @Bindable
  protected SchoolMapViewModel mModel;

  /**
   * Views arrive by position from the inflated layout. Only the three final fields below are
   * assigned, and each exactly once, as final fields require.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageButton backButton, IconTextButton actionButton
      , ConstraintLayout searchLayout
      , ConstraintLayout resultLayout
      , EditText searchEditText, TextView titleTextView
      , ImageView arrowImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.searchEditText = searchEditText;
  }
  public abstract void setModel(@Nullable SchoolMapViewModel Model);

}
