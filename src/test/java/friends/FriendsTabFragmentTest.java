package friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;
import com.raldalix.freehour.friends.FriendsListActivity;
import com.raldalix.freehour.profile.FriendsListAdapter;
import com.raldalix.freehour.timetable.shared.FriendProfileActivity;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import student.StudentFragment;

/** My friends (list, chat strip, request badge), opened from the dashboard, and a friend request accepted from its dialog. */
public class FriendsTabFragmentTest extends AppTestCase {

    /**
     * A fresh suffix per test instance keeps these users' names apart from users saved by other
     * tests, so name assertions match only this test's rows.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    private static ParseObject friends(ParseUser from, ParseUser to, String status) throws Exception {
        ParseObject friendship = new ParseObject("Friends");
        friendship.put("friend1", from);
        friendship.put("friend2", to);
        friendship.put("status", status);
        friendship.save();
        return friendship;
    }

    /**
     * Binds only position 0, outside any layout pass. Call it only after a wait has seen an
     * adapter: a null adapter throws here, and so does an adapter that is not a
     * FriendsListAdapter.
     */
    private static FriendsListAdapter.FriendViewHolder row(RecyclerView list) {
        FriendsListAdapter adapter = (FriendsListAdapter) list.getAdapter();
        FriendsListAdapter.FriendViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static String name(RecyclerView list) {
        return row(list).nameView.getText().toString();
    }

    /** Taps the row of the list, bound by its own adapter, that shows this name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tap(RecyclerView list, String name) {
        // Uses the raw Adapter so any list can be tapped, whatever its holder type. The public
        // create/bind wrappers set the click listener that performClick fires on a row that was
        // never attached.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // contentEquals compares with the CharSequence as it is, spanned text included.
            if (name.contentEquals(((TextView) row.itemView.findViewById(R.id.textViewName)).getText())) {
                row.itemView.performClick();
                return;
            }
        }
        // A name that is not listed fails the test here instead of quietly tapping nothing.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void myFriendsTheChatStripAndTheRequestBadgeAreShownAndARequestIsAccepted() throws Exception {
        ParseUser anna = signUp("Anna " + tag);
        ParseUser ben = signUp("Ben " + tag);
        // Me is signed up last because the screens act for the user signed up last, as the sender
        // checks in the messaging tests also assume.
        ParseUser me = signUp("Me " + tag);
        friends(anna, me, "accepted");
        ParseObject request = friends(ben, me, "pending");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's view exist before the button is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudentFragment()).commitNow();
        host.findViewById(R.id.viewFriendsButton).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(FriendsListActivity.class.getName(), open.getComponent().getClassName());
        // Built from the dashboard's own intent, so any extras the dashboard adds reach the list.
        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView strip = activity.findViewById(R.id.chatRecycler);
        TextView badge = activity.findViewById(R.id.badge);
        // Loading is asynchronous. A badge of "1" is the single pending request from Ben.
        waitFor(() -> strip.getAdapter() != null && "1".contentEquals(badge.getText()));
        // Only the accepted friendship is listed, so Anna is row 0 and Ben, still pending, is not.
        assertEquals("Anna " + tag, row(list).nameView.getText().toString());
        assertEquals(1, strip.getAdapter().getItemCount());

        activity.findViewById(R.id.requestsButton).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView requests = dialog.getView().findViewById(R.id.list);
        // Row 0 is read only once its view type is 1, so an earlier adapter with another type at
        // row 0 is not bound too soon.
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getItemViewType(0) == 1);
        FriendsListAdapter.FriendViewHolder row = row(requests);
        assertEquals("Ben " + tag, row.nameView.getText().toString());
        row.confirmButton.performClick();
        // The stored status is checked, not just the row on screen.
        waitFor(() -> "accepted".equals(new ParseQuery<>("Friends").get(request.getObjectId()).getString("status")));
        // With no pending requests left, the badge is hidden rather than showing "0".
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void aRequestToMeIsDeclinedAndOneISentIsCancelled() throws Exception {
        ParseUser ben = signUp("Ben " + tag);
        ParseUser cara = signUp("Cara " + tag);
        ParseUser me = signUp("Me " + tag);
        ParseObject toMe = friends(ben, me, "pending");
        ParseObject mine = friends(me, cara, "pending");

        // Opened without the dashboard's intent, unlike the first test.
        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        activity.findViewById(R.id.requestsButton).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView requests = dialog.getView().findViewById(R.id.list);
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 2);
        assertEquals("Ben " + tag, name(requests));
        row(requests).deleteButton.performClick();
        // Deleting is asynchronous, so this waits until only my sent request is left.
        waitFor(() -> requests.getAdapter().getItemCount() == 1 && name(requests).equals("Cara " + tag));
        assertEquals(0, new ParseQuery<>("Friends").whereEqualTo("objectId", toMe.getObjectId()).count());
        assertEquals("Waiting for approval", row(requests).subtitleView.getText().toString());

        // Tapping my own request asks for confirmation, and the negative button cancels the
        // request.
        row(requests).rootView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An empty list still has one row, a placeholder whose name text is this message.
        waitFor(() -> "No pending requests".equals(name(requests)));
        assertEquals(0, new ParseQuery<>("Friends").whereEqualTo("objectId", mine.getObjectId()).count());
    }

    @Test
    public void theSearchFiltersMyFriendsByNameAndSaysWhenNoneMatch() throws Exception {
        ParseUser anna = signUp("Anna " + tag);
        ParseUser ben = signUp("Ben " + tag);
        ParseUser me = signUp("Me " + tag);
        friends(anna, me, "accepted");
        // Me is friend1 here and friend2 above, so the list has to cover both directions.
        friends(me, ben, "accepted");

        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        EditText search = activity.findViewById(R.id.searchView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Matching ignores case. The filter applies at once on setText, so no wait is needed.
        search.setText("bEN");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ben " + tag, name(list));
        search.setText("nobody");
        // With no match, a placeholder row shows this text instead of the list going empty.
        assertEquals("No friends match your search", name(list));
        // Clearing the search brings back every friend.
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The chat strip's friend is the one whose profile their chat opens, also after another friend's profile was seen. */
    @Test
    public void theChatOfAFriendFromTheStripOpensThatFriendsProfile() throws Exception {
        ParseUser anna = signUp("Anna " + tag);
        ParseUser ben = signUp("Ben " + tag);
        ParseUser me = signUp("Me " + tag);
        friends(anna, me, "accepted");
        ParseObject withBen = friends(ben, me, "accepted");
        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView strip = activity.findViewById(R.id.chatRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2);

        // Anna's profile is opened first, so the chat opened from the strip must still lead to Ben
        // and not to the last profile seen.
        tap(list, "Anna " + tag);
        // getNextStartedActivity takes the intent off the queue, so the next call returns the
        // chat's intent.
        assertEquals(FriendProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(strip, "Ben " + tag);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.toolbar).performClick();
        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.chatContainer).performClick();
        // The profile's chat is tied to Ben's friendship through the "friendship" extra.
        assertEquals(withBen.getObjectId(), shadowOf(profile).getNextStartedActivity().getStringExtra("friendship"));
    }
}
