/*
 * Holds one genre entry filled by Gson, with its id, name, ordering, search URL, item count and
 * whether it has child genres. Equality, hashing and ordering depend only on the genre id, so
 * instances can be sorted or deduplicated by id. For passing between components every field goes
 * into a Bundle keyed by the JSON names, and the Parcel constructor reads them back, defaulting to
 * empty values when no Bundle is present.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * ジャンル情報
 * ジャンルの情報を表すクラスです。
 *
 */
public class BookGenreContents implements Parcelable, Comparable {

    // ジャンルID
    @SerializedName("genreId")
    private final String mGenreId;
    // ジャンル名
    @SerializedName("genreName")
    private final String mGenreName;
    // ジャンル商品並び順
    @SerializedName("genreOrder")
    private final String mGenreOrder;
    // 楽天Books商品検索の検索用URL
    @SerializedName("url")
    private final String mUrl;
    // ジャンルに含まれる商品数
    @SerializedName("count")
    private final int mCount;
    // 子ジャンルの有無(true：子ジャンルあり)
    @SerializedName("hasChild")
    private boolean mHasChild;

    /**
     * BookGenreContentsクラスの新しいインスタンスを初期化します。
     */
    public BookGenreContents() {
        // All strings empty, count 0 and no children; Gson keeps these values for fields missing
        // from the JSON.
        this("", "", "", "", 0, false);
    }

    /**
     * BookGenreContentsクラスの新しいインスタンスをジャンルIDから初期化します。
     *
     * @param genreId ジャンルID
     */
    public BookGenreContents(String genreId) {
        // Unlike the no-argument constructor, this leaves name, order and URL null, so it suits
        // lookups by id, since equals and compareTo read only the id.
        this(genreId, null, null, null, 0, false);
    }

    /**
     * BookGenreContentsクラスの新しいインスタンスをジャンル情報から初期化します。
     *
     * @param genreId ジャンルID
     * @param genreName ジャンル名
     * @param genreOrder ジャンル商品並び順
     * @param url 楽天Books商品検索の検索用URL
     * @param count ジャンルに含まれる商品数
     * @param hasChild 子ジャンルの有無
     */
    public BookGenreContents(String genreId, String genreName, String genreOrder, String url,
            int count, boolean hasChild) {
        mGenreId = genreId;
        mGenreName = genreName;
        mGenreOrder = genreOrder;
        mUrl = url;
        mCount = count;
        mHasChild = hasChild;
    }

    public BookGenreContents(Parcel parcel) {
        // readBundle returns null if a null Bundle was written; the else branch then uses the same
        // values as the no-argument constructor.
        Bundle bundle = parcel.readBundle( getClass().getClassLoader() );

        if ( null != bundle ) {
            mGenreId = bundle.getString( "genreId" );
            mGenreName = bundle.getString( "genreName" );
            mGenreOrder = bundle.getString( "genreOrder" );
            mUrl = bundle.getString( "url" );
            // An explicit 0 default; getBoolean below likewise returns false when "hasChild" is
            // absent.
            mCount = bundle.getInt( "count", 0 );

            mHasChild = bundle.getBoolean( "hasChild" );
        }
        else {
            mGenreId = "";
            mGenreName = "";
            mGenreOrder = "";
            mUrl = "";
            mCount = 0;
            mHasChild = false;
        }
    }

    /**
     * このオブジェクトのシリアライズされた表現に含まれるすべての特殊なオブジェクトの説明を返します。
     *
     * @return 特殊なオブジェクトを含むフラグの組み合わせを示す値
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BookGenreContentsを作成するCreator
     *
     */
    public static final Parcelable.Creator<BookGenreContents> CREATOR =
            new Parcelable.Creator<BookGenreContents>() {

        /**
         * 指定されたParcelからインスタンスを作成します。
         *
         *
         * @param parcel 変換元のParcel
         * @return 作成された BookGenreContents
         */
        @Override
        public BookGenreContents createFromParcel(Parcel parcel) {
            // Rebuilds the instance from the Bundle that writeToParcel wrote.
            return new BookGenreContents( parcel );
        }

        /**
         * 指定されたサイズの配列を作成します。
         *
         *
         * @param size 作成する配列のサイズ
         * @return 作成された配列
         */
        @Override
        public BookGenreContents[] newArray(int size) {
            return new BookGenreContents[size];
        }
    };

    /**
     * Parcelableに変換します。
     *
     * @param parcel 変換結果を受け取るParcel
     * @param flags 変換方法の識別用フラグ
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString( "genreId", mGenreId );
        bundle.putString( "genreName", mGenreName );
        bundle.putString( "genreOrder", mGenreOrder );
        bundle.putString( "url", mUrl );
        // These keys equal the JSON names and must match the keys read in the Parcel constructor.
        bundle.putInt( "count", mCount );
        bundle.putBoolean( "hasChild", mHasChild );

        parcel.writeBundle( bundle );
    }

    /**
     * {@link Comparable#compareTo(Object)}インターフェースを実装します。IDを比較します。
     */
    @Override
    public int compareTo(Object another) {
        // Because Comparable is raw, the argument is cast; anything other than a BookGenreContents
        // throws ClassCastException, and a null id on this object throws NullPointerException.
        return mGenreId.compareTo( ( (BookGenreContents)another ).getGenreId() );
    }

    /**
     * このBookGenreContentsクラスのオーバーライドです。
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes only the id, with 0 for a null id, so equal objects share a hash.
        return (mGenreId != null) ? mGenreId.hashCode() : 0;
    }

    /**
     * このBookGenreContentsクラスのオーバーライドです。
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        if ( this == o ) {
            return true;
        }

        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }

        BookGenreContents s = (BookGenreContents)o;
        // Null-safe id check: both null counts as equal and one null does not; the other fields
        // are ignored, matching hashCode and compareTo.
        return !( mGenreId != null ? !mGenreId.equals( s.mGenreId ) : s.mGenreId != null );
    }

    /**
     * ジャンルIDを取得します。
     *
     * @return ジャンルID
     */
    public String getGenreId() {
        return mGenreId;
    }

    /**
     * ジャンル名を取得します。
     *
     * @return ジャンル名
     */
    public String getGenreName() {
        return mGenreName;
    }

    /**
     * ジャンル商品並び順を取得します。
     *
     * @return ジャンル商品並び順
     */
    public String getGenreOrder() {
        return mGenreOrder;
    }

    /**
     * 子ジャンルを持っているかどうかを取得します。
     * @return 子ジャンルを持っているか
     */
    public boolean getHasChild() {
        return mHasChild;
    }

    /**
     * 楽天Books商品検索の検索用URLを取得します。
     *
     * @return 楽天Books商品検索の検索用URL
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * ジャンルに含まれる商品数を取得します。
     *
     * @return ジャンルに含まれる商品数
     */
    public int getCount() {
        return mCount;
    }
}
