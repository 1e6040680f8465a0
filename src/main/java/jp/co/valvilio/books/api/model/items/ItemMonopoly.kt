package jp.co.valvilio.books.api.model.items

import com.google.gson.annotations.SerializedName

/**
 * Class for the monopoly
 *
 */
data class ItemMonopoly(
    @SerializedName("monopoly_list_id")
    var monopolyListId: String? = null,
    @SerializedName("monopoly_list_name")
    var monopolyListName: String? = null,
    @SerializedName("monopoly_list_name_text")
    var monopolyListNameText: String? = null)
