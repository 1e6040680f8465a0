/*
 * Wraps a single PointSummary under the JSON key "data" and carries it through Gson and Android
 * parcels. The Builder must receive the summary before build, the constructor rejects null, and
 * equality and hashing delegate to the wrapped PointSummary.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointSummaryResult extends GetPointSummaryResult {

    public static final Parcelable.Creator<AutoParcelGson_GetPointSummaryResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetPointSummaryResult>() {
                @Override
                public AutoParcelGson_GetPointSummaryResult createFromParcel(Parcel p) {
                    return new AutoParcelGson_GetPointSummaryResult(p);
                }

                @Override
                public AutoParcelGson_GetPointSummaryResult[] newArray(int n) {
                    return new AutoParcelGson_GetPointSummaryResult[n];
                }
            };

    private static final ClassLoader CL = AutoParcelGson_GetPointSummaryResult.class.getClassLoader();
    /**
     * The key is "data" rather than the field name, so Gson reads this field from a JSON object's
     * "data" member.
     */
    @SerializedName("data")
    private final PointSummary pointSummary;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetPointSummaryResult)) {
            return false;
        }
        GetPointSummaryResult that = (GetPointSummaryResult) o;
        // Delegates to PointSummary.equals, so equality here is exactly as strict as that class's
        // definition.
        return this.pointSummary.equals(that.getPointSummary());
    }

    private AutoParcelGson_GetPointSummaryResult(PointSummary pointSummary) {
        if (pointSummary == null) {
            throw new NullPointerException("Null pointSummary");
        }
        this.pointSummary = pointSummary;
    }

    private AutoParcelGson_GetPointSummaryResult(Parcel in) {
        // Reading back needs PointSummary to be something Parcel.readValue can recreate through
        // CL; a null read fails in the constructor's check.
        this((PointSummary) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PointSummary getPointSummary() {
        return pointSummary;
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        // A single field means one XOR with no trailing multiply; for example a summary hash of 3
        // gives 1000003 ^ 3 = 1000000.
        h ^= pointSummary.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "GetPointSummaryResult{"
                + "pointSummary=" + pointSummary
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single writeValue here pairs with the single readValue in the Parcel constructor.
        dest.writeValue(pointSummary);
    }

    static final class Builder extends GetPointSummaryResult.GetPointSummaryResultBuilder {

        private PointSummary pointSummary;
        // One bit per required property, indexed in constructor order.
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(GetPointSummaryResult source) {
            pointSummary(source.getPointSummary());
        }

        @Override
        public GetPointSummaryResult build() {
            // With one property, the only way to fail here is never calling pointSummary, which
            // gives "Missing required properties: pointSummary".
            if (set$.cardinality() < 1) {
                String[] propertyNames = {
                        "pointSummary"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcelGson_GetPointSummaryResult(pointSummary);
        }

        @Override
        public GetPointSummaryResult.GetPointSummaryResultBuilder pointSummary(PointSummary pointSummary) {
            // Passing null still sets bit 0, so build passes the bit check and the constructor
            // throws NullPointerException instead.
            this.pointSummary = pointSummary;
            set$.set(0);
            return this;
        }
    }
}
