package unnamed;

import android.content.Context;

import jp.co.valvilio.sdtd.deviceinformation.internal.DeviceInformation;

/**
 * The device id of {@link DeviceInformation} (hashed ANDROID_ID).
 */
final class DeviceIdProviderFactory {
    static DeviceIdProvider create(Context context) {
        return () -> DeviceInformation.getInstance() == null ? null : DeviceInformation.getInstance().getDeviceId().hashedId;
    }
}
