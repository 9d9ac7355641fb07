/*
 * Abstract data-binding base for a layout, holding a nullable view model and two nullable Boolean
 * flags for subclasses to fill in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel;

public abstract class JayeTipsBindingBase extends ViewDataBinding {

  // variables
  @Nullable
  protected CareerArticlesViewModel mViewModel;
    /**
     * Boxed Boolean, so an unset flag stays null rather than false.
     */
    @Nullable
    protected Boolean isExpanded;
    @Nullable
    protected Boolean isEmpty;

    protected JayeTipsBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ImageButton backButton,
      ImageButton nextButton, ConstraintLayout recycler, ImageButton textParent, TextView titleTextView) {
    // Only the binding component, root view and local field count reach ViewDataBinding.
    super(bindingComponent, root, localFieldCount);
  }
}
