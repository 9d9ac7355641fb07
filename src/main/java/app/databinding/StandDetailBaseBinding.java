/*
 * Declares the abstract data-binding base for the stand detail layout. It holds only the
 * StandViewModel field, which StandDetailBinding assigns in setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.stands.StandViewModel;

public abstract class StandDetailBaseBinding extends ViewDataBinding {
    protected StandViewModel viewModel;

    protected StandDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
           ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setViewModel(StandViewModel viewModel);

}
