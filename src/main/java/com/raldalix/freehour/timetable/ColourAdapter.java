/*
 * Shows one coloured cell per palette key and reports taps by position. Each key's string form is
 * turned into a colour through ColorPalette, and the listener gets the adapter position, which the
 * caller maps back to its own key array.
 */
package com.raldalix.freehour.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.R;

import app.util.ColorPalette;

public class ColourAdapter extends RecyclerView.Adapter<ColourAdapter.ColourViewHolder> {

    private Context context;
    private Object[] colourKeys;
    private ColourClickListener clickListener;

    public ColourAdapter(Context context, Object[] colourKeys, ColourClickListener clickListener) {
        this.context = context;
        this.colourKeys = colourKeys;
        this.clickListener = clickListener;
    }

    @Override
    public ColourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.colour_cell, parent, false);
        return new ColourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColourViewHolder holder, final int position) {
        try {
            // Any failure while resolving the colour is printed and the rest of the bind is
            // skipped for that cell.
            holder.cell.setBackgroundColor(ContextCompat.getColor(context, ColorPalette.getColorResource(colourKeys[position].toString())));
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so it is the index into colourKeys the
                    // cell was bound with.
                    clickListener.onColourClick(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return colourKeys.length;
    }

    public interface ColourClickListener {
        void onColourClick(int position);
    }

    public class ColourViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout cell;

        public ColourViewHolder(View view) {
            super(view);
            cell = view.findViewById(R.id.colourCell);
        }
    }
}
