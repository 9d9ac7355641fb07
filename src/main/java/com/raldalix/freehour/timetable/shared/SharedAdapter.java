/*
 * Binds friend records from the Parse backend into RecyclerView rows, each showing a name, a
 * profile picture, a chat button and a subtitle that depends on the display mode. The list also
 * carries the load state: null shows one "loading" row and an empty list one "no friends" row,
 * because getItemCount reports a single row in both cases. onCreateViewHolder stores the parent
 * whose context Glide uses for images, so binding relies on it having run first. Headers mark row
 * 0 in the next and free modes and the first record flagged soonFree, and clicks go to an
 * ItemClickListener with the row's position.
 */
package com.raldalix.freehour.timetable.shared;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;
import com.raldalix.support.RoundedImageView;

import java.util.List;

import imageloading.ImageLoadOptions;
import app.scheduling.FriendManager;

public class SharedAdapter
        extends RecyclerView.Adapter<SharedAdapter.ViewHolder> {

    /**
     * Receives item and chat taps; it is dereferenced on every click, so it must be non-null
     * whenever rows hold data.
     */
    private final SharedAdapter.ItemClickListener listener;
    /**
     * Raw list whose elements are cast to FriendManager.FriendRecord; null means still loading,
     * and null elements are shown as an error row.
     */
    private List items;
    private Context context;
    private String subjectName;
    /**
     * Captured in onCreateViewHolder and read in onBindViewHolder for Glide's context, so it holds
     * the most recent parent passed in.
     */
    private ViewGroup parent;
    /**
     * Chooses the subtitle layout; MODE_NEXT gets the "next lesson" text, and every other value,
     * MODE_FREE included, gets the "free between" text.
     */
    public int mode = MODE_BETWEEN;
    public static int MODE_NEXT = 1;
    public static int MODE_FREE = 2;
    /**
     * Never assigned, so it keeps the int default 0 and differs from MODE_NEXT (1) and MODE_FREE
     * (2).
     */
    public static int MODE_BETWEEN;

    public SharedAdapter(Context context, List items, int trigger, ItemClickListener listener, int mode, String subjectName) {
        this.items = items;
        this.listener = listener;
        this.subjectName = subjectName;
        this.context = context;
        this.mode = mode;
    }

    /**
     * True when this record is soonFree and the one before it is not, or when it is the first row
     * or the previous entry is null. For flags [false, false, true, true] only index 2 returns
     * true, so the "soon free" header appears once at the start of a sorted run.
     */
    private boolean isFirstSoonFree(ViewHolder holder, int position) {
        FriendManager.FriendRecord mRecord = (FriendManager.FriendRecord) items.get(position);
        if (position > 0) {

            FriendManager.FriendRecord prevRecord = (FriendManager.FriendRecord) items.get(position - 1);
            if (prevRecord != null) {
                return ((ParseObject) mRecord.friend).getBoolean("soonFree") && !((ParseObject) prevRecord.friend).getBoolean("soonFree");
            } else
                return ((ParseObject) mRecord.friend).getBoolean("soonFree");
        } else {
            return ((ParseObject) mRecord.friend).getBoolean("soonFree");
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The holder may be recycled from another row, so the separator and header start hidden
        // and are shown again only where a condition calls for it.
        holder.separatorView.setVisibility(View.GONE);

        holder.headerView.setVisibility(View.GONE);
        // Row 0 in the next and free modes gets a "now free" header with the second word colored
        // through Html.fromHtml; the soonFree check further down can overwrite it.
        if (holder.getAdapterPosition() == 0 && (mode == MODE_NEXT || mode == MODE_FREE)) {
            String firstPart = context.getString(R.string.now_space);
            String secondPart = " <font color='#61D836'>" + context.getString(R.string.free_caps) + "</font>";
            holder.headerView.setText(Html.fromHtml(firstPart + secondPart));
            holder.headerView.setVisibility(View.VISIBLE);
        }
        holder.profileImage.setImageDrawable(null);
        if (items == null) {
            holder.titleView.setText(R.string.loading);
            holder.timeView.setText("");
            holder.profileImage.setImageDrawable(null);
            holder.profileImage.setVisibility(View.GONE);
            holder.chatButton.setVisibility(View.INVISIBLE);
        } else if (items.size() == 0) {
            holder.titleView.setText(R.string.no_friends);
            holder.timeView.setText("");
            holder.profileImage.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.profileImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_friends));
            holder.chatButton.setVisibility(View.INVISIBLE);
        } else {
            holder.profileImage.setVisibility(View.VISIBLE);
            holder.chatButton.setVisibility(View.VISIBLE);
            // The listeners capture the position given to this bind call and pass that value to
            // the callback.
            holder.chatButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    listener.onChatClick(position);
                }
            });
            holder.item = (FriendManager.FriendRecord) items.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
            if (holder.item != null) {
                holder.titleView.setText(((ParseObject) holder.item.friend).getString("contact_person"));
                holder.timeView.setText((String) holder.item.contactName);

                //load profile image
                ParseFile mImage = holder.item.friend.getParseFile("image");
                // The placeholder appears at once and stays when the record has no image;
                // otherwise Glide replaces it when the download completes.
                holder.profileImage.setImageResource(R.drawable.profile_placeholder);

                if (mImage != null && parent.getContext() != null) {
                    Glide.with(parent.getContext())
                            .load(mImage.getUrl())
                            .apply(ImageLoadOptions.profileImageOptions())
                            .into(holder.profileImage);
                    holder.profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (mode == MODE_NEXT) {
                    holder.subtitleView.setText(R.string.next_lesson_in);
                    SpannableString topString;
                    if (holder.item.friend.getBoolean("soonFree")) {
                        topString = new SpannableString(context.getString(R.string.free_in));
                    } else {
                        topString = new SpannableString(context.getString(R.string.next_lesson_in_space));
                    }
                    // The result is the soonFree-dependent prefix, a space and the record's
                    // status.
                    holder.subtitleView.setText(topString + " " + (String) holder.item.status);
                } else {
                    SpannableString topString = new SpannableString(context.getString(R.string.free_together_between));
                    // subjectName is lowercased here, so it must be non-null in every mode except
                    // MODE_NEXT, and the shorter text is used only when it equals the free_small
                    // string.
                    if (!subjectName.toLowerCase().equals(context.getString(R.string.free_small))) {
                        topString = new SpannableString(context.getString(R.string.is_free_between));
                    }
                    topString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, topString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.subtitleView.setText(topString);
                    // Newlines in contactName become " - ", so "A\nB" is shown as "A - B" on one
                    // line, followed by the status on the next line.
                    String replace = holder.item.contactName.replace("\n", " - ");
                    SpannableString bottomString = new SpannableString((replace) + "\n" + ((String) holder.item.status));
                    bottomString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, bottomString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.subtitleView.append(" ");
                    holder.subtitleView.append(bottomString);
                    holder.timeView.setVisibility(View.GONE);
                }
                //is first
                if (isFirstSoonFree(holder, position)) {
                    String firstPart = context.getString(R.string.soon);
                    String secondPart = " <font color='#61D836'>" + context.getString(R.string.free) + "</font>";
                    holder.headerView.setText(Html.fromHtml(firstPart + secondPart));
                    holder.headerView.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The top margin is twice activity_vertical_margin, each half rounded on its
                    // own, and the bottom margin is one such margin, which sets the header off
                    // from the row above.
                    params.setMargins(0,
                            Math.round(context.getResources().getDimension(R.dimen.activity_vertical_margin)) + Math.round(context.getResources().getDimension(R.dimen.activity_vertical_margin)),
                            0,
                            Math.round(context.getResources().getDimension(R.dimen.activity_vertical_margin)));
                    holder.headerView.setLayoutParams(params);
                }
            } else {
                //error
                if (holder.getAdapterPosition() == 0) {
                    holder.titleView.setText(R.string.no_friends_available);
                }
                holder.profileImage.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.GONE);
                holder.chatButton.setVisibility(View.GONE);
                holder.subtitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView creates holders before it binds them, which ensures parent is set before
        // onBindViewHolder reads it.
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shared_cell, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returning 1 for a null or empty list gives onBindViewHolder one row where it shows the
        // loading or empty message.
        if (items == null || items.size() == 0) {
            return 1;
        }
        return items.size();
    }

    /**
     * Both callbacks receive the adapter position that was current when the row was bound.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        void onChatClick(int position);
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {
        public final View itemView;
        private final RoundedImageView profileImage;
        private final ImageButton chatButton;
        public final TextView headerView;
        public final TextView titleView;
        public final TextView timeView;
        public final TextView subtitleView;
        /**
         * Set on each bind from the list entry at that position; null for placeholder rows and for
         * null entries.
         */
        public FriendManager.FriendRecord<ParseObject, String> item;
        public final View separatorView;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
            titleView = view.findViewById(R.id.toptitle);
            timeView = view.findViewById(R.id.timeView);
            subtitleView = view.findViewById(R.id.subtitleView);

            profileImage = view.findViewById(R.id.imageViewProfile);
            // CENTER_CROP is set once here and set again after each Glide load, so both
            // placeholder and loaded pictures fill the rounded frame.
            profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            chatButton = view.findViewById(R.id.chatImage);

            headerView = view.findViewById(R.id.headerView);
            separatorView = view.findViewById(R.id.separatorView);
        }

        @Override
        public String toString() {
            // Appends the row's current title text, which helps tell holders apart in debug
            // output.
            return super.toString() + " '" + titleView.getText() + "'";
        }
    }
}
