/*
 * Fetches the contents of one genre, with its id placed in the path, as a Kotlin suspend call
 * through the Continuation parameter.
 */
package jp.co.valvilio.books.api.io;

import jp.co.valvilio.books.api.model.BookGenreContentsArray;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BooksGenreContentsService {
    @GET("json/genre/{genreId}")
    Object getBooksGenreContents(@Path("genreId") String genreId, Continuation<? super BookGenreContentsArray> continuation);
}
