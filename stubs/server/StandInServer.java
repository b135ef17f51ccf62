/*
 * StandInServer: a small in-memory stand-in for the app's backend, which can't be had.
 * Only the JDK is used. It keeps users, tokens and cookie sessions, devices, SMS codes, cards,
 * likes and dislikes, comments, notifications, topics and uploaded images in memory, and answers
 * each call the app makes from what earlier calls stored (an empty store answers empty lists).
 *
 * Start:  bash stubs/server/make-cert.sh <tls-dir>        (once; makes server.p12 and trust.p12)
 *         java stubs/server/StandInServer.java <tls-dir>  (as root: it binds 127.0.0.1:80 and :443)
 * It prints READY on stdout when both ports listen and exits when its stdin closes. Drain or
 * redirect its stdout (one line per request; "CODE <mobile> <code>" for each SMS code it issues).
 * The app's JVM gets -Djdk.net.hosts.file=stubs/server/hosts,
 * -Djavax.net.ssl.trustStore=<tls-dir>/trust.p12 and -Djavax.net.ssl.trustStorePassword=changeit.
 * STUB_HTTP_PORT / STUB_HTTPS_PORT override the ports for manual runs.
 *
 * Paths are matched after the host, without a leading /caffeed or /app and without the trailing
 * slash or space. A user is known by the "sessionid" cookie or "Authorization: Bearer <token>".
 * Lists are pages of 10: {count, next, previous, results}, "next" pointing at the same URL.
 */

