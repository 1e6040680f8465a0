/*
 * Holds an immutable pair of an integer point amount and a string termEnd. It is built either
 * through the nested builder, which requires both properties, or from a Parcel read back in the
 * order writeToParcel wrote them. Both paths end in the private constructor, which rejects a null
 * termEnd, so equals and hashCode can dereference it without checks.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_TermPointInfo extends TermPointInfo {
    public static final Parcelable.Creator<AutoParcelGson_TermPointInfo> CREATOR =
            new Parcelable.Creator<AutoParcelGson_TermPointInfo>() {
                @Override
                public AutoParcelGson_TermPointInfo createFromParcel(Parcel in) {
                    return new AutoParcelGson_TermPointInfo(in);
                }

                @Override
                public AutoParcelGson_TermPointInfo[] newArray(int size) {
                    return new AutoParcelGson_TermPointInfo[size];
                }
            };

    /**
     * These Gson keys are identical to the Java field names, so renaming a field here would change
     * the expected JSON keys only if the annotation strings change too.
     */
    @SerializedName("termPoint")
    private final int termPoint;
    @SerializedName("termEnd")
    private final String termEnd;

    private AutoParcelGson_TermPointInfo(
            int termPoint,
            String termEnd) {
        this.termPoint = termPoint;
        if (termEnd == null) {
            throw new NullPointerException("Null termEnd");
        }
        this.termEnd = termEnd;
    }

    @Override
    public int getTermPoint() {
        return termPoint;
    }

    @Override
    public String getTermEnd() {
        return termEnd;
    }

    @Override
    public String toString() {
        return "TermPointInfo{"
                + "termPoint=" + termPoint
                + ", termEnd=" + termEnd
                + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TermPointInfo) {
            TermPointInfo that = (TermPointInfo) obj;
            return (this.termPoint == that.getTermPoint())
                    && (this.termEnd.equals(that.getTermEnd()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Example: h starts at 1 and becomes 1000003; with termPoint 5 the XOR turns low bits 011
        // into 110, giving 1000006 before the next multiply, which may wrap past the int range.
        h ^= termPoint;
        h *= 1000003;
        h ^= termEnd.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // termPoint is boxed to Integer here and cast back in the Parcel constructor, so these two
        // writes must stay in this order.
        dest.writeValue(termPoint);
        dest.writeValue(termEnd);
    }

    private AutoParcelGson_TermPointInfo(Parcel in) {
        this(
                (Integer) in.readValue(CL),
                (String) in.readValue(CL));
    }

    private static final ClassLoader CL = AutoParcelGson_TermPointInfo.class.getClassLoader();

    static final class Builder extends TermPointInfo.Builder {
        private final java.util.BitSet set$ = new java.util.BitSet();

        private int termPoint;
        private String termEnd;

        Builder() {
        }

        @Override
        public TermPointInfo.Builder termPoint(int termPoint) {
            this.termPoint = termPoint;
            set$.set(0);
            return this;
        }

        @Override
        public TermPointInfo.Builder termEnd(String termEnd) {
            this.termEnd = termEnd;
            set$.set(1);
            return this;
        }

        Builder(TermPointInfo source) {
            termPoint(source.getTermPoint());
            termEnd(source.getTermEnd());
        }

        @Override
        public TermPointInfo build() {
            // With two required properties, a cardinality below 2 means one or both were never
            // set. For example, setting only termPoint yields "Missing required properties:
            // termEnd".
            if (set$.cardinality() < 2) {
                String[] propertyNames = {
                        "termPoint",
                        "termEnd"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 2; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // A termEnd explicitly set to null passes the bit check but is rejected by the
            // constructor.
            return new AutoParcelGson_TermPointInfo(
                    termPoint,
                    termEnd
            );
        }
    }
}
