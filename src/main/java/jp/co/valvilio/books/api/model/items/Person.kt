/*
 * Holds one person listed on a book item, read by Gson from three snake_case keys.
 */
package jp.co.valvilio.books.api.model.items

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class Person (

    @SerializedName(value = "person_name") var personName: String? = null,
    @SerializedName(value = "person_name_english") var personNameEnglish: String? = null,
    @SerializedName(value = "person_code") var personCode: String? = null,

)
