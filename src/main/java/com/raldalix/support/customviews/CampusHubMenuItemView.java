/*
 * Builds a vertical, clickable menu entry in code: a full-width image of fixed height above a
 * larger title and a subtitle. Callers fill it through the title and subtitle setters and load
 * pictures into the image view they get from getImageView.
 */
package com.raldalix.support.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One entry of the campus hub menu: its image, title and subtitle.
 */
public class CampusHubMenuItemView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;

    public CampusHubMenuItemView(Context context) {
        this(context, null);
    }

    public CampusHubMenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Clickable and focusable so the whole entry takes taps and keyboard focus.
        setClickable(true);
        setFocusable(true);

        // 120 dp converted to pixels for this display, e.g. 240 px at a density of 2.
        int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        // CENTER_CROP fills the full width and fixed height, cutting off whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setTitle(@Nullable String title) {
        titleView.setText(title);
    }

    public void setSubtitle(@Nullable String subtitle) {
        subtitleView.setText(subtitle);
    }
}
