/*
 * Constants for the autocomplete suggestion service: the suggest id, the collection and service
 * names, the base domain, and the short query-parameter labels for reply format, request id,
 * suggest id, hit count, genre hit count, query and genre filter.
 */
package jp.co.valvilio.books.api.search;

public class SearchConfig {
    public static final String BOOKS_SUGGEST_ID = "jp_books_ac_item_004";

    public static final String COLLECTION = "jp_books_item";

    public static final String SERVICE = "autocomplete";

    public static final String SUGGEST_DOMAIN = "https://catalog-gateway-api.example/gsp-ac";

    public static final String LABEL_CALLBACK = "format";

    public static final String LABEL_REQUEST_ID = "rid";

    public static final String LABEL_SUGGEST_ID = "sid";

    public static final String LABEL_HIT_COUNT = "h";

    public static final String LABEL_GENRE_HITS = "ci";

    public static final String LABEL_QUERY = "q";

    public static final String LABEL_SUGGEST_GENRE = "cf";

}
