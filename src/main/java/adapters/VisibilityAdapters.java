package adapters;

import android.view.View;

/**
 * Binding adapters for a view's visibility.
 */
public final class VisibilityAdapters {
    private VisibilityAdapters() {
    }

    // Shows the view once visible is true; false leaves it as the layout has it (the timetable binds its whole
    // layout to toggleRequested, false until its month view is first toggled from inside that layout)
    public static void setVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
