/*
 * Stand-in for the servers the app talks to and that can't be had here: the app's backend
 * ("/?s=Module.action"), its file and web hosts, the image store's form upload (Qiniu), the
 * video store's upload (TXUGCPublish) and the live chat. One process, this machine only.
 * Run with: mvn -q test-compile exec:java   (ports: -Dstandin.port=8787 -Dstandin.chatPort=9502)
 */
package com.selretor.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandIns {

    private static StandIns running;

    public final Backend backend;
    public final Chat chat;
    private final HttpServer http;
    private final Path files;
    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();

    private StandIns(int port, int chatPort) throws Exception {
        files = Files.createTempDirectory("standin-files");
        InetAddress local = InetAddress.getLoopbackAddress();
        chat = new Chat(new InetSocketAddress(local, chatPort));
        backend = new Backend(chat);
        chat.backend = backend;
        chat.start();
        chat.awaitStart();
        http = HttpServer.create(new InetSocketAddress(local, port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::handle);
        http.start();
        chat.base = url();
    }

    /** Starts the stand-ins once (port 0 picks free ports) and returns them. */
    public static synchronized StandIns start(int port, int chatPort) throws Exception {
        if (running == null) {
            running = new StandIns(port, chatPort);
        }
        return running;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        StandIns s = start(Integer.getInteger("standin.port", 8787), Integer.getInteger("standin.chatPort", 9502));
        System.out.println("backend, files, web, uploads: " + s.url());
        System.out.println("chat: ws://localhost:" + s.chat.getPort());
        System.out.println("start the app with: mvn test -Dtest=AppStart -Dphonelive.server=" + s.url());
    }

    /** How many requests are being answered now. */
    public int busy() {
        return active.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/web/")) {
                send(ex, 200, "text/html; charset=utf-8", Web.page(backend, base, path.substring(5), query, readBody(ex)));
            } else if (path.equals("/qiniu")) {
                qiniuUpload(ex);
            } else if (path.equals("/vod/upload")) {
                vodUpload(ex, base);
            } else if (query.containsKey("s")) {
                String reply = backend.call(query.get("s"), query, base);
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            active.decrementAndGet();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Stored uploads, else a placeholder: a solid picture, or a video file with no frames. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path stored = files.resolve(name).normalize();
        if (stored.startsWith(files) && Files.isRegularFile(stored)) {
            send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(stored));
        } else if (name.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
        } else if (name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", placeholder(name));
        }
    }

    static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void store(String key, byte[] data) throws IOException {
        Path target = files.resolve(key).normalize();
        if (!target.startsWith(files)) {
            throw new IOException("bad key " + key);
        }
        Files.createDirectories(target.getParent());
        Files.write(target, data);
    }

    /** The image store's form upload: token and key fields and the file, answered like the store does. */
    private void qiniuUpload(HttpExchange ex) throws IOException {
        Map<String, Multipart.Part> parts = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), readBody(ex));
        String token = Multipart.text(parts, "token");
        // The stored name comes only from the token, by way of the backend; a key field in the
        // form is never read, unlike Qiniu's form upload, which names the stored file by that
        // field when it is given.
        String key = backend.qiniuKey(token);
        Multipart.Part file = parts.get("file");
        ex.getResponseHeaders().set("X-Reqid", "standin-" + System.nanoTime());
        if (key == null || file == null) {
            send(ex, 401, "application/json", "{\"error\":\"invalid token or file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        store("uploads/" + key, file.data);
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        // The hash here is the hex of Java's array hash of the bytes, unlike Qiniu, whose form
        // upload answers with its own etag computed from the file content.
        reply.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file.data)));
        send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The video store: a signature from Common.getQcludSign, the video and its cover. */
    private void vodUpload(HttpExchange ex, String base) throws IOException {
        Map<String, Multipart.Part> parts = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), readBody(ex));
        JsonObject reply = new JsonObject();
        String sign = Multipart.text(parts, "signature");
        Multipart.Part video = parts.get("video");
        if (!backend.useVodSign(sign) || video == null) {
            reply.addProperty("retCode", 1003);
            reply.addProperty("descMsg", video == null ? "no video" : "invalid signature");
        } else {
            String id = "vod" + System.nanoTime();
            store("uploads/" + id + ".mp4", video.data);
            reply.addProperty("retCode", 0);
            reply.addProperty("descMsg", "ok");
            reply.addProperty("videoId", id);
            reply.addProperty("videoURL", base + "/files/uploads/" + id + ".mp4");
            Multipart.Part cover = parts.get("cover");
            if (cover != null) {
                store("uploads/" + id + ".jpg", cover.data);
                reply.addProperty("coverURL", base + "/files/uploads/" + id + ".jpg");
            }
        }
        send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
