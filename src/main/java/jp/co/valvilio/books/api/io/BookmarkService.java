/*
 * Declares the bookmark HTTP endpoints for Retrofit: list, delete and add. Each takes the session
 * as a raw Cookie header value.
 */
package jp.co.valvilio.books.api.io;

import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.core.BookmarkResponse;
import jp.co.valvilio.books.api.model.core.Meta;

import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookmarkService {

    /**
     * Paging uses a hit count and an item offset, both sent as query parameters.
     */
    @GET("/v1/item/bookmarks")
    Call<BookmarkResponse<List<FavoriteItem>, Meta>> getItemBookmarkList(
            @Header("Cookie") String cookie,
            @Query("svid") int svid,
            @Query("item_type") int itemType,
            @Query("shop_id") String shopId,
            @Query("hits") int hits,
            @Query("offset") int offset
    );

    /**
     * The bookmark id goes into the path, and the call sends no body.
     */
    @DELETE("/v1/item/bookmark/{bookmarkId}/delete")
    Call<BookmarkResponse<Object, Object>> deleteItemBookmark(
            @Header("Cookie") String cookie,
            @Path("bookmarkId") String bookmarkId
    );

    /**
     * Uses the same path as the list call, but as a POST, with the parameters sent in the body
     * instead of the query.
     */
    @POST("/v1/item/bookmarks")
    Call<BookmarkResponse<FavoriteItem, Object>> addItemBookmark(
            @Header("Cookie") String cookie,
            @Body HashMap<String,Object> parameter
    );
}
