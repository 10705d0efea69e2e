/*
 * Finds the network interface named wlan0 and formats its hardware address as colon-separated
 * lowercase hex. It falls back to the fixed default when that interface is absent, has no address,
 * or enumeration throws. The Context parameter is not used.
 */
package com.welvefen.wunews.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本类描述：wlan0 的 MAC 地址，取不到时为 Android 的默认值 02:00:00:00:00:00
 */
public class MACUtil {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static String getAdresseMAC(Context context) {
        try {
            // getNetworkInterfaces may return null. Collections.list then throws, and the catch
            // below returns the default.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // The name is compared case-insensitively, and every other interface is skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // "%02x" on a byte prints two hex digits even for negative values, for example
                    // -1 as "ff". The colon goes before every byte but the first, so six bytes
                    // give five colons.
                    builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }
}
