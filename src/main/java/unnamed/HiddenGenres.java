package unnamed;

import java.util.Collection;
import java.util.Collections;

import jp.co.valvilio.books.api.model.BookGenreContents;

/**
 * Genres the drawer leaves out of the genre tree (matched by genre id). None at present.
 */
public final class HiddenGenres {
    public static final Collection<BookGenreContents> HIDDEN_GENREID_LIST = Collections.emptyList();

    private HiddenGenres() {
    }
}
