package com.raldalix.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Holds one game score of the leaderboard: its image above its title, centred.
 */
public class GameScoreLayout extends LinearLayout {

    public GameScoreLayout(Context context) {
        this(context, null);
    }

    public GameScoreLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }
}
