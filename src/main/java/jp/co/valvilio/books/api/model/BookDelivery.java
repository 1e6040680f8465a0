/*
 * Describes one delivery method, including a nested BookChargeListInfo with its shipping details,
 * as an immutable value filled by Gson. For passing between components it packs all fields into
 * one Bundle, nesting the charge info as a Parcelable, and the Parcel constructor reads them back
 * by key, falling back to empty values when no Bundle is present. The Bundle keys are names of
 * their own ("company", "id" and so on) rather than the JSON names, and only their agreement
 * between the two methods matters.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 配送手段情報
 * 配送手段の情報を表すクラスです。
 *
 */
public class BookDelivery implements Parcelable {

    // 送料情報
    @SerializedName("chargeListInfo")
    private final BookChargeListInfo mChargeListInfo;
    // 配送会社名
    @SerializedName("dlvCmpny")
    private final String mCompany;
    // 配送ID
    @SerializedName("dlvId")
    private final String mId;
    // 配送手段名
    @SerializedName("dlvName")
    private final String mName;
    // 配送手段の説明（mobileはスマートフォン版向け）
    @SerializedName("explain")
    private final String mExplanation;
    /**
     * Serialized in JSON as "mobileExplain" but parcelled under the key "mobileExplanation".
     */
    @SerializedName("mobileExplain")
    private final String mMobileExplanation;
    // 送料設定ID
    @SerializedName("shopChargeListId")
    private final String mShopChargeListId;

    /**
     * BookDeliveryクラスの新しいインスタンスを初期化します。
     */
    public BookDelivery() {
        // Gson keeps these defaults for fields absent from the response; the charge info starts as
        // an empty BookChargeListInfo instead of null.
        mChargeListInfo = new BookChargeListInfo();
        mCompany = "";
        mId = "";
        mName = "";
        mExplanation = "";
        mMobileExplanation = "";
        mShopChargeListId = "";
    }

    /**
     * Parcelableに変換します。
     *
     * @param parcel 変換結果を受け取るParcel
     * @param flags 変換方法の識別用フラグ
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();

        // The nested charge info is stored as a Parcelable, so writing this Bundle runs
        // BookChargeListInfo.writeToParcel, and reading it back needs a class loader that can find
        // BookChargeListInfo.
        bundle.putParcelable( "chargeListInfo", mChargeListInfo );
        bundle.putString( "company", mCompany );
        bundle.putString( "id", mId );
        bundle.putString( "name", mName );
        bundle.putString( "explanation", mExplanation );
        bundle.putString( "mobileExplanation", mMobileExplanation );
        bundle.putString( "shopChargeListId", mShopChargeListId );

        parcel.writeBundle( bundle );
    }

    /**
     * 指定されたBookDeliveryクラスのインスタンスとして新しいインスタンスを初期化します。
     *
     * @param parcel 変換元のParcel
     */
    public BookDelivery(Parcel parcel) {
        // The loader of this class is set on the Bundle so getParcelable below can look up the
        // nested BookChargeListInfo class.
        Bundle bundle = parcel.readBundle( getClass().getClassLoader() );

        if (null != bundle) {
            // If the key is missing, getParcelable returns null, so unlike the no-argument
            // constructor this path can leave the charge info null.
            mChargeListInfo = bundle.getParcelable( "chargeListInfo" );
            mCompany = bundle.getString( "company" );
            mId = bundle.getString( "id" );
            mName = bundle.getString( "name" );
            mExplanation = bundle.getString( "explanation" );
            mMobileExplanation = bundle.getString( "mobileExplanation" );
            mShopChargeListId = bundle.getString( "shopChargeListId" );
        }
        else {
            // A null Bundle yields the same empty values as the no-argument constructor, including
            // a fresh empty charge info.
            mChargeListInfo = new BookChargeListInfo();
            mCompany = "";
            mId = "";
            mName = "";
            mExplanation = "";
            mMobileExplanation = "";
            mShopChargeListId = "";
        }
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
     * BookDeliveryを生成するCreator
     *
     */
    public static final Parcelable.Creator<BookDelivery> CREATOR =
            new Parcelable.Creator<BookDelivery>() {
        /**
         * 指定されたParcelからインスタンスを作成します。
         *
         *
         * @param parcel 変換元のParcel
         * @return 作成されたBookDelivery
         */
        @Override
        public BookDelivery createFromParcel(Parcel parcel) {
            return new BookDelivery( parcel );
        }

        /**
         * 指定されたサイズの配列を作成します。
         *
         *
         * @param size 作成する配列のサイズ
         * @return 作成された配列
         */
        @Override
        public BookDelivery[] newArray(int size) {
            return new BookDelivery[size];
        }
    };

    /**
     * 送料情報を取得します。
     *
     * @return 送料情報
     */
    public BookChargeListInfo getChargeListInfo() {
        return mChargeListInfo;
    }

    /**
     * 配送会社名を取得します。
     *
     * @return 配送会社名
     */
    public String getCompany() {
        return mCompany;
    }

    /**
     * 配送手段の説明を取得します。
     *
     * @return 配送手段の説明
     */
    public String getExplanation() {
        return mExplanation;
    }

    /**
     * 配送IDを取得します。
     *
     * @return 配送ID
     */
    public String getId() {
        return mId;
    }

    /**
     * スマートフォンの配送の説明を取得します。
     *
     * @return スマートフォンの配送の説明
     */
    public String getMobileExplanation() {
        return mMobileExplanation;
    }

    /**
     * 配送手段名を取得します。
     *
     * @return 配送手段名
     */
    public String getName() {
        return mName;
    }

    /**
     * 送料設定IDを取得します。
     *
     * @return 送料設定ID
     */
    public String getShopChargeListId() {
        return mShopChargeListId;
    }
}
