/*
 * Builds a read-only map from seven fixed root genre ids to their BookGenre, once, when the class
 * loads.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.valvilio.books.api.model.BookGenre;

/** The known root genres by id, named as BookGenre names them. */
public final class BookGenres {
    public static final Map<String, BookGenre> genres;

    static {
        Map<String, BookGenre> map = new LinkedHashMap<>();
        // Insertion order is kept, so iterating genres yields the ids in this listed order.
        for (String id : new String[]{"001", "002", "003", "004", "005", "006", "007"}) {
            map.put(id, BookGenre.getCompleteBookGenreFromGenreId(id));
        }
        genres = Collections.unmodifiableMap(map);
    }

    private BookGenres() {
    }
}
