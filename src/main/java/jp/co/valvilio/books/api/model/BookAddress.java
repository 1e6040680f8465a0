/*
 * Holds one postal contact as sixteen strings: names, state, city and street, each with a Kana
 * form, plus a postal code, a state code, a contact id and a phone number split into three parts.
 * Gson fills the fields from JSON by their SerializedName keys. writeToParcel and the Parcel
 * constructor move them through one Bundle whose keys match the JSON keys. All fields are final,
 * so each constructor assigns every one, and the object does not change after it is built.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookAddress implements Parcelable {

	@SerializedName("city")
	private final String mCity;

	@SerializedName("cityKana")
	private final String mCityKana;

	@SerializedName("contactId")
	private final String mContactId;

	@SerializedName("firstName")
	private final String mFirstName;

	@SerializedName("firstNameKana")
	private final String mFirstNameKana;

	@SerializedName("lastName")
	private final String mLastName;

	@SerializedName("lastNameKana")
	private final String mLastNameKana;

	@SerializedName("postalCode")
	private final String mPostalCode;

	@SerializedName("state")
	private final String mState;

	@SerializedName("stateCode")
	private final String mStateCode;

	@SerializedName("stateKana")
	private final String mStateKana;

	@SerializedName("street")
	private final String mStreet;

	@SerializedName("streetKana")
	private final String mStreetKana;

	/**
	 * The phone number is kept in three parts, tel1 to tel3, and this class has no joined form of
	 * it.
	 */
	@SerializedName("tel1")
	private final String mTel1;

	@SerializedName("tel2")
	private final String mTel2;

	@SerializedName("tel3")
	private final String mTel3;

	/**
	 * Every field starts as an empty string, so the getters on an address built without arguments
	 * return empty strings, not null.
	 */
	public BookAddress() {
		mCity = "";
		mCityKana = "";
		mContactId = "";
		mFirstName = "";
        mFirstNameKana = "";
        mLastName = "";
        mLastNameKana = "";
        mPostalCode = "";
        mState = "";
        mStateCode = "";
        mStateKana = "";
        mStreet = "";
        mStreetKana = "";
        mTel1 = "";
        mTel2 = "";
        mTel3 = "";
	}

	public static final Parcelable.Creator<BookAddress> CREATOR = new Parcelable.Creator<BookAddress>() {
		public BookAddress createFromParcel(Parcel in) {
			return new BookAddress(in);
		}

		public BookAddress[] newArray(int size) {
			return new BookAddress[size];
		}
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("city", mCity);
		bundle.putString("cityKana", mCityKana);
		bundle.putString("contactId", mContactId);
		bundle.putString("firstName", mFirstName);
		bundle.putString("firstNameKana", mFirstNameKana);
		bundle.putString("lastName", mLastName);
		bundle.putString("lastNameKana", mLastNameKana);
		bundle.putString("postalCode", mPostalCode);
		bundle.putString("state", mState);
		bundle.putString("stateCode", mStateCode);
		bundle.putString("stateKana", mStateKana);
		bundle.putString("street", mStreet);
		bundle.putString("streetKana", mStreetKana);
		bundle.putString("tel1", mTel1);
		bundle.putString("tel2", mTel2);
		// tel3 is the last key. Adding a field means adding a put here and a matching assignment
		// in both branches of the Parcel constructor.
		bundle.putString("tel3", mTel3);
		dest.writeBundle(bundle);
	}

	public BookAddress(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		// A null result from readBundle goes to the else branch, so a Parcel that holds no Bundle
		// still yields an address.
		if (bundle != null) {
			// Bundle.getString returns null for a key that is absent, so a field missing from the
			// Bundle comes back as null, not as an empty string.
			mCity = bundle.getString("city");
			mCityKana = bundle.getString("cityKana");
			mContactId = bundle.getString("contactId");
			mFirstName = bundle.getString("firstName");
			mFirstNameKana = bundle.getString("firstNameKana");
			mLastName = bundle.getString("lastName");
			mLastNameKana = bundle.getString("lastNameKana");
			mPostalCode = bundle.getString("postalCode");
			mState = bundle.getString("state");
			mStateCode = bundle.getString("stateCode");
			mStateKana = bundle.getString("stateKana");
			mStreet = bundle.getString("street");
			mStreetKana = bundle.getString("streetKana");
			mTel1 = bundle.getString("tel1");
			mTel2 = bundle.getString("tel2");
			mTel3 = bundle.getString("tel3");
		} else {
			// With no Bundle, every field falls back to an empty string, matching the no-argument
			// constructor. Because the fields are final, each one must be assigned in this branch
			// too.
			mCity = "";
			mCityKana = "";
			mContactId = "";
			mFirstName = "";
			mFirstNameKana = "";
			mLastName = "";
		    mLastNameKana = "";
		    mPostalCode = "";
		    mState = "";
		    mStateCode = "";
		    mStateKana = "";
		    mStreet = "";
		    mStreetKana = "";
		    mTel1 = "";
		    mTel2 = "";
		    mTel3 = "";
		}
	}

	public String getCity() {
		return mCity;
	}

	public String getCityKana() {
		return mCityKana;
	}

	public String getContactId() {
		return mContactId;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getFirstNameKana() {
		return mFirstNameKana;
	}

	public String getLastName() {
		return mLastName;
	}

	public String getLastNameKana() {
		return mLastNameKana;
	}

	public String getPostalCode() {
		return mPostalCode;
	}

	public String getState() {
		return mState;
	}

	public String getStateCode() {
		return mStateCode;
	}

	public String getStateKana() {
		return mStateKana;
	}

	public String getStreet() {
		return mStreet;
	}

	public String getStreetKana() {
		return mStreetKana;
	}

	public String getTel1() {
		return mTel1;
	}

	public String getTel2() {
		return mTel2;
	}

	public String getTel3() {
		return mTel3;
	}

}
