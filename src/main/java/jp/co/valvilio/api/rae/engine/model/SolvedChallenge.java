/*
 * Immutable value of a solved challenge: the page id, the sealed envelope and the guess. builder()
 * returns the generated AutoParcelGson implementation, whose chained setters end in build(). The
 * annotation makes the result Parcelable and readable by Gson.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * The solved proof-of-work challenge sent with a password token request.
 */
@AutoParcelGson
public abstract class SolvedChallenge implements Parcelable {
    public abstract String getPageId();

    public abstract String getSealedEnvelope();

    public abstract String getGuess();

    public static Builder builder() {
        return new AutoParcelGson_SolvedChallenge.Builder();
    }

    public abstract static class Builder {
        public abstract Builder pageId(String pageId);

        public abstract Builder sealedEnvelope(String sealedEnvelope);

        public abstract Builder guess(String guess);

        public abstract SolvedChallenge build();
    }
}
