package jp.co.valvilio.books.api.io;

import jp.co.valvilio.books.api.model.BooksRankingContent;

import unnamed.Continuation;
import unnamed.Endpoint;
import unnamed.Param;

public interface BooksRankingContentsService {
    @Endpoint("json/ranking/{rankingType}/{genreId}.json")
    Object getBooksRankingContents(@Param("rankingType") String rankingType, @Param("genreId") String genreId, Continuation<? super BooksRankingContent> continuation);

    public enum RankingType {
        ALL("sales"),
        NEW("new"),
        PREORDER("preorder");
        
        private final String tag;

        private RankingType(String tag) {
            this.tag = tag;
        }

        public final String getTag() {
            return this.tag;
        }
    }
}
