/*
 * Stand-in for the app's API server (that host can't be had): a small working server on
 * 127.0.0.1 that answers every endpoint the app calls from stubs/data/catalogue.json, with real
 * filtering, sorting and paging, in the {"code","msg","data"} envelope HttpUtils.handleData reads,
 * and serves stubs/data/static/ under GET /static/<file>.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final File DATA = new File("stubs/data");

    static class Catalogue {
        App app;
        List<Channel> channels;
        List<Video> videos;
    }

    static class App {
        int version_code;
        String msg, apk;
    }

    static class Channel {
        long channel_id;
        String name;
        int type;
        List<String> tags;
    }

    static class Video {
        long video_id, channel_id, play_count;
        String video_name, initials, year, category, intro, date, cover;
        List<String> tags;
        List<Actor> actors;
        List<Chapter> chapters;
        List<Source> sources;
        Ad ad;
    }

    static class Actor {
        long actor_id;
        String actor_name;
        int type;
    }

    static class Chapter {
        long chapter_id;
        String title;
    }

    static class Source {
        long source_id;
        String name;
        int resource_type;
    }

    static class Ad {
        int ad_type;
        String ad_image;
    }

    /** Answered as {"code":code,"msg":msg,"data":{}}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalogue catalogue;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, String>> watchLog = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile int newestCode;
    private volatile boolean forced;

    private ApiServer() throws IOException {
        String json = new String(Files.readAllBytes(new File(DATA, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        catalogue = gson.fromJson(json, Catalogue.class);
        newestCode = catalogue.app.version_code;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Sets the newest version the server offers. */
    public void offerUpdate(int versionCode, boolean forced) {
        this.newestCode = versionCode;
        this.forced = forced;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                sendFile(ex, path.substring("/static/".length()));
                return;
            }
            Object data;
            int code = 0;
            String msg = "";
            try {
                data = answer(path, readParams(ex));
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
                data = new HashMap<>();
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", code);
            envelope.put("msg", msg);
            envelope.put("data", data);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            try {
                send(ex, 500, "application/json; charset=utf-8",
                        ("{\"code\":500,\"msg\":\"server error\",\"data\":{}}").getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/video/filter":
                return filter(p);
            case "/search/letter-result":
                return search(p);
            case "/video/info":
                return info(p);
            case "/video/chapter":
                return chapters(video(p));
            case "/user/add-watch-log":
                video(p);
                watchLog.add(p);
                return new HashMap<>();
            case "/app/check-update":
                return checkUpdate(p);
            default:
                throw new ApiError(404, "unknown path: " + path);
        }
    }

    private Map<String, Object> filter(Map<String, String> p) {
        String channelId = str(p, "channel_id");
        Channel channel = catalogue.channels.get(0);
        if (!channelId.isEmpty()) {
            channel = null;
            for (Channel c : catalogue.channels) {
                if (String.valueOf(c.channel_id).equals(number(channelId))) channel = c;
            }
            if (channel == null) throw new ApiError(1, "channel not found");
        }
        String tag = str(p, "tag");
        List<Video> found = new ArrayList<>();
        for (Video v : catalogue.videos) {
            if (v.channel_id == channel.channel_id && (tag.isEmpty() || v.tags.contains(tag))) found.add(v);
        }
        Comparator<Video> order = "new".equals(str(p, "sort"))
                ? Comparator.comparing((Video v) -> v.date).reversed()
                : Comparator.comparingLong((Video v) -> v.play_count).reversed();
        found.sort(order.thenComparingLong(v -> v.video_id));

        List<Map<String, Object>> channelBox = new ArrayList<>();
        for (Channel c : catalogue.channels) channelBox.add(label(String.valueOf(c.channel_id), c.name));
        List<Map<String, Object>> tagBox = new ArrayList<>();
        tagBox.add(label("", "全部"));
        for (String t : channel.tags) tagBox.add(label(t, t));
        List<Map<String, Object>> searchBox = new ArrayList<>();
        searchBox.add(box("channel_id", channelBox));
        searchBox.add(box("tag", tagBox));
        return page(found, p, searchBox);
    }

    private Map<String, Object> search(Map<String, String> p) {
        String keyword = required(p, "keyword").toUpperCase();
        List<Video> found = new ArrayList<>();
        for (Video v : catalogue.videos) {
            if (v.initials.toUpperCase().contains(keyword)) found.add(v);
        }
        return page(found, p, new ArrayList<>());
    }

    private Map<String, Object> page(List<Video> found, Map<String, String> p, List<Map<String, Object>> searchBox) {
        int size = Math.max(1, integer(p, "page_size", 21));
        int num = Math.max(1, integer(p, "page_num", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (num - 1) * size; i < Math.min(found.size(), num * size); i++) list.add(listItem(found.get(i)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("search_box", searchBox);
        m.put("total_count", found.size());
        m.put("total_page", (found.size() + size - 1) / size);
        m.put("current_page", num);
        m.put("page_size", size);
        return m;
    }

    private Map<String, Object> listItem(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video_id", v.video_id);
        m.put("video_name", v.video_name);
        m.put("cover", staticUrl(v.cover));
        m.put("type", channelOf(v).type);
        m.put("year", v.year);
        m.put("category", v.category);
        m.put("intro", v.intro);
        m.put("tag", String.join(",", v.tags));
        m.put("play_times", String.valueOf(v.play_count));
        m.put("time", v.date);
        return m;
    }

    private Map<String, Object> info(Map<String, String> p) {
        Video v = video(p);
        Chapter chapter = v.chapters.get(0);
        for (Chapter c : v.chapters) {
            if (String.valueOf(c.chapter_id).equals(number(str(p, "chapter_id")))) chapter = c;
        }
        Source source = v.sources.get(0);
        for (Source s : v.sources) {
            if (String.valueOf(s.source_id).equals(number(str(p, "source_id")))) source = s;
        }
        int index = v.chapters.indexOf(chapter);

        List<Map<String, Object>> videos = new ArrayList<>();
        for (Chapter c : v.chapters) {
            Map<String, Object> m = chapterItem(v, c, source);
            m.put("checked", c == chapter ? 1 : 0);
            videos.add(m);
        }
        List<Map<String, Object>> sources = new ArrayList<>();
        for (Source s : v.sources) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("source_id", s.source_id);
            m.put("name", s.name);
            m.put("resource_url", resourceUrl(v, chapter, s));
            m.put("resource_type", s.resource_type);
            m.put("checked", s == source ? 1 : 0);
            sources.add(m);
        }
        int lastPlay = 0;
        synchronized (watchLog) {
            for (Map<String, String> w : watchLog) {
                if (number(str(w, "video_id")).equals(String.valueOf(v.video_id))
                        && number(str(w, "chapter_id")).equals(String.valueOf(chapter.chapter_id))) {
                    lastPlay = integer(w, "watch_time", 0);
                }
            }
        }
        Map<String, Object> info = listItem(v);
        info.put("actors", v.actors);
        info.put("videos", videos);
        info.put("source", sources);
        info.put("episode_num", v.chapters.size());
        info.put("resource_url", resourceUrl(v, chapter, source));
        info.put("resource_type", source.resource_type);
        info.put("chapter_title", chapter.title);
        info.put("play_chapter_id", chapter.chapter_id);
        info.put("next_chapter", index + 1 < v.chapters.size() ? v.chapters.get(index + 1).chapter_id : 0);
        info.put("last_play_time", lastPlay);

        List<Map<String, Object>> advert = new ArrayList<>();
        if (v.ad != null) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("ad_type", v.ad.ad_type);
            ad.put("ad_image", staticUrl(v.ad.ad_image));
            advert.add(ad);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", info);
        m.put("advert", advert);
        return m;
    }

    private List<Map<String, Object>> chapters(Video v) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chapter c : v.chapters) list.add(chapterItem(v, c, v.sources.get(0)));
        return list;
    }

    private Map<String, Object> chapterItem(Video v, Chapter c, Source s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chapter_id", c.chapter_id);
        m.put("video_id", v.video_id);
        m.put("title", c.title);
        m.put("resource_url", resourceUrl(v, c, s));
        m.put("resource_type", s.resource_type);
        return m;
    }

    private Map<String, Object> checkUpdate(Map<String, String> p) {
        required(p, "version_code");
        int sent = integer(p, "version_code", 0);
        int status = newestCode > sent ? (forced ? 2 : 1) : 0;
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("status", status);
        u.put("msg", status == 0 ? "已是最新版本" : catalogue.app.msg);
        u.put("url", staticUrl(catalogue.app.apk));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version_update", u);
        return m;
    }

    private Video video(Map<String, String> p) {
        String id = number(required(p, "video_id"));
        for (Video v : catalogue.videos) {
            if (String.valueOf(v.video_id).equals(id)) return v;
        }
        throw new ApiError(1, "video not found");
    }

    private Channel channelOf(Video v) {
        for (Channel c : catalogue.channels) {
            if (c.channel_id == v.channel_id) return c;
        }
        return catalogue.channels.get(0);
    }

    private String resourceUrl(Video v, Chapter c, Source s) {
        return staticUrl(s.resource_type == 1 ? "clip.mp4" : "page.html")
                + "?video=" + v.video_id + "&chapter=" + c.chapter_id + "&source=" + s.source_id;
    }

    private String staticUrl(String name) {
        return baseUrl() + "/static/" + name;
    }

    private static Map<String, Object> label(String value, String display) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", value);
        m.put("display", display);
        return m;
    }

    private static Map<String, Object> box(String field, List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("field", field);
        m.put("list", list);
        return m;
    }

    /** The body's JSON object as strings; numbers and booleans are taken as their text, null and nested values left out. */
    private static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) return p;
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: no parameters
        }
        return p;
    }

    private static String str(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s.trim();
    }

    private static String required(Map<String, String> p, String key) {
        String s = str(p, key);
        if (s.isEmpty()) throw new ApiError(1, "missing parameter: " + key);
        return s;
    }

    /** "12", "12.0" and 12 all read as "12"; anything else as itself. */
    private static String number(String s) {
        try {
            return String.valueOf((long) Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return s;
        }
    }

    private static int integer(Map<String, String> p, String key, int def) {
        try {
            return (int) Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(DATA, "static"), name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = "application/octet-stream";
        if (name.endsWith(".mp4")) type = "video/mp4";
        else if (name.endsWith(".png")) type = "image/png";
        else if (name.endsWith(".html")) type = "text/html; charset=utf-8";
        else if (name.endsWith(".apk")) type = "application/vnd.android.package-archive";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        readAll(ex.getRequestBody());
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.flush();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
