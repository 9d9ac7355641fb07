/*
 * A clickable, centred horizontal row with an icon followed by a text, both read from android:src
 * and android:text in the layout attributes; setButtonText can replace the text later.
 */
package com.raldalix.support.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldalix.freehour.R;

/**
 * Button made of an icon (android:src) followed by a text (android:text).
 */
public class IconTextButton extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public IconTextButton(Context context) {
        this(context, null);
    }

    public IconTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        // Right padding only, 8 dp, making the gap between icon and text.
        iconView.setPadding(0, 0, padding, 0);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Read after both children exist so the values apply at once; an attribute left out yields
        // null, leaving the icon empty or the text blank. With the one-argument constructor attrs
        // is null and both come out empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton);
        iconView.setImageDrawable(a.getDrawable(R.styleable.IconTextButton_android_src));
        textView.setText(a.getText(R.styleable.IconTextButton_android_text));
        a.recycle();
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }
}
