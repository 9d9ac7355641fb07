/*
 * Sets text size in sp, so the user's font scale applies.
 */
@file:JvmName("TextViewBindingKt")

package app.binding

import android.util.TypedValue
import android.widget.TextView

fun setTextSizeSp(textView: TextView, size: Int) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
}
