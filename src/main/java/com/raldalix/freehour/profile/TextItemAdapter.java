/*
 * Shows a list of catalog items as single text rows and reports a tapped item to a
 * country-selection listener. onBindViewHolder stores the item in its holder, and the row's click
 * handler reads it back from there. The list is fixed at construction.
 */
package com.raldalix.freehour.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scheduling.ItemCatalog;

import com.raldalix.freehour.R;

import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextItemViewHolder> {

    /**
     * Final and never replaced, so the rows change only if the caller mutates this same list.
     */
    private final List<ItemCatalog.CatalogItem> items;
    private final CountryListFragment.CountrySelectedListener listener;

    public TextItemAdapter(List<ItemCatalog.CatalogItem> items, CountryListFragment.CountrySelectedListener clickListener) {
        this.items = items;
        this.listener = clickListener;
    }

    @Override
    public TextItemAdapter.TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new TextItemAdapter.TextItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextItemAdapter.TextItemViewHolder holder, int position) {
        // Kept on the holder so the click handler sends the item bound last, not the one from the
        // position at creation.
        holder.item = items.get(position);
        holder.contentText.setText(items.get(position).title);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (listener != null)
                    listener.onCountrySelected(holder.item);

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's root and text views so binding does not look them up again.
     */
    public class TextItemViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView contentText;
        public ItemCatalog.CatalogItem item;

        public TextItemViewHolder(View view) {
            super(view);
            rootView = view;
            contentText = view.findViewById(R.id.textViewContent);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + contentText.getText() + "'";
        }

    }
}
