/*
 * Shows the user's bookmarks in a swipe list, loading one page at a time, and handles deleting a
 * row and checking the list afterwards. Every network step (list, delete, and re-add check) goes
 * through LogoutHelper.requestToken when the cookie is missing, and each token failure is handled
 * the same way: the screen finishes when the user is not logged in, otherwise all cookies are
 * cleared and the error is reported. The three Call fields are each cancelled before they are
 * replaced and again in onDestroy. When the base class reports a removed item, verifyItemAtPage,
 * DeleteVerifyCallback and VerifyListCallback pass a shrinking retry count between them. When the
 * count drops below zero, they fall back to refreshList.
 */
package jp.co.valvilio.books.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;

import com.fortysevendeg.swipelistview.SwipeListView;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.io.BookmarkRequest;
import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.HttpCookieParcelable;
import jp.co.valvilio.books.api.model.core.BookmarkResponse;
import jp.co.valvilio.books.api.model.core.Meta;
import jp.co.valvilio.books.utils.RatTrackerHelper;
import jp.co.valvilio.sdtd.user.NotLoggedInException;

import retrofit2.Call;
import retrofit2.Callback;

import unnamed.ErrorLogger;
import unnamed.ApiResponse;
import unnamed.AlertDialogHelper;
import unnamed.LogoutHelper;
import unnamed.Logger;
import unnamed.BookDataHelper;

/**
 * Paged list of the user's bookmarks. Rows swiped to delete are tracked in pendingDeletes, so a
 * rebind keeps them slid open until removal finishes. Every network step first makes sure an Rz
 * cookie exists on .store.example.
 */
public class MyListActivity extends SwipeListViewMyListActivity<FavoriteItem> {

    /**
     * Also used as the log tag by DeleteVerifyCallback.
     */
    static final String TAG = MyListActivity.class.getSimpleName();

    private Context context;
    /**
     * Membership uses FavoriteItem's equals and hashCode. deleteBookmark adds items, onItemRemoved
     * removes them and refreshList clears the set.
     */
    protected Set<FavoriteItem> pendingDeletes = new HashSet<FavoriteItem>();
    /**
     * Created in onCreate and reused by every verifyItemAtPage call, so verification must not
     * start before onCreate.
     */
    ProgressDialog progressDialog;
    private Call<?> deleteRequest;
    private Call<?> verifyRequest;
    /**
     * Package-private so that DeleteVerifyCallback can cancel and replace it.
     */
    Call<BookmarkResponse<List<FavoriteItem>, Meta>> listRequest;

