/*
 * Holds a points summary as an immutable value: a required list of expiration entries under the
 * JSON key within_a_month and a point count under for_over_a_month. Gson maps both, and the value
 * moves between Android components as a Parcelable. The Builder records which of its two
 * properties were set before calling the private constructor. CREATOR rebuilds an instance by
 * reading a Parcel in the order writeToParcel writes it. equals and hashCode use both values and
 * accept any LimitedTimePointDetails, read through its getters.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;
import java.util.Objects;

final class AutoParcelGson_LimitedTimePointDetails extends LimitedTimePointDetails {

    public static final Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails> CREATOR
            = new Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails>() {
        @Override
        public AutoParcelGson_LimitedTimePointDetails createFromParcel(Parcel in) {
            return new AutoParcelGson_LimitedTimePointDetails(in);
        }

        @Override
        public AutoParcelGson_LimitedTimePointDetails[] newArray(int size) {
            return new AutoParcelGson_LimitedTimePointDetails[size];
        }
    };

    /**
     * Used by readValue to find the class of the list's LimitedTimePointExpiration elements, which
     * are written as Parcelables.
     */
    private static final ClassLoader CLASS_LOADER = AutoParcelGson_LimitedTimePointDetails.class
            .getClassLoader();

    @SerializedName("within_a_month")
    private final List<LimitedTimePointExpiration> pointsExpireWithinAMonth;
    @SerializedName("for_over_a_month")
    private final int pointsValidForOverAMonth;

    private AutoParcelGson_LimitedTimePointDetails(
            List<LimitedTimePointExpiration> pointsExpireWithinAMonth,
            int pointsValidForOverAMonth) {
        // Only the list is checked, because the count is a primitive int and can never be null.
        Objects.requireNonNull(pointsExpireWithinAMonth, "Null pointsExpireWithinAMonth");
        this.pointsExpireWithinAMonth = pointsExpireWithinAMonth;
        this.pointsValidForOverAMonth = pointsValidForOverAMonth;
    }

    @SuppressWarnings("unchecked")
    private AutoParcelGson_LimitedTimePointDetails(Parcel in) {
        // readValue returns a raw list, hence the unchecked cast; the element types are not
        // verified at this point. The (int) cast unboxes the Integer written for the count.
        this(
                (List<LimitedTimePointExpiration>) in.readValue(CLASS_LOADER),
                (int) in.readValue(CLASS_LOADER));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LimitedTimePointDetails) {
            LimitedTimePointDetails that = (LimitedTimePointDetails) o;
            // List.equals compares element by element in order, so the same entries in a different
            // order are not equal.
            return pointsExpireWithinAMonth.equals(that.getPointsExpireWithinAMonth())
                    && pointsValidForOverAMonth == that.getPointsValidForOverAMonth();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With list hash L and count c, h = ((1 * 1000003) ^ L) * 1000003 ^ c, wrapped to int. An
        // empty list hashes to 1 under the List contract, so an empty list with c = 0 gives
        // 1000002 * 1000003, wrapped to int.
        int h = 1;
        h *= 1000003;
        h ^= pointsExpireWithinAMonth.hashCode();
        h *= 1000003;
        h ^= pointsValidForOverAMonth;
        return h;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pointsExpireWithinAMonth);
        dest.writeValue(pointsValidForOverAMonth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<LimitedTimePointExpiration> getPointsExpireWithinAMonth() {
        return pointsExpireWithinAMonth;
    }

    @Override
    public int getPointsValidForOverAMonth() {
        return pointsValidForOverAMonth;
    }

    @Override
    public String toString() {
        return "LimitedTimePointDetails{pointsExpireWithinAMonth=" + pointsExpireWithinAMonth
                + ", pointsValidForOverAMonth=" + pointsValidForOverAMonth + "}";
    }

    /**
     * Both properties are required. pointsValidForOverAMonth starts at 0 as a primitive but must
     * still be set explicitly, because build checks bit 1, not the value.
     */
    static final class Builder extends LimitedTimePointDetailsBuilder {
        private List<LimitedTimePointExpiration> pointsExpireWithinAMonth;
        private int pointsValidForOverAMonth;
        // One bit per required property, set once that property has been given
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Calling both setters sets both bits, so a copy of an existing instance can be built
         * right away.
         */
        Builder(LimitedTimePointDetails source) {
            pointsExpireWithinAMonth(source.getPointsExpireWithinAMonth());
            pointsValidForOverAMonth(source.getPointsValidForOverAMonth());
        }

        @Override
        public LimitedTimePointDetailsBuilder pointsExpireWithinAMonth(
                List<LimitedTimePointExpiration> value) {
            pointsExpireWithinAMonth = value;
            set$.set(0);
            return this;
        }

        @Override
        public LimitedTimePointDetailsBuilder pointsValidForOverAMonth(int value) {
            pointsValidForOverAMonth = value;
            set$.set(1);
            return this;
        }

        @Override
        public LimitedTimePointDetails build() {
            // Fewer than two set bits means a setter was skipped. With only the list set, the
            // message reads "Missing required properties: pointsValidForOverAMonth".
            if (set$.cardinality() < 2) {
                String[] propertyNames = {
                        "pointsExpireWithinAMonth",
                        "pointsValidForOverAMonth"};
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < 2; i++) {
                    if (!set$.get(i)) {
                        stringBuilder.append(" ").append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException(
                        "Missing required properties:" + stringBuilder);
            }
            // A null list given to the setter still passes the bit check and fails only in the
            // constructor.
            return new AutoParcelGson_LimitedTimePointDetails(
                    pointsExpireWithinAMonth,
                    pointsValidForOverAMonth);
        }
    }

}
