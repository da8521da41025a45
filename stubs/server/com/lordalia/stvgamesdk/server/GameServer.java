/*
 * Stand-in for the game server behind the plug-in's Api, for the example and the tests: an HTTP
 * server on 127.0.0.1 and a free port. It keeps the code that it "sends" for each phone number
 * (and prints it), checks it at the phone login, keeps the password that a phone login registers
 * and checks it at the password login, and serves the side-bar list and the cloud-game config that
 * its starter hands it.
 */
package com.lordalia.stvgamesdk.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    private final HttpServer server;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    /**
     * The side-bar list as JSON, and the cloud-game config as JSON (null: refused).
     */
    public volatile String sideBar;
    public volatile String cloudConfig;
    public final AtomicInteger queueReports = new AtomicInteger();

    public GameServer(String sideBar, String cloudConfig) throws IOException {
        this.sideBar = sideBar;
        this.cloudConfig = cloudConfig;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The code last sent to the phone, as the player reads it on the phone.
     */
    public String getCode(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String phone = form.get("phone");
        int status = HttpURLConnection.HTTP_OK;
        String answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/sms/send":
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                System.out.println("GameServer: code for " + phone + " is " + code);
                answer = result("success", "验证码已发送");
                break;
            case "/login/phone":
                if (form.get("code").equals(codes.get(phone))) {
                    codes.remove(phone);
                    passwords.put(phone, form.get("pwd"));
                    answer = login(phone);
                } else {
                    answer = result("fail", "验证码错误");
                }
                break;
            case "/login/pwd":
                answer = form.get("pwd").equals(passwords.get(phone)) ? login(phone) : result("fail", "密码错误");
                break;
            case "/config/sidebar":
                answer = sideBar;
                break;
            case "/cloud/config":
                answer = cloudConfig;
                if (answer == null) {
                    status = HttpURLConnection.HTTP_BAD_REQUEST;
                    answer = "云游戏配置不存在";
                }
                break;
            case "/cloud/queue":
                queueReports.incrementAndGet();
                answer = "\"ok\"";
                break;
            default:
                status = HttpURLConnection.HTTP_NOT_FOUND;
                answer = "no such path";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String result(String flag, String message) {
        Map<String, String> result = new HashMap<>();
        result.put("flag", flag);
        result.put("message", message);
        return gson.toJson(result);
    }

    private String login(String phone) {
        Map<String, String> result = new HashMap<>();
        result.put("flag", "success");
        result.put("xyCloudUserName", "xy" + phone);
        result.put("userNickName", "玩家" + phone.substring(7));
        return gson.toJson(result);
    }
}
