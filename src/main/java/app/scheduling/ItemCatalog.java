/*
 * Builds a fixed catalog of 25 sample items once, at class load, and exposes it both as an ordered
 * list and as a map from id to item. Each item's id is its position as a string and its title is
 * Item followed by that number.
 */
package app.scheduling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemCatalog {

    public static final List<CatalogItem> items;

    public static final Map<String, CatalogItem> itemsById;

    static {
        items = new ArrayList<CatalogItem>();
        itemsById = new HashMap<String, CatalogItem>();

        for (int i = 1; i <= 25; i++) {
            addItem(createItem(i));
        }
    }

    private static void addItem(CatalogItem item) {
        items.add(item);
        // A duplicate id would replace the map entry while the list kept both items; positions 1
        // to 25 give unique ids.
        itemsById.put(item.id, item);
    }

    private static CatalogItem createItem(int position) {
        String id = String.valueOf(position);
        String title = "Item " + position;
        String description = buildDetails(position);
        return new CatalogItem(id, title, description);
    }

    /**
     * Repeats the detail line once per position, so position 3 yields the header plus three extra
     * lines.
     */
    private static String buildDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    public static class CatalogItem {

        public final String id;

        public final String title;

        public CatalogItem(String id, String title, String details) {
            this.id = id;
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
