package unnamed;

/**
 * The device id the login service may send with its requests.
 */
public interface DeviceIdProvider {
    String getDeviceId();
}
