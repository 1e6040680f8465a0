/*
 * Holds the user's name, rank and several point and cash values, each kept as a String exactly as
 * Gson reads it from JSON. BookSession holds it as a field and nests it inside its own Bundle when
 * parceled. Here the object is written as one Bundle of seven strings and read back by the Parcel
 * constructor that CREATOR calls. No method converts or sums the values.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** 使用者のポイント情報。 */
public class BookUser implements Parcelable {

    /** 確定済みのポイント値 */
    @SerializedName("fixedPoint")
    private final String mFixedPoint;

    /** ユーザ名 */
    @SerializedName("name")
    private final String mName;

    /** 現在のポイント値 */
    @SerializedName("point")
    private final String mPoint;

    /** 楽キャッシュ値 */
    @SerializedName("rakutenCash")
    private final String mRakutenCash;

    /** 会員ランク情報 */
    @SerializedName("rank")
    private final String mRank;

    /** 仮確定ポイント値 */
    @SerializedName("tempFixPoint")
    private final String mTempFixPoint;

    /** 取得後一定期間有効の表示 */
    @SerializedName("termLimitPoint")
    private final String mTermLimitPoint;

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and there are no file descriptors.
        return 0;
    }

    /**
     * When Gson builds the object through this constructor, these empty strings stay for any key
     * missing from the JSON. In that case the getters return "" rather than null.
     */
    public BookUser() {
        mFixedPoint = "";
        mName = "";
        mPoint = "";
        mRakutenCash = "";
        mRank = "";
        mTempFixPoint = "";
        mTermLimitPoint = "";
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        Bundle bundle = new Bundle();
        // The Bundle keys equal the JSON names and must match, one by one, the reads in the Parcel
        // constructor.
        bundle.putString("fixedPoint", mFixedPoint);
        bundle.putString("name", mName);
        bundle.putString("point", mPoint);
        bundle.putString("rakutenCash", mRakutenCash);
        bundle.putString("rank", mRank);
        bundle.putString("tempFixPoint", mTempFixPoint);
        bundle.putString("termLimitPoint", mTermLimitPoint);
        parcel.writeBundle(bundle);
    }

    /**
     * コンストラクタ。
     *
     * @param parcel パーセルの情報
     */
    public BookUser(final Parcel parcel) {
        // Reads back the seven keys written by writeToParcel. A key absent from the Bundle reads
        // as null, not "".
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        mFixedPoint = bundle.getString("fixedPoint");
        mName = bundle.getString("name");
        mPoint = bundle.getString("point");
        mRakutenCash = bundle.getString("rakutenCash");
        mRank = bundle.getString("rank");
        mTempFixPoint = bundle.getString("tempFixPoint");
        mTermLimitPoint = bundle.getString("termLimitPoint");
    }

    /** 確定済みのポイント値を提供する。
     *
     * @return 確定済みのポイント値
     */
    public String getFixedPoint() {
        return mFixedPoint;
    }

    /** 使用者名を提供する。
     *
     * @return 使用者名
     */
    public String getName() {
        return mName;
    }

    /** 現在のポイント値を提供する。
     *
     * @return 現在のポイント値
     */
    public String getPoint() {
        // Point and cash values are strings, so a caller must parse them before any arithmetic. An
        // empty string is possible.
        return mPoint;
    }

    /** 楽キャッシュ値を提供する。
     *
     * @return 楽キャッシュ値
     */
    public String getRakutenCash() {
        return mRakutenCash;
    }

    /** 会員ランク情報を提供する。
     *
     * @return 会員ランク情報
     */
    public String getRank() {
        return mRank;
    }

    /** 仮確定ポイント値を提供する。
     *
     * @return 仮確定ポイント値
     */
    public String getTempFixPoint() {
        return mTempFixPoint;
    }

    /** 取得後一定期間有効の表示を提供する。
     *
     * @return 取得後一定期間有効の表示
     */
    public String getTermLimitPoint() {
        return mTermLimitPoint;
    }

    /** クリエータ。 */
    public static final Parcelable.Creator<BookUser> CREATOR =
            new Parcelable.Creator<BookUser>() {
        public BookUser createFromParcel(final Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the single Bundle that
            // writeToParcel wrote.
            return new BookUser(parcel);
        }

        public BookUser[] newArray(final int size) {
            // Allocates an array of the given size with every slot null.
            return new BookUser[size];
        }
    };
}
