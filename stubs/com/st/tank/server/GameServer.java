/*
 * Stand-in for the game's server, which is not rebuilt here. It listens on 127.0.0.1 at the port
 * of tokenUrl in src/main/assets/sdk_config.properties, prints each request's path and form
 * fields, answers /token with {"token": "<a fresh random token>"} and any other path with an empty
 * 200. Each request's fields, with its path under "path" and the token it answered under
 * "token", are kept in requests.
 */
package com.st.tank.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer {
    public static final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Properties config = new Properties();
        try (FileReader in = new FileReader("src/main/assets/sdk_config.properties")) {
            config.load(in);
        }
        int port = URI.create(config.getProperty("tokenUrl")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : null);
            }
        }
        String path = exchange.getRequestURI().getPath();
        System.out.println("GameServer " + path + " " + fields);
        byte[] reply = new byte[0];
        if (path.equals("/token")) {
            String token = UUID.randomUUID().toString();
            reply = ("{\"token\": \"" + token + "\"}").getBytes(StandardCharsets.UTF_8);
            fields.put("token", token);
        }
        fields.put("path", path);
        requests.add(fields);
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
