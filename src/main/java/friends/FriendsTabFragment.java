/*
 * Shows the signed-in user's accepted friends in two lists, a horizontal chat strip and a
 * searchable main list, plus a badge counting pending requests and a clickable advert image.
 * loadData is the central refresh: it runs on every resume, on each local push broadcast and after
 * friendship changes, and fills both lists and the badge from two independent asynchronous
 * FriendManager loads. The search text watcher filters allFriends, which loadData replaces with
 * each accepted result. Clicks hand the chosen other user and friendship to FriendManager
 * singleton fields before starting the profile or chat activity. A global layout listener infers
 * keyboard visibility and hides the advert while the keyboard is open.
 */
package friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.chat.ChatActivity;
import com.raldalix.freehour.profile.FriendsListAdapter;
import com.raldalix.freehour.profile.FriendsListFragment;
import com.raldalix.freehour.settings.SettingsActivity;
import com.raldalix.freehour.timetable.shared.FriendProfileActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import messaging.AppConstants;
import app.friendrequests.FriendRequestsDialog;
import app.scheduling.AdvertManager;
import app.scheduling.FriendManager;

/**
 * Acts as the main list's action listener. Only the click callback does anything; the accept,
 * delete and permission callbacks further down are left empty.
 */
public class FriendsTabFragment extends Fragment implements FriendsListFragment.FriendActionListener {


    private RecyclerView friendsRecycler;
    View rootView;
    AppCompatImageButton requestsButton;
    private AppCompatEditText searchView;
    TextView badgeView;
    /**
     * Last accepted-friends result from loadData; stays null until the first load callback runs.
     */
    private List<ParseObject> acceptedFriends;
    private RecyclerView chatRecycler;

    /**
     * Source list the search watcher filters; loadData points it at the same list object as
     * acceptedFriends.
     */
    List<ParseObject> allFriends=new ArrayList<>();

    ImageView advertImageView;

