/*
 * Loads the active career brands, orders them for a list screen, and on selection hands the chosen
 * brand to CareersSharedViewModel before navigating to the brand detail screen. If sharedViewModel
 * is null the brand is not stored, but navigation still happens.
 */
package com.raldalix.freehour.careers.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import errors.ErrorMessage
import com.raldalix.data.models.CareerBrandItem
import com.raldalix.freehour.careers.ui.CareersListFragmentDirections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.Navigator

class CareersListViewModel(private val dataSource: CareerBrandItem, private val dispatchers: CoroutineDispatcher = Dispatchers.IO) : Navigator() {

    var sharedViewModel : CareersSharedViewModel? = null

    var items : MutableLiveData<List<CareerBrandItem>?> = MutableLiveData()

    fun loadData(interviews: Boolean) {
        viewModelScope.launch(dispatchers) {
            try {
                isLoading.value = true
                val items = dataSource.request(CareerBrandItem::class.java, hashMapOf("active" to true), null)
                // featured brands first, each part ordered by its order value; for interviews only the brands that take them
                val sorted = items.filterNotNull().filter { !interviews || it.acceptInterviews == true }.sortedBy { it.order }.sortedByDescending { it.featured }
                isLoading.value = false
                // The qualifier is needed because the local items shadows this property.
                this@CareersListViewModel.items.value = sorted
            } catch (e: Throwable) {
                isLoading.value = false
                error.value = ErrorMessage(null, e.message)
            }
        }
    }

    /**
     * Storing the brand before navigate lets the detail screen read it in its start; a pos beyond
     * the list throws from get.
     */
    fun selectedBrandAtPosition(pos: Int) {
        items.value?.get(pos)?.let {
            sharedViewModel?.selectedBrand = it
            navigate(CareersListFragmentDirections.actionCareersListFragmentToCareersBrandDetailFragment())
        }
    }
}
