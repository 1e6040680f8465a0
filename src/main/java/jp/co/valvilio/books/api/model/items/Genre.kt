package jp.co.valvilio.books.api.model.items

import com.google.gson.annotations.SerializedName

/**
 * Information of main and subordinate genre
 *
 */
data class Genre(
    @SerializedName("genre_lv1_id")
    var genreLv1Id: String? = null,
    @SerializedName("genre_lv2_id")
    var genreLv2Id: String? = null,
    @SerializedName("genre_lv3_id")
    var genreLv3Id: String? = null,
    @SerializedName("genre_lv4_id")
    var genreLv4Id: String? = null)
