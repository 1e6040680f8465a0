package unnamed;

/**
 * The Hilt ViewModel key of SwipeListViewActivityViewModel: its class name.
 */
public final class SwipeListViewActivityViewModelKey {
    private SwipeListViewActivityViewModelKey() {
    }

    public static String provide() {
        return "jp.co.valvilio.books.ui.viewmodel.SwipeListViewActivityViewModel";
    }
}
