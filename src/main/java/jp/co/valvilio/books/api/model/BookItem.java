/*
 * Models one purchasable item that Gson reads from JSON and Android passes between components as a
 * Parcelable. Gson fills the fields from the names in the SerializedName annotations. Parcel
 * transport packs every field into a single Bundle under different, shorter keys, so writeToParcel
 * and the Parcel constructor must list the same keys. Only the unit count can change after
 * construction; every other field is final. The item code is held as a nested BookItemCode, which
 * travels inside the Bundle as its own Parcelable.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookItem implements Parcelable {

    /**
     * JSON keys here differ from the Bundle keys used for parceling; for example, this field is
     * read from "ItemNo" but parceled under "number".
     */
    @SerializedName("ItemNo")
    private final String mNumber;
    @SerializedName("delvAppId")
    private final int mDelvAppId;
    @SerializedName("dlvAppExplan")
    private final String mDlvAppExplan;
    @SerializedName("inventoryId")
    private final String mInventoryId;
    @SerializedName("inventoryFlag")
    private final int mInventoryFlag;
    @SerializedName("itemCode")
    private final BookItemCode mCode;
    @SerializedName("itemId")
    private final String mId;
    @SerializedName("managedNo")
    private final String mManagedNo;
    @SerializedName("itemImageURL")
    private final String mImageUrl;
    @SerializedName("itemName")
    private final String mName;
    @SerializedName("itemKey")
    private final String mKey;
    @SerializedName("includedDelivery")
    private final String mIncludedDelivery;
    @SerializedName("includedPostageOrPrice")
    private final String mIncludedPostageOrPrice;
    @SerializedName("includedTax")
    private final String mIncludedTax;
    @SerializedName("point")
    private final int mPoint;
    @SerializedName("maxUnits")
    private final int mMaxUnits;
    @SerializedName("price")
    private final int mPrice;
    /**
     * This is the only non-final field, so setUnits can change the quantity while all other item
     * data stays fixed.
     */
    @SerializedName("units")
    private int mUnits;
    @SerializedName("resultCode")
    private final int mResultCode;
    @SerializedName("resultMessage")
    private final String mResultMessage;

    /**
     * Android uses this creator to rebuild items, and arrays of them, from a Parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<BookItem> CREATOR = new Creator<BookItem>() {
        public BookItem createFromParcel(Parcel in) {
            return new BookItem(in);
        }

        public BookItem[] newArray(int size) {
            return new BookItem[size];
        }
    };

    /**
     * Gson builds instances through this no-argument constructor, so any field absent from the
     * JSON keeps these defaults instead of null: an empty string, zero or an empty code.
     */
    public BookItem() {
        mNumber = "";
        mDelvAppId = 0;
        mDlvAppExplan = "";
        mInventoryId = "";
        mInventoryFlag = 0;
        mCode = new BookItemCode();
        mId = "";
        mManagedNo = "";
        mImageUrl = "";
        mName = "";
        mKey = "";
        mIncludedDelivery = "";
        mIncludedPostageOrPrice = "";
        mIncludedTax = "";
        mPoint = 0;
        mMaxUnits = 0;
        mPrice = 0;
        mUnits = 0;
        mResultCode = 0;
        mResultMessage = "";
    }

    /**
     * Builds an item from supplied values. The inventory id, managed number, the three
     * included-cost strings, points and the result fields are not arguments, so they are set to
     * empty or zero. The code string is wrapped in a new BookItemCode.
     */
    public BookItem(int delvAppId,
                    String dlvAppExplan,
                    int inventoryFlag,
                    String itemCode,
                    String itemId,
                    String itemImageURL,
                    String itemName,
                    String itemNo,
                    String itemKey,
                    int maxUnits,
                    int price,
                    int units) {
        mNumber = itemNo;
        mDelvAppId = delvAppId;
        mDlvAppExplan = dlvAppExplan;
        mInventoryId = "";
        mInventoryFlag = inventoryFlag;
        mCode = new BookItemCode(itemCode);
        mId = itemId;
        mManagedNo = "";
        mImageUrl = itemImageURL;
        mName = itemName;
        mKey = itemKey;
        mIncludedDelivery = "";
        mIncludedPostageOrPrice = "";
        mIncludedTax = "";
        mPoint = 0;
        mMaxUnits = maxUnits;
        mPrice = price;
        mUnits = units;
        mResultCode = 0;
        mResultMessage = "";
    }

    /**
     * Reads back the single Bundle written by writeToParcel. The class loader is passed so the
     * nested BookItemCode Parcelable can be unmarshalled.
     */
    public BookItem(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // When a Bundle is present, any key it lacks gives null for strings and 0 for ints, as
        // Bundle does. Only a missing Bundle falls back to the empty defaults of the no-argument
        // constructor.
        if (bundle != null) {
            mNumber = bundle.getString("number");
            mDelvAppId = bundle.getInt("delvAppId");
            mDlvAppExplan = bundle.getString("dlvAppExplan");
            mInventoryId = bundle.getString("inventoryId");
            mInventoryFlag = bundle.getInt("inventoryFlag");
            mCode = bundle.getParcelable("code");
            mId = bundle.getString("id");
            mManagedNo = bundle.getString("managedNo");
            mImageUrl = bundle.getString("imageUrl");
            mName = bundle.getString("name");
            mKey = bundle.getString("key");
            mIncludedDelivery = bundle.getString("includedDelivery");
            mIncludedPostageOrPrice = bundle.getString("includedPostageOrPrice");
            mIncludedTax = bundle.getString("includedTax");
            mPoint = bundle.getInt("point");
            mMaxUnits = bundle.getInt("maxUnits");
            mPrice = bundle.getInt("price");
            mUnits = bundle.getInt("units");
            mResultCode = bundle.getInt("resultCode");
            mResultMessage = bundle.getString("resultMessage");
        } else {
            mNumber = "";
            mDelvAppId = 0;
            mDlvAppExplan = "";
            mInventoryId = "";
            mInventoryFlag = 0;
            mCode = new BookItemCode();
            mId = "";
            mManagedNo = "";
            mImageUrl = "";
            mName = "";
            mKey = "";
            mIncludedDelivery = "";
            mIncludedPostageOrPrice = "";
            mIncludedTax = "";
            mPoint = 0;
            mMaxUnits = 0;
            mPrice = 0;
            mUnits = 0;
            mResultCode = 0;
            mResultMessage = "";
        }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps all twenty fields in one Bundle and writes it as a single value, so the reading side
     * must consume exactly one Bundle. The keys must match those in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("number", mNumber);
        bundle.putInt("delvAppId", mDelvAppId);
        bundle.putString("dlvAppExplan", mDlvAppExplan);
        bundle.putString("inventoryId", mInventoryId);
        bundle.putInt("inventoryFlag", mInventoryFlag);
        bundle.putParcelable("code", mCode);
        bundle.putString("id", mId);
        bundle.putString("managedNo", mManagedNo);
        bundle.putString("imageUrl", mImageUrl);
        bundle.putString("name", mName);
        bundle.putString("key", mKey);
        bundle.putString("includedDelivery", mIncludedDelivery);
        bundle.putString("includedPostageOrPrice", mIncludedPostageOrPrice);
        bundle.putString("includedTax", mIncludedTax);
        bundle.putInt("point", mPoint);
        bundle.putInt("maxUnits", mMaxUnits);
        bundle.putInt("price", mPrice);
        bundle.putInt("units", mUnits);
        bundle.putInt("resultCode", mResultCode);
        bundle.putString("resultMessage", mResultMessage);

        dest.writeBundle(bundle);
    }

    public BookItemCode getCode() {
        return mCode;
    }

    /**
     * Reads the string through the nested BookItemCode instead of storing it separately on the
     * item.
     */
    public String getItemCodeValue() {
        return mCode.getValue();
    }

    public int getDelvAppId() {
        return mDelvAppId;
    }

    public String getDlvAppExplan() {
        return mDlvAppExplan;
    }

    /**
     * Converts the stored int flag to a boolean. Only the value 1 gives true, so 0, 2 or -1 all
     * give false.
     */
    public boolean getInventoryFlag() {
        return mInventoryFlag == 1;
    }

    public String getInventoryId() {
        return mInventoryId;
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getKey() {
        return mKey;
    }

    public String getManagedNo() {
        return mManagedNo;
    }

    public int getMaxUnits() {
        return mMaxUnits;
    }

    public String getName() {
        return mName;
    }

    public String getNumber() {
        return mNumber;
    }

    public int getPoint() {
        return mPoint;
    }

    public int getPrice() {
        return mPrice;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getResultMessage() {
        return mResultMessage;
    }

    public int getUnits() {
        return mUnits;
    }

    /**
     * This is the only mutator. BookOrder.getTotalItemUnits sums these values, so a change here
     * alters that total for any order whose item list holds this instance.
     */
    public void setUnits(int units) {
        mUnits = units;
    }

    public String getIncludedDelivery() {
        return mIncludedDelivery;
    }

    public String getIncludedPostageOrPrice() {
        return mIncludedPostageOrPrice;
    }

    public String getIncludedTax() {
        return mIncludedTax;
    }
}
