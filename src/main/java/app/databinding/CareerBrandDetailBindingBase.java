/*
 * Declares the abstract data-binding base for a career brand detail screen. Subclasses build it
 * with the inflated views and the binding plumbing, and it exposes six of those views as public
 * final fields for callers to read. Two protected view-model fields, a shared careers model and a
 * brand-specific detail model, are declared for subclasses, and no setter for either appears here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.careers.viewModels.CareerBrandDetailViewModel;
import com.raldalix.freehour.careers.viewModels.CareersSharedViewModel;

public abstract class CareerBrandDetailBindingBase extends ViewDataBinding {

	protected CareersSharedViewModel sharedViewModel;
	protected CareerBrandDetailViewModel brandViewModel;

  public final ImageButton closeButton;
  @NonNull
    public final ImageView brandLogoView;
  @NonNull
    public final TextView titleTextView;
  @NonNull
    public final ImageView headerImageView;
  @NonNull
    public final TextView descriptionTextView;
  @NonNull
    public final TextView actionTextView;

  /**
   * Of the twenty views passed in, only the close button, brand logo, title, header image,
   * description and action text are copied to fields. The layouts, cards, share and back buttons
   * and the other text views are accepted but not kept.
   */
  protected CareerBrandDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerLayout, ImageButton closeButton, ImageView brandLogoView,
      ImageButton shareButton, ImageButton backButton, CardView logoCard, TextView titleTextView,
      TextView subtitleTextView, TextView dateTextView, ImageView headerImageView,
      CardView actionCardView, TextView descriptionTextView, TextView footerTextView,
      ConstraintLayout contentLayout, ConstraintLayout footerLayout, CardView buttonCardView,
      TextView extraTextView, TextView labelTextView, TextView actionTextView) {
    // The binding component, root view and local field count go straight to ViewDataBinding before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.brandLogoView = brandLogoView;
    this.titleTextView = titleTextView;
    this.headerImageView = headerImageView;
    this.descriptionTextView = descriptionTextView;
    this.actionTextView = actionTextView;
  }
}
