/*
 * Holds the chosen brand and an interviews flag shared across the careers screens.
 */
package com.raldalix.freehour.careers.viewModels

import com.raldalix.data.models.CareerBrandItem
import app.navigation.Navigator

class CareersSharedViewModel : Navigator() {
    var selectedBrand   : CareerBrandItem? = null
    var interviews      : Boolean = false
}
