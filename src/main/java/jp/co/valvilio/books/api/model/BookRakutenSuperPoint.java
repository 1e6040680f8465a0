/*
 * Holds one member's point data from a JSON response: balances by point type, monthly and
 * per-order limits, usable amounts, the minimum usable amount, point-use priority, and a status
 * code and message. Gson fills it from the JSON keys named in each field's annotation. No method
 * here changes a field after construction. To cross Android component boundaries, writeToParcel
 * packs all twenty-eight values into one Bundle, and the Parcel constructor, which CREATOR calls,
 * unpacks it. The Bundle keys are chosen apart from the JSON names, so only the put side and the
 * get side must agree with each other.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * スーパーポイント利用状況。
 */
public class BookRakutenSuperPoint implements Parcelable {

    /** 現在使用ポイント */
    @SerializedName("currentUsePoint")
    private final long mCurrentUsePoint;

    /** ステータスコード */
    @SerializedName("statusCode")
    private final int mCode;

    /** ステータスメッセージ */
    @SerializedName("statusMessage")
    private final String mMessage;

    /** 現在ポイント優先順 */
    @SerializedName("currentPointPriority")
    private final int mCurrentPointPriority;

    /** 現在使用タイプ */
    @SerializedName("currentUseType")
    private final int mCurrentUseType;

    /** 固定標準ポイント */
    @SerializedName("fixedStdPoint")
    private final long mFixedStandardPoint;

    /** 月間最大R-cashポイント */
    @SerializedName("maxRcashPointMonth")
    private final long mMaxRCashPointMonth;

    /** 一度の注文での最大R-cashポイント */
    @SerializedName("maxRcashPointOrder")
    private final long mMaxRCashPointOrder;

    /** 月間最大スーパーポイント */
    @SerializedName("maxSuperPointMonth")
    private final long mMaxSuperPointMonth;

    /** 一度の注文での最大スーパーポイント */
    @SerializedName("maxSuperPointOrder")
    private final long mMaxSuperPointOrder;

    /** 使用可ポイント最小値 */
    @SerializedName("minPoint")
    private final long mMinPoint;

    /** 月間最大ポイント */
    @SerializedName("monthMaxPoint")
    private final long mMonthMaxPoint;

    /** 月間R-pointポイント合計 */
    @SerializedName("monthRakutenPointTotal")
    private final long mMonthRakutenPointTotal;

    /** 月間R-cashポイント合計 */
    @SerializedName("monthRcashPointTotal")
    private final long mMonthRCashPointTotal;

    /** 月間スーパーポイント合計 */
    @SerializedName("monthSuperPointTotal")
    private final long mMonthSuperPointTotal;

    /** 月間ポイント合計 */
    @SerializedName("monthTotalPoint")
    private final long mMonthTotalPoint;

    /** 一度の注文での最大ポイント */
    @SerializedName("orderMaxPoint")
    private final long mOrderMaxPoint;

    /** R-pointポイント */
    @SerializedName("rakutenPoint")
    private final long mRakutenPoint;

    /** R-cashポイント */
    @SerializedName("rcashPoint")
    private final long mRCashPoint;

    /** 使用可R-cashポイント */
    @SerializedName("secAbleRCashPoint")
    private final long mSecAbleRCashPoint;

    /** 使用可R-pointポイント */
    @SerializedName("secAbleRakutenPoint")
    private final long mSecAbleRakutenPoint;

    /** 使用可スーパーポイント */
    @SerializedName("secAbleSuperPoint")
    private final long mSecAbleSuperPoint;

    /** 固定ポイント */
    @SerializedName("securePoint")
    private final long mSecurePoint;

    /** スーパーポイント */
    @SerializedName("superPoint")
    private final long mSuperPoint;

    /** 期間限定ポイント */
    @SerializedName("termPoint")
    private final long mTermPoint;

    /** 非固定標準ポイント */
    @SerializedName("unfixedStdPoint")
    private final long mUnfixedStdPoint;

    /** ユニークID */
    @SerializedName("uniqueId")
    private final String mUniqueId;

    /** ポイント利用優先順 */
    @SerializedName("usePointPriority")
    private final int mUsePointPriority;

