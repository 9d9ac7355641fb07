/*
 * Returns fixed drawable resource ids for the logo, empty-state, error, avatar-placeholder and
 * notification icons. Each getter returns a compile-time resource constant, so results don't vary
 * between instances.
 */
package app.data

import android.content.Context
import com.raldalix.freehour.R

/**
 * Drawable resource ids.
 */
class DrawableIds(context: Context) {
    fun getLogoIcon(): Int {
        return R.drawable.ic_lifestyle_jobs
    }
    
    fun getEmptyStateIcon(): Int {
        return R.drawable.ic_lifestyle_offers
    }
    
    fun getErrorIcon(): Int {
        return R.drawable.ic_lifestyle_stipend
    }
    
    fun getAvatarPlaceholder(): Int {
        return R.drawable.ic_lifestyle_promos
    }
    
    fun getNotificationIcon(): Int {
        return R.drawable.ic_lifestyle_raffle
    }
}
