package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.books.api.model.items.Genre;
import jp.co.valvilio.books.api.model.items.NewBookItem;
import jp.co.valvilio.books.api.model.items.Person;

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
}
