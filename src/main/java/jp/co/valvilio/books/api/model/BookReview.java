/*
 * Carries one review entry, with every value kept as a String. Gson fills it from the JSON keys in
 * the annotations, or it is restored from a Parcel. writeToParcel stores all fourteen strings in
 * one Bundle under keys equal to their JSON names. The Parcel constructor, reached through
 * CREATOR, reads them back by the same keys. No field has an initial value, so anything not
 * supplied stays null.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An object of review data
 */
public class BookReview implements Parcelable {

    /**
     * Ratings, flags, dates and codes such as evaluation, buyFlag and orderDate are kept as raw
     * strings. Nothing in this class parses or checks them.
     */
    @SerializedName("age")
    private String mAge;

    @SerializedName("buyFlag")
    private String mBuyFlag;

    @SerializedName("evaluation")
    private String mEvaluation;

    @SerializedName("frequencyCode")
    private String mFrequencyCode;

    @SerializedName("frequencyCodeName")
    private String mFrequencyCodeName;

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("objectCode")
    private String mObjectCode;

    @SerializedName("objectCodeName")
    private String mObjectCodeName;

    @SerializedName("orderDate")
    private String mOrderDate;

    @SerializedName("review")
    private String mReview;

    @SerializedName("reviewTheme")
    private String mReviewTheme;

    @SerializedName("sex")
    private String mSex;

    @SerializedName("useCode")
    private String mUseCode;

    @SerializedName("useCodeName")
    private String mUseCodeName;

    @Override
    public int describeContents() {
        // Returns 0 because the Bundle written here holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Leaves every field null. Gson can build the object through it and then set only the keys
     * present in the JSON.
     */
    public BookReview() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null field is stored in the Bundle as a null entry, so it comes back as null in the
        // Parcel constructor. Every key is always present in the written Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("age", mAge);
        bundle.putString("buyFlag", mBuyFlag);
        bundle.putString("evaluation", mEvaluation);
        bundle.putString("frequencyCode", mFrequencyCode);
        bundle.putString("frequencyCodeName", mFrequencyCodeName);
        bundle.putString("nickname", mNickname);
        bundle.putString("objectCode", mObjectCode);
        bundle.putString("objectCodeName", mObjectCodeName);
        bundle.putString("orderDate", mOrderDate);
        bundle.putString("review", mReview);
        bundle.putString("reviewTheme", mReviewTheme);
        bundle.putString("sex", mSex);
        bundle.putString("useCode", mUseCode);
        bundle.putString("useCodeName", mUseCodeName);

        // One Bundle per object, which matches the single readBundle call on the reading side.
        out.writeBundle(bundle);
    }

    public BookReview(Parcel in) {
        // Uses this class's loader to unmarshal the Bundle that writeToParcel wrote.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // When no Bundle was written, the body is skipped and all fields remain null, the same
        // state the no-argument constructor leaves.
        if (bundle != null) {
            mAge = bundle.getString("age");
            mBuyFlag = bundle.getString("buyFlag");
            mEvaluation = bundle.getString("evaluation");
            mFrequencyCode = bundle.getString("frequencyCode");
            mFrequencyCodeName = bundle.getString("frequencyCodeName");
            mNickname = bundle.getString("nickname");
            mObjectCode = bundle.getString("objectCode");
            mObjectCodeName = bundle.getString("objectCodeName");
            mOrderDate = bundle.getString("orderDate");
            mReview = bundle.getString("review");
            mReviewTheme = bundle.getString("reviewTheme");
            mSex = bundle.getString("sex");
            mUseCode = bundle.getString("useCode");
            mUseCodeName = bundle.getString("useCodeName");
        }
    }

    /**
     * Get age
     */
    public String getAge() {
        // This and the getters below return the stored string unchanged. Any of them may be null.
        return mAge;
    }

    /**
     * Get buyFlag
     */
    public String getBuyFlag() {
        return mBuyFlag;
    }

    /**
     * Get evaluation
     */
    public String getEvaluation() {
        return mEvaluation;
    }

    /**
     * Get frequencyCode
     */
    public String getFrequencyCode() {
        return mFrequencyCode;
    }

    /**
     * Get frequencyCodeName
     */
    public String getFrequencyCodeName() {
        return mFrequencyCodeName;
    }

    /**
     * Get nickname
     */
    public String getNickname() {
        return mNickname;
    }

    /**
     * Get objectCode
     */
    public String getObjectCode() {
        return mObjectCode;
    }

    /**
     * Get objectCodeName
     */
    public String getObjectCodeName() {
        return mObjectCodeName;
    }

    /**
     * Get orderDate
     */
    public String getOrderDate() {
        return mOrderDate;
    }

    /**
     * Get review
     */
    public String getReview() {
        return mReview;
    }

    /**
     * Get reviewTheme
     */
    public String getReviewTheme() {
        return mReviewTheme;
    }

    /**
     * Get sex
     */
    public String getSex() {
        return mSex;
    }

    /**
     * Get useCode
     */
    public String getUseCode() {
        return mUseCode;
    }

    /**
     * Get useCodeName
     */
    public String getUseCodeName() {
        return mUseCodeName;
    }

    public static final Parcelable.Creator<BookReview> CREATOR
            = new Parcelable.Creator<BookReview>() {
        @Override
        public BookReview createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so a null Bundle gives an instance with all
            // fields null.
            return new BookReview(in);
        }

        @Override
        public BookReview[] newArray(int size) {
            // Allocates an array of the given size with every slot null.
            return new BookReview[size];
        }
    };
}
