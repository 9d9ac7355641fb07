/*
 * Holds final references to ten views of an event layout and a nullable ButtonGameViewModel that a
 * subclass receives through setEvent. The constructor passes the binding component, root view and
 * local field count to ViewDataBinding, then copies ten of its many view arguments into the public
 * fields, picked by position in the argument list.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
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

import app.buttongame.ButtonGameViewModel;

public abstract class EventBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView detail2Text;

  @NonNull
  public final Button confirmButton;

  /**
   * Starts null until a subclass stores an event, which setEvent declares as the way to supply
   * one.
   */
  protected ButtonGameViewModel eventHolder;

  /**
   * Fields are taken by argument position, not by matching names: titleText gets the author
   * argument, topDivider gets the titleText argument, detail2Text gets middleSpacer, and
   * confirmButton gets the wager Button.
   */
  protected EventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView endDate, TextView author, TextView startDate, View titleText, Guideline topDivider,
      LinearLayout menuButton, ImageButton footerLayout, TextView locationText,
      ConstraintLayout shareButton, CardView bottomDivider, ImageView deleteButton,
      ImageButton buttonRow, View topText, View confirmButton, ImageButton headerIcon,
      TextView bottomText, TextView gameLayout, TextView detailText, TextView title,
      ImageView subtitleText, TextView middleSpacer, TextView point,
      LinearLayout bottomSpacer, Button wager, View topSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = author;
    this.topDivider = titleText;
    this.menuButton = footerLayout;
    this.locationText = locationText;
    this.shareButton = buttonRow;
    this.bottomDivider = topText;
    this.deleteButton = headerIcon;
    this.detailText = detailText;
    this.detail2Text = middleSpacer;
    this.confirmButton = wager;
  }

  /**
   * Accepts null, so a caller can pass no event; what is done with the value is left to the
   * implementing subclass.
   */
  public abstract void setEvent(@Nullable ButtonGameViewModel eventHolder);
}
