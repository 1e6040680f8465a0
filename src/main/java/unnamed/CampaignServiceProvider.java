package unnamed;

import dagger.internal.Preconditions;

import jp.co.valvilio.books.api.io.BooksCampaignService;

import retrofit2.Retrofit;

public final class CampaignServiceProvider {

    public static BooksCampaignService createCampaignService(Retrofit retrofit) {
        // The module's result is checked for null before it is returned.
        return Preconditions.checkNotNullFromProvides(BooksApiModule.INSTANCE.createCampaignService(retrofit));
    }
}
