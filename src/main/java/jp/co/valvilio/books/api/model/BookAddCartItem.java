/*
 * Records one item's outcome from an add-to-cart request as an item id, a result code and a
 * message. The object cannot change once built, and it is parcelled through a Bundle whose keys
 * must match between writeToParcel and the Parcel constructor.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookAddCartItem implements Parcelable {

	@SerializedName("itemId")
	private final String mId;

	@SerializedName("resultCode")
	private final int mResultCode;

	@SerializedName("resultMessage")
	private final String mResultMessage;
	
	/**
	 * An item built without arguments has empty strings and a zero result code.
	 */
	public BookAddCartItem() {
		mId = "";
		mResultCode = 0;
		mResultMessage = "";
	}

	public static final Parcelable.Creator<BookAddCartItem> CREATOR = new Parcelable.Creator<BookAddCartItem>() {
		public BookAddCartItem createFromParcel(Parcel in) {
			return new BookAddCartItem(in);
		}

		public BookAddCartItem[] newArray(int size) {
			return new BookAddCartItem[size];
		}
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		// Stored under id in the Bundle although the JSON key is itemId; the Parcel constructor
		// reads id.
		bundle.putString("id", mId);
		bundle.putInt("resultCode", mResultCode);
		bundle.putString("resultMessage", mResultMessage);
		dest.writeBundle(bundle);
	}

	public BookAddCartItem(String id, int resultCode, String resultMessage) {
		mId = id;
		mResultCode = resultCode;
		mResultMessage = resultMessage;
	}

	public BookAddCartItem(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		mId = bundle.getString("id");
		// getInt gives 0 when the key is absent, the same as the no-argument default.
		mResultCode = bundle.getInt("resultCode");
		mResultMessage = bundle.getString("resultMessage");
	}

	public String getId() {
		return mId;
	}

	public int getResultCode() {
		return mResultCode;
	}

	public String getResultMessage() {
		return mResultMessage;
	}

}
