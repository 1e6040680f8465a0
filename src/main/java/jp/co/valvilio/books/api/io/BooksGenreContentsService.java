package jp.co.valvilio.books.api.io;

import jp.co.valvilio.books.api.model.BookGenreContentsArray;

import unnamed.Continuation;
import unnamed.GET;
import unnamed.Path;

public interface BooksGenreContentsService {
    /**
     * Suspend call; genreId fills the path segment.
     */
    @GET("json/genre/{genreId}")
    Object getBooksGenreContents(@Path("genreId") String genreId, Continuation<? super BookGenreContentsArray> continuation);
}
