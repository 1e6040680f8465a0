package jp.co.valvilio.books.api.model.items

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Merchandising items
 *
 */
data class ItemMerch(
    @SerializedName("merch_list_id")
    var merchListId: String? = null,
    @SerializedName("merch_list_type")
    var merchListType: Int? = null,
    @SerializedName("merch_list_name")
    var merchListName: String? = null,
    @SerializedName("merch_list_start_time")
    var merchListStartTime: Date? = null,
    @SerializedName("merch_list_end_time")
    var merchListEndTime: Date? = null)
