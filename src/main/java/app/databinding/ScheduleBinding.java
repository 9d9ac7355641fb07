/*
 * Keeps final references to nine views of a schedule layout, among them a RecyclerView and four
 * TextViews. It also holds two nullable inputs, a LinkSelectListener and a DashboardViewModel,
 * which subclasses supply through setSlot and setSchedule. The constructor only forwards the
 * binding component, root and local field count to ViewDataBinding and stores the chosen view
 * arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LinkSelectListener;
import com.raldalix.support.customviews.IconTextButton;
import dashboard.DashboardViewModel;

public abstract class ScheduleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final ConstraintLayout scheduleLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView venueText;

  /**
   * Both protected inputs start null and are meant to be supplied through the setters declared
   * below.
   */
  protected LinkSelectListener slot;

  protected DashboardViewModel schedule;

  /**
   * Views are chosen by argument position: iconView takes the ImageView passed as deleteButton,
   * itemList takes the RecyclerView passed as guidelineTop, and venueText takes the topText
   * TextView rather than the IconTextButton argument named venueText.
   */
  protected ScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView backButton, ImageView closeButton, ImageView deleteButton,
      LinearLayout footerIcon, LinearLayout guidelineEnd, ConstraintLayout guidelineStart,
      RecyclerView guidelineTop, TextView guidelineBottom, ConstraintLayout makeAvailableButton,
      ImageButton deleteMultijumpButton, ImageView deleteSelectedButton, LinearLayout middleButtons,
      Guideline topSection, Guideline bottomSection, Guideline availabilityText,
      ImageView presentText, IconTextButton venueText, IconTextButton subjectText,
      ConstraintLayout availabilityIcon, TextView endDateText, LinearLayout startDateText,
      IconTextButton venueButton, ImageView availabilityButton, TextView presentSelectedButton,
      TextView bottomText, TextView topText, CardView bottomSection2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = deleteButton;
    this.startLayout = footerIcon;
    this.endLayout = guidelineEnd;
    this.scheduleLayout = guidelineStart;
    this.itemList = guidelineTop;
    this.titleText = guidelineBottom;
    this.closeText = presentSelectedButton;
    this.timeText = bottomText;
    // The remaining arguments, including all Guidelines and IconTextButtons, are not stored in any
    // field.
    this.venueText = topText;
  }

  /**
   * Accepts null; what the listener is used for is defined by the implementing subclass.
   */
  public abstract void setSlot(@Nullable LinkSelectListener slot);

  /**
   * Accepts null, independent of setSlot; its effect is defined by the implementing subclass.
   */
  public abstract void setSchedule(@Nullable DashboardViewModel schedule);
}
