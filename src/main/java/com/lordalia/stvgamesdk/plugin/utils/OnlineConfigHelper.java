/*
 * Keeps two kinds of online configuration in one shared instance: a flat string map loaded from a
 * JSON object string, and a list of MainConfigNew entries fetched from the server.
 * getOnlineConfigParams reads the map first and falls back to Analysis. requestOnlineConfigParams
 * fetches the list through Api. A non-empty response replaces the in-memory list and is saved to
 * preferences under KEY_ONLINE_DATA_NEW. An error or empty response loads the saved copy instead,
 * and in both cases the floating menu button may then be shown. Cache reads and writes need
 * Launcher.activity to be set.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.text.TextUtils;

import com.lordalia.analysis.Analysis;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.bean.MainConfigNew;
import com.lordalia.stvgamesdk.plugin.cloud.comment.CloudUtil;
import com.lordalia.stvgamesdk.plugin.framework.utils.GsonUtil;
import com.lordalia.stvgamesdk.plugin.manager.online_params.FloatBoxManager;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.net.JsonCallback;
import com.lordalia.stvgamesdk.plugin.windows.FloatMenuBtnWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigHelper {
    private static final String TAGS = "OnlineConfigHelper";

    private static OnlineConfigHelper instance;
    public static final String KEY_ONLINE_DATA_NEW = "key_online_data_new";

    /**
     * Values from the last init call, with non-string JSON values stored in their string form.
     */
    Map<String, String> map = new HashMap<>();


    /**
     * Shared by the request callbacks, the cache reader and the getter; an empty list means
     * nothing is loaded yet and makes the getter try the cache.
     */
    private List<MainConfigNew> configOnlineParamsData = new ArrayList<>();


    private OnlineConfigHelper() {
    }

    /**
     * Creates the single instance lazily, taking the lock only while it is still unset.
     */
    public static OnlineConfigHelper getInstance() {
        if (instance == null) {
            synchronized (OnlineConfigHelper.class) {
                if (instance == null) {
                    instance = new OnlineConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A key present in the map wins over Analysis, even when its value differs.
     */
    public String getOnlineConfigParams(String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return Analysis.getOnlineConfigParams(key);
    }

    public void init(String value) {
        getValues(value);
    }

    private void getValues(String value) {
        try {
            // Clearing before parsing means an unparseable string leaves the map empty rather than
            // stale; a failure partway keeps only the keys read before it.
            map.clear();
            JSONObject jsonObject = new JSONObject(value);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestOnlineConfigParams() {
        requestOnlineConfigParams(new JsonCallback<List<MainConfigNew>>() {
            @Override
            public void onError(Exception e) {
                LOG.i(TAGS, "侧边栏： " + e.getMessage());
                parseConfigOnlineCache();
                // The button is shown only when it is not already showing and the package is a sub
                // package or phone package; the float box state is passed through unchanged.
                boolean shouldShow = !FloatMenuBtnWindow.isFloatShowing();
                if ((shouldShow && CloudUtil.isSubPackage()) || (shouldShow && CloudUtil.isPhonePackage())) {
                    boolean floatBoxOpen = FloatBoxManager.getIns().isFloatBoxOpen();
                    LOG.i("Morgan", "isFloatBoxOpen: " + floatBoxOpen);

                    LOG.i("callNativeLogin :", "isFloatMenuNeedShow() = " + floatBoxOpen);
                    FloatMenuBtnWindow.showFloatMenuBtn(Launcher.activity, floatBoxOpen);
                }
            }

            @Override
            public void onResponse(List<MainConfigNew> mainConfig) {
                // A null or empty list, for example [], is treated like a failure and falls back
                // to the cached copy.
                if (mainConfig != null && !mainConfig.isEmpty()) {
                    LOG.i(TAGS, mainConfig.toString());
                    initConfigOnlineData(mainConfig);
                } else {
                    LOG.i(TAGS, "侧边栏： null");
                    parseConfigOnlineCache();
                }
                boolean shouldShow = !FloatMenuBtnWindow.isFloatShowing();
                if ((shouldShow && CloudUtil.isSubPackage()) || (shouldShow && CloudUtil.isPhonePackage())) {
                    boolean floatBoxOpen = FloatBoxManager.getIns().isFloatBoxOpen();
                    LOG.i("Morgan", "isFloatBoxOpen: " + floatBoxOpen);

                    LOG.i("callNativeLogin :", "isFloatMenuNeedShow() = " + floatBoxOpen);
                    FloatMenuBtnWindow.showFloatMenuBtn(Launcher.activity, floatBoxOpen);
                }
            }
        });
    }

    public void requestOnlineConfigParams(JsonCallback<List<MainConfigNew>> configOnlineParamCallback) {
        Api.onOfflineParamsNew(configOnlineParamCallback);
    }

    public void initConfigOnlineData(List<MainConfigNew> mainConfig) {
        // Empty input is ignored so that a good list already in memory is not wiped.
        if (mainConfig == null || mainConfig.isEmpty()) return;
        if (configOnlineParamsData == null)
            configOnlineParamsData = new ArrayList<>();
        configOnlineParamsData.clear();
        configOnlineParamsData.addAll(mainConfig);
        // Without an activity the list is still updated in memory but is not persisted.
        if (Launcher.activity == null) return;
        String json = GsonUtil.getInstance().ListModel2Json(configOnlineParamsData, MainConfigNew.class);
        LOG.e(TAGS, json);
        if (TextUtils.isEmpty(json)) {
            // If serialization gives nothing, the list's toString form is stored instead.
            json = configOnlineParamsData.toString();
        }
        PreferenceUitl.getInstance(Launcher.activity).saveString(KEY_ONLINE_DATA_NEW, json);
    }

    /**
     * 从缓存中读取侧边栏列表
     */
    public void parseConfigOnlineCache() {
        if (Launcher.activity == null) return;
        // Only fills an empty list, so a fresh server result is never replaced by older cached
        // data.
        if (configOnlineParamsData != null && configOnlineParamsData.size() > 0) return;

        LOG.i(TAGS, "侧边栏： 从缓存中获取");
        String json = PreferenceUitl.getInstance(Launcher.activity).getString(KEY_ONLINE_DATA_NEW, "");
        if (TextUtils.isEmpty(json)) {
            LOG.i(TAGS, "侧边栏： 从缓存中获取  缓存没有数据");
            return;
        }
        try {
            List<MainConfigNew> configs = GsonUtil.getInstance().json2ListModel(json, MainConfigNew.class);
            // A null parse result keeps the current list; any throwable from parsing is caught and
            // only logged.
            if (configs != null) {
                LOG.i(TAGS, json);
                configOnlineParamsData = configs;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LOG.i(TAGS, "侧边栏： 从缓存中获取  解析失败");
        }
    }

    public List<MainConfigNew> getConfigOnlineParamsData() {
        if (configOnlineParamsData == null || configOnlineParamsData.isEmpty()) {
            parseConfigOnlineCache();
        }
        // Returns the live list rather than a copy, so a later clear() empties what callers hold.
        return configOnlineParamsData;
    }

    public void clearMap() {
        if (map != null) {
            map.clear();
        }
    }

    public void clearConfigOnlineParams() {
        if (configOnlineParamsData != null) {
            configOnlineParamsData.clear();
        }
    }

    /**
     * Both stores are emptied in place; the next getConfigOnlineParamsData call reloads the list
     * from the preference cache.
     */
    public void clear() {
        clearMap();
        clearConfigOnlineParams();
    }
}
