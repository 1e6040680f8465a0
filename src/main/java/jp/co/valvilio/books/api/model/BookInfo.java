/*
 * Holds an applicant's contact details (address, name reading, PC and mobile mail addresses, name
 * and telephone number) as immutable strings filled by Gson. It is passed between components as a
 * single Bundle written by writeToParcel and read back by key in the Parcel constructor, which
 * uses empty strings when no Bundle is present.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 申込者情報
 * 申込者の情報を表すクラスです。
 *
 */
public class BookInfo implements Parcelable {

    // 住所
    @SerializedName("address")
    private final String mAddress;
    // フリガナ
    @SerializedName("hurigana")
    private final String mHurigana;
    // メールアドレス(PC)
    @SerializedName("mailAddress")
    private final String mEmail;
    // メールアドレス(携帯)
    @SerializedName("mobileMailAddress")
    private final String mMobileEmail;
    // 申込者名
    @SerializedName("name")
    private final String mName;
    // 電話番号
    @SerializedName("tel")
    private final String mTelephoneNumber;

    /**
     * BookInfoクラスの新しいインスタンスを初期化します。
     */
    public BookInfo() {
        // Gson keeps these empty strings for any field absent from the JSON, so such getters
        // return "" rather than null.
        mAddress = "";
        mHurigana = "";
        mEmail = "";
        mMobileEmail = "";
        mName = "";
        mTelephoneNumber = "";
    }

    /**
     * Parcelableに変換します。
     *
     * @param parcel 変換結果を受け取るParcel
     * @param flags 変換方法の識別用フラグ
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Some Bundle keys differ from the JSON names (e.g. "email" for "mailAddress",
        // "telephoneNumber" for "tel"); only their agreement with the keys read in the Parcel
        // constructor matters.
        Bundle bundle = new Bundle();

        bundle.putString( "address", mAddress );
        bundle.putString( "hurigana", mHurigana );
        bundle.putString( "email", mEmail );
        bundle.putString( "mobileEmail", mMobileEmail );
        bundle.putString( "name", mName );
        bundle.putString( "telephoneNumber", mTelephoneNumber );

        parcel.writeBundle( bundle );
    }

    /**
     * 指定されたBookInfoクラスのインスタンスとして新しいインスタンスを初期化します。
     *
     * @param parcel 変換元のParcel
     */
    public BookInfo(Parcel parcel) {
        // readBundle returns null when a null Bundle was written, and that case leads to the
        // empty-string branch below.
        Bundle bundle = parcel.readBundle( getClass().getClassLoader() );

        if ( null != bundle ) {
            // A key missing from the Bundle makes getString return null, so this path, unlike the
            // no-argument constructor, can yield null fields.
            mAddress = bundle.getString( "address" );
            mHurigana = bundle.getString( "hurigana" );
            mEmail = bundle.getString( "email" );
            mMobileEmail = bundle.getString( "mobileEmail" );
            mName = bundle.getString( "name" );
            mTelephoneNumber = bundle.getString( "telephoneNumber" );
        }
        else {
            mAddress = "";
            mHurigana = "";
            mEmail = "";
            mMobileEmail = "";
            mName = "";
            mTelephoneNumber = "";
        }
    }

    /**
     * このオブジェクトのシリアル化された表現に含まれるすべての特殊なオブジェクトの記述を返します。
     *
     * @return 特殊なオブジェクトを含むビットマスク
     */
    @Override
    public int describeContents() {
        // No file descriptors are held, so 0 is returned.
        return 0;
    }

    /**
     * BookInfoを生成するCreator
     *
     */
    public static final Parcelable.Creator<BookInfo> CREATOR =
            new Parcelable.Creator<BookInfo>() {
        /**
         * 指定されたParcelからインスタンスを作成します。
         *
         *
         * @param parcel 変換元のParcel
         * @return 作成されたBookInfo
         */
        @Override
        public BookInfo createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the Bundle by key.
            return new BookInfo( parcel );
        }

        /**
         * 指定されたサイズの配列を作成します。
         *
         *
         * @param size 作成する配列のサイズ
         * @return 作成された配列
         */
        @Override
        public BookInfo[] newArray(int size) {
            // Gives Parcel a typed array when it unparcels several BookInfo values.
            return new BookInfo[size];
        }
    };

    /**
     * 住所を取得します。
     *
     * @return 住所
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * PCのメールアドレスを取得します。
     *
     * @return PCのメールアドレス
     */
    public String getEmail() {
        return mEmail;
    }

    /**
     * フリガナを取得します。
     *
     * @return フリガナ
     */
    public String getHurigana() {
        return mHurigana;
    }

    /**
     * 携帯メールアドレスを取得します。
     *
     * @return 携帯メールアドレス
     */
    public String getMobileEmail() {
        return mMobileEmail;
    }

    /**
     * 申込者名を取得します。
     *
     * @return 申込者名
     */
    public String getName() {
        return mName;
    }

    /**
     * 電話番号を取得します。
     *
     * @return 電話番号
     */
    public String getTelephoneNumber() {
        return mTelephoneNumber;
    }
}
