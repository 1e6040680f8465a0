/*
 * Wraps Gson's Retrofit converters so that a parsed bookmark list is trimmed and enriched before
 * callers see it. For a BookmarkResponse whose data is a List, it keeps the enabled FavoriteItems
 * and looks up their books in one blocking Volley request. It then attaches each book it finds and
 * replaces data with the matched items. Any other response passes through as Gson parsed it, and
 * request bodies go to Gson unchanged.
 */
package jp.co.valvilio.books.api.io;

import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.api.BaseRequest;
import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.core.BookmarkResponse;
import jp.co.valvilio.books.api.model.items.ItemsResponse;
import jp.co.valvilio.books.api.model.items.NewBookItem;

import kotlin.text.StringsKt;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ErrorLogger;
import unnamed.Logger;

public final class BookmarkFilterConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonConverterFactory;

    public BookmarkFilterConverterFactory() {
        this.gsonConverterFactory = GsonConverterFactory.create();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson converter is chosen once for this type, and the returned lambda reuses it for
        // every body.
        Converter delegate = this.gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
        return responseBody -> {
            try {
                Object convertedResponse = delegate != null ? delegate.convert(responseBody) : null;
                BookmarkResponse bookmarkResponse = convertedResponse instanceof BookmarkResponse
                        ? (BookmarkResponse)convertedResponse : null;
                if (bookmarkResponse != null) {
                    List enabledItems;
                    Object object = bookmarkResponse.data;
                    // Data that is null or not a List leaves enabledItems null, so the response is
                    // returned as parsed.
                    List list = object instanceof List ? (List)object : null;
                    if (list != null) {
                        enabledItems = new ArrayList();
                        for (Object element : list) {
                            FavoriteItem favoriteItem = (FavoriteItem)element;
                            if (!favoriteItem.isEnabled()) continue;
                            enabledItems.add(element);
                        }
                    } else {
                        enabledItems = null;
                    }
                    if (!(enabledItems == null || enabledItems.isEmpty())) {
                        Object first = enabledItems.get(0);
                        FavoriteItem firstItem = first instanceof FavoriteItem ? (FavoriteItem)first : null;
                        if (firstItem != null) {
                            // All ids go into one comma-joined request. For example, enabled
                            // favorites 12 and 34 give itemIds "12,34".
                            List itemIdList = (List)enabledItems.stream()
                                    .map(item -> ((FavoriteItem)item).getItemId())
                                    .collect(Collectors.toList());
                            RequestFuture<ItemsResponse> requestFuture = RequestFuture.newFuture();
                            BaseRequest<ItemsResponse> itemsRequest = new NewBooksTotalSearchRequest.Builder()
                                    .setItemIds(TextUtils.join(",", itemIdList))
                                    .build(requestFuture, requestFuture);
                            // The request runs on the app's Volley queue. Meanwhile get() below
                            // blocks the thread running this converter until a response or an
                            // error arrives, and an error surfaces as ExecutionException.
                            itemsRequest.queue(App.getInstance().getRequestQueue());
                            // The book list is the second component of the ItemsResponse. A null
                            // or empty list makes every favorite skip, which leaves data empty.
                            List<NewBookItem> newBookItemList = requestFuture.get().component2();
                            Iterator iterator = enabledItems.iterator();
                            List matchedItems = new ArrayList();
                            while (iterator.hasNext()) {
                                FavoriteItem favoriteItem = (FavoriteItem)iterator.next();
                                if (newBookItemList == null || newBookItemList.isEmpty()) continue;
                                // attach the first book whose id matches the bookmarked item id
                                for (NewBookItem newBookItem : newBookItemList) {
                                    // Ids are compared as text, ignoring case, after the book's id
                                    // is turned into a String. Favorites with no matching book are
                                    // dropped, and the order follows the enabled list. If only
                                    // book 34 comes back for "12,34", data becomes just favorite
                                    // 34 with that book attached.
                                    if (StringsKt.equals(favoriteItem.getItemId(), String.valueOf(newBookItem.getItemId()), true)) {
                                        favoriteItem.setBook(newBookItem);
                                        matchedItems.add(favoriteItem);
                                        break;
                                    }
                                }
                            }
                            bookmarkResponse.data = matchedItems;
                            return bookmarkResponse;
                        }
                    }
                }
                return convertedResponse;
            }
            catch (Exception exception) {
                Logger.error(BookmarkFilterConverterFactory.class.getSimpleName(), "Exception", exception);
                ErrorLogger.report(exception);
                // Rethrowing lets IOException from Gson and runtime exceptions pass through as
                // they are. The two checked exceptions from the blocking lookup, which convert
                // cannot declare, are wrapped in RuntimeException.
                try {
                    throw exception;
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies need no filtering, so Gson's converter is returned directly.
        return this.gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