    /**
     * Asks AdvertManager for a random advert for the "friends" placement, only when a user is
     * signed in; the callback either shows and wires up the image or hides it.
     */
    private void loadAdvert() {
        if (ParseUser.getCurrentUser()!=null) {
            AdvertManager.showRandomAdvert(getContext(), "friends", ParseUser.getCurrentUser(), new AdvertManager.AdvertCallback() {
                @Override
                public void onAdvertLoaded(ParseFile parseFile, final ParseObject advert, ParseException e) {
                    // Skips Glide and view work when no file came back or the host activity is
                    // closing, since the callback can arrive after the user has left.
                    if (parseFile != null && getActivity()!=null && !getActivity().isFinishing()) {
                        advertImageView.setVisibility(View.VISIBLE);
                        String url = parseFile.getUrl();

                        RequestManager requestManager = Glide.with(FriendsTabFragment.this);
                        if (url.endsWith(".gif")) {
                            requestManager.asGif();
                        }
                        requestManager.load(parseFile.getUrl())
                                .into(advertImageView);

                        // FIT_CENTER keeps the whole advert visible inside the view at its
                        // original aspect ratio.
                        advertImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        advertImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String link = advert.getString("url");
                                // The link opens only when it is non-empty and URLUtil accepts it;
                                // otherwise the click does nothing and no analytics event is
                                // logged.
                                if (link != null && !link.equals("") && URLUtil.isValidUrl(link)) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    Intent chooser = Intent.createChooser(browserIntent, "Choose browser of your choice");
                                    startActivity(chooser);


                                    // Logged after the chooser is launched and only while
                                    // attached. For a title "Sale" the item name is "Sale: Click"
                                    // and the id "id-Sale: Click"; a null title becomes "null:
                                    // Click" through string concatenation.
                                    if (getContext() != null) {
                                        String title = advert.getString("title");
                                        String name = title + ": Click";
                                        Bundle bundle = new Bundle();
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-" + name);
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Advert Click");
                                        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                    }
                                }

                            }
                        });
                    } else {
                        // Reached when no file came back or the activity is finishing, so a stale
                        // advert is not left on screen.
                        advertImageView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Created in onCreateView only when a context exists; loadData and the search watcher both
     * write to it.
     */
    FriendsListAdapter friendsAdapter;
    /**
     * Consumes only the search action, hiding the soft keyboard if the input method is active;
     * returning false for other actions leaves their default handling in place.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            return true;
        }
        return false;
    }

    /**
     * Closing the tab finishes the whole host activity, not just this fragment.
     */
    private void onCloseClicked(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * Branches on the friendship status string. For "accepted", whichever of friend1/friend2 is
     * not the current user becomes the other user: if friend1's id equals the current user's id,
     * friend2 is chosen, else friend1. Other statuses do nothing.
     */
    @Override
    public void onFriendClicked(ParseObject friendship, int position) {
        if (friendship.getString("status").equals("accepted")){
            //view friend profile
            ParseObject currentUser = ParseUser.getCurrentUser();
            ParseObject friend1 = friendship.getParseObject("friend1");
            ParseObject otherUser;
            if (friend1.getObjectId().equals(currentUser.getObjectId())) {
                otherUser = friendship.getParseObject("friend2");
            } else {
                otherUser  = friend1;
            }

            // FriendProfileActivity gets its data through these singleton fields rather than
            // intent extras, so they must be set before startActivity.
            FriendManager.getInstance().otherUser=otherUser;
            FriendManager.getInstance().friendship=friendship;
            startActivity(new Intent(getContext(), FriendProfileActivity.class));
            loadData();

        }else if (friendship.getString("status").equals("waiting")){
            // The buttons are deliberately crossed: the positive button reads "No" and just
            // dismisses, while the negative "Yes" deletes the request.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.would_you_like_to_cancel_request).setTitle(R.string.cancel_request);
            builder.setPositiveButton(R.string.no, null);
            builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    friendship.deleteInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e!=null){
                                // The error dialog is built only while the activity is alive, as
                                // the delete callback may return after the screen has closed.
                                if (getActivity()!=null && !getActivity().isFinishing()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage(R.string.problem_updating_friendship).setTitle(R.string.problem_updating_status);
                                    builder.setPositiveButton(R.string.ok, null);
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                }
                            }else{
                                // Reloading after a successful delete removes the cancelled
                                // request from the lists and updates the pending badge.
                                loadData();

                            }
                        }
                    });
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Last keyboard state reported, so onKeyboardVisibilityChanged fires only on transitions, not
     * on every layout pass.
     */
    boolean keyboardShown = false;
    /**
     * Opening the keyboard hides the advert to free space; closing requests a fresh random advert,
     * so each close may show a different one.
     */
    void onKeyboardVisibilityChanged(boolean opened) {
        Log.d("FriendsTabFragment", "onKeyboardVisibilityChanged: " + opened);
        if (opened){
            advertImageView.setVisibility(View.GONE);
        }else{
            loadAdvert();

        }
    }


    /**
     * Listener for the chat strip; only the click is handled, opening ChatActivity with the other
     * participant.
     */
    private FriendsListFragment.FriendActionListener friendClickListener = new FriendsListFragment.FriendActionListener() {
        @Override
        public void onAcceptRequest(ParseObject friendship) {

        }

        @Override
        public void onDeleteRequest(ParseObject friendship) {

        }

        @Override
        public void onShowPermissions(ParseObject friendship) {

        }

        @Override
        public void onFriendClicked(ParseObject friendship, int position) {

            // The other participant is friend1 unless friend1 is the current user, in which case
            // friend2 is used.
            ParseObject friend1 = friendship.getParseObject("friend1");
            ParseObject friend2 = friendship.getParseObject("friend2");
            ParseObject otherFriend = friend1;
            if (friend1.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())){
                otherFriend=friend2;
            }

            if (getActivity()!=null) {
                FriendManager.getInstance().otherUser=otherFriend;
                FriendManager.getInstance().friendship=friendship;
                Intent primaryIntent = new Intent(getActivity(),
                        ChatActivity.class);

                // ChatActivity receives the recipient id, the other user's "contact_person" value
                // as title and the friendship id, alongside the FriendManager fields set just
                // above.
                primaryIntent.putExtra("recipient",otherFriend.getObjectId());
                String title = otherFriend.getString("contact_person");
                primaryIntent.putExtra("CHAT_TITLE_INTENT", title);
                primaryIntent.putExtra("friendship",friendship.getObjectId());

                getActivity().startActivity(primaryIntent);
            }
        }
    };