    /**
     * Returns 0 because the parcel holds only numbers and strings inside a Bundle, and no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** コンストラクタ。 */
    public BookRakutenSuperPoint() {
        // These zeros and empty strings are the values of a fresh instance. When Gson creates the
        // object through this no-argument constructor, any key missing from the JSON keeps the
        // value set here, so callers get 0 or "" for missing keys instead of null.
        mCode = 0;
        mMessage = "";
        mCurrentUsePoint = 0;
        mCurrentPointPriority = 0;
        mCurrentUseType = 0;
        mFixedStandardPoint = 0;
        mMaxRCashPointMonth = 0;
        mMaxRCashPointOrder = 0;
        mMaxSuperPointMonth = 0;
        mMaxSuperPointOrder = 0;
        mMinPoint = 0;
        mMonthMaxPoint = 0;
        mMonthRakutenPointTotal = 0;
        mMonthRCashPointTotal = 0;
        mMonthSuperPointTotal = 0;
        mMonthTotalPoint = 0;
        mOrderMaxPoint = 0;
        mRakutenPoint = 0;
        mRCashPoint = 0;
        mSecAbleRCashPoint = 0;
        mSecAbleRakutenPoint = 0;
        mSecAbleSuperPoint = 0;
        mSecurePoint = 0;
        mSuperPoint = 0;
        mTermPoint = 0;
        mUnfixedStdPoint = 0;
        mUniqueId = "";
        mUsePointPriority = 0;
    }

