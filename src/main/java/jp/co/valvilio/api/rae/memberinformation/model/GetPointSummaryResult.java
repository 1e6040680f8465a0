package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Contains member's available RPoints.
 */
@AutoParcelGson
public abstract class GetPointSummaryResult implements Parcelable {

    /**
     * Get point summary.
     *
     * @return point summary.
     */
    public abstract PointSummary getPointSummary();

    /**
     * Starts empty; a point summary is meant to be supplied before build.
     */
    public static GetPointSummaryResultBuilder builder() {
        return new AutoParcelGson_GetPointSummaryResult.Builder();
    }

    /**
     * Create a {@link GetPointSummaryResultBuilder} for this object.
     *
     * @return Builder instance.
     */
    public GetPointSummaryResultBuilder edit() {
        // Begins from this result's point summary so it can be swapped in a copy.
        return new AutoParcelGson_GetPointSummaryResult.Builder(this);
    }

    public abstract static class GetPointSummaryResultBuilder {

        /**
         * @see GetPointSummaryResult#getPointSummary().
         */
        public abstract GetPointSummaryResultBuilder pointSummary(
                PointSummary pointSummary);

        /**
         * Build a {@link GetPointSummaryResult} instance.
         *
         * @return a {@link GetPointSummaryResult} instance.
         */
        public abstract GetPointSummaryResult build();
    }
}
