/*
 * Declares a binding base for a layout with card, header, day, month and time views. The
 * constructor accepts all of these views but passes only the binding component, root view and
 * local field count to ViewDataBinding, so it keeps no view references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLayoutBaseBinding extends ViewDataBinding {
  /**
   * Parameters ending in 1 or 2 share a base name with another parameter but have a different view
   * type. The body uses none of them.
   */
  protected ActivityLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, CardView containerLayout1, TextView dayView,
      ConstraintLayout dayView1, ImageButton detailButton, ConstraintLayout detailButton1,
      ImageView detailButton2, ConstraintLayout headerView, ImageButton hideTaskButton,
      LinearLayout monthContainer, CardView monthView, TextView offerIcon,
      ConstraintLayout offerIcon1, ConstraintLayout shuttleIcon, ImageView shuttleIcon1,
      LinearLayout timeView2, CardView timeView, TextView timeView1, ImageView searchIconView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
