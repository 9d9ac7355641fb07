/*
 * A vertical, clickable offer card built in code: a full-width cropped image of fixed height, a
 * title, a subtitle and a status line. The status line starts hidden, and setStatus shows it only
 * for non-empty text. Callers load images into the view returned by getImageView.
 */
package com.raldalix.support.customviews.offerItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One offer item: its image, title, subtitle and, when there is one, its status.
 */
public class OfferItemView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView statusView;

    public OfferItemView(Context context) {
        this(context, null);
    }

    public OfferItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        setFocusable(true);

        // 120 dp in pixels for the current display density.
        int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        statusView = new TextView(context);
        // Hidden with GONE, so it takes no space until setStatus gives it text.
        statusView.setVisibility(View.GONE);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    public void setStatus(@Nullable String status) {
        statusView.setText(status);
        // null and an empty string both hide the line again, so passing either clears an earlier
        // status; any other text, even a single space, shows it.
        statusView.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
    }
}
