/*
 * Loads campaign banners and publishes them together with loading and error flags. A null service
 * or null response results in an empty list, and a failure clears the list, logs the error and
 * posts it to error.
 */
package jp.co.valvilio.books.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.books.api.model.BookCampaignBanner
import kotlinx.coroutines.launch
import unnamed.CampaignRepository
import unnamed.ErrorLogger
import unnamed.Logger

class CampaignListViewModel(
    private val campaignService: CampaignRepository?) : MnoBannerViewModel() {

    val campaigns = MutableLiveData<List<BookCampaignBanner>?>(null)
    val loading = MutableLiveData(false)
    val error = MutableLiveData<Throwable?>(null)

    fun loadCampaigns() {
        viewModelScope.launch {
            try {
                loading.value = true
                // toMutableList is applied to the fetched result before posting it, and the elvis
                // turns a null service or null response into an empty ArrayList.
                campaigns.value = campaignService?.fetchCampaigns()?.toMutableList() ?: ArrayList()
                loading.value = false
            } catch (e: Throwable) {
                // loading is reset on failure as well, so the UI does not stay in the loading
                // state after an error.
                loading.value = false
                campaigns.value = ArrayList()
                Logger.error(javaClass.simpleName, e.message)
                ErrorLogger.log(e)
                error.value = e
            }
        }
    }
}
