/*
 * Binds a settings layout to a nullable FriendsSettingsViewModel that a subclass receives through
 * setTimeViewModel. The constructor forwards the binding component, root view and local field
 * count to ViewDataBinding and fills five view fields from three of its arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import friends.FriendsSettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat soundSwitch;

  @NonNull
  public final SwitchCompat vibrateSwitch;

  /**
   * These are not separate views: each one aliases the switch in the field above it, so anything
   * done through soundTextView acts on soundSwitch.
   */
  @NonNull
  public final SwitchCompat soundTextView, vibrateTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected FriendsSettingsViewModel settings;

  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout footerIcon, ImageView headerLayout, RelativeLayout profileLayout,
      SwitchCompat backButton, TextView footerText, ImageView vibrateSwitch,
      RelativeLayout accountIcon, SwitchCompat logoutText, TextView currentLabel,
      ImageView bottomSpacer, ConstraintLayout middleSpacer, ConstraintLayout topSpacer,
      ConstraintLayout imageView2, ImageView location, ConstraintLayout accountBox,
      ImageView avatarView, ConstraintLayout slot, ImageView slot1, TextView slot2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.soundSwitch = backButton;
    this.vibrateSwitch = logoutText;
    this.soundTextView = backButton;
    this.vibrateTextView = logoutText;
    // Taken from middleSpacer, the second of three consecutive ConstraintLayout arguments.
    this.rootLayout = middleSpacer;
  }

  /**
   * The setter's name differs from the field it feeds, settings; it accepts null.
   */
  public abstract void setTimeViewModel(@Nullable FriendsSettingsViewModel settings);
}
