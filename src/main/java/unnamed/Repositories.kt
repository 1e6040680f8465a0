package unnamed

import jp.co.valvilio.books.api.io.BooksCampaignService
import jp.co.valvilio.books.api.io.BooksGenreContentsService
import jp.co.valvilio.books.api.io.BooksNoticeService
import jp.co.valvilio.books.api.io.BooksNotifierService
import jp.co.valvilio.books.api.io.BooksRankingContentsService
import jp.co.valvilio.books.api.io.BrowsingHistoryService
import jp.co.valvilio.books.api.model.BookCampaignBanner
import jp.co.valvilio.books.api.model.BookGenreContentsArray
import jp.co.valvilio.books.api.model.BookNotice
import jp.co.valvilio.books.api.model.BooksRankingContent
import jp.co.valvilio.books.api.model.ashiato.BrowsingHistoryResponse
import jp.co.valvilio.books.api.model.notifier.get.NotifierGetResponse

/** The genre tree, one level per call: the children of a genre id ("000" gives the top genres). */
class BookGenreContentsRepository(private val service: BooksGenreContentsService) {
    suspend fun fetchGenres(genreId: String?): BookGenreContentsArray? = service.getBooksGenreContents(genreId)
}

/** A genre's ranking of one type (its tag: sales, new, preorder). */
class RankingRepository(private val service: BooksRankingContentsService) {
    suspend fun fetchRanking(tag: String?, genreId: String?): BooksRankingContent? = service.getBooksRankingContents(tag, genreId)
}

/** The logged-in user's browsing history on the shop. */
class BrowsingHistoryRepository(private val service: BrowsingHistoryService) {
    suspend fun fetchBrowsingHistory(): BrowsingHistoryResponse? = service.getBrowsingHistoryList()

    suspend fun fetchHistory(): BrowsingHistoryResponse? = fetchBrowsingHistory()

    suspend fun deleteBrowsingHistory(ids: List<String>): BrowsingHistoryResponse? =
        service.deleteBrowsingHistoryItem(note = ids)
}

/** The top screen's notice. */
class NoticeRepository(private val service: BooksNoticeService) {
    suspend fun fetchNotice(): BookNotice? = service.getBooksNoticeContent()
}

/** The campaign banners. */
class CampaignRepository(private val service: BooksCampaignService) {
    suspend fun fetchCampaigns(): List<BookCampaignBanner>? = service.getBooksGenreContent()
}

/** The user's push notifications (notifier service) and their read state. */
class BooksNotifierServiceRepository(private val service: BooksNotifierService) {
    suspend fun fetchNotifications(authorization: String): NotifierGetResponse? =
        service.getNotifier(authorization)

    suspend fun click(authorization: String, notificationId: Long?) {
        service.clickNotifier(authorization, hashMapOf("notification_id" to (notificationId ?: 0L)))
    }

    suspend fun open(authorization: String, lastId: Long) {
        service.openNotifier(authorization, hashMapOf("last_id" to lastId))
    }
}
