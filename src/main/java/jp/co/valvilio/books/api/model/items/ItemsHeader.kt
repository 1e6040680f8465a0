package jp.co.valvilio.books.api.model.items

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.books.api.model.facets.FacetDiscountRate
import jp.co.valvilio.books.api.model.facets.FacetPrice
import jp.co.valvilio.books.api.model.facets.MultiGenreFacets

/**
 * 新着本レスポンスのヘッダ
 *
 * 注意：以下の通り [com.google.gson.annotations.SerializedName]が定義しています<br/>
 *  - [ItemsHeader.hitCount]は\"hit_count\"<br/>
 *  - [ItemsHeader.multiGenreFacets]は\"multi_genre_facets\"<br/>
 *  - [ItemsHeader.facetPrices]は\"facet_prices\"<br/>
 *  - [ItemsHeader.facetDiscountRates]は\"facet_discount_rates\"
 *
 */
data class ItemsHeader(
    /** ヒット件数 */
    @SerializedName("hit_count")
    var hitCount: Int? = null,
    /** 上位ジャンル別内訳 */
    @SerializedName("multi_genre_facets")
    var multiGenreFacets: MultiGenreFacets? = null,
    /** 価格帯別内訳 */
    @SerializedName("facet_prices")
    var facetPrices: List<FacetPrice>? = null,
    /** 値引き率別内訳 */
    @SerializedName("facet_discount_rates")
    var facetDiscountRates: List<FacetDiscountRate>? = null
)
