/*
 * Bookmarked item holding the bookmark ID, the item ID, an enabled flag and an attached
 * NewBookItem. The three annotated fields are mapped from JSON by Gson, and setBook lets the book
 * be attached separately. For parceling, writeToParcel stores every field in a Bundle, with the
 * book as a Gson JSON string, and the Parcel constructor reverses each step under the same keys.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.books.api.model.items.NewBookItem;

/**
 * お気に入り登録したアイテムを表す
 */
public class FavoriteItem implements Parcelable {

    /**
     * お気に入りのID
     */
    @SerializedName("id")
    private String bookmarkId;

    /**
     * アイテムのID
     */
    @SerializedName("item_id")
    private String itemId;

    /**
     * お気に入りが有効かどうかを表す
     */
    @SerializedName("enable_flag")
    private boolean isEnabled;

    /**
     * Not annotated, so Gson maps it under the field name "book" if that key appears.
     */
    private NewBookItem book;

    /**
     * Restores every field; the book, which is not Parcelable, comes back from its Gson JSON.
     */
    public FavoriteItem(Parcel parcel) {
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        // On a null Bundle every field keeps its default: null strings, false and no book.
        if (bundle != null) {
            bookmarkId = bundle.getString("bookmarkId");
            itemId = bundle.getString("itemId");
            isEnabled = bundle.getBoolean("isEnabled");
            book = new Gson().fromJson(bundle.getString("book"), NewBookItem.class);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("bookmarkId", bookmarkId);
        bundle.putString("itemId", itemId);
        bundle.putBoolean("isEnabled", isEnabled);
        // The keys used here must match those read in the Parcel constructor.
        bundle.putString("book", new Gson().toJson(book));

        bundle.writeToParcel(out, flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public NewBookItem getBook() {
        return book;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setBook(NewBookItem book) {
        this.book = book;
    }

    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(Parcel in) {
            return new FavoriteItem(in);
        }

        @Override
        public FavoriteItem[] newArray(int size) {
            return new FavoriteItem[size];
        }
    };
}
