/*
 * Shows stipend payment dates in a RecyclerView. setItems installs a StipendAdapter once and on
 * later calls swaps its list; each row is a plain padded TextView holding one date in the full
 * date style.
 */
package app.recycler;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.data.models.Stipend;

import java.text.DateFormat;
import java.util.List;

import app.navigation.Navigator;

/**
 * Binding adapter of the stipend list: one row per stipend payment date.
 */
public final class RecyclerBindingAdapter {
    private RecyclerBindingAdapter() {
    }

    // Shows the stipends in the list, reusing its adapter when it has one
    public static void setItems(RecyclerView recyclerView, @Nullable List<Stipend> stipends, @Nullable Navigator model) {
        // An adapter of another type, or none, is replaced; reusing a StipendAdapter keeps its
        // date format and just rebinds every row.
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof StipendAdapter) {
            ((StipendAdapter) adapter).updateItems(stipends);
        } else {
            recyclerView.setAdapter(new StipendAdapter(stipends));
        }
    }

    static class StipendAdapter extends RecyclerView.Adapter<StipendViewHolder> {
        /**
         * Built once per adapter from the default locale, so a locale change shows only in a new
         * adapter.
         */
        private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        private List<Stipend> stipends;

        StipendAdapter(List<Stipend> stipends) {
            this.stipends = stipends;
        }

        void updateItems(List<Stipend> stipends) {
            this.stipends = stipends;
            notifyDataSetChanged();
        }

        @Override
        public StipendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // 16dp turned into pixels for this screen, e.g. 32 pixels at a density of 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new StipendViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(StipendViewHolder holder, int position) {
            Stipend stipend = stipends.get(position);
            // A stipend without a date gets empty text, so a recycled row never keeps the previous
            // stipend's date.
            holder.dateView.setText(stipend.getStipendDate() != null ? dateFormat.format(stipend.getStipendDate()) : null);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so onBindViewHolder never reads it.
            return stipends != null ? stipends.size() : 0;
        }
    }

    static class StipendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept typed so binding needs no cast of itemView.
         */
        final TextView dateView;

        StipendViewHolder(TextView dateView) {
            super(dateView);
            this.dateView = dateView;
        }
    }
}
