/*
 * Shows a drill-down list of book genres for narrowing a search and reports the browsed genre and
 * the genres the user checks. onCreate reads the current search filters from the host activity's
 * intent and subscribes to an activity-scoped view model. onViewCreated builds a GenreAdapter and
 * starts a root search. Each clicked genre runs searchGenre, which sends a single request with the
 * same filters; onSearchResponse narrows the returned facets to the children of that genre, sorts
 * them, fills the adapter and notifies the host listener. Checkbox changes go to the view model,
 * whose LiveData feeds the checked set back to the adapter and can raise a limit dialog.
 */
package jp.co.valvilio.books.ui.widget.recycler_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.enums.OtherCondition;
import jp.co.valvilio.books.api.io.NewBooksTotalSearchRequest;
import jp.co.valvilio.books.api.model.facets.FacetDiscountRate;
import jp.co.valvilio.books.api.model.facets.FacetGenre;
import jp.co.valvilio.books.api.model.facets.FacetPrice;
import jp.co.valvilio.books.api.model.facets.MultiGenreFacets;
import jp.co.valvilio.books.api.model.items.ItemsHeader;
import jp.co.valvilio.books.api.model.items.ItemsResponse;
import jp.co.valvilio.books.api.model.items.NewSearchParams;
import jp.co.valvilio.books.api.search.model.ReleaseDateFilterDto;
import jp.co.valvilio.books.ui.MessageDialog;
import jp.co.valvilio.books.utils.RatTrackerHelper;
import jp.co.valvilio.books.utils.SearchSortType;
import jp.co.valvilio.books.utils.SearchStockType;

import kotlin.text.StringsKt;

import unnamed.AlertDialogHelper;
import unnamed.BookDataHelper;
import kotlin.collections.CollectionsKt;
import unnamed.ErrorLogger;
import unnamed.FilterOptionViewModel;
import unnamed.FragmentFilterOptionBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

/**
 * The adapter calls back here for two gestures: a row click drills into that genre through
 * searchGenre, and a checkbox toggle updates the shared selection.
 */
public final class FilterOptionFragment extends Fragment implements GenreAdapter.GenreSelectionListener {
    private FragmentInteractionListener listener;
    /**
     * The search filters below are filled once in onCreate from the activity intent and passed
     * unchanged to every genre request.
     */
    private NewSearchParams searchParams;
    private String keyword;
    private SearchStockType stockType;
    private SearchSortType sortType;
    private OtherCondition otherCondition;
    private FacetDiscountRate discountRate;
    private FacetPrice priceRange;
    private ReleaseDateFilterDto releaseDateFilter;
    /**
     * Holds at most one request in flight; searchGenre sets it, and both callbacks and
     * onDestroyView clear it, so a new search can start only after the last one has finished or
     * been cancelled.
     */
    private Request<?> pendingSearch;
    /**
     * The adapter is given this set in onViewCreated, and the selectedGenres observer later
     * replaces it with the view model's set.
     */
    private Set<FacetGenre> selectedGenres = new LinkedHashSet();
    private FilterOptionViewModel model;
    private GenreAdapter viewAdapter;
    private FragmentFilterOptionBinding binding;
    /**
     * Built at the end of onCreate and reused; it is shown whenever the view model reports that
     * too many genres are checked.
     */
    private AlertDialog exceedLimitDialog;

