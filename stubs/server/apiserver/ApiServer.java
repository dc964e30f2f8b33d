package apiserver;

import com.belvoza.tomorrowmovies.util.CodeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the app's API server (which can't be had here), over the made-up catalogue in
 * catalogue.json beside it. It answers every endpoint that net/Url names and a presenter calls, in
 * the envelopes the presenters parse: getHome plain {"data":{...}}; getVodAD, login and register
 * plain {"ret","msg","data"}; the others {"ret","msg","total","data"} with data encrypted by
 * CodeUtil (the libmyinit key and IV). ret is 1 on success, lists page from 0 and total counts
 * before paging. Users and their favourites are kept while it runs. It also serves the changelog
 * at /update-changelog.json. Start: ApiServer PORT [CATALOGUE], on 127.0.0.1.
 */
public class ApiServer {
    /**
     * Message of the ret 0 envelope that encrypted() returns when the requested page starts at or
     * past the end of the list.
     */
    private static final String NOT_FOUND = "没有找到相关内容";
    private final HttpServer server;
    private final String host;
    private final JsonObject catalogue;
    /** The changelog it serves, which may be changed while it runs (null: not found). */
    public JsonObject changelog;
    /**
     * The three maps are filled together by register(): username to password, username to id, and
     * id to that user's favourite vod ids.
     */
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> userIds = new HashMap<>();
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();

