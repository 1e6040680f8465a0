/*
 * Parcelable pair of a card payment method's id and display name. It is read from the JSON keys
 * methodId and methodName and carried between components in a Parcel.
 */
package jp.co.valvilio.books.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A way of paying with a card (e.g. one payment or instalments). */
public class BookCardMethod implements Parcelable {
    /**
     * SerializedName maps the JSON keys onto the m-prefixed fields. Without it Gson would look for
     * the keys mMethodId and mMethodName.
     */
    @SerializedName("methodId")
    private String mMethodId;
    @SerializedName("methodName")
    private String mMethodName;

    public BookCardMethod() {
    }

    /**
     * Reads the id and then the name, the same order writeToParcel uses. Swapping either side
     * alone would swap the two values.
     */
    protected BookCardMethod(Parcel in) {
        mMethodId = in.readString();
        mMethodName = in.readString();
    }

    public String getMethodId() {
        return mMethodId;
    }

    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public String toString() {
        return "BookCardMethod [mMethodId=" + mMethodId + ", mMethodName=" + mMethodName + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMethodId);
        dest.writeString(mMethodName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookCardMethod> CREATOR = new Creator<BookCardMethod>() {
        @Override
        public BookCardMethod createFromParcel(Parcel in) {
            return new BookCardMethod(in);
        }

        @Override
        public BookCardMethod[] newArray(int size) {
            return new BookCardMethod[size];
        }
    };
}
