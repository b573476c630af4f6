/*
 * Decides whether the app runs on an emulator by matching Build.HARDWARE, FINGERPRINT, MODEL,
 * PRODUCT and MANUFACTURER against known emulator markers, while the brand and model getters pass
 * Build values through unchanged.
 */
package com.velnoria.ceo;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by its Build values.
 */
public class EmutorUtils {

    public static boolean isEmulator(Context context) {
        // Only the hardware name is lowercased, so "RANCHU" matches too, while the Build checks
        // below stay case-sensitive; one matching marker is enough to return true.
        String hardware = checkFeaturesByHardware(context).toLowerCase();
        return hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || hardware.contains("vbox86")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk")
                || Build.MANUFACTURER.contains("Genymotion");
    }

    // 硬件名称
    public static String checkFeaturesByHardware(Context context) {
        return Build.HARDWARE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
