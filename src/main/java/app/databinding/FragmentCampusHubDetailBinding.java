/*
 * Binds a campus hub detail screen. A CampusHubViewModel supplies three LiveData sources (images,
 * links and the hub item), and their values fill text, images, a link list and the visibility of
 * optional sections, while a LinkSelectListener is handed to the link list. Setters and LiveData
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and recomputes only the view groups whose mask overlaps them. Bit 1 is images,
 * 2 links, 4 the hub item, 8 the link listener, 16 the shared view model and 32 a full invalidate.
 * Taps on the back button and the map container go through onClick to the shared view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.raldalix.data.models.CampusHubItem;
import com.raldalix.data.models.Image;
import com.raldalix.data.models.Link;
import com.raldalix.data.models.SchoolMap;
import com.raldalix.freehour.R;

import java.util.List;

import app.binding.ImageViewBindingKt;
import app.binding.LinkBindingKt;
import app.binding.LinkSelectListener;
import app.binding.RecyclerViewBindingKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.campushub.CampusHubViewModel;
import app.navigation.Navigator;

public class FragmentCampusHubDetailBinding extends CampusHubDetailBindingBase implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; mapBindings puts them at array slots 16 to
     * 20 so the constructor can cast them out of the same array as the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ScrollView scrollView;
    private final TextView imagesTitleView;
    private final RecyclerView imagesRecyclerView;
    private final LinearLayout locationContainer;
    private final TextView locationTextView;
    private final TextView linksTitleView;
    private final LinearLayout linksContainer;
    private final ImageView backButton;
    private final ConstraintLayout mapContainer;

    /**
     * The constructor sets this field without a lock; every other read and write happens inside
     * synchronized(this). Zero means no rebind is pending.
     */
    private long dirtyFlags;
    /**
     * Both listeners are ClickHandler instances tagged 1 and 2, and onClick uses that tag to tell
     * a back tap from a map tap.
     */
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener mapClickListener;

    static {
        sViewsWithIds.put(R.id.mapTitleTextView, 16);
        sViewsWithIds.put(R.id.chevronImageView, 17);
        sViewsWithIds.put(R.id.locationButton, 18);
        sViewsWithIds.put(R.id.track_icon_item_1, 19);
        sViewsWithIds.put(R.id.advertImageView, 20);
    }

    public FragmentCampusHubDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 21 is the number of views the binding tracks, so the returned array has indexes 0 to 20.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentCampusHubDetailBinding(DataBindingComponent bindingComponent, View root, Object[] names) {
        // The 3 is the number of observable slots this binding can register (images, links and hub
        // item at 0, 1 and 2); the cast array entries become the base class's view fields, in the
        // order its constructor expects.
        super(bindingComponent, root, 3,
                (ImageView) names[20],
                (ImageView) names[17],
                (ShapeableImageView) names[1],
                (ImageView) names[3],
                (TextView) names[6],
                (ConstraintLayout) names[18],
                (TextView) names[7],
                (ImageView) names[9],
                (TextView) names[5],
                (TextView) names[4],
                (TextView) names[16],
                (ImageView) names[19]);
        // invalidateAll below replaces -1L with 32, so the first rebind takes the full-refresh
        // path.
        this.dirtyFlags = -1L;
        // Clearing each bound view's tag removes the layout marker that mapBindings used to find
        // it.
        this.coverImage.setTag(null);
        this.backgroundImage.setTag(null);
        this.introductionText.setTag(null);
        this.mainText.setTag(null);
        this.mapImage.setTag(null);
        this.scrollView = (ScrollView) names[0];
        this.scrollView.setTag(null);
        this.imagesTitleView = (TextView) names[10];
        this.imagesTitleView.setTag(null);
        this.imagesRecyclerView = (RecyclerView) names[11];
        this.imagesRecyclerView.setTag(null);
        this.locationContainer = (LinearLayout) names[12];
        this.locationContainer.setTag(null);
        this.locationTextView = (TextView) names[13];
        this.locationTextView.setTag(null);
        this.linksTitleView = (TextView) names[14];
        this.linksTitleView.setTag(null);
        this.linksContainer = (LinearLayout) names[15];
        this.linksContainer.setTag(null);
        this.backButton = (ImageView) names[2];
        this.backButton.setTag(null);
        this.mapContainer = (ConstraintLayout) names[8];
        this.mapContainer.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view.
        setRootTag(root);
        this.backClickListener = new ClickHandler(this, 1);
        this.mapClickListener = new ClickHandler(this, 2);
        // This call comes after both listeners are created, because the full pass it schedules
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than ORed. Bit 32 alone overlaps every mask in
            // executeBindings (0x31, 0x32, 0x34, 0x3a and 0x20), so the next pass reapplies
            // everything, including the click listeners.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit counts as pending, including 32 from invalidateAll.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Ids 5 and 8 pick the two variables, and any other id returns false so the caller learns
        // this layout has no such variable. A value of the wrong type fails the cast with
        // ClassCastException.
        if (5 == variableId) {
            setBrandViewModel((LinkSelectListener) object);
            return true;
        } else if (8 == variableId) {
            setSharedViewModel((CampusHubViewModel) object);
            return true;
        }
        return false;
    }

    @Override
    public void setBrandViewModel(LinkSelectListener viewModel) {
        this.brandViewModel = viewModel;
        synchronized (this) {
            // Bit 8 overlaps only the 0x3a mask, so a new listener rebuilds the links container
            // without touching the images or hub item views.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSharedViewModel(CampusHubViewModel viewModel) {
        this.sharedViewModel = viewModel;
        synchronized (this) {
            // Bit 16 overlaps every section mask, because all three LiveData sources come from
            // this view model and must be read and registered again.
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // Tag 2 goes to onMapClicked and tag 1 to back navigation. With a null sharedViewModel,
        // either tap does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                CampusHubViewModel viewModel = this.sharedViewModel;
                if (viewModel != null) {
                    viewModel.onMapClicked();
                }
            }
        } else {
            // The shared view model is assigned to a Navigator here, so the same object handles
            // back navigation.
            Navigator navigator = this.sharedViewModel;
            if (navigator != null) {
                navigator.navigateBack();
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings,
        // so cases 0, 1 and 2 must stay in step with those calls.
        switch (localFieldId) {
            case 0:
                return onChangeImages((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeLinks((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeHubItem((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImages(androidx.lifecycle.MutableLiveData<List<Image>> liveData, int fieldId) {
        // Only field id 0 marks images dirty. Returning true lets the base class schedule a
        // rebind, while other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLinks(androidx.lifecycle.MutableLiveData<List<Link>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHubItem(androidx.lifecycle.MutableLiveData<CampusHubItem> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. Bits set by callbacks during this
            // pass therefore survive and trigger another pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LinkSelectListener linkSelectListener = this.brandViewModel;
        CampusHubViewModel campusHubViewModel = this.sharedViewModel;
        List<Image> images = null;
        boolean imagesIsNull = false;
        List<Link> links = null;
        boolean linksIsNull = false;
        String mainText = null;
        String coverPhoto = null;
        String mapImage = null;
        int locationVisibility = 0;
        String locationText = null;
        String introductionText = null;
        String subtitle = null;
        String image = null;
        int mapVisibility = 0;
        String title = null;
        // 0x3f is the union of all six input bits, so view model data is read only when at least
        // one input changed.
        if ((flags & 0x3fL) != 0L) {
            // images changed
            if ((flags & 0x31L) != 0L) {
                LiveData<List<Image>> imagesData = campusHubViewModel != null ? campusHubViewModel.getImages() : null;
                // Registering on every read moves the observer to whichever LiveData the current
                // view model returns, or drops it when that is null.
                updateLiveDataRegistration(0, imagesData);
                images = imagesData != null ? imagesData.getValue() : null;
                imagesIsNull = images == null;
                // 0x1000 (non-null list) and 0x2000 (null list) only record the branch in the
                // local copy; they are never written back to dirtyFlags.
                if ((flags & 0x31L) != 0L) {
                    if (imagesIsNull) {
                        flags |= 0x2000L;
                    } else {
                        flags |= 0x1000L;
                    }
                }
            }
            // links changed
            if ((flags & 0x3aL) != 0L) {
                // The list is read under 0x3a, which includes bit 8, because populateLinks needs
                // it even when only the link listener changed.
                LiveData<List<Link>> linksData = campusHubViewModel != null ? campusHubViewModel.getLinks() : null;
                updateLiveDataRegistration(1, linksData);
                links = linksData != null ? linksData.getValue() : null;
                // linksIsNull is computed only under 0x32, which excludes bit 8, so a
                // listener-only change leaves the links title untouched.
                if ((flags & 0x32L) != 0L) {
                    linksIsNull = links == null;
                    if ((flags & 0x32L) != 0L) {
                        if (linksIsNull) {
                            flags |= 0x800L;
                        } else {
                            flags |= 0x400L;
                        }
                    }
                }
            }
            // hub item changed
            if ((flags & 0x34L) != 0L) {
                LiveData<CampusHubItem> hubItemData = campusHubViewModel != null ? campusHubViewModel.getHubItem() : null;
                updateLiveDataRegistration(2, hubItemData);
                // With no hub item, every text and the map stay null, which clears the texts and
                // hides the location and map sections below.
                CampusHubItem value = hubItemData != null ? hubItemData.getValue() : null;
                SchoolMap map = null;
                if (value != null) {
                    mainText = value.getMainText();
                    locationText = value.getLocationText();
                    introductionText = value.getIntroductionText();
                    subtitle = value.getSubtitle();
                    image = value.getImage();
                    map = value.getMap();
                    title = value.getTitle();
                    coverPhoto = value.getCoverPhoto();
                }
                boolean locationIsNull = locationText == null;
                boolean mapIsNull = map == null;
                if ((flags & 0x34L) != 0L) {
                    // 131072 marks a null location and 65536 a present one; like the 128/64 pair
                    // for the map, they live only in the local copy.
                    flags |= locationIsNull ? 131072L : 65536L;
                }
                if ((flags & 0x34L) != 0L) {
                    flags |= mapIsNull ? 128L : 64L;
                }
                mapImage = map != null ? map.getImage() : null;
                // For example, locationText "North gate" gives VISIBLE and null gives GONE; a null
                // map gives a GONE map container and a null mapImage.
                locationVisibility = locationIsNull ? View.GONE : View.VISIBLE;
                mapVisibility = mapIsNull ? View.GONE : View.VISIBLE;
            }
        }
        // 0x400 is set only when links was non-null, so size() is called only on a real list; an
        // empty list makes linksEmpty true.
        boolean linksEmpty = (flags & 0x400L) != 0L && (links != null ? links.size() : 0) == 0;
        boolean imagesEmpty = (flags & 0x1000L) != 0L && (images != null ? images.size() : 0) == 0;
        int linksTitleVisibility;
        if ((flags & 0x32L) != 0L) {
            // A null list is forced to count as empty, so the links title hides for both null and
            // empty lists; a list of two links gives VISIBLE.
            if (linksIsNull) {
                linksEmpty = true;
            }
            if ((flags & 0x32L) != 0L) {
                flags |= linksEmpty ? 512L : 256L;
            }
            linksTitleVisibility = linksEmpty ? View.GONE : View.VISIBLE;
        } else {
            // 0 equals View.VISIBLE, but it is not applied, because the 0x32 block below is
            // skipped as well.
            linksTitleVisibility = 0;
        }
        int imagesVisibility;
        if ((flags & 0x31L) != 0L) {
            if (imagesIsNull) {
                imagesEmpty = true;
            }
            if ((flags & 0x31L) != 0L) {
                flags |= imagesEmpty ? 32768L : 16384L;
            }
            // The title and the recycler share this value, so a null or zero-size image list hides
            // both.
            imagesVisibility = imagesEmpty ? View.GONE : View.VISIBLE;
        } else {
            imagesVisibility = 0;
        }
        if ((flags & 0x34L) != 0L) {
            // Passing null texts clears any previously shown text when the hub item is missing.
            ImageViewBindingKt.loadImageWithRadius(this.coverImage, coverPhoto, 0.0f);
            ImageViewBindingKt.loadImageWithRadius(this.backgroundImage, image, 0.0f);
            TextViewBindingAdapter.setText(this.introductionText, introductionText);
            TextViewBindingAdapter.setText(this.mainText, mainText);
            ImageViewBindingKt.loadImageWithRadius(this.mapImage, mapImage, 0.0f);
            this.locationContainer.setVisibility(locationVisibility);
            TextViewBindingAdapter.setText(this.locationTextView, locationText);
            this.mapContainer.setVisibility(mapVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((flags & 0x31L) != 0L) {
            this.imagesTitleView.setVisibility(imagesVisibility);
            // The list goes to setImages whether it is null, empty or filled; the visibility set
            // next decides whether it shows.
            RecyclerViewBindingKt.setImages(this.imagesRecyclerView, images);
            this.imagesRecyclerView.setVisibility(imagesVisibility);
        }
        if ((flags & 0x32L) != 0L) {
            this.linksTitleView.setVisibility(linksTitleVisibility);
        }
        if ((flags & 0x3aL) != 0L) {
            // This runs on 0x3a, so the container is rebuilt when either the list or the listener
            // changes.
            LinkBindingKt.populateLinks(this.linksContainer, links, linkSelectListener);
        }
        // Only bit 32 attaches the click listeners, so they are set once per full invalidate and
        // reused across later passes.
        if ((flags & 0x20L) != 0L) {
            this.backButton.setOnClickListener(this.backClickListener);
            this.mapContainer.setOnClickListener(this.mapClickListener);
        }
    }
}
