/*
 * Declares an abstract data-binding base whose view model is a button-game score model, supplied
 * by subclasses through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.buttongame.ButtonGameScoreViewModel;

public abstract class TermsBindingBase extends ViewDataBinding {

	protected ButtonGameScoreViewModel viewModel;

	public abstract void setViewModel(@Nullable ButtonGameScoreViewModel vm);

  /**
   * None of the three view arguments is stored. Only the binding component, root and local field
   * count reach ViewDataBinding.
   */
  protected TermsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ConstraintLayout headerView, TextView termsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
