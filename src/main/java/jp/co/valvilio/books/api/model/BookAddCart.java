/*
 * Holds a cart as returned after adding items: cart key, shop, per-item results and two counts.
 * Gson fills it from JSON by the SerializedName keys, and it is carried between Android components
 * as a Parcelable. writeToParcel packs every field into one Bundle, and the Parcel constructor
 * reads the same Bundle keys back, so the two must change together. The Bundle keys are not all
 * the JSON keys: the list goes under items, not item.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookAddCart implements Parcelable {

	@SerializedName("cartKey")
	private String mCartKey = "";

	@SerializedName("shopId")
	private String mShopId = "";

	@SerializedName("shopName")
	private String mShopName = "";

	@SerializedName("item")
	private ArrayList<BookAddCartItem> mItems = new ArrayList<BookAddCartItem>();

	@SerializedName("itemCount")
	private int mItemCount = 0;

	/**
	 * JSON itemCount and unitsCount fill two separate counts, and unitsCount lands here in
	 * mTotalItemCount, not in mItemCount.
	 */
	@SerializedName("unitsCount")
	private int mTotalItemCount = 0;

	public BookAddCart() {}

	public static final Parcelable.Creator<BookAddCart> CREATOR = new Parcelable.Creator<BookAddCart>() {
		public BookAddCart createFromParcel(Parcel in) {
			return new BookAddCart(in);
		}

		public BookAddCart[] newArray(int size) {
			return new BookAddCart[size];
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
		dest.writeBundle(bundle);
	}

	public BookAddCart(Parcel in) {
		// The class loader is passed so the Bundle can rebuild the nested BookAddCartItem
		// Parcelables in the items list.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		mCartKey = bundle.getString("cartKey");
		mShopId = bundle.getString("shopId");
		mShopName = bundle.getString("shopName");
		mItems = bundle.getParcelableArrayList("items");
		mItemCount = bundle.getInt("itemCount");
		mTotalItemCount = bundle.getInt("totalItemCount");
	}

	public String getCartKey() {
		return mCartKey;
	}

	public int getItemCount() {
		return mItemCount;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this cart.
	 */
	public ArrayList<BookAddCartItem> getItems() {
		return mItems;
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
	 * Copies into a new ArrayList, so later changes to the argument do not reach this cart; a null
	 * argument throws from the ArrayList constructor.
	 */
	public void setItems(List<BookAddCartItem> items) {
		this.mItems = new ArrayList<BookAddCartItem>(items);
	}

	public void setTotalItemCount(int totalItemCount) {
		this.mTotalItemCount = totalItemCount;
	}

}
