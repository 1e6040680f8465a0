/*
 * Holds an immutable result made of a list of TermPointInfo entries, an int total and a truncated
 * flag, bound to JSON keys through Gson annotations and passed between Android components as a
 * Parcelable. Only the list is null-checked, since the other two are primitives. The builder still
 * requires each primitive to be set explicitly, so an unset 0 or false is caught rather than
 * accepted. The parcel stores the primitives boxed and unboxes them on read.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_GetLimitedTimePointResult extends GetLimitedTimePointResult {

    @SerializedName("termPointInfo")
    private final List<TermPointInfo> termPointInfo;
    @SerializedName("termPointTotal")
    private final int termPointTotal;
    @SerializedName("truncated")
    private final boolean truncated;

    /**
     * Stores the list reference as given, without copying it, and rejects only null.
     * termPointTotal accepts any int value, negative included.
     */
    private AutoParcelGson_GetLimitedTimePointResult(List<TermPointInfo> termPointInfo, int termPointTotal, boolean truncated) {
        if (termPointInfo == null) {
            throw new NullPointerException("Null termPointInfo");
        } else {
            this.termPointInfo = termPointInfo;
            this.termPointTotal = termPointTotal;
            this.truncated = truncated;
        }
    }


    @Override
    public List<TermPointInfo> getTermPointInfo() {
        return this.termPointInfo;
    }

    @Override
    public int getTermPointTotal() {
        return this.termPointTotal;
    }

    @Override
    public boolean getTruncated() {
        return this.truncated;
    }

    @Override
    public String toString() {
        return "GetLimitedTimePointResult{termPointInfo=" + this.termPointInfo + ", termPointTotal=" + this.termPointTotal + ", truncated=" + this.truncated + "}";
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        } else if(object instanceof GetLimitedTimePointResult) {
            GetLimitedTimePointResult other = (GetLimitedTimePointResult)object;
            // The list comparison uses List.equals, which is element-wise and order-sensitive. The
            // int and boolean compare with !=.
            return !this.termPointInfo.equals(other.getTermPointInfo()) || this.termPointTotal != other.getTermPointTotal() || this.truncated != other.getTruncated()?false:true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.termPointInfo.hashCode();
        h1 *= 1000003;
        h1 ^= this.termPointTotal;
        h1 *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. termPointTotal
        // is XORed in directly as its own hash.
        h1 ^= this.truncated ? 1231 : 1237;
        return h1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.termPointInfo);
        // The primitives are boxed because writeValue takes objects. The reading constructor casts
        // them back to Integer and Boolean, so the three slots must stay in this order.
        dest.writeValue(Integer.valueOf(this.termPointTotal));
        dest.writeValue(Boolean.valueOf(this.truncated));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoParcelGson_GetLimitedTimePointResult> CREATOR = new Creator<AutoParcelGson_GetLimitedTimePointResult>() {

        @Override
        public AutoParcelGson_GetLimitedTimePointResult[] newArray(int size) {
            return new AutoParcelGson_GetLimitedTimePointResult[size];
        }

        @Override
        public AutoParcelGson_GetLimitedTimePointResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetLimitedTimePointResult(in);
        }
    };

    private AutoParcelGson_GetLimitedTimePointResult(Parcel in) {
        // Unboxing happens in the call to the checking constructor, so a null Integer or Boolean
        // read from the parcel would throw a NullPointerException there.
        this((List<TermPointInfo>) in.readValue(CL), (Integer) in.readValue(CL), (Boolean) in.readValue(CL));
    }

    private final static ClassLoader CL = AutoParcelGson_GetLimitedTimePointResult.class.getClassLoader();

    /**
     * The primitive fields default to 0 and false, so bits 0 to 2 are what tell build that
     * termPointTotal and truncated were actually supplied.
     */
    static final class Builder extends GetLimitedTimePointResult.GetLimitedTimePointResultBuilder {
        private List<TermPointInfo> termPointInfo;
        private int termPointTotal;
        private boolean truncated;

        @Override
        public GetLimitedTimePointResult.GetLimitedTimePointResultBuilder termPointInfo(List<TermPointInfo> termPointInfo) {
            this.termPointInfo = termPointInfo;
            this.set$.set(0);
            return this;
        }

        @Override
        public GetLimitedTimePointResult.GetLimitedTimePointResultBuilder termPointTotal(int termPointTotal) {
            this.termPointTotal = termPointTotal;
            this.set$.set(1);
            return this;
        }

        @Override
        public GetLimitedTimePointResult.GetLimitedTimePointResultBuilder truncated(boolean truncated) {
            this.truncated = truncated;
            this.set$.set(2);
            return this;
        }

        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies all three values through the setters, which marks every bit.
         */
        Builder(GetLimitedTimePointResult result) {
            super();
            this.termPointInfo(result.getTermPointInfo());
            this.termPointTotal(result.getTermPointTotal());
            this.truncated(result.getTruncated());
        }

        @Override
        public GetLimitedTimePointResult build() {
            // For example, a builder given termPointInfo and truncated but no total fails with
            // "Missing required properties: termPointTotal", even though the field already holds
            // 0.
            if (this.set$.cardinality() < 3) {
                String[] names = new String[]{"termPointInfo", "termPointTotal", "truncated"};
                StringBuilder missing = new StringBuilder();

                for (int i = 0; i < 3; ++i) {
                    if (!this.set$.get(i)) {
                        missing.append(' ');
                        missing.append(names[i]);
                    }
                }

                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                return new AutoParcelGson_GetLimitedTimePointResult(this.termPointInfo, this.termPointTotal, this.truncated);
            }
        }
    }
}
