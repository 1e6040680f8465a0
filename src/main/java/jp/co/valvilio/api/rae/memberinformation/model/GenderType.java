package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member's gender as the member information API reports it.
 */
public enum GenderType {
    @SerializedName("0") UNKNOWN,
    @SerializedName("1") MALE,
    @SerializedName("2") FEMALE
}
