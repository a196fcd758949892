package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's content server (storage.puzzles.example / cdn.puzzles.example), which
 * cannot be reached here. A small HTTP server on 127.0.0.1 that serves:
 * - files.json.gz: the catalogue given to setCatalogue, gzipped, with its "t" set to the given time;
 * - image/NAME, preview/NAME, pack/NAME: a plain one-colour JPEG picture it makes, the colour taken
 *   from NAME.
 * Point ApplicationApi's URL fields at url() + "image/", "preview/" and "pack/".
 */
public class GameServer {

    private HttpServer server;
    private volatile byte[] catalogue;

    public void setCatalogue(String json, long time) throws IOException {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        data.addProperty("t", time);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        catalogue = bytes.toByteArray();
    }

    public void start() throws IOException {
        // on a free port
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.equals("/files.json.gz")) {
            body = catalogue;
            type = "application/gzip";
        } else if (path.startsWith("/image/") || path.startsWith("/preview/") || path.startsWith("/pack/")) {
            body = picture(path, path.startsWith("/image/") ? 700 : 280);
            type = "image/jpeg";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] picture(String name, int width) throws IOException {
        BufferedImage image = new BufferedImage(width, width * 5 / 7, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }
}
