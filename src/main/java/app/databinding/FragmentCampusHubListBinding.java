/*
 * Binds a campus-hub list layout to a CampusHubListViewModel. It watches the menuItem LiveData
 * (slot 0, bit 0x1) and the items LiveData (slot 1, bit 0x2). setViewModel sets bit 0x4 and
 * invalidateAll sets 0x8. executeBindings uses the menu item's type to choose text colors and
 * drawable tints for two tab-like text views and the visibility of listContainer, and it hands the
 * item list to CampusHubListBinder. Three click listeners go back through onClick to navigateBack,
 * showFacilities and showOutlets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.CampusHubItem;
import com.raldalix.data.models.CampusHubMenuItem;
import com.raldalix.data.models.CampusHubType;
import com.raldalix.freehour.R;

import java.util.List;

public class FragmentCampusHubListBinding extends AbstractCampusHubListBinding implements callback.ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleTextView, 6);
        sViewsWithIds.put(R.id.advertImageView, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final RecyclerView recyclerView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mBackClickListener;
    @Nullable
    private final android.view.View.OnClickListener mPrevClickListener;
    @Nullable
    private final android.view.View.OnClickListener mNextClickListener;

    /**
     * Overwritten with 0x8 by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentCampusHubListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one more than the highest index used (7).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentCampusHubListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
                , (ImageView) bindings[7]
                , (ImageButton) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[6]
        );
        this.backButton.setTag(null);
        this.titleTextView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.recyclerView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.listContainer.setTag(null);
        setRootTag(root);
        // listeners
        mBackClickListener = new callback.ClickHandler(this, 1);
        mPrevClickListener = new callback.ClickHandler(this, 2);
        mNextClickListener = new callback.ClickHandler(this, 3);
        // instance invalidate
        invalidateAll();
    }

    /**
     * Sets 0x2, which is matched only by mask 0xe. A new list reloads the recycler view and leaves
     * the colors untouched.
     */
    private boolean onItemsChanged(androidx.lifecycle.MutableLiveData<List<CampusHubItem>> Observable,
                                   int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x1, which is matched only by mask 0xd. A new menu item recomputes the colors, tints
     * and container visibility but does not rebind the list.
     */
    private boolean onMenuItemChanged(androidx.lifecycle.MutableLiveData<CampusHubMenuItem> Observable,
                                      int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the view model. Any other id returns false.
        if (8 == variableId) {
            setViewModel((app.campushub.CampusHubListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.campushub.CampusHubListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so a new model refreshes both the menu-driven styling
            // and the list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Invalidates any left over remaining dirty fields.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 drops pending bits. 0x8 is in every mask and is the only bit that
            // attaches the click listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.navigation.Navigator viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.campushub.CampusHubListViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Tapping titleTextView, which is styled as active when the type is
                    // facilities, asks the model to show facilities.
                    viewModel.showFacilities();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.campushub.CampusHubListViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Tapping subtitleTextView, which is styled as active when the type is
                    // outlets, asks the model to show outlets.
                    viewModel.showOutlets();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock, so changes arriving during the pass set
        // new bits and trigger another bind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.campushub.CampusHubListViewModel viewModel = this.viewModel;
        int subtitleTextViewTint = 0;
        int titleTextViewTint = 0;
        int listContainerVisibility = 0;
        List<CampusHubItem> itemsValue = null;
        int titleTextViewTextColor = 0;
        int subtitleTextViewTextColor = 0;
        LiveData menuItem = null;
        CampusHubMenuItem menuItemValue = null;
        CampusHubType type = null;
        boolean isOutlets = false;
        boolean isFacilities = false;
        boolean isEvents = false;
        LiveData items = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.menuItem
                    menuItem = (viewModel != null) ? viewModel.getMenuItem() : null;
                    updateLiveDataRegistration(0, menuItem);
                    // read viewModel.menuItem.getValue()
                    menuItemValue = (menuItem != null) ? (CampusHubMenuItem) menuItem.getValue() : null;
                    // read viewModel.menuItem.getValue().getType()
                    type = (menuItemValue != null) ? menuItemValue.getType() : null;
                    // read type == outlets
                    isOutlets = type == CampusHubType.outlets;
                    // read type == facilities
                    isFacilities = type == CampusHubType.facilities;
                    // read type == events
                    isEvents = type == CampusHubType.events;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isOutlets) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                    }
                    if (isFacilities) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                    if (isEvents) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }

                    // read type == outlets ? white : mediumText
                    subtitleTextViewTextColor = isOutlets ? ViewDataBinding.getColorFromResource(this.subtitleTextView, R.color.white) : ViewDataBinding.getColorFromResource(this.subtitleTextView, R.color.mediumText);
                    // read type == outlets ? campus_hub : mono1
                    subtitleTextViewTint = isOutlets ? ViewDataBinding.getColorFromResource(this.subtitleTextView, R.color.campus_hub) : ViewDataBinding.getColorFromResource(this.subtitleTextView, R.color.mono1);
                    // read type == facilities ? campus_hub : mono1
                    titleTextViewTint = isFacilities ? ViewDataBinding.getColorFromResource(this.titleTextView, R.color.campus_hub) : ViewDataBinding.getColorFromResource(this.titleTextView, R.color.mono1);
                    // read type == facilities ? white : mediumText
                    titleTextViewTextColor = isFacilities ? ViewDataBinding.getColorFromResource(this.titleTextView, R.color.white) : ViewDataBinding.getColorFromResource(this.titleTextView, R.color.mediumText);
                    // read type == events ? GONE : VISIBLE
                    listContainerVisibility = isEvents ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.items
                    items = (viewModel != null) ? viewModel.getItems() : null;
                    // Points slot 1 at the current items LiveData, or at none, so that list
                    // changes reach onItemsChanged.
                    updateLiveDataRegistration(1, items);
                    // read viewModel.items.getValue()
                    itemsValue = (items != null) ? (List<CampusHubItem>) items.getValue() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The listeners are fixed, so they are attached only on the invalidateAll pass marked
            // by 0x8.
            this.backButton.setOnClickListener(mBackClickListener);
            this.titleTextView.setOnClickListener(mPrevClickListener);
            this.subtitleTextView.setOnClickListener(mNextClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.titleTextView.setTextColor(titleTextViewTextColor);
            // The single tint color is wrapped in a ColorStateList so it applies in every view
            // state to the compound drawables of titleTextView.
            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(this.titleTextView, androidx.databinding.adapters.Converters.convertColorToColorStateList(titleTextViewTint));
            this.subtitleTextView.setTextColor(subtitleTextViewTextColor);
            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(this.subtitleTextView, androidx.databinding.adapters.Converters.convertColorToColorStateList(subtitleTextViewTint));
            this.listContainer.setVisibility(listContainerVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The list is passed along with the model, and either may be null when no model or
            // value is present.
            adapters.CampusHubListBinder.bindItems(this.recyclerView, itemsValue, viewModel);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits from changes that arrived after the last
            // executeBindings cleared the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the menu item and slot 1 the item list, matching the
        // updateLiveDataRegistration calls. Other slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onMenuItemChanged((androidx.lifecycle.MutableLiveData<CampusHubMenuItem>) object, fieldId);
            case 1 :
                return onItemsChanged((androidx.lifecycle.MutableLiveData<List<CampusHubItem>>) object, fieldId);
        }
        return false;
    }

}
