/*
 * Groups the payment choices for an order: saved cards, payment options, a name, a description and
 * an id, plus the ids of the current brand, card, method and payment. getCurrentPaymentName turns
 * those current ids into a display name by searching the cards first and then the payments. The
 * object is filled by Gson, changed through the setters and carried across components as one
 * Bundle inside a Parcel.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLogger;

public class BookCardPayment implements Parcelable {
	
	/**
	 * Neither this field nor mPayments has a SerializedName, so Gson maps both by its naming
	 * policy rather than by a fixed key; the setters copy lists into them.
	 */
	private ArrayList<BookCard> mCards;

	@SerializedName("description")
	private String mDescription;

	@SerializedName("name")
	private String mName;

	@SerializedName("paymentId")
	private String mPaymentId;

	private ArrayList<BookPayment> mPayments;
	
	@SerializedName("currentBrandId")
	private String mCurrentBrandId;

	@SerializedName("currentCardId")
	private String mCurrentCardId;

	@SerializedName("currentMethodId")
	private String mCurrentMethodId;

	@SerializedName("currentPaymentId")
	private String mCurrentPaymentId;

	public BookCardPayment() {
        mCards = new ArrayList<BookCard>();
        mDescription = "";
        mName = "";
        mPaymentId = "";
        mPayments = new ArrayList<BookPayment>();
        mCurrentBrandId = "";
        mCurrentCardId = "";
        mCurrentMethodId = "";
        mCurrentPaymentId = "";
	}

	public static final Parcelable.Creator<BookCardPayment> CREATOR = new Parcelable.Creator<BookCardPayment>() {
		public BookCardPayment createFromParcel(Parcel in) {
			return new BookCardPayment(in);
		}

		public BookCardPayment[] newArray(int size) {
			return new BookCardPayment[size];
		}
    };

	/**
	 * Returns the company of the card whose id matches mCurrentCardId, ignoring case; failing
	 * that, the name of the payment whose id matches mCurrentPaymentId; failing that, an empty
	 * string. For example, a current card id c1 and a card whose id is C1 give that card's
	 * company. With no card match, a current payment id p2 and a payment p2 give that payment's
	 * name.
	 */
	public String getCurrentPaymentName() {
		
		try {
			
			// first check current Card ID, otherwise get the current payment ID
			if (this.getCurrentCardId() != null) {
				for (int i = 0; i < mCards.size(); i++) {
					if (this.getCurrentCardId().equalsIgnoreCase(
							mCards.get(i).getCardId())) {
						return mCards.get(i).getCompany();
					}
				}
			}

			for (int i = 0; i < mPayments.size(); i++) {
				if (mPayments.get(i).getPaymentId().equalsIgnoreCase(
						this.getCurrentPaymentId())) {
					return mPayments.get(i).getName();
				}
			}
					
		} catch (NullPointerException e) {
			// Any exception, such as a null list or a null payment id, is logged and ends the
			// search, so the method falls through to the empty string.
			ErrorLogger.logError(e);
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		
		return "";
	}
	
	@Override
	public String toString() {
		return this.getClass().getName() + "[mName=" + mName + ", mDescription=" + mDescription +
				", mCards=" + mCards.toString() + ", mPaymentId=" + mPaymentId + ", mPayments=" +
				mPayments.toString() + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("cards", mCards);
		bundle.putString("description", mDescription);
		bundle.putString("name", mName);
		bundle.putString("paymentId", mPaymentId);
		bundle.putParcelableArrayList("payments", mPayments);
		// The current ids are stored under keys that keep the m prefix, unlike the other keys, and
		// the Parcel constructor reads those same keys.
		bundle.putString("mCurrentBrandId", mCurrentBrandId);
		bundle.putString("mCurrentCardId", mCurrentCardId);
		bundle.putString("mCurrentMethodId", mCurrentMethodId);
		bundle.putString("mCurrentPaymentId", mCurrentPaymentId);
		dest.writeBundle(bundle);
	}

	public BookCardPayment(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		if (bundle != null) {
			mCards = bundle.getParcelableArrayList("cards");
			mDescription = bundle.getString("description");
			mName = bundle.getString("name");
			mPaymentId = bundle.getString("paymentId");
			mPayments = bundle.getParcelableArrayList("payments");
			mCurrentBrandId = bundle.getString("mCurrentBrandId");
			mCurrentCardId = bundle.getString("mCurrentCardId");
			mCurrentMethodId = bundle.getString("mCurrentMethodId");
			mCurrentPaymentId = bundle.getString("mCurrentPaymentId");
		}
	}

	public List<BookCard> getCards() {
		return mCards;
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

	public List<BookPayment> getPayments() {
		return mPayments;
	}

	public String getCurrentBrandId() {
		return mCurrentBrandId;
	}

	public String getCurrentCardId() {
		return mCurrentCardId;
	}

	public String getCurrentMethodId() {
		return mCurrentMethodId;
	}

	public String getCurrentPaymentId() {
		return mCurrentPaymentId;
	}

	public void setCards(List<BookCard> cards) {
		this.mCards = new ArrayList<BookCard>(cards);
	}
	
	public void setCurrentBrandId(String currentBrandId) {
		this.mCurrentBrandId = currentBrandId;
	}

	public void setCurrentCardId(String currentCardId) {
		this.mCurrentCardId = currentCardId;
	}

	public void setCurrentMethodId(String currentMethodId) {
		this.mCurrentMethodId = currentMethodId;
	}

	public void setCurrentPaymentId(String currentPaymentId) {
		this.mCurrentPaymentId = currentPaymentId;
	}

	public void setPayments(List<BookPayment> payments) {
		this.mPayments = new ArrayList<BookPayment>(payments);
	}

}
