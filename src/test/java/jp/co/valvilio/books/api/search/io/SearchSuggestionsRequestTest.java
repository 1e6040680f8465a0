package jp.co.valvilio.books.api.search.io;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;

import java.util.List;
import java.util.stream.Collectors;

import jp.co.valvilio.books.api.search.model.AutoCompleteSuggestion;
import jp.co.valvilio.books.api.utils.NetworkUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import jp.co.valvilio.books.AppRunner;

import stubs.StandInServer;

@RunWith(AppRunner.class)
public class SearchSuggestionsRequestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Volley over HttpURLConnection, delivering on the main looper, as the app's queue does. */
    public static <T> T fetch(Request<T> request, RequestFuture<T> future) throws Exception {
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                NetworkUtils.getDefaultResponseDelivery());
        queue.start();
        queue.add(request);
        for (long end = System.currentTimeMillis() + 10_000; !future.isDone() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        queue.stop();
        return future.get();
    }

    /** The suggestions for a request built in genre; picked is a genre another screen sets before the answer. */
    private static List<String> suggest(String genre, String query, String... picked) throws Exception {
        RequestFuture<List<AutoCompleteSuggestion>> future = RequestFuture.newFuture();
        SearchSuggestionsRequest request = new SearchSuggestionsRequest.Builder("jp_books_ac_item_004", query)
                .setGenre(genre).build(future, future);
        for (String other : picked) {
            new SearchSuggestionsRequest.Builder("jp_books_ac_item_004", query).setGenre(other);
        }
        return fetch(request, future).stream()
                .map(s -> s.getGenreId() + "|" + s.getTerms())
                .collect(Collectors.toList());
    }

    @Test
    public void termsThenGenresOfTheMatchingTitles() throws Exception {
        // four titles (best sellers first) hold the word; their root genres follow the terms, once per title
        assertEquals(List.of("|A Quiet Mystery in Kyoto", "|The Mystery of the Blue Train", "|The Harbour Mystery",
                        "|Mystery of the Silent Garden", "001|A Quiet Mystery in Kyoto", "005|The Mystery of the Blue Train",
                        "001|The Harbour Mystery", "001|Mystery of the Silent Garden"),
                suggest("000", "mystery"));
        // within a genre: only its titles, then the way back to all genres
        assertEquals(List.of("|The Mystery of the Blue Train", "000|The Mystery of the Blue Train"),
                suggest("005", "MYSTERY"));
        // a request on its way keeps its genre when the next one picks all genres
        assertEquals(List.of("|The Mystery of the Blue Train", "000|The Mystery of the Blue Train"),
                suggest("005", "MYSTERY", "000"));
    }
}
