/*
 * Binding base for a video layout with images, text views and a YouTubePlayerView. It keeps six of
 * the passed views as public fields and leaves applying a SchoolMapViewModel to a subclass's
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import schoolmap.SchoolMapViewModel;

public abstract class VideoBaseBinding extends ViewDataBinding {
  protected SchoolMapViewModel mViewModel;

  public final LinearLayout containerLayout;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final TextView titleView;

  public final TextView descriptionView;

  public final YouTubePlayerView playerView;

  protected VideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, ImageView leftImage, ImageView containerLayout1,
      ImageView containerLayout2, ImageView leftImage1, ImageView rightImage, TextView titleView,
      TextView leftImage2, TextView containerLayout3, TextView descriptionView,
      TextView descriptionView2, YouTubePlayerView rightImage1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    // Fields are filled by argument position, not by name. leftImage takes the fifth view,
    // leftImage1, and playerView takes rightImage1. containerLayout1, containerLayout2,
    // leftImage2, containerLayout3 and descriptionView2 are not kept.
    this.leftImage = leftImage1;
    this.rightImage = rightImage;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.playerView = rightImage1;
  }

  public abstract void setViewModel(SchoolMapViewModel viewModel);
}
