/*
 * Gson fills the two fields from the JSON keys term_end and points. Both the nested Builder, which
 * requires only the count, and CREATOR, which reads a Parcel in the order writeToParcel writes, go
 * through the private two-value constructor. Since the date may be null, equals, hashCode and
 * toString all handle a missing date; the count is a primitive and needs no such care.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.BirthDate;

/**
 * Immutable expiry entry: an optional date and a required point count, passed on as a Parcelable.
 */
final class AutoParcelGson_LimitedTimePointExpiration extends LimitedTimePointExpiration {

    public static final Parcelable.Creator<AutoParcelGson_LimitedTimePointExpiration> CREATOR
            = new Parcelable.Creator<AutoParcelGson_LimitedTimePointExpiration>() {
        @Override
        public AutoParcelGson_LimitedTimePointExpiration createFromParcel(Parcel in) {
            return new AutoParcelGson_LimitedTimePointExpiration(in);
        }

        @Override
        public AutoParcelGson_LimitedTimePointExpiration[] newArray(int size) {
            return new AutoParcelGson_LimitedTimePointExpiration[size];
        }
    };

    private static final ClassLoader CLASS_LOADER = AutoParcelGson_LimitedTimePointExpiration.class
            .getClassLoader();

    @SerializedName("term_end")
    private final BirthDate expirationDate;
    @SerializedName("points")
    private final int points;

    /**
     * There is no null check: the date may be absent, and the count cannot be null.
     */
    private AutoParcelGson_LimitedTimePointExpiration(
            BirthDate expirationDate,
            int points) {
        this.expirationDate = expirationDate;
        this.points = points;
    }

    /**
     * The (int) cast unboxes the Integer that writeValue stored, and a date written as null reads
     * back as null.
     */
    private AutoParcelGson_LimitedTimePointExpiration(Parcel in) {
        // Reads in the same order writeToParcel writes; the date goes as a Serializable.
        this(
                (BirthDate) in.readValue(CLASS_LOADER),
                (int) in.readValue(CLASS_LOADER));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LimitedTimePointExpiration) {
            LimitedTimePointExpiration that = (LimitedTimePointExpiration) o;
            // Two entries without a date match on the date, while an entry with a date never
            // equals one without.
            return (expirationDate == null
                    ? that.getExpirationDate() == null
                    : expirationDate.equals(that.getExpirationDate()))
                    && points == that.getPoints();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the multiply-by-1000003-then-XOR fold. For a null date and 5 points, h = ((1 *
        // 1000003) ^ 0) * 1000003 ^ 5, wrapped to int.
        int h = 1;
        h *= 1000003;
        h ^= (expirationDate == null) ? 0 : expirationDate.hashCode();
        h *= 1000003;
        h ^= points;
        return h;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(expirationDate);
        dest.writeValue(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BirthDate getExpirationDate() {
        return expirationDate;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public String toString() {
        return "LimitedTimePointExpiration{expirationDate=" + expirationDate + ", points=" + points + "}";
    }

    /**
     * Only points is tracked in set$; expirationDate may be left unset and then stays null.
     */
    static final class Builder extends LimitedTimePointExpirationBuilder {
        private BirthDate expirationDate;
        private int points;
        // One bit per required property, set once that property has been given
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(LimitedTimePointExpiration source) {
            expirationDate(source.getExpirationDate());
            points(source.getPoints());
        }

        /**
         * Sets no bit because the date is optional, so calling this with null has the same effect
         * as never calling it.
         */
        @Override
        public LimitedTimePointExpirationBuilder expirationDate(BirthDate value) {
            expirationDate = value;
            return this;
        }

        @Override
        public LimitedTimePointExpirationBuilder points(int value) {
            points = value;
            set$.set(0);
            return this;
        }

        @Override
        public LimitedTimePointExpiration build() {
            // There is a single required property, so a count below 1 means points was never set,
            // and the message reads "Missing required properties: points". A points value of 0
            // passes once it has been set.
            if (set$.cardinality() < 1) {
                String[] propertyNames = {
                        "points"};
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set$.get(i)) {
                        stringBuilder.append(" ").append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException(
                        "Missing required properties:" + stringBuilder);
            }
            return new AutoParcelGson_LimitedTimePointExpiration(
                    expirationDate,
                    points);
        }
    }

}
