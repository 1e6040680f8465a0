/*
 * Holds an immutable point-balance record that Gson fills from JSON keys and Android passes
 * between components as a Parcelable. A value comes either from the nested builder or from a
 * Parcel. The builder records in a bit set which of nine required properties were given and
 * refuses to build until all are present. The Parcel path calls the same private constructor with
 * values in the exact order writeToParcel wrote them. That constructor rejects a null account
 * number or null limited-time details, while the response time may stay null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.LastUseDate;

final class AutoParcelGson_PointSummary extends PointSummary {
    /**
     * Android looks up this static CREATOR field by name when unparceling. createFromParcel
     * delegates to the private Parcel constructor, and newArray only allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<AutoParcelGson_PointSummary> CREATOR =
            new Parcelable.Creator<AutoParcelGson_PointSummary>() {
                @Override
                public AutoParcelGson_PointSummary createFromParcel(Parcel in) {
                    return new AutoParcelGson_PointSummary(in);
                }

                @Override
                public AutoParcelGson_PointSummary[] newArray(int size) {
                    return new AutoParcelGson_PointSummary[size];
                }
            };

    @SerializedName("account_number")
    private final String accountNumber;
    @SerializedName("total_point")
    private final int totalPoints;
    @SerializedName("rakuten_super_point")
    private final int rakutenSuperPoints;
    @SerializedName("in_fixed_std_point")
    private final int fixedPoints;
    @SerializedName("in_unfixed_std_point")
    private final int pendingPoints;
    @SerializedName("in_term_point")
    private final int limitedTimePoints;
    @SerializedName("term_point_details")
    private final LimitedTimePointDetails limitedTimePointDetails;
    @SerializedName("rakuten_cash")
    private final int rakutenCash;
    @SerializedName("sec_able_point")
    private final int useablePoints;
    /**
     * The response time is the only reference property the constructor lets be null, and the only
     * one the builder does not count as required.
     */
    @SerializedName("res_time")
    private final LastUseDate responseDateTime;

    private AutoParcelGson_PointSummary(
            String accountNumber,
            int totalPoints,
            int rakutenSuperPoints,
            int fixedPoints,
            int pendingPoints,
            int limitedTimePoints,
            LimitedTimePointDetails limitedTimePointDetails,
            int rakutenCash,
            int useablePoints,
            LastUseDate responseDateTime) {
        // Null checks cover only the two required reference properties; ints cannot be null, and
        // responseDateTime is left unchecked, which matches the null branches in equals and
        // hashCode.
        if (accountNumber == null) {
            throw new NullPointerException("Null accountNumber");
        }
        this.accountNumber = accountNumber;
        this.totalPoints = totalPoints;
        this.rakutenSuperPoints = rakutenSuperPoints;
        this.fixedPoints = fixedPoints;
        this.pendingPoints = pendingPoints;
        this.limitedTimePoints = limitedTimePoints;
        if (limitedTimePointDetails == null) {
            throw new NullPointerException("Null limitedTimePointDetails");
        }
        this.limitedTimePointDetails = limitedTimePointDetails;
        this.rakutenCash = rakutenCash;
        this.useablePoints = useablePoints;
        this.responseDateTime = responseDateTime;
    }

    @Override
    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public int getTotalPoints() {
        return totalPoints;
    }

    @Override
    public int getRakutenSuperPoints() {
        return rakutenSuperPoints;
    }

    @Override
    public int getFixedPoints() {
        return fixedPoints;
    }

    @Override
    public int getPendingPoints() {
        return pendingPoints;
    }

    @Override
    public int getLimitedTimePoints() {
        return limitedTimePoints;
    }

    @Override
    public LimitedTimePointDetails getLimitedTimePointDetails() {
        return limitedTimePointDetails;
    }

    @Override
    public int getRakutenCash() {
        return rakutenCash;
    }

    @Override
    public int getUseablePoints() {
        return useablePoints;
    }

    @Override
    public LastUseDate getResponseDateTime() {
        return responseDateTime;
    }

    /**
     * Labels the output PointSummary rather than this class's name and lists all ten properties in
     * declaration order; a null response time prints as null.
     */
    @Override
    public String toString() {
        return "PointSummary{"
                + "accountNumber=" + accountNumber
                + ", totalPoints=" + totalPoints
                + ", rakutenSuperPoints=" + rakutenSuperPoints
                + ", fixedPoints=" + fixedPoints
                + ", pendingPoints=" + pendingPoints
                + ", limitedTimePoints=" + limitedTimePoints
                + ", limitedTimePointDetails=" + limitedTimePointDetails
                + ", rakutenCash=" + rakutenCash
                + ", useablePoints=" + useablePoints
                + ", responseDateTime=" + responseDateTime
                + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepting any PointSummary means the other side is read through its getters, so a
        // different subclass with equal properties compares equal. accountNumber and
        // limitedTimePointDetails are dereferenced without a null test because the constructor
        // guarantees they are non-null.
        if (obj instanceof PointSummary) {
            PointSummary that = (PointSummary) obj;
            return (this.accountNumber.equals(that.getAccountNumber()))
                    && (this.totalPoints == that.getTotalPoints())
                    && (this.rakutenSuperPoints == that.getRakutenSuperPoints())
                    && (this.fixedPoints == that.getFixedPoints())
                    && (this.pendingPoints == that.getPendingPoints())
                    && (this.limitedTimePoints == that.getLimitedTimePoints())
                    && (this.limitedTimePointDetails.equals(that.getLimitedTimePointDetails()))
                    && (this.rakutenCash == that.getRakutenCash())
                    && (this.useablePoints == that.getUseablePoints())
                    && ((this.responseDateTime == null)
                    ? (that.getResponseDateTime() == null)
                    : this.responseDateTime.equals(that.getResponseDateTime()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each property in turn by multiplying the running value by 1000003 and XOR-ing in
        // that property's hash, letting int overflow wrap. It uses the same ten properties as
        // equals, so equal objects hash alike.
        int h = 1;
        h *= 1000003;
        h ^= accountNumber.hashCode();
        h *= 1000003;
        h ^= totalPoints;
        h *= 1000003;
        h ^= rakutenSuperPoints;
        h *= 1000003;
        h ^= fixedPoints;
        h *= 1000003;
        h ^= pendingPoints;
        h *= 1000003;
        h ^= limitedTimePoints;
        h *= 1000003;
        h ^= limitedTimePointDetails.hashCode();
        h *= 1000003;
        h ^= rakutenCash;
        h *= 1000003;
        h ^= useablePoints;
        h *= 1000003;
        // A null response time contributes 0, consistent with equals treating two null times as
        // equal.
        h ^= (responseDateTime == null) ? 0 : responseDateTime.hashCode();
        return h;
    }

    /**
     * Reports no special contents such as file descriptors in the flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue prefixes each entry with a type tag, so the ints are boxed and the nested objects
     * are written by their own type handling. This sequence is exactly what the Parcel constructor
     * reads back, so adding or reordering a property means changing both places together. flags is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accountNumber);
        dest.writeValue(totalPoints);
        dest.writeValue(rakutenSuperPoints);
        dest.writeValue(fixedPoints);
        dest.writeValue(pendingPoints);
        dest.writeValue(limitedTimePoints);
        dest.writeValue(limitedTimePointDetails);
        dest.writeValue(rakutenCash);
        dest.writeValue(useablePoints);
        dest.writeValue(responseDateTime);
    }

    /**
     * Reads the values in writeToParcel's order and casts each one, unboxing the Integers into the
     * int parameters. Routing through the main constructor re-applies its null checks.
     */
    private AutoParcelGson_PointSummary(Parcel in) {
        this(
                (String) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (LimitedTimePointDetails) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (LastUseDate) in.readValue(CL));
    }

    /**
     * Class loader handed to readValue so that nested values such as the details object can be
     * resolved when reading. It is set during class initialization, before any parcel can be read.
     */
    private static final ClassLoader CL = AutoParcelGson_PointSummary.class.getClassLoader();

    /**
     * Each setter stores its value and marks a fixed bit index from 0 to 8. responseDateTime has
     * no bit, so it is optional and defaults to null.
     */
    static final class Builder extends PointSummary.Builder {
        /**
         * Bit i is set once the property at position i of build's name array has been assigned,
         * even to zero or null; assigning the same property twice still leaves a single bit.
         */
        private final java.util.BitSet set$ = new java.util.BitSet();

        private String accountNumber;
        private int totalPoints;
        private int rakutenSuperPoints;
        private int fixedPoints;
        private int pendingPoints;
        private int limitedTimePoints;
        private LimitedTimePointDetails limitedTimePointDetails;
        private int rakutenCash;
        private int useablePoints;
        private LastUseDate responseDateTime;

        Builder() {
        }

        @Override
        public PointSummary.Builder accountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
            set$.set(0);
            return this;
        }

        @Override
        public PointSummary.Builder totalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
            set$.set(1);
            return this;
        }

        @Override
        public PointSummary.Builder rakutenSuperPoints(int rakutenSuperPoints) {
            this.rakutenSuperPoints = rakutenSuperPoints;
            set$.set(2);
            return this;
        }

        @Override
        public PointSummary.Builder fixedPoints(int fixedPoints) {
            this.fixedPoints = fixedPoints;
            set$.set(3);
            return this;
        }

        @Override
        public PointSummary.Builder pendingPoints(int pendingPoints) {
            this.pendingPoints = pendingPoints;
            set$.set(4);
            return this;
        }

        @Override
        public PointSummary.Builder limitedTimePoints(int limitedTimePoints) {
            this.limitedTimePoints = limitedTimePoints;
            set$.set(5);
            return this;
        }

        @Override
        public PointSummary.Builder limitedTimePointDetails(LimitedTimePointDetails
                                                                    limitedTimePointDetails) {
            this.limitedTimePointDetails = limitedTimePointDetails;
            set$.set(6);
            return this;
        }

        @Override
        public PointSummary.Builder rakutenCash(int rakutenCash) {
            this.rakutenCash = rakutenCash;
            set$.set(7);
            return this;
        }

        @Override
        public PointSummary.Builder useablePoints(int useablePoints) {
            this.useablePoints = useablePoints;
            set$.set(8);
            return this;
        }

        /**
         * Leaves the bit set untouched, so never setting the response time cannot block build.
         */
        @Override
        public PointSummary.Builder responseDateTime(LastUseDate responseDateTime) {
            this.responseDateTime = responseDateTime;
            return this;
        }

        /**
         * Copying constructor behind editing: it calls every setter, so all nine bits are set and
         * build succeeds at once.
         */
        Builder(PointSummary source) {
            accountNumber(source.getAccountNumber());
            totalPoints(source.getTotalPoints());
            rakutenSuperPoints(source.getRakutenSuperPoints());
            fixedPoints(source.getFixedPoints());
            pendingPoints(source.getPendingPoints());
            limitedTimePoints(source.getLimitedTimePoints());
            limitedTimePointDetails(source.getLimitedTimePointDetails());
            rakutenCash(source.getRakutenCash());
            useablePoints(source.getUseablePoints());
            responseDateTime(source.getResponseDateTime());
        }

        @Override
        public PointSummary build() {
            // cardinality counts set bits, so a value below 9 means at least one required property
            // was never assigned. Example: if everything except rakutenCash and useablePoints was
            // set, 7 bits are set, the loop finds indexes 7 and 8 clear, and the message reads
            // "Missing required properties: rakutenCash useablePoints".
            if (set$.cardinality() < 9) {
                // Names follow bit-index order, so entry i must name the setter that sets bit i.
                String[] propertyNames = {
                        "accountNumber",
                        "totalPoints",
                        "rakutenSuperPoints",
                        "fixedPoints",
                        "pendingPoints",
                        "limitedTimePoints",
                        "limitedTimePointDetails",
                        "rakutenCash",
                        "useablePoints"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 9; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Passing the bit check does not ensure non-null values: a null account number or null
            // details given to a setter still sets its bit, and the constructor then throws
            // NullPointerException.
            return new AutoParcelGson_PointSummary(
                    accountNumber,
                    totalPoints,
                    rakutenSuperPoints,
                    fixedPoints,
                    pendingPoints,
                    limitedTimePoints,
                    limitedTimePointDetails,
                    rakutenCash,
                    useablePoints,
                    responseDateTime
            );
        }
    }
}
