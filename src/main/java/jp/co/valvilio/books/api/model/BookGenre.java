/*
 * Models a genre as a comma-separated string of genre ids, a name and a level, and classifies ids
 * by their first three characters. Static helpers derive a root id from an id list, map a
 * three-character root id to a display name, and build a complete root BookGenre from the two.
 * Equality, ordering and hashing all rest on the id alone, so two genres with the same id but
 * different names are equal. Unlike the other models, its fields can be changed through setters,
 * and it parcels through a Bundle whose keys match the field names.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 楽天ブックスのジャンルを表すクラスです。
 *
 */
public class BookGenre implements Parcelable,Comparable<BookGenre> {

	/**
	 * May hold several ids joined by commas; the is...Genre checks split it on ",". Every
	 * is...Genre method dereferences it, so it must not be null when they are called.
	 */
	private String booksGenreId;

	private String booksGenreName;

	/**
	 * 0 for the "000" all-genres root and 1 for every other root built by
	 * getCompleteBookGenreFromGenreId.
	 */
	private int genreLevel;


	/**
	 * ジャンルID、ジャンル名とジャンルレベルを指定して、新しくBookGenreをインスタンス化します。
	 *
	 * @param booksGenreId ジャンルID
	 * @param booksGenreName ジャンル名
	 * @param genreLevel ジャンルレベル
	 */
	public BookGenre(final String booksGenreId, final String booksGenreName, final int genreLevel) {
		this.booksGenreId = booksGenreId;
		this.booksGenreName = booksGenreName;
		this.genreLevel = genreLevel;

	}

	/**
	 * ジャンルIDを指定して、新しくBookGenreをインスタンス化します。
	 *
	 * @param booksGenreId ジャンルID
	 */
	public BookGenre(final String booksGenreId) {
		this(booksGenreId, null, 0);
	}

	/**
	 * デフォルトコンストラクターです。全ジャンルを表します。
	 */
	public BookGenre() {
		// "000" is the id that getParentGenreIdFromGenreIdsString returns for mixed roots, and the
		// one getRootGenreNameNameFromId names 全ジャンル.
		this("000","全ジャンル",0);
	}

	/**
	 * {@link Comparable#compareTo(Object)}インターフェースを実装します。
	 * IDを比較します。
	 */
	@Override
	public int compareTo(final BookGenre another) {
		// Orders by String.compareTo on the ids, which agrees with equals; both ids must be
		// non-null.
		return booksGenreId.compareTo(another.booksGenreId);
	}

	/**
	 * パーセルに変換します。
	 *
	 * @param parcel 変換結果を受け取るParcel
	 * @param flags 変換方法の識別用フラグ
	 */
	@Override
	public void writeToParcel(final Parcel parcel, final int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("booksGenreId", booksGenreId); //$NON-NLS-1$
		bundle.putString("booksGenreName",booksGenreName); //$NON-NLS-1$
		bundle.putInt("genreLevel", genreLevel); //$NON-NLS-1$

		parcel.writeBundle(bundle);
	}

	public BookGenre(final Parcel parcel) {
		// If no Bundle was written, the fields stay null and 0 rather than being given defaults.
		Bundle bundle = parcel.readBundle(getClass().getClassLoader());

		if (bundle != null) {
			this.booksGenreId = bundle.getString("booksGenreId"); //$NON-NLS-1$
			this.booksGenreName = bundle.getString("booksGenreName"); //$NON-NLS-1$
			this.genreLevel = bundle.getInt("genreLevel"); //$NON-NLS-1$
		}
	}

