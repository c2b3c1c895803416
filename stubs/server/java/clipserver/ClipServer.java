/*
 * Reads clips.json once, in the constructor, and answers every request from that copy, so edits to
 * the file need a new server; the constructor also binds the loopback port and starts serving.
 * Links in answers come from url(), which uses the port actually bound, so port 0 works. Each
 * handler counts its request first, so requestCount includes requests that then get 400 or 404. A
 * clips body lacking page, or lacking both search and cat, gets an empty 400, and a page below 1
 * gets an empty msg list.
 */
package clipserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Replacement for the clip server that the app calls (APIClientSwag, SwUserService), on a loopback
 * port of this machine. Its answers are computed from stubs/server/clips.json, and it serves the
 * clips' video and image files from stubs/server/media.
 * <ul>
 * <li>POST getallcategory.php: {"msg":[{"category","image_url"}...]}</li>
 * <li>POST getdatacategorywise1.php, body {"app","page" (from 1), "cat" or "search"}: one page of
 * clips {"title","video_url","image_url"}, newest first; "Latest" is every clip, another cat that
 * category's clips, a search term the clips whose title or category holds it, in any case.</li>
 * <li>GET media/NAME: a media file.</li>
 * </ul>
 * On its own: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=clipserver.ClipServer [-Dexec.arguments=PORT]
 */
public class ClipServer {

    public static final int PAGE_SIZE = 10;
    private static final File DIR = new File("stubs/server");

    static class Category {
        String category;
        String image;
    }

    static class Clip {
        int id;
        String title;
        String category;
        String video;
        String image;
    }

    static class Data {
        List<Category> categories;
        List<Clip> clips;
    }

    private final Data data;
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    public ClipServer(int port) throws IOException {
        data = new Gson().fromJson(Files.readString(new File(DIR, "clips.json").toPath()), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getallcategory.php", exchange -> answer(exchange, categories()));
        server.createContext("/getdatacategorywise1.php", exchange -> {
            try {
                answer(exchange, clips(exchange));
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", new byte[0]);
            }
        });
        server.createContext("/media/", this::media);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests of any kind have come in. */
    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject categories() {
        requests.incrementAndGet();
        JsonArray msg = new JsonArray();
        for (Category category : data.categories) {
            JsonObject item = new JsonObject();
            item.addProperty("category", category.category);
            item.addProperty("image_url", url() + "media/" + category.image);
            msg.add(item);
        }
        return message(msg);
    }

    private JsonObject clips(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        JsonObject query = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        int page = query.get("page").getAsInt();
        List<Clip> found;
        if (query.has("search")) {
            String term = query.get("search").getAsString().toLowerCase(Locale.ROOT);
            found = data.clips.stream().filter(clip -> clip.title.toLowerCase(Locale.ROOT).contains(term)
                    || clip.category.toLowerCase(Locale.ROOT).contains(term)).collect(Collectors.toList());
        } else {
            String cat = query.get("cat").getAsString();
            found = data.clips.stream().filter(clip -> cat.equals("Latest") || clip.category.equals(cat)).collect(Collectors.toList());
        }
        found.sort(Comparator.comparingInt((Clip clip) -> clip.id).reversed());
        JsonArray msg = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); page > 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            Clip clip = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("title", clip.title);
            item.addProperty("video_url", url() + "media/" + clip.video);
            item.addProperty("image_url", url() + "media/" + clip.image);
            msg.add(item);
        }
        return message(msg);
    }

    private static JsonObject message(JsonArray msg) {
        JsonObject answer = new JsonObject();
        answer.add("msg", msg);
        return answer;
    }

    private void answer(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File file = new File(DIR, "media/" + name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        ClipServer server = new ClipServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Clip server at " + server.url());
        Thread.currentThread().join();
    }
}
