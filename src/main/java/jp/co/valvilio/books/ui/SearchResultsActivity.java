/*
 * Shows book search results for a keyword, an ISBN/JAN code or a parameter set, fetched 30 at a
 * time, in a normal list, a grid or a small list. The search state lives in activity fields:
 * query, genre, stock, sort and four extra filters. Both adapters read those fields each time they
 * build a page request, so a change to the state is followed by refreshAdapter, which reloads the
 * visible adapter from page 1. The genre, sort and filter panels are opened for a result, which
 * onActivityResult writes back into the fields; each button that opens a panel stays disabled
 * until the result comes back. Adding to the cart first fetches a session and then calls
 * addToCartRequest, with a login round trip first when the user is signed out.
 */
package jp.co.valvilio.books.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.enums.OtherCondition;
import jp.co.valvilio.books.api.io.BooksAddToCartRequest;
import jp.co.valvilio.books.api.io.NewBooksTotalSearchRequest;
import jp.co.valvilio.books.api.model.BookAddCart;
import jp.co.valvilio.books.api.model.BookAddCartItem;
import jp.co.valvilio.books.api.model.BookGenre;
import jp.co.valvilio.books.api.model.BookSession;
import jp.co.valvilio.books.api.model.facets.FacetDiscountRate;
import jp.co.valvilio.books.api.model.facets.FacetGenre;
import jp.co.valvilio.books.api.model.facets.FacetPrice;
import jp.co.valvilio.books.api.model.items.ItemsResponse;
import jp.co.valvilio.books.api.model.items.NewBookItem;
import jp.co.valvilio.books.api.model.items.NewSearchParams;
import jp.co.valvilio.books.api.search.model.AutoCompleteSuggestion;
import jp.co.valvilio.books.api.search.model.ReleaseDateFilterDto;
import jp.co.valvilio.books.db.Keyword;
import jp.co.valvilio.books.db.Search;
import jp.co.valvilio.books.utils.RatTrackerHelper;
import jp.co.valvilio.books.utils.SearchSortType;
import jp.co.valvilio.books.utils.SearchStockType;

import unnamed.AlertDialogHelper;
import unnamed.BookStatusHelper;
import unnamed.CartUpdater;
import unnamed.ErrorLogger;
import unnamed.LoginManager;
import unnamed.BookDataHelper;
import unnamed.LogoutHelper;
import unnamed.SaveSearchDialog;
import unnamed.SessionResponse;

public class SearchResultsActivity extends SearchBoxActivity implements AdapterView.OnItemClickListener {

    /**
     * REQUEST_BUY marks the login round trip that comes before a deferred cart add, and
     * REQUEST_CAT_FILTER marks the genre panel. The sort panel (100) and the filter panel (99) use
     * literal codes, which must match between onClick and onActivityResult.
     */
    private static final int REQUEST_BUY = 2;
    private static final int REQUEST_CAT_FILTER = 98;
    /**
     * Decides which adapter refreshAdapter and onItemClick use. The grid adapter is consulted only
     * in GRID_MODE; both list modes go through listAdapter.
     */
    private BookListItemCreator.ListGridMode listGridMode = BookListItemCreator.ListGridMode.NORMAL_MODE;

    private TextView genreNameText;
    private TextView genreCountText;
    private TextView hitCountText;
    private TextView sortText;
    private TextView stockStatusText;
    private ImageButton extraButton;
    private View bannerView;
    private Spinner spinner;
    private View headerLayout;

    private View sortButton;
    private View filterButton;
    private ImageButton viewToggleButton;
    private TextView emptyText;

    private ListView listView;
    private GridView gridView;
    private BookListAdapter listAdapter;
    private BookGridAdapter gridAdapter;

    private AbsListView.OnScrollListener scrollListener;
    private ProgressBar progressBar;

    /**
     * Read by loadNextPage in both adapters at request time. Only these first six state fields are
     * written in onSaveInstanceState, so after recreation the four extra filters go back to the
     * defaults set in onCreate.
     */
    private String queryText;
    private BookGenre genre;
    private SearchStockType stockStatus;
    private SearchSortType sortType;
    private NewSearchParams searchParams;
    /**
     * Built from searchParams and the latest list response. When it is non-empty, a blank
     * suggestion reruns the current parameter search instead of showing the empty-query error.
     */
    private String searchParamsHint;
    /**
     * When non-empty, this takes priority in loadNextPage: the ISBN-only request builder is used,
     * and the query text, genre and params are not passed.
     */
    private String isbnJan;
    /**
     * Non-null while a save runs; onClick ignores further save taps until onPostExecute clears it.
     */
    private AsyncTask<Void, Void, Void> saveTask;

    /**
     * Holds the tapped item across the login round trip, so the REQUEST_BUY result can still add
     * it.
     */
    private NewBookItem pendingItem;
    private Vibrator vibrator;

    /**
     * The last cart request; addToCart cancels it before fetching a session for a new one.
     */
    private Request<?> cartRequest;

