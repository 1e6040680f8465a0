/*
 * Models an order or cart step that Gson reads from JSON and Android passes between components as
 * a Parcelable. Gson fills the annotated fields. The item and news lists carry no annotation and
 * can also be set through setItems and setVNewsList. For parceling, every field goes into one
 * Bundle: the nested delivery, orderer, payment and send-info objects as Parcelables, and the two
 * lists as Parcelable array lists. The status code and message are parceled under "code" and
 * "message" rather than their JSON names.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookOrder implements Parcelable {

    @SerializedName("orderFixed")
    private final boolean mOrderFixed;
    @SerializedName("quickFailMessage")
    private final String mQuickFailMessage;
    @SerializedName("orderNo")
    private final String mOrderNo;
    /**
     * Read from "statusCode" in JSON but parceled under the key "code"; the message field likewise
     * maps "statusMessage" to "message".
     */
    @SerializedName("statusCode")
    private final int mCode;
    @SerializedName("statusMessage")
    private final String mMessage;
    @SerializedName("cartKey")
    private String mCartKey;
    @SerializedName("charge")
    private int mCharge;
    @SerializedName("codCharge")
    private int mCodCharge;
    @SerializedName("delivery")
    private BookDelivery mDelivery;
    @SerializedName("itemTotalCharge")
    private int mItemTotalCharge;
    @SerializedName("ordererInfo")
    private BookInfo mOrdererInfo;
    @SerializedName("postage")
    private int mPostage;
    @SerializedName("ra")
    private String mRa;
    @SerializedName("payment")
    private BookPayment mPayment;
    @SerializedName("sendInfo")
    private BookInfo mSendInfo;
    @SerializedName("shopId")
    private String mShopId;
    @SerializedName("shopName")
    private String mShopName;
    @SerializedName("stepKey")
    private String mStepKey;
    @SerializedName("tax")
    private int mTax;
    @SerializedName("totalCharge")
    private int mTotalCharge;
    @SerializedName("availableCouponCount")
    private int mAvailableCouponCount;
    @SerializedName("quickPossibility")
    private boolean mQuickPossibility;
    /**
     * Defaults to true on every construction path, including a parceled Bundle that lacks the key.
     */
    @SerializedName("webView")
    private boolean mWebView;
    /**
     * Both lists start empty, so a new order reports zero items. The Parcel constructor replaces
     * them with the lists read from the Bundle.
     */
    private List<BookItem> mItems = new ArrayList<BookItem>();
    private List<BookVNews> mVNewsList = new ArrayList<BookVNews>();
    /**
     * Set to this in each constructor. getTotalItemUnits reads the items through it, so the sum
     * covers this order's own list. It is not written to the Parcel.
     */
    private BookOrder mBookOrder;

    public static final Creator<BookOrder> CREATOR =
        new Creator<BookOrder>() {
            public BookOrder createFromParcel(Parcel in) {
                return new BookOrder(in);
            }

            public BookOrder[] newArray(int size) {
                return new BookOrder[size];
            }
        };

    /**
     * Gson builds orders through this constructor, so fields absent from the JSON keep these
     * defaults: empty strings, zero amounts, new nested objects, and webView true.
     */
    public BookOrder() {
        mOrderFixed = false;
        mQuickFailMessage = "";
        mOrderNo = "";
        mCode = 0;
        mMessage = "";
        mCartKey = "";
        mCharge = 0;
        mCodCharge = 0;
        mDelivery = new BookDelivery();
        mItemTotalCharge = 0;
        mOrdererInfo = new BookInfo();
        mPostage = 0;
        mRa = "";
        mPayment = new BookPayment();
        mSendInfo = new BookInfo();
        mShopId = "";
        mShopName = "";
        mStepKey = "";
        mTax = 0;
        mTotalCharge = 0;
        mAvailableCouponCount = 0;
        mQuickPossibility = false;
        mWebView = true;

        mBookOrder = this;
    }

    /**
     * Reads the single Bundle written by writeToParcel. The class loader lets the nested
     * Parcelables and the item and news lists be unmarshalled.
     */
    public BookOrder(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // Only charge, codCharge, itemTotalCharge, postage and webView are read with explicit
        // defaults. Any other missing key gives the Bundle's null, 0 or false.
        if (bundle != null) {
            mOrderFixed = bundle.getBoolean("orderFixed");
            mQuickFailMessage = bundle.getString("quickFailMessage");
            mOrderNo = bundle.getString("orderNo");
            mCode = bundle.getInt("code");
            mMessage = bundle.getString("message");
            mCartKey = bundle.getString("cartKey");
            mCharge = bundle.getInt("charge", 0);
            mCodCharge = bundle.getInt("codCharge", 0);
            mDelivery = bundle.getParcelable("delivery");
            mItemTotalCharge = bundle.getInt("itemTotalCharge", 0);
            mItems = bundle.getParcelableArrayList("items");
            mOrdererInfo = bundle.getParcelable("ordererInfo");
            mPostage = bundle.getInt("postage", 0);
            mRa = bundle.getString("ra");
            mPayment = bundle.getParcelable("payment");
            mSendInfo = bundle.getParcelable("sendInfo");
            mShopId = bundle.getString("shopId");
            mShopName = bundle.getString("shopName");
            mStepKey = bundle.getString("stepKey");
            mTax = bundle.getInt("tax");
            mTotalCharge = bundle.getInt("totalCharge");
            mAvailableCouponCount = bundle.getInt("availableCouponCount");
            mVNewsList = bundle.getParcelableArrayList("vNewsList");
            mQuickPossibility = bundle.getBoolean("quickPossibility");
            mWebView = bundle.getBoolean("webView", true);

            mBookOrder = this;
        } else {
            // Without a Bundle, the fields get the defaults of the no-argument constructor. The
            // two lists keep their empty initial values because they are not assigned here.
            mOrderFixed = false;
            mQuickFailMessage = "";
            mOrderNo = "";
            mCode = 0;
            mMessage = "";
            mCartKey = "";
            mCharge = 0;
            mCodCharge = 0;
            mDelivery = new BookDelivery();
            mItemTotalCharge = 0;
            mOrdererInfo = new BookInfo();
            mPostage = 0;
            mRa = "";
            mPayment = new BookPayment();
            mSendInfo = new BookInfo();
            mShopId = "";
            mShopName = "";
            mStepKey = "";
            mTax = 0;
            mTotalCharge = 0;
            mAvailableCouponCount = 0;
            mQuickPossibility = false;
            mWebView = true;

            mBookOrder = this;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except the self-reference into one Bundle. The lists are cast to
     * ArrayList, so any list given to setItems or setVNewsList must be an ArrayList when the order
     * is parceled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("orderFixed", mOrderFixed);
        bundle.putString("quickFailMessage", mQuickFailMessage);
        bundle.putString("orderNo", mOrderNo);
        bundle.putInt("code", mCode);
        bundle.putString("message", mMessage);
        bundle.putString("cartKey", mCartKey);
        bundle.putInt("charge", mCharge);
        bundle.putInt("codCharge", mCodCharge);
        bundle.putParcelable("delivery", mDelivery);
        bundle.putInt("itemTotalCharge", mItemTotalCharge);
        bundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>)mItems);
        bundle.putParcelable("ordererInfo", mOrdererInfo);
        bundle.putInt("postage", mPostage);
        bundle.putString("ra", mRa);
        bundle.putParcelable("payment", mPayment);
        bundle.putParcelable("sendInfo", mSendInfo);
        bundle.putString("shopId", mShopId);
        bundle.putString("shopName", mShopName);
        bundle.putString("stepKey", mStepKey);
        bundle.putInt("tax", mTax);
        bundle.putInt("totalCharge", mTotalCharge);
        bundle.putInt("availableCouponCount", mAvailableCouponCount);
        bundle.putParcelableArrayList("vNewsList", (ArrayList<? extends Parcelable>)mVNewsList);
        bundle.putBoolean("quickPossibility", mQuickPossibility);
        bundle.putBoolean("webView", mWebView);

        dest.writeBundle(bundle);
    }

    public int getAvailableCouponCount() {
        return mAvailableCouponCount;
    }

    public String getCartKey() {
        return mCartKey;
    }

    public int getCharge() {
        return mCharge;
    }

    public int getCodCharge() {
        return mCodCharge;
    }

    /**
     * Adds up getUnits over the item list. For items with 2 and 3 units the result is 5, and an
     * empty list gives 0.
     */
    public int getTotalItemUnits() {
        int total = 0;

        for (int i = 0; i < mBookOrder.getItems().size(); i++) {
            total += mBookOrder.getItems().get(i).getUnits();
        }

        return total;
    }

    public int getCode() {
        return mCode;
    }

    public BookDelivery getDelivery() {
        return mDelivery;
    }

    public int getItemTotalCharge() {
        return mItemTotalCharge;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this order and
     * the total that getTotalItemUnits sums.
     */
    public List<BookItem> getItems() {
        return mItems;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean getOrderFixed() {
        return mOrderFixed;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public BookInfo getOrdererInfo() {
        return mOrdererInfo;
    }

    public BookPayment getPayment() {
        return mPayment;
    }

    public int getPostage() {
        return mPostage;
    }

    public String getQuickFailMessage() {
        return mQuickFailMessage;
    }

    public boolean getQuickPossibility() {
        return mQuickPossibility;
    }

    public String getRa() {
        return mRa;
    }

    public BookInfo getSendInfo() {
        return mSendInfo;
    }

    public String getShopId() {
        return mShopId;
    }

    public String getShopName() {
        return mShopName;
    }

    public String getStepKey() {
        return mStepKey;
    }

    public int getTax() {
        return mTax;
    }

    public int getTotalCharge() {
        return mTotalCharge;
    }

    public List<BookVNews> getVNewsList() {
        return mVNewsList;
    }

    public boolean getWebView() {
        return mWebView;
    }

    /**
     * Replaces the list by reference, so the caller's list becomes this order's item list.
     */
    public void setItems(List<BookItem> items) {
        mItems = items;
    }

    public void setPayment(BookPayment payment) {
        mPayment = payment;
    }

    public void setVNewsList(List<BookVNews> list) {
        mVNewsList = list;
    }

    /**
     * Lists print with their own toString and nested objects with theirs, so the payment part
     * shows no card details, as in BookPayment.toString.
     */
    @Override
    public String toString() {
        return getClass().getName() +
                "[quickFailMessage=" + mQuickFailMessage +
                ",orderNo=" + mOrderNo +
                ",code=" + mCode +
                ", message=" + mMessage +
                ", cartKey=" + mCartKey +
                ", charge=" + mCharge +
                ", codCharge=" + mCodCharge +
                ", delivery=" + mDelivery +
                ", itemTotalCharge=" + mItemTotalCharge +
                ", items=" + (ArrayList<? extends Parcelable>)mItems +
                ", ordererInfo=" + mOrdererInfo +
                ", postage=" + mPostage +
                ", ra=" + mRa +
                ", payment=" + mPayment +
                ", sendInfo=" + mSendInfo +
                ", shopId=" + mShopId +
                ", shopName=" + mShopName +
                ", stepKey=" + mStepKey +
                ", tax=" + mTax +
                ", totalCharge=" + mTotalCharge +
                ", availableCouponCount=" + mAvailableCouponCount +
                ", vNewsList=" + (ArrayList<? extends Parcelable>)mVNewsList +
                ", quickPossibility=" + mQuickPossibility +
                ", webView=" + mWebView +
                "]";
    }
}
