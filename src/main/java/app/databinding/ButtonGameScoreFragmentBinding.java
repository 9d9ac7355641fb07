/*
 * Binds the button game score screen to a ButtonGameScoreViewModel. Each of eleven LiveData
 * getters owns one dirty bit, 1 through 1024. A new model sets 2048 and invalidateAll sets 4096.
 * Observers registered in executeBindings call onFieldChange, which sets the bit of the LiveData
 * that changed and so asks for a pass. executeBindings snapshots and clears the flags, re-reads
 * and re-registers only the dirty sources, then writes their values into text views, image loaders
 * and score lists. Two ClickHandler listeners send taps back through onClick to the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ImageViewBindingKt;
import app.buttongame.ButtonGameScoreViewModel;

import callback.ClickHandler;

import com.raldalix.data.models.Score;
import com.raldalix.freehour.R;
import com.raldalix.support.GameScoreLayout;

import leaderboard.ListBindingAdapter;

import app.navigation.Navigator;

import java.util.List;

public class ButtonGameScoreFragmentBinding extends DetailBinding implements ClickHandler.Listener {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    /**
     * Maps layout ids to slots 14 to 35. Slots 0 to 13 hold the root and the thirteen views this
     * class writes to, and the constructor clears each of their tags.
     */
    private static final SparseIntArray VIEW_ID_INDICES;
    /**
     * Built once in the constructor and attached only on a full pass. Each carries the source id
     * that onClick switches on: 1 for back, 2 for the secondary action.
     */
    private final View.OnClickListener onNavigateBackClickListener;
    private final View.OnClickListener onSecondaryClickListener;
    /**
     * These views are kept here rather than in DetailBinding, and each is written from one
     * LiveData in executeBindings.
     */
    @NonNull
    private final ImageView bannerImageView;
    @NonNull
    private final TextView firstScoreTextView;
    @NonNull
    private final TextView secondScoreTextView;
    @NonNull
    private final TextView titleTextView2;
    @NonNull
    private final ScrollView scrollView;
    /**
     * Bits 1 to 1024 are the LiveData sources in registration order 0 to 10, 2048 means a new
     * model and 4096 a full pass; 8191 is all thirteen bits together.
     */
    private long dirtyFlags;
    public ButtonGameScoreFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 36 is the slot count, 0 to 35, matching the highest index in VIEW_ID_INDICES.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 36, INCLUDES, VIEW_ID_INDICES));
    }

    /**
     * Registration 10, the getUserRank LiveData: bit 1024 makes the next pass re-read it into
     * titleTextView. Only fieldId 0 counts as a value change; any other returns false and asks for
     * no rebind.
     */
    private boolean onChangeViewModelPrizesText(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            // The bit is set under the same lock executeBindings uses to snapshot and reset. A
            // change either lands before the snapshot and is consumed, or after the reset and is
            // kept for the next pass.
            synchronized (this) {
                dirtyFlags |= 1024;
            }
            return true;
        }
    }

    /**
     * Registration 4, getGlobalTopScores: bit 16 refreshes the careerTipsLayout list.
     */
    private boolean onChangeViewModelPrizeList(final MutableLiveData<List<Score>> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
    }

    /**
     * Registration 8, getDaysLeft: bit 256 refreshes careerTipsTextView.
     */
    private boolean onChangeViewModelTopScoreText(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 256;
            }
            return true;
        }
    }

    /**
     * Registration 5, getFriendsTopScores: bit 32 refreshes the recruitLayout list.
     */
    private boolean onChangeViewModelScoreList(final MutableLiveData<List<Score>> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
    }

    /**
     * Registration 0, getGameImageDetail: bit 1 reloads bannerImageView.
     */
    private boolean onChangeViewModelGameImageDetail(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
    }

    /**
     * Registration 6, getGameImageTop: bit 64 reloads logoImageView.
     */
    private boolean onChangeViewModelDailyTitle(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        }
    }

    /**
     * Registration 9, getMoreInfoText: bit 512 refreshes secondScoreTextView.
     */
    private boolean onChangeViewModelTermsText(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 512;
            }
            return true;
        }
    }

    /**
     * Registration 3, getMoreInfoTitle: bit 8 refreshes firstScoreTextView.
     */
    private boolean onChangeViewModelDailyScoreText(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
    }

    /**
     * Registration 7, getUserName: bit 128 refreshes interviewTextView.
     */
    private boolean onChangeViewModelAllTimeTitle(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 128;
            }
            return true;
        }
    }

    /**
     * Registration 1, getTopScores: bit 2 refreshes the interviewLayout list.
     */
    private boolean onChangeViewModelLeaderboardList(final MutableLiveData<List<Score>> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
    }

    /**
     * Registration 2, getUserTopScore: bit 4 refreshes titleTextView2.
     */
    private boolean onChangeViewModelHeaderText(final MutableLiveData<String> viewFieldBinding, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        boolean variableSet = true;
        // 8 is the model's variable id, the same one setModel announces through
        // notifyPropertyChanged; other ids return false.
        if (8 == variableId) {
            setModel((ButtonGameScoreViewModel) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable final ButtonGameScoreViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            dirtyFlags |= 2048;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Replaces all bits with 4096 alone. Every mask includes 4096, so this still refreshes every
     * view and also reattaches the click listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, @Nullable final View callbackArg_0) {
        boolean viewModelNullCheck;
        switch (sourceId) {
            case 1:
                // The view model is used through its Navigator type, and back navigation is
                // Navigator's navigateBack.
                Navigator navigator = mModel;
                viewModelNullCheck = navigator != null;
                if (!viewModelNullCheck) {
                    return;
                }
                navigator.navigateBack();
                break;

            case 2:
                ButtonGameScoreViewModel viewModel = mModel;
                viewModelNullCheck = viewModel != null;
                if (!viewModelNullCheck) {
                    return;
                }
                viewModel.updateNewGameVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagSnapshot;
        // Snapshot and reset happen together under the lock. A change that arrives during the pass
        // sets a new bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlagSnapshot = dirtyFlags;
            dirtyFlags = 0;
        }
        // The model is read once, so every source in this pass comes from the same model.
        @Nullable ButtonGameScoreViewModel viewModel = mModel;
        // Values start as null, so a source that is not dirty is neither read nor written in this
        // pass.
        String viewModelGetHeaderTextViewFieldGetValue = null;
        String viewModelGetGameImageDetailViewFieldGetValue = null;
        List<Score> viewModelGetTopScoresViewFieldGetValue = null;
        String viewModelGetUserTopScoreViewFieldGetValue = null;
        String viewModelGetMoreInfoTitleViewFieldGetValue = null;
        List<Score> viewModelGetGlobalTopScoresViewFieldGetValue = null;
        List<Score> viewModelGetFriendsTopScoresViewFieldGetValue = null;
        String viewModelGetGameImageTopViewFieldGetValue = null;
        String viewModelGetUserNameViewFieldGetValue = null;
        String viewModelGetDaysLeftViewFieldGetValue = null;
        String viewModelGetMoreInfoTextViewFieldGetValue = null;
        LiveData<String> viewModelGetGameImageDetail;
        LiveData<List<Score>> viewModelGetTopScores;
        LiveData<String> viewModelGetUserTopScore;
        LiveData<String> viewModelGetMoreInfoTitle;
        LiveData<List<Score>> viewModelGetGlobalTopScores;
        LiveData<List<Score>> viewModelGetFriendsTopScores;
        LiveData<String> viewModelGetGameImageTop;
        LiveData<String> viewModelGetUserName;
        LiveData<String> viewModelGetDaysLeft;
        LiveData<String> viewModelGetMoreInfoText;
        LiveData<String> viewModelGetUserRank;
        // 8191 tests all thirteen bits; with none set, no source is read.
        if ((dirtyFlagSnapshot & 8191) != 0) {
            // A source is re-read when its own bit, the model bit or the full-pass bit is set:
            // 6145 is 4096 + 2048 + 1.
            if ((dirtyFlagSnapshot & 6145) != 0) {
                viewModelGetGameImageDetail = null;
                if (viewModel != null) {
                    viewModelGetGameImageDetail = viewModel.getGameImageDetail();
                }
                // Registering at index 0 replaces the LiveData observed in that slot and drops the
                // old one, so later changes arrive as onFieldChange(0, ...). Null only stops
                // observing.
                updateLiveDataRegistration(0, viewModelGetGameImageDetail);
                if (viewModelGetGameImageDetail != null) {
                    // A LiveData that holds no value yet gives null, which is then passed to the
                    // view as is.
                    viewModelGetGameImageDetailViewFieldGetValue = viewModelGetGameImageDetail.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6146) != 0) {
                viewModelGetTopScores = null;
                if (viewModel != null) {
                    viewModelGetTopScores = viewModel.getTopScores();
                }
                updateLiveDataRegistration(1, viewModelGetTopScores);
                if (viewModelGetTopScores != null) {
                    viewModelGetTopScoresViewFieldGetValue = viewModelGetTopScores.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6148) != 0) {
                viewModelGetUserTopScore = null;
                if (viewModel != null) {
                    viewModelGetUserTopScore = viewModel.getUserTopScore();
                }
                updateLiveDataRegistration(2, viewModelGetUserTopScore);
                if (viewModelGetUserTopScore != null) {
                    viewModelGetUserTopScoreViewFieldGetValue = viewModelGetUserTopScore.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6152) != 0) {
                viewModelGetMoreInfoTitle = null;
                if (viewModel != null) {
                    viewModelGetMoreInfoTitle = viewModel.getMoreInfoTitle();
                }
                updateLiveDataRegistration(3, viewModelGetMoreInfoTitle);
                if (viewModelGetMoreInfoTitle != null) {
                    viewModelGetMoreInfoTitleViewFieldGetValue = viewModelGetMoreInfoTitle.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6160) != 0) {
                viewModelGetGlobalTopScores = null;
                if (viewModel != null) {
                    viewModelGetGlobalTopScores = viewModel.getGlobalTopScores();
                }
                updateLiveDataRegistration(4, viewModelGetGlobalTopScores);
                if (viewModelGetGlobalTopScores != null) {
                    viewModelGetGlobalTopScoresViewFieldGetValue = viewModelGetGlobalTopScores.getValue();
                }
            }
            // 6176 is 4096 + 2048 + 32, the friends top scores source.
            if ((dirtyFlagSnapshot & 6176) != 0) {
                viewModelGetFriendsTopScores = null;
                if (viewModel != null) {
                    viewModelGetFriendsTopScores = viewModel.getFriendsTopScores();
                }
                updateLiveDataRegistration(5, viewModelGetFriendsTopScores);
                if (viewModelGetFriendsTopScores != null) {
                    viewModelGetFriendsTopScoresViewFieldGetValue = viewModelGetFriendsTopScores.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6208) != 0) {
                viewModelGetGameImageTop = null;
                if (viewModel != null) {
                    viewModelGetGameImageTop = viewModel.getGameImageTop();
                }
                updateLiveDataRegistration(6, viewModelGetGameImageTop);
                if (viewModelGetGameImageTop != null) {
                    viewModelGetGameImageTopViewFieldGetValue = viewModelGetGameImageTop.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6272) != 0) {
                viewModelGetUserName = null;
                if (viewModel != null) {
                    viewModelGetUserName = viewModel.getUserName();
                }
                updateLiveDataRegistration(7, viewModelGetUserName);
                if (viewModelGetUserName != null) {
                    viewModelGetUserNameViewFieldGetValue = viewModelGetUserName.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6400) != 0) {
                viewModelGetDaysLeft = null;
                if (viewModel != null) {
                    viewModelGetDaysLeft = viewModel.getDaysLeft();
                }
                updateLiveDataRegistration(8, viewModelGetDaysLeft);
                if (viewModelGetDaysLeft != null) {
                    viewModelGetDaysLeftViewFieldGetValue = viewModelGetDaysLeft.getValue();
                }
            }
            if ((dirtyFlagSnapshot & 6656) != 0) {
                viewModelGetMoreInfoText = null;
                if (viewModel != null) {
                    viewModelGetMoreInfoText = viewModel.getMoreInfoText();
                }
                updateLiveDataRegistration(9, viewModelGetMoreInfoText);
                if (viewModelGetMoreInfoText != null) {
                    viewModelGetMoreInfoTextViewFieldGetValue = viewModelGetMoreInfoText.getValue();
                }
            }
            // 7168 is 4096 + 2048 + 1024; the rank value is carried in the header-text local and
            // written to titleTextView below.
            if ((dirtyFlagSnapshot & 7168) != 0) {
                viewModelGetUserRank = null;
                if (viewModel != null) {
                    viewModelGetUserRank = viewModel.getUserRank();
                }
                updateLiveDataRegistration(10, viewModelGetUserRank);
                if (viewModelGetUserRank != null) {
                    viewModelGetHeaderTextViewFieldGetValue = viewModelGetUserRank.getValue();
                }
            }
        }

        // View writes come after all reads, each gated by the same mask as its read, so a pass
        // only touches views whose data changed.
        if ((dirtyFlagSnapshot & 7168) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, viewModelGetHeaderTextViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6208) != 0) {
            ImageViewBindingKt.loadImageWithRadius(this.logoImageView, viewModelGetGameImageTopViewFieldGetValue, 0.0F);
        }
        // Only the full-pass bit attaches the listeners. A new model alone does not need this,
        // because the listeners look up mModel on each click.
        if ((dirtyFlagSnapshot & 4096) != 0) {
            this.infoButton.setOnClickListener(this.onNavigateBackClickListener);
            this.partnerButton.setOnClickListener(this.onSecondaryClickListener);
        }
        if ((dirtyFlagSnapshot & 6272) != 0) {
            TextViewBindingAdapter.setText(this.interviewTextView, viewModelGetUserNameViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6400) != 0) {
            TextViewBindingAdapter.setText(this.careerTipsTextView, viewModelGetDaysLeftViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6145) != 0) {
            ImageViewBindingKt.loadImageWithRadius(this.bannerImageView, viewModelGetGameImageDetailViewFieldGetValue, 0.0F);
        }
        if ((dirtyFlagSnapshot & 6152) != 0) {
            TextViewBindingAdapter.setText(this.firstScoreTextView, viewModelGetMoreInfoTitleViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6656) != 0) {
            TextViewBindingAdapter.setText(this.secondScoreTextView, viewModelGetMoreInfoTextViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6148) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView2, viewModelGetUserTopScoreViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6146) != 0) {
            // Each score list is handed whole to ListBindingAdapter.setItems with its container
            // layout.
            ListBindingAdapter.setItems(this.interviewLayout, viewModelGetTopScoresViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6160) != 0) {
            ListBindingAdapter.setItems(this.careerTipsLayout, viewModelGetGlobalTopScoresViewFieldGetValue);
        }
        if ((dirtyFlagSnapshot & 6176) != 0) {
            ListBindingAdapter.setItems(this.recruitLayout, viewModelGetFriendsTopScoresViewFieldGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any change until the next executeBindings clears the flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration, so case n must call the
        // handler that sets source n's bit; for example case 1 is getTopScores, bit 2.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelGameImageDetail((MutableLiveData) observable, fieldId);

            case 1:
                return onChangeViewModelLeaderboardList((MutableLiveData) observable, fieldId);

            case 2:
                return onChangeViewModelHeaderText((MutableLiveData) observable, fieldId);

            case 3:
                return onChangeViewModelDailyScoreText((MutableLiveData) observable, fieldId);

            case 4:
                return onChangeViewModelPrizeList((MutableLiveData) observable, fieldId);

            case 5:
                return onChangeViewModelScoreList((MutableLiveData) observable, fieldId);

            case 6:
                return onChangeViewModelDailyTitle((MutableLiveData) observable, fieldId);

            case 7:
                return onChangeViewModelAllTimeTitle((MutableLiveData) observable, fieldId);

            case 8:
                return onChangeViewModelTopScoreText((MutableLiveData) observable, fieldId);

            case 9:
                return onChangeViewModelTermsText((MutableLiveData) observable, fieldId);

            case 10:
                return onChangeViewModelPrizesText((MutableLiveData) observable, fieldId);

            // An index with no registration asks for no rebind.
            default:
        }
        return false;
    }

    private ButtonGameScoreFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] includes) {
        // 11 is the number of observable slots, indices 0 to 10, matching the registrations and
        // the onFieldChange cases. The view arguments fill DetailBinding's fields in its parameter
        // order, not slot order; for example slot 22 comes first.
        super(bindingComponent, view, 11, (ImageView) includes[22], (TextView) includes[6], (TextView) includes[23], (GameScoreLayout) includes[21], (CardView) includes[15], (ImageView) includes[3], (ImageButton) includes[2], (ImageView) includes[19], (TextView) includes[5], (TextView) includes[20], (GameScoreLayout) includes[18], (CardView) includes[14], (TextView) includes[1], (LinearLayout) includes[34], (LinearLayout) includes[25], (LinearLayout) includes[17], (ImageButton) includes[7], (CardView) includes[24], (CardView) includes[33], (LinearLayout) includes[32], (ConstraintLayout) includes[16], (TextView) includes[35], (ConstraintLayout) includes[30], (LinearLayout) includes[10], (TextView) includes[31], (ConstraintLayout) includes[28], (LinearLayout) includes[9], (TextView) includes[29], (ConstraintLayout) includes[26], (LinearLayout) includes[8], (TextView) includes[27]);
        // All bits are set until invalidateAll below narrows them to 4096.
        dirtyFlags = -1;
        // Clears the tag that let mapBindings find each bound view; the cleared views are exactly
        // slots 0 to 13.
        titleTextView.setTag(null);
        logoImageView.setTag(null);
        infoButton.setTag(null);
        interviewTextView.setTag(null);
        careerTipsTextView.setTag(null);
        // This layout's root is a ScrollView kept in its own field; slot 0 holds the root.
        scrollView = (ScrollView) includes[0];
        scrollView.setTag(null);
        bannerImageView = (ImageView) includes[11];
        bannerImageView.setTag(null);
        firstScoreTextView = (TextView) includes[12];
        firstScoreTextView.setTag(null);
        secondScoreTextView = (TextView) includes[13];
        secondScoreTextView.setTag(null);
        titleTextView2 = (TextView) includes[4];
        titleTextView2.setTag(null);
        partnerButton.setTag(null);
        interviewLayout.setTag(null);
        careerTipsLayout.setTag(null);
        recruitLayout.setTag(null);
        // Links the root view to this binding so DataBindingUtil can find the binding from the
        // view.
        setRootTag(view);
        // Created before invalidateAll schedules the first pass, which is the pass that attaches
        // them.
        this.onNavigateBackClickListener = new ClickHandler(this, 1);
        this.onSecondaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    static {
        // Slots 14 to 35 are views this class only passes on to DetailBinding; executeBindings
        // writes to none of them.
        VIEW_ID_INDICES = new SparseIntArray();
        // The layout has no included layouts, so none are mapped.
        INCLUDES = null;
        VIEW_ID_INDICES.put(R.id.daysLeftContainer, 14);
        VIEW_ID_INDICES.put(R.id.bannerCardView, 15);
        VIEW_ID_INDICES.put(R.id.scoresContainerView, 16);
        VIEW_ID_INDICES.put(R.id.myTopScoreView, 17);
        VIEW_ID_INDICES.put(R.id.dailyScoreView, 18);
        VIEW_ID_INDICES.put(R.id.dailyScoreImageView, 19);
        VIEW_ID_INDICES.put(R.id.dailyScoreTitleView, 20);
        VIEW_ID_INDICES.put(R.id.allTimeScoreView, 21);
        VIEW_ID_INDICES.put(R.id.allTimeScoreImageView, 22);
        VIEW_ID_INDICES.put(R.id.allTimeScoreTitleView, 23);
        VIEW_ID_INDICES.put(R.id.playButtonCardView, 24);
        VIEW_ID_INDICES.put(R.id.leaderboardHeader, 25);
        VIEW_ID_INDICES.put(R.id.topFriendsContainer, 26);
        VIEW_ID_INDICES.put(R.id.topFriendsTitleView, 27);
        VIEW_ID_INDICES.put(R.id.topDailyContainer, 28);
        VIEW_ID_INDICES.put(R.id.topDailyTitleView, 29);
        VIEW_ID_INDICES.put(R.id.topAllTimeContainer, 30);
        VIEW_ID_INDICES.put(R.id.topAllTimeTitleView, 31);
        VIEW_ID_INDICES.put(R.id.prizesHeader, 32);
        VIEW_ID_INDICES.put(R.id.prizesContainer, 33);
        VIEW_ID_INDICES.put(R.id.howToPlayHeader, 34);
        VIEW_ID_INDICES.put(R.id.termsButton, 35);
    }
}
