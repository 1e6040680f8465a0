package jp.co.valvilio.books.api.common.model;

/**
 * Assigns API requests a ra token from authUser API
 */
public interface Tokenable {

    /**
     * Set ra token from authUser API
     *
     * @param raToken value obtained from authUser API
     */
    public void setToken(String raToken);

}
