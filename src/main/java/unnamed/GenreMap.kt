package unnamed

import jp.co.valvilio.books.api.model.BookGenre

/** The top genre for each path key of a genre-top page URL (UrlPatternType.TOP_GENRE_URL). */
object GenreMap {
    @JvmField
    val genres: Map<String, BookGenre> = mapOf(
        "book" to BookGenre("001", "Books", 1),
        "cd" to BookGenre("002", "CDs", 1),
        "dvd-blu-ray" to BookGenre("003", "DVD/Blu-ray", 1),
        "software" to BookGenre("004", "Software", 1),
        "foreign-book" to BookGenre("005", "Foreign books", 1),
        "game" to BookGenre("006", "Games", 1),
        "magazine" to BookGenre("007", "Magazines", 1)
    )
}
