/*
 * Adapts a list of friendship objects to rows of avatar and name. For each row it asks
 * FriendManager for the other party of the friendship relative to the current user and shows that
 * object's contact_person. When that object has an image file, Glide loads the file's URL. Taps go
 * to the FriendActionListener with the friendship and the row's current position.
 */
package friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;
import com.raldalix.freehour.profile.FriendsListFragment;
import com.raldalix.support.RoundedImageView;

import java.util.List;

import app.scheduling.FriendManager;
import imageloading.ImageLoadOptions;

/** The friends tab's chat strip: one avatar and name per friendship; a tap opens the chat with that friend. */
public class ChatFriendsAdapter extends RecyclerView.Adapter<ChatFriendsAdapter.ChatFriendViewHolder> {

    /**
     * Kept by reference as given; the adapter reads it on every bind and count.
     */
    private final List<ParseObject> friendships;
    private final FriendsListFragment.FriendActionListener listener;

    public ChatFriendsAdapter(List<ParseObject> friendships, FriendsListFragment.FriendActionListener listener) {
        this.friendships = friendships;
        this.listener = listener;
    }

    @Override
    public ChatFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatFriendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_friend_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatFriendViewHolder holder, int position) {
        ParseObject friendship = friendships.get(position);
        ParseObject friend = FriendManager.getOtherFriend(friendship, ParseUser.getCurrentUser());
        holder.nameView.setText(friend.getString("contact_person"));
        // Reset to the placeholder first because rows are recycled: a friend without an image
        // would otherwise show the picture of the friend this row last displayed.
        holder.imageView.setImageResource(R.drawable.profile_placeholder);
        ParseFile image = friend.getParseFile("image");
        if (image != null) {
            Glide.with(holder.imageView).load(image.getUrl()).apply(ImageLoadOptions.defaultOptions()).into(holder.imageView);
        }
        // getAdapterPosition is read at tap time, so it reflects moves since binding; it is
        // NO_POSITION (-1) if the row was removed.
        holder.itemView.setOnClickListener(v -> listener.onFriendClicked(friendship, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return friendships.size();
    }

    static class ChatFriendViewHolder extends RecyclerView.ViewHolder {
        final RoundedImageView imageView;
        final TextView nameView;

        ChatFriendViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageViewProfile);
            nameView = view.findViewById(R.id.textViewName);
        }
    }
}
