/*
 * A plain data holder whose fields are filled by the report code.
 */
package unnamed;

/** What the device info report sends. */
final class DeviceInfo {
    String uuid;
    String osVersion;
    int sdkVersion;
    String macAddress;
    String locale;
    long appVersionCode;
}
