/*
 * Base binding for an intro page that exposes its title and description views and leaves
 * setViewModel to subclasses, which hold an IntroViewModel in the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import intro.IntroViewModel;

public abstract class IntroBaseBinding extends ViewDataBinding {
    public final TextView descriptionView;
    public final TextView titleView;
    protected IntroViewModel viewModel;

    protected IntroBaseBinding(Object obj, View root, int localFieldCount, TextView titleView, ImageView imageView, TextView descriptionView) {
        super(obj, root, localFieldCount);
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    /**
     * Null is allowed here, for a page with no model attached.
     */
    public abstract void setViewModel(@Nullable IntroViewModel introViewModel);
}
