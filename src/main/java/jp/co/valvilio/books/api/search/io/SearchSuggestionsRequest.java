/*
 * Builds a Volley GET request to the autocomplete endpoint and turns its JSON reply into a flat
 * list of suggestions. The Builder fixes the query, suggest id and a random ten-digit request id
 * at construction, and build adds them to fixed format and hit-count parameters, plus a genre
 * filter when the current genre is not "000". The genre in effect at build time is copied onto the
 * request so that parseResponse can hand it to parseAutoCompleteResponse, which returns term
 * suggestions first and genre suggestions after them.
 */
package jp.co.valvilio.books.api.search.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jp.co.valvilio.books.api.BaseRequest;
import jp.co.valvilio.books.api.model.BookGenre;
import jp.co.valvilio.books.api.search.model.AutoCompleteSuggestion;
import jp.co.valvilio.books.api.search.model.SearchSuggestion;
import jp.co.valvilio.books.api.search.model.Suggestion;

import unnamed.BookGenres;

/**
 * Class to build request for Suggested Searches/Auto-complete
 */
public class SearchSuggestionsRequest extends BaseRequest<List<AutoCompleteSuggestion>> {

    private static final String TAG = SearchSuggestionsRequest.class.getSimpleName();

    private static final String URL = "https://catalog-gateway-api.example/gsp-ac/autocomplete/v1/autocomplete.jp_books_item";

    /**
     * Limit applied separately to the term list and, when checked per genre id, to the genre list.
     */
    private static final int mSuggestMax = 5;

    /**
     * Genre captured when the request was built, so a later setGenre on any Builder does not
     * change how this response is parsed.
     */
    private String mRequestGenre;

    public static List<AutoCompleteSuggestion> parseAutoCompleteResponse(String body, String currentGenre) {

        Gson gson = new Gson();
        SearchSuggestion searchSuggestion = gson.fromJson(body, SearchSuggestion.class);
        List<AutoCompleteSuggestion> termList = new ArrayList<>();
        List<AutoCompleteSuggestion> genreList = new ArrayList<>();
        String terms;

        for (Suggestion suggestion : searchSuggestion.getSuggestions()) {
            // On the first suggestion, when a genre other than "000" is current (a null genre
            // counts too), an entry for genre "000" carrying that suggestion's terms is added
            // ahead of all other genre entries.
            if (!"000".equals(currentGenre) && genreList.size() == 0) {
                terms = suggestion.getTerms();
                genreList.add(new AutoCompleteSuggestion("000", "全ジャンル", terms));
            }
            // Only the first five suggestions become plain term entries, with empty genre id and
            // name.
            if (termList.size() < mSuggestMax) {
                termList.add(new AutoCompleteSuggestion("", "", suggestion.getTerms()));
            }
            List<String> currentGenres = suggestion.getCid();
            if (suggestion.getCid() != null) {

                for (String cid : currentGenres) {
                    // The size check runs once per genre id before scanning BookGenres.genres, and
                    // the current genre is skipped so it is not offered again.
                    if (genreList.size() < mSuggestMax) {
                        BookGenres.genres.forEach((s, bookGenre) -> {
                            if (bookGenre.getBooksGenreId().equals(cid) && !cid.equals(currentGenre)) {
                                genreList.add(new AutoCompleteSuggestion(cid, bookGenre.getBooksGenreName(), suggestion.getTerms()));
                            }
                        });
                    }
                }
            }
        }
        // Terms come before genres; for example three suggestions with one new genre each, under
        // current genre "001", give three term entries then the "000" entry and three genre
        // entries.
        return Stream.concat(termList.stream(), genreList.stream())
                .collect(Collectors.toList());
    }

    private SearchSuggestionsRequest(Settings settings, Response.Listener<List<AutoCompleteSuggestion>> mListener, Response.ErrorListener errorListener) {
        super(settings, mListener, errorListener);
    }

    public static class Builder {

        private final String mQuery;

        private static final String mCallbackName = "json";

        private final String mSuggestId;

        /**
         * Static, so setGenre on any builder changes the genre used by every builder.
         */
        private static String mGenre;

        private final long mRequestId;

        private final int mHits = 10;

        private final int mGenreHits = 5;

        public Builder(String suggestId, String q) {
            mQuery = q;
            mSuggestId = suggestId;

            SecureRandom publicRandom = new SecureRandom();
            double v = publicRandom.nextDouble();
            // nextDouble lies in [0, 1), so the id spans 1000000000 to 9999999999, always ten
            // digits; v = 0.5 gives 4500000000 + 1000000000 = 5500000000.
            mRequestId = (long) Math.floor(v * 9000000000L) + 1000000000L;
        }

        public SearchSuggestionsRequest build(Response.Listener<List<AutoCompleteSuggestion>> listener, Response.ErrorListener errorListener) {

            // An empty or null query is rejected before any parameters are set.
            if (mQuery == null || mQuery.length() == 0) {
                throw new IllegalArgumentException("Query must not be empty");
            }
            Settings settings = new Settings(Request.Method.GET, URL);

            settings.setGetParam("format", "json");
            settings.setGetParam("h", "10");
            settings.setGetParam("ci", "5");
            settings.setGetParam("q", mQuery);
            // Each Builder sends the same request id from every build, since it is fixed in the
            // constructor.
            settings.setGetParam("rid", "" + mRequestId);
            settings.setGetParam("sid", "" + mSuggestId);

            // No cf parameter is sent for "000", while a null genre is passed to setGetParam as it
            // stands.
            if (!"000".equals(mGenre)) {
                settings.setGetParam("cf", mGenre);
            }
            SearchSuggestionsRequest request = new SearchSuggestionsRequest(settings, listener, errorListener);
            // The genre is read again from the shared static field here, so it matches the cf
            // value sent only if nothing changes it in between.
            request.mRequestGenre = mGenre;
            return request;
        }

        public static String getmGenre() {
            return mGenre;
        }

        public Builder setGenre(String genre) {
            mGenre = genre;
            return this;
        }
    }

    @Override
    protected List<AutoCompleteSuggestion> parseResponse(String responseString) {
        return parseAutoCompleteResponse(responseString, mRequestGenre);
    }
}
