/*
 * Abstract data-binding holder for a detail screen with interview, career tips and recruit
 * sections, plus title, logo, info and partner controls. The constructor receives the inflated
 * layout's views by position and passes the binding component, root and local field count to
 * ViewDataBinding. It then keeps only the views that callers need as final fields. The score view
 * model lives in mModel and is supplied through the abstract setModel, which a concrete subclass
 * implements.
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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.buttongame.ButtonGameScoreViewModel;

import com.raldalix.support.GameScoreLayout;

public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;
  @NonNull
  public final ImageView logoImageView;
  @NonNull
  public final ImageButton infoButton;
  @NonNull
  public final TextView interviewTextView;
  @NonNull
  public final TextView careerTipsTextView;
  @NonNull
  public final ImageButton partnerButton;
  @NonNull
  public final CardView recruitCardView;
  @NonNull
  public final TextView recruitTextView;
  @NonNull
  public final LinearLayout interviewLayout;
  @NonNull
  public final LinearLayout careerTipsLayout;
  @NonNull
  public final LinearLayout recruitLayout;
  @Bindable
  protected ButtonGameScoreViewModel mModel;

  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView appLogoView, TextView titleTextView
      , TextView headerTextView, GameScoreLayout careersGame
      , CardView downloadCVCardView
      , ImageView logoImageView, ImageButton infoButton
      , ImageView searchIconView, TextView interviewTextView
      , TextView interviewHintTextView
      , GameScoreLayout interviewGame
      , CardView interviewCardView
      , TextView careerTipsTextView
      , LinearLayout interviewCardTextLayout
      , LinearLayout careerTipsCardTextLayout
      , LinearLayout recruitCardTextLayout, ImageButton partnerButton
      , CardView careerTipsCardView
      , CardView recruitCardView
      , LinearLayout careerTipsCardLayout
      , ConstraintLayout recruitPartnerCardLayout
      , TextView recruitTextView
      , ConstraintLayout recruitCVKeepMePostedLayout
      , LinearLayout interviewLayout
      , TextView interviewCardTextView
      , ConstraintLayout interview
      , LinearLayout careerTipsLayout
      , TextView careerTipsCardTextView
      , ConstraintLayout constraintLayout8
      , LinearLayout recruitLayout
      , TextView recruitCardTextView) {
    // Java requires the super call first. The base ViewDataBinding receives the binding component,
    // root view and count of locally observed fields before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.logoImageView = logoImageView;
    this.infoButton = infoButton;
    this.interviewTextView = interviewTextView;
    this.careerTipsTextView = careerTipsTextView;
    this.partnerButton = partnerButton;
    this.recruitCardView = recruitCardView;
    this.recruitTextView = recruitTextView;
    this.interviewLayout = interviewLayout;
    this.careerTipsLayout = careerTipsLayout;
    this.recruitLayout = recruitLayout;
  }
  /**
   * Accepts null, so a caller can clear the bound model as well as set one.
   */
  public abstract void setModel(@Nullable ButtonGameScoreViewModel Model);

}
