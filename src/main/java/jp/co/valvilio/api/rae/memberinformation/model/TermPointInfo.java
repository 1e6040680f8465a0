package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Info of term point summary
 */
@AutoParcelGson
public abstract class TermPointInfo implements Parcelable {

    /**
     * @return term point.
     */
    public abstract int getTermPoint();

    /**
     * @return term end date.
     */
    public abstract String getTermEnd();

    /**
     * Builder of TermPointInfo.
     *
     * @return builder instance
     */
    public static Builder builder() {
        // Instances come only from the generated AutoParcelGson_TermPointInfo builder.
        return new AutoParcelGson_TermPointInfo.Builder();
    }

    /**
     * Copies this instance's values into a new builder for a modified copy.
     */
    public Builder edit() { return new AutoParcelGson_TermPointInfo.Builder(this); }

    public abstract static class Builder {

        public abstract Builder termPoint(int termPoint);

        public abstract Builder termEnd(String termEnd);

        public abstract TermPointInfo build();

    }
}
