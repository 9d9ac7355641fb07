/*
 * Loads the Parse "Interests" objects for the country "Malta", sorted by their "order" field, and
 * shows them as a checklist. The checklist rows live in the static InterestData.items list. After
 * the query returns, loadInterests refreshes the current user and marks each interest as selected
 * when the user's stored interest maps contain its object id. It then builds the adapter, whose
 * click handler saves the tapped interest, updates the push channels and closes the activity. The
 * host activity must implement InterestsListListener.
 */
package com.raldalix.freehour.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import interests.InterestData;
import interests.InterestsAdapter;

import app.util.NetworkUtils;

public class InterestsListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private InterestsListListener listener;

    private List<ParseObject> interests;

    private AbsListView listView;

    private ListAdapter adapter;

    Activity activity;

    /**
     * Turns the selected rows into channel names, replacing spaces with underscores; for example,
     * a selected interest named "Board Games" gives "Board_Games".
     */
    public List<String> getSelectedInterestNames() {

        List interests = new ArrayList();

        int x = 0;


        for(ParseObject item : InterestsListFragment.this.interests) {

            // Matches by position: the x-th interest is paired with the x-th row of
            // InterestData.items. This holds because loadInterests adds exactly one row per
            // interest, in the same order.
            InterestData.InterestItem interestItem = InterestData.items.get(x);

            if(interestItem.selected) {
                interests.add(item.get("name").toString().replace(" ", "_"));
            }

            x++;

        }

        return interests;
    }

    /**
     * Rebuilds the shared checklist from interests and the user's latest saved data, then swaps in
     * a clickable adapter. interests must already be loaded.
     */
    public void loadInterests() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Clearing the list removes the "loading" placeholder and any old rows before they
                // are rebuilt.
                InterestData.items.clear();

                ParseUser.getCurrentUser().fetchInBackground(new GetCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject object, ParseException e) {

                        // The fetch result and error are not checked; the cached current user is
                        // read either way. A missing field is treated as no interests.
                        Object _interests = ParseUser.getCurrentUser().get("interests");
                        List interestsMap = new ArrayList();

                        if(_interests != null) {
                            interestsMap = (List) _interests;
                        }

                        for(ParseObject item : InterestsListFragment.this.interests) {

                            boolean selected = false;

                            Iterator interestsIt = interestsMap.iterator();

                            // the stored interests are maps keyed by the interest's object id
                            while(interestsIt.hasNext()) {
                                HashMap cItem = (HashMap) interestsIt.next();

                                // An interest counts as selected if any stored map has its object
                                // id as a key.
                                if(cItem.containsKey(item.getObjectId())) {
                                    selected = true;
                                }
                            }


                            InterestData.InterestItem curItem = new InterestData.InterestItem(
                                    item.getObjectId(),
                                    (String) item.get("name"),
                                    selected);

                            InterestData.items.add(curItem);

                        }


                        InterestsListFragment.this.adapter = new InterestsAdapter(activity, R.layout.listviewcheckbox, InterestData.items, new InterestsAdapter.InterestClickListener() {
                            @Override
                            public void onInterestClicked(int pos) {

                                List interestsItems = new ArrayList();
                                HashMap interest = new HashMap<>();
                                // A tap replaces all of the user's stored interests with a
                                // one-item list, mapping the tapped interest's id to its name.
                                interest.put(InterestsListFragment.this.interests.get(pos).getObjectId(), InterestsListFragment.this.interests.get(pos).get("name").toString());
                                interestsItems.add(interest);

                                ParseUser.getCurrentUser().put("interests", interestsItems);
                                ParseUser.getCurrentUser().saveEventually();

                                // Channels come from the rows' selected flags, not from the single
                                // interest just saved.
                                List<String> interests = getSelectedInterestNames();
                                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                                installation.put("channels", interests);
                                installation.saveEventually();

                                getActivity().finish();

                            }
                        });
                        InterestsListFragment.this.listView.setAdapter(InterestsListFragment.this.adapter);


                    }
                });

            }
        });

    }

    /**
     * Keeps the activity for UI-thread work and adapter creation, and makes the host implement
     * InterestsListListener, failing with a ClassCastException otherwise.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            listener = (InterestsListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared list is reset and shows a single "loading" row with id "0". That row has no
        // click handler until the query returns.
        InterestData.getItems().clear();
        InterestData.items.add(new InterestData.InterestItem("0", getString(R.string.loading), false));

        adapter = new InterestsAdapter(activity, R.layout.listviewcheckbox, InterestData.items, null);

        ParseQuery query = ParseQuery.getQuery("Interests");
        query.whereEqualTo("country", "Malta");
        query.orderByAscending("order");

        // Offline, only the local cache is read. Online, the network is tried first and the cache
        // is the fallback.
        if(!NetworkUtils.isNetworkConnected(getContext())) {
            query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ONLY);
        } else {
            query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        }

        // With the largest possible age, cached results never count as expired.
        query.setMaxCacheAge(Long.MAX_VALUE);

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if(e == null) {
                    InterestsListFragment.this.interests = objects;
                    InterestsListFragment.this.loadInterests();

                } else {
                    // On error the result is only logged, so the "loading" row stays.
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });


        SharedPreferences prefs = getActivity().getSharedPreferences(
                "com.anchovy.prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // Marks the interests screen as visited by storing 10 under "interestsvisited".
        editor.putInt("interestsvisited", 10);
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interests, container, false);

        // The layout must contain a list view with the id android.R.id.list.
        listView = view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    /**
     * An interface with no methods that the host activity must implement, as checked in onAttach.
     */
    public interface InterestsListListener {


    }

}
