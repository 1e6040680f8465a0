/*
 * Stores search history in the Books_Search table, one row per keyword or genre search together
 * with its stock and sort choices. Searches travel between Android components as Parcelables
 * packed into a Bundle. A row is matched by keyword with question marks stripped, genre id, ISBN,
 * sort type and availability type. recordSearch removes any matching row before saving, so
 * repeating a search moves it to the top of the Timestamp DESC list instead of adding a duplicate.
 * Deletion has two stages: setDeletedFlag hides a row from fetchSearches(false), and deleteFlagged
 * removes flagged rows. Enum choices are stored by name and read back with fallbacks.
 */
package jp.co.valvilio.books.db;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.books.api.model.BookGenre;
import jp.co.valvilio.books.api.model.items.NewSearchParams;
import jp.co.valvilio.books.utils.SearchSortType;
import jp.co.valvilio.books.utils.SearchStockType;

import unnamed.ErrorLogger;
import unnamed.AppDatabase;
import unnamed.Logger;

@Table(database = AppDatabase.class, name = "Books_Search")
public class Search extends Model implements Comparable<Search>, Parcelable {

    public static final String TAG = Search.class.getSimpleName();

    public Search() {
    }
    
    public Search(String keyword, BookGenre genre, SearchStockType searchStockType, SearchSortType searchSortType) {
        // isbn is set to "" rather than null so findExisting's ISBN = ? comparison can match it,
        // because SQL equality never matches NULL.
        if (keyword == null || genre == null || searchStockType == null || searchSortType == null) {
            throw new IllegalArgumentException("Arguments cannot be null");
        }

        isbn = "";
        this.keyword = keyword;
        genreId = genre.getBooksGenreId();
        genreName = genre.getBooksGenreName();
        newSearchParams = null;
        availabilityType = searchStockType.name();
        sortType = searchSortType.name();
        deletedFlag = 0;
    }

    public Search(NewSearchParams newSearchParams, SearchStockType searchStockType) {
        isbn = "";
        // An empty keyword makes hasKeyword false, so toString shows the ISBN form for these
        // searches.
        this.keyword = "";
        this.genreId = newSearchParams.getGenres();

        // Genre names are built only for more than one id. For example, "A,B" gives two root genre
        // names joined by ", ", while a single "A" leaves the name "".
        String[] splitGenres = this.genreId.split(",");
        if (splitGenres.length > 1) {
            List<String> genreName = new ArrayList<>();
            for (String genreId : splitGenres) {
                genreName.add(BookGenre.getRootGenreNameNameFromId(genreId));
            }
            this.genreName = TextUtils.join(", ", genreName);
        } else {
            this.genreName = "";
        }

        this.newSearchParams = newSearchParams;
        this.availabilityType = searchStockType.name();
        // Maps the numeric sort code from the params to an enum name for storage.
        this.sortType = SearchSortType.getSearchSortTypeBySortNumber(newSearchParams.getSort()).name();
        this.deletedFlag = 0;
    }

