/*
 * Binds the venue choice dialog's views to a VenueViewModel. Setting the view model, a change in
 * its selected-venue or filtered-venue LiveData, or invalidateAll each OR a bit into dirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits under the lock and
 * updates only the views they touch. Edits flow back the other way: typing in primaryInput goes to
 * updateSearch, typing in secondaryInput renames the selected venue, and the three ClickHandler
 * listeners route taps through onClick by source id. Each path that reaches the view model checks
 * it for null first, so taps and typing before setViewModel do nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import callback.ClickHandler;
import app.timetable2.VenueViewModel;
import app.venuechoice.VenueListUpdater;

import com.raldalix.data.models.Venue;
import com.raldalix.freehour.R;

import java.util.List;

public class FragmentVenueDialogBinding extends FormBaseBinding implements ClickHandler.Listener
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final Button actionButton;
    @NonNull
    private final LinearLayout onlineVenueContainer;
    @NonNull
    private final LinearLayout offlineVenueContainer;
    @NonNull
    private final RecyclerView venuesList;
    @Nullable
    private final View.OnClickListener typeClickListener;
    @Nullable
    private final View.OnClickListener customClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;
    // Bit 0: selected venue, 1: venue list, 2: view model, 3: rebind everything.
    private long dirtyFlags = -1L;
    /**
     * Inverse side of primaryInput: each text change goes to updateSearch on the view model. The
     * view model is read at change time, so a later setViewModel takes effect without rewiring the
     * watcher.
     */
    private InverseBindingListener venueNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String venueName = TextViewBindingAdapter.getTextString(FragmentVenueDialogBinding.this.primaryInput);
            final VenueViewModel vm = FragmentVenueDialogBinding.this.viewModel;
            final boolean vmIsNotNull = vm != null;
            if (vmIsNotNull) {
                vm.updateSearch(venueName);
            }
        }
    };
    /**
     * Writes secondaryInput's text straight into the name of the current selected Venue object.
     * Nothing happens when the view model, its LiveData or the value is null.
     */
    private InverseBindingListener venueOnlineListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String venueOnline = TextViewBindingAdapter.getTextString(FragmentVenueDialogBinding.this.secondaryInput);
            final VenueViewModel vm = FragmentVenueDialogBinding.this.viewModel;
            final boolean vmIsNotNull = vm != null;
            if (vmIsNotNull) {
                final LiveData selectedVenueData = vm.getSelectedVenue();
                if (selectedVenueData != null) {
                    final Venue selectedVenue = (Venue)selectedVenueData.getValue();
                    if (selectedVenue != null) {
                        selectedVenue.setName(venueOnline);
                    }
                }
            }
        }
    };

    static {
        sIncludes = null;
        // Maps the ids of views without binding tags to slots 7 to 14 of the array mapBindings
        // fills; slots 0 to 6 hold the tagged views the constructor reads.
        sViewsWithIds = new SparseIntArray();
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.titleTextView, 7);
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.buttonContainer, 8);
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.closeButton, 9);
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.venueTypeContainer, 10);
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.customVenueContainer, 11);
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.border, 12);
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.orTextBox, 13);
        FragmentVenueDialogBinding.sViewsWithIds.put(R.id.saved_venues_title, 14);
    }


    public FragmentVenueDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the inflated layout once and returns 15 views by slot, which the
        // private constructor casts into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, FragmentVenueDialogBinding.sIncludes, FragmentVenueDialogBinding.sViewsWithIds));
    }

    private FragmentVenueDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 2 is the number of LiveData fields this binding observes, matching local ids 0 and 1
        // in executeBindings and onFieldChange. The other views go to FormBaseBinding, which holds
        // primaryInput and secondaryInput.
        super(bindingComponent, root, 2, (View)bindings[12], (LinearLayout)bindings[8], (ImageButton)bindings[9], (CardView)bindings[11], (TextView)bindings[13], (TextView)bindings[14], (EditText)bindings[5], (TextView)bindings[7], (EditText)bindings[4], (LinearLayout)bindings[10]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the binding marker tag that mapBindings matched to find this view.
        this.rootLayout.setTag(null);
        this.actionButton = (Button)bindings[1];
        this.actionButton.setTag(null);
        this.onlineVenueContainer = (LinearLayout)bindings[2];
        this.onlineVenueContainer.setTag(null);
        this.offlineVenueContainer = (LinearLayout)bindings[3];
        this.offlineVenueContainer.setTag(null);
        this.venuesList = (RecyclerView)bindings[6];
        this.venuesList.setTag(null);
        this.primaryInput.setTag(null);
        this.secondaryInput.setTag(null);
        this.setRootTag(root);
        // Each ClickHandler's number comes back as sourceId in onClick. executeBindings attaches 2
        // to onlineVenueContainer, 3 to offlineVenueContainer and 1 to actionButton.
        this.typeClickListener = new ClickHandler(this, 2);
        this.customClickListener = new ClickHandler(this, 3);
        this.closeClickListener = new ClickHandler(this, 1);
        // Sets the rebind-everything bit, so the first executeBindings attaches the listeners and
        // fills every view.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 8 is the variable id of the view model. Any other id is left unset and reported with
        // false.
        if (8 == variableId) {
            this.setViewModel((VenueViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final VenueViewModel viewModel) {
        // Bit 2 makes executeBindings re-register both LiveData observers on the new view model
        // and rewrite every view that reads from it, including primaryInput.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 3 lies inside every mask executeBindings tests, so any
            // other pending bit would add nothing.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit waits for executeBindings; this layout has no nested bindings to
            // ask.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // Id 3 is offlineVenueContainer's listener and calls setSelectedVenueOnline, id 2 is
        // onlineVenueContainer's and calls setSelectedVenueOffline, and id 1 is actionButton's.
        switch (sourceId) {
            case 3: {
                final VenueViewModel args = this.viewModel;
                final boolean state = args != null;
                if (state) {
                    args.setSelectedVenueOnline();
                }
                break;
            }
            case 2: {
                final VenueViewModel args2 = this.viewModel;
                final boolean state2 = args2 != null;
                if (state2) {
                    args2.setSelectedVenueOffline();
                }
                break;
            }
            case 1: {
                final VenueViewModel args3 = this.viewModel;
                final boolean state3 = args3 != null;
                if (state3) {
                    args3.dismissWithSelection();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        // Local ids are the slots given to updateLiveDataRegistration: 0 is the selected venue and
        // 1 is the filtered venues. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeVenues((MutableLiveData)object, fieldId);
            }
            case 0: {
                return this.onChangeSelectedVenue((MutableLiveData)object, fieldId);
            }
        }
    }

    private boolean onChangeVenues(final MutableLiveData<List<Venue>> venues, final int fieldId) {
        // LiveData observers report fieldId 0 for a new value; any other id is not a change this
        // binding tracks.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSelectedVenue(final MutableLiveData<Venue> selectedVenue, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step. A change that arrives during binding
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final VenueViewModel viewModel = this.viewModel;
        Venue venue;
        int offlineColor;
        String venueName;
        String searchQuery;
        List list;
        int onlineColor;
        if ((dirtyFlags & 0xFL) != 0L) {
            LiveData selectedVenue;
            LiveData filteredVenues;
            if (viewModel != null) {
                selectedVenue = viewModel.getSelectedVenue();
                filteredVenues = viewModel.getFilteredVenues();
            }
            else {
                selectedVenue = null;
                filteredVenues = null;
            }
            // Registering again on each pass moves the observers to the current view model's
            // LiveData. With a null view model both registrations are dropped and the views bind
            // to nulls.
            this.updateLiveDataRegistration(0, selectedVenue);
            this.updateLiveDataRegistration(1, filteredVenues);
            if (selectedVenue != null) {
                venue = (Venue)selectedVenue.getValue();
            }
            else {
                venue = null;
            }
            if (filteredVenues != null) {
                list = (List)filteredVenues.getValue();
            }
            else {
                list = null;
            }
            // 0xD covers the selected venue (bit 0), a new view model (bit 2) and a full rebind
            // (bit 3). A list-only change (0x2) skips the colours and the venue name.
            final long venueDirty = dirtyFlags & 0xDL;
            if (venueDirty != 0L) {
                Boolean online;
                if (venue != null) {
                    venueName = venue.getName();
                    online = venue.getOnline();
                }
                else {
                    venueName = null;
                    online = null;
                }
                // A null venue or a null online flag unboxes to false, so having no selection
                // counts as not online.
                final boolean safeUnbox = ViewDataBinding.safeUnbox(online);
                if (venueDirty != 0L) {
                    long flags;
                    long colorFlag;
                    if (safeUnbox) {
                        flags = dirtyFlags | 0x20L;
                        colorFlag = 128L;
                    }
                    else {
                        flags = dirtyFlags | 0x10L;
                        colorFlag = 64L;
                    }
                    dirtyFlags = flags | colorFlag;
                }
                final LinearLayout layout = this.onlineVenueContainer;
                // The two containers swap mono1 and blueSlot: online gives onlineVenueContainer
                // mono1 and offlineVenueContainer blueSlot, otherwise the reverse.
                onlineColor = safeUnbox ? ViewDataBinding.getColorFromResource((View)layout, R.color.mono1) : ViewDataBinding.getColorFromResource((View)layout, R.color.blueSlot);
                offlineColor = safeUnbox ? ViewDataBinding.getColorFromResource((View)this.offlineVenueContainer, R.color.blueSlot) : ViewDataBinding.getColorFromResource((View)this.offlineVenueContainer, R.color.mono1);
            }
            else {
                venueName = null;
                offlineColor = 0;
                onlineColor = 0;
            }
            // The search text is read only for a new view model or a full rebind. A LiveData
            // change alone leaves primaryInput untouched, so the binding does not rewrite text the
            // user is typing.
            if ((dirtyFlags & 0xCL) != 0L && viewModel != null) {
                searchQuery = viewModel.getSearchQuery();
            }
            else {
                searchQuery = null;
            }
        }
        else {
            venueName = null;
            venue = null;
            list = null;
            searchQuery = null;
            offlineColor = 0;
            onlineColor = 0;
        }
        // Listeners and text watchers are attached only on a full rebind, since they never change.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.actionButton.setOnClickListener(this.closeClickListener);
            this.onlineVenueContainer.setOnClickListener((View.OnClickListener)this.typeClickListener);
            this.offlineVenueContainer.setOnClickListener((View.OnClickListener)this.customClickListener);
            TextViewBindingAdapter.setTextWatcher(this.primaryInput, null, null, null, this.venueNameListener);
            TextViewBindingAdapter.setTextWatcher(this.secondaryInput, null, null, null, this.venueOnlineListener);
        }
        // Same mask as the block that computed the colours and the name, so these are never the
        // placeholder zeros.
        if ((dirtyFlags & 0xDL) != 0L) {
            ViewBindingAdapter.setBackground(this.onlineVenueContainer, Converters.convertColorToDrawable(onlineColor));
            ViewBindingAdapter.setBackground(this.offlineVenueContainer, Converters.convertColorToDrawable(offlineColor));
            TextViewBindingAdapter.setText(this.secondaryInput, venueName);
        }
        // Any of the four bits re-runs updateVenues, which gets the selected venue and the list
        // together even when only one of them changed.
        if ((dirtyFlags & 0xFL) != 0L) {
            VenueListUpdater.updateVenues(this.venuesList, venue, list, viewModel);
        }
        // Same mask as the read of searchQuery, so a null here means the view model had no query
        // or was null.
        if ((dirtyFlags & 0xCL) != 0L) {
            TextViewBindingAdapter.setText(this.primaryInput, searchQuery);
        }
    }
}
