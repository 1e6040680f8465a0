/*
 * Orders FacetGenre rows by genre id with Kotlin compareValues, which puts null ids before all
 * others.
 */
package jp.co.valvilio.books.ui.widget.recycler_view;

import java.util.Comparator;

import jp.co.valvilio.books.api.model.facets.FacetGenre;

import kotlin.comparisons.ComparisonsKt;

public final class GenreIdComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((FacetGenre) a).getFacetGenreId(), ((FacetGenre) b).getFacetGenreId());
    }
}