    /**
     * Set from hasNextPage after each successful page. bindItemView only loads more while this is
     * true.
     */
    private boolean hasMore = true;
    /**
     * Last page loaded successfully; 0 means none yet, so the next loadItems asks for page 1.
     */
    int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.my_list_title));
        // Kept for the inflater in bindItemView and the Intent in openItemPage.
        context = this;

        clearAllButton.setText(getString(R.string.my_list_delete));
        // Built once; the locale check inside buildEmptyText runs only here.
        emptyView.setText(buildEmptyText());


        swipeListView = (SwipeListView) findViewById(android.R.id.list);
        adapter = new ItemAdapter();
        swipeListView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.NONE, "mylist", "mylist");

        getSupportActionBar().setIcon(R.drawable.ic_navigation_my_lists);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancelling pending calls keeps their callbacks from touching the views of a destroyed
        // activity.
        if (this.listRequest != null) {
            this.listRequest.cancel();
            this.listRequest = null;
        }
        if (this.deleteRequest != null) {
            this.deleteRequest.cancel();
            this.deleteRequest = null;
        }
        if (this.verifyRequest != null) {
            this.verifyRequest.cancel();
            this.verifyRequest = null;
        }
    }

    /** Re-adds the bookmark and verifies that it shows up at the top of the list. */
    private void retryItemCheck(final FavoriteItem item, final int position) {
        // Integer.parseInt throws NumberFormatException if the item id is not purely numeric.
        verifyRequest = BookDataHelper.addBookmark(this, Integer.parseInt(item.getItemId()), Boolean.FALSE);
        // With 3 retries, the check runs at counts 3, 2, 1 and 0. A fourth mismatch calls
        // verifyItemAtPage with -1, which refreshes the whole list, so there are at most four list
        // fetches.
        verifyItemAtPage(position, item, 3);
    }

    /** Check that the Rz cookie is present and if not add it before continuing */
    private void ensureAuthThenCheck(final FavoriteItem item, final int position) {

        // A re-add still in flight is cancelled before the token check so only one is pending.
        if (verifyRequest != null) {
            verifyRequest.cancel();
        }
        // getCookie returns null when no cookie is stored, and TextUtils.isEmpty treats null and
        // "" alike.
        if (TextUtils.isEmpty(getRzCookie())) {
            LogoutHelper.requestToken("books_Rz", new LogoutHelper.AuthCallback<ApiResponse<String>>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    applyRzCookie(response);
                    retryItemCheck(item, position);
                }

                @Override
                public void onError(Exception exception) {
                    if (exception instanceof NotLoggedInException) {
                        // User is not logged in. Make sure Mylist is not visible
                        finish();
                        return;
                    }

                    clearCookies();
                    Logger.error(TAG, "Failed to authenticate.", exception);
                    LogoutHelper.handleAuthError(MyListActivity.this, exception);
                    ErrorLogger.log(exception);
                }
            });
        } else {
            retryItemCheck(item, position);
        }
    }

    private void deleteBookmark(final int position, final FavoriteItem item) {
        // Only one delete call is kept; starting another cancels the one still running.
        if (this.deleteRequest != null) {
            this.deleteRequest.cancel();
            this.deleteRequest = null;
        }
        this.deleteRequest = BookDataHelper.deleteBookmark(this, item.getBookmarkId(), swipeListView, position);
        // Marked pending so that bindItemView keeps this row slid open until onItemRemoved runs.
        pendingDeletes.add(item);
        updateViewState();
        RatTrackerHelper.trackProductClick(RatTrackerHelper.RatPageType.NONE, "myList", "myList", "myList | Delete", item.getBook().getIsbnJan());
    }

    @Override
    protected void onItemRemoved(final int position, final FavoriteItem item) {
        // The check is started before the item leaves pendingDeletes, and updateViewState then
        // refreshes the header count.
        ensureAuthThenCheck(item, position);
        pendingDeletes.remove(item);
        updateViewState();
    }

    @Override
    public void refreshList() {
        // Resetting to page 0 with hasMore true makes the reload start again from page 1.
        currentPage = 0;
        pendingDeletes.clear();
        hasMore = true;
        super.refreshList();
    }

    @Override
    public synchronized void loadItems() {
        // The page number is fixed here so that a token callback arriving later still asks for the
        // page chosen at call time.
        final int page = currentPage + 1;

        // Cancelled before any token wait so that an older list response cannot land meanwhile.
        cancelListRequest();

        // Try to authenticate up front if there are no Rz cookies
        // This sets the cookies before the list is requested.
        if (TextUtils.isEmpty(getRzCookie())) {
            LogoutHelper.requestToken("books_Rz", new LogoutHelper.AuthCallback<ApiResponse<String>>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    applyRzCookie(response);
                    // Execute list api after Rz cookies are set

                    if (listRequest != null) {
                        // Another list request may have started while the token was pending;
                        // cancelling it keeps a single call in listRequest.
                        listRequest.cancel();
                    }
                    listRequest = requestList(page);
                }

                @Override
                public void onError(Exception exception) {
                    if (exception instanceof NotLoggedInException) {
                        // User is not logged in. Make sure Mylist is not visible
                        finish();
                        return;
                    }

                    clearCookies();
                    Logger.error(TAG, "Failed to authenticate.", exception);
                    LogoutHelper.handleAuthError(MyListActivity.this, exception);
                    ErrorLogger.log(exception);
                }
            });
        } else {
            if (listRequest != null) {
                // Same single-request rule as in the token path above.
                listRequest.cancel();
            }
            listRequest = requestList(page);
        }
    }

    private Call<BookmarkResponse<List<FavoriteItem>, Meta>> requestList(final int page) {
        Call<BookmarkResponse<List<FavoriteItem>, Meta>> request = new BookmarkRequest().getList(page);
        request.enqueue(new Callback<BookmarkResponse<List<FavoriteItem>, Meta>>() {
            @Override
            public void onFailure(Call<BookmarkResponse<List<FavoriteItem>, Meta>> call, Throwable t) {
                // ignore cancel errors
                if (t instanceof IOException && "canceled".equalsIgnoreCase(t.getMessage())) {
                    return;
                }
                // Any other failure refreshes the adapter so the loading row stops, then shows the
                // generic timeout alert whatever the cause was.
                Logger.debug(getClass().getSimpleName(), "No List. Error: " + t.getMessage());
                // Stop the progress spinners
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                updateViewState();
                final String errorTitle = getString(R.string.error_title);
                final String message = getString(R.string.timeout_error);
                AlertDialogHelper.show(errorTitle, message, getSupportFragmentManager(), "Error!");
                ErrorLogger.log(t);
            }

            @Override
            public void onResponse(Call<BookmarkResponse<List<FavoriteItem>, Meta>> call, retrofit2.Response<BookmarkResponse<List<FavoriteItem>, Meta>> response) {
                // currentPage advances only on a 200 response, so a failed page is asked for again
                // by the next loadItems.
                if (response.code() == 200) {
                    currentPage = page;
                    final List<FavoriteItem> favorites = response.body().data;
                    // When data is null, neither hasMore nor the adapter is touched, but
                    // updateViewState still runs.
                    if (favorites != null) {
                        for (FavoriteItem fav : favorites) {
                            // Null items, items without a book, and items already in the list are
                            // skipped. For example, if page 2 returns a bookmark already shown
                            // from page 1 after the list shifted, it is not added twice.
                            if (fav != null && fav.getBook() != null && !items.contains(fav)) {
                                items.add(fav);
                            }
                        }
                        // More results?
                        hasMore = response.body().hasNextPage();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    updateViewState();
                } else {
                    // Error with api request.
                    // Stop the progress spinners
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    updateViewState();
                    final String errorTitle = getString(R.string.error_title);
                    final String message = response.body() != null ? response.body().status.message
                            : response.message();
                    // A 503 shows the service-down text. Any other code shows the server's status
                    // message, or the HTTP reason phrase when there is no response body.
                    AlertDialogHelper.show(errorTitle, response.code() == 503 ? getString(R.string.downmsg) :
                                    message, getSupportFragmentManager(),
                            "Error!");
                }
            }
        });
        return request;
    }

    /**
     * Caches the delete button in the row's tag so that recycled rows skip findViewById.
     */
    private static final class ItemViewHolder {

        public final Button button;

        public static MyListActivity.ItemViewHolder from(View view) {
            // A recycled row already holds its holder in the tag; the constructor stores a new
            // holder there itself.
            if (view.getTag() instanceof MyListActivity.ItemViewHolder) {
                return (MyListActivity.ItemViewHolder) view.getTag();
            } else {
                return new MyListActivity.ItemViewHolder(view);
            }
        }

        private ItemViewHolder(View view) {
            // Throws ClassCastException if the view with this id is not a Button.
            button = (Button) view.findViewById(R.id.delete);
            view.setTag(this);
        }
    }

    final void applyRzCookie(ApiResponse response) {
        // The token response must carry an HttpCookieParcelable. Only its value is copied into a
        // new Rz cookie for .store.example.
        final HttpCookie cookie = ((HttpCookieParcelable) response.getValue()).toHttpCookie();
        final CookieManager cookieManager = CookieManager.getInstance();
        // The cookie is written to the WebView CookieManager, where getRzCookie reads it back, so
        // later steps skip the token request.
        cookieManager.setCookie(".store.example", "Rz=" + cookie.getValue());
    }

    public void cancelListRequest() {
        if (this.listRequest != null) {
            this.listRequest.cancel();
        }
        // Nulled even when nothing was pending, so later checks see no active request.
        this.listRequest = null;
    }

    @Override
    protected View bindItemView(int position, FavoriteItem item, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled row.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_wide_mylist, parent, false);
        }
        // Paging fires only when the row exactly ten from the end is bound. With 30 items, binding
        // position 20 loads the next page; with fewer than ten items, the target is negative and
        // no row triggers it.
        if (hasMore && position == adapter.getCount() - 10) {
            // Load more items
            loadItems();
        }

        View rowView = convertView;
        // Lets SwipeListView reset the recycled row for its new position before the translation
        // below is applied.
        swipeListView.recycle(rowView, position);
        View v = rowView.findViewById(R.id.foregroundView);

        float swipe = 0; // same effect as unswipe.
        if (pendingDeletes.contains(item)) {
            // Slides the foreground by its full width. getWidth is 0 before layout, so a newly
            // inflated pending row still shows unswiped.
            swipe = v.getWidth();
        }
        v.setTranslationX(swipe);

        ItemViewHolder vh = ItemViewHolder.from(rowView);
        // Refreshed on every bind because a recycled row's button may have belonged to another
        // position.
        vh.button.setTag(position);

        BookListItemCreator.createForFavorite(BookListItemCreator.Style.STYLE_WIDE_LIMITED,
                BookListFragment.Mode.MODE_SHOW_HISTORY, position, rowView, item);
        return rowView;
    }

    /** Gets the Rz cookie if needed and deletes the bookmark.
     * Closes the screen when not logged in.
     */
    @Override
    protected void deleteItem(final int position, final FavoriteItem item) {
        // Try to authenticate up front if there are no Rz cookies
        // This sets the cookies before the bookmark is deleted.
        if (TextUtils.isEmpty(getRzCookie())) {
            LogoutHelper.requestToken("books_Rz", new LogoutHelper.AuthCallback<ApiResponse<String>>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    applyRzCookie(response);
                    // Execute delete after Rz cookies are set
                    deleteBookmark(position, item);
                }

                @Override
                public void onError(Exception exception) {
                    if (exception instanceof NotLoggedInException) {
                        // User is not logged in. Make sure Mylist is not visible
                        finish();
                        return;
                    }

                    clearCookies();
                    Logger.error(TAG, "Failed to authenticate.", exception);
                    LogoutHelper.handleAuthError(MyListActivity.this, exception);
                    ErrorLogger.log(exception);
                }
            });
        } else {
            // The cookie is already stored, so the delete starts at once.
            deleteBookmark(position, item);
        }
    }

    /**
     * Build empty text as a SpannableString to add
     * alignment and color span and descriptors.
     * Make sure to *not* format and alignment, color or images in the strings.xml.
     */
    public SpannableString buildEmptyText() {
        String text = getString(R.string.my_list_noitems);
        SpannableString builtString = new SpannableString(text);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_sentiment_very_satisfied);
        // Scaled to four fifths, multiplying before dividing in integer math. A 40 by 40 icon
        // becomes 32 by 32, and a 42-wide icon becomes 168/5 = 33.
        drawable.setBounds(0, 0,
                4 * drawable.getIntrinsicWidth() / 5,
                4 * drawable.getIntrinsicHeight() / 5);
        // A tab in the string marks where the image goes; the image span covers the tab and the
        // next character, so the tab must not be the last character. Without a tab, no image is
        // added.
        int imageOffset = text.indexOf("\t");
        if (imageOffset > -1) {
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            builtString.setSpan(imageSpan, imageOffset, imageOffset + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Japanese is detected from the ISO 639-2 code of the configuration locale.
        if (getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase("jpn")) {
            final int color = Color.parseColor("#ABABAB");
            ForegroundColorSpan emptyTextColor = new ForegroundColorSpan(color);
            builtString.setSpan(emptyTextColor, 0, builtString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The whole text is grey. The first 20 characters keep full size, and everything from
            // index 22 on is shown at 0.7. The string must be at least 22 characters long, or
            // setSpan throws.
            int titleOffset = 20;
            RelativeSizeSpan titleSpan = new RelativeSizeSpan(1.0f);
            builtString.setSpan(titleSpan, 0, titleOffset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan messageSpan = new RelativeSizeSpan(0.7f);
            builtString.setSpan(messageSpan, 22, builtString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            final int color = Color.parseColor("#ABABAB");
            ForegroundColorSpan emptyTextColor = new ForegroundColorSpan(color);
            builtString.setSpan(emptyTextColor, 0, builtString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Same layout as the Japanese branch but with other bounds: full size for the first 38
            // characters, and 0.7 from index 39. The string must be at least 39 characters long.
            int titleOffset = 38;
            RelativeSizeSpan titleSpan = new RelativeSizeSpan(1.0f);
            builtString.setSpan(titleSpan, 0, titleOffset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan messageSpan = new RelativeSizeSpan(0.7f);
            builtString.setSpan(messageSpan, 39, builtString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builtString;
    }

    public void verifyItemAtPage(int position, final FavoriteItem item, final int retries) {
        final ProgressDialog dialog = progressDialog;
        // Shown only once across retries, and made non-cancelable so the user waits for the check
        // to finish.
        if (!dialog.isShowing()) {
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.error_list));
            dialog.show();
        }

        // An ordinary page load is cancelled here because DeleteVerifyCallback installs its own
        // page 1 request in listRequest.
        cancelListRequest();

        // A negative count ends the retries and reloads the list from scratch.
        if (retries < 0) {
            refreshList();
        } else {
            // The same dialog is handed along so that every step of the chain can dismiss it.
            LogoutHelper.requestToken("books_Rz", new DeleteVerifyCallback(this, position, item, retries, dialog));
        }
    }

    @Override
    protected void openItemPage(final int position, final FavoriteItem item) {
        // Opens the bookmark's item URL in the in-app web screen.
        Intent intent = new Intent(context, BooksWebActivity.class);
        intent.putExtra("webviewType", BooksWebActivity.WebViewType.Item);
        intent.putExtra("bookUrl", item.getBook().getItemUrl());
        startActivity(intent);
    }


    protected void updateViewState() {
        titleView.setText(getResources().getQuantityString(R.plurals.my_list_header, getItemCount(),
                getItemCount()));
        headerView.setVisibility(View.VISIBLE);
        // The list is shown only when it was hidden. If items exist and the list is already
        // visible, nothing changes, so the progress bar and empty view keep their current state.
        if (items.size() > 0 && swipeListView.getVisibility() == View.GONE) {
            // Show list
            swipeListView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (items.size() == 0) {
            // Hide list
            swipeListView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void clearCookies() {
        final CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie in the WebView store, not just this one, so the next step will
        // request a token again. The null callback means completion is not awaited.
        cookieManager.removeAllCookies(null);
    }

    private String getRzCookie() {
        final CookieManager cookieManager = CookieManager.getInstance();
        // Returns null when no cookie is stored for this domain.
        return cookieManager.getCookie(".store.example");
    }


    @Override
    protected void onClearAllClicked() {
        // The clear-all button only reloads the list from page 1; it sends no delete requests.
        refreshList();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
