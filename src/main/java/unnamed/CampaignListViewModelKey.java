package unnamed;

/**
 * The Hilt ViewModel key of CampaignListViewModel: its class name.
 */
public final class CampaignListViewModelKey {
    private CampaignListViewModelKey() {
    }

    public static String provide() {
        return "jp.co.valvilio.books.ui.viewmodel.CampaignListViewModel";
    }
}
