/*
 * Wraps the inflated filter-option layout and looks up its list and progress bar once, so the
 * fragment can reach them as fields. Callers create it only through inflate, which passes the
 * parent and attach flag straight to LayoutInflater and then hands the root to the private
 * constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.books.R;

/** View binding for layout fragment_filter_option (FilterOptionFragment). */
public final class FragmentFilterOptionBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    private FragmentFilterOptionBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout has no view with this id, so both public
        // fields can be null for a layout without them.
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    public static FragmentFilterOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires the layout's root to be a FrameLayout; any other root type fails here
        // with a ClassCastException.
        return new FragmentFilterOptionBinding((FrameLayout) inflater.inflate(R.layout.fragment_filter_option, parent, attachToParent));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
