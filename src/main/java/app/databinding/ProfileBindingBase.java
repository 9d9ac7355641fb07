/*
 * Holds typed references to the views of a profile screen layout for Android data binding, plus a
 * slot for the ProfileViewModel that concrete subclasses fill in. A subclass passes the inflated
 * views to the constructor, which forwards the binding component, root view and local field count
 * to ViewDataBinding. The constructor keeps a subset of the views as final public fields that
 * callers read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileViewModel;

import com.raldalix.support.customviews.IconTextButton;

public abstract class ProfileBindingBase extends ViewDataBinding {

	/**
	 * Starts as null and can be reached only from this package or subclasses.
	 */
	protected ProfileViewModel viewModel;

	/**
	 * Implementations must accept null, as the annotation allows.
	 */
	public abstract void setViewModel(@Nullable ProfileViewModel vm);
    public final Button saveButton;
  @NonNull
    public final SwitchCompat toggleSwitch;
  @NonNull
    public final IconTextButton genderButton;
  @NonNull
    public final IconTextButton schoolButton;
  @NonNull
    public final IconTextButton areaOfStudyButton;
  @NonNull
    public final EditText nameEditText;
  @NonNull
    public final LinearLayout detailsLayout;
  @NonNull
    public final ImageView userImageView;

  /**
   * Each view field is final, so this is the only place it can be set.
   */
  protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, ImageView cameraIconView, ImageButton closeButton,
      SwitchCompat toggleSwitch, IconTextButton genderButton, IconTextButton schoolButton,
      IconTextButton areaOfStudyButton, ImageView genderChevronView, ImageView genderImageView,
      TextView genderTextView, TextView genderTitle, ConstraintLayout genderView,
      ConstraintLayout headerView, Button actionButton, EditText nameEditText,
      LinearLayout detailsLayout, LinearLayoutCompat toggleButton, CardView userImageCardView,
      ImageView userImageView) {
    // Java requires this call to come before the field assignments below.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.toggleSwitch = toggleSwitch;
    this.genderButton = genderButton;
    this.schoolButton = schoolButton;
    this.areaOfStudyButton = areaOfStudyButton;
    this.nameEditText = nameEditText;
    this.detailsLayout = detailsLayout;
    this.userImageView = userImageView;
  }
}
