/*
 * Holds one new-book listing as Gson reads it from JSON. Each property takes the value of the
 * snake_case key named in its @SerializedName. Renaming a property therefore keeps the JSON
 * mapping, but changing an annotation value breaks it. Nested lists decode into Person, Genre,
 * ItemMerch and ItemMonopoly elements.
 */
package jp.co.valvilio.books.api.model.items

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property is a nullable var that defaults to null, so Kotlin also makes a no-argument
 * constructor. A key missing from the JSON leaves its property null, so callers must null-check
 * each one. The keys merch_lists and monopoly_lists feed the singular-named merchList and
 * monopolyList. As a data class, copy is shallow and shares the same list instances.
 */
data class NewBookItem (

    // 商品管理番号
    @SerializedName(value = "item_url_no") var itemUrlNo: String? = null,

    // 商品URL
    @SerializedName(value = "item_url") var itemUrl: String? = null,

    // 商品ID
    @SerializedName(value = "item_id") var itemId: Int? = null,

    // ISBN / JANコード
    @SerializedName(value = "isbn_jan") var isbnJan: String? = null,

    // あす楽対象フラグ
    @SerializedName(value = "asuraku_flag") var asurakuFlag: Int? = null,

    // タイトル
    @SerializedName(value = "title") var title: String? = null,

    // 英語タイトル
    @SerializedName(value = "title_english") var titleEnglish: String? = null,

    // 人物一覧
    @SerializedName(value = "persons") var persons: List<Person>? = null,

    // 対象プラットフォーム
    @SerializedName(value = "platform") var platform: List<String>? = null,

    // 発売元
    @SerializedName(value = "maker") var maker: String? = null,

    // アイテムタイプ
    @SerializedName(value = "item_type") var itemType: Int? = null,

    // 在庫状態
    @SerializedName(value = "stock_status") var stockStatus: Int? = null,

    // 在庫状態名
    @SerializedName(value = "stock_status_text") var stockStatusText: String? = null,

    // 画像URL
    @SerializedName(value = "image_url") var imageUrl: String? = null,

    // ジャンル一覧
    @SerializedName(value = "genres") var genres: List<Genre>? = null,

    // 販売価格（税込）
    @SerializedName(value = "selling_price_tax") var sellingPriceTax: Long? = null,

    @SerializedName(value = "merch_lists") var merchList: List<ItemMerch>? = null,

    // 独占商品一覧
    @SerializedName(value = "monopoly_lists") var monopolyList: List<ItemMonopoly>? = null,

    // レビュー数
    @SerializedName(value = "review_count") var reviewCount: Int? = null,

    // レビュー平均点
    @SerializedName(value = "review_average") var reviewAverage: Double? = null,

    // 販売開始日時
    @SerializedName(value = "sales_start_time") var salesStartTime: Date? = null,

    // 販売終了日時
    @SerializedName(value = "sales_end_time") var salesEndTime: Date? = null,

    // メディアミックスシリーズID
    @SerializedName(value = "mediamix_series_id") var mediamixSeriesId: String? = null,

    // メディアミックスシリーズ名
    @SerializedName(value = "mediamix_series_name") var mediamixSeriesName: String? = null,

)
