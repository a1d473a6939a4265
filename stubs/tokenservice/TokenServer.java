package tokenservice;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welterex.it_telecheckup.ui.network.ApiUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the token service behind ApiUtils.DOMAIN_TOKAN, a cloud function that can't be had
 * here: a small HTTP server on this machine's loopback address. GET /createAgoraToken?channelName=ROOM
 * answers {"key": TOKEN}, TOKEN being the hex HMAC-SHA256 of the room name under a secret made when
 * the server starts; a request without a room name gets 400. The app reaches it once the system
 * property token.domain is set to url().
 */
public class TokenServer implements HttpHandler {

    private final HttpServer server;
    private final Mac mac;

    public TokenServer() throws Exception {
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + ApiUtils.TOKAN, this);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String room = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("channelName=")) {
                room = URLDecoder.decode(pair.substring("channelName=".length()), "UTF-8");
            }
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        if (room == null || room.isEmpty()) {
            status = 400;
            answer.addProperty("error", "channelName is required");
        } else {
            StringBuilder token = new StringBuilder();
            for (byte b : mac.doFinal(room.getBytes(StandardCharsets.UTF_8))) {
                token.append(String.format("%02x", b));
            }
            answer.addProperty("key", token.toString());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
