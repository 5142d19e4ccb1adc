// Stand-in for the vendor XS SDK (not served here): a small config server on 127.0.0.1 for local runs and tests.
// It answers POST /check/conf with the configuration it was started with, keeps each request body, and answers any
// other path with 404.
package com.lt.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigServer {
    private final HttpServer server;
    private final String configJson;
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ConfigServer(String configJson) throws IOException {
        this.configJson = configJson;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** The base URL to put in the "xs.base.url" system property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        int status = 404;
        byte[] reply = new byte[0];
        if (exchange.getRequestURI().getPath().equals("/check/conf")) {
            if ("POST".equals(exchange.getRequestMethod())) {
                requests.add(body.toString("UTF-8"));
                status = 200;
                reply = configJson.getBytes(StandardCharsets.UTF_8);
            } else {
                status = 405;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
