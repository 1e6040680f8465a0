package jp.co.valvilio.sdtd.deviceinformation.internal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformationType;

/**
 * Gives access to device settings and the device identifier.
 */
public class DeviceInformation {

    /**
     * The global unique device identifier according to SDTD.
     */
    public static class DeviceId {

        /**
         * The unique device identifier.
         */
        public final String hashedId;

        /**
         * The raw identifier.
         */
        public final String rawId;

        /**
         * The type of unique id available on current device.
         */
        public final DeviceInformationType type;

        /**
         * Hash is the MD5 as 32 lowercase hex digits, left-padded with zeros; a null rawId, or MD5
         * being unavailable, leaves hashedId null.
         */
        DeviceId(String rawId, DeviceInformationType type) {
            String hashedId = null;
            if (rawId != null) {
                try {
                    MessageDigest crypt = MessageDigest.getInstance("MD5");
                    BigInteger result = new BigInteger(1, crypt.digest(rawId.getBytes(Charset.forName("UTF-8"))));
                    hashedId = String.format("%032x", result);
                } catch (NoSuchAlgorithmException ignored) {
                }
            }
            this.hashedId = hashedId;
            this.rawId = rawId;
            this.type = type;
        }
    }

    /**
     * The shared instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static DeviceInformation instance;

    /**
     * A context allowing query of secure settings.
     */
    protected final Context context;

    private final DeviceId deviceId;

    private DeviceInformation(Context context) {
        this.context = context;
        String id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // An empty or missing ANDROID_ID gives a DeviceId whose fields are all null.
        deviceId = TextUtils.isEmpty(id) ? new DeviceId(null, null) : new DeviceId(id, DeviceInformationType.ANDROID_ID);
    }

    /**
     * Query the right implementation of the device information interface.
     *
     * @return The best-fit implementation for device information
     */
    public static DeviceInformation getInstance() {
        // Null until ApplicationHolder.onCreate has called initialize.
        return instance;
    }

    public DeviceId getDeviceId() {
        return deviceId;
    }

    static void initialize(Context context) {
        // The subclass is always used whatever the API level, so the base getDeviceName is never
        // reached through this instance.
        DeviceInformation.instance = new Api25DeviceInformation(context);
    }

    /**
     * Query if an appropriate value has been set for {@link Settings.Global#AUTO_TIME}.
     *
     * @return <code>1</code> is {@link Settings.Global#AUTO_TIME} is active, <code>0</code> otherwise.
     */
    public String getAutoTime() {
        return Settings.System.getString(context.getContentResolver(), "auto_time");
    }

    /**
     * Query if an appropriate value has been set for {@link Settings.Global#AUTO_TIME_ZONE}.
     *
     * @return <code>1</code> {@link Settings.Global#AUTO_TIME_ZONE} is active, <code>0</code> otherwise.
     */
    public String getAutoTimeZone() {
        return Settings.System.getString(context.getContentResolver(), "auto_time_zone");
    }

    /**
     * Query if an appropriate value has been set for {@link Settings.Global#DEVICE_NAME}.
     *
     * @return The name of this device or <code>null</code>.
     */
    public String getDeviceName() {
        // Always throws; only the subclass override returns a value.
        throw new NullPointerException();
    }

    /**
     * Returns the default locale tags, e.g. "ja-JP,en-US" gives ["ja-JP", "en-US"]; the list is
     * fixed-size.
     */
    public List<String> getSupportedTypes() {
        String typeString = LocaleListCompat.getDefault().toLanguageTags();
        String[] supportedTypesArray = typeString.split(",");
        return Arrays.asList(supportedTypesArray);
    }

    @TargetApi(25)
    private static class Api25DeviceInformation extends DeviceInformation {

        Api25DeviceInformation(Context context) {
            super(context);
        }

        @Override
        public String getDeviceName() {
            // Reads Settings.Global, which is API 25 and above; the result may be null.
            return Settings.Global.getString(context.getContentResolver(), "device_name");
        }
    }
}
