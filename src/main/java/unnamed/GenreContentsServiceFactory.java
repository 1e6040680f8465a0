package unnamed;

import jp.co.valvilio.books.api.io.BooksGenreContentsService;

public final class GenreContentsServiceFactory implements Provider {
    /**
     * Delegates to BooksApiModule and fails if it returns null.
     */
    public static BooksGenreContentsService createGenreContentsService(retrofit2.Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(BooksApiModule.INSTANCE.createGenreContentsService(retrofit));
    }
}
