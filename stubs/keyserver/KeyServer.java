/*
 * Stand-in for the key-check server that MainActivity asks; its maker's cannot be had here.
 * Start it with: java stubs/keyserver/KeyServer.java <port> <replies folder>
 * It listens on this machine's loopback and answers GET <any path>?i=<key> with the file named
 * <key> in the replies folder (status, key, info, title, message, link, one a line), or with 404
 * when the folder holds no reply for that key.
 */
package keyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves one reply file for each request. A key matches only if, once resolved and normalized, it
 * names a regular file directly inside the replies folder, so a key with a separator or ".." gets
 * 404. When a query has several i= pairs, the last one wins.
 */
public class KeyServer {

    private final HttpServer server;

    public KeyServer(int port, Path replies) throws IOException {
        final Path folder = replies.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String key = null;
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("i=")) {
                        key = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                    }
                }
                Path reply = key == null || key.isEmpty() ? null : folder.resolve(key).normalize();
                byte[] body;
                if (reply != null && folder.equals(reply.getParent()) && Files.isRegularFile(reply)) {
                    body = Files.readAllBytes(reply);
                    exchange.sendResponseHeaders(200, body.length);
                } else {
                    body = "no reply for this key\n".getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(404, body.length);
                }
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new KeyServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Key server on http://localhost:" + args[0] + "/, replies from " + args[1]);
    }
}