    /**
     * Every field goes into one Bundle rather than straight into the Parcel. The reader looks
     * values up by key, so the order of the put calls has no meaning. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        Bundle bundle = new Bundle();
        // The Bundle key "code" differs from the JSON name statusCode. Several keys below also
        // differ from their JSON names in spelling or case, such as "fixedStandardPoint" for
        // fixedStdPoint and "rCashPoint" for rcashPoint. Each key must match, character for
        // character, the key read in the Parcel constructor.
        bundle.putInt("code", mCode);
        bundle.putString("message", mMessage);
        bundle.putLong("currentUsePoint", mCurrentUsePoint);
        bundle.putInt("currentPointPriority", mCurrentPointPriority);
        bundle.putInt("currentUseType", mCurrentUseType);
        bundle.putLong("fixedStandardPoint", mFixedStandardPoint);
        bundle.putLong("maxRCashPointMonth", mMaxRCashPointMonth);
        bundle.putLong("maxRCashPointOrder", mMaxRCashPointOrder);
        bundle.putLong("maxSuperPointMonth", mMaxSuperPointMonth);
        bundle.putLong("maxSuperPointOrder", mMaxSuperPointOrder);
        bundle.putLong("minPoint", mMinPoint);
        bundle.putLong("monthMaxPoint", mMonthMaxPoint);
        bundle.putLong("monthRakutenPointTotal", mMonthRakutenPointTotal);
        bundle.putLong("monthRCashPointTotal", mMonthRCashPointTotal);
        bundle.putLong("monthSuperPointTotal", mMonthSuperPointTotal);
        bundle.putLong("monthTotalPoint", mMonthTotalPoint);
        bundle.putLong("orderMaxPoint", mOrderMaxPoint);
        bundle.putLong("rakutenPoint", mRakutenPoint);
        bundle.putLong("rCashPoint", mRCashPoint);
        bundle.putLong("secAbleRCashPoint", mSecAbleRCashPoint);
        bundle.putLong("secAbleRakutenPoint", mSecAbleRakutenPoint);
        // This key starts with a capital S, and the Parcel constructor reads the same
        // "SecAbleSuperPoint" spelling. Renaming only one side would bring the value back as 0,
        // because getLong gives 0 for an absent key.
        bundle.putLong("SecAbleSuperPoint", mSecAbleSuperPoint);
        bundle.putLong("securePoint", mSecurePoint);
        bundle.putLong("superPoint", mSuperPoint);
        bundle.putLong("termPoint", mTermPoint);
        bundle.putLong("unfixedStdPoint", mUnfixedStdPoint);
        bundle.putString("uniqueId", mUniqueId);
        bundle.putInt("usePointPriority", mUsePointPriority);
        // Exactly one Bundle is written, which matches the single readBundle call in the Parcel
        // constructor.
        parcel.writeBundle(bundle);
    }

    /**
     * コンストラクタ。
     *
     * @param parcel パーセルの情報。
     */
    public BookRakutenSuperPoint(final Parcel parcel) {
        // Passes this class's own loader so the Bundle is unmarshalled in this package's context.
        // A null result means no Bundle was written, and the else branch handles that case.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        if (bundle != null) {
            // Keys absent from the Bundle read as 0 through getInt and getLong, and as null
            // through getString. For example, a Bundle without "message" yields a null message
            // here, not the "" used by the other two paths.
            mCode = bundle.getInt("code");
            mMessage = bundle.getString("message");
            mCurrentUsePoint = bundle.getLong("currentUsePoint");
            // The explicit default of 0 gives the same result as the one-argument getInt used for
            // "code" above. Both return 0 when the key is absent.
            mCurrentPointPriority = bundle.getInt("currentPointPriority", 0);
            mCurrentUseType = bundle.getInt("currentUseType", 0);
            mFixedStandardPoint = bundle.getLong("fixedStandardPoint");
            mMaxRCashPointMonth = bundle.getLong("maxRCashPointMonth");
            mMaxRCashPointOrder = bundle.getLong("maxRCashPointOrder");
            mMaxSuperPointMonth = bundle.getLong("maxSuperPointMonth");
            mMaxSuperPointOrder = bundle.getLong("maxSuperPointOrder");
            mMinPoint = bundle.getLong("minPoint");
            mMonthMaxPoint = bundle.getLong("monthMaxPoint");
            mMonthRakutenPointTotal = bundle.getLong("monthRakutenPointTotal");
            mMonthRCashPointTotal = bundle.getLong("monthRCashPointTotal");
            mMonthSuperPointTotal = bundle.getLong("monthSuperPointTotal");
            mMonthTotalPoint = bundle.getLong("monthTotalPoint");
            mOrderMaxPoint = bundle.getLong("orderMaxPoint");
            mRakutenPoint = bundle.getLong("rakutenPoint");
            mRCashPoint = bundle.getLong("rCashPoint");
            mSecAbleRCashPoint = bundle.getLong("secAbleRCashPoint");
            mSecAbleRakutenPoint = bundle.getLong("secAbleRakutenPoint");
            mSecAbleSuperPoint = bundle.getLong("SecAbleSuperPoint");
            mSecurePoint = bundle.getLong("securePoint");
            mSuperPoint = bundle.getLong("superPoint");
            mTermPoint = bundle.getLong("termPoint");
            mUnfixedStdPoint = bundle.getLong("unfixedStdPoint");
            mUniqueId = bundle.getString("uniqueId");
            mUsePointPriority = bundle.getInt("usePointPriority", 0);
        } else {
            // With no Bundle, the object falls back to the same zeros and empty strings as the
            // no-argument constructor. Every final field is therefore still assigned on this path,
            // as Java requires.
            mCode = 0;
            mMessage = "";
            mCurrentUsePoint = 0;
            mCurrentPointPriority = 0;
            mCurrentUseType = 0;
            mFixedStandardPoint = 0;
            mMaxRCashPointMonth = 0;
            mMaxRCashPointOrder = 0;
            mMaxSuperPointMonth = 0;
            mMaxSuperPointOrder = 0;
            mMinPoint = 0;
            mMonthMaxPoint = 0;
            mMonthRakutenPointTotal = 0;
            mMonthRCashPointTotal = 0;
            mMonthSuperPointTotal = 0;
            mMonthTotalPoint = 0;
            mOrderMaxPoint = 0;
            mRakutenPoint = 0;
            mRCashPoint = 0;
            mSecAbleRCashPoint = 0;
            mSecAbleRakutenPoint = 0;
            mSecAbleSuperPoint = 0;
            mSecurePoint = 0;
            mSuperPoint = 0;
            mTermPoint = 0;
            mUnfixedStdPoint = 0;
            mUniqueId = "";
            mUsePointPriority = 0;
        }
    }

    /** ステータスコードを提供する。
     *
     * @return ステータスコード
     */
    public int getCode() {
        // Each getter returns its field exactly as stored, with no conversion or range check. A
        // negative or zero point value passes through unchanged.
        return mCode;
    }

    /** 現在ポイント優先順を提供する。
     *
     * @return 現在ポイント優先順
     */
    public int getCurrentPointPriority() {
        return mCurrentPointPriority;
    }

    /** 現在使用ポイントを提供する。
     *
     * @return 現在使用ポイント
     */
    public long getCurrentUsePoint() {
        // Point amounts are held as long here, while BookUser keeps its point values as strings.
        return mCurrentUsePoint;
    }

    /** 現在使用タイプを提供する。
     *
     * @return 現在使用タイプ
     */
    public int getCurrentUseType() {
        return mCurrentUseType;
    }

    /** 固定標準ポイントを提供する。
     *
     * @return 固定標準ポイント
     */
    public long getFixedStandardPoint() {
        return mFixedStandardPoint;
    }

    /** 月間最大R-cashポイントを提供する。
     *
     * @return 月間最大R-cashポイント
     */
    public long getMaxRCashPointMonth() {
        return mMaxRCashPointMonth;
    }

    /** 一度の注文での最大R-cashポイントを提供する。
     *
     * @return 一度の注文での最大R-cashポイント
     */
    public long getMaxRCashPointOrder() {
        return mMaxRCashPointOrder;
    }

    /** 月間最大スーパーポイントを提供する。
     *
     * @return 月間最大スーパーポイント
     */
    public long getMaxSuperPointMonth() {
        return mMaxSuperPointMonth;
    }

    /** 一度の注文での最大スーパーポイントを提供する。
     *
     * @return 一度の注文での最大スーパーポイント
     */
    public long getMaxSuperPointOrder() {
        return mMaxSuperPointOrder;
    }

    /** ステータスメッセージを提供する。
     *
     * @return ステータスメッセージ
     */
    public String getMessage() {
        // Returns "" from the no-argument constructor or from a parcel without a Bundle. Returns
        // null when the JSON gave null or when a Bundle lacked the "message" key.
        return mMessage;
    }

    /** 使用可ポイント最小値を提供する。
     *
     * @return 使用可ポイント最小値
     */
    public long getMinPoint() {
        return mMinPoint;
    }

    /** 月間最大ポイントを提供する。
     *
     * @return 月間最大ポイント
     */
    public long getMonthMaxPoint() {
        return mMonthMaxPoint;
    }

    /** 月間R-cashポイント合計を提供する。
     *
     * @return 月間R-cashポイント合計
     */
    public long getMonthRCashPointTotal() {
        return mMonthRCashPointTotal;
    }

    /** 月間R-pointポイント合計を提供する。
     *
     * @return 月間R-pointポイント合計
     */
    public long getMonthRakutenPointTotal() {
        return mMonthRakutenPointTotal;
    }

    /** 月間スーパーポイント合計を提供する。
     *
     * @return 月間スーパーポイント合計
     */
    public long getMonthSuperPointTotal() {
        return mMonthSuperPointTotal;
    }

    /** 月間ポイント合計を提供する。
     *
     * @return 月間ポイント合計
     */
    public long getMonthTotalPoint() {
        return mMonthTotalPoint;
    }

    /** 一度の注文での最大ポイントを提供する。
     *
     * @return 一度の注文での最大ポイント
     */
    public long getOrderMaxPoint() {
        return mOrderMaxPoint;
    }

    /** R-cashポイントを提供する。
     *
     * @return R-cashポイント
     */
    public long getRCashPoint() {
        return mRCashPoint;
    }

    /** R-pointポイントを提供する。
     *
     * @return R-pointポイント
     */
    public long getRakutenPoint() {
        return mRakutenPoint;
    }

    /** 使用可R-cashポイントを提供する。
     *
     * @return 使用可R-cashポイント
     */
    public long getSecAbleRCashPoint() {
        return mSecAbleRCashPoint;
    }

    /** 使用可R-pointポイントを提供する。
     *
     * @return 使用可R-pointポイント
     */
    public long getSecAbleRakutenPoint() {
        return mSecAbleRakutenPoint;
    }

    /** 使用可スーパーポイントを提供する。
     *
     * @return 使用可スーパーポイント
     */
    public long getSecAbleSuperPoint() {
        return mSecAbleSuperPoint;
    }

    /** 固定ポイントを提供する。
     *
     * @return 固定ポイント
     */
    public long getSecurePoint() {
        return mSecurePoint;
    }

    /** スーパーポイントを提供する。
     *
     * @return スーパーポイント
     */
    public long getSuperPoint() {
        return mSuperPoint;
    }

    /** 期間限定ポイントを提供する。
     *
     * @return 期間限定ポイント
     */
    public long getTermPoint() {
        return mTermPoint;
    }

    /** 非固定標準ポイントを提供する。
     *
     * @return 非固定標準ポイント
     */
    public long getUnfixedStdPoint() {
        return mUnfixedStdPoint;
    }

    /** ユニークIDを提供する。
     *
     * @return ユニークID
     */
    public String getUniqueId() {
        // Like getMessage, this can be "" or null depending on which path built the object.
        return mUniqueId;
    }

    /** ポイント利用優先順を提供する。
     *
     * @return ポイント利用優先順
     */
    public int getUsePointPriority() {
        // Read from a parcel with an explicit default of 0, the same value getInt gives for any
        // absent key.
        return mUsePointPriority;
    }

    /** クリエイタ。 */
    public static final Parcelable.Creator<BookRakutenSuperPoint> CREATOR =
            new Parcelable.Creator<BookRakutenSuperPoint>() {
        // Hands the whole Parcel to the Parcel constructor, which reads the single Bundle written
        // by writeToParcel.
        public BookRakutenSuperPoint createFromParcel(final Parcel parcel) {
            return new BookRakutenSuperPoint(parcel);
        }

        public BookRakutenSuperPoint[] newArray(final int size) {
            // Only allocates an array of the given size, with every slot null. Callers fill the
            // slots.
            return new BookRakutenSuperPoint[size];
        }
    };
}
