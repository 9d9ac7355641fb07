/*
 * Binds a school map detail screen to a SchoolMapViewModel. One LiveData of SchoolMap supplies a
 * title, a description and optional wifi, plug, seats, video, photo and image values, and each
 * optional section is shown or hidden by whether its value is null. setViewModel and the LiveData
 * callback set bits in mDirtyFlags under the object lock. executeBindings takes and clears those
 * bits and rewrites every data view when any of them is set. A click on the container layout asks
 * the view model, used as a Navigator, to go back, and the constructor ends with invalidateAll so
 * the first pass attaches that listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.navigation.Navigator;
import schoolmap.SchoolMapViewModel;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.raldalix.data.models.SchoolMap;
import com.raldalix.freehour.R;

public class FragmentMapDetailBinding extends VideoBaseBinding implements ClickHandler.Listener {
    /**
     * Null means the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Nine views found by their ids go to slots 13 to 21; slots 0 to 12 are views found through
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleVideoTextView, 13);
        sViewsWithIds.put(R.id.chevronVideoImageView, 14);
        sViewsWithIds.put(R.id.youtube_player_view, 15);
        sViewsWithIds.put(R.id.titlePhotoMapTextView, 16);
        sViewsWithIds.put(R.id.chevronPhotoImageView, 17);
        sViewsWithIds.put(R.id.mapPhotoImageView, 18);
        sViewsWithIds.put(R.id.titleMapTextView, 19);
        sViewsWithIds.put(R.id.chevronImageView, 20);
        sViewsWithIds.put(R.id.mapImageView, 21);
    }
    /**
     * Root ScrollView taken from slot 0.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Containers for the video (slot 10), photo (11) and image (12) sections; executeBindings only
     * toggles their visibility.
     */
    @NonNull
    private final ConstraintLayout mboundView10;
    @NonNull
    private final ConstraintLayout mboundView11;
    @NonNull
    private final ConstraintLayout mboundView12;
    /**
     * Wifi (4 and 5), plug (6 and 7) and seats (8 and 9) each pair a container, whose visibility
     * follows the value, with the TextView that shows it.
     */
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * The single click listener, built with source id 1 and attached to containerLayout on a full
     * rebind.
     */
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings collects 22 slots, indices 0 to 21, so the highest id slot, 21, fits.
     */
    public FragmentMapDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the count of LiveData registration slots; only slot 0, the
     * view model data, is used. The superclass receives slots 1 to 3 and 13 to 21.
     */
    private FragmentMapDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[20]
            , (ImageView) bindings[17]
            , (ImageView) bindings[14]
            , (ImageView) bindings[21]
            , (ImageView) bindings[18]
            , (TextView) bindings[3]
            , (TextView) bindings[19]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            , (YouTubePlayerView) bindings[15]
            );
        // Each binding tag is cleared once its view is taken, and setRootTag then links the root
        // to this binding.
        this.containerLayout.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ConstraintLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass can attach it. Although mDirtyFlags is
        // declared at the end, its initializer runs before this constructor body, so invalidateAll
        // then sets it to 0x4.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Sets exactly 0x4; every check in executeBindings includes bit 2, so the next pass refreshes
     * all views and reattaches the click listener.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until the first pass clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 8 is accepted, and it is cast to SchoolMapViewModel; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((SchoolMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 lies in the 0x7 mask, so the next pass calls getData on the new model and
     * re-registers the result in slot 0. The listener is not reattached, but onClick reads
     * mViewModel at click time and so reaches the new model.
     */
    @Override
    public void setViewModel(@Nullable SchoolMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Only slot 0 is ever registered, so any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<SchoolMap>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, sets bit 0x1; other ids schedule nothing.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<SchoolMap> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshot and clear under the lock, so a change that arrives during the pass schedules
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelDataPlugText = null;
        String viewModelDataWifiText = null;
        String viewModelDataPhoto = null;
        String viewModelDataTitle = null;
        String viewModelDataSeatsText = null;
        String viewModelDataVideo = null;
        String viewModelDataDescription = null;
        String viewModelDataImage = null;
        int viewModelDataPlugTextVisibility = 0;
        int viewModelDataWifiTextVisibility = 0;
        int viewModelDataPhotoVisibility = 0;
        int viewModelDataSeatsTextVisibility = 0;
        int viewModelDataVideoVisibility = 0;
        int viewModelDataImageVisibility = 0;
        SchoolMap viewModelDataValue = null;
        LiveData<SchoolMap> viewModelData = null;
        SchoolMapViewModel viewModel = mViewModel;

        // Any of the three bits causes a full recompute, since this layout has no finer groups.
        // For example, a new SchoolMap value sets 0x1, this block runs, and every section's text
        // and visibility is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelData = viewModel.getData();
                }
                // Registers the current data LiveData in slot 0; a null LiveData, when there is no
                // view model, removes the earlier registration.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    viewModelDataValue = viewModelData.getValue();
                }

                // Missing data leaves every value null, so all six optional sections end up GONE
                // and the title and description get null text.
                if (viewModelDataValue != null) {
                    viewModelDataPlugText = viewModelDataValue.getPlugText();
                    viewModelDataWifiText = viewModelDataValue.getWifiText();
                    viewModelDataPhoto = viewModelDataValue.getPhoto();
                    viewModelDataTitle = viewModelDataValue.getTitle();
                    viewModelDataSeatsText = viewModelDataValue.getSeatsText();
                    viewModelDataVideo = viewModelDataValue.getVideo();
                    viewModelDataDescription = viewModelDataValue.getDescription();
                    viewModelDataImage = viewModelDataValue.getImage();
                }

                // Only nullness is tested, so any present value makes its section visible. The
                // video, photo and image values serve here only to pick the visibility of their
                // sections.
                boolean hasPlugText = viewModelDataPlugText != null;
                boolean hasWifiText = viewModelDataWifiText != null;
                boolean hasPhoto = viewModelDataPhoto != null;
                boolean hasSeatsText = viewModelDataSeatsText != null;
                boolean hasVideo = viewModelDataVideo != null;
                boolean hasImage = viewModelDataImage != null;
            if((dirtyFlags & 0x7L) != 0) {
                if(hasPlugText) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(hasWifiText) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(hasPhoto) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(hasSeatsText) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(hasVideo) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(hasImage) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // each section is only shown when its value is present
                viewModelDataPlugTextVisibility = ((hasPlugText) ? (View.VISIBLE) : (View.GONE));
                viewModelDataWifiTextVisibility = ((hasWifiText) ? (View.VISIBLE) : (View.GONE));
                viewModelDataPhotoVisibility = ((hasPhoto) ? (View.VISIBLE) : (View.GONE));
                viewModelDataSeatsTextVisibility = ((hasSeatsText) ? (View.VISIBLE) : (View.GONE));
                viewModelDataVideoVisibility = ((hasVideo) ? (View.VISIBLE) : (View.GONE));
                viewModelDataImageVisibility = ((hasImage) ? (View.VISIBLE) : (View.GONE));
        }
        // The listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.containerLayout.setOnClickListener(mCallback1);
        }
        // Each container's visibility is set together with its text, so a hidden section also
        // receives its current null value.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView10.setVisibility(viewModelDataVideoVisibility);
            this.mboundView11.setVisibility(viewModelDataPhotoVisibility);
            this.mboundView12.setVisibility(viewModelDataImageVisibility);
            this.mboundView4.setVisibility(viewModelDataWifiTextVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelDataWifiText);
            this.mboundView6.setVisibility(viewModelDataPlugTextVisibility);
            TextViewBindingAdapter.setText(this.mboundView7, viewModelDataPlugText);
            this.mboundView8.setVisibility(viewModelDataSeatsTextVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, viewModelDataSeatsText);
            TextViewBindingAdapter.setText(this.descriptionView, viewModelDataDescription);
            TextViewBindingAdapter.setText(this.titleView, viewModelDataTitle);
        }
    }
    /**
     * sourceId is ignored because only one listener exists. The view model is assigned to a
     * Navigator, so the back action comes from that type, and with no view model the click does
     * nothing.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        Navigator mainHandler = mViewModel;
        boolean mainHandlerJavaLangObjectNull = (mainHandler) != (null);
        if (mainHandlerJavaLangObjectNull) {
            mainHandler.navigateBack();
        }
    }
    // bit 0 (0x1): view model data changed, bit 1 (0x2): view model replaced, bit 2 (0x4): full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