    public ApiServer(int port, String cataloguePath) throws IOException {
        host = "http://127.0.0.1:" + port;
        String text = new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8);
        catalogue = JsonParser.parseString(text.replace("{host}", host)).getAsJsonObject();
        // Gson gives null when the catalogue has no changelog object, and answer() then returns
        // null, which handle() sends as a 404.
        changelog = catalogue.getAsJsonObject("changelog");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The root context catches every path, because only the last segment decides the endpoint.
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        // The port argument is required; the default catalogue path is resolved against the
        // working directory.
        ApiServer apiServer = new ApiServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/catalogue.json");
        apiServer.start();
        System.out.println("API server stand-in on " + apiServer.host + "/TomorrowMovies");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange);
        JsonObject answer;
        try {
            // A request to /TomorrowMovies/getHome gives "getHome"; a path ending in '/' gives "",
            // which falls to the default branch and a 404.
            answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
        } catch (RuntimeException e) {
            // Catches, for example, NumberFormatException from a bad page value, or
            // NullPointerException when a needed parameter such as keys is absent.
            answer = envelope(0, "参数错误: " + e.getMessage());
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A length of -1 tells HttpExchange that no body follows, so a 404 is sent bare.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "update-changelog.json":
                return changelog;
            case "getHome": {
                JsonObject data = new JsonObject();
                // Needs at least ten vods; with fewer, subList throws, and handle() turns that
                // into a ret 0 envelope.
                data.add("hotVods", toArray(sorted(vods(v -> true), "d_hits", true).subList(0, 10)));
                data.add("stars", catalogue.get("stars"));
                JsonObject home = new JsonObject();
                home.add("data", data);
                return home;
            }
            case "getVodAD":
                return plain(1, "", catalogue.get("ad"));
            case "register":
                return register(p.get("username"), p.get("password"));
            case "login":
                return login(p.get("username"), p.get("password"));
            case "getType":
                // When pid is absent, equals(null) is false for every type, so the list is empty
                // and the answer is ret 0.
                return encrypted(filter(catalogue.getAsJsonArray("types"), t -> str(t, "t_pid").equals(p.get("pid"))), p);
            case "getVodWithPage":
                return encrypted(vods(v -> str(v, "d_type").equals(p.get("d_type"))), p);
            case "getVodById":
                return vodById(p.get("d_id"), p.get("userID"));
            case "search":
                // Matches by letter prefix with keys uppercased, so keys "ab" finds a d_letter of
                // "ABC".
                return encrypted(vods(v -> str(v, "d_letter").startsWith(p.get("keys").toUpperCase())), p);
            case "searchForHanZi":
                return encrypted(vods(v -> str(v, "d_name").contains(p.get("keys"))), p);
            case "getTodayUp":
                // d_time is compared as text, so newest-first holds only while every time uses one
                // fixed-width format.
                return encrypted(sorted(vods(v -> true), "d_time", true), p);
            case "recommend":
                return encrypted(sorted(vods(v -> true), "d_hits", true), p);
            case "getVodByPid": {
                Set<String> types = typesOf(p.get("pid"));
                // Keeps the vods whose type is a child of pid, with the best d_score first.
                return encrypted(sorted(vods(v -> types.contains(str(v, "d_type"))), "d_score", true), p);
            }
            case "filter":
                return encrypted(filterVods(p), p);
            case "getAllTV":
                return encrypted(catalogue.getAsJsonArray("tv"), p);
            case "getStars":
                return encrypted(catalogue.getAsJsonArray("stars"), p);
            case "filterStars":
                return encrypted(filter(catalogue.getAsJsonArray("stars"), s -> str(s, "t_letter").startsWith(p.get("keys").toUpperCase())), p);
            case "getStarsByHanzi":
                return encrypted(filter(catalogue.getAsJsonArray("stars"), s -> str(s, "t_name").contains(p.get("keys"))), p);
            case "getStarFilm":
                return encrypted(vods(v -> str(v, "d_starring").contains(p.get("name"))), p);
            case "getStoreVod": {
                Set<Integer> ids = favouritesOf(p.get("userID"));
                // A missing, non-numeric or unregistered userID all give the "user missing"
                // envelope.
                return ids == null ? envelope(0, "用户不存在") : encrypted(vods(v -> ids.contains(v.get("d_id").getAsInt())), p);
            }
            case "storeVod":
            case "cancelStoreVod": {
                Set<Integer> ids = favouritesOf(p.get("userID"));
                if (ids == null) {
                    return envelope(0, "用户不存在");
                }
                Integer vodId = Integer.valueOf(p.get("vodID"));
                // Set.add and Set.remove report whether the set changed, so storing the same vod
                // twice answers with the "no change" message. vodID is not checked against the
                // catalogue.
                boolean changed = endpoint.equals("storeVod") ? ids.add(vodId) : ids.remove(vodId);
                return envelope(1, changed ? "操作成功" : "没有变化");
            }
            default:
                return null;
        }
    }

    /**
     * Rejects a null or empty name or password, and any name that is already taken.
     */
    private synchronized JsonObject register(String name, String password) {
        if (name == null || password == null || name.isEmpty() || password.isEmpty()) {
            return plain(0, "用户名和密码不能为空", null);
        }
        if (passwords.containsKey(name)) {
            return plain(0, "用户名已存在", null);
        }
        passwords.put(name, password);
        // The new id is the user count after insertion, so the first user gets 1; on the next
        // line, userIds.size() equals that same id.
        userIds.put(name, userIds.size() + 1);
        favourites.put(userIds.size(), new LinkedHashSet<Integer>());
        return plain(1, "注册成功", null);
    }

    /**
     * A null name is simply absent from the map; a null password fails equals() and gets the
     * wrong-password answer.
     */
    private synchronized JsonObject login(String name, String password) {
        if (!passwords.containsKey(name)) {
            return plain(0, "用户不存在", null);
        }
        if (!passwords.get(name).equals(password)) {
            return plain(0, "密码错误", null);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", userIds.get(name));
        user.addProperty("username", name);
        return plain(1, "登录成功", user);
    }

    private synchronized Set<Integer> favouritesOf(String userId) {
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, so both
            // give null, as an unknown id does.
            return favourites.get(Integer.valueOf(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject vodById(String id, String userId) {
        // Compares d_id as text, so "07" would not match an id of 7.
        List<JsonObject> found = vods(v -> v.get("d_id").getAsString().equals(id));
        if (found.isEmpty()) {
            return envelope(0, "视频不存在");
        }
        // The copy keeps isStore out of the shared catalogue entry. Data is one encrypted object,
        // not an array.
        JsonObject vod = found.get(0).deepCopy();
        Set<Integer> ids = favouritesOf(userId);
        vod.addProperty("isStore", ids != null && ids.contains(vod.get("d_id").getAsInt()) ? 1 : 0);
        JsonObject answer = envelope(1, "");
        answer.addProperty("total", 1);
        answer.addProperty("data", CodeUtil.encryptAES(vod.toString()));
        return answer;
    }

    /** type: a type id or 全部; year: a year, 全部 or 更早 (before the last ten); area: a name or 全部; sort 0 newest first, 1 oldest. */
    private List<JsonObject> filterVods(Map<String, String> p) {
        String type = p.get("type"), year = p.get("year"), area = p.get("area");
        // If the current year is Y, earliest is Y-9, so Y-9 through Y are the ten recent years and
        // 更早 means a d_year below Y-9.
        int earliest = Calendar.getInstance().get(Calendar.YEAR) - 9;
        // A missing type, year or area matches nothing. With 更早, a vod without d_year gives
        // parseInt("") and a ret 0 answer.
        List<JsonObject> found = vods(v -> ("全部".equals(type) || str(v, "d_type").equals(type))
                && ("全部".equals(area) || str(v, "d_area").equals(area))
                && ("全部".equals(year) || ("更早".equals(year) ? Integer.parseInt(str(v, "d_year")) < earliest : str(v, "d_year").equals(year))));
        // Only sort "1" gives oldest first; any other value, or none, gives newest first.
        return sorted(found, "d_time", !"1".equals(p.get("sort")));
    }

    private Set<String> typesOf(String pid) {
        Set<String> ids = new LinkedHashSet<>();
        // Collects the t_id of each type whose t_pid equals pid; the caller only tests membership.
        for (JsonObject t : filter(catalogue.getAsJsonArray("types"), t -> str(t, "t_pid").equals(pid))) {
            ids.add(str(t, "t_id"));
        }
        return ids;
    }

    private List<JsonObject> vods(Predicate<JsonObject> test) {
        // The list is new, but its elements are the catalogue's own objects.
        return filter(catalogue.getAsJsonArray("vods"), test);
    }

    private static List<JsonObject> filter(JsonArray items, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : items) {
            if (test.test(item.getAsJsonObject())) {
                // An item that is not a JSON object makes getAsJsonObject throw.
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    private static List<JsonObject> sorted(List<JsonObject> items, String field, boolean descending) {
        // d_time is ordered as text; every other field is parsed as a double, so a missing field,
        // read as "", throws NumberFormatException.
        Comparator<JsonObject> order = field.equals("d_time") ? Comparator.comparing(v -> str(v, field))
                : Comparator.comparingDouble(v -> Double.parseDouble(str(v, field)));
        // Sorts the given list in place and returns that same list.
        items.sort(descending ? order.reversed() : order);
        return items;
    }

    private static String str(JsonObject item, String field) {
        // A missing field reads as "", which fails equals() against any parameter value but
        // satisfies contains("") and startsWith("").
        return item.has(field) ? item.get(field).getAsString() : "";
    }

    private static JsonArray toArray(List<JsonObject> items) {
        return new Gson().toJsonTree(items).getAsJsonArray();
    }

    /** A page of items (page from 0) in the encrypted envelope, or ret 0 when it is empty. */
    private static JsonObject encrypted(Iterable<? extends JsonElement> items, Map<String, String> p) {
        List<JsonElement> all = new ArrayList<>();
        items.forEach(all::add);
        // Without pageSize, one page holds everything (at least 1), so an unpaged request returns
        // the whole list.
        int pageSize = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : Math.max(all.size(), 1);
        int from = p.containsKey("page") ? Integer.parseInt(p.get("page")) * pageSize : 0;
        // For 25 items with pageSize 10, page 2 gives from 20 and five items with total 25; page 3
        // gives from 30 and ret 0. An empty list always gives ret 0.
        if (from >= all.size()) {
            return envelope(0, NOT_FOUND);
        }
        JsonObject answer = envelope(1, "");
        answer.addProperty("total", all.size());
        // The page is serialized as a JSON array and then encrypted, so data holds a string.
        answer.addProperty("data", CodeUtil.encryptAES(new Gson().toJson(all.subList(from, Math.min(all.size(), from + pageSize)))));
        return answer;
    }

    private static JsonObject envelope(int ret, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ret);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject plain(int ret, String msg, JsonElement data) {
        JsonObject answer = envelope(ret, msg);
        // Gson stores a null data as JSON null.
        answer.add("data", data);
        return answer;
    }

    /** The query string's parameters, and a POST's form fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        // The raw query is split first and decoded per pair in parse(), so each part is decoded
        // exactly once.
        parse(query, p);
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // Body fields are parsed after the query, so a form field replaces a query parameter
            // of the same name.
            parse(body.toString("UTF-8"), p);
        }
        return p;
    }

    private static void parse(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty name are skipped, and a repeated name keeps its last
            // value. URLDecoder also turns '+' into a space.
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
