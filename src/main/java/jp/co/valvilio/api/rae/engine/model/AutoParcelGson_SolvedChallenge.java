/*
 * Immutable value holding three required strings (page id, sealed envelope, guess) that Gson can
 * fill from JSON and Android can pass through a Parcel. Instances come from the nested Builder,
 * from Gson, or from the Parcel constructor reached through CREATOR. The Parcel path relies on
 * writeToParcel and the Parcel constructor handling the fields in the same order. Equality and
 * hashing use all three fields.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.Objects;

final class AutoParcelGson_SolvedChallenge extends SolvedChallenge {
    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcelGson_SolvedChallenge> CREATOR = new Parcelable.Creator<AutoParcelGson_SolvedChallenge>() {
        @Override public AutoParcelGson_SolvedChallenge createFromParcel(Parcel source) {
            return new AutoParcelGson_SolvedChallenge(source);
        }

        @Override public AutoParcelGson_SolvedChallenge[] newArray(int size) {
            return new AutoParcelGson_SolvedChallenge[size];
        }
    };

    private static final ClassLoader CL = AutoParcelGson_SolvedChallenge.class.getClassLoader();

    /**
     * Gson maps the JSON keys named in these annotations onto the fields, so JSON names differ
     * from the getter names.
     */
    @SerializedName("pageIdentifier")
    private final String pageId;
    @SerializedName("challengeId")
    private final String sealedEnvelope;
    @SerializedName("challengeResult")
    private final String guess;

    /**
     * Each field is checked for null, so a Builder whose setter was called with null passes the
     * set-bit check in build but still fails here with a NullPointerException naming the field.
     */
    private AutoParcelGson_SolvedChallenge(String pageId, String sealedEnvelope, String guess) {
        Objects.requireNonNull(pageId, "Null pageId");
        this.pageId = pageId;
        Objects.requireNonNull(sealedEnvelope, "Null sealedEnvelope");
        this.sealedEnvelope = sealedEnvelope;
        Objects.requireNonNull(guess, "Null guess");
        this.guess = guess;
    }

    /**
     * Reads pageId, sealedEnvelope and guess in the order writeToParcel writes them; changing
     * either order would swap field values silently.
     */
    private AutoParcelGson_SolvedChallenge(Parcel source) {
        this(
            (String) source.readValue(CL),
            (String) source.readValue(CL),
            (String) source.readValue(CL));
    }

    @Override public String getPageId() {
        return pageId;
    }

    @Override public String getSealedEnvelope() {
        return sealedEnvelope;
    }

    @Override public String getGuess() {
        return guess;
    }

    @Override public String toString() {
        return "SolvedChallenge{pageId=" + pageId + ", sealedEnvelope=" + sealedEnvelope + ", guess=" + guess + "}";
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any SolvedChallenge and compares through its getters, so equality does not
        // depend on the concrete class.
        if (o instanceof SolvedChallenge) {
            SolvedChallenge that = (SolvedChallenge) o;
            return pageId.equals(that.getPageId())
                    && sealedEnvelope.equals(that.getSealedEnvelope())
                    && guess.equals(that.getGuess());
        }
        return false;
    }

    @Override public int hashCode() {
        // Combines the same three fields that equals compares, so equal objects produce equal hash
        // codes.
        return ((pageId.hashCode() ^ 1000003) * 1000003 ^ sealedEnvelope.hashCode()) * 1000003 ^ guess.hashCode();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pageId);
        dest.writeValue(sealedEnvelope);
        dest.writeValue(guess);
    }

    static final class Builder extends SolvedChallenge.Builder {
        private String guess;
        private String pageId;
        private String sealedEnvelope;
        // Bits 0..2 record which of pageId, sealedEnvelope and guess have been set
        private final BitSet assignedProperties = new BitSet();

        Builder() {
        }

        /**
         * Calling all three setters marks every bit, so build succeeds whenever the source values
         * are non-null.
         */
        Builder(SolvedChallenge source) {
            pageId(source.getPageId());
            sealedEnvelope(source.getSealedEnvelope());
            guess(source.getGuess());
        }

        @Override public SolvedChallenge.Builder pageId(String pageId) {
            this.pageId = pageId;
            assignedProperties.set(0);
            return this;
        }

        @Override public SolvedChallenge.Builder sealedEnvelope(String sealedEnvelope) {
            this.sealedEnvelope = sealedEnvelope;
            assignedProperties.set(1);
            return this;
        }

        @Override public SolvedChallenge.Builder guess(String guess) {
            this.guess = guess;
            assignedProperties.set(2);
            return this;
        }

        @Override public SolvedChallenge build() {
            // A bit is missing for each unset property; with only pageId set the cardinality is 1
            // and the message reads "Missing required properties: sealedEnvelope guess".
            if (assignedProperties.cardinality() < 3) {
                String[] propertyNames = {"pageId", "sealedEnvelope", "guess"};
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    if (!assignedProperties.get(i)) {
                        missing.append(' ');
                        missing.append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcelGson_SolvedChallenge(pageId, sealedEnvelope, guess);
        }
    }
}
