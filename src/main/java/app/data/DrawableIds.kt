/*
 * Each getter returns a fixed integer drawable resource id literal instead of resolving it at run
 * time, so every call gives the same value.
 */
package app.data

import android.content.Context

/**
 * Drawable resource ids.
 */
class DrawableIds(context: Context) {
    fun getLogoIcon(): Int {
        return 2131231094
    }
    
    fun getEmptyStateIcon(): Int {
        return 2131231184
    }
    
    fun getErrorIcon(): Int {
        return 2131231258
    }
    
    fun getAvatarPlaceholder(): Int {
        return 2131231305
    }
    
    fun getNotificationIcon(): Int {
        return 2131231201
    }
}
