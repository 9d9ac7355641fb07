/*
 * Binds a campus hub menu layout to a CampusHubDetailViewModel and a LinkSelectListener. It drives
 * two single menu item views, a layout of menu items, a links heading and a links container.
 * Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads only the LiveData
 * whose bits are set, re-registers observers in slots 0 to 3, and passes the values to the binding
 * adapters. The slot numbers in onFieldChange must match the registration slots used in
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.LinkBindingKt;
import app.binding.LinkSelectListener;
import app.campushub.CampusHubBindingAdapters;

import com.raldalix.data.models.CampusHubMenuItem;
import com.raldalix.data.models.Link;
import com.raldalix.freehour.R;
import viewmodels.CampusHubDetailViewModel;
import com.raldalix.support.customviews.CampusHubMenuItemView;

import java.util.List;

public class FragmentCampusHubMenuBinding extends HubItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with no bound expressions are found by id and placed at indices 6 to 9 of the
        // bindings array. Indices 0 to 5 are the bound views taken in the private constructor, so
        // mapBindings is sized 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 6);
        sViewsWithIds.put(R.id.titleTextView, 7);
        sViewsWithIds.put(R.id.closeButton, 8);
        sViewsWithIds.put(R.id.advertImageView, 9);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final CampusHubMenuItemView firstMenuItemView;
    @NonNull
    private final CampusHubMenuItemView secondMenuItemView;
    @NonNull
    private final LinearLayout firstLinksLayout;
    @NonNull
    private final TextView linksTextView;
    @NonNull
    private final LinearLayout linksLayout;

    // holds all changed variables
    private long mDirtyFlags = -1L;

    public FragmentCampusHubMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentCampusHubMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 4 reserves four observer slots: 0 second menu item, 1 links, 2 first links, 3 first
        // menu item. The id-mapped views go to the superclass as ImageView 9, ImageButton 8,
        // ConstraintLayout 6 and TextView 7.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageButton) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // initialize components
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is reset to null once it is held in a field, and the root then
        // takes this binding's tag through setRootTag.
        this.rootLayout.setTag(null);
        this.firstMenuItemView = (CampusHubMenuItemView) bindings[1];
        this.firstMenuItemView.setTag(null);
        this.secondMenuItemView = (CampusHubMenuItemView) bindings[2];
        this.secondMenuItemView.setTag(null);
        this.firstLinksLayout = (LinearLayout) bindings[3];
        this.firstLinksLayout.setTag(null);
        this.linksTextView = (TextView) bindings[4];
        this.linksTextView.setTag(null);
        this.linksLayout = (LinearLayout) bindings[5];
        this.linksLayout.setTag(null);
        setRootTag(root);
        // Sets only bit 0x40, which every section mask in executeBindings includes, so the first
        // pass binds every view.
        invalidateAll();
    }


    // field id 0 means the whole value changed
    private boolean onChangeFirstMenuItem(MutableLiveData<CampusHubMenuItem> object, int fieldId) {
        // Bit 0x8 is only in mask 0x68, so a new first menu item re-runs bindMenuItem on
        // firstMenuItemView and leaves the links and the second item alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLinks(MutableLiveData<List<Link>> object, int fieldId) {
        // Bit 0x2 is in both 0x72 and 0x62, so a links change repopulates linksLayout and also
        // recomputes the heading visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemList(MutableLiveData<List<CampusHubMenuItem>> object, int fieldId) {
        // Slot 2 is registered with getFirstLinks() in executeBindings, so bit 0x4 only re-runs
        // bindMenuItems on firstLinksLayout.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondMenuItem(MutableLiveData<CampusHubMenuItem> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so each case must cast to
        // the LiveData held in that slot. An unknown slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeSecondMenuItem((MutableLiveData<CampusHubMenuItem>) object, fieldId);
            case 1:
                return onChangeLinks((MutableLiveData<List<Link>>) object, fieldId);
            case 2:
                return onChangeMenuItemList((MutableLiveData<List<CampusHubMenuItem>>) object, fieldId);
            case 3:
                return onChangeFirstMenuItem((MutableLiveData<CampusHubMenuItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 5 or 8 returns false, which tells the caller that this layout does not
        // use that variable.
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((LinkSelectListener) variable);
        } else if (8 == variableId) {
            setMenuItem((CampusHubDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable LinkSelectListener Item) {
        // Bit 0x10 is only in mask 0x72. A new listener re-runs populateLinks with the current
        // links, and the heading visibility is left alone because 0x62 excludes this bit.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setMenuItem(@Nullable CampusHubDetailViewModel MenuItem) {
        // Bit 0x20 is in every section mask, so replacing the view model re-reads and re-registers
        // all four LiveData and rebinds every bound view.
        this.mMenuItem = MenuItem;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed in one locked step. A change that arrives during this
        // pass sets fresh bits and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LinkSelectListener item = mItem;
        CampusHubDetailViewModel menuItem = mMenuItem;

        CampusHubMenuItem secondMenuItemValue = null;
        LiveData<CampusHubMenuItem> menuItemSecondMenuItem = null;
        List<Link> menuItemLinksGetValue = null;
        LiveData<List<Link>> menuItemLinks = null;
        boolean menuItemLinksGetValueNull = false;
        boolean linksEmpty = false;
        int linksTextViewVisibility = 0;
        List<CampusHubMenuItem> menuItemFirstLinksGetValue = null;
        LiveData<List<CampusHubMenuItem>> menuItemFirstLinks = null;
        CampusHubMenuItem menuItemFirstMenuItemGetValue = null;
        LiveData<CampusHubMenuItem> menuItemFirstMenuItem = null;

        // 0x7f covers bits 0 to 6, which are all the source bits. The derived bits 0x80 to 0x400
        // are only set locally below.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (menuItem != null) {
                    menuItemSecondMenuItem = menuItem.getSecondMenuItem();
                }
                // Registration runs even when menuItem is null, so slot 0 follows whatever
                // LiveData the current view model supplies.
                this.updateLiveDataRegistration(0, menuItemSecondMenuItem);
                if (menuItemSecondMenuItem != null) {
                    secondMenuItemValue = menuItemSecondMenuItem.getValue();
                }
            }
            if ((dirtyFlags & 0x72L) != 0) {
                if (menuItem != null) {
                    menuItemLinks = menuItem.getLinks();
                }
                this.updateLiveDataRegistration(1, menuItemLinks);
                if (menuItemLinks != null) {
                    menuItemLinksGetValue = menuItemLinks.getValue();
                }
                // The null test picks a derived bit: 0x400 for a null links value, 0x200 for a
                // non-null one. Only the 0x200 case goes on to check the size.
                if (((dirtyFlags & 0x62L) != 0)) {
                    menuItemLinksGetValueNull = (menuItemLinksGetValue) == (null);
                    if (((dirtyFlags & 0x62L) != 0)) {
                        if (menuItemLinksGetValueNull) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (menuItem != null) {
                    menuItemFirstLinks = menuItem.getFirstLinks();
                }
                this.updateLiveDataRegistration(2, menuItemFirstLinks);
                if (menuItemFirstLinks != null) {
                    menuItemFirstLinksGetValue = menuItemFirstLinks.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (menuItem != null) {
                    menuItemFirstMenuItem = menuItem.getFirstMenuItem();
                }
                this.updateLiveDataRegistration(3, menuItemFirstMenuItem);
                if (menuItemFirstMenuItem != null) {
                    menuItemFirstMenuItemGetValue = menuItemFirstMenuItem.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // An empty list gives size 0 and linksEmpty true, while three links give false. For a
            // null value this line is skipped and linksEmpty stays false, because the null flag
            // covers that case.
            linksEmpty = (menuItemLinksGetValue != null ? menuItemLinksGetValue.size() : 0) == 0;
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A null list and an empty list both hide the heading, while three links show it.
            boolean linksNullOrEmpty = menuItemLinksGetValueNull ? true : linksEmpty;
            if ((dirtyFlags & 0x62L) != 0) {
                dirtyFlags |= linksNullOrEmpty ? 0x100L : 0x80L;
            }
            // the text is hidden while there are no links
            linksTextViewVisibility = linksNullOrEmpty ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x68L) != 0) {
            // Each adapter call gets the view model along with the item value and runs only under
            // its own mask, so only the parts that changed are redrawn.
            CampusHubBindingAdapters.bindMenuItem(this.firstMenuItemView, menuItemFirstMenuItemGetValue, menuItem);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            CampusHubBindingAdapters.bindMenuItem(this.secondMenuItemView, secondMenuItemValue, menuItem);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            CampusHubBindingAdapters.bindMenuItems(this.firstLinksLayout, menuItemFirstLinksGetValue, menuItem);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.linksTextView.setVisibility(linksTextViewVisibility);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            // populateLinks takes both the links value and the listener, so its mask 0x72 adds the
            // listener bit 0x10 to the links and view model bits.
            LinkBindingKt.populateLinks(this.linksLayout, menuItemLinksGetValue, item);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): menuItem.secondMenuItem
        flag 1 (0x2L): menuItem.links
        flag 2 (0x4L): menuItem.firstLinks
        flag 3 (0x8L): menuItem.firstMenuItem
        flag 4 (0x10L): item
        flag 5 (0x20L): menuItem
        flag 6 (0x40L): null
        flag 7 (0x80L): menuItem.links has entries
        flag 8 (0x100L): menuItem.links is null or empty
        flag 9 (0x200L): menuItem.links value != null
        flag 10 (0x400L): menuItem.links value == null
    flag mapping end*/
}
