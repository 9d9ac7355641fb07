/*
 * Shows a list of offer records stored as Parse objects as cards in a RecyclerView. Each card
 * shows the outlet name and icon, a description, an optional photo, an unseen badge and the whole
 * days left until expiry. onCreateViewHolder inflates one cell layout and the holder looks up its
 * child views once. onBindViewHolder then fills those cached views from the record at that
 * position and routes taps to the OffersAdapter click listener. The offer list can be swapped
 * through setOffers, and binding and item counting both read that same list.
 */
package com.raldalix.freehour.additionalfeatures.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;

import app.scheduling.AdvertManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
        private Context context;
        private List<ParseObject> offers;
        private OffersAdapter.OnOfferClickListener listener;

        public OfferAdapter(Context context, List<ParseObject> offers, Boolean showUpcoming, OffersAdapter.OnOfferClickListener listener) {
            this.context = context;
            this.offers = offers;
            this.listener = listener;
        }

        @Override
        public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the cell itself; the
            // parent is passed only so the layout params resolve.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offer_cell_item, parent, false);
            return new OfferViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OfferViewHolder holder, int position) {
            // Skips binding when the list is missing or shorter than the requested position, which
            // leaves the holder showing whatever it held before.
            if (offers == null || offers.size() <= position) return;
            final ParseObject offer = offers.get(position);
            // setClipToOutline exists only from API 21, so older devices draw the container
            // without clipping its children to its outline.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                holder.offerContainer.setClipToOutline(true);
            }

            // The badge visibility is set on both branches because recycled holders keep the state
            // from their previous offer.
            if (AdvertManager.isOfferUnseen(offer, context)) {
                holder.badgeContainer.setVisibility(View.VISIBLE);
            } else {
                holder.badgeContainer.setVisibility(View.GONE);
            }

            // Cleared first so an offer without outletName doesn't show the name left from a
            // recycled cell.
            holder.outletTitle.setText("");
            if (offer.getString("outletName") != null) {
                holder.outletTitle.setText(offer.getString("outletName"));
            }

            // Uses the full description when shortDescription is null or the empty string, and the
            // short one otherwise.
            if (offer.getString("shortDescription") == null || (offer.getString("shortDescription") != null && offer.getString("shortDescription").equals("")))
            {
                holder.offerDescription.setText(offer.getString("description"));
            }
            else
            {
                holder.offerDescription.setText(offer.getString("shortDescription"));
            }

            // The photo row is GONE when absent, so it takes no space, while the outlet icon below
            // uses INVISIBLE and keeps its slot in the layout.
            if (offer.getParseFile("photo") != null) {
                holder.featuredImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(offer.getParseFile("photo").getUrl()).into(holder.featuredImage);
            } else {
                holder.featuredImage.setVisibility(View.GONE);
            }

            ParseFile outletImage = offer.getParseFile("outletIcon");
            if (outletImage != null) {
                holder.outletIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(outletImage.getUrl()).circleCrop().into(holder.outletIcon);
            } else {
                holder.outletIcon.setVisibility(View.INVISIBLE);
            }

            Date date = offer.getDate("expiryDate");
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            Calendar now = Calendar.getInstance();
            long diff = c.getTimeInMillis() - now.getTimeInMillis();

            // toDays truncates toward zero, so 36 hours left shows 1, 20 hours left shows 0, and
            // 30 hours past expiry shows -1.
            long days = TimeUnit.MILLISECONDS.toDays(diff);

            ((TextView)holder.daysView).setText(days + " " + context.getString(R.string._capital_days));

            // The click passes the record captured for this binding, not one looked up again by
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOfferClicked(offer);
                }
            });
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }

        /**
         * Replaces the list read by getItemCount and onBindViewHolder; this method issues no
         * change notification itself.
         */
        public void setOffers(List<ParseObject> offers) {
            this.offers = offers;
        }

        /**
         * Caches the cell's child views once per inflated layout so rebinding does no repeated
         * findViewById lookups.
         */
        public class OfferViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            ConstraintLayout offerContainer;
            TextView outletTitle;
            TextView offerDescription;
            TextView daysView;
            LinearLayout badgeContainer;
            ImageView featuredImage;
            ImageView outletIcon;

            public OfferViewHolder(View view) {
                super(view);
                itemView = view;

                offerContainer = view.findViewById(R.id.offerContainer);
                outletTitle = view.findViewById(R.id.outletTitle);
                offerDescription = view.findViewById(R.id.offerDescription);
                daysView = view.findViewById(R.id.daysView);
                badgeContainer = view.findViewById(R.id.badgeContainer);
                featuredImage = view.findViewById(R.id.featuredImage);
                outletIcon = view.findViewById(R.id.outletIcon);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
}
