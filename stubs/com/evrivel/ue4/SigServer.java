// Stands in for the game's sign-in server, which hands out the Tencent IM user sig and is not
// rebuilt here: a small HTTP server on 127.0.0.1 that signs each user id with its own random key.
package com.evrivel.ue4;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers GET ...?uid=&lt;id&gt; with {"code":0,"data":{"sig":...}}, the sig an HMAC of the id,
 * and with a non-zero code for an empty uid.
 */
public class SigServer {
    private final HttpServer server;
    private final byte[] key = new byte[32];

    private SigServer() throws IOException {
        new SecureRandom().nextBytes(key);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static SigServer start() throws IOException {
        return new SigServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/usersig";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String uid = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("uid=")) {
                uid = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        String body = uid.isEmpty() ? "{\"code\":1,\"message\":\"no uid\"}"
                : "{\"code\":0,\"data\":{\"sig\":\"" + sign(uid) + "\"}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String sign(String uid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(uid.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
