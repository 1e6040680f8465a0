/*
 * Immutable news entry holding a comment, a display order and a type, filled from JSON by Gson
 * through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel packs the three values into a Bundle, and the Parcel constructor, reached through
 * CREATOR, reads that Bundle back under the same keys, so the key strings on both sides must stay
 * identical.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * お知らせ情報
 */
public class BookVNews implements Parcelable {

    /** コメント。 */
    @SerializedName("comment")
    private final String mComment;
    /** 表示順序。*/
    @SerializedName("dispOrder")
    private final int mDispOrder;
    /** お知らせのタイプ。*/
    @SerializedName("newsType")
    private final int mNewsType;

    /**
     * Default values; when Gson builds this object, any key missing from the JSON keeps these.
     */
    public BookVNews() {
        mComment = "";
        mDispOrder = 0;
        mNewsType = 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("comment", mComment);
        bundle.putInt("dispOrder", mDispOrder);
        bundle.putInt("newsType", mNewsType);

        out.writeBundle(bundle);
    }

    public BookVNews(Parcel parcel) {
        // The class's own loader is passed so the Bundle can unmarshal its contents.
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        if (bundle != null) {
            // Unlike the else branch, a Bundle without this key yields a null comment rather than
            // an empty one.
            mComment = bundle.getString("comment");
            mDispOrder = bundle.getInt("dispOrder", 0);
            mNewsType = bundle.getInt("newsType", 0);
        } else {
            mComment = "";
            mDispOrder = 0;
            mNewsType = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** コメントを取得する。*/
    public String getComment() {
        return mComment;
    }

    /** 種類を取得する。*/
    public int getNewsType() {
        return mNewsType;
    }

    /** 表示順序を取得する。*/
    public int getDispOrder() {
        return mDispOrder;
    }

    public static final Creator<BookVNews> CREATOR = new Creator<BookVNews>() {
        @Override
        public BookVNews createFromParcel(Parcel in) {
            return new BookVNews(in);
        }

        @Override
        public BookVNews[] newArray(int size) {
            return new BookVNews[size];
        }
    };
}
