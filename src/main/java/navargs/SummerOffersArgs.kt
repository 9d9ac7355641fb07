package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

// The arguments of the summer offers screen: whether it offers the brand and the location filters
data class SummerOffersArgs(val brandsEnabled: Boolean = true, val locationsEnabled: Boolean = true) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("brandsEnabled", brandsEnabled)
        putBoolean("locationsEnabled", locationsEnabled)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SummerOffersArgs =
            SummerOffersArgs(bundle.getBoolean("brandsEnabled", true), bundle.getBoolean("locationsEnabled", true))
    }
}
