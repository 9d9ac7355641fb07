/*
 * Lists the user's friends for choosing share recipients, one row each with a name, a round
 * profile photo and a checkmark tinted blue when the friend is selected. An item may be a
 * friendship record holding friend1 and friend2; the row resolves it to the other user and tracks
 * selection by that contact's object id in the shared selectedFriends list. Tapping a row passes
 * the contact to the FriendSelectionListener, which changes selectedFriends and refreshes the
 * adapter. A null list shows one loading row, and an empty list shows one "no friends" row.
 */
package com.raldalix.freehour.friends.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.tasks.TaskManager;
import com.raldalix.support.RoundedImageView;

import java.util.List;

public class FriendsShareAdapter extends RecyclerView.Adapter<FriendsShareAdapter.ShareViewHolder> {

    /**
     * Held by reference, not copied, so the owner of the list sees every change made through this
     * field; each bind compares rows against it.
     */
    public List<ParseObject> selectedFriends;
    private Context context;
    /**
     * Null while loading; replaced as a whole by setFriends.
     */
    private List<ParseObject> shownFriends;

    private FriendsShareAdapter.FriendSelectionListener listener;

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public ParseObject friend;
        public final TextView nameView;
        public final RoundedImageView profileImage;
        public final ImageButton checkmarkButton;
        public final ConstraintLayout containerView;


        public ShareViewHolder(View itemView) {
            super(itemView);
            this.containerView = itemView.findViewById(R.id.containerView);
            this.nameView = itemView.findViewById(R.id.nameView);
            this.checkmarkButton  = itemView.findViewById(R.id.checkmarkImageButton);
            this.profileImage = itemView.findViewById(R.id.profileImageView);
        }
    }

    public FriendsShareAdapter(Context context, List<ParseObject> friends, List<ParseObject> viewedFriends, FriendSelectionListener listener) {
        this.shownFriends = friends;
        this.listener = listener;
        this.context = context;
        this.selectedFriends = viewedFriends;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder viewHolder, int position) {
        // The placeholder row counted by getItemCount; only its text is set.
        if (this.shownFriends == null) {
            viewHolder.nameView.setText(R.string.loading);
            return;
        }
        // Hides the photo and the checkmark on the single empty-state row; when the row is
        // recycled as a normal row, both are made visible again further down.
        if (this.shownFriends.size() == 0) {
            viewHolder.nameView.setText(R.string.no_friends_available_period);
            viewHolder.profileImage.setVisibility(View.INVISIBLE);
            viewHolder.checkmarkButton.setVisibility(View.INVISIBLE);
            return;
        }

        viewHolder.friend = this.shownFriends.get(position);
        ParseObject contact = viewHolder.friend;
        // For a friendship record, the contact is whichever side is not the current user: if
        // friend1 is the current user, friend2 is used. Objects without friend1 are used as the
        // contact directly.
        if (viewHolder.friend.has("friend1")) {
            contact = viewHolder.friend.getParseObject("friend1");
            if (contact.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                contact = viewHolder.friend.getParseObject("friend2");
            }
        }
        // Cleared first so a recycled row never keeps the previous contact's name when this
        // contact has no contact_person.
        viewHolder.nameView.setText("");
        if (contact.getString("contact_person") != null) {

            String name = contact.getString("contact_person");
            viewHolder.nameView.setText(name);
            // A contact whose object id is among TaskManager.pendingIds is marked with the
            // already_sent_to text.
            for (String friendId : TaskManager.pendingIds) {
                if (contact.getObjectId() != null && contact.getObjectId().equals(friendId)) {

                    // Example: the name Sam (length 3) gives Sam, then the already_sent_to text,
                    // then Sam again. Both spans cover index 3 to the end, so only the leading
                    // name keeps its full size, and the rest is drawn at 65% size in normal
                    // weight.
                    String checkStr = name + this.context.getString(R.string.already_sent_to) + name;
                    SpannableString sb = new SpannableString(checkStr);
                    // Make the second checkStr smaller
                    RelativeSizeSpan smallerSize = new RelativeSizeSpan(0.65f);
                    sb.setSpan(smallerSize, name.length(), checkStr.length(), 0);
                    // Make the second checkStr thinner
                    StyleSpan thinFontWeight = new StyleSpan(Typeface.NORMAL);
                    sb.setSpan(thinFontWeight, name.length(), checkStr.length(), 0);
                    // View the string
                    viewHolder.nameView.setText(sb);

                    // One match is enough; the remaining ids are not checked.
                    break;
                }
            }
        }

        // Cancels any pending load into this recycled view and empties it, so a contact without an
        // image does not show a photo left over from an earlier row.
        Glide.with(this.context).clear(viewHolder.profileImage);
        viewHolder.profileImage.setVisibility(View.VISIBLE);
        if (contact.has("image")) {
            ParseFile imageFile = contact.getParseFile("image");
            if (imageFile != null) {
                Glide.with(this.context).load(imageFile.getUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .into(viewHolder.profileImage);
                viewHolder.profileImage.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.checkmarkButton.setVisibility(View.VISIBLE);


        // Reset to grey on every bind, then tinted blue if the contact's id appears in
        // selectedFriends.
        ImageViewCompat.setImageTintList(viewHolder.checkmarkButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.grey)));
        for (ParseObject friend : this.selectedFriends) {
            if (friend.getObjectId().equals(contact.getObjectId())) {
                ImageViewCompat.setImageTintList(viewHolder.checkmarkButton, ColorStateList.valueOf(this.context.getResources().getColor(R.color.blue)));
                break;
            }
        }
        // Selection is handled only by the container's click listener, not by the checkmark
        // button.
        viewHolder.checkmarkButton.setClickable(false);

        // The listener gets the resolved contact rather than the friendship record, which matches
        // how selectedFriends is compared by id.
        final ParseObject friendToToggle = contact;

        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendsShareAdapter.this.listener.toggleFriend(friendToToggle);
            }
        });
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_share, parent, false);
        ShareViewHolder viewHolder = new ShareViewHolder(view);
        return viewHolder;
    }

    /**
     * Callers must notify the adapter afterwards for the list to redraw.
     */
    public void setFriends(List friends) {
        this.shownFriends = friends;
    }

    @Override
    public int getItemCount() {
        // Null and empty both give one row, so onBindViewHolder can show the loading or empty
        // message.
        if (this.shownFriends == null) {
            return 1;
        }
        if (this.shownFriends.size() == 0) {
            return 1;
        }
        return this.shownFriends.size();
    }

    public interface FriendSelectionListener {
        void toggleFriend(ParseObject friendToToggle);
    }
}