import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StandInServer {

    static final int PAGE = 10;
    static final long CODE_MINUTES = 10;
    static final SecureRandom RND = new SecureRandom();
    static final String[] PROFILE_KEYS = {"name", "title", "intro", "des", "status", "province", "city",
            "country", "company", "profession", "university", "major", "mobile", "weixin", "alipay"};

    // ---- the store ----
    static class User {
        long id;
        String username, password, joined = now(), modified = joined, openid = "", unionid = "";
        Map<String, Object> p = new HashMap<>();
        long sex;
        List<Long> images = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        List<Object> tags = new ArrayList<>();
    }

    static class Card {
        long id, owner, topic;
        String content, link, title, des, category, created = now();
        Object latitude, longitude;
        List<Long> images = new ArrayList<>();
    }

    static class Comment {
        long id, owner, card;
        String content, created = now();
    }

    static class Topic {
        long id, owner;
        String title, description, created = now();
        Set<Long> followers = new LinkedHashSet<>();
    }

    static class Image {
        long id, owner;
        byte[] bytes;
        String url;
    }

    static class Op {     // a user's like or dislike of a card
        long seq;
        String act, time = now();
    }

    static class Note {   // notifications of one verb on one card, for the card's owner
        long id, user, card, seq;
        String verb;
        Set<Long> actors = new LinkedHashSet<>();
        int count;
        boolean read, seen;
    }

    static final Map<Long, User> users = new LinkedHashMap<>();
    static final Map<Long, Card> cards = new LinkedHashMap<>();
    static final Map<Long, Comment> comments = new LinkedHashMap<>();
    static final Map<Long, Topic> topics = new LinkedHashMap<>();
    static final Map<Long, Image> images = new LinkedHashMap<>();
    static final Map<Long, Note> notes = new LinkedHashMap<>();
    static final Map<Long, LinkedHashMap<Long, Op>> ops = new HashMap<>();   // user -> card -> op
    static final Map<String, Long> tokens = new HashMap<>(), devices = new HashMap<>();
    static final Map<String, String[]> codes = new HashMap<>();               // mobile -> {code, issued}
    static long seq;

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    // ---- requests, replies and routes ----
    interface H {
        Object run(Req q) throws Exception;
    }

    record Route(String method, Pattern path, H h) {}

    static final List<Route> routes = new ArrayList<>();

    static void on(String method, String path, H h) {
        routes.add(new Route(method, Pattern.compile(path), h));
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object body;

        Fail(int code, Object body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    static Fail fail(int code, Object detail) {   // a map is the whole body, anything else goes under "detail"
        return new Fail(code, detail instanceof Map ? detail : map("detail", detail));
    }

    static class Req {
        HttpExchange ex;
        Matcher m;
        Map<String, Object> p = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        int status = 200;
        String type = "application/json; charset=utf-8", token;
        User me;

        String s(String k) {
            Object v = p.get(k);
            return v == null ? "" : v instanceof Double d && d == Math.rint(d) ? "" + d.longValue() : v.toString().trim();
        }

        long l(String k) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        long g(int i) {
            return Long.parseLong(m.group(i));
        }

        User need() {
            if (me == null) throw fail(401, "Authentication credentials were not provided.");
            return me;
        }

        User meOr(String ownerField) {   // the signed-in user, else the user the body names
            User u = me != null ? me : users.get(l(ownerField));
            if (u == null) throw fail(401, "Authentication credentials were not provided.");
            return u;
        }

        String base() {
            return (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host");
        }

        Map<String, Object> page(List<?> all) {
            int n = (int) Math.max(1, l("page")), from = Math.min((n - 1) * PAGE, all.size());
            int to = Math.min(from + PAGE, all.size());
            return map("count", all.size(), "next", to < all.size() ? pageUrl(n + 1) : null,
                    "previous", n > 1 ? pageUrl(n - 1) : null, "results", new ArrayList<>(all.subList(from, to)));
        }

        String pageUrl(int n) {
            String query = ex.getRequestURI().getRawQuery();
            String rest = query == null ? "" : Arrays.stream(query.split("&"))
                    .filter(s -> !s.isEmpty() && !s.startsWith("page=")).map(s -> s + "&").collect(Collectors.joining());
            return base() + ex.getRequestURI().getRawPath() + "?" + rest + "page=" + n;
        }
    }

    static void handle(HttpExchange ex) {
        Req q = new Req();
        q.ex = ex;
        Object out;
        try {
            try {
                synchronized (users) {
                    out = dispatch(q);
                }
            } catch (Fail f) {
                q.status = f.code;
                out = f.body;
            } catch (Exception e) {
                e.printStackTrace();
                q.status = 500;
                out = map("detail", String.valueOf(e));
            }
            byte[] body = out instanceof byte[] b ? b : json(out).getBytes(StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + q.status);
            ex.getResponseHeaders().set("Content-Type", q.type);
            ex.sendResponseHeaders(q.status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static Object dispatch(Req q) throws Exception {
        HttpExchange ex = q.ex;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) q.p.putAll(form(query));
        byte[] body = ex.getRequestBody().readAllBytes();
        String ctype = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        try {
            if (ctype.startsWith("multipart/")) multipart(q, body, ctype);
            else if (text.startsWith("{") && parse(text) instanceof Map<?, ?> m) m.forEach((k, v) -> q.p.put((String) k, v));
            else if (text.contains("=")) q.p.putAll(form(text));
        } catch (RuntimeException e) {
            throw fail(400, "Malformed request body: " + e);
        }
        // the Bearer token if it is known, else the session cookie
        String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
        List<String> known = new ArrayList<>();
        if (auth.startsWith("Bearer ")) known.add(auth.substring(7).trim());
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : c.split(";"))
                if (part.trim().startsWith("sessionid=")) known.add(part.trim().substring(10));
        q.token = known.stream().filter(tokens::containsKey).findFirst().orElse(null);
        if (q.token != null) q.me = users.get(tokens.get(q.token));

        String path = ex.getRequestURI().getPath().replaceFirst("^/(caffeed|app)(?=/)", "").replaceAll("^/+|[/ ]+$", "");
        for (Route r : routes) {
            if (!r.method.equals(ex.getRequestMethod())) continue;
            q.m = r.path.matcher(path);
            if (q.m.matches()) return r.h.run(q);
        }
        throw fail(404, "Not found.");
    }

    static Map<String, Object> form(String s) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static void multipart(Req q, byte[] b, String ctype) {
        byte[] delim = ("--" + ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0 && i + delim.length + 2 <= b.length && b[i + delim.length] != '-') {
            int head = i + delim.length + 2, data = indexOf(b, "\r\n\r\n".getBytes(), head) + 4;
            int next = indexOf(b, delim, data);
            if (data < 4 || next < 0) break;
            String h = new String(b, head, data - head, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h);
            byte[] part = Arrays.copyOfRange(b, data, next - 2);
            if (name.find()) {
                if (h.contains("filename=")) q.files.put(name.group(1), part);
                else q.p.put(name.group(1), new String(part, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON ----
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object o) {
        if (o == null) sb.append("null");
        else if (o instanceof Number || o instanceof Boolean) sb.append(o);
        else if (o instanceof Map<?, ?> m) {
            sb.append('{');
            int n = 0;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (n++ > 0) sb.append(',');
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection<?> c) {
            sb.append('[');
            int n = 0;
            for (Object x : c) {
                if (n++ > 0) sb.append(',');
                write(sb, x);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch == '\n') sb.append("\\n");
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            sb.append('"');
        }
    }

    static Object parse(String s) {
        return value(s, new int[]{0});
    }

    static Object value(String s, int[] at) {
        skip(s, at);
        char c = s.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == '}') {
                at[0]++;
                return m;
            }
            do {
                String k = (String) value(s, at);
                skip(s, at);
                at[0]++;                                   // ':'
                m.put(k, value(s, at));
                skip(s, at);
            } while (s.charAt(at[0]++) == ',');
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == ']') {
                at[0]++;
                return l;
            }
            do {
                l.add(value(s, at));
                skip(s, at);
            } while (s.charAt(at[0]++) == ',');
            return l;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (at[0]++; (c = s.charAt(at[0]++)) != '"'; ) {
                if (c != '\\') sb.append(c);
                else {
                    char e = s.charAt(at[0]++);
                    switch (e) {
                        case 'n' -> sb.append('\n');
                        case 't' -> sb.append('\t');
                        case 'r' -> sb.append('\r');
                        case 'b' -> sb.append('\b');
                        case 'f' -> sb.append('\f');
                        case 'u' -> {
                            sb.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                            at[0] += 4;
                        }
                        default -> sb.append(e);
                    }
                }
            }
            return sb.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && ",]} \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
        String w = s.substring(start, at[0]);
        if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
        if (w.equals("null")) return null;
        return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
    }

    static void skip(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }

    // ---- what the app reads ----
    static Map<String, Object> profile(User u) {   // OwnerEntity, UserEntity and the nested profile
        Map<String, Object> m = map("owner", u.id);
        for (String k : PROFILE_KEYS) m.put(k, u.p.getOrDefault(k, ""));
        long likes = cards.values().stream().filter(c -> c.owner == u.id).mapToLong(c -> votes(c, "like")).sum();
        m.putAll(map("sex", u.sex, "weixin_openid", u.openid, "weixin_unionid", u.unionid, "is_verify", false,
                "like_count", likes, "date_created", u.joined, "last_modified", u.modified, "status_changed", u.joined,
                "vip_at", null, "images", u.images, "images_url", u.urls, "tags", u.tags));
        return m;
    }

    static Map<String, Object> owner(long id) {
        User u = users.get(id);
        return map("username", u.username, "date_joined", u.joined, "profile", profile(u));
    }

    static long votes(Card c, String act) {
        return ops.values().stream().filter(m -> m.containsKey(c.id) && m.get(c.id).act.equals(act)).count();
    }

    static String opOf(User me, Card c) {
        Op op = me == null ? null : ops.getOrDefault(me.id, new LinkedHashMap<>()).get(c.id);
        return op == null ? "" : op.act;
    }

    static Map<String, Object> card(Card c, User me) {
        long likes = votes(c, "like"), said = commentsOf(c.id).size();
        return map("id", c.id, "owner", owner(c.owner), "date_created", c.created, "date_modified", c.created,
                "category", c.category, "latitude", c.latitude, "longitude", c.longitude, "title", c.title,
                "des", c.des, "content", c.content, "link", c.link, "like_count", likes,
                "dislike_count", votes(c, "dislike"), "comment_count", said, "hot_score", likes + said,
                "is_like", opOf(me, c).equals("like"), "is_dislike", opOf(me, c).equals("dislike"),
                "images", c.images, "images_url", c.images.stream().map(i -> images.get(i).url).toList(),
                "topic", topics.containsKey(c.topic) ? topic(topics.get(c.topic)) : null);
    }

    static List<Map<String, Object>> cardList(Collection<Card> list, User me) {
        return list.stream().map(c -> card(c, me)).toList();
    }

    static List<Card> newest(java.util.function.Predicate<Card> which) {
        List<Card> l = new ArrayList<>(cards.values().stream().filter(which).toList());
        Collections.reverse(l);
        return l;
    }

    static List<Comment> commentsOf(long card) {
        List<Comment> l = new ArrayList<>(comments.values().stream().filter(c -> c.card == card).toList());
        Collections.reverse(l);
        return l;
    }

    static Map<String, Object> comment(Comment c) {
        return map("id", c.id, "owner", owner(c.owner), "date_created", c.created, "date_modified", c.created,
                "message", c.card, "content", c.content);
    }

    static Map<String, Object> topic(Topic t) {
        return map("id", t.id, "title", t.title, "description", t.description, "owner", t.owner,
                "follower_count", t.followers.size(), "message_count", cards.values().stream().filter(c -> c.topic == t.id).count(),
                "date_created", t.created);
    }

    static Card cardOr404(long id) {
        Card c = cards.get(id);
        if (c == null) throw fail(404, "Not found.");
        return c;
    }

    static Topic topicOr404(long id) {
        Topic t = topics.get(id);
        if (t == null) throw fail(404, "Not found.");
        return t;
    }

    static User byName(String username) {
        return users.values().stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
    }

    static String random() {
        return new java.math.BigInteger(130, RND).toString(36);
    }

    /** Signs the user in: a new access token, which is also the session cookie. */
    static Map<String, Object> grant(Req q, User u) {
        String access = random(), again = random();
        tokens.put(access, u.id);
        q.ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + access + "; Path=/; HttpOnly");
        return map("access_token", access, "expires_in", 36000, "refresh_token", again, "scope", "read write", "token_type", "Bearer");
    }

    static Map<String, Object> signedIn(Req q, User u) {   // UserEntity plus the tokens
        Map<String, Object> m = profile(u), t = grant(q, u);
        m.put("access_token", t.get("access_token"));
        m.put("refresh_token", t.get("refresh_token"));
        return m;
    }

    /** null when the code issued to this mobile matches, else the error detail. */
    static Map<String, Object> badCode(String mobile, String code) {
        String[] issued = codes.get(mobile);
        if (issued == null) return map("mobile", List.of("Invalid Mobile"), "code", List.of("Invalid Signup Code"));
        if (Instant.parse(issued[1]).plus(CODE_MINUTES, ChronoUnit.MINUTES).isBefore(Instant.now()))
            return map("code", List.of("Signup Code Timeout"));
        return issued[0].equals(code) ? null : map("code", List.of("Invalid Signup Code"));
    }

    @SuppressWarnings("unchecked")
    static void setProfile(User u, Req q) {
        for (String k : PROFILE_KEYS) if (q.p.containsKey(k)) u.p.put(k, q.s(k));
        if (q.p.containsKey("sex")) u.sex = Math.max(0, q.l("sex"));
        if (q.p.get("images") instanceof List<?> ids) {   // new avatar ids replace the avatar URLs
            List<Long> fresh = ids.stream().map(id -> id instanceof Number n ? n.longValue() : -1L).filter(images::containsKey).toList();
            if (!fresh.equals(u.images)) {
                u.images = new ArrayList<>(fresh);
                u.urls = fresh.stream().map(id -> images.get(id).url).collect(Collectors.toList());
            }
        }
        if (q.p.get("tags") instanceof List<?> tags)
            u.tags = tags.stream().map(t -> t instanceof Map ? t : map("tag", t, "type", "")).collect(Collectors.toList());
        u.modified = now();
    }

    static void notify(Card c, String verb, User actor) {
        if (c.owner == actor.id) return;
        Note n = notes.values().stream().filter(x -> x.card == c.id && x.verb.equals(verb)).findFirst().orElse(null);
        if (n == null) {
            n = new Note();
            n.id = notes.size() + 1;
            n.user = c.owner;
            n.card = c.id;
            n.verb = verb;
            notes.put(n.id, n);
        }
        n.actors.add(actor.id);
        n.count++;
        n.read = n.seen = false;
        n.seq = ++seq;
    }

    static Object operate(Req q) {
        User me = q.need();
        Card c = cardOr404(q.l("message_id"));
        String act = q.s("activity");
        if (!act.equals("like") && !act.equals("dislike")) throw fail(400, map("activity", List.of("Invalid choice.")));
        LinkedHashMap<Long, Op> mine = ops.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
        Op op = new Op();
        op.seq = ++seq;
        op.act = act;
        mine.remove(c.id);
        mine.put(c.id, op);
        if (act.equals("like")) notify(c, "liked", me);
        return card(c, me);
    }

    /** A shared link as a reader sees it: the page's title, main image and text; empty fields when it can't be read. */
    static Map<String, Object> parseLink(String url) {
        String html = "";
        try {
            java.net.URLConnection c = new URI(url).toURL().openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(5000);
            try (java.io.InputStream in = c.getInputStream()) {
                html = new String(in.readNBytes(1 << 20), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            System.out.println("link/parse " + url + ": " + e);
        }
        Matcher title = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        Matcher image = Pattern.compile("(?is)<meta[^>]+og:image[^>]+content=\"([^\"]+)\"|<img[^>]+src=\"([^\"]+)\"").matcher(html);
        String text = html.replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        return map("title", title.find() ? title.group(1).trim() : "",
                "image_url", image.find() ? URI.create(url).resolve(image.group(image.group(1) != null ? 1 : 2)).toString() : "",
                "clean_text", text.length() > 200 ? text.substring(0, 200) : text);
    }

    static boolean validUrl(String s) {
        try {
            URI u = new URI(s);
            return ("http".equals(u.getScheme()) || "https".equals(u.getScheme())) && u.getHost() != null && (u.getHost().contains(".") || u.getHost().equals("localhost"));
        } catch (Exception e) {
            return false;
        }
    }

    static void routes() {
        // sign-up, log-in, codes, devices
        on("POST", "getcode", q -> {
            String mobile = q.s("mobile");
            if (mobile.isEmpty()) throw fail(400, map("mobile", List.of("Invalid Mobile")));
            String code = String.format("%06d", RND.nextInt(1_000_000));
            codes.put(mobile, new String[]{code, now()});
            System.out.println("CODE " + mobile + " " + code);
            return map("mobile", mobile, "sms_type", q.s("sms_type"));
        });
        on("POST", "signup", q -> {
            String name = q.s("username").isEmpty() ? q.s("mobile") : q.s("username");
            if (name.isEmpty()) throw fail(400, map("detail", map("username", List.of("This field may not be blank."))));
            if (byName(name) != null) throw fail(400, map("detail", map("username", List.of("该号码已经注册过了"))));
            Map<String, Object> bad = badCode(q.s("mobile").isEmpty() ? name : q.s("mobile"), q.s("code"));
            if (bad != null) throw fail(400, map("detail", bad));
            codes.remove(q.s("mobile").isEmpty() ? name : q.s("mobile"));
            User u = new User();
            u.id = users.size() + 1;
            u.username = name;
            u.password = q.s("password");
            u.p.put("mobile", name);
            setProfile(u, q);
            users.put(u.id, u);
            q.status = 201;
            return signedIn(q, u);
        });
        on("POST", "login", q -> {
            String openid = q.s("openid"), unionid = q.s("unionid");
            if (openid.isEmpty() && unionid.isEmpty()) {   // mobile and password: the user and the tokens
                String name = !q.s("username").isEmpty() ? q.s("username") : !q.s("mobile").isEmpty() ? q.s("mobile") : q.s("phone");
                User u = byName(name);
                if (u == null || u.password == null || !u.password.equals(q.s("password")))
                    throw fail(400, "Invalid username or password");
                return signedIn(q, u);
            }
            // third-party sign-in (the fields of WxUserEntity): the tokens; a new user has no profession yet
            User u = users.values().stream().filter(x -> !unionid.isEmpty() ? unionid.equals(x.unionid) : openid.equals(x.openid))
                    .findFirst().orElse(null);
            if (u == null) {
                u = new User();
                u.id = users.size() + 1;
                u.username = "wx_" + (unionid.isEmpty() ? openid : unionid);
                u.openid = openid;
                u.unionid = unionid;
                u.p.put("name", q.s("nickname"));
                for (String k : new String[]{"city", "province", "country"}) u.p.put(k, q.s(k));
                u.sex = Math.max(0, q.l("sex"));
                if (!q.s("headimgurl").isEmpty()) u.urls.add(q.s("headimgurl"));
                users.put(u.id, u);
            }
            return grant(q, u);
        });
        on("POST", "reset/password", q -> {
            User u = byName(q.s("username"));
            if (u == null) throw fail(400, map("detail", map("username", List.of("User does not exist"))));
            Map<String, Object> bad = badCode(u.username, q.s("code"));
            if (bad != null) throw fail(400, map("detail", bad));
            codes.remove(u.username);
            u.password = q.s("password");
            return map("username", u.username);
        });
        on("POST", "device", q -> {
            devices.put(q.s("registration_id"), q.me == null ? 0L : q.me.id);
            return map("registration_id", q.s("registration_id"), "owner", q.me == null ? null : q.me.id);
        });
        on("GET", "logout", q -> {
            devices.remove(q.s("registration_id"));
            if (q.token != null) tokens.remove(q.token);
            q.ex.getResponseHeaders().add("Set-Cookie", "sessionid=; Path=/; Max-Age=0");
            return map("detail", "logged out");
        });

        // profiles and images
        on("GET", "profiles", q -> q.page(q.me == null ? List.of() : List.of(profile(q.me))));
        on("PUT", "profiles/(\\d+)", q -> {
            if (q.need().id != q.g(1)) throw fail(403, "You do not have permission to perform this action.");
            setProfile(q.me, q);
            return profile(q.me);
        });
        on("POST", "images", q -> {
            User u = q.meOr("owner");
            byte[] b = q.files.get("image");
            if (b == null) throw fail(400, map("image", List.of("No file was submitted.")));
            Image i = new Image();
            i.id = images.size() + 1;
            i.owner = u.id;
            i.bytes = b;
            i.url = q.base() + "/caffeed/media/" + i.id;
            images.put(i.id, i);
            q.status = 201;
            return map("id", i.id, "image", i.url, "owner", u.id);
        });
        on("GET", "media/(\\d+).*", q -> {   // the URL may carry a size suffix such as "@120w_120h_..."
            Image i = images.get(q.g(1));
            if (i == null) throw fail(404, "Not found.");
            byte[] b = i.bytes;
            q.type = b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' ? "image/png"
                    : b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "image/jpeg"
                    : b.length > 3 && b[0] == 'G' && b[1] == 'I' ? "image/gif" : "application/octet-stream";
            return b;
        });

        on("GET", "avatar/.*", q -> {   // the picture behind a third-party account's headimgurl: one plain square
            BufferedImage img = new BufferedImage(132, 132, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x4A90D9));
            g.fillRect(0, 0, 132, 132);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            q.type = "image/png";
            return out.toByteArray();
        });

        // cards
        on("POST", "messages", q -> {
            User u = q.meOr("owner");
            String link = q.s("link");
            if (!link.isEmpty() && !validUrl(link)) throw fail(400, map("link", List.of("请输入合法的URL。")));
            Card c = new Card();
            c.id = cards.size() + 1;
            c.owner = u.id;
            c.content = q.s("content");
            c.link = link;
            c.title = q.s("title");
            c.des = q.s("des");
            c.category = q.s("category").isEmpty() ? "normal" : q.s("category");
            c.latitude = q.p.get("latitude");
            c.longitude = q.p.get("longitude");
            c.topic = topics.containsKey(q.l("topic")) ? q.l("topic") : 0;
            if (q.p.get("images") instanceof List<?> ids)
                for (Object id : ids) {
                    long n = id instanceof Number x ? x.longValue() : -1;
                    if (images.containsKey(n)) c.images.add(n);
                }
            cards.put(c.id, c);
            q.status = 201;
            return card(c, u);
        });
        on("GET", "link/parse", q -> parseLink(q.s("url")));
        on("GET", "feed/messages", q -> map("activities", newest(c -> opOf(q.me, c).isEmpty()).stream()
                .map(c -> map("object_id", c.id, "actor_id", c.owner, "extra_context", map("message_id", c.id))).toList()));
        on("POST", "feed/messages/detail", q -> {
            List<Map<String, Object>> found = new ArrayList<>();
            if (q.p.get("ids") instanceof List<?> ids)
                for (Object id : ids)
                    if (id instanceof Number n && cards.containsKey(n.longValue())) found.add(card(cards.get(n.longValue()), q.me));
            return map("results", found);
        });
        on("POST", "feed/messages/operate", q -> {   // the home deck: swiping away a card already liked keeps the like
            if (q.me != null && q.s("activity").equals("dislike") && opOf(q.me, cardOr404(q.l("message_id"))).equals("like"))
                return card(cards.get(q.l("message_id")), q.me);
            return operate(q);
        });
        on("GET", "feed/messages/operate/v2", StandInServer::operate);
        on("POST", "feed/messages/operate/v2", StandInServer::operate);
        on("GET", "empty/messages", q -> map("results", newest(c -> true).stream().map(c -> card(c, q.me))
                .filter(m -> (long) m.get("hot_score") > 0)
                .sorted(Comparator.comparingLong(m -> -(long) m.get("hot_score"))).limit(5).toList()));
        on("GET", "total/number", q -> {
            Object job = q.me == null ? "" : q.me.p.getOrDefault("profession", "");
            return map("total_number", users.values().stream().filter(u -> "".equals(job) || job.equals(u.p.get("profession"))).count());
        });
        on("GET", "my/messages", q -> {
            long me = q.need().id;
            return q.page(cardList(newest(c -> c.owner == me), q.me));
        });
        on("GET", "profile/messages", q -> q.page(cardList(newest(c -> c.owner == q.l("user")), q.me)));
        on("GET", "liked/messages", q -> {
            List<Card> liked = new ArrayList<>();
            ops.getOrDefault(q.need().id, new LinkedHashMap<>()).forEach((id, op) -> {
                if (op.act.equals("like")) liked.add(0, cards.get(id));
            });
            return q.page(cardList(liked, q.me));
        });
        on("GET", "commented/messages", q -> {
            long me = q.need().id;
            Set<Card> seen = new LinkedHashSet<>();
            List<Comment> all = new ArrayList<>(comments.values());
            Collections.reverse(all);
            for (Comment c : all) if (c.owner == me) seen.add(cards.get(c.card));
            return q.page(cardList(seen, q.me));
        });

        // comments and likes of one card
        on("GET", "comments", q -> q.page(commentsOf(q.l("message")).stream().map(StandInServer::comment).toList()));
        on("POST", "comments", q -> {
            User me = q.need();
            Card c = cards.get(q.l("message"));
            if (c == null) throw fail(400, map("message", List.of("Invalid pk \"" + q.s("message") + "\" - object does not exist.")));
            if (q.s("content").isEmpty()) throw fail(400, map("content", List.of("This field may not be blank.")));
            Comment m = new Comment();
            m.id = comments.size() + 1;
            m.owner = me.id;
            m.card = c.id;
            m.content = q.s("content");
            comments.put(m.id, m);
            notify(c, "commented", me);
            q.status = 201;
            return comment(m);
        });
        on("GET", "message/like/list", q -> {
            long card = q.l("message");
            List<Map<String, Object>> likes = new ArrayList<>();
            ops.forEach((user, mine) -> {
                Op op = mine.get(card);
                if (op != null && op.act.equals("like"))
                    likes.add(map("id", op.seq, "owner", owner(user), "is_like", true, "date_created", op.time,
                            "date_modified", op.time, "message", card));
            });
            likes.sort(Comparator.comparingLong(m -> -(long) m.get("id")));
            return q.page(likes);
        });

        // notifications
        on("GET", "notification", q -> {
            User me = q.need();
            List<Map<String, Object>> list = new ArrayList<>();
            notes.values().stream().filter(n -> n.user == me.id).sorted(Comparator.comparingLong(n -> -n.seq)).forEach(n -> {
                Map<String, Object> m = card(cards.get(n.card), me);
                m.put("comment_info", map("is_seen", n.seen, "actor_count", n.actors.size(), "activity_count", n.count,
                        "other_actor_count", n.actors.size() - 1, "is_read", n.read, "activity_id", "" + n.id,
                        "activity_verb", n.verb));
                n.seen = true;
                list.add(m);
            });
            return map("count", list.size(), "next", null, "previous", null, "results", list);
        });
        on("POST", "notification", q -> {
            Note n = notes.get(q.l("activity_id"));
            if (n == null || n.user != q.need().id) throw fail(404, "Not found.");
            n.read = true;
            return map("activity_id", "" + n.id, "is_read", true);
        });

        // topics
        on("POST", "topic", q -> {
            User me = q.need();
            if (q.s("title").isEmpty()) throw fail(400, map("title", List.of("This field may not be blank.")));
            Topic t = new Topic();
            t.id = topics.size() + 1;
            t.owner = me.id;
            t.title = q.s("title");
            t.description = q.s("description");
            topics.put(t.id, t);
            q.status = 201;
            return topic(t);
        });
        on("GET", "topic/(\\d+)", q -> topic(topicOr404(q.g(1))));
        on("POST", "follow", q -> {
            User me = q.need();
            Topic t = topicOr404(q.l("topic"));
            switch (q.s("op")) {
                case "follow" -> t.followers.add(me.id);
                case "unfollow" -> t.followers.remove(me.id);
                case "info" -> { }
                default -> throw fail(400, map("op", List.of("Invalid choice.")));
            }
            return map("topic", t.id, "following", t.followers.contains(me.id), "follower_count", t.followers.size());
        });
        on("GET", "tm", q -> {
            long t = topicOr404(q.l("topic")).id;
            return q.page(cardList(newest(c -> c.topic == t), q.me));
        });
        on("GET", "tm/toplist", q -> {
            Topic t = topicOr404(q.l("topic"));
            Map<Long, Long> posts = new LinkedHashMap<>();
            cards.values().stream().filter(c -> c.topic == t.id).forEach(c -> posts.merge(c.owner, 1L, Long::sum));
            return q.page(posts.entrySet().stream().sorted(Comparator.comparingLong(e -> -e.getValue())).map(e -> {
                Map<String, Object> m = profile(users.get(e.getKey()));
                m.put("message_count", e.getValue());
                return m;
            }).toList());
        });
        on("GET", "tm/recommend", q -> q.page(topics.values().stream().map(StandInServer::topic)
                .sorted(Comparator.comparingLong((Map<String, Object> m) -> -((Number) m.get("follower_count")).longValue())
                        .thenComparingLong(m -> -(long) m.get("message_count"))).toList()));
        on("GET", "tm/followed", q -> q.page(topics.values().stream().filter(t -> t.followers.contains(q.l("user")))
                .map(StandInServer::topic).toList()));

        // the test screen's news list, built from the stored cards
        on("GET", "api/4/news/latest", q -> map("date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                "stories", newest(c -> true).stream().limit(PAGE).map(c -> map("id", c.id,
                        "title", c.title.isEmpty() ? c.content : c.title,
                        "images", c.images.stream().map(i -> images.get(i).url).toList())).toList()));
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java StandInServer.java <tls-dir holding server.p12>");
            System.exit(2);
        }
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0] + "/server.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        routes();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port("STUB_HTTP_PORT", 80)), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port("STUB_HTTPS_PORT", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        Thread stdin = new Thread(() -> {
            try {
                while (System.in.read() >= 0) { }
            } catch (Exception ignored) { }
            System.exit(0);
        });
        stdin.setDaemon(true);
        stdin.start();
        System.out.println("READY");
    }

    static int port(String env, int dflt) {
        String v = System.getenv(env);
        return v == null || v.isBlank() ? dflt : Integer.parseInt(v.trim());
    }
}
