/*
 * Fetches the campaign banner list from a fixed XML path. The Continuation parameter makes this a
 * Kotlin suspend function for Retrofit.
 */
package jp.co.valvilio.books.api.io;

import java.util.List;

import jp.co.valvilio.books.api.model.BookCampaignBanner;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;

public interface BooksCampaignService {
    @GET("pzd_contents/html/include/smart/app-cp.xml")
    Object getBooksGenreContent(Continuation<? super List<BookCampaignBanner>> continuation);
}
