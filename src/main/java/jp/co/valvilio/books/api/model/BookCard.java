/*
 * Describes one saved payment card: brand, card id, company, limit date, number, owner name and a
 * list of BookCardMethod entries. Gson fills the annotated fields. mMethods has no SerializedName,
 * so Gson maps it by its naming policy rather than by a fixed key, and setMethods can also set it.
 * The whole card crosses a Parcel as one Bundle.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookCard implements Parcelable {

	@SerializedName("brandId")
	private String mBrandId;

	@SerializedName("cardId")
	private String mCardId;

	@SerializedName("company")
	private String mCompany;

	@SerializedName("limitDate")
	private String mLimitDate;

	private ArrayList<BookCardMethod> mMethods;

	@SerializedName("no")
	private String mNo;

	@SerializedName("ownerName")
	private String mOwnerName;

	/**
	 * Leaves every field null, including the method list.
	 */
	public BookCard() {}

	public static final Parcelable.Creator<BookCard> CREATOR = new Parcelable.Creator<BookCard>() {
		public BookCard createFromParcel(Parcel in) {
			return new BookCard(in);
		}

		public BookCard[] newArray(int size) {
			return new BookCard[size];
		}
    };

	@Override
	public String toString() {
		// A method list that was never set, for example through setMethods or from a Parcel,
		// shows as null.
		return this.getClass().getName() + "[mBrandId=" + mBrandId
				+ ", mCardId=" + mCardId + ", mCompany=" + mCompany
				+ ", mLimitDate=" + mLimitDate + ", mMethods="
				+ String.valueOf(mMethods) + ", mNo=" + mNo + ", mOwnerName="
				+ mOwnerName + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("brandId", mBrandId);
		bundle.putString("cardId", mCardId);
		bundle.putString("company", mCompany);
		bundle.putString("limitDate", mLimitDate);
		bundle.putParcelableArrayList("methods", mMethods);
		bundle.putString("no", mNo);
		bundle.putString("ownerName", mOwnerName);
		bundle.putString("brandId", mBrandId);
		dest.writeBundle(bundle);
	}

	public BookCard(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		// If the Parcel holds no Bundle, every field keeps its null default.
		if (bundle != null) {
			mBrandId = bundle.getString("brandId");
			mCardId = bundle.getString("cardId");
			mCompany = bundle.getString("company");
			mLimitDate = bundle.getString("limitDate");
			// Relies on the class loader passed to readBundle to rebuild the nested BookCardMethod
			// entries.
			mMethods = bundle.getParcelableArrayList("methods");
			mNo = bundle.getString("no");
			mOwnerName = bundle.getString("ownerName");
		}
	}

	public String getBrandId() {
		return mBrandId;
	}

	public String getCardId() {
		return mCardId;
	}

	public String getCompany() {
		return mCompany;
	}

	@Deprecated
	public String getLimitDate() {
		return mLimitDate;
	}

	/**
	 * Returns the stored list itself. It is null until it is set by Gson, by setMethods or by a
	 * Parcel that holds one.
	 */
	public List<BookCardMethod> getMethods() {
		return mMethods;
	}

	public String getNo() {
		return mNo;
	}

	public String getOwnerName() {
		return mOwnerName;
	}

	/**
	 * Copies the argument, so later changes to it do not reach this card.
	 */
	public void setMethods(List<BookCardMethod> methods) {
		this.mMethods = new ArrayList<BookCardMethod>(methods);
	}

}
