/*
 * Binds a stipend countdown screen to a StipendViewModel that exposes four LiveData values. An
 * advert supplies the image, a title and a subtitle supply text, and a config's three FAQ link
 * URLs decide which of the three link buttons are visible. The share container and the share
 * button both call share on the view model. Each LiveData has its own observed slot (0 advert, 1
 * title, 2 subtitle, 3 config), and onFieldChange, setViewModel and invalidateAll each OR a
 * distinct bit into mDirtyFlags before a rebind. executeBindings then re-reads only the LiveData
 * whose mask matches and updates only the views tied to those bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ImageViewBindingKt;
import callback.ClickHandler;
import stipend.StipendViewModel;

public class FragmentStipendCountdownBinding extends StipendAdvertBaseBinding implements ClickHandler.Listener  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 9 and 10 are found by layout id; slots 0 to 8 are found through their binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.headerView, 9);
    sViewsWithIds.put(R.id.titleTextView, 10);
  }
  /**
   * Bits are 0x1 advert, 0x2 title, 0x4 subtitle, 0x8 config, 0x10 new view model and 0x20 full
   * refresh; the initial -1 is replaced by 0x20 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private final android.widget.LinearLayout shareContainer;
  private final android.widget.TextView titleView;
  private final android.widget.TextView subtitleView;
  private final com.raldalix.support.customviews.IconTextButton shareButton;
  // listeners
  private final android.view.View.OnClickListener actionClickListener;
  private final android.view.View.OnClickListener containerClickListener;

  public FragmentStipendCountdownBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentStipendCountdownBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 4 is the number of observed slots, one per LiveData registered in executeBindings.
    super(bindingComponent, root, 4
      , (android.widget.ImageView) bindings[4]
      , (com.raldalix.support.customviews.IconTextButton) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
      , (com.raldalix.support.customviews.IconTextButton) bindings[7]
      , (com.raldalix.support.customviews.IconTextButton) bindings[8]
      , (android.widget.TextView) bindings[10]
      );
    // Tags are cleared once mapBindings has used them to locate these views.
    this.image.setTag(null);
    this.firstLinkButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.shareContainer = (android.widget.LinearLayout) bindings[1];
    this.shareContainer.setTag(null);
    this.titleView = (android.widget.TextView) bindings[2];
    this.titleView.setTag(null);
    this.subtitleView = (android.widget.TextView) bindings[3];
    this.subtitleView.setTag(null);
    this.shareButton = (com.raldalix.support.customviews.IconTextButton) bindings[5];
    this.shareButton.setTag(null);
    this.secondLinkButton.setTag(null);
    this.thirdLinkButton.setTag(null);
    setRootTag(root);
    // listeners
    actionClickListener = new ClickHandler(this, 2);
    containerClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x20 lies inside every mask checked in executeBindings (0x3f, 0x31, 0x32, 0x34, 0x38 and
        // 0x20), so this single bit redoes every read, registration and view update.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 8 is accepted, the same id setViewModel reports through notifyPropertyChanged; any
    // other id returns false.
    if (8 == variableId) {
      setViewModel((StipendViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets bits for the next one.
        mDirtyFlags = 0;
    }
    StipendViewModel viewModel = mViewModel;
    java.lang.String viewModelSubtitleGetValue = null;
    com.raldalix.data.models.Config viewModelConfigGetValue = null;
    com.raldalix.data.models.StipendAdvert viewModelAdvertGetValue = null;
    java.lang.String advertImage = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
    androidx.lifecycle.LiveData<com.raldalix.data.models.Config> viewModelConfig = null;
    androidx.lifecycle.LiveData<com.raldalix.data.models.StipendAdvert> viewModelAdvert = null;
    java.lang.String viewModelTitleGetValue = null;
    java.lang.String viewModelConfigGetValueGetStipendFAQFirstLinkURL = null;
    int viewModelConfigGetValueGetStipendFAQFirstLinkURLViewModelConfigValueViewGONEViewVISIBLE = 0;
    java.lang.String viewModelConfigGetValueGetStipendFAQSecondLinkURL = null;
    boolean viewModelConfigGetValueGetStipendFAQSecondLinkURLNull = false;
    java.lang.String viewModelConfigGetValueGetStipendFAQThirdLinkURL = null;
    boolean viewModelConfigGetValueGetStipendFAQThirdLinkURLNull = false;
    androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
    int viewModelConfigGetValueGetStipendFAQThirdLinkURLViewModelConfigValueViewGONEViewVISIBLE = 0;
    int viewModelConfigGetValueGetStipendFAQSecondLinkURLNullViewModelConfigValueViewGONEViewVISIBLE = 0;
    boolean viewModelConfigGetValueGetStipendFAQFirstLinkURLNull = false;

    // The reads below run only if at least one of the six known bits is set.
    if ((dirtyFlags & 0x3fL) != 0) {

        // 0x31 combines the advert bit, the view model bit and the full-refresh bit, which are the
        // three events that can change the advert image.
        if ((dirtyFlags & 0x31L) != 0) {
            // read viewModel != null ? viewModel.advert : null
            viewModelAdvert = (viewModel != null) ? viewModel.getAdvert() : null;
            // Slot 0 ties later advert changes to onChangeViewModelAdvert; registering null when
            // there is no view model drops the previous observation.
            updateLiveDataRegistration(0, viewModelAdvert);

            if (viewModelAdvert != null) {
                // read viewModel.advert.getValue()
                viewModelAdvertGetValue = viewModelAdvert.getValue();

                // advertImage stays null when the advert LiveData or its value is null, and that
                // null is still handed to the image loader below.
                if ((viewModelAdvertGetValue) != null) {
                    // read viewModel.advert.getValue().getAdvertImage()
                    advertImage = viewModelAdvertGetValue.getAdvertImage();
                }
            }
        }
        // Mask 0x32 pairs the title bit with the view model and full-refresh bits; the text stays
        // null when there is no view model or no value.
        if ((dirtyFlags & 0x32L) != 0) {
            // read viewModel != null ? viewModel.title : null
            viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
            updateLiveDataRegistration(1, viewModelTitle);

            if (viewModelTitle != null) {
                // read viewModel.title.getValue()
                viewModelTitleGetValue = viewModelTitle.getValue();
            }
        }
        // Mask 0x34 works the same way for the subtitle, using slot 2.
        if ((dirtyFlags & 0x34L) != 0) {
            // read viewModel != null ? viewModel.subtitle : null
            viewModelSubtitle = (viewModel != null) ? viewModel.getSubtitle() : null;
            updateLiveDataRegistration(2, viewModelSubtitle);

            if (viewModelSubtitle != null) {
                // read viewModel.subtitle.getValue()
                viewModelSubtitleGetValue = viewModelSubtitle.getValue();
            }
        }
        // Example: a config change sets 0x8; 0x8 & 0x31, 0x8 & 0x32 and 0x8 & 0x34 are all 0, so
        // only this block and the visibility step run, and the image and texts are left untouched.
        if ((dirtyFlags & 0x38L) != 0) {
            // read viewModel != null ? viewModel.config : null
            viewModelConfig = (viewModel != null) ? viewModel.getConfig() : null;
            updateLiveDataRegistration(3, viewModelConfig);

            if (viewModelConfig != null) {
                // read viewModel.config.getValue()
                viewModelConfigGetValue = viewModelConfig.getValue();

                // With no config LiveData or no value, all three URLs stay null, so the checks
                // below hide all three link buttons.
                if ((viewModelConfigGetValue) != null) {
                    // read viewModel.config.getValue().getStipendFAQFirstLinkURL()
                    viewModelConfigGetValueGetStipendFAQFirstLinkURL = viewModelConfigGetValue.getStipendFAQFirstLinkURL();
                    // read viewModel.config.getValue().getStipendFAQSecondLinkURL()
                    viewModelConfigGetValueGetStipendFAQSecondLinkURL = viewModelConfigGetValue.getStipendFAQSecondLinkURL();
                    // read viewModel.config.getValue().getStipendFAQThirdLinkURL()
                    viewModelConfigGetValueGetStipendFAQThirdLinkURL = viewModelConfigGetValue.getStipendFAQThirdLinkURL();
                }
            }


                // read viewModel.config.getValue().getStipendFAQFirstLinkURL() == null
                viewModelConfigGetValueGetStipendFAQFirstLinkURLNull = (viewModelConfigGetValueGetStipendFAQFirstLinkURL) == (null);
                // read viewModel.config.getValue().getStipendFAQSecondLinkURL() == null
                viewModelConfigGetValueGetStipendFAQSecondLinkURLNull = (viewModelConfigGetValueGetStipendFAQSecondLinkURL) == (null);
                // read viewModel.config.getValue().getStipendFAQThirdLinkURL() == null
                viewModelConfigGetValueGetStipendFAQThirdLinkURLNull = (viewModelConfigGetValueGetStipendFAQThirdLinkURL) == (null);
            // 0x40 to 0x800 record which branch each URL took; they go into the local copy only
            // and do not change which view updates run below, since those test bits 0x1 to 0x20.
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelConfigGetValueGetStipendFAQFirstLinkURLNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= (viewModelConfigGetValueGetStipendFAQSecondLinkURLNull) ? 0x800L : 0x400L;
            }
            if((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= (viewModelConfigGetValueGetStipendFAQThirdLinkURLNull) ? 0x200L : 0x100L;
            }


                // read viewModel.config.getValue().getStipendFAQSecondLinkURL() == null ? View.GONE : View.VISIBLE
                viewModelConfigGetValueGetStipendFAQSecondLinkURLNullViewModelConfigValueViewGONEViewVISIBLE = (viewModelConfigGetValueGetStipendFAQSecondLinkURLNull) ? (8) : (0);
                // read viewModel.config.getValue().getStipendFAQThirdLinkURL() == null ? View.GONE : View.VISIBLE
                viewModelConfigGetValueGetStipendFAQThirdLinkURLViewModelConfigValueViewGONEViewVISIBLE = (viewModelConfigGetValueGetStipendFAQThirdLinkURLNull) ? (8) : (0);
                // read viewModel.config.getValue().getStipendFAQFirstLinkURL() == null ? View.GONE : View.VISIBLE
                viewModelConfigGetValueGetStipendFAQFirstLinkURLViewModelConfigValueViewGONEViewVISIBLE = (viewModelConfigGetValueGetStipendFAQFirstLinkURLNull) ? (8) : (0);
        }
    }
    // Example: setViewModel sets 0x10, which lies in 0x31, 0x32, 0x34 and 0x38 but not in 0x20, so
    // all four LiveData are re-read and re-registered against the new view model while the click
    // listeners are kept.
    if ((dirtyFlags & 0x31L) != 0) {

        // The radius is 0f on every advert update.
        ImageViewBindingKt.loadImageWithRadius(this.image, advertImage, 0f);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // 8 is View.GONE and 0 is View.VISIBLE, so each link button is hidden exactly when its URL
        // is null.
        this.firstLinkButton.setVisibility(viewModelConfigGetValueGetStipendFAQFirstLinkURLViewModelConfigValueViewGONEViewVISIBLE);
        this.secondLinkButton.setVisibility(viewModelConfigGetValueGetStipendFAQSecondLinkURLNullViewModelConfigValueViewGONEViewVISIBLE);
        this.thirdLinkButton.setVisibility(viewModelConfigGetValueGetStipendFAQThirdLinkURLViewModelConfigValueViewGONEViewVISIBLE);
    }
    // The listeners never change, so they are attached only on a full refresh.
    if ((dirtyFlags & 0x20L) != 0) {

        this.shareContainer.setOnClickListener(containerClickListener);
        this.shareButton.setOnClickListener(actionClickListener);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // A null title value is passed through to the adapter as it is.
        TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGetValue);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls in executeBindings; any other slot
    // is ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelAdvert((androidx.lifecycle.MutableLiveData<com.raldalix.data.models.StipendAdvert>) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelConfig((androidx.lifecycle.MutableLiveData<com.raldalix.data.models.Config>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAdvert(androidx.lifecycle.MutableLiveData<com.raldalix.data.models.StipendAdvert> ViewModelAdvert, int fieldId) {
    // Only fieldId 0 counts; returning true makes the base class schedule a rebind driven by bit
    // 0x1.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Bit 0x2 re-reads only the title, because 0x2 is in no mask other than 0x32 and 0x3f.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
    // Bit 0x4 re-reads only the subtitle, because 0x4 is in no mask other than 0x34 and 0x3f.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelConfig(androidx.lifecycle.MutableLiveData<com.raldalix.data.models.Config> ViewModelConfig, int fieldId) {
    // Bit 0x8 re-reads only the config and the link-button visibilities.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(StipendViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x10 makes executeBindings re-read all four LiveData from the new view model, but it
        // does not attach the listeners again.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // Both sources call share, so the container and the button act alike, and with no view model
    // set a click does nothing.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        StipendViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.share();
        }
        break;
      }
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        StipendViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.share();
        }
        break;
      }
    }
  }
}
