package freeslots;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.social.CommonSlotAdapter;
import com.raldalix.freehour.social.CommonSlotFinder;

import java.util.Arrays;

import app.scheduling.FriendManager;

/** The free slots that the current user and the friend being viewed (FriendManager.otherUser) have in common. */
public class FreeSlotsFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_friendslist_list, container, false);
        recyclerView.setAdapter(new CommonSlotAdapter(getContext(), null, R.color.colorBlueAccent, null));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ParseObject friend = FriendManager.getInstance().otherUser;
        if (friend == null) return;

        // the two of us as the members of a group, whose common free slots CommonSlotFinder computes
        ParseObject pair = new ParseObject("Group");
        pair.put("members", Arrays.asList(ParseUser.getCurrentUser(), friend));
        new CommonSlotFinder().findCommonSlots(getContext(), pair, slots -> {
            if (getContext() != null && slots != null) {
                recyclerView.setAdapter(new CommonSlotAdapter(getContext(), slots, R.color.colorBlueAccent, position -> { }));
            }
        });
    }
}
