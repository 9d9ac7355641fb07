package imageloading;

import com.bumptech.glide.request.RequestOptions;
import com.raldalix.freehour.R;

/**
 * Glide options shared by the screens that load pictures into their image views.
 */
public final class ImageLoadOptions {
    // Friend and profile placeholder avatar, also shown by the screens before the picture loads
    private static final int PROFILE_PLACEHOLDER = R.drawable.profile_placeholder;

    private ImageLoadOptions() {
    }

    // Fills the view, cropping the picture to it
    public static RequestOptions defaultOptions() {
        return new RequestOptions().centerCrop();
    }

    // As defaultOptions, with the placeholder avatar while loading and when the picture cannot be loaded
    public static RequestOptions profileImageOptions() {
        return defaultOptions().placeholder(PROFILE_PLACEHOLDER).error(PROFILE_PLACEHOLDER);
    }
}
