package com.dorvezo.in.account;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android tells a numeric address ("127.0.0.1") from a host name ("localhost") without resolving it; Robolectric's own
 * shadow resolves the name, so every host that resolves counts as numeric. The OSS SDK asks this to choose between
 * the path it uses for an IP endpoint and the one for a named endpoint, so the avatar upload test puts the device's
 * answer back.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class NumericAddressShadow {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("\\d{1,3}(\\.\\d{1,3}){3}") && !address.contains(":")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
