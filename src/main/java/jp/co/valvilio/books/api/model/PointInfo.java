/*
 * Immutable point balance for a member: fixed, temporary, limited and future points, cash and
 * rank, all ints read from JSON by Gson. The Parcelable path writes the six values into a Bundle
 * and the Parcel constructor reads them back, setting all of them to zero when no Bundle is
 * present. getAvailablePoint is the only derived value; the other methods are plain accessors.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * ポイント情報
 */
public class PointInfo implements Parcelable {

    /**
     * 確定ポイント
     */
    @SerializedName("fixedPoint")
    private final int mFixedPoint;

    /**
     * 取りたてポイント
     */
    @SerializedName("temporaryPoint")
    private final int mTemporaryPoint;

    /**
     * 限定ポイント
     */
    @SerializedName("limitedPoint")
    private final int mLimitedPoint;

    /**
     * 会員ランク
     */
    @SerializedName("rank")
    private final int mRank;

    /**
     * 現金
     */
    @SerializedName("cash")
    private final int mCash;

    /**
     * 未来ポイント
     */
    @SerializedName("futurePoint")
    private final int mFuturePoint;

    public PointInfo(Parcel parcel) {

        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a partial Bundle still gives a usable
            // object.
            mFixedPoint = bundle.getInt("fixedPoint");
            mTemporaryPoint = bundle.getInt("temporaryPoint");
            mLimitedPoint = bundle.getInt("limitedPoint");
            mRank = bundle.getInt("rank");
            mCash = bundle.getInt("cash");
            mFuturePoint = bundle.getInt("futurePoint");
        } else {
            mFixedPoint = 0;
            mTemporaryPoint = 0;
            mLimitedPoint = 0;
            mRank = 0;
            mCash = 0;
            mFuturePoint = 0;
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {

        // The Bundle keys reuse the JSON names, so one set of names serves both Gson and
        // parceling.
        Bundle bundle = new Bundle();
        bundle.putInt("fixedPoint", mFixedPoint);
        bundle.putInt("temporaryPoint", mTemporaryPoint);
        bundle.putInt("limitedPoint", mLimitedPoint);
        bundle.putInt("rank", mRank);
        bundle.putInt("cash", mCash);
        bundle.putInt("futurePoint", mFuturePoint);

        out.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 使用可能ポイント（確定ポイントと限定ポイントの合計）を取得します。
     *
     * @return 使用可能ポイント
     */
    public int getAvailablePoint() {
        // Only fixed and limited points count; temporary points, future points and cash are left
        // out. For example, fixed 1200 and limited 300 give 1500.
        return mFixedPoint + mLimitedPoint;
    }

    /**
     * 現金ポイントを取得します。
     *
     * @return 現金ポイント
     */
    public int getCash() {
        return mCash;
    }

    /**
     * 確定ポイントを取得します。
     *
     * @return 確定ポイント
     */
    public int getFixedPoint() {
        return mFixedPoint;
    }

    /**
     * 未来ポイントを取得します。
     *
     * @return 未来ポイント
     */
    public int getFuturePoint() {
        return mFuturePoint;
    }

    /**
     * 限定ポイントを取得します。
     *
     * @return 限定ポイント
     */
    public int getLimitedPoint() {
        return mLimitedPoint;
    }

    /**
     * 会員ランクを取得します。
     *
     * @return 会員ランク
     */
    public int getRank() {
        return mRank;
    }

    /**
     * 取りたてポイントを取得します。
     *
     * @return 取りたてポイント
     */
    public int getTemporaryPoint() {
        return mTemporaryPoint;
    }

    /**
     * Android uses this to rebuild instances and arrays when reading parcels.
     */
    public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel in) {
            return new PointInfo(in);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };
}
