/*
 * Holds three integers, a charge plus a column number and a row number. Gson reads them from JSON,
 * and they are parceled through a single Bundle whose keys equal the JSON names.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookMatrixDetailList implements Parcelable {

    @SerializedName("charge")
    private final int mCharge;
    @SerializedName("colNo")
    private final int mColNo;
    @SerializedName("rowNo")
    private final int mRowNo;

    public static final Creator<BookMatrixDetailList> CREATOR =
        new Creator<BookMatrixDetailList>() {
            public BookMatrixDetailList createFromParcel(Parcel in) {
                return new BookMatrixDetailList(in);
            }

            public BookMatrixDetailList[] newArray(int size) {
                return new BookMatrixDetailList[size];
            }
        };

    /**
     * Gson builds instances through this constructor, so values absent from the JSON stay 0.
     */
    public BookMatrixDetailList() {
        mCharge = 0;
        mColNo = 0;
        mRowNo = 0;
    }

    /**
     * Reads the single Bundle written by writeToParcel. Each key is read with an explicit default
     * of 0, so missing keys and a missing Bundle both give 0. For example, a Bundle holding only
     * charge=500 yields charge 500, colNo 0 and rowNo 0.
     */
    public BookMatrixDetailList(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        if (bundle != null) {
            mCharge = bundle.getInt("charge", 0);
            mColNo = bundle.getInt("colNo", 0);
            mRowNo = bundle.getInt("rowNo", 0);
        } else {
            mCharge = 0;
            mColNo = 0;
            mRowNo = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("charge", mCharge);
        bundle.putInt("colNo", mColNo);
        bundle.putInt("rowNo", mRowNo);

        dest.writeBundle(bundle);
    }

    public int getCharge() {
        return mCharge;
    }

    public int getColNo() {
        return mColNo;
    }

    public int getRowNo() {
        return mRowNo;
    }
}
