/*
 * Builds the top screen's genre and ranking services the way BooksApiModule does and checks their
 * answers from StandInServer. Genres go through createRetrofit over a cached client with a
 * day-long cache interceptor. Rankings go through createRetrofitDefault over a cached HTTP client
 * with an hour-long cache interceptor.
 */
package unnamed

import com.reactiveandroid.ReActiveAndroid
import com.reactiveandroid.ReActiveConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import jp.co.valvilio.books.AppRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInServer

/** The top screen's store services, built as the app's module builds them, against the stand-in. */
@RunWith(AppRunner::class)
class StoreServicesTest {
    private val module = BooksApiModule.INSTANCE

    @Before
    fun setUp() {
        StandInServer.start()
        // ReActiveAndroid is initialised on the test application before any repository is used.
        ReActiveAndroid.init(ReActiveConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }

    @Test
    fun genreTreeAndRankingsComeFromTheCatalogue() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val genres = BookGenreContentsRepository(module.createGenreContentsService(
            module.createRetrofit(module.createCachedClient(app, module.createDayCacheInterceptor()))))
        // Genre "000" is the root; its children have three-digit ids, and a child's own children
        // extend its id by three digits.
        val roots = genres.fetchGenres("000")!!.array!!
        assertEquals(listOf("001", "002", "003", "004", "005", "006", "007"), roots.map { it.genreId })
        assertEquals(listOf("001001", "001004", "001005", "001010"), genres.fetchGenres("001")!!.array!!.map { it.genreId })

        val ranking = RankingRepository(module.createRankingContentsService(
            module.createRetrofitDefault(module.createCachedHttpClient(app, module.createHourCacheInterceptor()))))
        val books = ranking.fetchRanking("sales", "001004")!!.items!!.map { it!!.item!! }
        // Every book ranked under 001004 has a genre id with that prefix.
        assertTrue(books.isNotEmpty() && books.all { it.booksGenreId.startsWith("001004") })
        val comics = ranking.fetchRanking("sales", "001001")!!.items!!.map { it!!.item!!.title }
        // No title ranked under 001001 appears in the 001004 list, so the genre id reaches the
        // server and changes the answer.
        assertTrue(comics.isNotEmpty() && comics.none { t -> books.any { it.title == t } })
    }
}