    /**
     * Runs when a response arrives without multi-genre facets, so the user learns the category has
     * no results.
     */
    private final void showErrorDialog() {
        String title = this.getString(R.string.error);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.error)");
        String message = this.getString(R.string.no_category_results_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_category_results_message)");
        MessageDialog dialog = MessageDialog.newSimpleInstance(title, message);
        FragmentManager fragmentManager = this.getParentFragmentManager();
        dialog.show(fragmentManager, "error");
    }

    /**
     * Volley success callback for searchGenre: level is the genre depth that was requested (1 to
     * 4) and genre is the row that was clicked, or the root pseudo-genre.
     */
    private static final void onSearchResponse(FilterOptionFragment fragment, int level, FacetGenre genre, ItemsResponse response) {
        RecyclerView.Adapter adapter = null;
        fragment.pendingSearch = null;
        // Genre lists of the response, keyed by genre level
        Pair[] genresByLevel = new Pair[4];
        ItemsHeader header;
        MultiGenreFacets facets;
        List<FacetGenre> genresLv1;
        if (response != null && (header = response.getHeader()) != null
                && (facets = header.getMultiGenreFacets()) != null) {
            genresLv1 = facets.getGenresLv1();
        } else {
            genresLv1 = null;
        }
        genresByLevel[0] = TuplesKt.to(1, genresLv1);
        List<FacetGenre> genresLv2;
        if (response != null && (header = response.getHeader()) != null
                && (facets = header.getMultiGenreFacets()) != null) {
            genresLv2 = facets.getGenresLv2();
        } else {
            genresLv2 = null;
        }
        genresByLevel[1] = TuplesKt.to(2, genresLv2);
        List<FacetGenre> genresLv3;
        if (response != null && (header = response.getHeader()) != null
                && (facets = header.getMultiGenreFacets()) != null) {
            genresLv3 = facets.getGenresLv3();
        } else {
            genresLv3 = null;
        }
        genresByLevel[2] = TuplesKt.to(3, genresLv3);
        List<FacetGenre> genresLv4;
        if (response != null && (header = response.getHeader()) != null
                && (facets = header.getMultiGenreFacets()) != null) {
            genresLv4 = facets.getGenresLv4();
        } else {
            genresLv4 = null;
        }
        genresByLevel[3] = TuplesKt.to(4, genresLv4);
        // Selects the facet list for the requested level; a level outside 1 to 4 finds no entry,
        // and the adapter then gets an empty list.
        Iterable genres = (List) MapsKt.mapOf(genresByLevel).get(level);
        // Root id reported to onFacetsLoaded when the clicked genre has no id.
        String loadedGenreId = "000";
        // Level 1 is used as returned. Deeper levels keep only ids that start with the clicked
        // genre's id, so for a parent "101" the child "101001" stays and "102001" is dropped.
        if (level != 1) {
            if (genres != null) {
                ArrayList filtered = new ArrayList<>();
                for (Object element : genres) {
                    String facetGenreId = ((FacetGenre) element).getFacetGenreId();
                    Intrinsics.checkNotNullExpressionValue(facetGenreId, "it.facetGenreId");
                    String parentGenreId;
                    if (genre != null) {
                        parentGenreId = genre.getFacetGenreId();
                    } else {
                        parentGenreId = null;
                    }
                    // A missing parent id falls back to the root id as the prefix.
                    if (parentGenreId == null) {
                        parentGenreId = "000";
                    } else {
                        Intrinsics.checkNotNullExpressionValue(parentGenreId, "item?.facetGenreId ?: \"000\"");
                    }
                    if (StringsKt.startsWith(facetGenreId, parentGenreId, false)) {
                        filtered.add(element);
                    }
                }
                genres = filtered;
            } else {
                genres = null;
            }
        }

        GenreAdapter genreAdapter = fragment.viewAdapter;
        if (genreAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
            genreAdapter = null;
        }
        List items;
        if (genres != null) {
            // Blank names are overwritten on the response's own FacetGenre objects, so the
            // replaced text also reaches anything else that holds them.
            Collection namedGenres = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(genres, 10));
            for (FacetGenre item : (Iterable<FacetGenre>) genres) {
                String facetGenreText = item.getFacetGenreText();
                // Genres without a name are shown as "other"
                if (facetGenreText == null || StringsKt.isBlank(facetGenreText)) {
                    item.setFacetGenreText("その他");
                }
                namedGenres.add(item);
            }
            // Rows are ordered by genre id through GenreIdComparator, whatever order the response
            // used.
            items = CollectionsKt.sortedWith(namedGenres, new GenreIdComparator<>());
            if (items == null) {
                items = CollectionsKt.emptyList();
            }
        } else {
            items = CollectionsKt.emptyList();
        }
        genreAdapter.setItems(items);

        MultiGenreFacets multiGenreFacets;
        if (response != null && (header = response.getHeader()) != null) {
            multiGenreFacets = header.getMultiGenreFacets();
        } else {
            multiGenreFacets = null;
        }
        // Without facets the error dialog replaces onFacetsLoaded, but onGenreSelected below is
        // still called in both cases.
        if (multiGenreFacets == null) {
            fragment.showErrorDialog();
        } else {
            FragmentInteractionListener facetsListener = fragment.listener;
            if (facetsListener != null) {
                String facetGenreId;
                if (genre != null) {
                    facetGenreId = genre.getFacetGenreId();
                } else {
                    facetGenreId = null;
                }
                if (facetGenreId != null) {
                    loadedGenreId = facetGenreId;
                }
                MultiGenreFacets loadedFacets;
                if (response != null && (header = response.getHeader()) != null) {
                    loadedFacets = header.getMultiGenreFacets();
                } else {
                    loadedFacets = null;
                }
                facetsListener.onFacetsLoaded(loadedGenreId, loadedFacets);
            }
        }

        FragmentInteractionListener selectionListener = fragment.listener;
        if (selectionListener != null) {
            // The listener is told which genre is now being browsed only after its children have
            // been loaded.
            selectionListener.onGenreSelected(genre);
        }

        // The progress bar shown by searchGenre is hidden here, and the whole list is redrawn
        // because setItems replaced every row.
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        RecyclerView.Adapter currentAdapter = fragment.viewAdapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        } else {
            adapter = currentAdapter;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Volley error callback: clearing pendingSearch lets the next click send a request again; the
     * title and message are null when the fragment is no longer attached to an activity.
     */
    private static final void onSearchError(FilterOptionFragment fragment, VolleyError error) {
        fragment.pendingSearch = null;
        Activity activity = fragment.getActivity();
        String title = activity != null ? activity.getString(R.string.error) : null;
        Activity messageActivity = fragment.getActivity();
        String message = messageActivity != null ? messageActivity.getString(R.string.item_not_found) : null;
        FragmentActivity hostActivity = fragment.getActivity();
        AlertDialogHelper.showAlertDialog(title, message, hostActivity != null ? hostActivity.getSupportFragmentManager() : null, "Error!", null);
        ErrorLogger.log(error);
        fragment.getBinding().progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.pendingSearch != null) {
            this.pendingSearch.cancel();
            this.pendingSearch = null;
        }
        // The binding is dropped with the view; the pending search is cancelled above because its
        // callback would fail getBinding's not-null check.
        this.binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, a late response skips both listener calls because each is
        // null-checked.
        this.listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Starts empty; the root search below supplies the first rows, and the adapter shares the
        // current selectedGenres set.
        this.viewAdapter = new GenreAdapter(CollectionsKt.emptyList(), this, this.selectedGenres);

        RecyclerView recyclerView = this.getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        GenreAdapter adapter = this.viewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
            adapter = null;
        }

        recyclerView.setAdapter(adapter);
        // Root pseudo-genre with id "000": searchGenre maps it to level 1 and an empty parent.
        this.searchGenre(new FacetGenre("000", this.getString(R.string.category_all), 0));
    }

    /**
     * Sends a facet-only search for the children of genre with all stored filters applied and
     * routes the result to onSearchResponse or onSearchError.
     */
    public final void searchGenre(final FacetGenre genre) {
        int level;
        // The root check ignores case, and a null genre or id is not treated as root here.
        if (StringsKt.equals(genre != null ? genre.getFacetGenreId() : null, "000", true)) {
            level = 1;
        } else {
            String facetGenreId = genre != null ? genre.getFacetGenreId() : null;
            // The requested level is one more than the depth BookDataHelper reports for the id; if
            // it reports 1, level becomes 2 and both the lv1 and lv2 facets are requested.
            level = BookDataHelper.genreLevel(facetGenreId == null ? "000" : facetGenreId) + 1;
        }

        String facetListQuery;
        // Requests every facet level up to the one needed; a level above 4 leaves the facet list
        // null.
        switch (level) {
            case 1:
                facetListQuery = "genre_lv1";
                break;
            case 2:
                facetListQuery = "genre_lv1,genre_lv2";
                break;
            case 3:
                facetListQuery = "genre_lv1,genre_lv2,genre_lv3";
                break;
            case 4:
                facetListQuery = "genre_lv1,genre_lv2,genre_lv3,genre_lv4";
                break;
            default:
                facetListQuery = null;
        }

        // The root search and a genre without an id send an empty parent.
        String parent = "";
        if (!StringsKt.equals(genre != null ? genre.getFacetGenreId() : null, "000", true)) {
            String facetGenreId = genre != null ? genre.getFacetGenreId() : null;
            if (facetGenreId != null) {
                parent = facetGenreId;
            }
        }
        // The bar is shown even when no request is sent below; the pending request's callbacks
        // hide it again.
        this.getBinding().progressBar.setVisibility(View.VISIBLE);

        // While a request is pending, a further click sends nothing, and that click's genre is not
        // loaded.
        if (this.pendingSearch == null) {
            // Only one hit is asked for because onSearchResponse reads nothing but the genre
            // facets in the header.
            NewBooksTotalSearchRequest.Builder builder = new NewBooksTotalSearchRequest.Builder(this.keyword, parent, this.searchParams, facetListQuery).setHits(1);
            SearchStockType stockType = this.stockType;
            NewBooksTotalSearchRequest.Builder availabilityBuilder = builder.setAvailability(stockType != null ? stockType.type : null);
            SearchSortType sortType = this.sortType;
            NewBooksTotalSearchRequest.Sort sort = sortType != null ? sortType.type : null;
            FilterOptionFragment fragment = this;
            // The lambdas capture final copies so the callbacks see the level and genre of this
            // call.
            final int requestedLevel = level;

            this.pendingSearch = availabilityBuilder.setSort(sort).setOtherCondition(this.otherCondition).setDiscountRate(this.discountRate).setPriceRange(this.priceRange).setReleaseDate(this.releaseDateFilter)
                    .build(response -> onSearchResponse(fragment, requestedLevel, genre, response), error -> onSearchError(fragment, error))
                    .queue(App.getInstance().getRequestQueue());
        }

        // The click is tracked on every call, including the first root search and calls that sent
        // no request.
        RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.SEARCH, "search:select:genre", "search", "search:select:genre | g" + (genre != null ? genre.getFacetGenreId() : null));
    }

    @Override
    public void onGenreClicked(FacetGenre item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.searchGenre(item);
    }

    @Override
    public void onGenreChecked(FacetGenre item, boolean isChecked) {
        // The view model owns the checked set; its update comes back through the selectedGenres
        // observer set up in onCreate, not through this method.
        Intrinsics.checkNotNullParameter(item, "item");
        FilterOptionViewModel viewModel;
        if (isChecked) {
            viewModel = this.model;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                viewModel = null;
            }

            viewModel.selectGenre(item);
        } else {
            viewModel = this.model;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                viewModel = null;
            }

            viewModel.deselectGenre(item);
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host activity must implement FragmentInteractionListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            this.listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filters come from the activity's intent extras under fixed keys; a missing value or one
        // of the wrong type becomes null and is passed to the request builder as null.
        Bundle bundle = BookDataHelper.INSTANCE.intentToBundle(this.getActivity() != null ? this.getActivity().getIntent() : null);
        this.searchParams = (NewSearchParams) bundle.getParcelable("searchParams");
        this.keyword = bundle.getString("text");
        Serializable value = bundle.getSerializable("stockStatus");
        SearchStockType stockType;
        if (value instanceof SearchStockType) {
            stockType = (SearchStockType) value;
        } else {
            stockType = null;
        }

        this.stockType = stockType;
        value = bundle.getSerializable("sort");
        SearchSortType sortType;
        if (value instanceof SearchSortType) {
            sortType = (SearchSortType) value;
        } else {
            sortType = null;
        }

        this.sortType = sortType;
        value = bundle.getSerializable("otherCondition");
        OtherCondition otherCondition;
        if (value instanceof OtherCondition) {
            otherCondition = (OtherCondition) value;
        } else {
            otherCondition = null;
        }

        this.otherCondition = otherCondition;
        value = bundle.getSerializable("discountRate");
        FacetDiscountRate discountRate;
        if (value instanceof FacetDiscountRate) {
            discountRate = (FacetDiscountRate) value;
        } else {
            discountRate = null;
        }

        this.discountRate = discountRate;
        value = bundle.getSerializable("price");
        FacetPrice priceRange;
        if (value instanceof FacetPrice) {
            priceRange = (FacetPrice) value;
        } else {
            priceRange = null;
        }

        this.priceRange = priceRange;
        value = bundle.getSerializable("releaseDate");
        ReleaseDateFilterDto releaseDateFilter;
        if (value instanceof ReleaseDateFilterDto) {
            releaseDateFilter = (ReleaseDateFilterDto) value;
        } else {
            releaseDateFilter = null;
        }

        this.releaseDateFilter = releaseDateFilter;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The view model is scoped to the activity, so the checked genres outlive this
            // fragment's own instance.
            this.model = new ViewModelProvider(activity).get(FilterOptionViewModel.class);
        }

        FilterOptionViewModel viewModel = this.model;
        // With no activity the model stays null and this throws.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            viewModel = null;
        }
        LiveData selectedGenresData = viewModel.getSelectedGenres();

        // Takes each new checked set from the view model, stores it and redraws the adapter so the
        // checkboxes match.
        final class GenreSetObserver extends Lambda implements Function1 {
            GenreSetObserver() {
                super(1);
            }

            public final void invoke(Set<FacetGenre> genres) {
                FilterOptionFragment.setSelectedGenres(FilterOptionFragment.this, genres);
                if (FilterOptionFragment.getSelectedGenres(FilterOptionFragment.this) != null) {
                    GenreAdapter genreAdapter = FilterOptionFragment.getViewAdapter(FilterOptionFragment.this);
                    RecyclerView.Adapter adapter = null;
                    if (genreAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        genreAdapter = null;
                    }

                    // The adapter gets the same set reference that is stored in selectedGenres, so
                    // both stay in step.
                    genreAdapter.setSelected(FilterOptionFragment.getSelectedGenres(FilterOptionFragment.this));
                    RecyclerView.Adapter currentAdapter = FilterOptionFragment.getViewAdapter(FilterOptionFragment.this);
                    if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    } else {
                        adapter = currentAdapter;
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public Object invoke(Object value) {
                this.invoke((Set) value);
                return Unit.INSTANCE;
            }
        }
        GenreSetObserver genreSetObserver = new GenreSetObserver();
        // Observed with the fragment itself as lifecycle owner, so updates stop when the fragment
        // is destroyed and not when only its view is.
        selectedGenresData.observe(this, new FunctionObserverWrapper(genreSetObserver));

        FilterOptionViewModel limitModel = this.model;
        if (limitModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            limitModel = null;
        }
        LiveData exceedLimitData = limitModel.getExceedMaxGenreFilteringCount();

        final class ExceedLimitObserver extends Lambda implements Function1 {
            ExceedLimitObserver() {
                super(1);
            }

            /**
             * Only true shows the dialog; false is ignored. LiveData reports nothing before the
             * owner is started, so the dialog built at the end of onCreate exists by then.
             */
            public final void invoke(Boolean exceedMaxGenreFilteringCount) {
                Intrinsics.checkNotNullExpressionValue(exceedMaxGenreFilteringCount, "exceedMaxGenreFilteringCount");
                if (exceedMaxGenreFilteringCount) {
                    AlertDialog dialog = FilterOptionFragment.getExceedLimitDialog(FilterOptionFragment.this);
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDialogExceedMaxGenreFilteringCount");
                        dialog = null;
                    }

                    dialog.show();
                }

            }

            @Override
            public Object invoke(Object value) {
                this.invoke((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        ExceedLimitObserver exceedLimitObserver = new ExceedLimitObserver();
        exceedLimitData.observe(this, new FunctionObserverWrapper(exceedLimitObserver));

        // The same 5 selects the plural form and is also the number formatted into the message.
        AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
                .setMessage(this.getResources().getQuantityString(R.plurals.errormsg_exceed_max_genre_filtering_count, 5, Integer.valueOf(5)))
                .setPositiveButton(android.R.string.ok, null).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity).setMes\u2026string.ok, null).create()");
        this.exceedLimitDialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding lives from here until onDestroyView; the page view is tracked each time the
        // view is created.
        this.binding = FragmentFilterOptionBinding.inflate(inflater, container, false);
        FrameLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.SEARCH, "search:select:genre", "search");
        return root;
    }

    /**
     * Static accessors the local observer classes in onCreate use to read and replace this
     * fragment's private state.
     */
    public static final Set getSelectedGenres(FilterOptionFragment fragment) {
        return fragment.selectedGenres;
    }

    public static final AlertDialog getExceedLimitDialog(FilterOptionFragment fragment) {
        return fragment.exceedLimitDialog;
    }

    public static final GenreAdapter getViewAdapter(FilterOptionFragment fragment) {
        return fragment.viewAdapter;
    }

    public static final void setSelectedGenres(FilterOptionFragment fragment, Set set) {
        fragment.selectedGenres = set;
    }

    /**
     * Fails the not-null check when called before onCreateView or after onDestroyView.
     */
    private final FragmentFilterOptionBinding getBinding() {
        FragmentFilterOptionBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        return current;
    }

    /**
     * Implemented by the host activity: onGenreSelected reports the genre being browsed, and
     * onFacetsLoaded passes its id (the root id when it has none) with the raw facets.
     */
    public interface FragmentInteractionListener {
        void onGenreSelected(FacetGenre genre);

        void onFacetsLoaded(String genreId, MultiGenreFacets facets);
    }
}
