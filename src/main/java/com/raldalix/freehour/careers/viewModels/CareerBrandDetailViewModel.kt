/*
 * Derives what the brand detail screen shows from the brand held in sharedViewModel, which must be
 * assigned before start runs.
 */
package com.raldalix.freehour.careers.viewModels

import androidx.lifecycle.MutableLiveData
import app.navigation.Navigator

class CareerBrandDetailViewModel : Navigator() {
    var sharedViewModel         : CareersSharedViewModel? = null
    var showWebsiteButton       : MutableLiveData<Boolean> = MutableLiveData(false)
    var statusText              : MutableLiveData<String> = MutableLiveData("")

    /**
     * Builds statusText from two flags: both true gives "Interviews & CV Upload Available", one
     * alone gives "Interviews Available" or "CV Upload Available", and neither leaves it empty.
     */
    fun start() {
        // A null sharedViewModel or brand counts as an empty link and hides the button.
        showWebsiteButton.value = !sharedViewModel?.selectedBrand?.websiteLink.isNullOrEmpty()
        sharedViewModel?.selectedBrand?.let { item ->
            if(item.acceptInterviews == true) {
                statusText.value = "Interviews "
                if(item.acceptCVs == true) {
                    statusText.value += "& "
                }
            }
            if(item.acceptCVs == true) {
                statusText.value += "CV Upload "
            }
            if(statusText.value != "") {
                statusText.value += "Available"
            }
        }
    }


}
