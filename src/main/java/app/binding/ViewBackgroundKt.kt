/*
 * Sets a view's background to the solid colour that ColorPalette resolves from a name. A null name
 * leaves the background unchanged.
 */
@file:JvmName("ViewBackgroundKt")

package app.binding

import android.view.View

import androidx.core.content.ContextCompat

import app.util.ColorPalette

fun setBackgroundColorByName(view: View, colorName: String?) {
    colorName ?: return
    val colorRes = ColorPalette.getColorResource(colorName)
    val color = ContextCompat.getColor(view.context, colorRes)
    view.setBackgroundColor(color)
}
