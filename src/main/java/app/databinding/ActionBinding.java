/*
 * Abstract data-binding holder for an intro screen's action area. It keeps button references as
 * final fields and a bindable view model, which a concrete subclass supplies through the abstract
 * setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.lanronia.SummerIntroViewModel;

public abstract class ActionBinding extends ViewDataBinding {
  @NonNull
  public final Button navigatorButton;
  public final Button submitButton;
  @Bindable
  protected SummerIntroViewModel mModel;

  protected ActionBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView imageView, Button navigatorButton
      , ImageView imageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigatorButton = navigatorButton;
    this.submitButton = navigatorButton;
  }
  public abstract void setModel(@Nullable SummerIntroViewModel Model);

}
