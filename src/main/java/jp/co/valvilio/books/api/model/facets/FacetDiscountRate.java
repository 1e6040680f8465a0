/*
 * Discount-rate facet holding a from–to percentage range and the number of matching results,
 * mapped from JSON by Gson and turned into display labels. A null upper bound marks an open-ended
 * range, which changes the label form in both title methods.
 */
package jp.co.valvilio.books.api.model.facets;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public final class FacetDiscountRate implements Serializable {
    public static final int $stable = 8;

    @SerializedName("facet_discount_rate_count")
    private Integer facetDiscountRateCount;

    @SerializedName("facet_discount_rate_from")
    private Integer facetDiscountRateFrom;

    @SerializedName("facet_discount_rate_to")
    private Integer facetDiscountRateTo;

    public final Integer getFacetDiscountRateCount() {
        return facetDiscountRateCount;
    }

    public final Integer getFacetDiscountRateFrom() {
        return facetDiscountRateFrom;
    }

    public final Integer getFacetDiscountRateTo() {
        return facetDiscountRateTo;
    }

    public final String getTitle() {
        // From 10 to 30 gives "10~30%OFF"; with no upper bound, from 10 gives "10%OFF~".
        return (facetDiscountRateTo != null) ? "" + facetDiscountRateFrom + '~' + facetDiscountRateTo + "%OFF" : "" + facetDiscountRateFrom + "%OFF~";
    }

    public final String getTitleWithCount() {
        if (facetDiscountRateTo != null) {
            // The count is formatted with the default locale's grouping, so 1234 shows as "1,234"
            // in an English or Japanese locale, giving "10~30%OFF (1,234)".
            String count = String.format("%,d", Arrays.copyOf(new Object[]{this.facetDiscountRateCount}, 1));
            return "" + facetDiscountRateFrom + '~' + facetDiscountRateTo + "%OFF (" + count + ')';
        }
        String count = String.format("%,d", Arrays.copyOf(new Object[]{this.facetDiscountRateCount}, 1));
        return facetDiscountRateFrom + "%OFF~ (" + count + ')';
    }

    public final void setFacetDiscountRateFrom(Integer facetDiscountRateFrom) {
        this.facetDiscountRateFrom = facetDiscountRateFrom;
    }

    public final void setFacetDiscountRateTo(Integer facetDiscountRateTo) {
        this.facetDiscountRateTo = facetDiscountRateTo;
    }
}
