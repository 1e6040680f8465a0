package unnamed;

import jp.co.valvilio.books.api.model.BookGenre;

/**
 * Told by the genre drawer when a genre is picked and when the genre tree has loaded.
 */
public interface GenreSelectionListener {
    void onGenreSelected(BookGenre genre);

    void onGenresLoaded();
}
