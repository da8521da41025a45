/*
 * Lazily created singleton that looks up the service phone number in the online parameters on
 * every call. It caches nothing, so it returns whatever OnlineConfigHelper holds for that key at
 * that moment.
 */
package com.lordalia.stvgamesdk.plugin.utils;

public class DatConfigManager {
    public static final String KEY_SERVICE_PHONE_NUMBER = "service_phone_number";
    private static DatConfigManager instance;

    private DatConfigManager() {
    }

    public static DatConfigManager getInstance() {
        if (instance == null) {
            synchronized (DatConfigManager.class) {
                if (instance == null) {
                    instance = new DatConfigManager();
                }
            }
        }
        return instance;
    }

    public String getServicePhoneNumber() {
        return OnlineConfigHelper.getInstance().getOnlineConfigParams(KEY_SERVICE_PHONE_NUMBER);
    }
}
