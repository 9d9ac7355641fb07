/*
 * Binds a stipend-list layout to a StipendViewModel: an image shows the model's advert picture, a
 * RecyclerView shows its stipends, and a container click asks the model to navigate back.
 * setModel, a live-data change and invalidateAll each set a bit in mDirtyFlags and then request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose inputs are marked. Advert and stipends are observed in live-data slots 0 and 1,
 * and onFieldChange maps each slot back to its dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

import app.binding.ImageViewBindingKt;
import app.recycler.RecyclerBindingAdapter;
import app.navigation.Navigator;
import stipend.StipendViewModel;
import callback.ClickHandler;

import com.raldalix.data.models.Stipend;
import com.raldalix.data.models.StipendAdvert;
import com.raldalix.freehour.R;

import java.util.List;

public class FragmentStipendListBinding extends ImageBaseBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Places the header and title views in binding slots 4 and 5 by view id. They are passed to
     * the superclass and nothing in this class rebinds them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView2;
    private final View.OnClickListener mCallback1;

    public FragmentStipendListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots, one per view this binding knows. The private
        // constructor then casts each slot by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStipendListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of live-data slots this binding observes: advert in slot 0 and
        // stipends in slot 1.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the tag of each bound view once mapping has located it.
        this.imageView.setTag(null);
        this.listContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Only one listener is created, with source id 1. onClick ignores the id, so every click
        // on it navigates back.
        mCallback1 = new ClickHandler(this, 1);
        // Overwrites the all-ones initial flags with only the full-rebind bit 0x8. Both 0xd and
        // 0xe contain 0x8, so the first pass reads advert and stipends and also attaches the click
        // listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a full rebind that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted. Any other id returns false and changes nothing.
        if (8 == variableId) {
            setModel((StipendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable StipendViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new model makes the next pass re-read advert
            // and stipends and re-register both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. An unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAdvert((androidx.lifecycle.MutableLiveData<StipendAdvert>) object, fieldId);
            case 1 :
                return onChangeModelStipends((androidx.lifecycle.MutableLiveData<List<Stipend>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAdvert(androidx.lifecycle.MutableLiveData<StipendAdvert> ModelAdvert, int fieldId) {
        // Only field id 0 marks the advert dirty. Returning true tells the caller a rebind is
        // needed, and the stipends handler below follows the same rule with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStipends(androidx.lifecycle.MutableLiveData<List<Stipend>> ModelStipends, int fieldId) {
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
        // Copying and clearing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelAdvertAdvertImage = null;
        LiveData<StipendAdvert> modelAdvert = null;
        StipendViewModel model = mModel;
        List<Stipend> modelStipendsValue = null;
        LiveData<List<Stipend>> modelStipends = null;
        StipendAdvert modelAdvertValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd means advert changed, model replaced or full rebind. Example: after
                // invalidateAll the flags are 0x8, and 0x8 & 0xd = 0x8, so the advert is fetched.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (model != null) {
                            modelAdvert = model.getAdvert();
                        }
                        // Registering even a null live data detaches slot 0 from whatever it
                        // observed for an earlier model.
                        updateLiveDataRegistration(0, modelAdvert);

                        if (modelAdvert != null) {
                            modelAdvertValue = modelAdvert.getValue();
                        }

                        if (modelAdvertValue != null) {
                            // A missing model, live data or advert leaves the image URL null, and
                            // that null is still handed to the loader below.
                            modelAdvertAdvertImage = modelAdvertValue.getAdvertImage();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (model != null) {
                            modelStipends = model.getStipends();
                        }
                        updateLiveDataRegistration(1, modelStipends);

                        if (modelStipends != null) {
                            modelStipendsValue = modelStipends.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingKt.loadImageWithRadius(this.imageView, modelAdvertAdvertImage, 0.0F);
        }
        // mCallback1 never changes after construction, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.listContainer.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The model is passed along with the list. A null list is passed when the model, its
            // live data or the value is null.
            RecyclerBindingAdapter.setItems(this.mboundView2, modelStipendsValue, model);
        }
    }
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The current model is used as the Navigator. With no model set, the click does nothing.
        Navigator mainHandler = mModel;
        boolean mainHandlerJavaLangObjectNull = (mainHandler) != (null);
        if (mainHandlerJavaLangObjectNull) {
            mainHandler.navigateBack();
        }
    }
    // bit 0 (0x1): advert changed, bit 1 (0x2): stipends changed, bit 2 (0x4): model replaced, bit 3 (0x8): full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
