/*
 * Builds the genre contents service from a Retrofit instance through BooksApiModule, failing in
 * checkNotNullFromProvides if the module returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

import jp.co.valvilio.books.api.io.BooksGenreContentsService;

import retrofit2.Retrofit;

public final class GenreContentsServiceFactory {
    public static BooksGenreContentsService createGenreContentsService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(BooksApiModule.INSTANCE.createGenreContentsService(retrofit));
    }
}
