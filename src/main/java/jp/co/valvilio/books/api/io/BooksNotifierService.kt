/*
 * Retrofit interface for the notifier endpoints: one GET fetches notifier data and two POSTs send
 * click and open bodies. Each call is a suspend function taking an Authorization header value.
 * Each URL is absolute, so Retrofit's base URL is not applied.
 */
package jp.co.valvilio.books.api.io

import jp.co.valvilio.books.api.model.notifier.click.NotifierClickResponse
import jp.co.valvilio.books.api.model.notifier.get.NotifierGetResponse
import jp.co.valvilio.books.api.model.notifier.open.NotifierOpenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BooksNotifierService {

    /**
     * locationId defaults to 703 when omitted; passing null drops the loc_id query parameter.
     */
    @GET("https://24x7.app.store.example/engine/api/Notifier/Get/20170522")
    suspend fun getNotifier(
        @Header("Authorization") token: String,
        @Query("loc_id") locationId: Int? = 703
    ): NotifierGetResponse

    @POST("https://24x7.app.store.example/engine/api/Notifier/Click/20140922")
    suspend fun clickNotifier(
        @Header("Authorization") token: String,
        @Body params: HashMap<String, Any>
    ): NotifierClickResponse

    @POST("https://24x7.app.store.example/engine/api/Notifier/Open/20140922")
    suspend fun openNotifier(
        @Header("Authorization") token: String,
        @Body params: HashMap<String, Any>
    ): NotifierOpenResponse
}
