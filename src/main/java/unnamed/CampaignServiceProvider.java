package unnamed;

import jp.co.valvilio.books.api.io.BooksCampaignService;

public final class CampaignServiceProvider implements Provider {

    public static BooksCampaignService createCampaignService(retrofit2.r retrofit) {
        // The module's result is passed through BooksRetrofit.requireNonNull before it is
        // returned.
        return BooksRetrofit.requireNonNull(BooksApiModule.INSTANCE.createCampaignService(retrofit));
    }
}
