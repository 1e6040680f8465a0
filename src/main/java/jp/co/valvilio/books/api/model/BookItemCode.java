/*
 * Wraps a single item-code string so Gson can read it from a "value" key and a Bundle can carry it
 * as a Parcelable. The JSON name and the Bundle key are both "value".
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookItemCode implements Parcelable {

    @SerializedName("value")
    private final String mValue;

    public static final Creator<BookItemCode> CREATOR = new Creator<BookItemCode>() {
        public BookItemCode createFromParcel(Parcel in) {
            return new BookItemCode(in);
        }

        public BookItemCode[] newArray(int size) {
            return new BookItemCode[size];
        }
    };

    public BookItemCode() {
        mValue = "";
    }

    public BookItemCode(String value) {
        mValue = value;
    }

    /**
     * Falls back to an empty string only when no Bundle is present; a Bundle without "value" gives
     * null.
     */
    public BookItemCode(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        if (bundle != null) {
            mValue = bundle.getString("value");
        } else {
            mValue = "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("value", mValue);

        dest.writeBundle(bundle);
    }

    public String getValue() {
        return mValue;
    }
}
