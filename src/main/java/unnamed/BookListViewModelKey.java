package unnamed;

/**
 * The Hilt ViewModel key of BookListViewModel: its class name.
 */
public final class BookListViewModelKey {
    private BookListViewModelKey() {
    }

    public static String provide() {
        return "jp.co.valvilio.books.ui.viewmodel.BookListViewModel";
    }
}
