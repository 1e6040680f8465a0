package unnamed;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * An activity's component (Hilt's ActivityC): injects the app's activities and hands the Hilt
 * ViewModel factory and the fragment components.
 */
public abstract class ActivityComponent implements BaseActivityComponent, BrowseActivityComponent,
        MySearchActivityComponent, SearchHistoryActivityComponent, PushHistoryActivityComponent,
        BrowsingHistoryActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent, GeneratedComponent {
}
