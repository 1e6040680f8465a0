package unnamed;

/**
 * Base of the response parsers: a body the server must send is refused when it is null or blank.
 */
public abstract class ResponseHandler<T> implements ResponseParser<T> {

    @Override
    public abstract void parse(String body, ParseCallback<T> callback);

    /**
     * Returns the error for a required body that is missing, or null when the body can be parsed.
     */
    public Throwable validate(String body, boolean required) {
        if (required && (body == null || kotlin.text.StringsKt.isBlank(body))) {
            return new Throwable("1000 : Empty response received from server.");
        }
        return null;
    }
}
