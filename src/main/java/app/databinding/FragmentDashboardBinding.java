/*
 * Binds the dashboard screen to a DashboardViewModel held as schedule and a LinkSelectListener
 * held as slot. Six LiveData of the view model, observed under local ids 0 to 5, feed several
 * parts of the screen: the menu list and its container, the user's name, study area, school and
 * image, the quick links, a loading view, the pending count card and badge, and a cover image.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings copies and clears those bits under the lock, re-reads and re-registers only the
 * sources whose bits are set, and then writes the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ImageViewBindingKt;
import app.binding.LinkBindingKt;
import app.binding.LinkSelectListener;
import com.raldalix.data.models.DashboardMenuItem;
import com.raldalix.data.models.Link;
import com.raldalix.data.models.School;
import com.raldalix.data.models.User;
import com.raldalix.freehour.R;
import com.raldalix.support.customviews.IconTextButton;
import dashboard.DashboardViewModel;
import dashboard.menu.MenuBinder;

import java.util.List;

public class FragmentDashboardBinding extends ScheduleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the index of each id-bearing view in the bindings array. All values must stay below
     * the 31 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.freehour_logo, 12);
        sViewsWithIds.put(R.id.uni_logo, 13);
        sViewsWithIds.put(R.id.constraintLayout, 14);
        sViewsWithIds.put(R.id.guideline2, 15);
        sViewsWithIds.put(R.id.profile_header, 16);
        sViewsWithIds.put(R.id.editProfileButton, 17);
        sViewsWithIds.put(R.id.guideline3, 18);
        sViewsWithIds.put(R.id.guideline4, 19);
        sViewsWithIds.put(R.id.friendsLinearLayout, 20);
        sViewsWithIds.put(R.id.viewFriendsButton, 21);
        sViewsWithIds.put(R.id.myFriendsIconView, 22);
        sViewsWithIds.put(R.id.addFriendsButton, 23);
        sViewsWithIds.put(R.id.addFriendsIconView, 24);
        sViewsWithIds.put(R.id.campus_menu_title, 25);
        sViewsWithIds.put(R.id.settingsLayout, 26);
        sViewsWithIds.put(R.id.nowFreeButton, 27);
        sViewsWithIds.put(R.id.timetableSettingsButton, 28);
        sViewsWithIds.put(R.id.notificationSettingsButton, 29);
        sViewsWithIds.put(R.id.quickLinksTextView, 30);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final androidx.cardview.widget.CardView friendsCard;
    @NonNull
    private final TextView notificationBadge;

    public FragmentDashboardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots, matching the six cases in onFieldChange.
        super(bindingComponent, root, 6
            , (androidx.cardview.widget.CardView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (IconTextButton) bindings[29]
            , (IconTextButton) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , (IconTextButton) bindings[28]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[21]
            );
        this.iconView.setTag(null);
        this.startLayout.setTag(null);
        this.endLayout.setTag(null);
        this.scheduleLayout.setTag(null);
        this.itemList.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[10];
        this.avatarImage.setTag(null);
        this.friendsCard = (androidx.cardview.widget.CardView) bindings[5];
        this.friendsCard.setTag(null);
        this.notificationBadge = (android.widget.TextView) bindings[6];
        this.notificationBadge.setTag(null);
        this.closeText.setTag(null);
        this.timeText.setTag(null);
        this.venueText.setTag(null);
        setRootTag(root);
        // Starts with a full rebind (0x100), so the first pass writes every view even before
        // setSchedule or setSlot. With no view model every LiveData stays null, so the count card,
        // the loading view and the menu container are all GONE.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 sets the link listener and id 8 the view model. Any other id returns false.
        if (5 == variableId) {
            setSlot((LinkSelectListener) variable);
        }
        else if (8 == variableId) {
            setSchedule((DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSlot(@Nullable LinkSelectListener Slot) {
        this.slot = Slot;
        synchronized(this) {
            // Bit 0x40 appears only in the links mask 0x1c4, so a new listener repopulates the
            // quick links and nothing else.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSchedule(@Nullable DashboardViewModel Schedule) {
        this.schedule = Schedule;
        synchronized(this) {
            // Bit 0x80 is in every per-source mask, so a new view model re-reads and re-registers
            // all six LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the ids given to updateLiveDataRegistration: 0 menu items, 1 user, 2
        // links, 3 loading, 4 count and 5 cover image. Each handler sets bit 1 shifted left by its
        // id, for example id 4 sets 0x10.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelMenuItems((MutableLiveData<List<DashboardMenuItem>>) object, fieldId);
        case 1 :
            return onChangeViewModelUser((MutableLiveData<User>) object, fieldId);
        case 2 :
            return onChangeViewModelLinks((MutableLiveData<List<Link>>) object, fieldId);
        case 3 :
            return onChangeViewModelLoading((MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 4 :
            return onChangeViewModelCount((MutableLiveData<java.lang.Integer>) object, fieldId);
        case 5 :
            return onChangeViewModelTitle((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only field id 0, the LiveData's own change, counts. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMenuItems(MutableLiveData<List<DashboardMenuItem>> ViewModelMenuItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLinks(MutableLiveData<List<Link>> ViewModelLinks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(MutableLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUser(MutableLiveData<User> ViewModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCountViewVISIBLEViewGONE = 0;
        int viewModelMenuItemsSizeInt0ViewVISIBLEViewGONE = 0;
        List<DashboardMenuItem> viewModelMenuItemsGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelUserGetAreaOfStudy = null;
        java.lang.String viewModelUserSchoolGetName = null;
        List<Link> viewModelLinksGetValue = null;
        java.lang.String viewModelImageGetValue = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        User viewModelUserGetValue = null;
        School viewModelUserSchool = null;
        java.lang.String viewModelUserGetName = null;
        java.lang.Integer viewModelCountGetValue = null;
        java.lang.String viewModelCountGetValueJavaLangObjectToString = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;

        LinkSelectListener slot = this.slot;
        DashboardViewModel schedule = this.schedule;

        boolean viewModelMenuItemsSizeInt0 = false;
        boolean viewModelLoadingBoolean = false;
        boolean viewModelCountInt0 = false;
        LiveData<List<DashboardMenuItem>> viewModelMenuItems = null;
        LiveData<User> viewModelUser = null;
        LiveData<List<Link>> viewModelLinks = null;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        LiveData<java.lang.Integer> viewModelCount = null;
        LiveData<java.lang.String> viewModelTitle = null;

        // 0x1ff holds every input bit. When none is set, the writes below are skipped too, because
        // each of their masks lies inside it.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 covers menu items, view model and full rebind.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (schedule != null) {
                        // read schedule.getMenuItems()
                        viewModelMenuItems = schedule.getMenuItems();
                    }
                    updateLiveDataRegistration(0, viewModelMenuItems);


                    // A null LiveData or a null list counts as size 0, which makes the menu
                    // container GONE. A list of three items gives VISIBLE.
                    if (viewModelMenuItems != null) {
                        // read schedule.getMenuItems().getValue()
                        viewModelMenuItemsGetValue = viewModelMenuItems.getValue();
                    }


                    // read schedule.getMenuItems().getValue().size() > 0
                    viewModelMenuItemsSizeInt0 = (viewModelMenuItemsGetValue != null ? viewModelMenuItemsGetValue.size() : 0) > 0;
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelMenuItemsSizeInt0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read schedule.getMenuItems().getValue().size() > 0 ? View.VISIBLE : View.GONE
                    viewModelMenuItemsSizeInt0ViewVISIBLEViewGONE = (viewModelMenuItemsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0x182 covers user, view model and full rebind. The name, study area, image and
            // school name stay null unless a user value is present, and the school name also needs
            // a non-null school.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (schedule != null) {
                        // read schedule.getUser()
                        viewModelUser = schedule.getUser();
                    }
                    updateLiveDataRegistration(1, viewModelUser);


                    if (viewModelUser != null) {
                        // read schedule.getUser().getValue()
                        viewModelUserGetValue = viewModelUser.getValue();
                    }


                    if (viewModelUserGetValue != null) {
                        // read schedule.getUser().getValue().getName()
                        viewModelUserGetName = viewModelUserGetValue.getName();
                        // read schedule.getUser().getValue().getAreaOfStudy()
                        viewModelUserGetAreaOfStudy = viewModelUserGetValue.getAreaOfStudy();
                        // read schedule.getUser().getValue().getImage()
                        viewModelImageGetValue = viewModelUserGetValue.getImage();
                        // read schedule.getUser().getValue().getSchool()
                        viewModelUserSchool = viewModelUserGetValue.getSchool();
                    }


                    if (viewModelUserSchool != null) {
                        // read schedule.getUser().getValue().getSchool().getName()
                        viewModelUserSchoolGetName = viewModelUserSchool.getName();
                    }
            }
            // 0x1c4 adds the slot bit 0x40 to links, view model and full rebind, because
            // populateLinks receives both the links and the listener.
            if ((dirtyFlags & 0x1c4L) != 0) {
                    if (schedule != null) {
                        // read schedule.getLinks()
                        viewModelLinks = (LiveData) schedule.getQuickLinks();
                    }
                    updateLiveDataRegistration(2, viewModelLinks);


                    if (viewModelLinks != null) {
                        // read schedule.getLinks().getValue()
                        viewModelLinksGetValue = viewModelLinks.getValue();
                    }
            }
            // 0x188 covers loading, view model and full rebind. safeUnbox maps a null value to
            // false, which hides endLayout.
            if ((dirtyFlags & 0x188L) != 0) {
                    if (schedule != null) {
                        // read schedule.getLoading()
                        viewModelLoading = schedule.isLoading();
                    }
                    updateLiveDataRegistration(3, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read schedule.getLoading().getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelLoadingBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read schedule.getLoading().getValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x190 covers count, view model and full rebind. A count of 2 makes friendsCard
            // VISIBLE with the badge showing "2". A count of 0 hides the card with "0" as text,
            // and null hides it with null text.
            if ((dirtyFlags & 0x190L) != 0) {
                    if (schedule != null) {
                        // read schedule.getCount()
                        viewModelCount = schedule.getPendingCount();
                    }
                    updateLiveDataRegistration(4, viewModelCount);


                    if (viewModelCount != null) {
                        // read schedule.getCount().getValue()
                        viewModelCountGetValue = viewModelCount.getValue();
                    }


                    // read schedule.getCount().getValue() > 0
                    viewModelCountInt0 = ViewDataBinding.safeUnbox(viewModelCountGetValue) > 0;


                    // read schedule.getCount().getValue().toString()
                    viewModelCountGetValueJavaLangObjectToString = viewModelCountGetValue != null ? viewModelCountGetValue.toString() : null;
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelCountInt0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read schedule.getCount().getValue() > 0 ? View.VISIBLE : View.GONE
                    viewModelCountViewVISIBLEViewGONE = viewModelCountInt0 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x1a0 covers the cover image, view model and full rebind. The string comes from
            // getCampusHubCoverPhoto and is loaded into avatarImage below.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (schedule != null) {
                        // read schedule.getTitleImage()
                        viewModelTitle = schedule.getCampusHubCoverPhoto();
                    }
                    updateLiveDataRegistration(5, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read schedule.getTitleImage().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
        }

        // The user's image goes into iconView with a radius of 0f. The name, study area and school
        // name go into closeText, timeText and venueText, each possibly null.
        if ((dirtyFlags & 0x182L) != 0) {
            ImageViewBindingKt.loadImageWithRadius(this.iconView, viewModelImageGetValue, 0f);
            TextViewBindingAdapter.setText(this.closeText, viewModelUserGetName);
            TextViewBindingAdapter.setText(this.timeText, viewModelUserGetAreaOfStudy);
            TextViewBindingAdapter.setText(this.venueText, viewModelUserSchoolGetName);
        }
        if ((dirtyFlags & 0x1c4L) != 0) {
            // Fills startLayout from the link list and passes slot along; either may be null.
            LinkBindingKt.populateLinks(this.startLayout, viewModelLinksGetValue, slot);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.endLayout.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.scheduleLayout.setVisibility(viewModelMenuItemsSizeInt0ViewVISIBLEViewGONE);
            // Receives the menu list as read, possibly null, together with the view model.
            MenuBinder.bind(this.itemList, viewModelMenuItemsGetValue, schedule);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            ImageViewBindingKt.loadImageWithRadius(this.avatarImage, viewModelTitleGetValue, 0f);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The visibility and the badge text come from the same count value, so the two always
            // change together.
            this.friendsCard.setVisibility(viewModelCountViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.notificationBadge, viewModelCountGetValueJavaLangObjectToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schedule.getMenuItems()
        flag 1 (0x2L): schedule.getUser()
        flag 2 (0x4L): schedule.getLinks()
        flag 3 (0x8L): schedule.getLoading()
        flag 4 (0x10L): schedule.getCount()
        flag 5 (0x20L): schedule.getTitleImage()
        flag 6 (0x40L): slot
        flag 7 (0x80L): schedule
        flag 8 (0x100L): null
        flag 9 (0x200L): schedule.getCount().getValue() > 0 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): schedule.getCount().getValue() > 0 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): schedule.getMenuItems().getValue().size() > 0 ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): schedule.getMenuItems().getValue().size() > 0 ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): schedule.getLoading().getValue() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): schedule.getLoading().getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
