package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashSet;
import java.util.Set;

import jp.co.valvilio.books.api.model.BookGenre;
import jp.co.valvilio.books.api.model.facets.FacetGenre;

/**
 * The genre panel's selection, shared (activity-scoped) by GenreFilterPanelActivity's chips and
 * FilterOptionFragment's check boxes. At most MAX_GENRES genres; one more publishes true on
 * getExceedMaxGenreFilteringCount instead. The selection starts as a null that observers are told of,
 * until restoreSelection seeds it.
 */
public final class FilterOptionViewModel extends ViewModel {
    public static final int MAX_GENRES = 5;
    private final MutableLiveData<Set<FacetGenre>> selectedGenres = new MutableLiveData<>(null);
    private final MutableLiveData<Boolean> exceedMaxGenreFilteringCount = new MutableLiveData<>();

    public MutableLiveData<Set<FacetGenre>> getSelectedGenres() {
        return selectedGenres;
    }

    public MutableLiveData<Set<FacetGenre>> getSelectedGenresLiveData() {
        return selectedGenres;
    }

    public MutableLiveData<Boolean> getExceedMaxGenreFilteringCount() {
        return exceedMaxGenreFilteringCount;
    }

    /** Seeds the selection from a BookGenre whose ids are joined by "," and names by ", ". */
    public void restoreSelection(BookGenre genre) {
        Set<FacetGenre> genres = new LinkedHashSet<>();
        String ids = genre != null ? genre.getBooksGenreId() : null;
        if (ids != null && !ids.isEmpty() && !"000".equals(ids)) {
            String[] idList = ids.split(",");
            String names = genre.getBooksGenreName();
            String[] nameList = names != null ? names.split(", ") : new String[0];
            for (int i = 0; i < idList.length; i++) {
                genres.add(new FacetGenre(idList[i], i < nameList.length ? nameList[i] : idList[i], 0));
            }
        }
        selectedGenres.setValue(genres);
    }

    public void selectGenre(FacetGenre genre) {
        Set<FacetGenre> genres = current();
        if (find(genres, genre) != null) {
            return;
        }
        if (genres.size() >= MAX_GENRES) {
            exceedMaxGenreFilteringCount.setValue(true);
            // Republishes the unchanged selection so the refused check box is unchecked again.
            selectedGenres.setValue(genres);
            return;
        }
        genres.add(genre);
        selectedGenres.setValue(genres);
    }

    public void deselectGenre(FacetGenre genre) {
        Set<FacetGenre> genres = current();
        genres.remove(find(genres, genre));
        selectedGenres.setValue(genres);
    }

    public void toggleGenre(FacetGenre genre) {
        if (find(current(), genre) != null) {
            deselectGenre(genre);
        } else {
            selectGenre(genre);
        }
    }

    public void clearSelection() {
        selectedGenres.setValue(new LinkedHashSet<>());
    }

    /** Whether the set holds a genre with this genre's id (FacetGenre has no equals of its own). */
    public static boolean contains(Set<FacetGenre> genres, FacetGenre genre) {
        return genres != null && find(genres, genre) != null;
    }

    private static FacetGenre find(Set<FacetGenre> genres, FacetGenre genre) {
        for (FacetGenre g : genres) {
            if (g.getFacetGenreId() != null && g.getFacetGenreId().equals(genre.getFacetGenreId())) {
                return g;
            }
        }
        return null;
    }

    private Set<FacetGenre> current() {
        Set<FacetGenre> genres = selectedGenres.getValue();
        return genres == null ? new LinkedHashSet<>() : new LinkedHashSet<>(genres);
    }
}
