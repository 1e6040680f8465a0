package unnamed;

/**
 * Outcome of one BaseApiClient request: the status code and body of the server's answer, or the
 * failure that kept it from arriving.
 */
public interface ResponseListener {
    void onFailure(Throwable t);

    void onResponse(int statusCode, String response);
}
