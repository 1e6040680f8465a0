/*
 * Retrofit interface for one browsing-history GET endpoint. Both calls share every default query
 * value except act, and the delete call also sends the ih list. The Cookie header defaults to the
 * WebView cookie store's value for the shop domain.
 */
package jp.co.valvilio.books.api.io

import android.webkit.CookieManager
import jp.co.valvilio.books.api.model.ashiato.BrowsingHistoryResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface BrowsingHistoryService {

    /**
     * Defaults are evaluated on each Kotlin call, so the cookie is read fresh; a null cookie or
     * query value is left out.
     */
    @GET("https://ashiato.store.example/rms/sd/ashiato/vc")
    suspend fun getBrowsingHistoryList(
        @Header("Cookie") cookie: String? = CookieManager.getInstance().getCookie(".store.example"),
        @Query("act") act: Int? = 6,
        @Query("sid") sid: Int? = 10010,
        @Query("c") c: Int? = 1,
        @Query("shopid") shopId: String? = "213310",
        @Query("e") e: Int? = 7,
        @Query("s") s: Int? = 5,
        @Query("k") k: Int? = 1
    ): BrowsingHistoryResponse

    /**
     * Each element of note is sent as its own repeated ih query parameter.
     */
    @GET("https://ashiato.store.example/rms/sd/ashiato/vc")
    suspend fun deleteBrowsingHistoryItem(
        @Header("Cookie") cookie: String? = CookieManager.getInstance().getCookie(".store.example"),
        @Query("act") act: Int? = 7,
        @Query("sid") sid: Int? = 10010,
        @Query("c") c: Int? = 1,
        @Query("shopid") shopId: String? = "213310",
        @Query("e") e: Int? = 7,
        @Query("s") s: Int? = 5,
        @Query("k") k: Int? = 1,
        @Query("ih") note: List<String>?
    ): BrowsingHistoryResponse

}
