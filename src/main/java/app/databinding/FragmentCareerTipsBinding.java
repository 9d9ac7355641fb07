/*
 * Binds a career tips layout with two RecyclerViews to a CareerArticlesViewModel and two Boolean
 * flags. Setters and the videos and articles LiveData callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings takes a snapshot of the bits, re-reads and re-registers only
 * the affected LiveData, and calls loadCareerArticles for each list whose inputs changed. Videos
 * use observer slot 0 and articles use slot 1, matching onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;

public class FragmentCareerTipsBinding extends CareerArticlesBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids place the views that have no bound expressions at indices 3 to 7. Indices 0 to 2 are the
    // root and the two lists, so the array has 8 slots.
    sViewsWithIds.put(R.id.headerView, 3);
    sViewsWithIds.put(R.id.backButton, 4);
    sViewsWithIds.put(R.id.titleTextView, 5);
    sViewsWithIds.put(R.id.instagramButton, 6);
    sViewsWithIds.put(R.id.facebookButton, 7);
  }
  private long mDirtyFlags = -1L;
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private final androidx.recyclerview.widget.RecyclerView videosList;
  private final androidx.recyclerview.widget.RecyclerView articlesList;

  public FragmentCareerTipsBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentCareerTipsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 reserves observer slots 0 and 1 for the videos and articles LiveData.
    super(bindingComponent, root, 2
      , (android.widget.ImageButton) bindings[4]
      , (android.widget.ImageButton) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (android.widget.ImageButton) bindings[6]
      , (android.widget.TextView) bindings[5]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.videosList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.videosList.setTag(null);
    this.articlesList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
    this.articlesList.setTag(null);
    setRootTag(root);
    // Starts with only bit 0x20, which both list masks include, so the first pass loads both
    // lists.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
    // Ids 4, 3 and 8 route to showHeader, showBackButton and the view model. Any other id returns
    // false.
    if (4 == variableId) {
      setShowHeader((java.lang.Boolean) variable);
    }
    else if (3 == variableId) {
      setShowBackButton((java.lang.Boolean) variable);
    }
    else if (8 == variableId) {
      setViewModel((com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setter that runs during this pass leaves its bit for
    // the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean showHeader = mShowHeader;
    java.lang.Boolean showBackButton = mShowBackButton;
    com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<com.raldalix.data.models.CareerArticle>> viewModelVideos = null;
    java.util.List<com.raldalix.data.models.CareerArticle> viewModelVideosGetValue = null;
    androidx.lifecycle.LiveData<java.util.List<com.raldalix.data.models.CareerArticle>> viewModelArticles = null;
    java.util.List<com.raldalix.data.models.CareerArticle> viewModelArticlesGetValue = null;

    if ((dirtyFlags & 0x3fL) != 0) {

        // 0x35 combines 0x20 full rebind, 0x10 view model, 0x4 showHeader and 0x1 videos, which
        // are the inputs of the videosList call below. For example, calling only setShowHeader
        // sets 0x4, so the videos are re-read and reloaded and articlesList is not touched.
        if ((dirtyFlags & 0x35L) != 0) {
            // read viewModel != null ? viewModel.videos : null
            viewModelVideos = (viewModel != null) ? viewModel.getVideos() : null;
            updateLiveDataRegistration(0, viewModelVideos);

            if (viewModelVideos != null) {
                // read viewModel.videos.getValue()
                viewModelVideosGetValue = viewModelVideos.getValue();
            }
        }
        // 0x3a combines 0x20, 0x10, 0x8 showBackButton and 0x2 articles, which are the inputs of
        // the articlesList call.
        if ((dirtyFlags & 0x3aL) != 0) {
            // read viewModel != null ? viewModel.articles : null
            viewModelArticles = (viewModel != null) ? viewModel.getArticles() : null;
            updateLiveDataRegistration(1, viewModelArticles);

            if (viewModelArticles != null) {
                // read viewModel.articles.getValue()
                viewModelArticlesGetValue = viewModelArticles.getValue();
            }
        }
    }
    if ((dirtyFlags & 0x35L) != 0) {

        com.raldalix.freehour.careers.adapters.CareerArticleBindingAdapterKt.loadCareerArticles(this.videosList, viewModelVideosGetValue, showHeader, viewModel);
    }
    if ((dirtyFlags & 0x3aL) != 0) {

        com.raldalix.freehour.careers.adapters.CareerArticleBindingAdapterKt.loadCareerArticles(this.articlesList, viewModelArticlesGetValue, showBackButton, viewModel);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match the updateLiveDataRegistration calls: 0 is videos and 1 is articles.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelVideos((androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.CareerArticle>>) object, fieldId);
      case 1 :
        return onChangeViewModelArticles((androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.CareerArticle>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelVideos(androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.CareerArticle>> ViewModelVideos, int fieldId) {
    // Only a whole-value change, field id 0, marks the videos dirty and returns true to ask for a
    // rebind.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelArticles(androidx.lifecycle.MutableLiveData<java.util.List<com.raldalix.data.models.CareerArticle>> ViewModelArticles, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  /**
   * Each setter stores its value, sets its bit, notifies its variable id and schedules a rebind.
   * Bit 0x8 here falls only in the articles mask.
   */
  public void setShowBackButton(java.lang.Boolean ShowBackButton) {
    this.mShowBackButton = ShowBackButton;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setShowHeader(java.lang.Boolean ShowHeader) {
    this.mShowHeader = ShowHeader;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  /**
   * Bit 0x10 is in both masks, so a new view model re-registers and reloads both lists.
   */
  public void setViewModel(com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
}
