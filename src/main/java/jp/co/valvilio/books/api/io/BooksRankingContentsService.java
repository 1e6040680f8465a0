/*
 * Declares a Retrofit service that fetches ranking JSON for a ranking type and a genre id, both
 * filled into the path, as a Kotlin suspend call that takes a Continuation.
 */
package jp.co.valvilio.books.api.io;

import jp.co.valvilio.books.api.model.BooksRankingContent;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BooksRankingContentsService {
    @GET("json/ranking/{rankingType}/{genreId}.json")
    Object getBooksRankingContents(@Path("rankingType") String rankingType, @Path("genreId") String genreId, Continuation<? super BooksRankingContent> continuation);

    public enum RankingType {
        ALL("sales"),
        NEW("new"),
        PREORDER("preorder");
        
        private final String tag;

        private RankingType(String tag) {
            this.tag = tag;
        }

        /**
         * Returns the string to pass as rankingType; for example, NEW gives "new" and ALL gives
         * "sales".
         */
        public final String getTag() {
            return this.tag;
        }
    }
}
