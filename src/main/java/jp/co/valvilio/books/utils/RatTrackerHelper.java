/*
 * Turns screen events into parameter maps for RatTracker and builds a cookie string that carries
 * the user, advertising and device identifiers. Each track method starts from buildParams, adds
 * its own keys and then creates and tracks either a "click" or a "pv" event. The static
 * advertisingIdInfo is filled on a background thread by initAdvertisingId and read by
 * getRatCookie, so the cookie holds an advertising id only after that lookup has succeeded.
 */
package jp.co.valvilio.books.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valvilio.tech.mobile.analytics.Analytics;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.api.io.NewBooksTotalSearchRequest;

import unnamed.ContextUtil;
import unnamed.Logger;
import unnamed.RatTracker;

/**
 * Helper class for ease of use when using {@link RatTracker}
 */
public class RatTrackerHelper {

    /**
     * Written by the executor thread in initAdvertisingId and read by getRatCookie. It stays null
     * until a lookup succeeds.
     */
    private static AdvertisingIdClient.Info advertisingIdInfo;
    public enum RatPageType {
        TOP("top"),
        SEARCH("search"),
        SHOP_ITEM("shop_item"),
        CART_MODIFY("cart_modify"),
        CART_CHECKOUT("cart_checkout"),
        /**
         * NONE carries an empty value, and buildParams leaves the pgt key out for it instead of
         * sending an empty string.
         */
        NONE("");

        private final String value;

        RatPageType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Returns a new mutable map that callers add their own keys to. The pgn and ssc keys are put
     * even when their values are null, while pgt is put only for page types other than NONE.
     */
    private static Map<String, Object> buildParams(RatPageType pageType, String pageName, String sourceCode) {
        Map<String,Object> params = new HashMap<>();
        if (pageType != RatPageType.NONE){
            params.put("pgt", pageType.value());
        }
        params.put("pgn", pageName);
        params.put("ssc", sourceCode);
        return params;
    }

    /**
     * Builds the RAT cookie string.
     * @return the cookie, or null when no user id is available
     */
    public static String getRatCookie() {
        Map<String,String> params = new HashMap<>();

        String userId = Analytics.requireInstance().getUserId();
        // With no user id there is no cookie at all, so callers must handle a null result.
        if (userId == null) return null;

        params.put("rat_uid", userId);

        // The advertising id is only added when tracking it is allowed and ad tracking is not limited.
        // The setting is the manifest's meta-data; when it is missing, tracking the id is allowed.
        Bundle settings = ContextUtil.getApplicationInfo(App.getInstance()).metaData;
        boolean canUseAdvId = settings == null || settings.getBoolean("com.valvilio.tech.mobile.analytics.TrackAdvertisingId", true);
        // A limited ad tracking flag also keeps the id out, and so does advertisingIdInfo still
        // being null.
        if (canUseAdvId && advertisingIdInfo != null && !advertisingIdInfo.isLimitAdTrackingEnabled()) {
            params.put("a_uid", advertisingIdInfo.getId());
        }


        String deviceId = RatTracker.getDeviceInfo().getDeviceId();
        if (deviceId != null) {
            params.put("device_id", deviceId);
            params.put("device_id_type", "guid");
        }

        // HashMap iteration order is unspecified, so the order of pairs can vary. Each pair is
        // written as key=value followed by a semicolon, e.g.
        // rat_uid=u1;device_id=d1;device_id_type=guid;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry :  params.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append(";");
        }
        // Removes the trailing semicolon. The builder is never empty here because rat_uid is
        // always present once the null check has passed.
        sb.deleteCharAt(sb.length() - 1);

        String ra_uid;
        try {
            // The whole joined string is encoded as a single value, so its inner '=' and ';'
            // cannot split the outer cookie, e.g. "rat_uid=u1" becomes "rat_uid%3Du1". UTF-8 is a
            // charset every Java platform must support, so the unencoded fallback is not expected
            // to run.
            ra_uid = URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ra_uid = sb.toString();
        }

        return "ra_uid=" + ra_uid + ";Expires=session;Domain=shop.example";
    }

