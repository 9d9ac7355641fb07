// Stand-in for com.kaopiz:kprogresshud (not served by any registry): a small progress dialog with the builder calls the app makes.
package com.kaopiz.kprogresshud;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal spinner in a rounded box: configure with the setters (each returns this), then show() and dismiss(). */
public class KProgressHUD {

    /** How the progress is drawn. */
    public enum Style {
        /** An endless spinner (no known amount of progress). */
        SPIN_INDETERMINATE
    }

    /** One full extra turn of the spinner takes this long at animation speed 1. */
    private static final long TURN_MILLIS = 2000;

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable = true;
    private int animationSpeed = 1;
    private int backgroundColor = Color.argb(0xB0, 0, 0, 0);
    private float dimAmount = 0f;

    private Dialog dialog;
    private ValueAnimator spin;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    /** Text shown under the spinner; null or empty shows none. */
    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Whether the back key cancels (closes) the HUD. */
    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) dialog.setCancelable(cancellable);
        return this;
    }

    /** Spin speed multiplier: 1 is normal, 2 is twice as fast. */
    public KProgressHUD setAnimationSpeed(int speed) {
        this.animationSpeed = Math.max(1, speed);
        if (spin != null) spin.setDuration(TURN_MILLIS / animationSpeed);
        return this;
    }

    /** Colour of the box behind the spinner and label. */
    public KProgressHUD setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** How much the screen behind the HUD is dimmed, 0 (not at all) to 1 (black). */
    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = Math.max(0f, Math.min(1f, dimAmount));
        return this;
    }

    public KProgressHUD show() {
        if (dialog != null && dialog.isShowing()) return this;
        dialog = buildDialog();
        dialog.show();
        spin.start();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private Dialog buildDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(Math.round(100 * density));
        box.setMinimumHeight(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(10 * density);
        background.setColor(backgroundColor);
        box.setBackground(background);

        View indicator = createIndicator();
        box.addView(indicator, new LinearLayout.LayoutParams(Math.round(48 * density), Math.round(48 * density)));

        if (label != null && !label.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = Math.round(8 * density);
            box.addView(text, params);
        }

        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        d.setCancelable(cancellable);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (dimAmount > 0f) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setDimAmount(dimAmount);
        }

        spin = ObjectAnimator.ofFloat(indicator, View.ROTATION, 0f, 360f);
        spin.setDuration(TURN_MILLIS / animationSpeed);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        final ValueAnimator thisSpin = spin;
        d.setOnDismissListener(dialogInterface -> thisSpin.cancel());
        return d;
    }

    private View createIndicator() {
        switch (style) {
            case SPIN_INDETERMINATE:
            default:
                ProgressBar bar = new ProgressBar(context);
                bar.setIndeterminate(true);
                return bar;
        }
    }
}
