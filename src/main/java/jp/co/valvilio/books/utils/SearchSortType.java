/*
 * Pairs each sort order of the search request with a dialog string resource and a sort number. The
 * lookup method maps a number back to its constant and falls back to NORMAL.
 */
package jp.co.valvilio.books.utils;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.io.NewBooksTotalSearchRequest;

/**
 * Search Sort Type.
 */
public enum SearchSortType {

	/**
	 * The sort numbers do not follow declaration order and 6 is unused, so they cannot be replaced
	 * by ordinal().
	 */
	NORMAL(NewBooksTotalSearchRequest.Sort.NORMAL, R.string.dialog_sale_periods, 1),

	SALES(NewBooksTotalSearchRequest.Sort.SALES, R.string.dialog_top_rank, 8),

	DATE_NEWEST(NewBooksTotalSearchRequest.Sort.DATE_NEWEST, R.string.dialog_new_arrivals, 2),

	DATE_OLDEST(NewBooksTotalSearchRequest.Sort.DATE_OLDEST, R.string.dialog_not_newest, 3),

    PRICE_LOWEST(NewBooksTotalSearchRequest.Sort.PRICE_LOWEST, R.string.dialog_price_lowest, 4),

    PRICE_HIGHEST(NewBooksTotalSearchRequest.Sort.PRICE_HIGHEST, R.string.dialog_price_highest, 5),

    REVIEW_COUNT_HIGHEST(NewBooksTotalSearchRequest.Sort.REVIEW_COUNT_HIGHEST, R.string.dialog_review_count_highest, 7),

	REVIEW_AVERAGE_HIGHEST(NewBooksTotalSearchRequest.Sort.REVIEW_AVERAGE_HIGHEST, R.string.dialog_sliced_numbers_desc, 9);

	public final NewBooksTotalSearchRequest.Sort type;

	public final int resId;

	/** Number identifying this sort order. */
	public final int sortNumber;

	SearchSortType(NewBooksTotalSearchRequest.Sort type, int resId, int sortNumber) {
		this.type       = type;
		this.resId      = resId;
		this.sortNumber = sortNumber;
	}
	
	/** Returns sort type by the sort number.
	  * If not found, returns default NORMAL. 
	  */
	public static SearchSortType getSearchSortTypeBySortNumber(int sortNumber) {
		// Scans the constants in declaration order and returns the first one whose number matches.
		// For example, 8 gives SALES, while 6 or 0 give NORMAL.
		for (SearchSortType sortType : SearchSortType.values()) {
			if(sortType.sortNumber == sortNumber) {
				return sortType;
			}
		}
		return SearchSortType.NORMAL;
	}
	
	/**
	 * Returns the same value as the public resId field.
	 */
	public int getStringResource() {
		return resId;
	}

}
