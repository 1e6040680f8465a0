/*
 * Sends NewBooksTotalSearchRequest through the app's Volley request path to the local catalogue
 * server, started once for the class. It checks keyword hits, price order, genre narrowing,
 * paging, and the price and genre facets in the response header.
 */
package jp.co.valvilio.books.api.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.toolbox.RequestFuture;

import java.util.List;
import java.util.stream.Collectors;

import jp.co.valvilio.books.api.model.items.ItemsResponse;
import jp.co.valvilio.books.api.model.items.NewBookItem;
import jp.co.valvilio.books.api.search.io.SearchSuggestionsRequestTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import jp.co.valvilio.books.AppRunner;

import stubs.StandInServer;

/** The search rules, through the app's search request, against the stand-in's catalogue. */
@RunWith(AppRunner.class)
public class NewBooksTotalSearchRequestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * RequestFuture is both the success and the error listener, so one future gets either outcome.
     * SearchSuggestionsRequestTest.fetch sends the request and blocks for it.
     */
    private static ItemsResponse search(NewBooksTotalSearchRequest.Builder builder) throws Exception {
        RequestFuture<ItemsResponse> future = RequestFuture.newFuture();
        return SearchSuggestionsRequestTest.fetch(builder.build(future, future), future);
    }

    private static List<String> titles(ItemsResponse response) {
        return response.getItems().stream().map(NewBookItem::getTitle).collect(Collectors.toList());
    }

    @Test
    public void keywordSortPagingAndFacets() throws Exception {
        // keyword match in any order of words, cheapest first
        ItemsResponse cheap = search(new NewBooksTotalSearchRequest.Builder("mystery", "000", null, null)
                .setSort(NewBooksTotalSearchRequest.Sort.PRICE_LOWEST));
        assertEquals(4, cheap.getHeader().getHitCount().intValue());
        // The prices must already be ascending: the list equals its own sorted copy.
        List<Long> prices = cheap.getItems().stream().map(NewBookItem::getSellingPriceTax).collect(Collectors.toList());
        assertEquals(prices.stream().sorted().collect(Collectors.toList()), prices);
        // the price facets count what matched
        assertEquals(4, cheap.getHeader().getFacetPrices().stream().mapToInt(f -> f.getFacetPriceCount()).sum());

        // a genre narrows the same keyword, and its level's genre facet counts the matches
        ItemsResponse novels = search(new NewBooksTotalSearchRequest.Builder("mystery", "001004", null, null));
        // The genre keeps 3 of the 4 "mystery" hits, and the first level-2 genre facet counts
        // exactly those 3.
        assertEquals(3, novels.getHeader().getHitCount().intValue());
        assertEquals(3, novels.getHeader().getMultiGenreFacets().getGenresLv2().get(0).getFacetGenreCount().intValue());

        // paging: the second page of two goes on where the first stopped
        List<String> all = titles(search(new NewBooksTotalSearchRequest.Builder("sky", "000", null, null)
                .setSort(NewBooksTotalSearchRequest.Sort.SALES)));
        List<String> page2 = titles(search(new NewBooksTotalSearchRequest.Builder("sky", "000", null, null)
                .setSort(NewBooksTotalSearchRequest.Sort.SALES).setHits(2).setPage(2)));
        // Requiring more than 2 results makes page 2 non-empty. With hits 2, page 2 must equal
        // items at index 2 and 3 of the full list, and Math.min caps the slice when the full list
        // has only 3 items.
        assertTrue(all.size() > 2);
        assertEquals(all.subList(2, Math.min(4, all.size())), page2);
    }
}