    private final TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit copies the text into queryText and clears the extra filters, but nothing
            // reloads; results change only when a search is run.
            queryText = s.toString();
            resetFilters();
        }
    };
    /**
     * Extra filters. They start at "all" or as empty objects, are set back to that by
     * resetFilters, and are replaced by the filter panel result (code 99).
     */
    private OtherCondition otherCondition;
    private FacetDiscountRate discountRate;
    private FacetPrice priceFilter;
    private ReleaseDateFilterDto releaseDateFilter;


    private void trackAddToCart(@NonNull NewBookItem item) {
        String RAT_CART_CONTENT = "search:result";
        String RAT_CART_PARAMETERS = "search";
        String RAT_CART_EVENT_DATA = "search:result | cart";

        // The price is sent as a long, so longValue drops any fractional part of the tax-included
        // price.
        RatTrackerHelper.trackCartAdd(RatTrackerHelper.RatPageType.SEARCH, RAT_CART_CONTENT, RAT_CART_PARAMETERS, RAT_CART_EVENT_DATA,
                item.getIsbnJan(), String.valueOf(item.getItemId()), BookStatusHelper.getGenreId(item), item.getSellingPriceTax().longValue());
    }

    private void refreshAdapter() {
        // Only the adapter for the current mode reloads. The grid reloads when it is toggled to,
        // and in both list modes a new list adapter is built.
        switch (listGridMode) {
            case GRID_MODE:
                gridAdapter.reload();
                break;
            default:
                listAdapter.reload();
                break;
        }
    }

    /**
     * This saves the facet entry that matches the current genre id, choosing the facet level from
     * how deep that id is. If the id is empty or "000", or the search has no hits or no facets, an
     * empty genre is saved instead. If no facet matches, nothing is saved at all and false is
     * returned.
     */
    private boolean saveGenreFromResponse(@NonNull ItemsResponse response) {
        final String booksGenreId = genre.getBooksGenreId();

        if (!TextUtils.isEmpty(booksGenreId) && !booksGenreId.equals("000") &&
                response.getHeader() != null && response.getHeader().getHitCount() != null && response.getHeader().getHitCount() > 0
                && response.getHeader().getMultiGenreFacets() != null) {
            List<FacetGenre> genres;
            // Level 3, 4 and 2 pick the matching facet list, and every other level, including 1,
            // falls through to the level-1 list. For example, a level-3 id is searched among
            // getGenresLv3.
            final int level = BookDataHelper.genreLevel(booksGenreId);
            switch (level) {
                case 3:
                    genres = response.getHeader().getMultiGenreFacets().getGenresLv3();
                    break;
                case 4:
                    genres = response.getHeader().getMultiGenreFacets().getGenresLv4();
                    break;
                case 2:
                    genres = response.getHeader().getMultiGenreFacets().getGenresLv2();
                    break;
                default:
                    genres = response.getHeader().getMultiGenreFacets().getGenresLv1();
                    break;
            }

            if (genres != null) {
                for (final FacetGenre fg : genres) {
                    // The match ignores case. The saved genre takes the facet's own id and text,
                    // so the name shown afterwards comes from the response and not from the old
                    // genre.
                    if (fg.getFacetGenreId().equalsIgnoreCase(booksGenreId)) {
                        final BookGenre bookGenre = new BookGenre(fg.getFacetGenreId(), fg.getFacetGenreText(), level);
                        BookDataHelper.setSearchGenre(App.getInstance(), bookGenre);
                        return true;
                    }
                }
            }
            // No facet matched the id, so storage is left alone; the list adapter then keeps its
            // current genre field.
            return false;
        } else {
            final BookGenre emptyGenre = new BookGenre();
            BookDataHelper.setSearchGenre(App.getInstance(), emptyGenre);
        }
        return true;
    }

    private void updateStockText() {
        // Only ALL shows the "all" label. Any other stock type is shown as one active filter
        // (quantity 1); a filter panel result replaces this with its own total.
        if (stockStatus == SearchStockType.ALL) {
            stockStatusText.setText(R.string.list_header_book_status_all);
        } else {
            stockStatusText.setText(getResources().getQuantityString(R.plurals.list_header_book_status_filter, 1, 1));
        }
    }

    private void addToCart(final NewBookItem item) {
        // When login returns with no pending item, there is nothing to add.
        if (item == null) {
            return;
        }
        if (cartRequest != null) {
            cartRequest.cancel();
        }

        // A session is fetched before every add, and the cart request is built only once session
        // data arrives. A failure is logged, and the user sees no message.
        LogoutHelper.fetch("books", new LogoutHelper.AuthCallback<SessionResponse<BookSession>>() {
            @Override
            public void onSuccess(@NonNull SessionResponse<BookSession> response) {
                BookSession session = response.getData();
                if (session != null) {
                    // The session is stored before the request is built, so it is already in place
                    // for the calls that follow.
                    setBookSession(session);

                    String token = null;
                    try {
                        token = session.getToken();
                    } catch (NullPointerException e) {
                        token = null;
                    }
                    // Adds a quantity of one. No button is passed, so nothing is disabled while
                    // the request runs.
                    cartRequest = addToCartRequest(SearchResultsActivity.this, item, "1", token, null);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                ErrorLogger.report(exception);
            }
        });
    }

    /**
     * Leaves stockStatus and sortType untouched. Callers that change the genre call
     * updateStockText afterwards to refresh the label.
     */
    private void resetFilters() {
        otherCondition = OtherCondition.OTHER_CONDITION_ALL;
        discountRate = new FacetDiscountRate();
        priceFilter = new FacetPrice();
        releaseDateFilter = new ReleaseDateFilterDto();
    }

    @Override
    protected void openIsbnSearch(String isbn) {
        super.openIsbnSearch(isbn);
        // Closing this screen leaves the ISBN search that super opened as its replacement.
        finish();
    }

    @Override
    public void searchSuggestion(AutoCompleteSuggestion autoCompleteSuggestion) {
        searchEditText.clearFocus();

        String keyword = autoCompleteSuggestion.getTerms();
        if (isNotBlank(keyword)) {
            // A keyword longer than 400 characters is rejected before any state changes.
            if (keyword.length() > 400) {
                showTooLongError();
                return;
            }

            setKeywordText(keyword);
            // The keyword is recorded on a background thread, so the database write stays off the
            // UI thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    Keyword.recordKeyword(keyword);
                }
            });
            // Clearing isbnJan and searchParams makes the next request a plain keyword search
            // within the current genre.
            isbnJan = null;
            queryText = keyword;
            searchParams = null;
            searchParamsHint = null;

            // The genre is replaced only when the suggestion carries a genre id, and the new genre
            // is level 1; otherwise the previous genre stays.
            if (!autoCompleteSuggestion.getGenreId().isEmpty()) {
                genre = new BookGenre(autoCompleteSuggestion.getGenreId(), autoCompleteSuggestion.getGenreName(), 1);
                suggestionAdapter.setGenreId(genre.getBooksGenreId());
            }

        } else if(TextUtils.isEmpty(searchParamsHint)) {
            // This is reached only with a blank keyword and no parameter hint. With a hint, the
            // flow falls through and reruns the current parameter search.
            showEmptyQueryError();
            return;
        }

        hideKeywordList();
        // This override calls refreshAdapter after super, so the visible adapter restarts from
        // page 1 with the new keyword.
        onRefreshReceived();
        updateStockText();
    }

    @Override
    protected void updateActionBar() {
        super.updateActionBar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.ic_logo_books);
        actionBar.setTitle(getString(R.string.title_activity_search_results));
    }

    @Override
    public void onGenreSelected(BookGenre bookGenre) {
        // A genre chosen from the search box hands off to BrowseActivity, and this screen closes.
        super.onGenreSelected(bookGenre);
        Intent intent = new Intent(SearchResultsActivity.this, BrowseActivity.class);
        intent.putExtra("genre", bookGenre);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAT_FILTER:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, the "cat" extra carries the chosen genre. The equals check
                    // decides whether the extra filters must be dropped.
                    final BookGenre bookGenre = data.getParcelableExtra("cat");
                    final boolean genreChanged = !genre.equals(bookGenre);

                    genre = bookGenre;
                    updateGenreText();

                    suggestionAdapter.setGenreId(genre.getBooksGenreId());
                    updateHint(genre);
                    if(genreChanged) {
                        // The filters are reset only when the genre actually changed, so choosing
                        // the same genre again keeps them.
                        resetFilters();
                        updateStockText();
                    }

                    // With no keyword, and either no params or params that name only genres,
                    // nothing remains to search by, so the search box takes focus instead of a
                    // reload.
                    if(TextUtils.isEmpty(queryText) && (searchParams == null || isGenreOnlySearch())) {
                        focusSearchBox();
                    } else {
                        hideKeywordList();
                        refreshAdapter();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel, the box takes focus only when there is neither a keyword nor a
                    // parameter set to show.
                    if(TextUtils.isEmpty(queryText) && searchParams == null) {
                        focusSearchBox();
                    }
                }

                // Re-enabled whatever the result code, which pairs with the disable in onClick and
                // allows the panel to open again.
                genreNameText.setClickable(true);
                genreCountText.setClickable(true);
                break;

            case REQUEST_BUY:
                if (resultCode == Activity.RESULT_OK) {
                    // Login succeeded, so the item tapped before login is added now.
                    addToCart(pendingItem);
                }
                break;
            case 99:
                if (resultCode == Activity.RESULT_OK) {
                    // Number of active filters reported by the panel; it defaults to 0 when the
                    // extra is absent.
                    final int total = data.getIntExtra("advanced_filter_total", 0);
                    stockStatus = (SearchStockType) data.getSerializableExtra("stockStatus");
                    otherCondition = (OtherCondition) data.getSerializableExtra("otherCondition");
                    discountRate = (FacetDiscountRate) data.getSerializableExtra("discountRate");
                    priceFilter = (FacetPrice) data.getSerializableExtra("price");
                    releaseDateFilter = (ReleaseDateFilterDto) data.getSerializableExtra("releaseDate");

                    // A total of 0 shows the "all" label. Otherwise the plural form follows the
                    // count; for example, 3 picks the form for three filters.
                    if (total == 0) {
                        stockStatusText.setText(R.string.list_header_book_status_all);
                    } else {
                        stockStatusText.setText(getResources().getQuantityString(R.plurals.list_header_book_status_filter, total, total));
                    }

                    hideKeywordList();
                    refreshAdapter();
                } else if(resultCode == Activity.RESULT_CANCELED) {
                    if(TextUtils.isEmpty(queryText) && searchParams == null) {
                        focusSearchBox();
                    }
                }

                filterButton.setClickable(true);
                break;

            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // The sort type's resId gives the label text. The new sort applies from page 1
                    // of the reload below.
                    sortType = (SearchSortType) data.getSerializableExtra("sort");
                    sortText.setText(getString(sortType.resId));

                    hideKeywordList();
                    refreshAdapter();
                } else if(resultCode == Activity.RESULT_CANCELED) {
                    if(TextUtils.isEmpty(queryText) && searchParams == null) {
                        focusSearchBox();
                    }
                }

                // Re-enabled on any result, which pairs with the disable in onClick.
                sortButton.setClickable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.actionButton:
                // The action button's tag carries the item; a tap on a button with any other tag
                // does nothing.
                if (view.getTag() instanceof NewBookItem) {
                    final NewBookItem item = (NewBookItem) view.getTag();
                    pendingItem = (NewBookItem) view.getTag();
                    // Signed in: a 400 ms vibration, then an immediate add. Signed out: an SSO
                    // login is launched, and the add waits for the REQUEST_BUY result.
                    if (LoginManager.getInstance().isLoggedIn()) {
                        vibrator.vibrate(400L);
                        addToCart(pendingItem);
                    } else {
                        startActivityForResult(buildSsoLoginIntent(), REQUEST_BUY);
                    }
                }
                break;

            case R.id.genre_name:
            case R.id.genre_count:
                // With a keyword present, the parameter set is dropped, so the panel and the
                // search after it use only the keyword and genre.
                if(isNotBlank(queryText)) {
                    searchParams = null;
                }
                 searchEditText.clearFocus();
                Intent intent = new Intent(SearchResultsActivity.this, GenreFilterPanelActivity.class);
                intent.putExtra("cat", genre);
                intent.putExtra("searchParams", searchParams);
                intent.putExtra("text", queryText);
                intent.putExtra("sort", sortType);
                intent.putExtra("stockStatus", stockStatus);
                intent.putExtra("otherCondition", otherCondition);
                intent.putExtra("discountRate", discountRate);
                intent.putExtra("price", priceFilter);
                intent.putExtra("releaseDate", releaseDateFilter);
                // The panel receives the full current state, and its result is handled under
                // REQUEST_CAT_FILTER.
                startActivityForResult(intent, REQUEST_CAT_FILTER);

                // Both genre views are disabled so a second tap cannot open another panel before
                // the result arrives.
                genreNameText.setClickable(false);
                genreCountText.setClickable(false);
                break;
            case R.id.sort:
                Intent sort = new Intent(this, SortFilterActivity.class);
                // The sort panel receives no extras, and its result comes back under code 100.
                startActivityForResult(sort, 100);

                sortButton.setClickable(false);
                RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.SEARCH, "search:select:sort", "search");
                break;
            case R.id.select_filter:
                Intent filter = new Intent(this, AdvancedFilterActivity.class);
                filter.putExtra("cat", genre);
                filter.putExtra("searchParams", searchParams);
                filter.putExtra("text", queryText);
                filter.putExtra("sort", sortType);
                filter.putExtra("stockStatus", stockStatus);
                filter.putExtra("otherCondition", otherCondition);
                filter.putExtra("discountRate", discountRate);
                filter.putExtra("price", priceFilter);
                filter.putExtra("releaseDate", releaseDateFilter);
                // The filter panel receives the same state as the genre panel, and its result
                // comes back under code 99.
                startActivityForResult(filter, 99);

                filterButton.setClickable(false);
                RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.SEARCH, "search:select:filter", "search");
                break;
            case R.id.view_toggle_button:
                // Cycles normal list -> grid -> small list -> normal list
                switch (listGridMode) {
                    case NORMAL_MODE:
                        listGridMode = BookListItemCreator.ListGridMode.GRID_MODE;
                        break;
                    case GRID_MODE:
                        listGridMode = BookListItemCreator.ListGridMode.SMALL_LIST_MODE;
                        break;
                    case SMALL_LIST_MODE:
                        listGridMode = BookListItemCreator.ListGridMode.NORMAL_MODE;
                        break;
                    default:
                        listGridMode = BookListItemCreator.ListGridMode.NORMAL_MODE;
                }
                // Each list mode builds a new BookListAdapter because the adapter holds the mode
                // that picks its row layout. The grid keeps its existing adapter and only reloads
                // it.
                switch (listGridMode) {
                    case NORMAL_MODE:
                        viewToggleButton.setImageResource(R.drawable.ic_view_small);
                        listAdapter = new BookListAdapter(SearchResultsActivity.this, listGridMode);
                        listView.setAdapter(listAdapter);
                        listView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        listAdapter.reload();
                        break;
                    case GRID_MODE:
                        viewToggleButton.setImageResource(R.drawable.ic_view_grid);
                        listView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        gridAdapter.reload();
                        break;
                    case SMALL_LIST_MODE:
                        viewToggleButton.setImageResource(R.drawable.ic_view_normal);
                        listAdapter = new BookListAdapter(SearchResultsActivity.this, listGridMode);
                        listView.setAdapter(listAdapter);
                        listView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        listAdapter.reload();
                        break;
                }
                break;
            case R.id.save_search:
                // A save starts only when none is running and isValidQuery accepts the current
                // keyword.
                if (saveTask == null && isValidQuery(queryText)) {
                    saveTask = new SaveSearchTask().execute();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs off the UI thread. It records the current keyword, genre, stock and sort as a saved
     * Search, sends a click event, and then shows the save dialog.
     */
    private class SaveSearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The fields are read when the task runs, so a change made after the tap but before
            // this line is what gets saved.
            Search.recordSearch(new Search(queryText, genre, stockStatus, sortType));

            // The event label has the form "search:result | " + query + "&g" + genre ID + "&" +
            // stock tag + "&" + sort tag; for example, the query "cats" gives "search:result |
            // cats&g<ID>&<stock tag>&<sort tag>".
            StringBuilder sb = new StringBuilder("search:result | ");
            sb.append(queryText)
                    .append("&g").append(genre.getID()).append("&")
                    .append(stockStatus.type.getTag())
                    .append("&").append(sortType.type.getTag());
            try {
                URLEncoder.encode(sb.toString(), "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ErrorLogger.report(ex);
            }
            RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.SEARCH, "search:result", "search", sb.toString());

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            saveTask = null;
            // The screen may have been left (state saved) or destroyed by now: the note then waits
            // for the screen's return, or is dropped with it, instead of throwing.
            getSupportFragmentManager().beginTransaction().add(new SaveSearchDialog(), "saveSearchCondition").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is in place before super.onCreate runs, so any view the base class looks up
        // during its own onCreate already exists.
        setContentView(R.layout.activity_search_results);
        super.onCreate(savedInstanceState);

        // The progress bar must exist before the adapters are built below, because their
        // constructors hide it when there is nothing to load.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        stockStatusText = (TextView) findViewById(R.id.filter_status);

        final Intent intent = getIntent();
        // Three sources: a fresh launch carrying a saved Search, a fresh launch with separate
        // extras, or recreation from the saved bundle.
        if (savedInstanceState == null) {
            final Search search = intent.getParcelableExtra(Search.TAG);
            if (search == null) {
                genre = intent.getParcelableExtra("bookGenre");
                queryText = intent.getStringExtra("text");
                isbnJan = intent.getStringExtra("isbnjan");
                stockStatus = (SearchStockType) intent.getSerializableExtra("stockStatus");
                sortType = (SearchSortType) intent.getSerializableExtra("sort");
                searchParams = intent.getParcelableExtra("searchParams");
            } else {
                genre = search.getGenre();
                queryText = search.getKeyword();
                isbnJan = search.getIsbn();
                stockStatus = search.getStockType();
                sortType = search.getSortType();
                searchParams = search.getNewSearchParams();
            }
        } else {
            genre = savedInstanceState.getParcelable("bookGenre");
            queryText = savedInstanceState.getString("text");
            isbnJan = savedInstanceState.getString("isbnjan");
            stockStatus = (SearchStockType) savedInstanceState.getSerializable("stockStatus");
            sortType = (SearchSortType) savedInstanceState.getSerializable("sort");
            searchParams = savedInstanceState.getParcelable("searchParams");
        }

        // These defaults fill any missing value, so the code after this point dereferences genre,
        // stockStatus and sortType without null checks.
        if (genre == null) {
            genre = BookDataHelper.defaultGenre(this);
        }

        if (stockStatus == null) {
            stockStatus = SearchStockType.ALL;
        }

        if (sortType == null) {
            sortType = SearchSortType.NORMAL;
        }

        // These four are never restored from the bundle, so every new instance starts with them at
        // "all" or empty.
        if (otherCondition == null) {
            otherCondition = OtherCondition.OTHER_CONDITION_ALL;
        }

        if (discountRate == null) {
            discountRate = new FacetDiscountRate();
        }

        if (priceFilter == null) {
            priceFilter = new FacetPrice();
        }

        if (releaseDateFilter == null) {
            releaseDateFilter = new ReleaseDateFilterDto();
        }

        genreNameText = (TextView) findViewById(R.id.genre_name);
        genreCountText = (TextView) findViewById(R.id.genre_count);
        // Needs genre to be non-null, which the default above ensures.
        updateGenreText();

        sortText = (TextView) findViewById(R.id.select_sort);
        sortText.setText(getString(sortType.resId));


        extraButton = (ImageButton) findViewById(R.id.extra_button);
        // The extra button, banner and spinner from the shared layout are hidden on this screen.
        extraButton.setVisibility(View.GONE);

        bannerView = findViewById(R.id.banner_layout);
        bannerView.setVisibility(View.GONE);

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setVisibility(View.GONE);

        // Looked up before the scroll listener that changes its colour, and before hitCountText is
        // found inside it.
        headerLayout = findViewById(R.id.list_header_layout);

        listView = (ListView) findViewById(R.id.list_view);
        // Building the adapter starts the first page load when there is a query, params or an
        // ISBN; otherwise it shows the keyword list.
        listAdapter = new BookListAdapter(SearchResultsActivity.this, listGridMode);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        // Header fades out while scrolling down and reappears when scrolling up
        scrollListener = new AbsListView.OnScrollListener() {
            private int previousFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling down fades the header to transparent, scrolling up restores white, and
                // an unchanged first item leaves it as it is.
                if (previousFirstVisibleItem < firstVisibleItem) {
                    headerLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    hitCountText.setTextColor(getResources().getColor(android.R.color.transparent));
                }

                if (previousFirstVisibleItem > firstVisibleItem) {
                    headerLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                    hitCountText.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                }

                previousFirstVisibleItem = firstVisibleItem;
            }
        };
        listView.setOnScrollListener(scrollListener);

        gridView = (GridView) findViewById(R.id.grid_view);
        // This adapter's constructor runs the same start-up check, so it also requests page 1 when
        // there is something to search.
        gridAdapter = new BookGridAdapter(SearchResultsActivity.this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        // One listener serves both views, so they share a single previousFirstVisibleItem.
        gridView.setOnScrollListener(scrollListener);

        filterButton = findViewById(R.id.select_filter);
        sortButton = findViewById(R.id.sort);
        viewToggleButton = (ImageButton) findViewById(R.id.view_toggle_button);
        viewToggleButton.setVisibility(View.VISIBLE);
        hitCountText = (TextView) headerLayout.findViewById(R.id.hit_count);
        emptyText = (TextView) findViewById(R.id.empty_text);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Limits suggestions to the current genre and shows the genre in the search hint.
        suggestionAdapter.setGenreId(genre.getBooksGenreId());
        updateHint(genre);
        // From this point on, every edit of the search box resets the extra filters.
        searchEditText.addTextChangedListener(queryWatcher);
        updateStockText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The voice action from the base menu is removed on this screen.
        menu.removeItem(R.id.action_voice);
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending page requests of both adapters are cancelled so their callbacks do not update
        // this screen after it is gone.
        listAdapter.cancelRequest();
        gridAdapter.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            final View view, int position, long id) {
        final NewBookItem item;
        // The item comes from the adapter of the current mode. getItem returns null past the
        // loaded items, and that case is ignored.
        if (listGridMode == BookListItemCreator.ListGridMode.GRID_MODE) {
            item = gridAdapter.getItem(position);
        } else {
            item = listAdapter.getItem(position);
        }
        if (item == null) {
            return;
        }

        // Opens the item's page in the web screen in item mode.
        Intent intent = new Intent(SearchResultsActivity.this, BooksWebActivity.class);
        intent.putExtra("webviewType", BooksWebActivity.WebViewType.Item);
        intent.putExtra("bookUrl", item.getItemUrl());
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back from the bundle.
        outState.putSerializable("sort", sortType);
        outState.putSerializable("stockStatus", stockStatus);
        outState.putParcelable("bookGenre", genre);
        outState.putString("text", queryText);
        outState.putString("isbnjan", isbnJan);
        outState.putParcelable("searchParams", searchParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, so a return from the panels or the web screen counts as another
        // page view.
        RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.SEARCH, "search:result", "search");
    }

    @Override
    protected void onRefreshReceived() {
        super.onRefreshReceived();
        refreshAdapter();
    }

    private void updateGenreText() {
        // A comma-separated id is a multi-genre selection. The count is the number of parts; for
        // example, "001,002,005" shows "(3)" next to the stored name.
        if (genre.getBooksGenreId().contains(",")) {
            int genreCount = genre.getBooksGenreId().split(",").length;
            genreNameText.setText(genre.getBooksGenreName());
            genreCountText.setText("(" + genreCount + ")");
        } else {
            genreNameText.setText(genre.getBooksGenreName());
            genreCountText.setText("");
        }
    }

    /**
     * Holds the loaded items and at most one outstanding request, and grows page by page as rows
     * near the end are drawn. It serves both the normal and the small list layout.
     */
    class BookListAdapter extends BaseAdapter implements Response.Listener<ItemsResponse>, Response.ErrorListener {
        private final List<NewBookItem> items = new ArrayList<NewBookItem>();
        Request<?> request;
        /**
         * Set to false once a page returns fewer than 30 items, which stops further prefetching.
         */
        private boolean hasMore = true;
        private BookListItemCreator.ListGridMode listGridMode;
        private final Context context;


        BookListAdapter(Context context, BookListItemCreator.ListGridMode listGridMode) {
            this.listGridMode = listGridMode;
            this.context = context;

            // Loading starts only when there is something to search; otherwise the keyword list is
            // shown and the spinner hidden.
            if (!TextUtils.isEmpty(queryText) || searchParams != null || !TextUtils.isEmpty(isbnJan)) {
                loadNextPage();
            } else {
                showKeywordList();
                progressBar.setVisibility(View.GONE);
            }
        }

        private void loadNextPage() {
            // Only one request runs at a time, and calls made while it is pending are ignored.
            // onResponse, onErrorResponse and cancelRequest clear it.
            if (request != null) {
                return;
            }

            // Pages are 1-based with 30 hits each
            int page = (int) ((double) items.size() / 30) + 1;
            // With 60 items loaded, the page above is 60/30 + 1 = 3. The genre id is read fresh,
            // so a genre changed since the last page applies to this one.
            final String booksGenreId = genre.getBooksGenreId();

            // A non-empty isbnJan uses the ISBN-only builder, and any other search uses the
            // keyword, genre and params builder. Both then get the same page, size, stock, sort
            // and filter settings.
            request = (TextUtils.isEmpty(isbnJan)? new NewBooksTotalSearchRequest.Builder(queryText, booksGenreId, searchParams, null)
                    : new NewBooksTotalSearchRequest.Builder(isbnJan)
                ).setPage(page)
                    .setHits(30)
                    .setAvailability(stockStatus.type)
                    .setSort(sortType.type)
                    .setOtherCondition(otherCondition)
                    .setDiscountRate(discountRate)
                    .setPriceRange(priceFilter)
                    .setReleaseDate(releaseDateFilter)
                    .build(this, this).queue(App.getInstance().getRequestQueue());

        }

        void cancelRequest() {
            if (request != null) {
                request.cancel();
                request = null;
            }
        }

        @Override
        public NewBookItem getItem(int i) {
            // An index past the loaded items returns null instead of throwing; onItemClick depends
            // on this.
            if (items.size() <= i) return null;
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the item's hashCode.
            return getItem(i).hashCode();
        }

        public int getCount() {
            return items.size();
        }

        public void onResponse(@NonNull ItemsResponse response) {
            final int hitCount = response.getHeader().getHitCount();
            // Genres written as a comma-separated list are multi-genre selections and are never
            // replaced here. Only a single genre with at least one hit is refreshed from the
            // facets, and read back from storage when something was saved.
            if (!genre.getBooksGenreId().contains(",") && hitCount > 0 && saveGenreFromResponse(response)) {
                genre = BookDataHelper.getSearchGenre(SearchResultsActivity.this);
            }
            // The hint and the genre label are refreshed on every page, since the genre may have
            // just been read back from storage.
            updateHint(genre);
            updateGenreText();

            // The hint is built from the params and this response, and an empty hint leaves the
            // current hint in place.
            if (searchParams != null) {
                searchParamsHint = searchParams.showNewSearchParamsHint(searchParams, response);
                if (!TextUtils.isEmpty(searchParamsHint)) {
                    setHint(searchParamsHint);
                }
            }
            items.addAll(response.getItems());

            hitCountText.setText(getResources().getQuantityString(R.plurals.hit_count, hitCount, hitCount));
            hitCountText.setVisibility(View.VISIBLE);
            // A short page marks the end. A full page of exactly 30 keeps hasMore set, and the
            // next fetch then comes back short and stops paging.
            if (response.getItems().size() != 30) {
                hasMore = false;
            }
            notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            // The empty text shows only when no item at all has been loaded.
            emptyText.setVisibility(items.size() != 0 ? View.GONE : View.VISIBLE);

            // The request is used for search tracking and is cleared only after that.
            RatTrackerHelper.trackSearch((NewBooksTotalSearchRequest) request, String.valueOf(hitCount), "search:result", "search");
            request = null;
        }

        public void onErrorResponse(VolleyError error) {
            // Clearing the request lets the next row drawn near the end try again. This adapter
            // shows an error dialog; the grid adapter only logs.
            request = null;
            progressBar.setVisibility(View.GONE);

            String errorMessage = getString(R.string.error_message_fetch_failed);
            AlertDialogHelper.showErrorDialog(getString(R.string.error_title), errorMessage, getSupportFragmentManager(), "Error!", null);
            ErrorLogger.report(error);
        }

        public void reload() {
            // Cancel, clear, notify, then fetch. With the list empty, loadNextPage computes page
            // 1.
            cancelRequest();
            items.clear();
            notifyDataSetChanged();
            loadNextPage();
            progressBar.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            hasMore = true;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {

            View holder = null;
            // The row layout follows the mode fixed at construction, so recycled views from this
            // adapter always match it.
            if (listGridMode == BookListItemCreator.ListGridMode.NORMAL_MODE) {
                holder = view != null ? view : LayoutInflater.from(context).inflate(R.layout.list_item_books, viewGroup, false);

                // Prefetch starts while 15 or fewer rows remain. With 30 items loaded, drawing
                // position 16 or later (i > 15) asks for the next page, and loadNextPage drops
                // repeat calls.
                if (hasMore && i > getCount() - 15) {
                    loadNextPage();
                }

                BookListItemCreator.createNewBookItem(holder, getItem(i), BookListItemCreator.ListGridMode.NORMAL_MODE);
            } else {
                holder = view != null ? view : LayoutInflater.from(context).inflate(R.layout.list_item_books_small, viewGroup, false);

                if (hasMore && i > getCount() - 15) {
                    loadNextPage();
                }

                BookListItemCreator.createNewBookItem(holder, getItem(i), BookListItemCreator.ListGridMode.SMALL_LIST_MODE);
            }
            return holder;
        }
    }

    /**
     * Pages the same way as BookListAdapter but draws grid cells. Its response handling stores the
     * facet genre without reading it back into the genre field, and it does not update hints or
     * send search tracking. Errors are only logged.
     */
    class BookGridAdapter extends BaseAdapter implements Response.Listener<ItemsResponse>, Response.ErrorListener {
        private final List<NewBookItem> items = new ArrayList<NewBookItem>();
        Request<?> request;
        private boolean hasMore = true;
        private final Context context;

        BookGridAdapter(Context context) {
            this.context = context;

            if (!TextUtils.isEmpty(queryText) || searchParams != null || !TextUtils.isEmpty(isbnJan)) {
                loadNextPage();
            } else {
                showKeywordList();
                progressBar.setVisibility(View.GONE);
            }
        }

        private void loadNextPage() {
            if (request != null) {
                return;
            }

            // Pages are 1-based with 30 hits each
            int page = (int) ((double) items.size() / 30) + 1;
            final String booksGenreId = genre.getBooksGenreId();

            request = (TextUtils.isEmpty(isbnJan)? new NewBooksTotalSearchRequest.Builder(queryText, booksGenreId, searchParams, null)
                    : new NewBooksTotalSearchRequest.Builder(isbnJan)
            ).setPage(page)
                    .setHits(30)
                    .setAvailability(stockStatus.type)
                    .setSort(sortType.type)
                    .setOtherCondition(otherCondition)
                    .setDiscountRate(discountRate)
                    .setPriceRange(priceFilter)
                    .setReleaseDate(releaseDateFilter)
                    .build(this, this).queue(App.getInstance().getRequestQueue());

        }

        void cancelRequest() {
            if (request != null) {
                request.cancel();
                request = null;
            }
        }

        @Override
        public NewBookItem getItem(int i) {
            if (items.size() <= i) return null;
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return getItem(i).hashCode();
        }

        public int getCount() {
            return items.size();
        }

        public void onResponse(@NonNull ItemsResponse response) {
            // The genre is written to storage only; the genre field and the label stay as they are
            // in this mode.
            if (!genre.getBooksGenreId().contains(",") && response.getHeader().getHitCount() > 0) {
                saveGenreFromResponse(response);
            }

            // The request is cleared before the items are added, so the next prefetch can start
            // right away.
            request = null;

            items.addAll(response.getItems());

            hitCountText.setText(getResources().getQuantityString(R.plurals.hit_count, response.getHeader().getHitCount(), response.getHeader().getHitCount()));

            hitCountText.setVisibility(View.VISIBLE);
            if (response.getItems().size() != 30) {
                hasMore = false;
            }

            notifyDataSetChanged();

            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(items.size() != 0 ? View.GONE : View.VISIBLE);
        }

        public void onErrorResponse(VolleyError error) {
            request = null;
            progressBar.setVisibility(View.GONE);

            ErrorLogger.report(error);
        }

        public void reload() {
            cancelRequest();
            items.clear();
            notifyDataSetChanged();
            loadNextPage();
            progressBar.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            hasMore = true;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            final View holder = view != null ? view : LayoutInflater.from(context).inflate(R.layout.grid_item_books, viewGroup, false);
            // Uses the same 15-row prefetch threshold as the list adapter.
            if (hasMore && i > getCount() - 15) {
                loadNextPage();
            }
            BookListItemCreator.createNewBookItem(holder, getItem(i), BookListItemCreator.ListGridMode.GRID_MODE);

            return holder;
        }
    }

    /**
     * Builds and queues an add-to-cart request for the item with the given quantity and session
     * token, and returns the queued request so the caller can cancel it. When a cart button is
     * passed, it is disabled until a response or an error arrives.
     */
    public Request<?> addToCartRequest(final FragmentActivity activity,
                                       final NewBookItem item, final String quantity, final String token, final ImageButton cartButton) {
        if (cartButton != null) {
            cartButton.setEnabled(false);
        }

        return new BooksAddToCartRequest.Builder(
                String.valueOf(item.getItemId()),
                quantity, "213310").setRa(token).build(new Response.Listener<BookAddCart>() {
            @Override
            public void onResponse(@NonNull BookAddCart bookAddCart) {
                if (cartButton != null) {
                    cartButton.setEnabled(true);
                }
                String resultMessage = "";
                int resultCode = -1;
                // Every result line with code 0 updates the cart count, the cart icon and the
                // tracking. After the loop, only the last line's message and code remain.
                for (BookAddCartItem addCartItem : bookAddCart.getItems()) {
                    resultMessage = addCartItem.getResultMessage();
                    resultCode = addCartItem.getResultCode();
                    if (resultCode == 0) {
                        CartUpdater.setCartCount(activity, bookAddCart.getTotalItemCount());
                        updateCartIcon();
                        trackAddToCart(item);
                    }
                }
                // An error toast shows when the last line failed and carried a non-empty message.
                if (!resultMessage.equalsIgnoreCase("") && resultCode != 0) {
                    final Toast toast = new Toast(activity);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // The toast uses the cart error layout, and the message goes into its
                    // android.R.id.message view.
                    final View v = activity.getLayoutInflater().inflate(R.layout.toast_cart_error, null);
                    TextView tv = (TextView) v.findViewById(android.R.id.message);
                    tv.setText(resultMessage);
                    toast.setView(v);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The button is re-enabled on failure too, so the user can try again.
                if (cartButton != null) {
                    cartButton.setEnabled(true);
                }

                String errorMessage = activity.getString(R.string.error_post_item_msg);
                AlertDialogHelper.showError(activity.getString(R.string.error_title), errorMessage, activity.getSupportFragmentManager(), "Error!");
                ErrorLogger.report(error);
            }
        }).queue(App.getInstance().getRequestQueue());
    }

    private void focusSearchBox() {
        // Focus is requested 300 ms later instead of at once.
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
            }
        }, 300);
    }

    /**
     * True only when the params name genres and every other criterion is empty, and false for null
     * params. For example, params with only genres set give true; adding a title gives false.
     */
    private boolean isGenreOnlySearch() {
        return searchParams != null &&
                !TextUtils.isEmpty(searchParams.getGenres()) &&
                TextUtils.isEmpty(searchParams.getIsbnJans()) &&
                TextUtils.isEmpty(searchParams.getTitles()) &&
                TextUtils.isEmpty(searchParams.getMakers()) &&
                TextUtils.isEmpty(searchParams.getPersons()) &&
                TextUtils.isEmpty(searchParams.getPersonCodes()) &&
                TextUtils.isEmpty(searchParams.getBookFormat()) &&
                TextUtils.isEmpty(searchParams.getMerch()) &&
                TextUtils.isEmpty(searchParams.getMonopoly()) &&
                TextUtils.isEmpty(searchParams.getLabels()) &&
                TextUtils.isEmpty(searchParams.getSellers()) &&
                TextUtils.isEmpty(searchParams.getModelNos()) &&
                TextUtils.isEmpty(searchParams.getPlatforms()) &&
                TextUtils.isEmpty(searchParams.getMagazineCodes());
    }
}
