/*
 * Binds the tasks/exams/missed tab bar of a score card to ScoreCardViewModel. The view model's
 * selected-tab LiveData decides which of the three tab labels is highlighted, and tapping a label
 * asks the view model to select that tab. Changes are recorded as bits in dirtyFlags: 1 for the
 * observed LiveData, 2 for a new view model and 4 for a full rebind. setViewModel, invalidateAll
 * and the LiveData callback set these bits, and executeBindings later reads and clears them to
 * repaint. The click listeners are attached only on a full rebind, which the constructor requests
 * through invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raldalix.freehour.R;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import callback.ClickHandler;
import scores.ScoreCardViewModel;
import scores.TabType;

public class FragmentTrackingBinding extends ScoreCardBinding implements ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final View.OnClickListener examsClickListener;
    @NonNull
    private final View.OnClickListener missedClickListener;
    private long dirtyFlags;
    @NonNull
    private final View.OnClickListener tasksClickListener;

    static {
        sIncludes = null;
        // Views that only have an id, mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 4);
        sViewsWithIds.put(R.id.tabsCardView, 5);
        sViewsWithIds.put(R.id.tabsLinearLayout, 6);
        sViewsWithIds.put(R.id.container, 7);
    }

    public FragmentTrackingBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Eight views are collected: the four ids listed above take slots 4 to 7, and slots 0 to 3
        // are the tagged views that the constructor later untags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentTrackingBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 holds the selected-tab LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 1, (FrameLayout) bindings[7], (TextView) bindings[2], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[4], (TextView) bindings[3], (CardView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[1]);
        dirtyFlags = -1;
        // These views were found by their layout binding tags, which are cleared once found.
        examsView.setTag(null);
        headerLayout.setTag(null);
        missedView.setTag(null);
        tasksView.setTag(null);
        setRootTag(root);
        // Each handler carries the number that onClick switches on: 1 for tasks, 2 for exams, 3
        // for missed.
        examsClickListener = new ClickHandler(this, 2);
        missedClickListener = new ClickHandler(this, 3);
        tasksClickListener = new ClickHandler(this, 1);
        // Replaces the initial -1 with the full-rebind bit and requests the first pass, which also
        // installs the click listeners.
        invalidateAll();
    }

    /**
     * Called for observed slot 0. Field id 0 means the LiveData value changed, which marks bit 1
     * so the tab colors are recomputed; other field ids are reported as unhandled.
     */
    private boolean onStatusChanged(androidx.lifecycle.MutableLiveData<TabType> status, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 8 is the id of the viewModel variable, the same id setViewModel reports through
        // notifyPropertyChanged. Other ids are declined so the caller can tell the variable was
        // not set.
        if (8 != variableId) {
            return false;
        }
        setViewModel((ScoreCardViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ScoreCardViewModel viewModel) {
        // The field is written before the dirty bit and the rebind request, so the scheduled pass
        // reads the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    // Leaves only the bit that forces a full rebind, then schedules it
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean viewModelNull = false;
        // With no view model the tap does nothing; otherwise the view model is asked to select the
        // tab matching the handler's number.
        switch (sourceId) {
            case 1:
                viewModelNull = this.viewModel != null;
                if (viewModelNull) {
                    this.viewModel.selectTab(TabType.TASKS);
                    break;
                }
                break;
            case 2:
                viewModelNull = this.viewModel != null;
                if (viewModelNull) {
                    this.viewModel.selectTab(TabType.EXAMS);
                    break;
                }
                break;
            case 3:
                viewModelNull = this.viewModel != null;
                if (viewModelNull) {
                    this.viewModel.selectTab(TabType.MISSED);
                    break;
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int tasksTextColor;
        int examsColor;
        int examsTextColor;
        int missedTextColor;
        int missedColor;
        int tasksColor;
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets new bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScoreCardViewModel viewModel = this.viewModel;
        long j;
        // Any of bits 1, 2 or 4 means the tab colors must be recomputed.
        if ((dirtyFlags & 7) != 0) {
            TabType status;
            boolean statusTasks;
            boolean statusMissed;
            boolean statusExams;
            LiveData<TabType> liveData = null;
            if (viewModel != null) {
                liveData = viewModel.getSelectedTab();
            }
            // Registering slot 0 again on each pass moves the observation to the current view
            // model's LiveData, or drops it when there is none.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                status = liveData.getValue();
            } else {
                status = null;
            }
            // With no view model or no value the status is null, so none of the three tabs counts
            // as selected.
            if (status == TabType.TASKS) {
                statusTasks = true;
            } else {
                statusTasks = false;
            }
            if (status == TabType.MISSED) {
                statusMissed = true;
            } else {
                statusMissed = false;
            }
            if (status == TabType.EXAMS) {
                statusExams = true;
            } else {
                statusExams = false;
            }
            if ((dirtyFlags & 7) != 0) {
                if (statusTasks) {
                    dirtyFlags |= 1024;
                    j = 4096;
                } else {
                    dirtyFlags |= 512;
                    j = 2048;
                }
                dirtyFlags |= j;
            }
            if ((dirtyFlags & 7) != 0) {
                if (statusMissed) {
                    dirtyFlags |= 16;
                    j = 256;
                } else {
                    dirtyFlags |= 8;
                    j = 128;
                }
                dirtyFlags |= j;
            }
            if ((dirtyFlags & 7) != 0) {
                if (statusExams) {
                    dirtyFlags |= 64;
                    j = 16384;
                } else {
                    dirtyFlags |= 32;
                    j = 8192;
                }
                dirtyFlags |= j;
            }
            // The selected tab gets colorPrimary behind white text, and the others get mono1
            // behind mono7 text. For example, with status EXAMS the exams label gets colorPrimary
            // and white, while tasks and missed get mono1 and mono7.
            TextView view = this.tasksView;
            int n;
            if (statusTasks) {
                n = getColorFromResource(view, R.color.colorPrimary);
            } else {
                n = getColorFromResource(view, R.color.mono1);
            }
            tasksTextColor = n;
            view = this.tasksView;
            if (statusTasks) {
                n = getColorFromResource(view, R.color.white);
            } else {
                n = getColorFromResource(view, R.color.mono7);
            }
            tasksColor = n;
            view = this.missedView;
            if (statusMissed) {
                n = getColorFromResource(view, R.color.white);
            } else {
                n = getColorFromResource(view, R.color.mono7);
            }
            missedColor = n;
            view = this.missedView;
            if (statusMissed) {
                n = getColorFromResource(view, R.color.colorPrimary);
            } else {
                n = getColorFromResource(view, R.color.mono1);
            }
            missedTextColor = n;
            view = this.examsView;
            if (statusExams) {
                n = getColorFromResource(view, R.color.white);
            } else {
                n = getColorFromResource(view, R.color.mono7);
            }
            examsTextColor = n;
            view = this.examsView;
            if (statusExams) {
                n = getColorFromResource(view, R.color.colorPrimary);
            } else {
                n = getColorFromResource(view, R.color.mono1);
            }
            examsColor = n;
        } else {
            // These zeros are never applied, because the setters below run only under the same
            // mask.
            examsColor = 0;
            examsTextColor = 0;
            missedTextColor = 0;
            missedColor = 0;
            tasksColor = 0;
            tasksTextColor = 0;
        }
        // Only invalidateAll sets bit 4, so the listeners are attached on a full rebind and not on
        // each tab change.
        if ((dirtyFlags & 4) != 0) {
            this.examsView.setOnClickListener(this.examsClickListener);
            this.missedView.setOnClickListener(this.missedClickListener);
            this.tasksView.setOnClickListener(this.tasksClickListener);
        }
        if ((dirtyFlags & 7) != 0) {
            ViewBindingAdapter.setBackground(this.examsView, Converters.convertColorToDrawable(examsColor));
            this.examsView.setTextColor(examsTextColor);
            ViewBindingAdapter.setBackground(this.missedView, Converters.convertColorToDrawable(missedTextColor));
            this.missedView.setTextColor(missedColor);
            ViewBindingAdapter.setBackground(this.tasksView, Converters.convertColorToDrawable(tasksTextColor));
            this.tasksView.setTextColor(tasksColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial full-rebind bit, means a pass is still due.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the selected-tab LiveData, is observed; changes reported for other slots
        // are declined.
        if (localFieldId != 0) {
            return false;
        }
        return onStatusChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
}
