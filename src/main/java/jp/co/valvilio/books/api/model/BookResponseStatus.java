package jp.co.valvilio.books.api.model;

/** WEB API のステータスオブジェクト。 */
public class BookResponseStatus {

    /** ステータスコード。 */
    private final int mCode;
    /** ステータスメッセージ。 */
    private final String mMessage;

    /**
     * コンストラクタ。
     *
     * @param code ステータスコード
     * @param message ステータスメッセージ
     */
    public BookResponseStatus(final int code, final String message) {
        // Holds the code and message exactly as given, null included. This class has no Gson or
        // Parcel mapping.
        mCode = code;
        mMessage = message;
    }

    /**
     * ステータスコードを提供する。
     *
     * @return ステータスコード
     */
    public int getCode() {
        return mCode;
    }

    /**
     * ステータスメッセージを提供する。
     *
     * @return ステータスメッセージ
     */
    public String getMessage() {
        return mMessage;
    }
}
