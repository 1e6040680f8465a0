package jp.co.valvilio.sdtd.deviceinformation;

/**
 * Where a device id came from.
 */
public enum DeviceInformationType {
    ANDROID_ID
}
