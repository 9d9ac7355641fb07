/*
 * Feeds a RecyclerView with offer records, one image_text_cell per ParseObject in the given list.
 * onCreateViewHolder inflates the cell, and OfferViewHolder looks up its image, days label and
 * root view. onBindViewHolder then fills the image from the offer's outletIcon file, else its logo
 * file, writes the days left until expiryDate, and sends a tap anywhere on the cell to the
 * OnOfferClickListener given at construction. The list is stored by reference, so the item count
 * follows the caller's list.
 */
package com.raldalix.freehour.additionalfeatures.offers;

import imageloading.ImageLoadOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;
import com.raldalix.support.RoundedImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {

    private final List<ParseObject> offers;
    private final LayoutInflater mInflater;
    private final Context context;
    /**
     * Set to false in the only constructor, so every bound cell hides its days label.
     */
    private final Boolean showDays;
    OnOfferClickListener listener;

    public OffersAdapter(Context context, List<ParseObject> data, OnOfferClickListener listener) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.offers = data;
        this.showDays = false;
        this.listener = listener;
    }

    /**
     * Binds the offer at the holder's position: its image, the days left until expiry
     * and the click listener.
     */
    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        final ParseObject offer = offers.get(holder.getAdapterPosition());

        // Visibility is set on every bind because holders are recycled and may carry the state of
        // an earlier cell.
        if (!showDays) {
            holder.daysView.setVisibility(View.GONE);
        } else {
            holder.daysView.setVisibility(View.VISIBLE);
        }
        // The outlet icon wins over the logo, and the logo is used only when the icon is absent.
        if (offer.getParseFile("outletIcon") != null) {
            loadOutletImage(offer.getParseFile("outletIcon"), holder.offerImage);
        } else if (offer.getParseFile("logo") != null) {
            loadOutletImage(offer.getParseFile("logo"),holder.offerImage);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, and the null
            // drawable keeps the previous offer's image from showing.
            Glide.with(context).clear(holder.offerImage);
            holder.offerImage.setImageDrawable(null);
        }
        holder.offerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (offer.getDate("expiryDate")!=null) {
            Date dt = offer.getDate("expiryDate");
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(dt);
            long today = Calendar.getInstance().getTimeInMillis();
            // A negative difference means the expiry date has already passed.
            long diff = c.getTimeInMillis() - today;
            // toDays truncates toward zero: an expiry 2.5 days ahead (216,000,000 ms) shows 2, and
            // one 1.5 days past shows -1.
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            holder.daysView.setText(days+context.getString(R.string._capital_days));
        } else if (offer.getDate("date")!=null) {
            Date dt = offer.getDate("date");
        }

        // A new listener is set on each bind so that it captures this offer, and a recycled cell
        // reports the offer it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOfferClicked(offer);
            }
        });
    }

    /**
     * Loads the file by its URL with the shared default options, tied to the adapter's context.
     */
    public void loadOutletImage(ParseFile parseFile, ImageView mImageView) {
        Glide.with(context)
                .load(parseFile.getUrl())
                .apply(ImageLoadOptions.defaultOptions())
                .into(mImageView);
    }

    /**
     * Creates a new view holder from the image_text_cell layout.
     */
    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_text_cell, parent, false);

        return new OfferViewHolder(view);
    }

    /**
     * Returns the number of offers.
     */
    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * An interface used for when an offer is clicked on.
     */
    public interface OnOfferClickListener {
        /**
         * Called when an offer is clicked.
         * @param offer the given offer
         */
        void onOfferClicked(ParseObject offer);
    }

    /**
     * A view holder that has one image based on the given layout.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {
        /**
         * The only image in the holder.
         */
        public final RoundedImageView offerImage;
        /**
         * Label for the days until expiry, filled in by onBindViewHolder.
         */
        public final TextView daysView;
        /**
         * The whole cell, which takes the click listener.
         */
        public final View rootView;

        /**
         * Creates a view holder for the given view (image_text_cell)
         * @param itemView the given view
         */
        public OfferViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            offerImage = itemView.findViewById(R.id.offerImage);
            daysView = itemView.findViewById(R.id.daysView);
        }

        @Override
        public String toString() {
            return super.toString() ;
        }
    }

}
