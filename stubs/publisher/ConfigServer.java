/*
 * Stand-in for the publisher's config server (SplashScreen.ConfigUrl), which can't be reached from
 * here: a small server on 127.0.0.1 that serves a config file, by default stubs/publisher/config.json.
 */
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {
    public static final String CONFIG = "stubs/publisher/config.json";

    private final HttpServer server;

    /**
     * Starts serving the file at /config.json on a free port of 127.0.0.1.
     */
    public ConfigServer(final Path config) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config.json", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(config);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
    }

    public void stop() {
        server.stop(0);
    }
}