    /**
     * Registered only between onResume and onPause; any matching local broadcast triggers a full
     * reload.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();

        }
    };


    /**
     * Starts the accepted and pending loads together; their callbacks can complete in either order
     * and each touches separate views.
     */
    public void loadData() {
        FriendManager.loadFriends(getContext(), "accepted", new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List list, ParseException e) {
                // The error argument is ignored here; a null list leaves the previous adapters and
                // allFriends untouched.
                acceptedFriends=list;
                if (acceptedFriends!=null) {

                    // Each accepted friendship is cached through AppConstants while the fragment
                    // is attached.
                    for (ParseObject friend:acceptedFriends){
                        if (getContext()!=null){
                            AppConstants.cacheFriend(getContext(), friend);
                        }
                    }

                    // A new chat adapter is built on every load, and allFriends shares this list
                    // so later searches filter the newest data.
                    chatRecycler.setAdapter(new ChatFriendsAdapter(acceptedFriends,friendClickListener));
                    allFriends = acceptedFriends;
                    friendsAdapter.updateItems(acceptedFriends,false);
                    friendsAdapter.notifyDataSetChanged();

                }


            }
        });
        FriendManager.loadFriends(getContext(), "pending", new FriendManager.FriendsListCallback() {
            @Override
            public void onLoaded(List initiatedFriends, ParseException e) {
                // The badge shows the pending count as text, e.g. 3 requests gives "3"; zero, a
                // null list or any error hides and clears it.
                if (initiatedFriends != null && e==null){
                    if (initiatedFriends.size()>0){
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setText(initiatedFriends.size() + "");

                    }else {
                        badgeView.setVisibility(View.GONE);
                        badgeView.setText("");
                    }
                }else {
                    badgeView.setVisibility(View.GONE);
                    badgeView.setText("");
                }
            }
        });
    }


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FriendsTabFragment() {

    }


    /**
     * Filters on every keystroke, reading the full text from searchView rather than the changed
     * span.
     */
    TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            List<ParseObject> out = FriendManager.filterByContactName(allFriends,searchView.getText().toString());

            // With no matches, the adapter's flag is true only when the query is non-empty, so an
            // empty box and a failed search are told apart.
            if (out.size()>0){
                friendsAdapter.updateItems(out,false);
                friendsAdapter.notifyDataSetChanged();
            }else{
                if (searchView.getText().toString().equals("")){
                    friendsAdapter.updateItems(new ArrayList(),false);
                }else{
                    friendsAdapter.updateItems(new ArrayList(),true);
                }
                friendsAdapter.notifyDataSetChanged();
            }

        }


    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the settings menu and keeps this fragment instance, with its lists and flags,
        // across configuration changes.
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_settings, menu);
        // Icons are mutated before tinting so the navy filter does not alter the same drawable
        // used elsewhere.
        for(int i = 0; i < menu.size(); i++){
            Drawable drawable = menu.getItem(i).getIcon();
            if(drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.navyBlue), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Builds the views and wires listeners; the advert load starts here, while data loading
        // waits for onResume.
        rootView = inflater.inflate(R.layout.fragment_friends_tab, container, false);

        friendsRecycler = rootView.findViewById(R.id.recyclerView);
        if (getContext()!=null) {
            // Without a context the list gets no adapter and friendsAdapter stays null.
            friendsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            friendsAdapter = new FriendsListAdapter(getContext(), new ArrayList(), this, true);
            friendsRecycler.setAdapter(friendsAdapter);
        }

        RelativeLayout chatContainer = rootView.findViewById(R.id.chatContainer);
        searchView = rootView.findViewById(R.id.searchView);
        searchView.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        searchView.addTextChangedListener(textWatcher);

        advertImageView = rootView.findViewById(R.id.advertImageView);
        loadAdvert();

        chatRecycler = rootView.findViewById(R.id.chatRecycler);

        // Private preferences holding the one-time tooltip flag read below.
        SharedPreferences prefs = this.getContext().getSharedPreferences(
                "", Context.MODE_PRIVATE);
        requestsButton = rootView.findViewById(R.id.requestsButton);

        requestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getContext()!=null) {
                    // Any earlier fragment tagged "dialog" is removed first so only one requests
                    // dialog is shown, and the back stack entry lets Back dismiss it.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    FriendRequestsDialog.newInstance(getContext()).show(ft, "dialog");
                }
            }
        });

        rootView.findViewById(R.id.closeButton).setOnClickListener( view -> onCloseClicked(view));

        badgeView=(TextView)rootView.findViewById(R.id.badge);

        // The flag defaults to true, so the tooltip over the friends list appears once, then is
        // saved as false with apply.
        if (prefs.getBoolean("firstTime_VIEW_FRIEND", true)) {
            ToolTipRelativeLayout toolTipRelativeLayout = rootView.findViewById(R.id.activity_main_tooltipRelativeLayout);
            toolTipRelativeLayout.showToolTipForView(new ToolTip()
                            .withText("View profile for more info")
                            .withColor(ContextCompat.getColor(getContext(), R.color.orange4Slot))
                            .withShadow()
                            .withAnimationType(ToolTip.AnimationType.FROM_TOP)
                            .withTextColor(-1), rootView.findViewById(R.id.recyclerView))
                    .bringToFront();

            prefs.edit().putBoolean("firstTime_VIEW_FRIEND", false).apply();
        }
        // Keyboard detection: the gap between the window height and the visible frame's bottom
        // counts as the keyboard. With a height of 2000, a bottom of 1200 gives 800, above 300
        // (15%), so open; a bottom of 1950 gives 50, so closed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                final int screenHeight =  rootView.getRootView().getHeight();

                final int keypadHeight = screenHeight - r.bottom;

                Log.d("FriendsTabFragment", "keypadHeight = " + keypadHeight);

                if (keypadHeight > screenHeight * 0.15) {
                    if (!keyboardShown){// 0.15 ratio is perhaps enough to determine keypad height.
                        keyboardShown = true;
                        onKeyboardVisibilityChanged(true);
                    }

                }
                else {
                    if (keyboardShown){
                        keyboardShown = false;
                        onKeyboardVisibilityChanged(false);
                    }

                }
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Settings opens its own activity and the event is consumed; other items fall through to
        // the default handling.
        if (id == R.id.action_settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Request actions are not handled from this tab; these callbacks are empty.
     */
    @Override
    public void onAcceptRequest(ParseObject friendship) {

    }

    @Override
    public void onDeleteRequest(ParseObject friendship) {

    }

    @Override
    public void onShowPermissions(ParseObject friendship) {

    }

    /**
     * Data is reloaded every time the tab returns to the foreground, and the push receiver is
     * registered for the foreground period only.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        if (getContext()!=null) {
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(pushReceiver,
                            new IntentFilter("push-notification-event-ibbi"));
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume, so no reloads run while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        if (getContext()!=null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pushReceiver);
        }
        super.onPause();
    }
}
