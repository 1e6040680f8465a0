/*
 * Fetches the notice content from a fixed XML path as a Kotlin suspend call.
 */
package jp.co.valvilio.books.api.io;

import jp.co.valvilio.books.api.model.BookNotice;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;

public interface BooksNoticeService {
    @GET("pzd_contents/html/include/smart/app-notice.xml")
    Object getBooksNoticeContent(Continuation<? super BookNotice> continuation);
}
