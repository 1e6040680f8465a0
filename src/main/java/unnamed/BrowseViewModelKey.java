package unnamed;

/**
 * The Hilt ViewModel key of BrowseViewModel: its class name.
 */
public final class BrowseViewModelKey {
    private BrowseViewModelKey() {
    }

    public static String provide() {
        return "jp.co.valvilio.books.ui.viewmodel.BrowseViewModel";
    }
}