    /**
     * Products, genres, prices and quantities are all sent as one-element arrays, and the quantity
     * is always 1. The cv map with cart_add set to 1 marks the event as a cart addition. The item
     * id gets the fixed "213310/" prefix and is left out when it is null.
     */
    public static void trackCartAdd(RatPageType pageType, String pageName, String sourceCode, String targetElement, String prodCode, String itemId, String bGenre, double price) {
        String[] prodCodes = {prodCode};

        Map<String, Object> params = buildParams(pageType, pageName, sourceCode);
        params.put("target_ele", targetElement);
        params.put("prdctcd", prodCodes);
        if (itemId != null) {
            String[] itemIds = {"213310/" + itemId};
            params.put("itemid", itemIds);
        }
        Map<String, Object> cv = new HashMap<>();
        cv.put("cart_add", 1);
        params.put("cv", cv);
        String[] bGenres = {bGenre};
        params.put("bgenre", bGenres);
        double[] prices = {price};
        params.put("price", prices);
        int[] itemNums = {1};
        params.put("ni", itemNums);

        RatTracker.createRatEvent("click", params).track();
    }

    /**
     * Sends a click that holds only the base keys and the target element.
     */
    public static void trackClick(RatPageType pageType, String pageName, String sourceCode, String targetElement) {
        Map<String, Object> params = buildParams(pageType, pageName, sourceCode);
        params.put("target_ele", targetElement);
        RatTracker.createRatEvent("click", params).track();
    }

    /**
     * Same as trackClick, with the product code added as a one-element array.
     */
    public static void trackProductClick(RatPageType pageType, String pageName, String sourceCode, String targetElement, String productCode) {
        Map<String, Object> params = buildParams(pageType, pageName, sourceCode);
        params.put("target_ele", targetElement);

        String[] productCodes = {productCode};
        params.put("prdctcd", productCodes);
        RatTracker.createRatEvent("click", params).track();
    }

    /**
     * Sends a page view that holds only the base keys.
     */
    public static void trackPageView(RatPageType pageType, String pageName, String sourceCode) {
        RatTracker.createRatEvent("pv", buildParams(pageType, pageName, sourceCode)).track();
    }

    /**
     * The page type is always SEARCH. A null totalResults is sent as "0", while sq and sort are
     * left out when the request returns null for them. The filter and the total are nested under
     * cp, and the filter is put even when it is null.
     */
    public static void trackSearch(NewBooksTotalSearchRequest searchRequest, String totalResults, String screenName, String sScValue) {
        Map<String, Object> params = buildParams(RatPageType.SEARCH, screenName, sScValue);
        if(totalResults == null){
            totalResults = "0";
        }
        String query = searchRequest.ratSearchQuery();
        if(query != null){
            params.put("sq", query);
        }
        String sort = searchRequest.ratSort();
        if(sort != null){
            params.put("sort", sort);
        }
        Map<String, Object> cp = new HashMap<>();
        cp.put("books_search_filter", searchRequest.ratSearchFilter());
        cp.put("totalresults", totalResults);

        params.put("cp", cp);
        RatTracker.createRatEvent("pv", params).track();
    }
    /**
     * Initialize the Advertising Id by using a background task
     *
     * @param context context used to get the Advertising Id
     */
    public static void initAdvertisingId(final Context context) {
        // A new single-thread executor is made on every call and shut down once its task is submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks, so it runs on the executor thread rather than the caller's
                    // thread.
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    RatTracker.getDeviceInfo().setAdTracking(!advertisingIdInfo.isLimitAdTrackingEnabled());
                } catch (Exception e) {
                    // Any failure turns ad tracking off but leaves advertisingIdInfo as it was.
                    RatTracker.getDeviceInfo().setAdTracking(false);
                    Logger.log("RatTrackerHelper", "Can't get Advertising Id info" + e.getLocalizedMessage());
                }
            }
        });
        // shutdown lets the already submitted task finish and then lets the thread end, and the
        // executor takes no new tasks.
        executor.shutdown();
    }
}
