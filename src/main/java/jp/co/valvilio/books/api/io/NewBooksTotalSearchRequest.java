/*
 * Builds a Volley-style GET request for the book search API and turns the JSON reply into an
 * ItemsResponse with Gson. Callers set filters, paging and sort on the nested Builder, whose
 * setters only store values. build then writes the query parameters, the facets list and a Basic
 * Authorization header into a BaseRequest.Settings and creates the request. The rat* methods read
 * those parameters back through getParams to give tracking values: the raw query, a comma list of
 * active filter groups and a sort code. Sort and Availablility supply the values that Builder
 * turns into the sort code and the stock parameters.
 */
package jp.co.valvilio.books.api.io;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.books.api.BaseRequest;
import jp.co.valvilio.books.api.enums.OtherCondition;
import jp.co.valvilio.books.api.enums.ReleaseDateFilterGroup;
import jp.co.valvilio.books.api.model.facets.FacetDiscountRate;
import jp.co.valvilio.books.api.model.facets.FacetPrice;
import jp.co.valvilio.books.api.model.items.ItemsResponse;
import jp.co.valvilio.books.api.model.items.NewSearchParams;
import jp.co.valvilio.books.api.search.model.ReleaseDateFilterDto;
import jp.co.valvilio.books.api.utils.BookHeaderUtils;

import unnamed.BookDataHelper;

