package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Contains member's available RPoints.
 */
@AutoParcelGson
public abstract class GetPointResult implements Parcelable {

    /**
     * Get fixed RPoints.
     *
     * @return Get fixed RPoints.
     */
    public abstract int getFixedPoints();

    /**
     * Get limited time RPoints.
     *
     * @return Get limited time RPoints.
     */
    public abstract int getLimitedTimePoints();

    /**
     * Get RakutenPoints. Represents point amount waiting to be confirmed.
     *
     * @return Get RakutenPoints.
     */
    @Deprecated
    public abstract int getPendingPoints();

    /**
     * Get rakuten cash.
     *
     * @return rakuten cash.
     */
    public abstract int getRakutenCash();

    /**
     * Get future RPoints.
     *
     * @return Get future RPoints.
     */
    public abstract int getFuturePoints();

    /**
     * Get {@link RankType}.
     */
    public abstract RankType getRank();

    /**
     * Return a sum of {@link #getFixedPoints()}, {@link #getLimitedTimePoints()} and
     * {@link #getRakutenCash()}.
     *
     * @return The total RPoints available for use.
     */
    @Deprecated
    public int getUseablePoints() {
        // Int sum with no overflow check, the same value as getTotalPoints; for example 100 fixed,
        // 20 limited and 5 cash give 125. Pending and future points are left out.
        return getFixedPoints() + getLimitedTimePoints() + getRakutenCash();
    }

    /**
     * Return a sum of {@link #getFixedPoints()}, {@link #getLimitedTimePoints()} and
     * {@link #getRakutenCash()}.
     *
     * @return The total RPoints available for use.
     */
    public int getTotalPoints() {
        // Computed from the stored parts rather than kept as a field, so it cannot disagree with
        // them.
        return getFixedPoints() + getLimitedTimePoints() + getRakutenCash();
    }

    /**
     * Create a {@link GetPointResultBuilder}. {@link GetPointResult#getPendingPoints} is set
     * to 0 in the builder by default.
     *
     * @return Builder instance.
     */
    public static GetPointResultBuilder builder() {
        // pendingPoints is deprecated, so it is preset to 0 and callers need not set it before
        // build.
        return new AutoParcelGson_GetPointResult.Builder()
                .pendingPoints(0);
    }

    /**
     * Create a {@link GetPointResultBuilder} for this object.
     *
     * @return Builder instance.
     */
    public GetPointResultBuilder edit() {
        // Begins from this result's current values, including pendingPoints.
        return new AutoParcelGson_GetPointResult.Builder(this);
    }

    public abstract static class GetPointResultBuilder {

        /**
         * @see GetPointResult#getFixedPoints().
         */
        public abstract GetPointResultBuilder fixedPoints(int points);

        /**
         * @see GetPointResult#getLimitedTimePoints().
         */
        public abstract GetPointResultBuilder limitedTimePoints(int points);

        /**
         * @see GetPointResult#getRakutenCash().
         */
        public abstract GetPointResultBuilder rakutenCash(int points);

        /**
         * @see GetPointResult#getPendingPoints().
         */
        @Deprecated
        public abstract GetPointResultBuilder pendingPoints(int points);

        /**
         * @see GetPointResult#getFuturePoints().
         */
        public abstract GetPointResultBuilder futurePoints(int points);

        /**
         * @see GetPointResult#getRank().
         */
        public abstract GetPointResultBuilder rank(RankType rank);

        /**
         * Build a {@link GetPointResult} instance.
         *
         * @return a {@link GetPointResult} instance.
         */
        public abstract GetPointResult build();
    }
}
