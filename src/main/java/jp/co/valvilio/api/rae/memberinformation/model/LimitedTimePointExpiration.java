/*
 * Pairs one expiration date with a point amount, forming one element of the within-a-month list in
 * LimitedTimePointDetails.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;
import unnamed.BirthDate;

/**
 * Limited time point expiration detail.
 */
@AutoParcelGson
public abstract class LimitedTimePointExpiration implements Parcelable {

    public abstract BirthDate getExpirationDate();

    public abstract int getPoints();

    public static LimitedTimePointExpirationBuilder builder() {
        return new AutoParcelGson_LimitedTimePointExpiration.Builder();
    }

    public LimitedTimePointExpirationBuilder edit() {
        return new AutoParcelGson_LimitedTimePointExpiration.Builder(this);
    }

    public abstract static class LimitedTimePointExpirationBuilder {

        /**
         * The parameter type is BirthDate, the same type the result classes use for member
         * birthdays.
         */
        public abstract LimitedTimePointExpirationBuilder expirationDate(BirthDate date);

        public abstract LimitedTimePointExpirationBuilder points(int points);

        public abstract LimitedTimePointExpiration build();
    }
}
