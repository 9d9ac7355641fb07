/*
 * Abstract data binding for a layout; its constructor forwards only the binding component, root
 * view and local field count to ViewDataBinding, which a concrete subclass extends.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonLayoutBinding extends ViewDataBinding {

  protected ButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      ,
      android.widget.ImageButton closeButton
      ,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout
      ,
      android.widget.TextView titleView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  

}
