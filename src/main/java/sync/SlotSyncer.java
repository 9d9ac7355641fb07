package sync;

import com.parse.ParseObject;

import app.util.KeyValueStore;

/**
 * Keeps the lesson length the user last saved, so the next lesson's end time can be filled in from its start.
 */
public class SlotSyncer {

    public static final SlotSyncer instance = new SlotSyncer();

    private static final String DURATION_KEY = "USER_DURATION_DEFAULT";

    public int getDefaultDuration(KeyValueStore store) {
        return store.getInt(DURATION_KEY);
    }

    public void syncSlot(ParseObject slot, KeyValueStore store) {
        long length = slot.getDate("end").getTime() - slot.getDate("start").getTime();
        store.put(DURATION_KEY, (int) (length / 60000));
    }
}
