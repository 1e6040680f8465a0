/*
 * Inflates activity_browse and looks up the top screen's tab layouts, pagers, search bar, genre
 * banner and notice area once, in the constructor, so the fields keep the views found at
 * inflation. The search bar's child views are gathered into the nested SearchBar holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.co.valvilio.books.R;

/**
 * View binding of the top screen's layout (activity_browse).
 */
public final class ActivityBrowseBinding {
    private final DrawerLayout rootView;
    public final TabLayout topTabLayout;
    public final ViewPager2 topTabPager;
    public final TabLayout subTabLayout;
    public final ViewPager2 subTabPager;
    public final SearchBar searchBar;
    public final View searchBarContainer;
    public final View genreBanner;
    public final View noticeContainer;

    private ActivityBrowseBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        topTabLayout = rootView.findViewById(R.id.topTabLayout);
        topTabPager = rootView.findViewById(R.id.topTabPager);
        subTabLayout = rootView.findViewById(R.id.subTabLayout);
        subTabPager = rootView.findViewById(R.id.subTabPager);
        // The searchBar id names the included layout's root; SearchBar then finds its children
        // inside that view, not in the whole screen.
        searchBar = new SearchBar(rootView.findViewById(R.id.searchBar));
        searchBarContainer = rootView.findViewById(R.id.searchBarContainer);
        genreBanner = rootView.findViewById(R.id.genreBanner);
        noticeContainer = rootView.findViewById(R.id.noticeContainer);
    }

    public static ActivityBrowseBinding inflate(LayoutInflater inflater) {
        // The cast requires activity_browse's root to be a DrawerLayout; the layout is inflated
        // with no parent, so the caller attaches it.
        return new ActivityBrowseBinding((DrawerLayout) inflater.inflate(R.layout.activity_browse, null, false));
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    /** The included search bar (search_bar). */
    public static final class SearchBar {
        public final Spinner genreList;
        public final EditText edittextSearchbar;
        public final RecyclerView suggestionRecyclerView;

        /**
         * All three lookups are scoped to the included view passed in, so ids repeated elsewhere
         * on the screen do not clash.
         */
        SearchBar(View view) {
            genreList = view.findViewById(R.id.genreList);
            edittextSearchbar = view.findViewById(R.id.edittextSearchbar);
            suggestionRecyclerView = view.findViewById(R.id.suggestionRecyclerView);
        }
    }
}
