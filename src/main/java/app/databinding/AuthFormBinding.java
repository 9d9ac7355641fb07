package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.auth.AuthFormViewModel;
import app.selection.SelectableViewModel;

public abstract class AuthFormBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button submitButton;

    protected SelectableViewModel selectableViewModel;
    protected AuthFormViewModel viewModel;

    protected AuthFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button submitButton
            , android.widget.ImageButton closeButton
            , androidx.cardview.widget.CardView container
            , android.widget.EditText emailEditText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(AuthFormViewModel viewModel);

    public abstract void setSelectableViewModel(SelectableViewModel viewModel);

}
