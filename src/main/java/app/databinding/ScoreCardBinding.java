/*
 * Abstract data-binding base for a score card layout: the constructor passes the binding
 * component, root view and local field count to ViewDataBinding and stores four views in public
 * final fields, then stores those same four views again under a second set of field names.
 * Subclasses implement setViewModel, and the ScoreCardViewModel is held in the protected viewModel
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import scores.ScoreCardViewModel;

public abstract class ScoreCardBinding extends ViewDataBinding {

    // variables
    protected ScoreCardViewModel viewModel;
    // views
    public final TextView scoreText;
    public final ConstraintLayout gameLayout;
    public final TextView bestScoreText;
    public final TextView timerText;
    // the same views under the names the tracking tabs bind them by
    public final TextView examsView;
    public final ConstraintLayout headerLayout;
    public final TextView missedView;
    public final TextView tasksView;


    protected ScoreCardBinding(Object bindingComponent,
                               View root, int localFieldCount
            , FrameLayout overlayLayout
            , TextView scoreText
            , ConstraintLayout gameLayout
            , ConstraintLayout resultLayout
            , TextView bestScoreText
            , CardView resultCardLayout
            , LinearLayout previewLayout
            , TextView timerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.scoreText = scoreText;
        this.gameLayout = gameLayout;
        this.bestScoreText = bestScoreText;
        this.timerText = timerText;
        // The pairs are examsView with scoreText, headerLayout with gameLayout, missedView with
        // bestScoreText and tasksView with timerText; each pair is one object, so text set through
        // either name changes the same view.
        this.examsView = scoreText;
        this.headerLayout = gameLayout;
        this.missedView = bestScoreText;
        this.tasksView = timerText;

    }

    /**
     * Sets the viewModel.
     */
    public abstract void setViewModel(ScoreCardViewModel viewModel);
}
