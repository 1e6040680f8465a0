package jp.co.valvilio.books.api;

/** The keys of the books APIs, set once by the application at start. */
public final class BookConfig {
    private static String sApiKey;
    private static String sWrapperApiKey;
    private static String sWrapperApiSecret;

    private BookConfig() {
    }

    /**
     * @param apiKey           sent as applicationId to the API requests
     * @param wrapperApiKey    sent as appCode to the wrapper requests
     * @param wrapperApiSecret key of the wrapper requests' appSecKey signature
     */
    public static void initialize(String apiKey, String wrapperApiKey, String wrapperApiSecret) {
        sApiKey = apiKey;
        sWrapperApiKey = wrapperApiKey;
        sWrapperApiSecret = wrapperApiSecret;
    }

    public static String getApiKey() {
        return sApiKey;
    }

    public static String getWrapperApiKey() {
        return sWrapperApiKey;
    }

    public static String getWrapperApiSecret() {
        return sWrapperApiSecret;
    }
}
