/*
 * Abstract data binding that holds two display flags, two state flags and CareerArticlesViewModel
 * references for a subclass to use. Its constructor forwards only the binding component, root view
 * and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel;

public abstract class CareerArticlesBinding extends ViewDataBinding {

  /**
   * These are boxed Booleans rather than primitives, so each flag reads as null until something
   * assigns it.
   */
  protected Boolean emptyState;
  protected Boolean articlesState;
  protected CareerArticlesViewModel viewModel;
  protected Boolean mShowHeader;
  protected Boolean mShowBackButton;
  protected CareerArticlesViewModel mViewModel;

  protected CareerArticlesBinding(Object _bindingComponent, View _root, int _localFieldCount
      ,
      android.widget.ImageButton backButton
      ,
      android.widget.ImageButton shareButton
      ,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout
      ,
      android.widget.ImageButton closeButton
      ,
      android.widget.TextView categoryTitleView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  
}
