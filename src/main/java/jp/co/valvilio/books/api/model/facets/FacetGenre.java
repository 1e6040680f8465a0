/*
 * Genre facet with an ID, a label, a result count and a flag for whether child genres exist,
 * mapped from JSON by Gson.
 */
package jp.co.valvilio.books.api.model.facets;

import com.google.gson.annotations.SerializedName;

public class FacetGenre {
    @SerializedName("facet_genre_count")
    private Integer facetGenreCount;

    @SerializedName("facet_genre_has_child")
    private boolean facetGenreHasChild;

    @SerializedName("facet_genre_id")
    private String facetGenreId;

    @SerializedName("facet_genre_text")
    private String facetGenreText;

    /**
     * The child flag is not taken here and stays false for objects built through this constructor.
     */
    public FacetGenre(String facetGenreId, String facetGenreText, Integer facetGenreCount) {
        this.facetGenreId = facetGenreId;
        this.facetGenreText = facetGenreText;
        this.facetGenreCount = facetGenreCount;
    }

    public Integer getFacetGenreCount() {
        return facetGenreCount;
    }

    public String getFacetGenreId() {
        return facetGenreId;
    }

    public String getFacetGenreText() {
        return facetGenreText;
    }

    public boolean isFacetGenreHasChild() {
        return facetGenreHasChild;
    }

    /**
     * The label is the only field with a setter.
     */
    public void setFacetGenreText(String facetGenreText) {
        this.facetGenreText = facetGenreText;
    }
}
