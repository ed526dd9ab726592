/*
 * Wraps a platform name and, given a Context, uses DeviceUtils to check whether the app that
 * matches that name is installed.
 */
package com.dorvezo.in.model;

import android.content.Context;

import com.bb.aa.util.DeviceUtils;
import com.bb.aa.util.NetInfoUtils;

public class Platform {
    public String name;
    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares the name case-sensitively. "facebook" and "messenger" each check their own app, and
     * "whatsapp" and "whatsappstatus" both check WhatsApp. Any other name, such as "Facebook" or
     * "twitter", returns false without checking the device.
     */
    public boolean isClientValid(Context context) {
        if(NetInfoUtils.isEmptyOrNull(name)) {
            return false;
        } else if(name.equals("facebook")) {
            return DeviceUtils.isFacebookInstalled(context);
        } else if(name.equals("messenger")) {
            return DeviceUtils.isMessengerInstalled(context);
        } else if(name.equals("whatsapp") || name.equals("whatsappstatus")) {
            return DeviceUtils.isWhatsAppInstalled(context);
        } else {
            return false;
        }
    }
}
