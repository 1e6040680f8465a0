/*
 * Declares the fragment-level Hilt component, which provides default view-model factories to
 * fragments and injects CampaignListFragment through the abstract method below.
 */
package unnamed;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import jp.co.valvilio.books.ui.CampaignListFragment;

/**
 * A fragment's component (Hilt's FragmentC).
 */
public abstract class FragmentComponent implements FragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent, GeneratedComponent {

    public abstract void injectCampaignListFragment(CampaignListFragment fragment);
}
