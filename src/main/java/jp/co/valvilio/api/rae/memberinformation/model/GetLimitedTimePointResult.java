/*
 * Value type of the member's limited-time points: a list of TermPointInfo entries, their int total
 * and a truncated flag. AutoParcelGson lets it be read from JSON and passed as a Parcelable, and
 * it is built with chained builder setters ending in build().
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

/**
 * The member's limited-time points.
 */
@AutoParcelGson
public abstract class GetLimitedTimePointResult implements Parcelable {
    public abstract List<TermPointInfo> getTermPointInfo();

    public abstract int getTermPointTotal();

    public abstract boolean getTruncated();

    public abstract static class GetLimitedTimePointResultBuilder {
        public abstract GetLimitedTimePointResultBuilder termPointInfo(List<TermPointInfo> termPointInfo);

        public abstract GetLimitedTimePointResultBuilder termPointTotal(int termPointTotal);

        public abstract GetLimitedTimePointResultBuilder truncated(boolean truncated);

        public abstract GetLimitedTimePointResult build();
    }
}
