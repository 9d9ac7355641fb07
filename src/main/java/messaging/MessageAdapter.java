/*
 * Lists the given messages in list order, one reused message_item view each. A message counts as
 * mine when its sender's objectId equals the current Parse user's. That decides which side the
 * bubble sits on. Only other people's messages with loaded sender data show the contact_person
 * name.
 */
package messaging;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.HashMap;
import java.util.List;

/**
 * The messages of a chat, oldest first: the current user's on the right, the others' on the left under the sender's name
 */

public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<ParseObject> messages;

    public MessageAdapter(Context context, List<ParseObject> messages, HashMap<String, Object> extras, String chatTitle) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ParseObject getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
        ParseObject message = getItem(position);
        ParseObject sender = message.getParseObject("sender");
        // A message with no sender is treated as someone else's and left-aligned.
        boolean mine = sender != null && sender.getObjectId().equals(ParseUser.getCurrentUser().getObjectId());

        ((LinearLayout) view.findViewById(R.id.messageContainer)).setGravity(mine ? Gravity.END : Gravity.START);
        TextView nameView = view.findViewById(R.id.senderName);
        // Sender data that was never fetched yields null, which hides the name instead of fetching
        // it.
        String name = !mine && sender != null && sender.isDataAvailable() ? sender.getString("contact_person") : null;
        nameView.setText(name);
        // Visibility is set on every bind because a recycled view may have shown a name before.
        nameView.setVisibility(name == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.messageBody)).setText(message.getString("message"));
        return view;
    }
}
