/*
 * Fetches browsing history items, converts each one to a book, and deletes entries. Both paths
 * first get a session by callback and copy its cookie value into the WebView CookieManager as an
 * Rz cookie. Fetch results go to browsingHistory, which items also exposes, and the result's code
 * goes to statusCode, with processing bracketing the fetch. Deletion runs in GlobalScope, so it is
 * not cancelled with this ViewModel. On success it sends a local "historyRefresh" broadcast
 * instead of updating the list here.
 */
package jp.co.valvilio.books.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.webkit.CookieManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.co.valvilio.books.api.model.HttpCookieParcelable
import unnamed.AuthCallback
import unnamed.AuthHelper
import unnamed.BrowsingHistoryRepository
import unnamed.ErrorLogger
import unnamed.Logger
import unnamed.SessionResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SwipeListViewActivityViewModel(
    private val repository: BrowsingHistoryRepository?,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Null until the first successful fetch; after that it holds a list, which is empty when the
     * result or its items are null.
     */
    val browsingHistory = MutableLiveData<List<Any?>?>(null)
    /** The same list under the name the saved-search and keyword screens use. */
    val items get() = browsingHistory
    val processing = MutableLiveData(false)
    val error = MutableLiveData<Throwable?>(null)
    /**
     * Starts at 0 and is replaced by the result's code, which is null when the repository is
     * absent or returns null.
     */
    private var statusCode = MutableLiveData<Int?>(0)

    private fun sendHistoryRefreshBroadcast() {
        val intent = Intent().apply {
            putExtra("didNotbroadcastInCurActivity", false)
            action = "historyRefresh"
        }
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(getApplication<Application>()).sendBroadcast(intent)
    }

    fun getBrowsingHistoryList() {
        processing.value = true
        AuthHelper.fetchToken("books_Rz", object : AuthCallback<SessionResponse<HttpCookieParcelable?>?> {
                override fun onAuthSuccess(response: SessionResponse<HttpCookieParcelable?>?) {
                    // A null session ends the fetch with processing cleared and no list or status
                    // update.
                    if (response == null) {
                        processing.value = false
                        return
                    }
                    val cookie = response.cookie?.toHttpCookie()
                    // Written synchronously before the coroutine is launched, so it is set before
                    // fetchBrowsingHistory runs.
                    CookieManager.getInstance().setCookie(".store.example", "Rz=" + cookie?.value)

                    viewModelScope.launch {
                        try {
                            val result = repository?.fetchBrowsingHistory()
                            statusCode.value = result?.code
                            // Each item goes through browsingHistoryItemToBook, and null items
                            // stay null, so [x, null] becomes [converted x, null].
                            val books = result?.items?.map { it?.browsingHistoryItemToBook() } ?: ArrayList()
                            // Processing is cleared before the list is set, so an observer of the
                            // list already sees processing as false.
                            processing.value = false
                            browsingHistory.value = books
                        } catch (t: Throwable) {
                            processing.value = false
                            Logger.log(javaClass.simpleName, t.message)
                            ErrorLogger.report(t)
                        }
                    }
                }

                override fun onAuthError(e: Exception) {
                    processing.value = false
                    // An auth failure clears every WebView cookie, not only Rz.
                    CookieManager.getInstance().removeAllCookies(null)
                }
            })
    }

    /**
     * Neither processing nor the list changes here; the refresh broadcast is the only sign of
     * success.
     */
    fun deleteBrowsingHistoryItem(itemIdToBeDeleted: List<String?>) {
        AuthHelper.fetchToken("books_Rz", object : AuthCallback<SessionResponse<HttpCookieParcelable?>?> {
            override fun onAuthSuccess(response: SessionResponse<HttpCookieParcelable?>?) {
                // A null session silently skips the delete.
                if (response == null) return
                val cookie = response.cookie?.toHttpCookie()
                CookieManager.getInstance().setCookie(".store.example", "Rz=" + cookie?.value)

                GlobalScope.launch {
                    try {
                        // Each id is wrapped in the fixed pattern, so "abc" becomes
                        // "10010:abc:213310:book" and a null id becomes "10010:null:213310:book".
                        val formattedItemIds = itemIdToBeDeleted.map { "10010:$it:213310:book" }
                        repository?.deleteBrowsingHistory(formattedItemIds)
                        // Sent only if deleteBrowsingHistory returns without throwing. It is also
                        // sent when the repository is null, because the call is then skipped.
                        sendHistoryRefreshBroadcast()
                    } catch (t: Throwable) {
                        Logger.log(javaClass.simpleName, t.message)
                        ErrorLogger.report(t)
                    }
                }
            }

            override fun onAuthError(e: Exception) {
                CookieManager.getInstance().removeAllCookies(null)
            }
        })
    }

    /**
     * Returns the mutable holder itself, so callers can also write to it.
     */
    fun getStatusCode(): MutableLiveData<Int?> = statusCode
}
