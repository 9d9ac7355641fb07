/*
 * Shows the list of stands in a RecyclerView while leaving all data decisions to the stands
 * presenter. The adapter takes its item count from the presenter and hands each holder and
 * position to it. The presenter then fills the row through the holder's ListView setters. Taps on
 * a row or its favourite button go back to the presenter as the holder's current adapter position.
 * The adapter's context is shared by every holder for Glide loads and drawable lookups.
 */
package com.raldalix.freehour.freshers.stands;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raldalix.freehour.R;

public class StandsRecyclerAdapter  extends RecyclerView.Adapter<StandsRecyclerAdapter.ViewHolder> {

    Context context;
    StandsContract.Presenter presenter;

    public StandsRecyclerAdapter(Context context, StandsContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The presenter alone owns the count, so it must be able to bind every position from 0 to
        // this value minus one.
        return this.presenter.getNumberOfStands();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // No data is set here: the presenter writes into the holder, so position 3 fills this row
        // with whatever the presenter holds at index 3.
        this.presenter.bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params and lets
        // RecyclerView attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stand_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements StandsContract.ListView {

        private TextView titleView;
        private ImageView featuredImage;
        private ImageView iconView;
        private TextView locationView;
        private TextView dateTextView;
        ConstraintLayout standContainer;
        private ImageButton favouriteButton;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.titleView = itemView.findViewById(R.id.titleView);
            this.featuredImage = itemView.findViewById(R.id.featuredImage);
            this.iconView = itemView.findViewById(R.id.iconView);
            this.locationView = itemView.findViewById(R.id.locationView);
            this.favouriteButton = itemView.findViewById(R.id.favouriteButton);
            this.standContainer = itemView.findViewById(R.id.standContainer);
            this.dateTextView = itemView.findViewById(R.id.dateTextView);

            // setClipToOutline exists only from API 21, so on older devices children are not
            // clipped to the container's outline.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.standContainer.setClipToOutline(true);
            }


            // The null checks let rows built from a layout without a favourite button or container
            // still be created without failing.
            if (this.favouriteButton != null) {
                this.favouriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than stored, because a holder is
                        // reused for different items; it can be NO_POSITION (-1) while the item is
                        // being removed.
                        getOuter().presenter.favouritePressed(ViewHolder.this.getAbsoluteAdapterPosition());
                    }
                });
            }
            if (this.standContainer != null) {
                this.standContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOuter().presenter.standPressed(ViewHolder.this.getAbsoluteAdapterPosition());
                    }
                });
            }
        }

        /**
         * Gives the anonymous listeners a plain way to reach the enclosing adapter's presenter.
         */
        private StandsRecyclerAdapter getOuter() {
            return StandsRecyclerAdapter.this;
        }

        @Override
        public void setTitle(String title) {
            this.titleView.setText(title);
        }

        @Override
        public void setFeaturedImage(String image) {
            // Glide loads asynchronously, so the image can appear after binding has returned.
            Glide.with(context).load(image).into(featuredImage);
        }

        @Override
        public void displayDefaultImage() {

        }

        /**
         * Loads the icon cropped to a circle before it is shown.
         */
        @Override
        public void setIcon(String icon) {
            ((RequestBuilder) Glide.with(context).load(icon).circleCrop()).into(iconView);
        }

        @Override
        public void setLocation(String location) {
            if (this.locationView != null) {
                this.locationView.setText(location);
            }
        }

        @Override
        public void setDateTextView(String dateString) {
            if (this.dateTextView != null) {
                this.dateTextView.setText(dateString);
            }
        }

        @Override
        public void markAsFavourite() {
            if (this.favouriteButton != null) {
                // Holders are recycled, so each bind needs a call to markAsFavourite or
                // markAsNotFavourite, or a row keeps the previous item's icon.
                this.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favourite));
            }
        }

        @Override
        public void markAsNotFavourite() {
            if (this.favouriteButton != null) {
                this.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favourite_border));
            }
        }
    }
}
