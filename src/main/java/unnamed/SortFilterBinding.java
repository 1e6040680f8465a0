/*
 * Inflates the sort-and-filter screen's layout with no parent and finds its toolbar and list once,
 * so callers reach both views through fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.books.R;

/** View binding for layout activity_sort_filter (SortFilterActivity). */
public final class SortFilterBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    private SortFilterBinding(View rootView) {
        this.rootView = rootView;
        // Views are looked up by id once, when the binding is made; a layout without these ids
        // would leave the fields null.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public static SortFilterBinding inflate(LayoutInflater inflater) {
        // With no root and false, the view is not attached, so the caller must set getRoot() as
        // the screen's content.
        return new SortFilterBinding(inflater.inflate(R.layout.activity_sort_filter, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
