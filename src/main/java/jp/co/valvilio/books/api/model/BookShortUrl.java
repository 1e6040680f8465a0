/*
 * Wraps one shortened URL. Gson reads it from the JSON key shortURL, and a Parcel carries it in a
 * one-entry Bundle under the key "shortUrl".
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** URL短縮情報。 */
public class BookShortUrl implements Parcelable {

    /** 短縮URL */
    @SerializedName("shortURL")
    private final String mShortUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    /** コンストラクタ。 */
    public BookShortUrl() {
        // Gson keeps this "" when the JSON has no shortURL key.
        mShortUrl = "";
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        Bundle bundle = new Bundle();
        // The Bundle key "shortUrl" differs in case from the JSON name. The Parcel constructor
        // reads this same key.
        bundle.putString("shortUrl", mShortUrl);
        parcel.writeBundle(bundle);
    }

    /**
     * コンストラクタ。
     *
     * @param parcel パーセルの情報
     */
    public BookShortUrl(final Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // A missing Bundle falls back to "". A Bundle without the key gives null instead.
        if (bundle != null) {
            mShortUrl = bundle.getString("shortUrl");
        } else {
            mShortUrl = "";
        }
    }

    /** 短縮URLを提供する。
     *
     * @return 短縮URL
     */
    public String getShortUrl() {
        return mShortUrl;
    }

    /** クリエータ。 */
    public static final Parcelable.Creator<BookShortUrl> CREATOR =
            new Parcelable.Creator<BookShortUrl>() {
        public BookShortUrl createFromParcel(final Parcel parcel) {
            return new BookShortUrl(parcel);
        }

        public BookShortUrl[] newArray(final int size) {
            return new BookShortUrl[size];
        }
    };
}
