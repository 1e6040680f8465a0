/*
 * Groups a BookChargeList, a BookMatrixDetailList and two discount strings into one immutable
 * value filled by Gson. Unlike the other models here, it writes its fields straight into the
 * Parcel without a Bundle, so the Parcel constructor must read them back in exactly the order
 * writeToParcel wrote them.
 */
package jp.co.valvilio.books.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 送料情報
 * 送料の情報を表すクラスです。
 *
 */
public class BookChargeListInfo implements Parcelable {

    // 送料詳細
    @SerializedName("chargeList")
    private final BookChargeList mChargeList;
    // 高額送料割引
    @SerializedName("expnsvDiscnt")
    private final String mExpensiveDiscount;
    // マトリクス詳細
    @SerializedName("mtrxDetailList")
    private final BookMatrixDetailList mMatrixDetailList;
    // 期間限定送料割引
    @SerializedName("termDiscnt")
    private final String mTermDiscount;

    /**
     * BookChargeListInfoクラスの新しいインスタンスを初期化します。
     */
    public BookChargeListInfo() {
        // The nested objects are created empty rather than left null, so a response lacking
        // chargeList or mtrxDetailList still gives non-null getters after Gson parsing.
        mChargeList = new BookChargeList();
        mExpensiveDiscount = "";
        mMatrixDetailList = new BookMatrixDetailList();
        mTermDiscount = "";
    }

    /**
     * Parcelableに変換します。
     *
     * @param parcel 変換結果を受け取るParcel
     * @param flags 変換方法の識別用フラグ
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is parcelable, string, parcelable, string; the constructor reads by position,
        // so inserting or reordering a write here without the same change there shifts every later
        // value.
        parcel.writeParcelable( mChargeList, flags );
        parcel.writeString( mExpensiveDiscount );
        parcel.writeParcelable( mMatrixDetailList, flags );
        parcel.writeString( mTermDiscount );
    }

    /**
     * 指定されたBookChargeListInfoクラスのインスタンスとして新しいインスタンスを初期化します。
     *
     * @param parcel 変換元のParcel
     */
    public BookChargeListInfo(Parcel parcel) {
        // Each nested object is read with its own class's loader so readParcelable can find that
        // class's CREATOR; a null written by writeParcelable comes back as null here.
        mChargeList = parcel.readParcelable( BookChargeList.class.getClassLoader() );
        mExpensiveDiscount = parcel.readString();
        mMatrixDetailList = parcel.readParcelable( BookMatrixDetailList.class.getClassLoader() );
        mTermDiscount = parcel.readString();
    }

    /**
     * このオブジェクトのシリアル化された表現に含まれるすべての特殊なオブジェクトの記述を返します。
     *
     * @return 特殊なオブジェクトを含むビットマスク
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BookChargeListInfoを生成するCreator
     *
     */
    public static final Parcelable.Creator<BookChargeListInfo> CREATOR =
            new Parcelable.Creator<BookChargeListInfo>() {
        /**
         * 指定されたParcelからインスタンスを作成します。
         *
         *
         * @param parcel 変換元のParcel
         * @return 作成されたBookChargeListInfo
         */
        @Override
        public BookChargeListInfo createFromParcel(Parcel parcel) {
            // Reads the four values in the same order writeToParcel wrote them.
            return new BookChargeListInfo( parcel );
        }

        /**
         * 指定されたサイズの配列を作成します。
         *
         *
         * @param size 作成する配列のサイズ
         * @return 作成された配列
         */
        @Override
        public BookChargeListInfo[] newArray(int size) {
            return new BookChargeListInfo[size];
        }
    };

    /**
     * 送料詳細を取得します。
     *
     * @return 送料詳細
     */
    public BookChargeList getChargeList() {
        return mChargeList;
    }

    /**
     * 高額送料割引を取得します。
     *
     * @return 高額送料割引
     */
    public String getExpensiveDiscount() {
        return mExpensiveDiscount;
    }

    /**
     * マトリクス詳細を取得します。
     *
     * @return マトリクス詳細
     */
    public BookMatrixDetailList getMatrixDetailList() {
        return mMatrixDetailList;
    }

    /**
     * 期間限定送料割引を取得します。
     *
     * @return 期間限定送料割引
     */
    public String getTermDiscount() {
        return mTermDiscount;
    }
}
