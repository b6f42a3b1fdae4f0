/*
 * Fields are public and mutable. forThisDevice fills them from the device uuid and Build.MODEL.
 */
package unnamed;

import android.os.Build;

/** The device signing in: its stable id and model name. */
public final class PersonalDeviceModel {
    public String deviceId;
    public String deviceName;

    public static PersonalDeviceModel forThisDevice() {
        PersonalDeviceModel device = new PersonalDeviceModel();
        // Reads through the app-wide context, so the caller needs no context.
        device.deviceId = DeviceInfoUtils.getDeviceUuid(AppContext.getInstance().getContext());
        device.deviceName = Build.MODEL;
        return device;
    }
}
