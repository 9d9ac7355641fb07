/*
 * Binds a filter layout to a CareersFilterViewModel. It shows heading and subtitle text, the
 * selected offer's title, subtitle and image, and an offers list. It also shows a scroll view only
 * when loading is over and the list is empty, and colours seven day buttons by the selected day.
 * Six live data are observed in slots 0 to 5, each mapped to one dirty bit (0x1 heading, 0x2
 * loading, 0x4 offers, 0x8 subtitle, 0x10 offer, 0x20 selected day). 0x40 marks a new model and
 * 0x80 a full rebind. executeBindings recomputes only what the taken bits require, and clicks
 * reach onClick through ClickHandler ids 1 to 8.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import app.lanronia.CareersFilterViewModel;
import app.lanronia.Weekday;
import app.binding.ImageViewBindingKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import app.offerlist.LinkListBindingAdapter;

import com.raldalix.freehour.R;

public class FragmentSummerOffersBinding extends RecurrenceEditorBinding  implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // The filter buttons row and the days scroll view get slots 16 and 17 by view id. They go
        // to the superclass and no binding here updates them.
        VIEW_IDS.put(R.id.filterButtonsView, 16);
        VIEW_IDS.put(R.id.daysScrollView, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The back button is held here rather than in the superclass, and it receives
     * mBackClickListener on a full rebind.
     */
    @NonNull
    private final android.widget.ImageButton backButton;
    // listeners
    private final android.view.View.OnClickListener mTuesdayClickListener;
    /**
     * Each day listener is created once in the constructor and reused, so every full rebind
     * attaches the same instance to its button.
     */
    private final android.view.View.OnClickListener mWednesdayClickListener;
    private final android.view.View.OnClickListener mBackClickListener;
    private final android.view.View.OnClickListener mMondayClickListener;
    private final android.view.View.OnClickListener mSaturdayClickListener;
    private final android.view.View.OnClickListener mThursdayClickListener;
    private final android.view.View.OnClickListener mSundayClickListener;
    private final android.view.View.OnClickListener mFridayClickListener;

    public FragmentSummerOffersBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 0 to 15 come from bound views, and 16 and 17 come from VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
    }
    private FragmentSummerOffersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of live-data slots (0 to 5) that onFieldChange handles. The order of
        // the casts must match the superclass constructor's parameters, since each slot is handed
        // over by position.
        super(bindingComponent, root, 6
                , (android.widget.ImageView) bindings[1]
                , (android.widget.HorizontalScrollView) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.Button) bindings[11]
                , (android.widget.Button) bindings[7]
                , (android.widget.LinearLayout) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[9]
        );
        this.iconImage.setTag(null);
        this.option1Button.setTag(null);
        // Slots 0 and 2 are not given to the superclass, so this class keeps them as rootLayout
        // and backButton.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.ImageButton) bindings[2];
        this.backButton.setTag(null);
        this.option2Button.setTag(null);
        this.repeatScrollView.setTag(null);
        this.repeatList.setTag(null);
        this.saturdayButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.offerSubtitle.setTag(null);
        this.sundayButton.setTag(null);
        this.thursdayButton.setTag(null);
        this.offerTitle.setTag(null);
        this.tuesdayButton.setTag(null);
        this.wednesdayButton.setTag(null);
        setRootTag(root);
        // listeners
        mTuesdayClickListener = new ClickHandler(this, 3);
        mWednesdayClickListener = new ClickHandler(this, 4);
        mBackClickListener = new ClickHandler(this, 1);
        mMondayClickListener = new ClickHandler(this, 2);
        mSaturdayClickListener = new ClickHandler(this, 7);
        mThursdayClickListener = new ClickHandler(this, 5);
        mSundayClickListener = new ClickHandler(this, 8);
        mFridayClickListener = new ClickHandler(this, 6);
        // Replaces the all-ones initial value with 0x80 alone. Every mask tested in
        // executeBindings contains 0x80, so the first pass computes every value and attaches all
        // click listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 reaches setRecurrenceViewModel. Other ids return false.
        if (8 == variableId) {
            setRecurrenceViewModel((CareersFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecurrenceViewModel(@Nullable CareersFilterViewModel RecurrenceViewModel) {
        this.mRecurrenceViewModel = RecurrenceViewModel;
        synchronized(this) {
            // 0x40 is part of every source mask (0xc1, 0xc6, 0xc4, 0xc8, 0xd0, 0xe0), so a new
            // model makes the next pass re-read all six live data and re-register each slot.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateLiveDataRegistration call: 0
        // heading, 1 loading, 2 offers, 3 subtitle, 4 selected offer, 5 selected day. An unknown
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeading((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeOffers((androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.OfferItem>>) object, fieldId);
            case 3 :
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeOffer((androidx.lifecycle.MutableLiveData<com.raldalix.data.models.OfferItem>) object, fieldId);
            case 5 :
                return onChangeSelectedDay((androidx.lifecycle.MutableLiveData<Weekday>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeading(androidx.lifecycle.MutableLiveData<java.lang.String> RecurrenceViewModelHeading, int fieldId) {
        // Only field id 0 sets the bit and asks for a rebind. The five handlers below follow the
        // same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RecurrenceViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffers(androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.OfferItem>> RecurrenceViewModelOffers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> RecurrenceViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffer(androidx.lifecycle.MutableLiveData<com.raldalix.data.models.OfferItem> RecurrenceViewModelOffer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedDay(androidx.lifecycle.MutableLiveData<Weekday> RecurrenceViewModelSelectedDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock leaves any bit set during this pass in mDirtyFlags,
        // where hasPendingBindings will see it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recurrenceViewModelOfferTitle = null;
        LiveData<java.util.List<com.raldalix.data.models.OfferItem>> recurrenceViewModelOffers = null;
        // The model is read once, so every block in this pass works on the same instance.
        CareersFilterViewModel recurrenceViewModel = mRecurrenceViewModel;
        java.util.List<com.raldalix.data.models.OfferItem> recurrenceViewModelOffersGetValue = null;
        java.lang.Boolean recurrenceViewModelLoadingGetValue = null;
        java.lang.String recurrenceViewModelOfferSubtitle = null;
        LiveData<java.lang.String> recurrenceViewModelHeading = null;
        LiveData<java.lang.String> recurrenceViewModelSubtitle = null;
        boolean recurrenceViewModelOffersEmpty = false;
        java.lang.String recurrenceViewModelHeadingGetValue = null;
        LiveData<com.raldalix.data.models.OfferItem> recurrenceViewModelOffer = null;
        java.lang.String recurrenceViewModelSubtitleGetValue = null;
        com.raldalix.data.models.OfferItem recurrenceViewModelOfferGetValue = null;
        java.lang.String recurrenceViewModelOfferImageUrl = null;
        LiveData<Weekday> recurrenceViewModelSelectedDay = null;
        boolean recurrenceViewModelSelectedDayFriday = false;
        boolean recurrenceViewModelSelectedDaySunday = false;
        boolean recurrenceViewModelSelectedDayTuesday = false;
        boolean recurrenceViewModelSelectedDayThursday = false;
        boolean recurrenceViewModelSelectedDayMonday = false;
        boolean recurrenceViewModelSelectedDayWednesday = false;
        boolean recurrenceViewModelSelectedDaySaturday = false;
        int recurrenceViewModelSelectedDaySundayColorWhiteColorPrimaryText = 0;
        int recurrenceViewModelSelectedDaySundayColorPrimaryColorMono1 = 0;
        int recurrenceViewModelSelectedDayFridayColorWhiteColorPrimaryText = 0;
        int recurrenceViewModelSelectedDayFridayColorPrimaryColorMono1 = 0;
        int recurrenceViewModelSelectedDayTuesdayColorWhiteColorPrimaryText = 0;
        int recurrenceViewModelSelectedDayTuesdayColorPrimaryColorMono1 = 0;
        int recurrenceViewModelSelectedDayThursdayColorWhiteColorPrimaryText = 0;
        int recurrenceViewModelSelectedDayThursdayColorPrimaryColorMono1 = 0;
        int recurrenceViewModelSelectedDayMondayColorWhiteColorPrimaryText = 0;
        int recurrenceViewModelSelectedDayMondayColorPrimaryColorMono1 = 0;
        int recurrenceViewModelSelectedDayWednesdayColorWhiteColorPrimaryText = 0;
        int recurrenceViewModelSelectedDayWednesdayColorPrimaryColorMono1 = 0;
        int recurrenceViewModelSelectedDaySaturdayColorWhiteColorPrimaryText = 0;
        int recurrenceViewModelSelectedDaySaturdayColorPrimaryColorMono1 = 0;
        int viewRecurrenceViewModelLoadingTrueVISIBLEGone = 0;
        boolean recurrenceViewModelLoadingNotOffersEmpty = false;
        boolean recurrenceViewModelLoadingGetValueNot = false;
        Weekday recurrenceViewModelSelectedDayGetValue = null;
        LiveData<java.lang.Boolean> recurrenceViewModelLoading = null;
        int recurrenceViewModelOffersGetValueSize = 0;

        // 0xff covers every source bit. Bits from 0x100 upward are only ever added to the local
        // copy within this pass.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0xc1 means heading, model or full rebind. Each source block below has the same
                // shape: fetch the live data from the model if there is one, register it in its
                // slot, then read its value. Either step leaves null when its input is missing.
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (recurrenceViewModel != null) {
                            // read RecurrenceViewModel.heading
                            recurrenceViewModelHeading = recurrenceViewModel.getHeading();
                        }
                        // Registering null when there is no model detaches slot 0 from what it
                        // watched before.
                        updateLiveDataRegistration(0, recurrenceViewModelHeading);


                        if (recurrenceViewModelHeading != null) {
                            // read RecurrenceViewModel.heading.getValue()
                            recurrenceViewModelHeadingGetValue = recurrenceViewModelHeading.getValue();
                        }
                }
                // 0xc6 includes the offers bit 0x4 as well as loading, because the scroll view's
                // visibility depends on whether the offers list is empty.
                if ((dirtyFlags & 0xc6L) != 0) {
                        if (recurrenceViewModel != null) {
                            // read RecurrenceViewModel.loading
                            recurrenceViewModelLoading = recurrenceViewModel.isLoading();
                        }
                        updateLiveDataRegistration(1, recurrenceViewModelLoading);


                        if (recurrenceViewModelLoading != null) {
                            // read RecurrenceViewModel.loading.getValue()
                            recurrenceViewModelLoadingGetValue = recurrenceViewModelLoading.getValue();
                        }

                        // read !safeUnbox(RecurrenceViewModel.loading.getValue())
                        recurrenceViewModelLoadingGetValueNot = !safeUnbox(recurrenceViewModelLoadingGetValue);
                    // 0x800 is set when loading is false, and a null loading value also counts as
                    // false here. That bit later decides whether the offers size is read at all.
                    if((dirtyFlags & 0xc6L) != 0) {
                        if(recurrenceViewModelLoadingGetValueNot) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
                // 0xc4 means offers, model or full rebind. The list read here is what the list
                // adapter receives below.
                if ((dirtyFlags & 0xc4L) != 0) {
                        if (recurrenceViewModel != null) {
                            // read RecurrenceViewModel.offers
                            recurrenceViewModelOffers = recurrenceViewModel.getOffers();
                        }
                        updateLiveDataRegistration(2, recurrenceViewModelOffers);


                        if (recurrenceViewModelOffers != null) {
                            // read RecurrenceViewModel.offers.getValue()
                            recurrenceViewModelOffersGetValue = recurrenceViewModelOffers.getValue();
                        }
                }
                // 0xc8 covers the subtitle, observed in slot 3.
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (recurrenceViewModel != null) {
                            // read RecurrenceViewModel.subtitle
                            recurrenceViewModelSubtitle = recurrenceViewModel.getSubtitle();
                        }
                        updateLiveDataRegistration(3, recurrenceViewModelSubtitle);


                        if (recurrenceViewModelSubtitle != null) {
                            // read RecurrenceViewModel.subtitle.getValue()
                            recurrenceViewModelSubtitleGetValue = recurrenceViewModelSubtitle.getValue();
                        }
                }
                // 0xd0 covers the selected offer in slot 4. All three text and image values come
                // from that one offer.
                if ((dirtyFlags & 0xd0L) != 0) {
                        if (recurrenceViewModel != null) {
                            // read RecurrenceViewModel.offer
                            recurrenceViewModelOffer = recurrenceViewModel.getSelectedOffer();
                        }
                        updateLiveDataRegistration(4, recurrenceViewModelOffer);


                        if (recurrenceViewModelOffer != null) {
                            // read RecurrenceViewModel.offer.getValue()
                            recurrenceViewModelOfferGetValue = recurrenceViewModelOffer.getValue();
                        }


                        // With no selected offer, title, subtitle and image URL stay null, and
                        // those nulls are still written to the views.
                        if (recurrenceViewModelOfferGetValue != null) {
                            // read RecurrenceViewModel.offer.getValue().title
                            recurrenceViewModelOfferTitle = recurrenceViewModelOfferGetValue.getTitle();
                            // read RecurrenceViewModel.offer.getValue().subtitle
                            recurrenceViewModelOfferSubtitle = recurrenceViewModelOfferGetValue.getSubtitle();
                            // read RecurrenceViewModel.offer.getValue().imageUrl
                            recurrenceViewModelOfferImageUrl = recurrenceViewModelOfferGetValue.getImageUrl();
                        }
                }
                // 0xe0 means selected day, model or full rebind.
                if ((dirtyFlags & 0xe0L) != 0) {
                        if (recurrenceViewModel != null) {
                            // read RecurrenceViewModel.selectedDay
                            recurrenceViewModelSelectedDay = recurrenceViewModel.getSelectedDay();
                        }
                        updateLiveDataRegistration(5, recurrenceViewModelSelectedDay);


                        // A null selected day makes all seven comparisons below false, so every
                        // day button is drawn unselected.
                        if (recurrenceViewModelSelectedDay != null) {
                            // read RecurrenceViewModel.selectedDay.getValue()
                            recurrenceViewModelSelectedDayGetValue = recurrenceViewModelSelectedDay.getValue();
                        }


                        // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Sunday
                        recurrenceViewModelSelectedDaySunday = (recurrenceViewModelSelectedDayGetValue == (Weekday.Sunday));
                        // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Friday
                        recurrenceViewModelSelectedDayFriday = (recurrenceViewModelSelectedDayGetValue == (Weekday.Friday));
                        // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Tuesday
                        recurrenceViewModelSelectedDayTuesday = (recurrenceViewModelSelectedDayGetValue == (Weekday.Tuesday));
                        // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Thursday
                        recurrenceViewModelSelectedDayThursday = (recurrenceViewModelSelectedDayGetValue == (Weekday.Thursday));
                        // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Monday
                        recurrenceViewModelSelectedDayMonday = (recurrenceViewModelSelectedDayGetValue == (Weekday.Monday));
                        // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Wednesday
                        recurrenceViewModelSelectedDayWednesday = (recurrenceViewModelSelectedDayGetValue == (Weekday.Wednesday));
                        // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Saturday
                        recurrenceViewModelSelectedDaySaturday = (recurrenceViewModelSelectedDayGetValue == (Weekday.Saturday));
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(recurrenceViewModelSelectedDaySunday) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x400000000L;
                        }
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(recurrenceViewModelSelectedDayFriday) {
                                dirtyFlags |= 0x80000000L;
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                                dirtyFlags |= 0x4000000000L;
                        }
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(recurrenceViewModelSelectedDayTuesday) {
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(recurrenceViewModelSelectedDayThursday) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(recurrenceViewModelSelectedDayMonday) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(recurrenceViewModelSelectedDayWednesday) {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(recurrenceViewModelSelectedDaySaturday) {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                        // Each day gets two colours, resolved from its own button. Its text is
                        // white when selected and primaryText otherwise, and its tint is
                        // colorPrimary when selected and mono1 otherwise. Example: with Friday
                        // selected, option1Button gets white text on colorPrimary, and the other
                        // six get primaryText on mono1.
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Sunday ? @color/white : @color/primaryText
                            recurrenceViewModelSelectedDaySundayColorWhiteColorPrimaryText = ((recurrenceViewModelSelectedDaySunday) ? (getColorFromResource(sundayButton, R.color.white)) : (getColorFromResource(sundayButton, R.color.primaryText)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Sunday ? @color/colorPrimary : @color/mono1
                            recurrenceViewModelSelectedDaySundayColorPrimaryColorMono1 = ((recurrenceViewModelSelectedDaySunday) ? (getColorFromResource(sundayButton, R.color.colorPrimary)) : (getColorFromResource(sundayButton, R.color.mono1)));
                        }
                        // option1Button takes the Friday colours, which matches the Friday
                        // listener it receives on a full rebind.
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Friday ? @color/colorPrimary : @color/mono1
                            recurrenceViewModelSelectedDayFridayColorPrimaryColorMono1 = ((recurrenceViewModelSelectedDayFriday) ? (getColorFromResource(option1Button, R.color.colorPrimary)) : (getColorFromResource(option1Button, R.color.mono1)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Friday ? @color/white : @color/primaryText
                            recurrenceViewModelSelectedDayFridayColorWhiteColorPrimaryText = ((recurrenceViewModelSelectedDayFriday) ? (getColorFromResource(option1Button, R.color.white)) : (getColorFromResource(option1Button, R.color.primaryText)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Tuesday ? @color/colorPrimary : @color/mono1
                            recurrenceViewModelSelectedDayTuesdayColorPrimaryColorMono1 = ((recurrenceViewModelSelectedDayTuesday) ? (getColorFromResource(tuesdayButton, R.color.colorPrimary)) : (getColorFromResource(tuesdayButton, R.color.mono1)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Tuesday ? @color/white : @color/primaryText
                            recurrenceViewModelSelectedDayTuesdayColorWhiteColorPrimaryText = ((recurrenceViewModelSelectedDayTuesday) ? (getColorFromResource(tuesdayButton, R.color.white)) : (getColorFromResource(tuesdayButton, R.color.primaryText)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Thursday ? @color/white : @color/primaryText
                            recurrenceViewModelSelectedDayThursdayColorWhiteColorPrimaryText = ((recurrenceViewModelSelectedDayThursday) ? (getColorFromResource(thursdayButton, R.color.white)) : (getColorFromResource(thursdayButton, R.color.primaryText)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Thursday ? @color/colorPrimary : @color/mono1
                            recurrenceViewModelSelectedDayThursdayColorPrimaryColorMono1 = ((recurrenceViewModelSelectedDayThursday) ? (getColorFromResource(thursdayButton, R.color.colorPrimary)) : (getColorFromResource(thursdayButton, R.color.mono1)));
                        }
                        // option2Button takes the Monday colours, which matches the Monday
                        // listener it receives on a full rebind.
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Monday ? @color/colorPrimary : @color/mono1
                            recurrenceViewModelSelectedDayMondayColorPrimaryColorMono1 = ((recurrenceViewModelSelectedDayMonday) ? (getColorFromResource(option2Button, R.color.colorPrimary)) : (getColorFromResource(option2Button, R.color.mono1)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Monday ? @color/white : @color/primaryText
                            recurrenceViewModelSelectedDayMondayColorWhiteColorPrimaryText = ((recurrenceViewModelSelectedDayMonday) ? (getColorFromResource(option2Button, R.color.white)) : (getColorFromResource(option2Button, R.color.primaryText)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Wednesday ? @color/colorPrimary : @color/mono1
                            recurrenceViewModelSelectedDayWednesdayColorPrimaryColorMono1 = ((recurrenceViewModelSelectedDayWednesday) ? (getColorFromResource(wednesdayButton, R.color.colorPrimary)) : (getColorFromResource(wednesdayButton, R.color.mono1)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Wednesday ? @color/white : @color/primaryText
                            recurrenceViewModelSelectedDayWednesdayColorWhiteColorPrimaryText = ((recurrenceViewModelSelectedDayWednesday) ? (getColorFromResource(wednesdayButton, R.color.white)) : (getColorFromResource(wednesdayButton, R.color.primaryText)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Saturday ? @color/white : @color/primaryText
                            recurrenceViewModelSelectedDaySaturdayColorWhiteColorPrimaryText = ((recurrenceViewModelSelectedDaySaturday) ? (getColorFromResource(saturdayButton, R.color.white)) : (getColorFromResource(saturdayButton, R.color.primaryText)));
                        }
                        if((dirtyFlags & 0xe0L) != 0) {
                            // read RecurrenceViewModel.selectedDay.getValue() == Weekday.Saturday ? @color/colorPrimary : @color/mono1
                            recurrenceViewModelSelectedDaySaturdayColorPrimaryColorMono1 = ((recurrenceViewModelSelectedDaySaturday) ? (getColorFromResource(saturdayButton, R.color.colorPrimary)) : (getColorFromResource(saturdayButton, R.color.mono1)));
                        }
                }
        }

            // Runs only when the loading block found loading false. While loading, the size is
            // never read and empty stays false. Offers are fetched and registered again here
            // because a loading-only change (bit 0x2) does not enter the 0xc4 block.
            if ((dirtyFlags & 0x800L) != 0) {

                    if (recurrenceViewModel != null) {
                        // read RecurrenceViewModel.offers
                        recurrenceViewModelOffers = recurrenceViewModel.getOffers();
                    }
                updateLiveDataRegistration(2, recurrenceViewModelOffers);


                    if (recurrenceViewModelOffers != null) {
                        // read RecurrenceViewModel.offers.getValue()
                        recurrenceViewModelOffersGetValue = recurrenceViewModelOffers.getValue();
                    }


                    // A null list gives size 0 and so counts as empty. Example: loading false and
                    // offers null give size 0, empty true, and the scroll view shown.
                    if (recurrenceViewModelOffersGetValue != null) {
                        // read RecurrenceViewModel.offers.getValue().size()
                        recurrenceViewModelOffersGetValueSize = recurrenceViewModelOffersGetValue.size();
                    }


                    // read RecurrenceViewModel.offers.getValue().size() == 0
                    recurrenceViewModelOffersEmpty = ((recurrenceViewModelOffersGetValueSize) == (0));
            }

            // The scroll view is VISIBLE only when loading is false and the list is empty. While
            // loading it is GONE whatever the list holds.
            if ((dirtyFlags & 0xc6L) != 0) {

                    // read !RecurrenceViewModel.loading.getValue() ? RecurrenceViewModel.offers.getValue().size() == 0 : false
                    recurrenceViewModelLoadingNotOffersEmpty = ((recurrenceViewModelLoadingGetValueNot) ? (recurrenceViewModelOffersEmpty) : (false));
                if((dirtyFlags & 0xc6L) != 0) {
                    if(recurrenceViewModelLoadingNotOffersEmpty) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                    if((dirtyFlags & 0xc6L) != 0) {
                        // read !RecurrenceViewModel.loading.getValue() ? RecurrenceViewModel.offers.getValue().size() == 0 : false ? View.VISIBLE : View.GONE
                        viewRecurrenceViewModelLoadingTrueVISIBLEGone = ((recurrenceViewModelLoadingNotOffersEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }

            if ((dirtyFlags & 0xc6L) != 0) {
                // Visibility is written whenever loading, offers, the model or a full rebind is
                // marked.
                this.repeatScrollView.setVisibility(viewRecurrenceViewModelLoadingTrueVISIBLEGone);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // The model is passed along with the list. A null list is passed through
                // unchanged.
                LinkListBindingAdapter.bindItems(this.repeatList, recurrenceViewModelOffersGetValue, recurrenceViewModel);
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                TextViewBindingAdapter.setText(this.titleView, recurrenceViewModelHeadingGetValue);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                TextViewBindingAdapter.setText(this.subtitleView, recurrenceViewModelSubtitleGetValue);
            }
            // Image, subtitle and title are written together because all three come from the same
            // selected offer.
            if ((dirtyFlags & 0xd0L) != 0) {
                ImageViewBindingKt.loadImageWithRadius(this.iconImage, recurrenceViewModelOfferImageUrl, 0.0f);
                TextViewBindingAdapter.setText(this.offerSubtitle, recurrenceViewModelOfferSubtitle);
                TextViewBindingAdapter.setText(this.offerTitle, recurrenceViewModelOfferTitle);
            }
            // Text colours are applied on every API level. The tint is applied only in the inner
            // block.
            if ((dirtyFlags & 0xe0L) != 0) {
                this.option1Button.setTextColor(recurrenceViewModelSelectedDayFridayColorWhiteColorPrimaryText);
                this.option2Button.setTextColor(recurrenceViewModelSelectedDayMondayColorWhiteColorPrimaryText);
                this.saturdayButton.setTextColor(recurrenceViewModelSelectedDaySaturdayColorWhiteColorPrimaryText);
                this.sundayButton.setTextColor(recurrenceViewModelSelectedDaySundayColorWhiteColorPrimaryText);
                this.thursdayButton.setTextColor(recurrenceViewModelSelectedDayThursdayColorWhiteColorPrimaryText);
                this.tuesdayButton.setTextColor(recurrenceViewModelSelectedDayTuesdayColorWhiteColorPrimaryText);
                this.wednesdayButton.setTextColor(recurrenceViewModelSelectedDayWednesdayColorWhiteColorPrimaryText);
                    // View.setBackgroundTintList exists only from API 21. Below that, buttons
                    // change text colour but keep their tint.
                    if (getBuildSdkInt() >= 21) {

                        this.option1Button.setBackgroundTintList(Converters.convertColorToColorStateList(recurrenceViewModelSelectedDayFridayColorPrimaryColorMono1));
                        this.option2Button.setBackgroundTintList(Converters.convertColorToColorStateList(recurrenceViewModelSelectedDayMondayColorPrimaryColorMono1));
                        this.saturdayButton.setBackgroundTintList(Converters.convertColorToColorStateList(recurrenceViewModelSelectedDaySaturdayColorPrimaryColorMono1));
                        this.sundayButton.setBackgroundTintList(Converters.convertColorToColorStateList(recurrenceViewModelSelectedDaySundayColorPrimaryColorMono1));
                        this.thursdayButton.setBackgroundTintList(Converters.convertColorToColorStateList(recurrenceViewModelSelectedDayThursdayColorPrimaryColorMono1));
                        this.tuesdayButton.setBackgroundTintList(Converters.convertColorToColorStateList(recurrenceViewModelSelectedDayTuesdayColorPrimaryColorMono1));
                        this.wednesdayButton.setBackgroundTintList(Converters.convertColorToColorStateList(recurrenceViewModelSelectedDayWednesdayColorPrimaryColorMono1));
                    }
            }
            // The listeners never change after construction, so they are attached only on a full
            // rebind, which the constructor's invalidateAll guarantees.
            if ((dirtyFlags & 0x80L) != 0) {
                this.option1Button.setOnClickListener(mFridayClickListener);
                this.backButton.setOnClickListener(mBackClickListener);
                this.option2Button.setOnClickListener(mMondayClickListener);
                this.saturdayButton.setOnClickListener(mSaturdayClickListener);
                this.sundayButton.setOnClickListener(mSundayClickListener);
                this.thursdayButton.setOnClickListener(mThursdayClickListener);
                this.tuesdayButton.setOnClickListener(mTuesdayClickListener);
                this.wednesdayButton.setOnClickListener(mWednesdayClickListener);
            }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read once per click. With no model set, every click is ignored.
        CareersFilterViewModel recurrenceViewModel = mRecurrenceViewModel;
        boolean recurrenceViewModelNotNull = false;
        // recurrenceViewModel != null
        recurrenceViewModelNotNull = (recurrenceViewModel) != (null);
        // Source ids match the constructor: 1 is back and 2 to 8 are Monday through Sunday. Any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.navigateBack();
                }
                break;
            }
            case 2: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.selectDay(Weekday.Monday);
                }
                break;
            }
            case 3: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.selectDay(Weekday.Tuesday);
                }
                break;
            }
            case 4: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.selectDay(Weekday.Wednesday);
                }
                break;
            }
            case 5: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.selectDay(Weekday.Thursday);
                }
                break;
            }
            case 6: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.selectDay(Weekday.Friday);
                }
                break;
            }
            case 7: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.selectDay(Weekday.Saturday);
                }
                break;
            }
            case 8: {
                if (recurrenceViewModelNotNull) {


                    recurrenceViewModel.selectDay(Weekday.Sunday);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
