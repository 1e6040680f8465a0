/*
 * Supplies a ViewPager2 with three fixed pages in this order: a tiled ranking list of all books, a
 * campaign list, and a tiled history list. The constructor builds every fragment once and keeps it
 * in tabs. createFragment then returns the stored instance for a position instead of building a
 * new one, and getItemCount is always three.
 */
package jp.co.valvilio.books.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import jp.co.valvilio.books.api.io.BooksRankingContentsService;


/** Pager Adapter for the ranking, campaign and history tabs */
public final class BooksPagerAdapter extends FragmentStateAdapter {
    /**
     * Order in this list is the pager order, so index i is what createFragment(i) returns.
     */
    private final ArrayList<BookTab> tabs = new ArrayList<>();

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public Fragment createFragment(int i) {
        return tabs.get(i).getFragment();
    }

    public BooksPagerAdapter(FragmentActivity activity) {
        super(activity);
        tabs.add(createTab(BookListFragment.Mode.MODE_SHOW_RANKING, BooksRankingContentsService.RankingType.ALL));
        tabs.add(new BookTab(new CampaignListFragment()));
        // History mode passes null for the ranking type.
        tabs.add(createTab(BookListFragment.Mode.MODE_SHOW_HISTORY, null));
    }

    private final class BookTab {
        private Fragment fragment;

        public BookTab(Fragment fragment) {
            this.fragment = fragment;
        }

        public final Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Every list page built here uses tile style; only the mode and the ranking type vary.
     */
    private final BookTab createTab(BookListFragment.Mode mode, BooksRankingContentsService.RankingType rankingType) {
        return new BookTab(BookListFragment.Companion.newInstance(
                BookListItemCreator.Style.STYLE_TILE,
                mode,
                rankingType
        ));
    }

}