public class NewBooksTotalSearchRequest extends BaseRequest<ItemsResponse> {
    /**
     * Private, so instances come only from Builder.build; the listener receives the parsed
     * ItemsResponse and errorListener receives failures.
     */
    private NewBooksTotalSearchRequest(BaseRequest.Settings settings, Response.Listener<ItemsResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Returns the value stored under rawQuery, which build sets to the keyword; gives null when no
     * keyword was set or when getParams throws AuthFailureError.
     */
    public String ratSearchQuery() {
        try {
            return getParams().get("rawQuery");
        } catch (AuthFailureError e) {
            return null;
        }
    }

    /**
     * Collects one label per active filter group, in a fixed order, from the parameters build
     * wrote; returns "none" when no group is active or when getParams throws.
     */
    public String ratSearchFilter() {
        String filters = "none";
        try {
            Map<String, String> params = getParams();
            StringBuilder sb = new StringBuilder();
            if (params.get("genres") != null) {
                sb.append("genre");
                sb.append(", ");
            }
            if (params.get("stocks") != null) {
                sb.append("availability");
                sb.append(", ");
            }
            if (params.get("releaseDateFrom") != null || params.get("releaseDateTo") != null) {
                sb.append("release_date");
                sb.append(", ");
            }
            if (params.get("priceFrom") != null || params.get("priceTo") != null) {
                sb.append("price");
                sb.append(", ");
            }
            if (params.get("discountFrom") != null || params.get("discountTo") != null) {
                sb.append("discount");
                sb.append(", ");
            }
            // build always sends previewFlag, auditionFlag and animationFlag as "0" or "1", so
            // only "1" counts as an active condition here.
            if (params.get("campaign") != null || "1".equals(params.get("previewFlag")) || "1".equals(params.get("auditionFlag")) || "1".equals(params.get("animationFlag"))) {
                sb.append("other");
                sb.append(", ");
            }
            // Drops the trailing ", " left by the last label; for example, "genre, price, "
            // becomes "genre, price". The length check means at least one label was added.
            if (sb.length() > 2) {
                sb.setLength(sb.length() - 2);
                filters = sb.toString();
            }
        } catch (AuthFailureError e) {
        }
        return filters;
    }

    // Maps the request's sort parameter to the tracking sort code.
    public String ratSort() {
        // Stays null when getParams throws; a missing sort also returns null, and any code not
        // listed gives "99". Example: PRICE_LOWEST makes setSort store 4, which maps here to "2".
        String sortCode = null;
        try {
            String sortParam = getParams().get("sort");
            if (sortParam == null) {
                return null;
            }
            switch (sortParam) {
                case "1":
                    return "1";
                case "4":
                    return "2";
                case "5":
                    return "3";
                case "6":
                    return "5";
                case "7":
                    return "6";
                case "2":
                    return "7";
                case "3":
                    return "8";
                case "8":
                    return "9";
                default:
                    sortCode = "99";
                    break;
            }
        } catch (AuthFailureError e) {
        }
        return sortCode;
    }

    @Override // jp.co.valvilio.books.api.BaseRequest
    protected ItemsResponse parseResponse(String responseString) {
        return new Gson().fromJson(responseString, ItemsResponse.class);
    }

    /**
     * Setters store values and return this for chaining; nothing is validated until build turns
     * the fields into query parameters.
     */
    public static class Builder {
        private String itemIds;
        private int mAnimationFlag;
        private int mAsuraku;
        private int mAuditionFlag;
        private String mCampaign;
        private int mDiscountFrom;
        private int mDiscountTo;
        private String mGenreLevel;
        /**
         * Page size, 30 by default; -1 makes build leave out the hits parameter.
         */
        private int mHits;
        private String mKeyword;
        private String mBooksGenreId;
        /**
         * Derived only in setPage from the page and the current mHits; build sends it as offset.
         */
        private int mOffset;
        private int mOnSaleFlag;
        /**
         * Holds extra search parameters and the sort code; build copies each non-empty entry into
         * the query.
         */
        private NewSearchParams mParams;
        private int mPage;
        private int mPreviewFlag;
        private int mPriceFrom;
        private int mPriceTo;
        private String mReleaseDateFrom;
        private String mReleaseDateTo;
        private String mStocks;
        private String urlNos;

        /**
         * Starts a search by ISBN/JAN code alone, with default paging and no keyword or genre.
         */
        public Builder(String isbn) {
            this.mPage = 1;
            this.mHits = 30;
            this.mOffset = 0;
            this.mPreviewFlag = 0;
            this.mAuditionFlag = 0;
            this.mAnimationFlag = 0;
            this.mParams = new NewSearchParams();
            this.mParams.setIsbnJans(isbn);
        }

        /**
         * A null params keeps a new NewSearchParams. A non-null params is kept as the same object,
         * so setSort writes its sort code into the caller's instance.
         */
        public Builder(String keyword, String genreId, NewSearchParams params, String genreLev) {
            this.mPage = 1;
            this.mHits = 30;
            this.mOffset = 0;
            this.mPreviewFlag = 0;
            this.mAuditionFlag = 0;
            this.mAnimationFlag = 0;
            this.mParams = new NewSearchParams();
            this.mKeyword = keyword;
            this.mBooksGenreId = genreId;
            this.mGenreLevel = genreLev;
            if (params != null) {
                this.mParams = params;
            }
        }

        public Builder() {
            this.mPage = 1;
            this.mHits = 30;
            this.mOffset = 0;
            this.mPreviewFlag = 0;
            this.mAuditionFlag = 0;
            this.mAnimationFlag = 0;
            this.mParams = new NewSearchParams();
        }

        /**
         * Uses the page size set at the time of the call. Example: page 3 with 30 hits gives
         * offset 60; calling setHits(20) afterwards leaves the offset at 60, so call setHits
         * first.
         */
        public Builder setPage(int page) {
            this.mPage = page;
            this.mOffset = (this.mPage - 1) * this.mHits;
            return this;
        }

        public Builder setHits(int hits) {
            this.mHits = hits;
            return this;
        }

        public Builder setItemIds(String itemIds) {
            this.itemIds = itemIds;
            return this;
        }

        public Builder setUrlNos(String urlNos) {
            this.urlNos = urlNos;
            return this;
        }

        /**
         * Writes every query parameter from the builder's state and creates the request; the
         * listener and errorListener are passed through unchanged.
         */
        public NewBooksTotalSearchRequest build(Response.Listener<ItemsResponse> listener, Response.ErrorListener errorListener) {
            BaseRequest.Settings settings = BookHeaderUtils.createApiSettings(Method.GET, "https://api.example/books/search");
            // NO_WRAP keeps the Base64 text on one line, since a line break would corrupt the
            // header value.
            settings.setHeader("Authorization", "Basic " + Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
            settings.setGetParam("facets", "price,discount_rate");
            // facets is "price,discount_rate", prefixed with mGenreLevel and a comma when a genre
            // level is given.
            if (!TextUtils.isEmpty(this.mGenreLevel)) {
                settings.setGetParam("facets", this.mGenreLevel + ",price,discount_rate");
            }
            // A genre id of "000" is treated like no genre. Otherwise the id is sent as genres,
            // and without an explicit level the facet prefix becomes "genre_lv" followed by the
            // value BookDataHelper.genreLevel returns for the id.
            if (!TextUtils.isEmpty(this.mBooksGenreId) && !this.mBooksGenreId.equals("000")) {
                settings.setGetParam("genres", this.mBooksGenreId);
                if (!TextUtils.isEmpty(this.mGenreLevel)) {
                    settings.setGetParam("facets", this.mGenreLevel + ",price,discount_rate");
                } else {
                    settings.setGetParam("facets", "genre_lv" + BookDataHelper.genreLevel(this.mBooksGenreId) + ",price,discount_rate");
                }
            }
            HashMap<String, String> parameters = this.mParams.getParameters();
            for (String key : parameters.keySet()) {
                // A persons entry is skipped whenever personCodes has a value, so only personCodes
                // is sent. Empty values are never sent.
                if (!key.equalsIgnoreCase("persons") || TextUtils.isEmpty(parameters.get("personCodes"))) {
                    if (!TextUtils.isEmpty(parameters.get(key))) {
                        settings.setGetParam(key, parameters.get(key));
                    }
                }
            }
            settings.setGetParam("shopIds", "213310");
            settings.setGetParam("sid", "8");
            settings.setGetParam("fields", "item_id,title,title_english,item_type,person_name,person_name_english,platform,maker,genre_lv1_id,genre_lv2_id,genre_lv3_id,genre_lv4_id,image_url,selling_price_tax,review_count,review_average,stock_status_text,stock_status,item_url_no,item_url,isbn_jan,persons,genres,merch_lists,monopoly_lists,asuraku_flag,sales_start_time,sales_end_time,mediamix_series_name");
            // The keyword is sent both as query and as rawQuery; ratSearchQuery reads rawQuery
            // back.
            if (!TextUtils.isEmpty(this.mKeyword)) {
                settings.setGetParam("query", this.mKeyword);
                settings.setGetParam("rawQuery", this.mKeyword);
            }
            settings.setGetParam("offset", String.valueOf(this.mOffset));
            if (this.mHits != -1) {
                settings.setGetParam("hits", String.valueOf(this.mHits));
            }
            settings.setGetParam("adult", "0");
            if (!TextUtils.isEmpty(this.mStocks)) {
                settings.setGetParam("stocks", this.mStocks);
            }
            // Both flags are always sent and stay 0 unless setAvailability changes them.
            settings.setGetParam("asuraku", String.valueOf(this.mAsuraku));
            settings.setGetParam("onSaleFlag", String.valueOf(this.mOnSaleFlag));
            if (!TextUtils.isEmpty(this.mCampaign)) {
                settings.setGetParam("campaign", this.mCampaign);
            }
            if (!TextUtils.isEmpty(this.itemIds)) {
                settings.setGetParam("itemIds", this.itemIds);
            }
            if (!TextUtils.isEmpty(this.urlNos)) {
                settings.setGetParam("urlNos", this.urlNos);
            }
            if (!TextUtils.isEmpty(this.mReleaseDateFrom)) {
                settings.setGetParam("releaseDateFrom", this.mReleaseDateFrom);
            }
            if (!TextUtils.isEmpty(this.mReleaseDateTo)) {
                settings.setGetParam("releaseDateTo", this.mReleaseDateTo);
            }
            // Zero means no bound for the discount and price limits, so a bound of exactly 0
            // cannot be requested.
            if (this.mDiscountFrom != 0) {
                settings.setGetParam("discountFrom", String.valueOf(this.mDiscountFrom));
            }
            if (this.mDiscountTo != 0) {
                settings.setGetParam("discountTo", String.valueOf(this.mDiscountTo));
            }
            if (this.mPriceFrom != 0) {
                settings.setGetParam("priceFrom", String.valueOf(this.mPriceFrom));
            }
            if (this.mPriceTo != 0) {
                settings.setGetParam("priceTo", String.valueOf(this.mPriceTo));
            }
            settings.setGetParam("multiGenreFacets", "1");
            // These flags are sent even when 0, which is why ratSearchFilter compares them against
            // "1".
            settings.setGetParam("previewFlag", String.valueOf(this.mPreviewFlag));
            settings.setGetParam("auditionFlag", String.valueOf(this.mAuditionFlag));
            settings.setGetParam("animationFlag", String.valueOf(this.mAnimationFlag));
            return new NewBooksTotalSearchRequest(settings, listener, errorListener);
        }

        /**
         * A null filter or one in group ALL leaves both dates unset. Otherwise each bound is
         * stored on its own, as its toString form, only when present.
         */
        public Builder setReleaseDate(ReleaseDateFilterDto releaseDate) {
            if (!(releaseDate == null || releaseDate.getGroup() == ReleaseDateFilterGroup.ALL)) {
                if (releaseDate.getFromDate() != null) {
                    this.mReleaseDateFrom = releaseDate.getFromDate().toString();
                }
                if (releaseDate.getToDate() != null) {
                    this.mReleaseDateTo = releaseDate.getToDate().toString();
                }
            }
            return this;
        }

        /**
         * Each bound is stored with intValue only when non-null. A null filter or missing bound
         * leaves the earlier value, and a stored 0 is later treated as no bound.
         */
        public Builder setDiscountRate(FacetDiscountRate discountRate) {
            if (discountRate != null) {
                if (discountRate.getFacetDiscountRateFrom() != null) {
                    this.mDiscountFrom = discountRate.getFacetDiscountRateFrom().intValue();
                }
                if (discountRate.getFacetDiscountRateTo() != null) {
                    this.mDiscountTo = discountRate.getFacetDiscountRateTo().intValue();
                }
            }
            return this;
        }

        /**
         * Follows the same rules as setDiscountRate, for the price bounds.
         */
        public Builder setPriceRange(FacetPrice priceRange) {
            if (priceRange != null) {
                if (priceRange.getFacetPriceFrom() != null) {
                    this.mPriceFrom = priceRange.getFacetPriceFrom().intValue();
                }
                if (priceRange.getFacetPriceTo() != null) {
                    this.mPriceTo = priceRange.getFacetPriceTo().intValue();
                }
            }
            return this;
        }

        /**
         * A null availability changes nothing. asuraku is 1 only for ASURAKU. onSaleFlag is 1 for
         * ORDER_POSSIBLE, IN_STOCK, ACCEPTING_PREORDER and ASURAKU, and 0 for the other values.
         */
        public Builder setAvailability(Availablility availability) {
            if (availability != null) {
                this.mStocks = availability.getStocks();
                if (availability == Availablility.ASURAKU) {
                    this.mAsuraku = 1;
                } else {
                    this.mAsuraku = 0;
                }
                if (availability == Availablility.ORDER_POSSIBLE || availability == Availablility.IN_STOCK || availability == Availablility.ACCEPTING_PREORDER || availability == Availablility.ASURAKU) {
                    this.mOnSaleFlag = 1;
                } else {
                    this.mOnSaleFlag = 0;
                }
            }
            return this;
        }

        /**
         * Sets one condition per call. Repeated calls with different conditions add up, because
         * each case writes a different field; null or an unlisted value changes nothing.
         */
        public Builder setOtherCondition(OtherCondition otherCondition) {
            if (otherCondition != null) {
                switch (otherCondition) {
                    case OTHER_CONDITION_CAMPAIGN_COUPON:
                        this.mCampaign = "4,5,6,7";
                        return this;
                    case OTHER_CONDITION_PREVIEW_READING:
                        this.mPreviewFlag = 1;
                        return this;
                    case OTHER_CONDITION_HAVE_AUDIO:
                        this.mAuditionFlag = 1;
                        return this;
                    case OTHER_CONDITION_HAVE_VIDEO:
                        this.mAnimationFlag = 1;
                        return this;
                    default:
                        return this;
                }
            } else {
                return this;
            }
        }

        /**
         * Maps the enum to the numeric code stored in mParams, which ratSort later maps again; for
         * example, SALES stores 8, which ratSort reports as "9". sort must not be null, because a
         * switch on null throws NullPointerException.
         */
        public Builder setSort(Sort sort) {
            int sortCode = 1;
            switch (sort) {
                case SALES:
                    sortCode = 8;
                    break;
                case DATE_NEWEST:
                    sortCode = 2;
                    break;
                case DATE_OLDEST:
                    sortCode = 3;
                    break;
                case PRICE_LOWEST:
                    sortCode = 4;
                    break;
                case PRICE_HIGHEST:
                    sortCode = 5;
                    break;
                case REVIEW_AVERAGE_HIGHEST:
                    sortCode = 7;
                    break;
                case REVIEW_COUNT_HIGHEST:
                    sortCode = 6;
                    break;
                case NORMAL:
                    sortCode = 1;
                    break;
            }
            this.mParams.setSort(sortCode);
            return this;
        }
    }

    /**
     * The tag strings are not used by setSort, which maps each constant to its own numeric code
     * instead.
     */
    public static enum Sort {
        NORMAL("standard"),
        SALES("sales"),
        DATE_OLDEST("+releaseDate"),
        DATE_NEWEST("-releaseDate"),
        PRICE_LOWEST("+itemPrice"),
        PRICE_HIGHEST("-itemPrice"),
        REVIEW_COUNT_HIGHEST("reviewCount"),
        REVIEW_AVERAGE_HIGHEST("reviewAverage");
        
        final String tag;

        private Sort(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return this.tag;
        }
    }

    /**
     * getStocks returns the stock value that setAvailability sends as stocks.
     */
    public static enum Availablility {
        ALL("0"),
        IN_STOCK("1"),
        SHIPPING_3_7_DAYS("2"),
        SHIPPING_3_9_DAYS("3"),
        ORDER_TO_VENDOR("4"),
        ACCEPTING_PREORDER("5"),
        CHECK_STOCK_ON_VENDOR("6"),
        CAN_NOT_BE_ORDERED("7"),
        ORDER_POSSIBLE("8"),
        ASURAKU("9");
        
        final String tag;

        private Availablility(String tag) {
            this.tag = tag;
        }

        /**
         * ALL returns "", so build leaves out stocks. IN_STOCK and ASURAKU both return "10", and
         * setAvailability tells them apart through the asuraku flag.
         */
        public String getStocks() {
            switch (this) {
                case ALL:
                    return "";
                case IN_STOCK:
                    return "10";
                case ORDER_POSSIBLE:
                    return "0,1,3,5,7,8,10,12,16,17";
                case ACCEPTING_PREORDER:
                    return "3,5,12,16,17";
                case SHIPPING_3_7_DAYS:
                    return "1";
                case SHIPPING_3_9_DAYS:
                    return "7";
                case CHECK_STOCK_ON_VENDOR:
                    return "8,15";
                case ORDER_TO_VENDOR:
                    return "0";
                case CAN_NOT_BE_ORDERED:
                    return "2,4,6,9,11";
                case ASURAKU:
                    return "10";
                default:
                    return "";
            }
        }

        public String getTag() {
            return this.tag;
        }
    }
}
