/*
 * Holds the result of an account authentication call: a token, status and result codes with their
 * messages, a reference URL and the user. Gson builds it through the private constructor.
 * isSuccess, getMessage and getToken then read the codes and the token. The object also travels
 * through a Parcel as one Bundle, with the nested BookUser stored inside it as a Parcelable.
 */
package jp.co.valvilio.books.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** アカウントの接続認証。 */
public class BookSession implements Parcelable {

    /** トークン */
    @SerializedName("ra")
    private String mRa;

    /** ステータスメッセージ */
    @SerializedName("statusMessage")
    private String mStatusMessage;

    /** ステータスコード */
    @SerializedName("statusCode")
    private int mStatusCode = 200;

    /** レスポンスメッセージ */
    @SerializedName("resultMessage")
    private String mResultMessage;

    /** レスポンスコード */
    @SerializedName("resultCode")
    private int mResultCode;

    /** 参照URL */
    @SerializedName("refUrl")
    private String mReferenceUrl;

    /** ユーザ */
    @SerializedName("user")
    private BookUser mUser;

    /** JSON 変換用のコンストラクタ。フィールドの初期値を適用する。 */
    private BookSession() {
    }

    /**
     * コンストラクタ。
     *
     * @param parcel パーセルの情報。
     */
    public BookSession(final Parcel parcel) {
        // Passes this class's loader so that the nested BookUser stored under "user" can be
        // rebuilt by getParcelable.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        mRa = bundle.getString("ra");
        mStatusMessage = bundle.getString("statusMessage");
        mStatusCode = bundle.getInt("statusCode");
        mResultMessage = bundle.getString("resultMessage");
        mResultCode = bundle.getInt("resultCode");
        // The Bundle key is "referenceUrl" although the JSON name is refUrl. It must match the key
        // written in writeToParcel.
        mReferenceUrl = bundle.getString("referenceUrl");
        mUser = bundle.getParcelable("user");
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        Bundle bundle = new Bundle();
        bundle.putString("ra", mRa);
        bundle.putString("statusMessage", mStatusMessage);
        bundle.putInt("statusCode", mStatusCode);
        bundle.putString("resultMessage", mResultMessage);
        bundle.putInt("resultCode", mResultCode);
        bundle.putString("referenceUrl", mReferenceUrl);
        // Stores the user as a Parcelable, so BookUser's own writeToParcel nests its Bundle inside
        // this one. A null user comes back as null.
        bundle.putParcelable("user", mUser);
        parcel.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** メッセージを提供する。
     *
     * @return メッセージ
     */
    public String getMessage() {
        // The status code is checked before the result code. For example, statusCode 500 with
        // resultCode 3 returns statusMessage, statusCode 200 with resultCode 3 returns
        // resultMessage, and 200 with 0 returns null.
        String message = null;
        if (mStatusCode != 200) {
            message = mStatusMessage;
        } else if (mResultCode != 0) {
            message = mResultMessage;
        }

        return message;
    }

    /** トークンを提供する。
     *
     * @return トークン。空の場合は null
     */
    public String getToken() {
        // A null or empty ra gives null, so callers need only one null check. A value such as
        // "abc" is returned as it is.
        String token = null;
        if (mRa != null && mRa.length() != 0) {
            token = mRa;
        }
        return token;
    }

    /** ユーザを提供する。
     *
     * @return ユーザ
     */
    public BookUser getUser() {
        return mUser;
    }

    /** 成功か失敗かを提供する。
     *
     * @return アカウント認証に成功したら true を返す。
     */
    public boolean isSuccess() {
        // Both codes must hold their success values. statusCode starts at 200 and resultCode at 0,
        // so a JSON that lacks both keys counts as a success.
        return (mResultCode == 0 && mStatusCode == 200);
    }

    /** クリエータ。 */
    public static final Parcelable.Creator<BookSession> CREATOR =
            new Parcelable.Creator<BookSession>() {
        public BookSession createFromParcel(final Parcel parcel) {
            return new BookSession(parcel);
        }

        // Allocates an array of the given size with every slot null.
        public BookSession[] newArray(final int size) {
            return new BookSession[size];
        }
    };
}
