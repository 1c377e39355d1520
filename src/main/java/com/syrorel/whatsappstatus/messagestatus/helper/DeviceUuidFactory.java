package com.syrorel.whatsappstatus.messagestatus.helper;

import android.content.Context;

import java.util.UUID;

/**
 * Makes the device id once and keeps it in the preferences under "deviceId", where the screens
 * read it for their requests.
 */
public class DeviceUuidFactory {

    public DeviceUuidFactory(Context context) {
        if (Preferences.getString(context, Constants.DEVICE_ID) == null) {
            Preferences.saveString(context, Constants.DEVICE_ID, UUID.randomUUID().toString());
        }
    }
}
