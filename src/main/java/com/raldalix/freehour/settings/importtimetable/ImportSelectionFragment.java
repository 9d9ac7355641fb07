/*
 * Shows two tappable containers for choosing where a timetable is imported from, a friend or
 * Google, and passes each tap to the host through ImportSelectionListener. onAttach requires the
 * host context to implement that interface and throws otherwise, and onDetach clears the
 * reference.
 */
package com.raldalix.freehour.settings.importtimetable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.raldalix.freehour.R;

public class ImportSelectionFragment extends Fragment {

    private ImportSelectionListener listener;

    RelativeLayout friendContainer;
    RelativeLayout googleContainer;

    public static ImportSelectionFragment newInstance(Context context, ImportSelectionListener listener) {
        ImportSelectionFragment fragment = new ImportSelectionFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached host overrides any listener given to newInstance. A host without the
        // interface fails at attach time with a RuntimeException.
        if (context instanceof ImportSelectionListener) {
            listener = (ImportSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString()+ " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_import_selection, container, false);

        friendContainer = v.findViewById(R.id.importFriendContainer);
        // The click handlers call the listener directly; onAttach runs before onCreateView, so the
        // listener is set by the time these are installed.
        friendContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFriendImportClicked();
            }
        });

        googleContainer = v.findViewById(R.id.importGoogleContainer);
        googleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGoogleImportClicked();
            }
        });

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface ImportSelectionListener {
        void onFriendImportClicked();
        void onGoogleImportClicked();
    }
}
