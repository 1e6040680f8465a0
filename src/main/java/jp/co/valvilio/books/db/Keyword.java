/*
 * Stores search keyword history in the Books_Keyword table and passes keywords between Android
 * components as Parcelables. Rows are found by name rather than id: the update and delete helpers
 * re-read the row through findByName, so instances rebuilt from a Parcel, which carry no id, still
 * reach the stored row. Deletion has two stages: setDeletedFlag hides a keyword from
 * fetchKeywords(false) and searchKeywords, deleteFlagged later removes flagged rows, and
 * recordKeyword revives and re-times a keyword.
 */
package jp.co.valvilio.books.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.ConflictAction;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.annotation.Unique;
import com.reactiveandroid.query.Select;

import java.util.List;

import unnamed.AppDatabase;

@Table(database = AppDatabase.class, name = "Books_Keyword")
public class Keyword extends Model implements Parcelable {

    public Keyword() {
    }

    protected Keyword(String name) {
        this(name, System.currentTimeMillis());
    }

    /**
     * New keywords start out not deleted.
     */
    protected Keyword(String name, long time) {
        this.name = name;
        this.time = time;
        deletedFlag = 0;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the id is not carried.
     */
    public Keyword(Parcel in) {
        name = in.readString();
        time = in.readLong();
        deletedFlag = in.readInt();
    }

    /**
     * Reuses the stored row for this name when there is one, then refreshes its time and clears
     * the flag, so it rises to the top of the Time DESC order.
     */
    public static void recordKeyword(String keywordStr) {
        Keyword keyword = findByName(keywordStr);
        if (keyword == null) {
            keyword = new Keyword(keywordStr);
        }
        keyword.time = System.currentTimeMillis();
        keyword.deletedFlag = 0;
        keyword.save();
    }

    public static void deleteKeywords(List<Keyword> keywords) {
        for (Keyword keyword : keywords) {
            deleteKeyword(keyword);
        }
    }

    /**
     * Deletes the stored row looked up by name rather than the given instance, which may have no
     * id.
     */
    public static void deleteKeyword(Keyword keyword) {
        Keyword existing = findExisting(keyword);
        if (existing == null) {
            return;
        }
        existing.delete();
    }

    public static void deleteFlagged() {
        // Passing true includes flagged rows, which are the only ones deleted here.
        List<Keyword> keywords = fetchKeywords(true);
        for (Keyword keyword : keywords) {
            if (keyword.isDeleted()) {
                keyword.delete();
            }
        }
    }

    public static Keyword findByName(String keywordStr) {
        if (keywordStr == null) {
            return null;
        }
        return Select.from(Keyword.class).where("Name = ?", keywordStr).fetchSingle();
    }

    public static List<Keyword> fetchKeywords(boolean withDeletedAsWell) {
        Select.From<Keyword> from = Select.from(Keyword.class);
        if (!withDeletedAsWell) {
            from = from.where("DeletedFlag = 0");
        }
        return from.orderBy("Time DESC").fetch();
    }

    public static List<Keyword> searchKeywords(String searchText) {
        // The text is wrapped in % so it matches anywhere in the name. Deleted rows are excluded,
        // and the newest come first.
        return Select.from(Keyword.class)
                .where("DeletedFlag = 0 AND Name LIKE ?", "%" + searchText + "%")
                .orderBy("Time DESC")
                .fetch();
    }

    public static void setDeletedFlag(Keyword keyword, boolean flagged) {
        Keyword existing = findExisting(keyword);
        if (existing == null) {
            return;
        }
        existing.deletedFlag = flagged ? 1 : 0;
        existing.save();
    }

    @PrimaryKey(name = "Id")
    private Long id;

    /**
     * Saving a second keyword with the same name replaces the existing row instead of failing.
     */
    @Column(name = "Name")
    @Unique(onUniqueConflict = ConflictAction.REPLACE)
    public String name;

    @Column(name = "Time")
    public long time;

    @Column(name = "DeletedFlag")
    public int deletedFlag;

    /**
     * Only the value 1 counts as deleted; setDeletedFlag writes only 0 or 1.
     */
    public boolean isDeleted() {
        return deletedFlag == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(deletedFlag);
    }

    public static final Parcelable.Creator<Keyword> CREATOR = new Parcelable.Creator<Keyword>() {
        @Override
        public Keyword createFromParcel(Parcel in) {
            return new Keyword(in);
        }

        @Override
        public Keyword[] newArray(int size) {
            return new Keyword[size];
        }
    };

    public static Keyword findExisting(Keyword keyword) {
        if (keyword == null) {
            return null;
        }
        return findByName(keyword.name);
    }

}
