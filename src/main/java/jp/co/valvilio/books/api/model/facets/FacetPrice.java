/*
 * Price facet holding a from–to price range and its result count, mapped from JSON by Gson and
 * rendered as labels with thousands grouping from the default locale. A null upper bound marks an
 * open range, which puts the suffix character before "~" instead of after the upper value.
 */
package jp.co.valvilio.books.api.model.facets;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public final class FacetPrice implements Serializable {
    public static final int $stable = 8;

    @SerializedName("facet_price_count")
    private Integer facetPriceCount;

    @SerializedName("facet_price_from")
    private Integer facetPriceFrom;

    @SerializedName("facet_price_to")
    private Integer facetPriceTo;

    public final Integer getFacetPriceCount() {
        return facetPriceCount;
    }

    public final Integer getFacetPriceFrom() {
        return facetPriceFrom;
    }

    public final Integer getFacetPriceTo() {
        return facetPriceTo;
    }

    public final String getTitle() {
        if (facetPriceTo != null) {
            StringBuilder sb = new StringBuilder();
            // Arrays.copyOf only wraps the value in a one-element array passed as the varargs, so
            // a from value of 1000 becomes "1,000".
            String from = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceFrom}, 1));
            sb.append(from);
            sb.append('~');
            String to = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceTo}, 1));
            sb.append(to);
            // For a closed range, from 1000 to 5000 yields "1,000~5,000" followed by this suffix
            // character.
            sb.append('\u5186');
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        String from = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceFrom}, 1));
        sb.append(from);
        // For an open range, from 1000 alone yields "1,000", then the suffix character, then "~".
        sb.append("\u5186~");
        return sb.toString();
    }

    public final String getTitleWithCount() {
        if (this.facetPriceTo != null) {
            StringBuilder sb = new StringBuilder();

            String from = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceFrom}, 1));
            sb.append(from);
            sb.append('~');

            String to = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceTo}, 1));
            sb.append(to);
            sb.append("\u5186 (");

            String count = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceCount}, 1));
            // Builds the same label as getTitle plus the count in parentheses; a count of 2500
            // appends " (2,500)".
            return sb.append(count).append(')').toString();
        }
        StringBuilder sb = new StringBuilder();

        String from = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceFrom}, 1));
        sb.append(from);
        sb.append("\u5186~ (");

        String count = String.format("%,d", Arrays.copyOf(new Object[]{this.facetPriceCount}, 1));
        return sb.append(count).append(')').toString();
    }

    public final void setFacetPriceTo(Integer facetPriceTo) {
        this.facetPriceTo = facetPriceTo;
    }
}
