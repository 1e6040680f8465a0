/*
 * Holds the shipping-charge settings of one item as immutable values: Gson fills the fields by
 * their serialized names, and the Parcelable methods pass an instance between Android components
 * by packing every field into a single Bundle. writeToParcel and the Parcel constructor must use
 * the same Bundle keys, because the reader looks each value up by key, while the Bundle keys need
 * not equal the JSON names. When no Bundle can be read, the Parcel constructor falls back to the
 * same empty strings and zeros as the no-argument constructor.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 送料詳細
 * 送料の詳細情報を表すクラスです。
 *
 */
public class BookChargeList implements Parcelable {

    // 共通送料設定ID
    @SerializedName("bulkBuyRule")
    private final String mBulkBuyRule;
    // 列基準
    @SerializedName("cellColType")
    private final int mCellColType;
    // 列
    @SerializedName("cellCols")
    private final int mCellCols;
    // 行基準
    @SerializedName("cellRowType")
    private final int mCellRowType;
    // 行
    @SerializedName("cellRows")
    private final int mCellRows;
    // 送料に関する注意事項
    @SerializedName("chargeListNote")
    private final String mChargeListNote;
    // 離島送料の有無
    @SerializedName("islandChargeFlag")
    private final String mIslandChargeFlag;
    // 注文金額と送料の計算方法
    @SerializedName("mixCalcType")
    private final String mMixCalcType;
    // 課税対象／非対象
    @SerializedName("taxExcludedFlag")
    private final String mTaxExcludedFlag;

    /**
     * BookChargeListクラスの新しいインスタンスを初期化します。
     */
    public BookChargeList() {
        // Gson calls this constructor before setting fields from JSON, so any field absent from
        // the response keeps these empty strings and zeros instead of null.
        mBulkBuyRule = "";
        mCellColType = 0;
        mCellCols = 0;
        mCellRowType = 0;
        mCellRows = 0;
        mChargeListNote = "";
        mIslandChargeFlag = "";
        mMixCalcType = "";
        mTaxExcludedFlag = "";
    }

    /**
     * Parcelableに変換します。
     *
     * @param parcel 変換結果を受け取るParcel
     * @param flags 変換方法の識別用フラグ
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A single Bundle is written instead of raw values, so the reader fetches each field by
        // key and the order of the put calls does not matter.
        Bundle bundle = new Bundle();

        bundle.putString( "bulkBuyRule", mBulkBuyRule );
        bundle.putInt( "cellColType", mCellColType );
        bundle.putInt( "cellCols", mCellCols );
        bundle.putInt( "cellRowType", mCellRowType );
        bundle.putInt( "cellRows", mCellRows );
        // The note is stored under the key "chartListNote", not its JSON name; the Parcel
        // constructor reads the same key, so renaming it here alone would make the note arrive as
        // null.
        bundle.putString( "chartListNote", mChargeListNote );
        bundle.putString( "islandChargeFlag", mIslandChargeFlag );
        bundle.putString( "mixCalcType", mMixCalcType );
        bundle.putString( "taxExcludedFlag", mTaxExcludedFlag );

        parcel.writeBundle( bundle );
    }

    /**
     * 指定されたBookChargeListクラスのインスタンスとして新しいインスタンスを初期化します。
     *
     * @param parcel 変換元のParcel
     */
    public BookChargeList(Parcel parcel) {
        // The class loader of this class is passed so the Bundle can be unpacked on the receiving
        // side; readBundle returns null when a null Bundle was written, which the else branch
        // covers.
        Bundle bundle = parcel.readBundle( getClass().getClassLoader() );

        if ( null != bundle ) {
            // A string missing from the Bundle comes back null and a missing int comes back 0,
            // since those are the defaults of getString and getInt.
            mBulkBuyRule = bundle.getString( "bulkBuyRule" );
            mCellColType = bundle.getInt( "cellColType" );
            mCellCols = bundle.getInt( "cellCols" );
            mCellRowType = bundle.getInt( "cellRowType" );
            mCellRows = bundle.getInt( "cellRows" );
            mChargeListNote = bundle.getString( "chartListNote" );
            mIslandChargeFlag = bundle.getString( "islandChargeFlag" );
            mMixCalcType = bundle.getString( "mixCalcType" );
            mTaxExcludedFlag = bundle.getString( "taxExcludedFlag" );
        }
        else {
            mBulkBuyRule = "";
            mCellColType = 0;
            mCellCols = 0;
            mCellRowType = 0;
            mCellRows = 0;
            mChargeListNote = "";
            mIslandChargeFlag = "";
            mMixCalcType = "";
            mTaxExcludedFlag = "";
        }
    }

    /**
     * このオブジェクトのシリアル化された表現に含まれるすべての特殊なオブジェクトの記述を返します。
     *
     * @return 特殊なオブジェクトを含むビットマスク
     */
    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * BookChargeListを生成するCreator
     *
     */
    public static final Parcelable.Creator<BookChargeList> CREATOR =
            new Parcelable.Creator<BookChargeList>() {

        /**
         * 指定されたParcelからインスタンスを作成します。
         *
         *
         * @param parcel 変換元のParcel
         * @return 作成されたBookChargeList
         */
        @Override
        public BookChargeList createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads back the Bundle written by
            // writeToParcel.
            return new BookChargeList( parcel );
        }

        /**
         * 指定されたサイズの配列を作成します。
         *
         *
         * @param size 作成する配列のサイズ
         * @return 作成された配列
         */
        @Override
        public BookChargeList[] newArray(int size) {
            return new BookChargeList[size];
        }
    };

    /**
     * 共通送料設定IDを取得します。
     *
     * @return 共通送料設定ID
     */
    public String getBulkBuyRule() {
        return mBulkBuyRule;
    }

    /**
     * 列基準を取得します。
     *
     * @return 列基準
     */
    public int getCellColType() {
        return mCellColType;
    }

    /**
     * 列を取得します。
     *
     * @return 列
     */
    public int getCellCols() {
        return mCellCols;
    }

    /**
     * 行基準を取得します。
     *
     * @return 行基準
     */
    public int getCellRowType() {
        return mCellRowType;
    }

    /**
     * 行を取得します。
     *
     * @return 行
     */
    public int getCellRows() {
        return mCellRows;
    }

    /**
     * 送料に関する注意事項を取得します。
     *
     * @return 送料に関する注意事項
     */
    public String getChargeListNote() {
        return mChargeListNote;
    }

    /**
     * 離島送料の有無を取得します。
     *
     * @return 離島送料の有無
     */
    public String getIslandChargeFlag() {
        return mIslandChargeFlag;
    }

    /**
     * 注文金額と送料の計算方法を取得します。
     *
     * @return 注文金額と送料の計算方法
     */
    public String getMixCalcType() {
        return mMixCalcType;
    }

    /**
     * 課税対象／非対象を取得します。
     *
     * @return 課税対象／非対象
     */
    public String getTaxExcludedFlag() {
        return mTaxExcludedFlag;
    }
}
