/*
 * Holds one member's point balances, rank and cash value, and moves them through JSON and Android
 * parcels. Gson fills the fields from the annotated JSON keys, while writeToParcel and the Parcel
 * constructor share one fixed field order. The nested Builder gathers all six values before build
 * passes them to the private constructor. Only rank is an object, so it is the only value the
 * constructor checks for null; the int fields take any value, zero and negatives included.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointResult extends GetPointResult {

    public static final Parcelable.Creator<AutoParcelGson_GetPointResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetPointResult>() {
                @Override
                public AutoParcelGson_GetPointResult createFromParcel(Parcel p) {
                    return new AutoParcelGson_GetPointResult(p);
                }

                @Override
                public AutoParcelGson_GetPointResult[] newArray(int n) {
                    return new AutoParcelGson_GetPointResult[n];
                }
            };

    private static final ClassLoader CL = AutoParcelGson_GetPointResult.class.getClassLoader();
    /**
     * Several JSON keys differ from the field names, for example "temporaryPoint" fills
     * pendingPoints and "limitedPoint" fills limitedTimePoints, so field renames leave the wire
     * format alone while annotation edits change it.
     */
    @SerializedName("fixedPoint")
    private final int fixedPoints;
    @SerializedName("temporaryPoint")
    private final int pendingPoints;
    @SerializedName("futurePoint")
    private final int futurePoints;
    @SerializedName("limitedPoint")
    private final int limitedTimePoints;
    @SerializedName("rank")
    private final RankType rank;
    @SerializedName("cash")
    private final int rakutenCash;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetPointResult)) {
            return false;
        }
        GetPointResult that = (GetPointResult) o;
        // The five ints compare by value and rank by equals, all read through the other object's
        // getters, so any GetPointResult subclass with the same values is equal.
        return this.fixedPoints == that.getFixedPoints()
                && this.pendingPoints == that.getPendingPoints()
                && this.futurePoints == that.getFuturePoints()
                && this.limitedTimePoints == that.getLimitedTimePoints()
                && this.rank.equals(that.getRank())
                && this.rakutenCash == that.getRakutenCash();
    }

    @Override
    public int hashCode() {
        // Each int is XORed in directly as its own hash before the multiply by 1000003; for
        // example a fixedPoints of 5 turns the seed 1000003 into 1000006, and overflow in the
        // later multiplies simply wraps.
        int h = 1000003;
        h ^= fixedPoints;
        h *= 1000003;
        h ^= pendingPoints;
        h *= 1000003;
        h ^= futurePoints;
        h *= 1000003;
        h ^= limitedTimePoints;
        h *= 1000003;
        h ^= rank.hashCode();
        h *= 1000003;
        h ^= rakutenCash;
        return h;
    }

    private AutoParcelGson_GetPointResult(
            int fixedPoints,
            int pendingPoints,
            int futurePoints,
            int limitedTimePoints,
            RankType rank,
            int rakutenCash) {
        this.fixedPoints = fixedPoints;
        this.pendingPoints = pendingPoints;
        this.futurePoints = futurePoints;
        this.limitedTimePoints = limitedTimePoints;
        // The null check sits among plain int assignments because rank is the only reference
        // parameter; a Builder that set rank to null passes build's bit check and fails here.
        if (rank == null) {
            throw new NullPointerException("Null rank");
        }
        this.rank = rank;
        this.rakutenCash = rakutenCash;
    }

    private AutoParcelGson_GetPointResult(Parcel in) {
        // Each value comes back boxed and the Integer casts are unboxed into the int parameters,
        // so the read order must match writeToParcel exactly; an Integer read where the RankType
        // is expected would fail at the cast.
        this(
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Integer) in.readValue(CL),
                (RankType) in.readValue(CL),
                (Integer) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getFixedPoints() {
        return fixedPoints;
    }

    @Override
    public int getFuturePoints() {
        return futurePoints;
    }

    @Override
    public int getLimitedTimePoints() {
        return limitedTimePoints;
    }

    /**
     * Still overridden, written to parcels and copied by the Builder, so pendingPoints remains
     * part of equality and of the parcel format.
     */
    @Override
    @Deprecated
    public int getPendingPoints() {
        return pendingPoints;
    }

    @Override
    public int getRakutenCash() {
        return rakutenCash;
    }

    @Override
    public RankType getRank() {
        return rank;
    }

    @Override
    public String toString() {
        return "GetPointResult{"
                + "fixedPoints=" + fixedPoints
                + ", pendingPoints=" + pendingPoints
                + ", futurePoints=" + futurePoints
                + ", limitedTimePoints=" + limitedTimePoints
                + ", rank=" + rank
                + ", rakutenCash=" + rakutenCash
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the ints to Integer, and rank must be a type Parcel.writeValue can
        // write; this sequence is the format the Parcel constructor reads back.
        dest.writeValue(fixedPoints);
        dest.writeValue(pendingPoints);
        dest.writeValue(futurePoints);
        dest.writeValue(limitedTimePoints);
        dest.writeValue(rank);
        dest.writeValue(rakutenCash);
    }

    static final class Builder extends GetPointResult.GetPointResultBuilder {

        /**
         * Unset ints default to 0 but still count as missing, because build checks the set bits,
         * not the values.
         */
        private int fixedPoints;
        private int pendingPoints;
        private int futurePoints;
        private int limitedTimePoints;
        private RankType rank;
        private int rakutenCash;
        // One bit per required property, indexed in constructor order.
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies every value, the deprecated pendingPoints included, through the setters so a
         * copied builder builds without further calls.
         */
        Builder(GetPointResult source) {
            fixedPoints(source.getFixedPoints());
            pendingPoints(source.getPendingPoints());
            futurePoints(source.getFuturePoints());
            limitedTimePoints(source.getLimitedTimePoints());
            rank(source.getRank());
            rakutenCash(source.getRakutenCash());
        }

        @Override
        public GetPointResult build() {
            // Example: a builder given everything except rank and the cash value has bits 0 to 3
            // set, cardinality 4 is below 6, and the loop reports "Missing required properties:
            // rank rakutenCash".
            if (set$.cardinality() < 6) {
                String[] propertyNames = {
                        "fixedPoints",
                        "pendingPoints",
                        "futurePoints",
                        "limitedTimePoints",
                        "rank",
                        "rakutenCash"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcelGson_GetPointResult(
                    fixedPoints,
                    pendingPoints,
                    futurePoints,
                    limitedTimePoints,
                    rank,
                    rakutenCash);
        }

        @Override
        public GetPointResult.GetPointResultBuilder fixedPoints(int fixedPoints) {
            // Setters can be called in any order and repeatedly; a later call overwrites the
            // value, the bit stays set, and setting 0 still marks the property as supplied.
            this.fixedPoints = fixedPoints;
            set$.set(0);
            return this;
        }

        @Override
        public GetPointResult.GetPointResultBuilder futurePoints(int futurePoints) {
            this.futurePoints = futurePoints;
            set$.set(2);
            return this;
        }

        @Override
        public GetPointResult.GetPointResultBuilder limitedTimePoints(int limitedTimePoints) {
            this.limitedTimePoints = limitedTimePoints;
            set$.set(3);
            return this;
        }

        @Override
        public GetPointResult.GetPointResultBuilder pendingPoints(int pendingPoints) {
            this.pendingPoints = pendingPoints;
            set$.set(1);
            return this;
        }

        @Override
        public GetPointResult.GetPointResultBuilder rakutenCash(int rakutenCash) {
            this.rakutenCash = rakutenCash;
            set$.set(5);
            return this;
        }

        @Override
        public GetPointResult.GetPointResultBuilder rank(RankType rank) {
            this.rank = rank;
            set$.set(4);
            return this;
        }
    }
}
