/*
 * Request body for the challenge submission, serialized with Moshi under the short JSON names;
 * every field is marked required, and the constructor stores the five values as given, so the
 * caller must pass the same key, mask and seed that produced the guess.
 */
package jp.co.valvilio.sdtd.user.challenges.internal.get.challenge;

import com.squareup.moshi.Json;

import jp.co.valvilio.sdtd.user.challenges.internal.annotations.Required;

/**
 * Body of the challenge submission: the client, the parameters that were solved and the guess.
 */
public final class Request {
    @Json(name = "cid")
    @Required
    final String clientId;

    @Json(name = "key")
    @Required
    final String key;

    @Json(name = "mask")
    @Required
    final String mask;

    @Json(name = "seed")
    @Required
    final Long seed;

    @Json(name = "guess")
    @Required
    final String guess;

    public Request(String clientId, String key, String mask, Long seed, String guess) {
        this.clientId = clientId;
        this.key = key;
        this.mask = mask;
        this.seed = seed;
        this.guess = guess;
    }
}
