/*
 * Holds the observable state of a book list screen, filled either from a ranking fetch or from the
 * user's browsing history. syncLoginCookie checks the login state, requests a session, stores its
 * Rz value with CookieManager and then fetches the history, while loadRankings fetches a ranking
 * using the rankingType, genre and mode values that must be set before it is called. Both paths
 * share the books, loading and error LiveData, so whichever finishes last decides what the list
 * shows.
 */
package jp.co.valvilio.books.ui.viewmodel

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.books.api.io.BooksRankingContentsService.RankingType
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.HttpCookieParcelable
import jp.co.valvilio.books.ui.BookListFragment.Mode
import kotlin.math.min
import kotlinx.coroutines.launch
import unnamed.ErrorLogger
import unnamed.BrowsingHistoryRepository
import unnamed.LogoutHelper
import unnamed.LoginManager
import unnamed.Logger
import unnamed.RankingRepository
import unnamed.SessionResponse

class BookListViewModel(
    private val rankingService: RankingRepository?,
    private val historyService: BrowsingHistoryRepository?
) : MnoBannerViewModel() {
    /**
     * Null means nothing is loaded yet: loadRankings appends to this list outside ranking mode,
     * and on an empty response it replaces it only when it is still null or in ranking mode.
     */
    val books = MutableLiveData<MutableList<Book?>?>(null)
    val rankingType = MutableLiveData<RankingType?>(null)
    val genre = MutableLiveData<BookGenre?>(null)
    val mode = MutableLiveData<Mode?>(null)
    val error = MutableLiveData<Throwable?>(null)
    val loading = MutableLiveData(false)
    val loggedIn = MutableLiveData(true)
    /**
     * Receives the code of the history response, not of the ranking fetch.
     */
    val statusCode = MutableLiveData<Int?>(0)

    /**
     * When logged in, stores the Rz session cookie for the web view and then
     * loads the browsing history; otherwise shows an empty list.
     */
    fun syncLoginCookie() {
        if (LoginManager.instance.isLoggedIn()) {
            loading.apply { value = true }
            // The callback may run later, so loggedIn below is published before the session or
            // history result arrives.
            LogoutHelper.requestSession("books_Rz", object : LogoutHelper.AuthCallback<SessionResponse<HttpCookieParcelable>> {
                override fun onSuccess(session: SessionResponse<HttpCookieParcelable>?) {
                    if (session == null) return
                    val rzCookie = session.data?.toHttpCookie()
                    val cookie = "Rz=${rzCookie?.value}"
                    CookieManager.getInstance().setCookie(".bookshop.example", cookie)

                    // Runs in viewModelScope, so the history fetch is cancelled if the ViewModel
                    // is cleared.
                    viewModelScope.launch {
                        try {
                            val result = historyService?.fetchHistory()
                            loading.value = false
                            statusCode.value = result?.code
                            // Null entries stay null after mapping, and a missing result or item
                            // list yields an empty list, so books is never null here.
                            books.value = result?.items?.map { it?.browsingHistoryItemToBook() }?.toMutableList()
                                ?: ArrayList()
                        } catch (e: Throwable) {
                            loading.value = false
                            Logger.error(javaClass.simpleName, e.message)
                            ErrorLogger.log(e)
                            error.value = e
                        }
                    }
                }

                override fun onError(e: Exception) {
                    loading.value = false
                    // A failed session request removes every cookie, not only Rz, and leaves books
                    // unchanged.
                    CookieManager.getInstance().removeAllCookies(null)
                }
            })
        } else {
            books.value = ArrayList()
        }
        loggedIn.value = LoginManager.instance.isLoggedIn()
    }

    /** Publishes whether the user is logged in now. */
    fun refreshLoginState(notify: Boolean) {
        loggedIn.value = LoginManager.instance.isLoggedIn()
    }

    fun loadRankings() {
        viewModelScope.launch {
            try {
                loading.value = true
                // fetch ranking from api
                val result = rankingService?.fetchRanking(rankingType.value?.tag, genre.value?.booksGenreId)
                val newList = result?.items?.map { it?.item } ?: emptyList()
                loading.value = false
                if (newList.isNotEmpty()) {
                    if (mode.value == Mode.MODE_SHOW_RANKING) {
                        // show only 100 items
                        val max = min(newList.size, 100)
                        // Example: 150 items keep the first 100, while 40 items keep all 40; a new
                        // ArrayList is posted so observers receive a fresh instance.
                        books.value = ArrayList(newList.subList(0, max))
                    } else {
                        // append all items
                        books.value = ArrayList<Book?>(books.value ?: emptyList()).apply { addAll(newList) }
                    }
                } else if (mode.value == Mode.MODE_SHOW_RANKING || books.value == null) {
                    // An empty response clears the list in ranking mode; in append mode it keeps loaded items.
                    books.value = ArrayList()
                }
            } catch (e: Throwable) {
                loading.value = false
                // Unlike an empty response, a failure clears the list in every mode.
                books.value = ArrayList()
                Logger.error(javaClass.simpleName, e.message)
                ErrorLogger.log(e)
                error.value = e
            }
        }
    }
}
