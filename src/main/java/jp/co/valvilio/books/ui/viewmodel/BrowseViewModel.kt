/*
 * Loads a single notice and publishes it through LiveData. A null result keeps the notice already
 * shown, and a failure clears it and is only logged, with no error state for the UI to observe.
 */
package jp.co.valvilio.books.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.books.api.model.BookNotice
import kotlinx.coroutines.launch
import unnamed.ErrorLogger
import unnamed.Logger
import unnamed.NoticeRepository

class BrowseViewModel(
    private val noticeService: NoticeRepository?) : ViewModel() {

    val notice = MutableLiveData<BookNotice?>(null)

    fun loadNotice() {
        viewModelScope.launch {
            try {
                // fetch notice from api
                val result = noticeService?.fetchNotice()
                // A null service or null response leaves the earlier value in place.
                if (result != null) {
                    notice.value = result
                }
            } catch (e: Throwable) {
                notice.value = null
                Logger.error(javaClass.simpleName, e.message)
                ErrorLogger.log(e)
            }
        }
    }
}
