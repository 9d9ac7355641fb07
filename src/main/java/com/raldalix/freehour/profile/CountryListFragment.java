/*
 * Shows a two-entry country list in a RecyclerView and passes the tapped item to the hosting
 * activity. onAttach requires the host to implement CountrySelectedListener and keeps it.
 * onCreateView refills the static ItemCatalog.items list and hands it, with that listener, to a
 * TextItemAdapter. onDetach drops the reference. Because attach comes before the view is built,
 * the adapter receives the attached host.
 */
package com.raldalix.freehour.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.R;

import java.util.List;

import app.scheduling.ItemCatalog;

public class CountryListFragment extends Fragment {

    private CountrySelectedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checking here makes a host without the callback fail when it attaches, not later when a
        // row is tapped.
        if(!(context instanceof CountrySelectedListener)) {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }

        listener = (CountrySelectedListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            int columnCount = getArguments().getInt("column-count");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_countryfragment_list, container, false);

        if(view instanceof RecyclerView) {
            List items = ItemCatalog.items;
            // ItemCatalog.items is a static list, so it is cleared first; each rebuild of the view
            // would otherwise append the two entries again.
            items.clear();

            items.add(new ItemCatalog.CatalogItem("0", getString(R.string.malta), ""));
            items.add(new ItemCatalog.CatalogItem("1", getString(R.string.other), ""));

            Context ctx = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
            recyclerView.setAdapter(new TextItemAdapter(items, listener));

        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the fragment from holding or calling a host it is no longer
        // attached to.
        listener = null;
    }

    public interface CountrySelectedListener {

        void onCountrySelected(ItemCatalog.CatalogItem item);

    }

}
