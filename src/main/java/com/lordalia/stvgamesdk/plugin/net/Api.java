/*
 * Client for the plug-in's game server. Each public call names a path and its form fields, and
 * post runs request on a pooled thread, parses the text with Gson into the callback's type, and
 * posts onResponse or onError to the main thread through ArchTaskExecutor. Calls that take a
 * JsonCallback get the target type from it on the calling thread, while the login calls pass
 * BindResultInfo_SMS directly. Every exception, from connecting through parsing, is logged with
 * its path and reaches onError.
 */
package com.lordalia.stvgamesdk.plugin.net;

import com.google.gson.Gson;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.bean.BindResultInfo_SMS;
import com.lordalia.stvgamesdk.plugin.bean.MainConfigNew;
import com.lordalia.stvgamesdk.plugin.bean.SendMessage;
import com.lordalia.stvgamesdk.plugin.cloud.comment.bean.YTYConfig;
import com.lordalia.stvgamesdk.plugin.framework.arch.ArchTaskExecutor;
import com.lordalia.stvgamesdk.plugin.net.exception.ResultException;
import com.lordalia.stvgamesdk.plugin.utils.LOG;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game server's calls: form posts off the main thread, JSON answers parsed with Gson, callbacks
 * on the main thread. A status other than 200 is a ResultException with the server's text.
 */
public class Api {
    private static final String TAG = "Api";
    /**
     * The game server's address; the host sets it.
     */
    public static String baseUrl = "http://localhost:8080";
    /**
     * Ten seconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 10000;
    private static final Gson GSON = new Gson();
    /**
     * Creates threads as needed and reuses idle ones, so concurrent calls do not wait for each
     * other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ApiCallback<T> {
        void onError(Exception e);

        void onResponse(T t);
    }

    public static void onOfflineParamsNew(JsonCallback<List<MainConfigNew>> callback) {
        // Launcher.mAppId and mChannel are read when the call is made. Before init they send 0
        // and, since a null value is encoded as empty, an empty channel.
        post("/config/sidebar", callback.getType(), callback, "appId", Launcher.mAppId + "", "channel", Launcher.mChannel);
    }

    public static void geYunTianConfig(String type, JsonCallback<YTYConfig> callback) {
        post("/cloud/config", callback.getType(), callback, "type", type);
    }

    public static void thirdQueueReport(JsonCallback<String> callback) {
        post("/cloud/queue", callback.getType(), callback, "appId", Launcher.mAppId + "");
    }

    public static void sendMessage(String phone, String type, JsonCallback<SendMessage> callback) {
        post("/sms/send", callback.getType(), callback, "phone", phone, "type", type);
    }

    public static void xyPWDLogin(String appName, String phone, String pwd, String vMacNum, String loginType, ApiCallback<BindResultInfo_SMS> callback) {
        post("/login/pwd", BindResultInfo_SMS.class, callback, "appName", appName, "phone", phone, "pwd", pwd, "vMacNum", vMacNum, "loginType", loginType);
    }

    public static void phnumberLogin(String appName, String phone, String uuid, String code, String pwd, ApiCallback<BindResultInfo_SMS> callback) {
        post("/login/phone", BindResultInfo_SMS.class, callback, "appName", appName, "phone", phone, "uuid", uuid, "code", code, "pwd", pwd);
    }

    private static <T> void post(String path, Type type, ApiCallback<T> callback, String... params) {
        EXECUTOR.execute(() -> {
            try {
                // Gson runs here on the worker thread, so a parse failure also lands in the catch
                // and reaches onError.
                T result = GSON.fromJson(request(path, params), type);
                ArchTaskExecutor.getInstance().postToMainThread(() -> callback.onResponse(result));
            } catch (Exception e) {
                LOG.e(TAG, path + ": " + e);
                ArchTaskExecutor.getInstance().postToMainThread(() -> callback.onError(e));
            }
        });
    }

    private static String request(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // params alternate name and value, and only values are URL-encoded; a null value becomes
        // empty, so ("phone", "1 2", "type", null) gives phone=1+2&type=. An odd count throws
        // ArrayIndexOutOfBoundsException, which post passes to onError.
        for (int i = 0; i < params.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, is a failure. Its body comes
            // from the error stream and becomes the ResultException message.
            int code = connection.getResponseCode();
            String text = read(code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream());
            if (code != HttpURLConnection.HTTP_OK) throw new ResultException(text);
            return text;
        } finally {
            // Releases the connection whether the request returned or threw.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream input = in) {
            // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads stays intact. try-with-resources closes
            // the stream.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
