/*
 * Pairs each availability filter of the search request with the string resource shown for it in
 * the dialog.
 */
package jp.co.valvilio.books.utils;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.io.NewBooksTotalSearchRequest;

/*
 * Search Stock Type.
 */
public enum SearchStockType {

	ALL(NewBooksTotalSearchRequest.Availablility.ALL, R.string.dialog_stock_all),
	ORDER_POSSIBLE(NewBooksTotalSearchRequest.Availablility.ORDER_POSSIBLE, R.string.dialog_stock_order_possible),
	IN_STOCK(NewBooksTotalSearchRequest.Availablility.IN_STOCK, R.string.dialog_stock_in_stock),
	ASURAKU(NewBooksTotalSearchRequest.Availablility.ASURAKU, R.string.dialog_stock_next_day_stock),
	ACCEPTING_PREORDER(NewBooksTotalSearchRequest.Availablility.ACCEPTING_PREORDER, R.string.dialog_stock_available_for_preorder);

	/**
	 * The availability value that is put into the search request when this option is chosen.
	 */
	public final NewBooksTotalSearchRequest.Availablility type;

	public final int resId;

	SearchStockType(NewBooksTotalSearchRequest.Availablility type, int resId) {
		this.type    = type;
		this.resId   = resId;
	}

	/**
	 * Returns the same value as the public resId field.
	 */
	public int getStringResource() {
		return resId;
	}

}
