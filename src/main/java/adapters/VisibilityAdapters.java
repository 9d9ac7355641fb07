package adapters;

import android.view.View;

/**
 * Binding adapters for a view's visibility.
 */
public final class VisibilityAdapters {
    private VisibilityAdapters() {
    }

    // Shows the view when visible is true, otherwise removes it from the layout
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
