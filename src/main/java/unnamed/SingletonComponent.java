package unnamed;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's component (Hilt's SingletonC): the entry points the Hilt runtime reads from
 * the application, implemented by BooksAppComponent.
 */
public abstract class SingletonComponent implements AppInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.components.SingletonComponent, GeneratedComponent {

    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();
}
