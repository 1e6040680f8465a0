/*
 * Describes limited-time points as a list of expiration entries within a month, plus one integer
 * for points valid longer. Instances are made and copied through the nested builder.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

/**
 * Limited time point detail.
 */
@AutoParcelGson
public abstract class LimitedTimePointDetails implements Parcelable {

    /**
     * Each element pairs an expiration date with a point count, as defined in
     * LimitedTimePointExpiration.
     */
    public abstract List<LimitedTimePointExpiration> getPointsExpireWithinAMonth();

    public abstract int getPointsValidForOverAMonth();

    public static LimitedTimePointDetailsBuilder builder() {
        return new AutoParcelGson_LimitedTimePointDetails.Builder();
    }

    public LimitedTimePointDetailsBuilder edit() {
        return new AutoParcelGson_LimitedTimePointDetails.Builder(this);
    }

    public abstract static class LimitedTimePointDetailsBuilder {

        public abstract LimitedTimePointDetailsBuilder pointsExpireWithinAMonth(
                List<LimitedTimePointExpiration> terms);

        public abstract LimitedTimePointDetailsBuilder pointsValidForOverAMonth(int points);

        public abstract LimitedTimePointDetails build();
    }
}
