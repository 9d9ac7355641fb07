/*
 * Callback for a message send, reporting a Volley error and a delivery flag.
 */
package messaging;

import com.android.volley.VolleyError;

public interface MessageSendListener {
    void onSent(VolleyError error, boolean isDelivered);
}
