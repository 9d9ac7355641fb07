/*
 * Fetches the app config on the given dispatcher each time start is called and keeps the CV
 * template link from it. Failures go to error, paired with the error string from
 * stringsDataSource.
 */
package com.raldalix.freehour.careers.viewModels

import androidx.lifecycle.viewModelScope
import errors.ErrorMessage
import app.data.ModelDataSources
import app.data.RemoteRepository
import app.data.StringResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.Navigator

class CareersViewModel(private val dispatchers: CoroutineDispatcher = Dispatchers.IO,
                       private val remoteDataSource: RemoteRepository,
                       private val modelDataSources: ModelDataSources,
                       private val stringsDataSource: StringResourceProvider) : Navigator() {

    /**
     * This is a plain field, not LiveData, so nothing is notified when the link arrives; it stays
     * null until populateFromConfig reads a config.
     */
    var cvTemplateDownloadLink  : String? = null

    private suspend fun populateFromConfig() {
        val item = modelDataSources.config.request()
        // A null config leaves any earlier link in place.
        item?.let {
            cvTemplateDownloadLink = it.cvTemplateLink
        }
    }

    fun start() {
        viewModelScope.launch(dispatchers) {
            try {
                populateFromConfig()
            } catch (e: Throwable) {
                error.value = ErrorMessage(stringsDataSource.error, e.localizedMessage)
            }
        }
    }
}
