package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.books.api.model.Book;
import jp.co.valvilio.books.api.model.items.Genre;
import jp.co.valvilio.books.api.model.items.NewBookItem;
import jp.co.valvilio.books.api.model.items.Person;
import jp.co.valvilio.books.utils.UrlPatternType;

/**
 * Row texts of a search-result item (NewBookItem), as BookDataHelper gives them for a Book.
 */
public final class BookStatusHelper {
    private BookStatusHelper() {
    }

    /** The item's deepest genre id of its first genre path, or "" without one. */
    public static String getGenreId(NewBookItem item) {
        List<Genre> genres = item.getGenres();
        if (genres == null || genres.isEmpty() || genres.get(0) == null) {
            return "";
        }
        Genre genre = genres.get(0);
        for (String id : new String[]{genre.getGenreLv4Id(), genre.getGenreLv3Id(), genre.getGenreLv2Id(), genre.getGenreLv1Id()}) {
            if (id != null && !id.isEmpty()) {
                return id;
            }
        }
        return "";
    }

    /** The third digit of the root genre id ("001004" gives 1), as for a Book; 0 without one. */
    public static int getGenreLevel(NewBookItem item) {
        String id = getGenreId(item);
        return id.length() > 2 && Character.isDigit(id.charAt(2)) ? id.charAt(2) - '0' : 0;
    }

    /** The creators' names, or the maker when none is named. */
    public static String getInfoText(NewBookItem item) {
        List<String> names = new ArrayList<>();
        if (item.getPersons() != null) {
            for (Person person : item.getPersons()) {
                if (person != null && person.getPersonName() != null && !person.getPersonName().isEmpty()) {
                    names.add(person.getPersonName());
                }
            }
        }
        if (names.isEmpty()) {
            return item.getMaker() == null ? "" : item.getMaker();
        }
        return android.text.TextUtils.join(", ", names);
    }

    /** The Book for a search-result item: its id, title, creators, genre, image, page and price. */
    public static Book toBook(NewBookItem item) {
        Long price = item.getSellingPriceTax();
        return new Book(item.getItemId() == null ? null : item.getItemId().toString(), item.getTitle(),
                getInfoText(item), getGenreId(item), item.getImageUrl(), item.getItemUrl(),
                price == null ? null : price.intValue());
    }

    /** The url number of an item page URL, or null when the URL is no item page. */
    public static String extractUrlNos(String url) {
        String urlNo = UrlPatternMatcher.matchGroup(4, url, UrlPatternType.ITEM_URL);
        return urlNo.isEmpty() ? null : urlNo;
    }
}
