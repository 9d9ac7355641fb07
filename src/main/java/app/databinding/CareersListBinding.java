/*
 * Abstract data-binding holder for a careers list screen. It keeps only a bindable view model and
 * forwards the binding component, root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.careers.viewModels.CareersListViewModel;

public abstract class CareersListBinding extends ViewDataBinding {
  @Bindable
  protected CareersListViewModel mViewModel;

  protected CareersListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageButton buttonBack, ImageButton imageButton
      , ConstraintLayout linearLayout
      , ImageButton keepMeUpdated, TextView titleCareerTextView
      , TextView titleCvTextView) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
