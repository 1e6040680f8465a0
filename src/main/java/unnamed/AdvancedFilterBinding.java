/*
 * Inflates activity_advanced_filter and looks up the toolbar, filter list, filter buttons
 * container, progress bar and hit count once at construction. The button bar is an included
 * layout, so its views are bound through ButtonBarBinding on that view rather than looked up here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.flexbox.FlexboxLayout;

import jp.co.valvilio.books.R;

/** View binding for layout activity_advanced_filter (AdvancedFilterActivity). */
public final class AdvancedFilterBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final ExpandableListView filterListView;
    public final FlexboxLayout flexboxLayout;
    public final ButtonBarBinding bottomButtons;
    public final ProgressBar progressBar;
    public final TextView hitCountText;

    private AdvancedFilterBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.filterListView = rootView.findViewById(R.id.filter_list_view);
        this.flexboxLayout = rootView.findViewById(R.id.filter_buttons_container);
        // The button_bar view is handed to ButtonBarBinding.bind, which resolves the buttons
        // inside it.
        this.bottomButtons = ButtonBarBinding.bind(rootView.findViewById(R.id.button_bar));
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.hitCountText = rootView.findViewById(R.id.hit_count);
    }

    public static AdvancedFilterBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root has no layout params until the caller attaches it.
        return new AdvancedFilterBinding(inflater.inflate(R.layout.activity_advanced_filter, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
