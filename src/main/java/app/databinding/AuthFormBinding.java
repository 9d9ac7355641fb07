/*
 * Abstract data-binding base for an authentication form layout. It exposes the submit button as a
 * final field, and it keeps a view model and a selection listener that a concrete subclass binds
 * to the views once callers pass them in through the two abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.selectable.SelectableListener;
import app.selection.SelectableViewModel;

public abstract class AuthFormBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button submitButton;

    /**
     * These are protected so that the concrete subclass can read them when it binds its
     * expressions.
     */
    protected SelectableListener selectionHandler;
    protected SelectableViewModel viewModel;

    protected AuthFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button submitButton
            , android.widget.ImageButton closeButton
            , androidx.cardview.widget.CardView container
            , android.widget.EditText emailEditText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(SelectableViewModel viewModel);

    public abstract void setSelectionHandler(SelectableListener selectionHandler);

}
