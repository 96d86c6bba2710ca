package com.vtb.server;

import com.sun.net.httpserver.HttpServer;
import com.vtb.commonlibrary.api.VTBUrl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the maker's wallpaper data server: serves the files of stubs/data on loopback, at
 * the port of VTBUrl's setting. In the JSON lists, "{base}" becomes that URL, so that the
 * wallpapers' urls point at the images beside them.
 */
public class WallpaperServer {
    private static final Path DATA = Paths.get("stubs", "data").toAbsolutePath().normalize();
    private static HttpServer server;

    /** Starts the server, unless this JVM (another Robolectric sandbox of it) already serves the port. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String base = VTBUrl.getWallpaperUrl();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(base).getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", exchange -> {
            Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(DATA) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body != null && file.toString().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }
}
