/*
 * Rebuilds the layout's children on each call, one TextView per score, such as "1. name  120". A
 * null list leaves the layout empty.
 */
package leaderboard;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalix.data.models.Score;

import java.util.List;

// Fills a leaderboard with one row per score, in rank order
public class ListBindingAdapter {

    public static void setItems(LinearLayout layout, List<Score> scores) {
        // Clears the old rows so that rebinding doesn't append to them.
        layout.removeAllViews();
        if (scores == null) {
            return;
        }
        for (int i = 0; i < scores.size(); i++) {
            final Score score = scores.get(i);
            final TextView row = new TextView(layout.getContext());
            row.setText((i + 1) + ". " + score.getUserName() + "  " + score.getScore());
            layout.addView(row);
        }
    }
}
