/*
 * Builds a GradientDrawable background for a ConstraintLayout, reusing the current background when
 * it already is one. It fills the shape with a colour looked up by key and rounds only the
 * bottom-right corner. dpToPx turns the radius from dp into pixels.
 */
@file:JvmName("ConstraintBackgroundKt")

package app.binding

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.util.ColorPalette

fun setRoundedCornerBackground(
    constraintLayout: ConstraintLayout,
    cornerRadius: Float,
    colorKey: String?
) {
    val shape = (constraintLayout.background as? GradientDrawable) ?: GradientDrawable()
    // A null colorKey, or a key absent from the slot map, falls back to the "gray3" colour
    // resource.
    shape.setColor(ContextCompat.getColor(constraintLayout.context,
        ColorPalette.getColorSlotMap()[colorKey] ?: ColorPalette.getColorResource("gray3")))

    // Round only the bottom-right corner
    shape.cornerRadii = floatArrayOf(
        0f, 0f,           // top-left
        0f, 0f,           // top-right
        cornerRadius.dpToPx(), cornerRadius.dpToPx(), // bottom-right
        0f, 0f            // bottom-left
    )
    constraintLayout.background = shape
}

fun Float.dpToPx(): Float {
    // Uses the system display metrics, not the view's context, so at density 2.0 a radius of 8f dp
    // becomes 16f px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}
