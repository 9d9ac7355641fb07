/*
 * Binding base for a task detail screen. It receives header, description, sender, information list
 * and action button views but keeps only the root ConstraintLayout as a field. The screen's
 * TaskDetailActivity is handed in through the abstract setActivity, which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.tasks.TaskDetailActivity;
import com.raldalix.support.RoundedImageView;
import com.raldalix.support.customviews.IconTextButton;

public abstract class TaskDetailBaseBinding extends ViewDataBinding {
  /**
   * Taken from the fourth constructor argument rather than from _root. Any other view has to be
   * found through this layout.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  protected TaskDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bellIcon, ImageButton closeButton, IconTextButton completeButton,
      ConstraintLayout rootLayout, IconTextButton deleteButton, CardView descriptionContainer,
      TextView descriptionView, IconTextButton editButton, RelativeLayout fromContainer,
      ConstraintLayout headerView, LinearLayout infoContainer, TextView infoTitle,
      RecyclerView informationRecyclerView, TextView nameView, ImageView planeView,
      RoundedImageView profileImageView, RelativeLayout sendContainer, TextView sendTitle,
      ImageView sendView, TextView subtitleView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  /**
   * Gives the layout access to the activity; how the reference is held is left to the implementing
   * class.
   */
  public abstract void setActivity(TaskDetailActivity activity);
}
