package jp.co.valvilio.books.api.io;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.List;

import jp.co.valvilio.books.api.BaseRequest;
import jp.co.valvilio.books.api.common.model.Tokenable;
import jp.co.valvilio.books.api.model.BookAddCart;
import jp.co.valvilio.books.api.model.BookAddCartItem;
import jp.co.valvilio.books.api.utils.BookHeaderUtils;
import jp.co.valvilio.books.api.utils.BookJsonUtils;
import jp.co.valvilio.books.api.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an item to Books cart
 *
 */
public class BooksAddToCartRequest extends BaseRequest<BookAddCart> implements Tokenable {
    private static final String TAG = BooksAddToCartRequest.class.getSimpleName();
    /**
     * Cart API endpoint that items are POSTed to.
     */
    private static final String URL = "https://api.shop.example/wrapper/1.0/basket/addItem";

    public static class Builder {
        private static final String PARAM_ITEMIDS = "itemId";
        private static final String PARAM_UNITS = "units";
        private static final String PARAM_RA = "ra";
        private static final String PARAM_CARTKEY = "cartKey";
        private static final String PARAM_SHOPID = "shopId";

        private final String mItemIds;
        private final String mUnits;
        private final String mShopId;
        private String mCartKey;
        private String mRa;

        /**
         * Uses the default shop id "213310", the same one the bookmark requests use.
         */
        public Builder(String itemIds, String units) {
            this(itemIds, units, "213310");
        }

        /**
         * Constructor
         *
         * @param itemIds The item to add to BOOKS Cart. In case many items added, combine
         *                them with the "," delimiter.
         * @param units   The number of items. In case many items added, combine them with
         *                the "," comma delimiter.
         * @param shopId  A Shop ID
         */
        public Builder(String itemIds, String units, String shopId) {
            mItemIds = itemIds;
            mUnits = units;
            mShopId = shopId;
        }

        /**
         * An individual ID of a Books cart that is already added to the items.
         *
         * @param cartKey a Books cart key associated with the items
         *
         * @return this Builder object
         */
        public Builder setCartKey(String cartKey) {
            mCartKey = cartKey;
            return this;
        }

        /**
         * A token obtained from authUser API
         *
         * @param ra a ra token
         *
         * @return this Builder object
         */
        public Builder setRa(String ra) {
            mRa = ra;
            return this;
        }

        /**
         * Ids and units are joined in iteration order, so the i-th unit count belongs to the i-th
         * id; both collections must be ordered alike and the same size.
         */
        public Builder(Collection<String> itemIds, Collection<Integer> units) {
            this(StringUtils.joinWithCommas(itemIds), StringUtils.joinWithCommas(units));
        }

        /**
         * Build adding an item to Books cart object. {@link BooksAddToCartRequest}
         */
        public BooksAddToCartRequest build(Response.Listener<BookAddCart> listener,
                                           Response.ErrorListener errorListener) {
            // Parameters are sent as POST form fields through the wrapper settings.
            Settings settings = BookHeaderUtils.createWrapperSettings(Method.POST, URL);

            settings.setPostParam(PARAM_SHOPID, mShopId);
            settings.setPostParam(PARAM_ITEMIDS, mItemIds);
            settings.setPostParam(PARAM_UNITS, mUnits);

            // ra and cartKey are sent only when set; setToken can still add ra after build.
            if (mRa != null) {
                settings.setPostParam(PARAM_RA, mRa);
            }

            if (mCartKey != null) {
                settings.setPostParam(PARAM_CARTKEY, mCartKey);
            }

            return new BooksAddToCartRequest(settings, listener, errorListener);
        }
    }

    private BooksAddToCartRequest(Settings settings, Response.Listener<BookAddCart> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Gson fills the plain fields, and the count and items are then read from the raw JSON.
     */
    @Override
    protected BookAddCart parseResponse(String jsonResponse) throws JSONException {
        Gson gson = new Gson();

        BookAddCart bookCart = gson.fromJson(jsonResponse, BookAddCart.class);
        JSONObject jsonBookCart = new JSONObject(jsonResponse);
        // Throws NumberFormatException if unitsCount is not an integer, and JSONException if it is
        // missing.
        bookCart.setTotalItemCount(Integer.parseInt(jsonBookCart.get("unitsCount").toString()));

        // Items sit under "items" then "item" in the response and are parsed separately.
        List<BookAddCartItem> bookAddCartItemList = BookJsonUtils
                .extractItems(jsonBookCart, gson, "items", "item", BookAddCartItem.class);

        bookCart.setItems(bookAddCartItemList);

        return bookCart;
    }

    /**
     * Implements Tokenable to get ra token from authUser API
     *
     * @param raToken value obtained from authUser API
     *
     * @see Tokenable
     */
    @Override
    public void setToken(String raToken) {
        // Sets the ra parameter, replacing any ra given to the builder.
        mSettings.setPostParam(Builder.PARAM_RA, raToken);
    }

}
