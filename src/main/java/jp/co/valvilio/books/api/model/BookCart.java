/*
 * Holds a shopping cart as returned by the service: cart key, shop, a BookItem list, item and unit
 * counts, and a status code with a message. Gson fills it by the SerializedName keys, and
 * writeToParcel with the Parcel constructor carries it as one Bundle. Only the status code and
 * message are final; the cart key, the items and the total count can be replaced through setters.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookCart implements Parcelable {

	@SerializedName("cartKey")
	private String mCartKey;

	@SerializedName("shopId")
	private String mShopId;

	@SerializedName("shopName")
	private String mShopName;

	@SerializedName("item")
	private ArrayList<BookItem> mItems;

	@SerializedName("itemCount")
	private int mItemCount;

	/**
	 * JSON unitsCount fills this field, which the Bundle keeps as totalItemCount.
	 */
	@SerializedName("unitsCount")
	private int mTotalItemCount;

	@SerializedName("statusCode")
	private final int mCode;

	@SerializedName("statusMessage")
	private final String mMessage;

	public BookCart() {
		mCartKey = "";
		mShopId = "";
		mShopName = "";
		mItems = new ArrayList<BookItem>();
		mItemCount = 0;
		mTotalItemCount = 0;
		mCode = 0;
		mMessage = "";
	}

	public static final Parcelable.Creator<BookCart> CREATOR = new Parcelable.Creator<BookCart>() {
		public BookCart createFromParcel(Parcel in) {
			return new BookCart(in);
		}

		public BookCart[] newArray(int size) {
			return new BookCart[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("cartKey", mCartKey);
		bundle.putString("shopId", mShopId);
		bundle.putString("shopName", mShopName);
		bundle.putParcelableArrayList("items", mItems);
		bundle.putInt("itemCount", mItemCount);
		bundle.putInt("totalItemCount", mTotalItemCount);
		// The status fields use the Bundle keys code and message, not their JSON names.
		bundle.putInt("code", mCode);
		bundle.putString("message", mMessage);
		dest.writeBundle(bundle);
	}

	public BookCart(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		if (bundle != null) {
			mCartKey = bundle.getString("cartKey");
			mShopId = bundle.getString("shopId");
			mShopName = bundle.getString("shopName");
			mItems = bundle.getParcelableArrayList("items");
			mItemCount = bundle.getInt("itemCount");
			mTotalItemCount = bundle.getInt("totalItemCount");
			mCode = bundle.getInt("code");
			mMessage = bundle.getString("message");
		} else {
			mCode = 0;
			mMessage = "";
		}
	}

	public String getCartKey() {
		return mCartKey;
	}

	public int getCode() {
		return mCode;
	}

	public int getItemCount() {
		return mItemCount;
	}

	public List<BookItem> getItems() {
		return mItems;
	}

	public String getMessage() {
		return mMessage;
	}

	public String getShopId() {
		return mShopId;
	}

	public String getShopName() {
		return mShopName;
	}

	public int getTotalItemCount() {
		return mTotalItemCount;
	}

	public void setCartKey(String cartKey) {
		this.mCartKey = cartKey;
	}

	/**
	 * Copies the argument into a new ArrayList, and getItems then returns that copy itself.
	 */
	public void setItems(List<BookItem> items) {
		this.mItems = new ArrayList<BookItem>(items);
	}

	public void setTotalItemCount(int totalItemCount) {
		this.mTotalItemCount = totalItemCount;
	}
}
