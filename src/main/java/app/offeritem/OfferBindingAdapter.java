package app.offeritem;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.raldalix.data.models.OfferItem;
import com.raldalix.support.customviews.offerItem.OfferItemView;

import app.listeners.OfferClickListener;
import imageloading.ImageLoadOptions;

/**
 * Binding adapter of an offer item view.
 */
public final class OfferBindingAdapter {
    private OfferBindingAdapter() {
    }

    // Shows the offer (its picture, else its drawable) in the view; a tap passes the offer to the listener
    public static void bind(OfferItemView view, @Nullable OfferItem offer, @Nullable OfferClickListener listener) {
        view.setTitle(offer != null ? offer.getTitle() : null);
        view.setSubtitle(offer != null ? offer.getSubtitle() : null);
        view.setStatus(offer != null ? offer.getActionCta() : null);
        if (offer != null && offer.getImageUrl() != null) {
            Glide.with(view).load(offer.getImageUrl()).apply(ImageLoadOptions.defaultOptions()).into(view.getImageView());
        } else if (offer != null && offer.getImageDrawable() != null) {
            Glide.with(view).load(offer.getImageDrawable()).apply(ImageLoadOptions.defaultOptions()).into(view.getImageView());
        } else {
            Glide.with(view).clear(view.getImageView());
        }
        view.setOnClickListener(offer != null && listener != null ? v -> listener.onOfferClick(offer) : null);
    }
}
