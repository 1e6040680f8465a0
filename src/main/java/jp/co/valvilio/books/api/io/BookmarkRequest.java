/*
 * Builds Retrofit calls for listing, adding and deleting the user's item bookmarks, using one
 * shared client whose responses go through BookmarkFilterConverterFactory. Each method creates
 * BookmarkService anew and returns the call without running it, so the caller decides whether to
 * enqueue or execute it. The cookie is read when the method runs, not when the call executes.
 */
package jp.co.valvilio.books.api.io;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.core.BookmarkResponse;
import jp.co.valvilio.books.api.model.core.Meta;

import retrofit2.Retrofit;

import retrofit2.Call;

public final class BookmarkRequest {
    /**
     * Every response from this client passes through the bookmark filter. Callbacks run on the
     * main thread, as Retrofit does by itself only on Dalvik.
     */
    private final Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl("https://bookmark.shop.example")
            .addConverterFactory(new BookmarkFilterConverterFactory())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build();

    public final Call<BookmarkResponse<List<FavoriteItem>, Meta>> getList(int page) {
        // The WebView cookies for the store domain are sent as the session.
        CookieManager cookieManager = CookieManager.getInstance();
        BookmarkService bookmarkService = mRetrofit.create(BookmarkService.class);

        // Pages are 1-based with 20 hits each, and the offset is 20 * (page - 1). So page 1 starts
        // at 0 and page 3 at 40.
        return bookmarkService.getItemBookmarkList(
                cookieManager.getCookie(".store.example"),
                149,
                1,
                "213310",
                20,
                20 * (page - 1));
    }

    public final Call<BookmarkResponse<Object, Object>> deleteItem(String bookmarkId) {
        CookieManager cookieManager = CookieManager.getInstance();
        BookmarkService bookmarkService = mRetrofit.create(BookmarkService.class);
        return bookmarkService.deleteItemBookmark(
                cookieManager.getCookie(".store.example"),
                bookmarkId);
    }

    public final Call<BookmarkResponse<FavoriteItem, Object>> addItem(int itemId) {
        CookieManager cookieManager = CookieManager.getInstance();
        BookmarkService bookmarkService = mRetrofit.create(BookmarkService.class);

        // The map filled in the initializer block is the request body. It carries the same svid,
        // item type and shop id as the list query, plus a device type and the item to add.
        return bookmarkService.addItemBookmark(
                cookieManager.getCookie(".store.example"),
                new HashMap<String, Object>() {{
                    put("svid", 149);
                    put("item_type", 1);
                    put("device_type", 3);
                    put("shop_id", "213310");
                    put("item_id", itemId);
                }}
        );
    }
}
