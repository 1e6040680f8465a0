package unnamed;

/**
 * Turns a response body into a value and hands it to the callback.
 */
public interface ResponseParser<T> {
    void parse(String body, ParseCallback<T> callback);
}
