/*
 * Carries a search response's status code and message, read by Gson from the "statusCode" and
 * "statusMessage" keys, and moves it between Android components as a Parcel; both fields are final
 * and set only by the two constructors.
 */
package jp.co.valvilio.books.api.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchResponseStatus implements Parcelable {

    @SerializedName("statusCode")
    private final int mCode;

    @SerializedName("statusMessage")
    private final String mMessage;

    /**
     * Starts at 0 and an empty message, which stay in place when Gson finds no matching key in the
     * JSON.
     */
    public SearchResponseStatus() {
        mCode = 0;
        mMessage = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // Write order, int then string, must match the read order in the Parcel constructor or the
        // fields come back wrong.
        parcel.writeInt(mCode);
        parcel.writeString(mMessage);
    }

    public SearchResponseStatus(Parcel in) {

        mCode = in.readInt();
        mMessage = in.readString();
    }

    public static final Creator<SearchResponseStatus> CREATOR = new Creator<SearchResponseStatus>() {

        @Override
        public SearchResponseStatus createFromParcel(Parcel source) {

            return new SearchResponseStatus(source);
        }

        @Override
        public SearchResponseStatus[] newArray(int size) {

            return new SearchResponseStatus[size];
        }
    };

    public int getCode() {

        return this.mCode;
    }

    public String getMessage() {

        return this.mMessage;
    }
}
