package jp.co.valvilio.sdtd.user.challenges.internal.get.challenge;

import com.squareup.moshi.Json;

import jp.co.valvilio.sdtd.user.challenges.internal.annotations.Enveloped;
import jp.co.valvilio.sdtd.user.challenges.internal.annotations.Required;

/**
 * The accepted challenge: the page id and the sealed envelope that the token request carries.
 */
@Enveloped
public final class Response {
    @Json(name = "pid")
    @Required
    String pageId;

    @Json(name = "cdata")
    @Required
    String sealedEnvelope;

    public String getPageId() {
        return pageId;
    }

    public String getSealedEnvelope() {
        return sealedEnvelope;
    }
}
