/*
 * Loads the active career articles, splits them into a video list and a non-video list published
 * through LiveData, and turns a tapped row into a URL on openArticle. loadData has to fill the
 * lists before selectedArticle, which indexes into whichever list it is asked for.
 */
package com.raldalix.freehour.careers.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import errors.ErrorMessage
import com.raldalix.data.models.CareerArticle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.Navigator

class CareerArticlesViewModel(private val dataSource: CareerArticle, private val dispatchers: CoroutineDispatcher = Dispatchers.IO) : Navigator() {

    var videos              : MutableLiveData<List<CareerArticle>?> = MutableLiveData()
    var articles            : MutableLiveData<List<CareerArticle>?> = MutableLiveData()
    var openArticle         : MutableLiveData<String?>              = MutableLiveData()

    fun loadData() {
        viewModelScope.launch(dispatchers) {
            try {
                isLoading.value = true
                val items = dataSource.request(CareerArticle::class.java, hashMapOf("active" to true), null)
                // videos first, each part ordered by its order value
                val sorted = items.filterNotNull().sortedBy { it.order }.sortedByDescending { it.video }
                // Items whose video flag is null fall under the null key and reach neither list.
                val group : Map<Boolean?, List<CareerArticle>> = sorted.groupBy { it.video }
                isLoading.value = false
                videos.value = group[true]
                articles.value = group[false]
            } catch (e: Throwable) {
                isLoading.value = false
                error.value = ErrorMessage(null, e.message)
            }
        }
    }

    /**
     * openArticle is set to null when the chosen list is not loaded, and a pos beyond that list
     * throws from get.
     */
    fun selectedArticle(pos: Int,video  : Boolean) {
        val array = if(video) videos.value else articles.value
        openArticle.value = array?.get(pos)?.url
    }
}
