package com.raldalix.freehour.tasks;

import imageloading.ImageLoadOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldalix.freehour.R;
import com.raldalix.support.RoundedImageView;

import java.util.List;

/**
 * Adapter for recycler view of
 * share requests.  Handles
 * click action from buttons
 */
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> {
    private List<ParseObject> requests;
    private RequestActionListener listener; //callback for acting on requests (accepting/denying)
    private Context context;

    /**
     * Create the adapter
     * @param context context used for loading strings and images
     * @param requests the requests to show, may be null
     * @param listener callback for accepting or declining a request
     */
    public RequestAdapter(Context context, List<ParseObject> requests, RequestActionListener listener) {
        // requests may be null; until a list is set, the adapter shows one unfilled row.
        this.listener = listener;
        this.requests = requests;
        this.context = context;
    }

    /**
     * When a view should be filled with info from a corresponding item
     * in the set.
     * @param holder View to fill
     * @param position Position in set
     */
    @Override
    public void onBindViewHolder(final RequestViewHolder holder, int position) {
        if (requests == null) {
            return;
        }
        if (requests.size() == 0) {
            return;
        }
        // The bound request is stored on the holder so the click listeners read whatever request
        // the row shows at tap time. Because rows are recycled, that can differ from when the
        // listener was created.
        holder.request = requests.get(holder.getAdapterPosition());
        // A request without a "from" object is left unfilled, and its buttons get no new
        // listeners.
        if (holder.request.getParseObject("from") != null) {
            ParseObject from = holder.request.getParseObject("from");
            if (from.getString("contact_person") != null) {
                holder.nameView.setText(from.getString("contact_person"));
            }

            // Clearing first stops a recycled row from showing or receiving the previous row's
            // avatar. If this request has no image, the view stays cleared.
            Glide.with(context).clear(holder.avatarView);
            if (from.has("image")) {
                ParseFile profilePic = from.getParseFile("image");
                if (profilePic != null) {
                    Glide.with(context).load(profilePic.getUrl()).apply(ImageLoadOptions.defaultOptions()).into(holder.avatarView);
                    holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.avatarView.setVisibility(View.VISIBLE);
                }
            }
            holder.messageView.setText(from.getString("contact_person") + context.getString(R.string.person_has_sent_you_quote) + holder.request.getString("subject") + "\"");

            //Accept the request when tapped
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAccept(holder.request);
                }
            });

            //Decline the request when tapped
            holder.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDecline(holder.request);
                }
            });
        }
    }

    //Inflate the view for a request row
    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_share_request_action, parent, false);
        return new RequestViewHolder(listItem);
    }

    //Holds the views of a request row
    public class RequestViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView messageView;
        public final AppCompatButton declineButton;
        public final AppCompatButton acceptButton;
        public final RoundedImageView avatarView;
        public ParseObject request;

        public RequestViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.nameView);
            messageView = itemView.findViewById(R.id.textView);
            avatarView = itemView.findViewById(R.id.profileImageView);
            acceptButton = itemView.findViewById(R.id.acceptButton);
            declineButton = itemView.findViewById(R.id.declineButton);
        }
    }

    /**
     *When a new set of items
     * is set in the adapter.
     * @param requests New Items in set
     */
    public void setRequests(List<ParseObject> requests) {
        // This does not notify the adapter, so the caller must call notifyDataSetChanged
        // afterwards.
        this.requests = requests;
    }


    //Get the number of list view items
    @Override
    public int getItemCount() {
        // A null or empty list still counts as one row so the list is never empty.
        // onBindViewHolder leaves that row unfilled.
        if (requests == null) {
            return 1;
        }
        if (requests.size() == 0) {
            return 1;
        }
        return requests.size();
    }

    /**
     * Interface implemented to accept or deny item in recycler view.
     */
    public interface RequestActionListener {
        public void onAccept(ParseObject request);
        public void onDecline(ParseObject request);
    }
}