	/**
	 * このBookGenreクラスのオーバーライドです。
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return (booksGenreId != null) ? booksGenreId.hashCode() : 0;
	}

	/**
	 * このBookGenreクラスのオーバーライドです。
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(final Object object) {
		if (this == object) return true;
		if (object == null || getClass() != object.getClass()) return false;

		BookGenre s = (BookGenre) object;
		// Null-safe id comparison: two null ids are equal, and a null and a non-null id are not;
		// name and level are ignored, matching hashCode.
		return !(booksGenreId != null ? !booksGenreId
				.equals(s.booksGenreId) : s.booksGenreId != null);
	}

	/**
	 * 内臓コンテンツの特殊なシリアル化の残りを表現します。デフォルトは0を返します
	 * @see Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * パーセルからBookGenreを生成するCreator
	 */
	public static final Parcelable.Creator<BookGenre> CREATOR = new Parcelable.Creator<BookGenre>() {

		public BookGenre createFromParcel(Parcel source) {
			return new BookGenre(source);
		}

		public BookGenre[] newArray(int size) {
			return new BookGenre[size];
		}

	};

	/**
	 * 現在のIDを返します。
	 */
	public String getID() {
		return booksGenreId;
	}

	/**
	 * 現在のタイトルを返します。
	 */
	public String getTitle() {
		return booksGenreName;
	}

	/**
	 * 親となるジャンルのIDを抜き去って返します。
	 * @param GenreIdsString ジャンルIDの文字列
	 * @return 親ジャンルID（無い場合は全ジャンルのみになります）
	 */
	public static String getParentGenreIdFromGenreIdsString(String GenreIdsString){

		// A single id returns its first three characters, e.g. "001004" gives "001". For a list,
		// if every entry shares the first entry's prefix that prefix is returned ("001004,001005"
		// gives "001"), otherwise "000" ("001004,002001"). Each entry must be at least three
		// characters long, or substring throws.
		if(GenreIdsString.contains(",")) { //$NON-NLS-1$

			String[] GenreIDStrList = GenreIdsString.split(","); //$NON-NLS-1$
			String firstRootId = GenreIDStrList[0].substring(0,3);
			boolean sameRootGenre = true;
			for(String GenreIDStr: GenreIDStrList){
				String BeginStr = GenreIDStr.substring(0,3);
				if(!firstRootId.equals(BeginStr)){
					sameRootGenre = false;
				}
			}

			// 親ジャンルが複数にまたがる場合は全ジャンルとする。
			if(sameRootGenre){
				return firstRootId;
			}else{
				return "000";
			}
		}else{
			return GenreIdsString.substring(0, 3);
		}

	}

