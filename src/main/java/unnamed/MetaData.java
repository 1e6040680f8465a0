/*
 * Holds the values sent to the trackers along with each event: platform, device, app, session and
 * user ids, location, referrer and the use and upgrade dates. Most fields are plain get/set pairs.
 * A few getters are aliases for the short names trackers use, such as cks for the session id and
 * ckp for the device id. The login method, logout method and easy id are not stored here; they are
 * read from the shared LocalCache on every call.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * What the trackers get besides the event: the session, ids, device and app values, and the user
 * values kept in the {@link LocalCache}.
 */
public class MetaData {

    public enum Platform {
        ANDROID("android");

        private final String value;

        Platform(String value) {
            this.value = value;
        }

        /** The platform of that value, ANDROID for any other. */
        public static Platform fromValue(String value) {
            // platform.value is never null, so a null or unknown argument compares false and falls
            // through to the default.
            for (Platform platform : values()) {
                if (platform.value.equals(value)) return platform;
            }
            // Unknown values such as "ios" map to ANDROID instead of failing.
            return ANDROID;
        }
    }

    public enum DeviceType {
        PHONE("phone"), TABLET("tablet");

        private final String value;

        DeviceType(String value) {
            this.value = value;
        }

        /** The device type of that value, PHONE for any other. */
        public static DeviceType fromValue(String value) {
            for (DeviceType type : values()) {
                // fromValue("tablet") gives TABLET; fromValue("watch") or null gives PHONE.
                if (type.value.equals(value)) return type;
            }
            return PHONE;
        }
    }

    private Platform platform;
    private DeviceType deviceType;
    private String osVersion;
    private String appVersion;
    private String advertisingId;
    private String sessionId;
    private Date startDate;
    private String userId;
    private String appSetId;
    private Location location;
    /**
     * providerId and the three device* fields are public and also read or written directly,
     * without accessors.
     */
    public String providerId;
    private String deviceId;
    private String deviceIdType;
    public String deviceModel;
    public String deviceManufacturer;
    public String deviceBrand;
    private String deviceLanguage;
    private String referrer;
    private String trackerMode;
    /**
     * A weak reference, so keeping the metadata around does not keep a finished activity in
     * memory.
     */
    private WeakReference<Activity> currentActivity;
    private Date firstUseDate;
    private Date lastUseDate;
    private String previousVersion;
    private int launchesSinceLastUpgrade;
    private Date lastUpgradeDate;

    public Platform getPlatform() { return platform; }
    public void setPlatform(Platform platform) { this.platform = platform; }
    public DeviceType getDeviceType() { return deviceType; }
    public void setDeviceType(DeviceType deviceType) { this.deviceType = deviceType; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    /** The advertising id, empty while it is unknown. */
    public String getAdvertisingId() { return advertisingId == null ? "" : advertisingId; }
    public void setAdvertisingId(String advertisingId) { this.advertisingId = advertisingId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public Date getStartDate() { return startDate; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAppSetId() { return appSetId; }
    public void setAppSetId(String appSetId) { this.appSetId = appSetId; }
    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceIdType() { return deviceIdType; }
    public void setDeviceIdType(String deviceIdType) { this.deviceIdType = deviceIdType; }
    public String getDeviceLanguage() { return deviceLanguage; }
    public void setDeviceLanguage(String deviceLanguage) { this.deviceLanguage = deviceLanguage; }
    public String getReferrer() { return referrer; }
    public void setReferrer(String referrer) { this.referrer = referrer; }
    public String getTrackerMode() { return trackerMode; }
    public void setTrackerMode(String trackerMode) { this.trackerMode = trackerMode; }
    /**
     * Callers must check the reference for null and for a cleared activity.
     */
    public WeakReference<Activity> getCurrentActivity() { return currentActivity; }
    public void setCurrentActivity(WeakReference<Activity> currentActivity) { this.currentActivity = currentActivity; }
    public Date getFirstUseDate() { return firstUseDate; }
    public Date getLastUseDate() { return lastUseDate; }
    /**
     * A missing previous version reads as an empty string, so callers never get null here.
     */
    public String getPreviousVersion() { return previousVersion == null ? "" : previousVersion; }
    /**
     * Stays 0 unless set by something outside the shown accessors, since this class has no setter
     * for it.
     */
    public int getLaunchesSinceLastUpgrade() { return launchesSinceLastUpgrade; }
    public Date getLastUpgradeDate() { return lastUpgradeDate; }

    /** The referrer: "internal" or "external". */
    public String getRefType() { return referrer; }

    /** The session id. */
    public String getCks() { return sessionId; }

    /** The persistent device id. */
    public String getCkp() { return deviceId; }

    /** The Google App Set id. */
    public String getGas() { return appSetId; }

    /** The time now on the device. */
    public Date getLocalTime() { return new Date(); }

    public String getLoginMethod() {
        // LocalCache may not exist yet, so each of these three getters returns null until it does.
        LocalCache cache = LocalCache.Companion.getInstance();
        return cache == null ? null : cache.getLoginMethod();
    }

    public String getLogoutMethod() {
        LocalCache cache = LocalCache.Companion.getInstance();
        return cache == null ? null : cache.getLogoutMethod();
    }

    public String getEasyId() {
        LocalCache cache = LocalCache.Companion.getInstance();
        return cache == null ? null : cache.getEasyId();
    }
}
