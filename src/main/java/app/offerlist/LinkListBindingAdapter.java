/*
 * Puts a list of offers into a RecyclerView. bindItems installs an OfferListAdapter once, and on
 * later calls hands it new items and a new listener, which rebinds every row. Each row is an
 * OfferItemView filled by OfferBindingAdapter.bind, with the select listener as its click handler.
 */
package app.offerlist;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.OfferItem;
import com.raldalix.support.customviews.offerItem.OfferItemView;

import java.util.List;

import app.offeritem.OfferBindingAdapter;
import app.selection.OfferSelectListener;

/**
 * Binding adapter of a list of offers.
 */
public final class LinkListBindingAdapter {
    private LinkListBindingAdapter() {
    }

    // Shows the offers in the list, reusing its adapter when it has one; a tap passes the offer to the listener
    public static void bindItems(RecyclerView recyclerView, @Nullable List<OfferItem> items,
                                 @Nullable OfferSelectListener listener) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Only an OfferListAdapter is reused; any other adapter, or none, is replaced by a new
        // one.
        if (adapter instanceof OfferListAdapter) {
            ((OfferListAdapter) adapter).updateItems(items, listener);
        } else {
            recyclerView.setAdapter(new OfferListAdapter(items, listener));
        }
    }

    static class OfferListAdapter extends RecyclerView.Adapter<OfferViewHolder> {
        private List<OfferItem> items;
        private OfferSelectListener listener;

        OfferListAdapter(List<OfferItem> items, OfferSelectListener listener) {
            this.items = items;
            this.listener = listener;
        }

        void updateItems(List<OfferItem> items, OfferSelectListener listener) {
            this.items = items;
            this.listener = listener;
            // Swaps both the list and the listener, then rebinds every row so the new listener
            // reaches rows already on screen.
            notifyDataSetChanged();
        }

        @Override
        public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OfferItemView view = new OfferItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new OfferViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OfferViewHolder holder, int position) {
            OfferItem item = items.get(position);
            // Binding with a null listener clears the row's click handler, so a recycled row with
            // no select listener is not clickable.
            OfferBindingAdapter.bind(holder.view, item, null);
            if (listener != null) {
                // The local copy fixes the listener for this bind; a later update rebinds the row
                // with the new one.
                OfferSelectListener selectListener = listener;
                holder.view.setOnClickListener(v -> selectListener.onOfferSelected(item));
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return items != null ? items.size() : 0;
        }
    }

    static class OfferViewHolder extends RecyclerView.ViewHolder {
        final OfferItemView view;

        OfferViewHolder(OfferItemView view) {
            super(view);
            this.view = view;
        }
    }
}
