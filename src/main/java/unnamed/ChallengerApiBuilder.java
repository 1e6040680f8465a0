/*
 * Collects a base URL and a client id, then builds a ChallengerApi over the Retrofit service that
 * ChallengeApi.createService makes for that URL.
 */
package unnamed;

import android.content.Context;

import jp.co.valvilio.sdtd.user.challenges.internal.ChallengeApi;

/**
 * Builds the {@link ChallengerApi} for one challenge server and client id.
 */
public final class ChallengerApiBuilder {
    private String baseUrl;
    private String clientId;

    public static ChallengerApiBuilder newBuilder() {
        return new ChallengerApiBuilder();
    }

    /**
     * The context is ignored and not stored; the call only keeps the builder chain going.
     */
    public ChallengerApiBuilder context(Context context) {
        return this;
    }

    public ChallengerApiBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ChallengerApiBuilder clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * Fields that were never set are passed on as null.
     */
    public ChallengerApi build() {
        return new ChallengerApi(ChallengeApi.createService(baseUrl), clientId);
    }
}
