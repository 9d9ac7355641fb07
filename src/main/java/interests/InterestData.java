package interests;

import java.util.ArrayList;
import java.util.List;

/**
 * The interests listed on the interests screen, each with whether the user has chosen it.
 */
public class InterestData {

    public static final List<InterestItem> items = new ArrayList<>();

    public static List<InterestItem> getItems() {
        return items;
    }

    public static class InterestItem {
        public final String id;
        public final String name;
        public boolean selected;

        public InterestItem(String id, String name, boolean selected) {
            this.id = id;
            this.name = name;
            this.selected = selected;
        }
    }
}
