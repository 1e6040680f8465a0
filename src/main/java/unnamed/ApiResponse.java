package unnamed;

/**
 * The response of {@link ServerApi#fetch(String)}; callers read the provider's data as
 * payload(), getData() or getValue().
 */
public class ApiResponse<T> extends SessionResponse<T> {
    public ApiResponse(String token, long expiryTime, T data) {
        super(token, expiryTime, data);
    }

    public T payload() {
        return getData();
    }

    public T getValue() {
        return getData();
    }
}
