/*
 * Supplies a ViewPager2 with three tiled ranking lists, for ranking types ALL, PREORDER and NEW,
 * in that order. Each fragment is built once in the constructor and held in tabs.
 * createFragment(i) returns the stored fragment at position i, and getItemCount is always three.
 */
package jp.co.valvilio.books.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import jp.co.valvilio.books.api.io.BooksRankingContentsService;


/** Pager Adapter for ranking views */
public final class RankingPagerAdapter extends FragmentStateAdapter {
    /**
     * List index equals pager position.
     */
    private final ArrayList<RankingTab> tabs = new ArrayList<>();

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public Fragment createFragment(int i) {
        return tabs.get(i).getFragment();
    }

    public RankingPagerAdapter(FragmentActivity activity) {
        super(activity);
        tabs.add(createTab(BooksRankingContentsService.RankingType.ALL));
        tabs.add(createTab(BooksRankingContentsService.RankingType.PREORDER));
        tabs.add(createTab(BooksRankingContentsService.RankingType.NEW));
    }

    private final class RankingTab {
        private Fragment fragment;

        public RankingTab(Fragment fragment) {
            this.fragment = fragment;
        }

        public final Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Only the ranking type differs between pages; the style is always tile and the mode is always
     * ranking.
     */
    private final RankingTab createTab(BooksRankingContentsService.RankingType rankingType) {
        return new RankingTab(BookListFragment.Companion.newInstance(
                BookListItemCreator.Style.STYLE_TILE,
                BookListFragment.Mode.MODE_SHOW_RANKING,
                rankingType
        ));
    }

}
