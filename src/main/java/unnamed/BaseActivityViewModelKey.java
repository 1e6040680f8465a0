package unnamed;

/**
 * The Hilt ViewModel key of BaseActivityViewModel: its class name.
 */
public final class BaseActivityViewModelKey {
    private BaseActivityViewModelKey() {
    }

    public static String provide() {
        return "jp.co.valvilio.books.ui.viewmodel.BaseActivityViewModel";
    }
}