	/**
	 * 現在のジャンルが雑誌ジャンルであるかを調べます。
	 * @return 雑誌ジャンルであれば、trueを返す。
	 */
	public boolean isMagazineGenre(){
		// True if any comma-separated id starts with "007", so a mixed id such as "001004,007002"
		// counts as both a book and a magazine genre.
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("007")){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}
	/**
	 * 現在のジャンルが書籍のジャンルであるかを調べます。
	 * @return 書籍のジャンルであれば、trueを返す。
	 */
	public boolean isBookGenre(){
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("001")){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	/**
	 * 現在のジャンルが洋書のジャンルであるかを調べます。
	 * @return 洋書のジャンルであれば、trueを返す。
	 */
	public boolean isForeignBookGenre(){
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("005")){ //$NON-NLS-1$
				return true;

			}
		}
		return false;
	}

	/**
	 * 現在のジャンルがCDのジャンルであるかを調べます。
	 * @return CDのジャンルであれば、trueを返す。
	 */
	public boolean isCDGenre(){
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("002")){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	/**
	 * 現在のジャンルがDVDのジャンルであるかを調べます。
	 * @return DVDのジャンルであれば、trueを返す。
	 */
	public boolean isDVDGenre(){
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("003")){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	/**
	 * 現在のジャンルがPC本ジャンルであるかを調べます。
	 * @return PC本ジャンルであれば、trueを返す。
	 */
	public boolean isPCGenre(){
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("004")){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	/**
	 * 現在のジャンルがゲームジャンルであるかを調べます。
	 * @return ゲームジャンルであれば、trueを返す。
	 */
	public boolean isGameGenre(){
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("006")){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	/**
	 * 現在のジャンルがトップジャンルであるかを調べます。
	 * @return トップジャンルであれば、trueを返す。
	 */
	public boolean isTopGenre(){
		// Checks for the "000" prefix that the default constructor uses; as in the other checks,
		// one matching entry in the list is enough.
		String[] GenreIDStrList = booksGenreId.split(","); //$NON-NLS-1$

		for(String GenreIDStr: GenreIDStrList){
			if(GenreIDStr.startsWith("000")){ //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}


	/**
	 * ルートジャンルIDからジャンル名を抜き去って返します。
	 * @param rootGenreId ルートジャンルID
	 * @return ルートジャンル名
	 */
	public static String getRootGenreNameNameFromId(String rootGenreId){
		// Only exact three-character ids match; a longer id such as "001004" falls through to
		// 全ジャンル, so callers pass a root id such as one from getParentGenreIdFromGenreIdsString.
		if (rootGenreId.equals("001")) { //$NON-NLS-1$
			return "本";
		} else if (rootGenreId.equals("002")) { //$NON-NLS-1$
			return "CD";
		} else if (rootGenreId.equals("003")) { //$NON-NLS-1$
			return "DVD";
		} else if (rootGenreId.equals("005")) { //$NON-NLS-1$
			return "洋書";
		} else if (rootGenreId.equals("004")) { //$NON-NLS-1$
			return "PCソフト・周辺機器";
		} else if (rootGenreId.equals("006")) { //$NON-NLS-1$
			return "ゲーム";
		} else if (rootGenreId.equals("007")) { //$NON-NLS-1$
			return "雑誌";
		} else {// 「000」を含むそれ以外のIDは全ジャンルとする
			return "全ジャンル";
		}

	}

	/**
	 * ジャンルIDからジャンル名とジャンルレベルも含めたBookGenreオブジェクトを作成して返します。<br/>
	 *
	 * @param rootGenreId ルートジャンルID
	 * @return 対応する情報をセットしたBookGenreオブジェクト。
	 */
	public static BookGenre getCompleteBookGenreFromGenreId(String rootGenreId){
		// The level is 0 only for "000" and 1 for every other id, including ids with no known
		// name: "002" gives ("002", "CD", 1) and "999" gives ("999", "全ジャンル", 1).
		int level = 0;
		if(!"000".equals(rootGenreId)){ //$NON-NLS-1$
			level = 1;
		}
		String rootGenreName = getRootGenreNameNameFromId(rootGenreId);
		return new BookGenre(rootGenreId,rootGenreName,level);
	}


	/**
	 * ジャンルIDを取得します。
	 *
	 * @return ジャンルID
	 */
	public String getBooksGenreId() {
		return booksGenreId;
	}

	/**
	 * ジャンルIDを設定します。
	 *
	 * @param booksGenreId ジャンルID
	 */
	public void setBooksGenreId(final String booksGenreId) {
		this.booksGenreId = booksGenreId;
	}

	/**
	 * 商品ジャンル名(Books)を取得します。
	 *
	 * @return 商品ジャンル名
	 */
	public String getBooksGenreName() {
		return booksGenreName;
	}

	/**
	 * 商品ジャンル名(Books)を設定します。
	 *
	 * @param booksGenreName 商品ジャンル名
	 */
	public void setBooksGenreName(final String booksGenreName) {
		this.booksGenreName = booksGenreName;
	}

	/**
	 * ジャンルレベルを取得します。
	 *
	 * @return ジャンルレベル
	 */
	public int getGenreLevel() {
		return genreLevel;
	}

	/**
	 * ジャンルレベルを設定します。
	 *
	 * @param genreLevel ジャンルレベル
	 */
	public void setGenreLevel(final int genreLevel) {
		this.genreLevel = genreLevel;
	}

}
