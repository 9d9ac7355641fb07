/*
 * Fills a RecyclerView list from Parse objects, showing either the current user's friends or
 * pending and recently accepted requests, and picks each row's layout from the item's "status"
 * string. getItemCount and getItemViewType set how many rows there are and which of three layouts
 * onCreateViewHolder inflates. onBindViewHolder then finds the other person in each friendship,
 * fills in the name, subtitle and picture, and sends taps to the FriendActionListener. A null or
 * empty list still yields one row, which shows a message instead of a person. updateItems swaps
 * the list and the search flag but does not notify the adapter.
 */
package com.raldalix.freehour.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;
import com.raldalix.freehour.R;
import com.raldalix.support.RoundedImageView;

import java.util.List;

import app.scheduling.InterestUtils;
import app.util.CircleTransformation;

public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.FriendViewHolder> {

    /**
     * Set in onCreateViewHolder and read in onBindViewHolder to check for a context before loading
     * images; a holder always exists before it is bound.
     */
    private ViewGroup parentGroup;
    private Context context;
    /**
     * Raw list whose elements are cast to ParseObject in onBindViewHolder and getItemViewType.
     */
    private List items;
    private final FriendsListFragment.FriendActionListener listener;
    /**
     * True lists friends; false lists pending and accepted requests with section headers.
     */
    private Boolean showFriends;
    /**
     * Set the first time a "recently accepted" header is made visible; nothing in this class sets
     * it back to false, so only the first such row bound gets the header.
     */
    private Boolean acceptedHeaderShown = false;
    /**
     * Same as acceptedHeaderShown, but shared by "waiting" and "pending" rows, which both use the
     * "new" header.
     */
    private Boolean newHeaderShown = false;
    /**
     * When true, onBindViewHolder ends by replacing the subtitle and row tap with a
     * timetable-preview prompt.
     */
    private Boolean previewMode = false;
    /**
     * Only chooses which empty-list message is shown in friends mode.
     */
    private Boolean searchActive = false;

    /**
     * @param items         List of items if null or has no element it will show friend empty card
     * @param friendsView   true for showing friends, false for showing pending
     */
    public FriendsListAdapter(Context context, List items,
                              FriendsListFragment.FriendActionListener clickListener, Boolean friendsView) {
        // This constructor leaves previewMode at its default of false.
        this.items = items;
        this.listener = clickListener;
        this.showFriends = friendsView;
        this.context = context;
    }

    public FriendsListAdapter(Context context, List items,
                              FriendsListFragment.FriendActionListener clickListener, Boolean friendsView, Boolean previewMode) {
        this.context = context;
        this.items = items;
        this.listener = clickListener;
        this.showFriends = friendsView;
        this.previewMode = previewMode;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept so onBindViewHolder can check the parent's context before calling Picasso.
        parentGroup = parent;
        // Types come from getItemViewType: 0 for "waiting" and the default, 1 for "pending" rows
        // with accept and delete buttons, 2 for "accepted" rows in the pending view.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_item_friend, parent, false);
            return new FriendViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_item_accept_delete, parent, false);
            return new FriendViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_item_friend_permission, parent, false);
            return new FriendViewHolder(view);
        }

        // Any other type value falls back to the plain friend layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_friend, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FriendViewHolder holder, int position) {
        // The read indicator is hidden on every bind and never shown here.
        holder.readView.setVisibility(View.GONE);

        // getItemCount reports one row for an empty list, so position 0 comes here and no cast of
        // items is attempted.
        if (items == null || items.size() == 0) {
            if (showFriends) {
                if(searchActive) {
                    holder.nameView.setText(R.string.no_friends_match_search);
                }else{
                    holder.nameView.setText(R.string.no_friends_currently_available);
                }
            } else {
                holder.nameView.setText(R.string.no_pending_requests);
            }

            // Centring the message and hiding the picture and chevron tells the placeholder apart
            // from a person row; the early return skips the chevron being shown at the end.
            holder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            holder.subtitleView.setText("");
            holder.chevronView.setVisibility(View.GONE);
            holder.profileImage.setVisibility(View.GONE);
            return;
        }

        // Stored on the holder so click listeners read the holder's current friendship when
        // tapped, not when bound.
        holder.friendship = (ParseObject) items.get(position);
        ParseObject user = ParseUser.getCurrentUser();
        String currentInterest = InterestUtils.getInterestName(user);

        if (holder.friendship != null) {
            holder.chevronView.setVisibility(View.VISIBLE);
            holder.profileImage.setVisibility(View.VISIBLE);

            holder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

            if (context != null)
                holder.nameView.setTextColor(context.getResources().getColor(R.color.black));

            ParseObject friend;

            // With no "friend1" field the item is taken as the person itself. Otherwise friend1 is
            // used unless its objectId equals the current user's, in which case friend2 is used.
            // Example: friend1 is the current user "A" and friend2 is "B", so "B" is shown.
            if (!holder.friendship.has("friend1"))
                friend = holder.friendship;
            else {
                friend = holder.friendship.getParseObject("friend1");
                if (friend != null && friend.getObjectId().equals(user.getObjectId())) {
                    friend = holder.friendship.getParseObject("friend2");
                }
            }

            // Returns before any click listener or image is set, so such a row shows only the
            // fallback name.
            if(friend == null) {
                holder.nameView.setText(R.string.unnamed);
                return;
            }

            holder.nameView.setText(friend.getString("contact_person"));

            if (showFriends) {

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onFriendClicked(holder.friendship, holder.getAdapterPosition());

                    }
                });

                // Subtitle choice: if the friend shares the current user's interest and has an
                // area of study, the area is shown; otherwise the interest name. With no interest,
                // a timetable hint is shown. Example: both "Biology" with area "Genetics" gives
                // "Genetics".
                String interest = InterestUtils.getInterestName(friend);
                String info = friend.getString("area_of_study");

                if (interest != null){
                    if(interest.equals(currentInterest) && info != null)
                        holder.subtitleView.setText(info);
                    else
                        holder.subtitleView.setText(interest);
                }
                else
                    holder.subtitleView.setText(R.string.view_timetable_info);

            } else {

                // "waiting" rows get the "new" header once, a waiting-for-approval subtitle, and a
                // row tap that goes to onFriendClicked.
                if (holder.friendship.getString("status") != null && holder.friendship.getString("status").equals("waiting")) {
                    if (!newHeaderShown) {
                        holder.headerView.setVisibility(View.VISIBLE);
                        holder.headerView.setText(R.string._new);
                        this.newHeaderShown = true;
                    }
                    holder.subtitleView.setText(R.string.waiting_for_approval);
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onFriendClicked(holder.friendship, holder.getAdapterPosition());

                        }
                    });
                } else if (holder.friendship.getString("status") != null && holder.friendship.getString("status").equals("pending")) {
                    if (!newHeaderShown) {
                        holder.headerView.setVisibility(View.VISIBLE);
                        holder.headerView.setText(R.string._new);
                        this.newHeaderShown = true;
                    }

                    // These buttons are wired only for "pending" rows, which getItemViewType maps
                    // to the accept/delete layout.
                    holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAcceptRequest(holder.friendship);
                        }
                    });

                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDeleteRequest(holder.friendship);
                        }
                    });

                } else if (holder.friendship.getString("status") != null && holder.friendship.getString("status").equals("accepted")) {
                    // "accepted" rows get their own header once, and a tap opens permissions
                    // through onShowPermissions.
                    if (!acceptedHeaderShown) {
                        holder.headerView.setVisibility(View.VISIBLE);
                        holder.headerView.setText(R.string.recently_accepted);
                        this.acceptedHeaderShown = true;
                    }

                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onShowPermissions(holder.friendship);
                        }
                    });

                }
            }


            // Resetting to the placeholder first stops a recycled holder from showing the previous
            // person's picture when this friend has no image.
            holder.profileImage.setImageResource(R.drawable.profile_placeholder);
            if (friend.has("image")) {
                ParseFile profileImage = friend.getParseFile("image");

                // Picasso loads the file's URL asynchronously and crops it to a circle, with the
                // placeholder shown until it arrives.
                if (profileImage != null && parentGroup.getContext() != null) {
                    Picasso.get().load(profileImage.getUrl())
                            .placeholder(R.drawable.profile_placeholder)
                            .transform(new CircleTransformation())
                            .into(holder.profileImage);
                }
            }
        }

        // Runs after the status branches, so in preview mode its subtitle and click listener
        // replace whatever they set.
        if (previewMode) {
            holder.subtitleView.setText(R.string.tap_to_preview_timetable);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFriendClicked(holder.friendship, holder.getAdapterPosition());
                }
            });
        }

        // Reached by every non-empty row except those returning early for a missing friend.
        holder.chevronView.setVisibility(View.VISIBLE);
    }

    /**
     * Header flags are not reset here, and RecyclerView redraws only after the caller notifies the
     * adapter.
     */
    public void updateItems(List items, Boolean searchActive) {
        this.items = items;
        this.searchActive = searchActive;
    }

    @Override
    public int getItemCount() {
        // One placeholder row stands in for a null or empty list.
        if(items == null || items.size() == 0)
            return 1;
        else
            return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Repeats the status checks in onBindViewHolder. "accepted" gets the permission layout
        // only when showFriends is false; in friends mode it falls through to 0.
        if (items != null && items.size() > 0) {
            ParseObject friendship = (ParseObject) items.get(position);
            if (friendship.getString("status") != null && friendship.getString("status").equals("waiting"))
                return 0;
            else if (friendship.getString("status") != null && friendship.getString("status").equals("pending"))
                return 1;
            else if (!showFriends && friendship.getString("status") != null && friendship.getString("status").equals("accepted"))
                return 2;
        }

        return 0;
    }

    /**
     * Caches the row's views; friendship holds the item last bound to this holder.
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView nameView;
        public final TextView subtitleView;
        public final TextView headerView;
        public final ImageView chevronView;
        /**
         * findViewById returns null for any id missing from the inflated layout, so only views
         * present in every layout are touched on all rows.
         */
        private final RoundedImageView profileImage;
        public final Button confirmButton;
        public final Button deleteButton;
        public final View readView;
        public ParseObject friendship;

        public FriendViewHolder(View view) {
            super(view);
            rootView = view;
            nameView = view.findViewById(R.id.textViewName);
            subtitleView = view.findViewById(R.id.subtitleView);
            headerView = view.findViewById(R.id.headerText);
            confirmButton = view.findViewById(R.id.confirmButton);
            deleteButton = view.findViewById(R.id.deleteButton);
            profileImage = view.findViewById(R.id.imageViewProfile);
            readView = view.findViewById(R.id.readView);
            LinearLayout importButton = view.findViewById(R.id.importButton);
            chevronView = view.findViewById(R.id.chevron);
        }

        @Override
        public String toString() {
            // Appends the shown name, which helps identify a holder in logs.
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }
}
