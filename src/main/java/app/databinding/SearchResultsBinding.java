/*
 * Declares the abstract data-binding class for the search results layout, whose constructor
 * receives that screen's switch, cards, text views, search field, recycler view and left layout
 * but passes only the binding component, root view and local field count to ViewDataBinding; it
 * declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchResultsBinding extends ViewDataBinding {

  protected SearchResultsBinding(@Nullable Object bindingComponent , @NonNull View root , int localFieldCount, SwitchCompat     toggleSwitch    , CardView cardSchools, CardView optionCard, TextView titleTextView, RecyclerView recyclerView, CardView backdropCard, EditText edtSearch, TextView txtError, CardView action, LinearLayoutCompat leftLayout) {
    super(bindingComponent, root, localFieldCount);
  }

}
