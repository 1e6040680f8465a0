package jp.co.valvilio.books.utils;

/**
 * Comment numbers match ordinal(), so inserting or reordering constants shifts every later value.
 */
public enum UrlPatternType {

    /** 0 Item page. */
    ITEM_URL,

    /** 1 Cart Operations 1. */
    STEP_CART_URL,

    /** 2 Cart Operations 2. */
    STEP_ORDER_URL,

    /** 3 Cart Operations 3. */
    STEP_COMMIT_URL,

    /** 4 Acceptable cart page. */
    ACCEPTABLE_CART_URL,

    /** 5 Home screen. */
    TOP_URL,

    /** 6 Genre top. */
    TOP_GENRE_URL,

    /** 7 My page. */
    MY_PAGE_URL,

    /** 8 Browsing History. */
    BROWSING_HISTORY_URL,

    /** 9 Login. */
    LOGIN_URL,

    /** 10 Login for Omni id. */
    OMNI_LOGIN_URL,

    /** 11 Books login. */
    BOOKS_LOGIN_URL,

    /** 12 Cancellation. */
    CANCEL_URL,

    /** 13 New search. */
    NEW_SEARCH_URL,

    /** 14 Add to the cart from item preview. */
    ITEM_PREVIEW_ADD_TO_CART,

    /** 15 Share. */
    SHARE_URL,

    /** 16 Book mark. */
    BOOK_MARK_URL,

    /** 17 Notifier. */
    NOTIFIER,

    /** 18 My favourite Artist. */
    MY_FAVORITE_ARTIST,

    /** 19 Registration. */
    REGISTER_URL,

    /** 20 Register for Omni id. */
    OMNI_REGISTER_URL
}
