/*
 * Data binding for the task detail layout. The static table gives twenty views with ids slots 1 to
 * 20, mapBindings fills 21 slots with the root in slot 0, and the constructor hands them to
 * TaskDetailBaseBinding's view fields. Its one variable, the activity, is accepted by setActivity
 * without being kept. So executeBindings has nothing to write and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.R;
import com.raldalix.freehour.tasks.TaskDetailActivity;

public class ActivityTaskDetailBinding extends TaskDetailBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.headerView, 1);
    sViewsWithIds.put(R.id.infoContainer, 2);
    sViewsWithIds.put(R.id.bellIcon, 3);
    sViewsWithIds.put(R.id.titleView, 4);
    sViewsWithIds.put(R.id.closeButton, 5);
    sViewsWithIds.put(R.id.informationRecyclerView, 6);
    sViewsWithIds.put(R.id.infoTitle, 7);
    sViewsWithIds.put(R.id.descriptionContainer, 8);
    sViewsWithIds.put(R.id.descriptionView, 9);
    sViewsWithIds.put(R.id.completeContainer, 10);
    sViewsWithIds.put(R.id.deleteContainer, 11);
    sViewsWithIds.put(R.id.editContainer, 12);
    sViewsWithIds.put(R.id.sendContainer, 13);
    sViewsWithIds.put(R.id.planeView, 14);
    sViewsWithIds.put(R.id.sendTitle, 15);
    sViewsWithIds.put(R.id.sendView, 16);
    sViewsWithIds.put(R.id.fromContainer, 17);
    sViewsWithIds.put(R.id.profileImageView, 18);
    sViewsWithIds.put(R.id.nameView, 19);
    sViewsWithIds.put(R.id.subtitleView, 20);
  }
  private long mDirtyFlags = -1L;

  public ActivityTaskDetailBinding(DataBindingComponent bindingComponent, View root) {
    // 21 covers the root plus the highest slot in the table, 20; a new id in the table needs this
    // count raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityTaskDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type in the layout, or construction fails with
    // ClassCastException. The arguments follow the base class's parameter order, not slot order;
    // for example slot 10 comes third.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageButton) bindings[5]
      , (com.raldalix.support.customviews.IconTextButton) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.raldalix.support.customviews.IconTextButton) bindings[11]
      , (androidx.cardview.widget.CardView) bindings[8]
      , (android.widget.TextView) bindings[9]
      , (com.raldalix.support.customviews.IconTextButton) bindings[12]
      , (android.widget.RelativeLayout) bindings[17]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.TextView) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (android.widget.TextView) bindings[19]
      , (android.widget.ImageView) bindings[14]
      , (com.raldalix.support.RoundedImageView) bindings[18]
      , (android.widget.RelativeLayout) bindings[13]
      , (android.widget.TextView) bindings[15]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[4]
      );
    // Clears the tag mapBindings read from the root, then links the root view back to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts with a pass pending so hasPendingBindings is true until the first executeBindings.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // 1 is the only variable id known here; other ids return false.
    if (1 == variableId) {
      setActivity((TaskDetailActivity) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view takes a value from a variable, so the pass only marks the binding clean.
        mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base was given 0 observable fields, so no index ever reaches here with a change to act
    // on.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  public void setActivity(TaskDetailActivity Activity) {
  }
}
