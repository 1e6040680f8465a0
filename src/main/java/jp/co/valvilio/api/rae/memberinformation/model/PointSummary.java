/*
 * Immutable value holding a member's point balances (total, pending, fixed, usable, cash, super
 * and limited-time points), the limited-time details and the response time. AutoParcelGson
 * supplies the concrete subclass, which carries the Parcelable and Gson support. Callers build
 * instances with builder(), copy and change them with edit(), and pass getImplementationType() to
 * a deserializer.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.lang.reflect.Type;

import unnamed.LastUseDate;
import auto.parcelgson.AutoParcelGson;

/**
 * Point Summary model.
 */
@AutoParcelGson
public abstract class PointSummary implements Parcelable {

    public abstract String getAccountNumber();

    public abstract int getTotalPoints();

    public abstract int getPendingPoints();

    public abstract int getFixedPoints();

    public abstract int getUseablePoints();

    public abstract int getRakutenCash();

    public abstract int getRakutenSuperPoints();

    public abstract int getLimitedTimePoints();

    public abstract LimitedTimePointDetails getLimitedTimePointDetails();

    public abstract LastUseDate getResponseDateTime();

    public static Builder builder() {
        return new AutoParcelGson_PointSummary.Builder();
    }

    /**
     * Returns the concrete class because the abstract type cannot be instantiated when JSON is
     * parsed into a PointSummary.
     */
    public static Type getImplementationType() {
        return AutoParcelGson_PointSummary.class;
    }

    /**
     * Builder seeded with every value of this instance; build() on it yields a new object and
     * leaves this one unchanged.
     */
    public Builder edit() { return new AutoParcelGson_PointSummary.Builder(this); }

    public abstract static class Builder {

        public abstract Builder accountNumber(String accountNumber);

        public abstract Builder totalPoints(int totalPoints);

        public abstract Builder pendingPoints(int pending);

        public abstract Builder fixedPoints(int fixed);

        public abstract Builder useablePoints(int useable);

        public abstract Builder rakutenCash(int rakutenCash);

        public abstract Builder rakutenSuperPoints(int rakutenSuperPoints);

        public abstract Builder limitedTimePoints(int limitedTimePoints);

        public abstract Builder limitedTimePointDetails(LimitedTimePointDetails limitedTimePointDetails);

        public abstract Builder responseDateTime(LastUseDate responseDateTime);

        public abstract PointSummary build();

    }
}
