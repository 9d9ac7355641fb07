/*
 * Gives the navigation action from the list screen to the brand detail screen, with no arguments,
 * through a fixed action id; the private constructor leaves only the companion function.
 */
package com.raldalix.freehour.careers.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raldalix.freehour.R

class CareersListFragmentDirections private constructor() {
    companion object {
        fun actionCareersListFragmentToCareersBrandDetailFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_careers_list_fragment_to_careers_brand_detail_fragment)
        }
    }
}