    public Search(Parcel in) {
        // Set before reading, so a null bundle leaves the search not deleted, with its string
        // fields null.
        deletedFlag = 0;
        // The class loader is needed to rebuild the NewSearchParams Parcelable stored in the
        // bundle.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            isbn = bundle.getString("isbn");
            genreId = bundle.getString("genreId");
            genreName = bundle.getString("genreName");
            sortType = bundle.getString("sortType");
            // This key must match the "availability_type" key written in writeToParcel.
            availabilityType = bundle.getString("availability_type");
            timestamp = bundle.getLong("timestamp");
            deletedFlag = bundle.getInt("deletedFlag");
            newSearchParams = bundle.getParcelable("newSearchParams");
        }
    }

    public static void recordSearch(Search search) {
        // Deletes the matching row first, so the save below adds a fresh row with a new timestamp.
        // The keyword must be non-null because replaceAll is called on it.
        deleteSearch(search);
        search.keyword = removeQuestionMarks(search.keyword);
        search.timestamp = System.currentTimeMillis();
        search.save();
    }

    public static void deleteSearches(List<Search> searches) {
        for (Search search : searches) {
            deleteSearch(search);
        }
    }

    public static void deleteSearch(Search search) {
        Search existing = findExisting(search);
        if (existing == null) {
            return;
        }
        existing.delete();
    }

    public static void setDeletedFlag(Search search, boolean flagged) {
        Search existing = findExisting(search);
        if (existing == null) {
            return;
        }
        existing.deletedFlag = flagged ? 1 : 0;
        existing.save();
    }

    public static void deleteFlagged() {
        List<Search> searches = fetchAll();
        for (Search search : searches) {
            if (search.isDeleted()) {
                search.delete();
            }
        }
    }

    public static Search findExisting(Search search) {
        if (search == null) {
            return null;
        }
        // genreName, timestamp and deletedFlag are not compared. The keyword is stripped here too,
        // so it can equal the stripped form stored by recordSearch.
        return Select.from(Search.class)
                .where("Keyword = ? and GenreId = ? and ISBN = ? and SortType = ? and AvailabilityType = ?",
                        removeQuestionMarks(search.keyword),
                        search.genreId,
                        search.isbn,
                        search.sortType,
                        search.availabilityType)
                .fetchSingle();
    }

    public static List<Search> fetchSearches(boolean withDeletedAsWell) {
        Select.From<Search> from = Select.from(Search.class);
        if (!withDeletedAsWell) {
            from = from.where("DeletedFlag = ?", 0);
        }
        return from.orderBy("Timestamp DESC").fetch();
    }

    public boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }

    public SearchSortType getSortType() {
        try {
            // valueOf throws IllegalArgumentException for a name that matches no constant; that is
            // logged and NORMAL is returned.
            return SearchSortType.valueOf(sortType);
        } catch (IllegalArgumentException e) {
            Logger.log(TAG, "Sort '" + sortType + "' not found.");
            ErrorLogger.logException(e);
        }
        return SearchSortType.NORMAL;
    }

    public SearchStockType getStockType() {
        try {
            // An unknown stored name is logged and falls back to ALL.
            return SearchStockType.valueOf(availabilityType);
        } catch (IllegalArgumentException e) {
            Logger.log(TAG, "Availability '" + availabilityType + "' not found.");
            ErrorLogger.logException(e);
        }
        return SearchStockType.ALL;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();
        // Keyword searches print the keyword and genre id; the others print only the ISBN.
        if (hasKeyword()) {
            output.append("keyword=").append(keyword).append(", genre=").append(genreId);
        } else {
            output.append("isbn=").append(isbn);
        }

        output.append(", availability=").append(availabilityType);
        output.append(", sort=").append(sortType);
        if (deletedFlag != 0) {
            output.append(" [DELETED]");
        }

        return output.toString();
    }

    public BookGenre getGenre() {
        if (genreId == null) {
            return null;
        }
        return new BookGenre(genreId, genreName, 0);
    }

    private static String removeQuestionMarks(String in) {
        // "?" is escaped because it is a regex quantifier, and every occurrence is removed, e.g.
        // "a?b?" becomes "ab".
        return in.replaceAll("\\?", "");
    }

    public static List<Search> fetchAll() {
        return fetchSearches(true);
    }

    public NewSearchParams getNewSearchParams() {
        return newSearchParams;
    }

    public boolean isDeleted() {
        // Any non-zero value counts as deleted.
        return deletedFlag != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bundle keys must match those read in Search(Parcel); the id is not written.
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("isbn", isbn);
        bundle.putString("genreId", genreId);
        bundle.putString("genreName", genreName);
        bundle.putString("sortType", sortType);
        bundle.putString("availability_type", availabilityType);
        bundle.putLong("timestamp", timestamp);
        bundle.putInt("deletedFlag", deletedFlag);
        bundle.putParcelable("newSearchParams", newSearchParams);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };

    @PrimaryKey(name = "Id")
    private Long id;

    @Column(name = "Keyword")
    private String keyword;

    @Column(name = "ISBN")
    private String isbn;

    @Column(name = "GenreId")
    private String genreId;

    @Column(name = "GenreName")
    private String genreName;

    @Column(name = "SortType")
    private String sortType;

    @Column(name = "AvailabilityType")
    private String availabilityType;

    @Column(name = "Timestamp")
    public long timestamp;

    @Column(name = "DeletedFlag")
    public int deletedFlag;

    private NewSearchParams newSearchParams;

    // Newest first
    @Override
    public int compareTo(Search another) {
        // Arguments are reversed for descending order: this at 100 and another at 200 gives
        // compare(200, 100) = 1, so this sorts after the newer one.
        return Long.compare(another.timestamp, this.timestamp);
    }

}
