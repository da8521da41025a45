/*
 * Normalises and checks phone numbers typed into the login fields.
 */
package com.lordalia.stvgamesdk.plugin.utils;

public class PhoneFormatCheckUtils {

    /**
     * Drops the spaces that the phone number watcher inserts (3-4-4).
     */
    public static String formatPhoneNum(String phone) {
        // "138 1234 5678" becomes "13812345678"; a null phone throws NullPointerException.
        return phone.replace(" ", "");
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhoneLegal(String phone) {
        // matches tests the whole string, so spaced input fails and should be formatted first.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
