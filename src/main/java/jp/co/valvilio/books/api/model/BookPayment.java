/*
 * Describes the payment method of an order: a card object plus a description, name, payment id and
 * a cash-on-delivery charge kept as text. Gson fills it from JSON, and it is parceled as one
 * Bundle whose keys match the JSON names.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookPayment implements Parcelable {

    /**
     * This is the only mutable field, so setCard can replace the card while the other payment data
     * stays fixed.
     */
    @SerializedName("card")
    private BookCard mCard;
    @SerializedName("description")
    private final String mDescription;
    @SerializedName("name")
    private final String mName;
    @SerializedName("paymentId")
    private final String mPaymentId;
    /**
     * Held as a string, unlike the int codCharge on BookOrder.
     */
    @SerializedName("codCharge")
    private final String mCodCharge;

    public static final Creator<BookPayment> CREATOR = new Creator<BookPayment>() {
        public BookPayment createFromParcel(Parcel in) {
            return new BookPayment(in);
        }

        public BookPayment[] newArray(int size) {
            return new BookPayment[size];
        }
    };

    public BookPayment() {
        mCard = new BookCard();
        mDescription = "";
        mName = "";
        mPaymentId = "";
        mCodCharge = "";
    }

    /**
     * A Bundle with missing keys yields null values. Only a missing Bundle restores the empty
     * defaults and a new BookCard.
     */
    public BookPayment(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        if (bundle != null) {
            mCard = bundle.getParcelable("card");
            mDescription = bundle.getString("description");
            mName = bundle.getString("name");
            mPaymentId = bundle.getString("paymentId");
            mCodCharge = bundle.getString("codCharge");
        } else {
            mCard = new BookCard();
            mDescription = "";
            mName = "";
            mPaymentId = "";
            mCodCharge = "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("card", mCard);
        bundle.putString("description", mDescription);
        bundle.putString("name", mName);
        bundle.putString("paymentId", mPaymentId);
        bundle.putString("codCharge", mCodCharge);

        dest.writeBundle(bundle);
    }

    public BookCard getCard() {
        return mCard;
    }

    public String getCodCharge() {
        return mCodCharge;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getName() {
        return mName;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setCard(BookCard card) {
        mCard = card;
    }

    /**
     * Card details never appear in this output; a fixed label stands in for the card, while the
     * other four fields are printed as stored.
     */
    @Override
    public String toString() {
        return getClass().getName() +
                "[mCard=" + "No Card Used" +
                ", mDescription=" + mDescription +
                ", mName=" + mName +
                ", mPaymentId=" + mPaymentId +
                ", mCodCharge=" + mCodCharge +
                "]";
    }
}
