/*
 * Genre facets grouped by hierarchy levels one to four, each level a list of FacetGenre that Gson
 * maps from its own JSON key.
 */
package jp.co.valvilio.books.api.model.facets;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultiGenreFacets {

    @SerializedName("genres_lv1")
    private List<FacetGenre> genresLv1;

    @SerializedName("genres_lv2")
    private List<FacetGenre> genresLv2;

    @SerializedName("genres_lv3")
    private List<FacetGenre> genresLv3;

    @SerializedName("genres_lv4")
    private List<FacetGenre> genresLv4;

    /**
     * Each list is returned as stored and is null when the JSON lacked its key.
     */
    public List<FacetGenre> getGenresLv1() {
        return genresLv1;
    }

    public List<FacetGenre> getGenresLv2() {
        return genresLv2;
    }

    public List<FacetGenre> getGenresLv3() {
        return genresLv3;
    }

    public List<FacetGenre> getGenresLv4() {
        return genresLv4;
    }
}
