/*
 * Immutable holder for three required proof-of-work challenge parameters. Moshi maps its fields to
 * JSON, and it is built through a Lombok builder that rejects null values.
 */
package jp.co.valvilio.sdtd.user.challenges.internal.get.parameters;

import androidx.annotation.Keep;

import jp.co.valvilio.sdtd.user.challenges.internal.annotations.Required;

import com.squareup.moshi.Json;

import lombok.Builder;
import lombok.Data;
import lombok.NonNull;
import lombok.experimental.Accessors;

@Keep
@Data
@Accessors(fluent = true)
@Builder(builderClassName = "Builder")
public final class ProofOfWorkParams {
    @NonNull
    @Json(name = "mask")
    @Required
    private final String mask;

    @NonNull
    @Json(name = "key")
    @Required
    private final String key;

    @NonNull
    @Json(name = "seed")
    @Required
    private final Long seed;
}
