/*
 * Binds a careers screen to a CareerArticlesViewModel and two Boolean flags, filling two
 * RecyclerViews with CareerArticle lists. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads getVideos and getArticles from the view model, re-registers them for observation,
 * and hands each list with its flag to loadCareerArticles. The videos list pairs with isFacebook
 * and the articles list with isInstagram, so each RecyclerView is redrawn only when one of its own
 * inputs, the view model or a full invalidation changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.raldalix.data.models.CareerArticle;
import com.raldalix.freehour.R;
import com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel;

import java.util.List;

public class FragmentJayeTipsBinding extends JayeTipsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go to slots 3–7 of the bindings array;
        // slots 0–2 hold the root and the two RecyclerViews located by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 3);
        sViewsWithIds.put(R.id.backButton, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.instagramButton, 6);
        sViewsWithIds.put(R.id.facebookButton, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView videosRecyclerView;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView articlesRecyclerView;

    // holds all changed variables
    private long mDirtyFlags = -1L;

    public FragmentJayeTipsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an eight-element array, indexes 0–7,
        // which the private constructor then casts to concrete view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentJayeTipsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 for the videos LiveData and id 1 for
        // the articles LiveData, the same ids onFieldChange switches on.
        super(bindingComponent, root, 2
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        // initialize components
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag drops the layout binding tag now that the view is held in a field.
        this.rootLayout.setTag(null);
        this.videosRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.videosRecyclerView.setTag(null);
        this.articlesRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.articlesRecyclerView.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings sees the full-rebind bit 0x20, which lies in both
        // list masks, and binds both RecyclerViews.
        invalidateAll();
    }


    // field id 0 means the whole value changed
    private boolean onChangeArticles(MutableLiveData<List<CareerArticle>> object, int fieldId) {
        // Only fieldId 0 marks bit 0x2; returning true lets the base class request a rebind, and
        // returning false ignores the event.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideos(MutableLiveData<List<CareerArticle>> object, int fieldId) {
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
        // Each case number is the local field id passed to updateLiveDataRegistration in
        // executeBindings, so case 0 must stay videos and case 1 articles.
        switch (localFieldId) {
            case 0:
                return onChangeVideos((MutableLiveData<List<CareerArticle>>) object, fieldId);
            case 1:
                return onChangeArticles((MutableLiveData<List<CareerArticle>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setIsFacebook((Boolean) variable);
        } else if (3 == variableId) {
            setIsInstagram((Boolean) variable);
        } else if (8 == variableId) {
            setViewModel((CareerArticlesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public void setIsInstagram(@Nullable Boolean IsInstagram) {
        // Stored in the inherited isEmpty field, which executeBindings passes with the articles
        // list; bit 0x8 lies only in mask 0x3a, so only the articles RecyclerView is rebound.
        this.isEmpty = IsInstagram;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setIsFacebook(@Nullable Boolean IsFacebook) {
        // Stored in isExpanded, passed with the videos list; bit 0x4 lies only in mask 0x35, so
        // only the videos RecyclerView is rebound.
        this.isExpanded = IsFacebook;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setViewModel(@Nullable CareerArticlesViewModel ViewModel) {
        // Bit 0x10 lies in both 0x35 and 0x3a, so a new view model re-reads and re-registers both
        // LiveData and rebinds both lists.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving while this pass runs
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsFacebook = isExpanded;
        java.lang.Boolean IsInstagram = isEmpty;
        com.raldalix.freehour.careers.viewModels.CareerArticlesViewModel ViewModel = mViewModel;

        java.util.List<com.raldalix.data.models.CareerArticle> articlesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.raldalix.data.models.CareerArticle>> articles = null;
        java.util.List<com.raldalix.data.models.CareerArticle> videosGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.raldalix.data.models.CareerArticle>> videos = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x35 is videos 0x1, isFacebook 0x4, view model 0x10 and full rebind 0x20. A flag
            // change alone still re-reads the LiveData because loadCareerArticles always receives
            // list and flag together.
            if ((dirtyFlags & 0x35L) != 0) {
                if (ViewModel != null) {
                    videos = ViewModel.getVideos();
                }
                // Called even when videos is null, which drops any observer left on the previous
                // view model's LiveData.
                this.updateLiveDataRegistration(0, videos);


                if (videos != null) {
                    videosGetValue = videos.getValue();
                }
            }
            // 0x3a is articles 0x2, isInstagram 0x8, view model 0x10 and full rebind 0x20.
            if ((dirtyFlags & 0x3aL) != 0) {
                if (ViewModel != null) {
                    articles = ViewModel.getArticles();
                }
                this.updateLiveDataRegistration(1, articles);


                if (articles != null) {
                    articlesGetValue = articles.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x35L) != 0) {
            // With no view model, or no value yet, the list passed here is null.
            com.raldalix.freehour.careers.adapters.CareerArticleBindingAdapterKt.loadCareerArticles(this.videosRecyclerView, videosGetValue, IsFacebook, ViewModel);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            com.raldalix.freehour.careers.adapters.CareerArticleBindingAdapterKt.loadCareerArticles(this.articlesRecyclerView, articlesGetValue, IsInstagram, ViewModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or LiveData change until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.videos
        flag 1 (0x2L): viewModel.articles
        flag 2 (0x4L): isFacebook
        flag 3 (0x8L): isInstagram
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
