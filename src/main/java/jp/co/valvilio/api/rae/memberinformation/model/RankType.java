package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member's rank, from the lowest (1) up.
 */
public enum RankType {
    @SerializedName("1") REGULAR,
    @SerializedName("2") SILVER,
    @SerializedName("3") GOLD,
    @SerializedName("4") PLATINUM,
    @SerializedName("5") DIAMOND
}
