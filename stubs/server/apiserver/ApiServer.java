// A replacement for the app's API server, for running the app and its tests here.
package apiserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps accounts, posts, votes, comments, collections and notices in memory. See README.md. */
public class ApiServer {
    /**
     * Most rows returned by any list reply; both page() and home() stop after this many.
     */
    static final int PAGE = 10;

    /**
     * Seeded records keep the ids from seed.json, while records created later take theirs from the
     * shared counter next.
     */
    static class User { int id, sex; String email, password, name, location, intro, avatar; }
    static class Post { int id, uid, digg, unlike; String content, photo; }
    static class Comment { int id, feed, uid; String content; }
    static class Notice { int id, uid; long time; String title; }

    /** Request fields; a missing field reads as "" (or 0 as a number). */
    static class Form extends HashMap<String, String> {
        /**
         * Bytes of the last non-empty file part of a multipart request, or null; fileName is set
         * alongside it.
         */
        byte[] file;
        String fileName;
        String s(String key) { return getOrDefault(key, ""); }
        /**
         * A missing or non-numeric field gives 0 through num(), so for example an absent userid
         * matches no user.
         */
        int n(String key) { return num(s(key)); }
    }

    private final File dir;
    private HttpServer http;
    /**
     * Empty until start() runs, so url() gives a bare "/files/name" path before then.
     */
    private String origin = "";
    /**
     * One counter for new users, posts, comments and notices, so new ids never repeat across
     * kinds, and a higher id always means a later creation. reset() sets it one past the largest
     * seeded user or post id.
     */
    private int next;
    private final TreeMap<Integer, User> users = new TreeMap<>();
    private final TreeMap<Integer, Post> posts = new TreeMap<>();
    private final TreeMap<Integer, Comment> comments = new TreeMap<>();
    private final TreeMap<Integer, Notice> notices = new TreeMap<>();
    /**
     * Voter is "u" plus userid, or "m" plus mid when no userid is sent, so each voter gets one
     * vote per post, whether like or dislike.
     */
    private final Set<String> votes = new HashSet<>();      // "feed:voter"
    private final Set<String> collected = new HashSet<>();  // "uid:feed"
    /**
     * Filled by report() and addFeedback(); no route reads them back.
     */
    private final List<Form> reports = new ArrayList<>(), feedback = new ArrayList<>();
    /**
     * Picture name to bytes, served under /files/ and filled from the files folder and from
     * uploads.
     */
    private final Map<String, byte[]> files = new HashMap<>();

    /**
     * A missing or malformed seed makes reset() throw IllegalStateException here.
     */
    public ApiServer(File dir) {
        this.dir = dir;
        reset();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        // Prints the origin so a client can be pointed at it.
        System.out.println(new ApiServer(new File("stubs/server")).start(port));
    }

    public String start(int port) {
        try {
            // Binds the loopback address only, and backlog 0 leaves the queue length to the system
            // default.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
        // The bound port is read back rather than copied from the argument, so port 0 yields the
        // port actually chosen.
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        return origin;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** Back to the state of seed.json and the pictures in files/. */
    public synchronized void reset() {
        // Clears every store before reloading, so a second reset() throws away all runtime
        // changes.
        users.clear(); posts.clear(); comments.clear(); notices.clear();
        votes.clear(); collected.clear(); reports.clear(); feedback.clear(); files.clear();
        try {
            File[] pics = new File(dir, "files").listFiles();
            // listFiles() gives null when the folder is missing, and the server then starts with
            // no pictures.
            if (pics != null) for (File f : pics) files.put(f.getName(), Files.readAllBytes(f.toPath()));
            JSONObject seed = new JSONObject(Files.readString(new File(dir, "seed.json").toPath(), UTF_8));
            JSONArray a = seed.getJSONArray("users");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                User u = new User();
                u.id = o.getInt("uid");
                u.sex = o.getInt("sex");
                u.email = o.getString("email");
                u.password = o.getString("password");
                u.name = o.getString("uname");
                u.location = o.getString("location");
                u.intro = o.getString("intro");
                // A missing avatar becomes "", which url() and attach() treat as no picture.
                u.avatar = o.optString("avatar");
                users.put(u.id, u);
            }
            a = seed.getJSONArray("posts");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Post p = new Post();
                p.id = o.getInt("id");
                p.uid = o.getInt("uid");
                p.content = o.getString("content");
                p.digg = o.getInt("digg");
                p.unlike = o.getInt("unlike");
                p.photo = o.optString("photo");
                posts.put(p.id, p);
            }
            // Must run after users and posts are loaded and before the comments, because
            // addComment() draws ids from next. lastKey() needs at least one seeded user and one
            // seeded post.
            next = Math.max(users.lastKey(), posts.lastKey()) + 1;
            a = seed.getJSONArray("comments");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                // Each seed comment must name a seeded post and user, and like any comment it also
                // notifies the post's owner, so seeded owners start with notices.
                addComment(o.getInt("uid"), posts.get(o.getInt("feed")), o.getString("content"));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad seed in " + dir, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // The body is read before taking the lock, so a slow upload does not block other
            // requests.
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = "application/json; charset=utf-8";
            byte[] out;
            // Same monitor as the synchronized reset(), so requests and resets never interleave.
            // Writing the reply happens outside it.
            synchronized (this) {
                if (path.startsWith("/files/")) {
                    // Strips "/files/"; an unknown name gives null and so a 404.
                    out = files.get(path.substring(7));
                    // Guessed from the extension; null falls back to application/octet-stream
                    // below.
                    type = URLConnection.guessContentTypeFromName(path);
                } else {
                    Object reply = route(path, ex.getRequestHeaders().getFirst("Content-Type"), body);
                    out = reply == null ? null : reply.toString().getBytes(UTF_8);
                }
            }
            if (out == null) {
                // A length of -1 sends the status with no body.
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object route(String path, String contentType, byte[] body) {
        // Checked before the /Home/ prefix test, because this path is served without reading the
        // form.
        if (path.equals("/Home/Advert/index")) return readAds();
        if (!path.startsWith("/Home/")) return null;
        // Only a multipart content type uses the multipart parser; anything else, even no type, is
        // read as URL-encoded.
        Form f = contentType != null && contentType.startsWith("multipart/")
                ? multipart(contentType, body) : form(body);
        // Removes "/Home/"; an unknown action falls to default and gives a 404.
        return switch (path.substring(6)) {
            case "Passport/register" -> register(f);
            case "Passport/doLogin" -> login(f);
            case "Passport/doFindPasswordByEmail" -> findPassword(f);
            case "Passport/userinfo" -> userinfo(f);
            case "Index/down" -> home(f, true);
            case "Index/up" -> home(f, false);
            case "Index/praise" -> praise(f);
            case "Profile/feed" -> showPost(f);
            // A user's own posts, newest first, below startid.
            case "Profile/index" -> page("data", older(posts, f.n("startid"))
                    .filter(p -> p.uid == f.n("userid")), this::item);
            case "Collection/index" -> page("data", older(posts, f.n("startid"))
                    .filter(p -> collected.contains(f.n("userid") + ":" + p.id)), this::collectItem);
            // Unlike the other lists this one runs oldest first, taking ids above startid; whowid
            // is the post id.
            case "Comment/getCommentList" -> page("data", comments.tailMap(f.n("startid"), false).values()
                    .stream().filter(c -> c.feed == f.n("whowid")), this::commentItem);
            // Comments other people left on the user's posts. posts.get() cannot miss here,
            // because deleteFeed() removes a post's comments along with it.
            case "Comment/receiveComment" -> page("data", older(comments, f.n("startid"))
                    .filter(c -> c.uid != f.n("userid") && posts.get(c.feed).uid == f.n("userid")), this::talkItem);
            case "Comment/sendComment" -> page("data", older(comments, f.n("startid"))
                    .filter(c -> c.uid == f.n("userid")), this::talkItem);
            case "Comment/addcomment" -> comment(f);
            case "Feed/denounce" -> report(f);
            case "Feed/PostFeed" -> postFeed(f);
            case "Feed/delFeed" -> deleteFeed(f);
            case "Collection/delColletion" -> result(collected.remove(f.n("userid") + ":" + f.n("whowid")),
                    "已取消收藏", "收藏里没有这条");
            // This list is keyed "key", not "data".
            case "Message/notify" -> page("key", older(notices, f.n("startid"))
                    .filter(n -> n.uid == f.n("userid")), n -> obj("id", n.id, "title", n.title, "ctime", n.time));
            case "Message/delNotify" -> deleteNotices(f);
            case "Feedback/addfeedback" -> addFeedback(f);
            default -> null;
        };
    }

    // ---- accounts

    private JSONObject register(Form f) {
        // Account and nickname are trimmed but the password is not, so it must match qprd
        // character for character.
        String mail = f.s("user").trim(), name = f.s("username").trim(), password = f.s("prd");
        if (mail.isEmpty() || name.isEmpty() || password.isEmpty()) return result(false, "账号、昵称和密码都不能为空");
        if (!password.equals(f.s("qprd"))) return result(false, "两次输入的密码不一致");
        if (account(mail) != null) return result(false, "该账号已被注册");
        User u = new User();
        u.id = next++;
        u.email = mail;
        u.password = password;
        u.name = name;
        // Sex keeps its default of 0.
        u.location = u.intro = u.avatar = "";
        users.put(u.id, u);
        notice(u.id, "欢迎加入，" + name + "！");
        return put(result(true, "注册成功"), "user", obj("uid", u.id, "sex", u.sex, "uname", u.name));
    }

    private JSONObject login(Form f) {
        User u = account(f.s("user").trim());
        boolean ok = u != null && u.password.equals(f.s("prd"));
        // A failed login still answers with uid 0 and empty name and avatar fields, and the error
        // tells an unknown account apart from a wrong password.
        return put(result(ok, "登录成功", u == null ? "账号不存在" : "密码错误"),
                "uid", ok ? u.id : 0, "uname", ok ? u.name : "", "avatar_middle", ok ? url(u.avatar) : "");
    }

    private JSONObject findPassword(Form f) {
        User u = account(f.s("user").trim());
        // Only answers; nothing is sent and the password stays as it is.
        return result(u != null, u == null ? "" : "重置密码的邮件已发到 " + u.email, "该账号不存在");
    }

    private JSONObject userinfo(Form f) {
        User u = users.get(f.n("userid"));
        // An unknown userid gets a blank profile instead of an error.
        if (u == null) return obj("sex", 0, "intro", "", "location", "", "avatar_middle", "", "uname", "");
        return obj("sex", u.sex, "intro", u.intro, "location", u.location, "avatar_middle", url(u.avatar), "uname", u.name);
    }

    private User account(String mail) {
        // First match in id order, since users is a TreeMap.
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(mail)).findFirst().orElse(null);
    }

    // ---- posts

    /** Index/down (newest page, or the posts newer than startid oldest first) and Index/up (older than startid). */
    private JSONObject home(Form f, boolean down) {
        int start = f.n("startid");
        // Type 1 needs likes plus comments of at least 10 (7 likes and 3 comments pass), type 3
        // needs likes minus dislikes of at least 8 (12 and 4 pass), and any other type takes every
        // post.
        Predicate<Post> rule = switch (f.n("type")) {
            case 1 -> p -> p.digg + count(p) >= 10;          // hot
            case 2 -> p -> !p.photo.isEmpty();               // truth: has a picture
            case 3 -> p -> p.digg - p.unlike >= 8;           // essence
            default -> p -> true;
        };
        // Pulling down with a startid walks ids above it oldest first, so of 25 newer posts the 10
        // nearest startid come back. Otherwise the walk is newest first below startid, or from the
        // newest when startid is 0.
        Stream<Post> order = down && start > 0 ? posts.tailMap(start, false).values().stream() : older(posts, start);
        List<Post> list = order.filter(rule).limit(PAGE).toList();
        JSONArray data = new JSONArray();
        list.forEach(p -> data.put(item(p)));
        // An empty page echoes the startid text as both bounds; "" stays "".
        String max = f.s("startid"), min = max;
        if (!list.isEmpty()) {
            // Bounds are computed from the ids rather than taken from the list ends, because the
            // two walk orders differ.
            max = "" + list.stream().mapToInt(p -> p.id).max().getAsInt();
            min = "" + list.stream().mapToInt(p -> p.id).min().getAsInt();
        }
        return obj("data", data, "maxid", max, "minid", min);
    }

    private JSONObject praise(Form f) {
        Post p = posts.get(f.n("whowid"));
        if (p == null) return result(false, "该帖子不存在");
        String decide = f.s("decide");
        // -1 collects the post instead of voting, and needs a known user.
        if (decide.equals("-1")) {
            User u = users.get(f.n("userid"));
            if (u == null) return result(false, "请先登录");
            if (!collected.add(u.id + ":" + p.id)) return result(false, "已经收藏过了");
            tell(p, u.id, u.name + " 收藏了你的帖子");
            return result(true, "收藏成功");
        }
        // 0 is a like and 1 a dislike; any other value changes nothing.
        if (!decide.equals("0") && !decide.equals("1")) return result(false, "未知操作");
        String voter = f.s("userid").isEmpty() ? "m" + f.s("mid") : "u" + f.s("userid");
        if (!votes.add(p.id + ":" + voter)) return result(false, "你已经投过票了");
        boolean like = decide.equals("0");
        if (like) p.digg++; else p.unlike++;
        // An anonymous voter counts as uid 0 here, so the owner is still told.
        tell(p, f.n("userid"), like ? "有人赞了你的帖子" : "有人踩了你的帖子");
        return result(true, like ? "赞 +1" : "踩 +1");
    }

    private JSONObject showPost(Form f) {
        Post p = posts.get(f.n("whowid"));
        // The status key is spelled "statun" in this reply.
        if (p == null) return obj("statun", 0, "info", "该帖子不存在");
        User u = users.get(p.uid);
        // The owner must exist, since u.name is read unchecked.
        return obj("statun", 1, "info", "", "userid", p.uid, "username", u.name, "usericon", url(u.avatar),
                "content", p.content, "photo", url(p.photo), "praise", p.digg, "npraise", p.unlike, "reviewcount", count(p));
    }

    private JSONObject postFeed(Form f) {
        User u = users.get(f.n("userid"));
        if (u == null) return result(false, "请先登录");
        if (f.s("content").trim().isEmpty()) return result(false, "内容不能为空");
        Post p = new Post();
        p.id = next++;
        p.uid = u.id;
        p.content = f.s("content");
        p.photo = "";
        if (f.file != null) {
            int dot = f.fileName.lastIndexOf('.');
            // Named "up" plus the post id plus the extension cut to dots, letters and digits:
            // "cat.JP G" on post 42 becomes "up42.JPG", and a name with no dot gives "up42".
            p.photo = "up" + p.id + (dot < 0 ? "" : f.fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", ""));
            files.put(p.photo, f.file);
        }
        posts.put(p.id, p);
        notice(u.id, "你的投稿已发布：" + brief(p));
        return result(true, "投稿成功");
    }

    private JSONObject deleteFeed(Form f) {
        Post p = posts.get(f.n("whowid"));
        if (p == null) return result(false, "该帖子不存在");
        if (p.uid != f.n("userid")) return result(false, "只能删除自己发布的帖子");
        // Comments and collections of the post go with it; votes and notices that mention it
        // remain.
        posts.remove(p.id);
        comments.values().removeIf(c -> c.feed == p.id);
        // The colon keeps post 5 from matching key "3:15".
        collected.removeIf(k -> k.endsWith(":" + p.id));
        return result(true, "删除成功");
    }

    private JSONObject report(Form f) {
        Post p = posts.get(f.n("whowid"));
        if (p == null) return result(false, "该帖子不存在");
        // The whole form is kept, and the post must still exist for it to be stored.
        reports.add(f);
        // Only a known user is told the report arrived.
        if (users.containsKey(f.n("userid"))) notice(f.n("userid"), "你对「" + brief(p) + "」的举报已收到");
        return result(true, "举报已提交");
    }

    // ---- comments, notices, feedback

    private JSONObject comment(Form f) {
        User u = users.get(f.n("userid"));
        Post p = posts.get(f.n("whowid"));
        // Login is checked before the post, then the content, so the first failing check sets the
        // message.
        if (u == null) return result(false, "请先登录");
        if (p == null) return result(false, "该帖子不存在");
        if (f.s("content").trim().isEmpty()) return result(false, "评论不能为空");
        addComment(u.id, p, f.s("content"));
        return result(true, "评论成功");
    }

    private void addComment(int uid, Post p, String text) {
        Comment c = new Comment();
        c.id = next++;
        c.feed = p.id;
        c.uid = uid;
        c.content = text;
        comments.put(c.id, c);
        // The commenter must be a known user; tell() skips the notice when the owner comments on
        // their own post.
        tell(p, uid, users.get(uid).name + " 评论了你的帖子");
    }

    /** Tells a post's owner what someone else did to it. */
    private void tell(Post p, int actor, String what) {
        // A post's owner is never notified of their own actions.
        if (p.uid != actor) notice(p.uid, what + "「" + brief(p) + "」");
    }

    private void notice(int uid, String title) {
        Notice n = new Notice();
        n.id = next++;
        n.uid = uid;
        n.title = title;
        // Seconds since the epoch, as the ctime field sends it.
        n.time = System.currentTimeMillis() / 1000;
        notices.put(n.id, n);
    }

    private JSONObject deleteNotices(Form f) {
        int removed = 0;
        try {
            // The array field holds JSON text such as ["12","15"]; text that does not parse is
            // reported as nothing selected.
            JSONArray ids = new JSONArray(f.s("array"));
            for (int i = 0; i < ids.length(); i++) {
                Notice n = notices.get(num(ids.getString(i)));
                // Ids that are unknown or that belong to another user are skipped silently.
                if (n != null && n.uid == f.n("userid")) {
                    notices.remove(n.id);
                    removed++;
                }
            }
        } catch (JSONException e) {
            return result(false, "没有选中消息");
        }
        // An empty array, or one matching none of the user's notices, reports failure.
        return result(removed > 0, "已删除 " + removed + " 条消息", "没有可删除的消息");
    }

    private JSONObject addFeedback(Form f) {
        if (f.s("content").trim().isEmpty()) return result(false, "反馈内容不能为空");
        feedback.add(f);
        return result(true, "感谢你的反馈");
    }

    /** The "rows" of ads.json, one per list: home, hot, truth, essence, details. */
    private JSONArray readAds() {
        try {
            // Read from disk on every request, so edits to ads.json show without a reset.
            return new JSONObject(Files.readString(new File(dir, "ads.json").toPath(), UTF_8)).getJSONArray("rows");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad ads.json", e);
        }
    }

    // ---- reply items

    private JSONObject item(Post p) {
        // The home and profile list row: post fields, comment count, author and picture.
        return obj("feed_id", p.id, "uid", p.uid, "feed_content", p.content, "digg_count", p.digg,
                "unlike_count", p.unlike, "comment_count", count(p), "user_info", userInfo(p.uid),
                "attachInfo", attach(p.photo));
    }

    private JSONObject collectItem(Post p) {
        // has_attach is 1 exactly when attach holds a picture.
        return obj("feed_id", p.id, "feed_content", p.content, "digg_count", p.digg, "unlike_count", p.unlike,
                "comment_count", count(p), "source_user_info", userInfo(p.uid),
                "has_attach", p.photo.isEmpty() ? 0 : 1, "attach", attach(p.photo));
    }

    private JSONObject commentItem(Comment c) {
        // sourceInfo carries only the comment count of the post the comment is on.
        return obj("comment_id", c.id, "uid", c.uid, "content", c.content,
                "sourceInfo", obj("comment_count", count(posts.get(c.feed))), "user_info", userInfo(c.uid));
    }

    /** A comment with the post it was made on, for the received and sent lists. */
    private JSONObject talkItem(Comment c) {
        Post p = posts.get(c.feed);
        return obj("comment_id", c.id, "app_uid", c.uid, "content", c.content, "user_info", userInfo(c.uid),
                "sourceInfo", obj("feed_id", p.id, "source_content", p.content,
                        "has_attach", p.photo.isEmpty() ? 0 : 1, "attach", attach(p.photo)));
    }

    private JSONObject userInfo(int uid) {
        User u = users.get(uid);
        // The user must exist, since u.avatar is read without a check.
        return obj("avatar_middle", url(u.avatar), "uname", u.name);
    }

    private JSONArray attach(String photo) {
        JSONArray a = new JSONArray();
        // No picture gives an empty array; a picture gives one entry with its absolute URL.
        if (!photo.isEmpty()) a.put(obj("attach_url", url(photo)));
        return a;
    }

    private String url(String file) {
        // Combines the origin with /files/ so clients can load pictures straight from this server.
        return file.isEmpty() ? "" : origin + "/files/" + file;
    }

    private int count(Post p) {
        // Scans every comment on each call, so a page of 10 rows scans the comments 10 times.
        return (int) comments.values().stream().filter(c -> c.feed == p.id).count();
    }

    private static String brief(Post p) {
        // Keeps the first 16 chars and appends an ellipsis; a 20-char text becomes 16 chars plus
        // "…".
        return p.content.length() > 16 ? p.content.substring(0, 16) + "…" : p.content;
    }

    // ---- helpers

    /** Newest first; with startid > 0 only the ids below it. */
    private static <T> Stream<T> older(TreeMap<Integer, T> map, int start) {
        // Exclusive of start; a start of 0 or less takes the whole map.
        NavigableMap<Integer, T> m = start > 0 ? map.headMap(start, false) : map;
        return m.descendingMap().values().stream();
    }

    private static <T> JSONObject page(String key, Stream<T> rows, Function<T, JSONObject> item) {
        JSONArray a = new JSONArray();
        // Only the first PAGE rows are turned into items.
        rows.limit(PAGE).map(item).forEach(a::put);
        return obj(key, a);
    }

    private static JSONObject result(boolean ok, String yes, String no) {
        // status is 1 or 0, and info picks the matching message.
        return obj("status", ok ? 1 : 0, "info", ok ? yes : no);
    }

    private static JSONObject result(boolean ok, String info) {
        // Uses one message whichever way ok goes.
        return result(ok, info, info);
    }

    private static JSONObject obj(Object... kv) {
        return put(new JSONObject(), kv);
    }

    private static JSONObject put(JSONObject o, Object... kv) {
        try {
            // Arguments alternate key and value, and every key must be a String; a JSONException
            // from org.json is rethrown unchecked, which handle() turns into a 500.
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    static int num(String s) {
        try {
            // Trims first, so "12 " gives 12, while "", "abc" or a value past the int range gives
            // 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Form form(byte[] body) {
        Form f = new Form();
        // Empty pairs such as in "a=1&&b=2" are skipped, and a repeated key keeps its last value.
        for (String pair : new String(body, UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return f;
    }

    /** multipart/form-data: text parts become fields, a part with a filename becomes the file. */
    static Form multipart(String contentType, byte[] body) {
        Form f = new Form();
        // Accepts the boundary with or without quotes; no boundary gives an empty form.
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return f;
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the string work.
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            // The preamble and the closing "--" chunk have no blank line, so they are dropped
            // here.
            if (end < 0) continue;
            String head = part.substring(0, end), data = part.substring(end + 4);
            // Removes the CRLF that comes before the next boundary, which is not part of the
            // value.
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            // The \b stops "name=" from matching inside "filename=".
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                // A file input left empty still sends a part, which is ignored; with several files
                // the last one wins.
                if (!data.isEmpty()) {
                    f.file = data.getBytes(ISO_8859_1);
                    f.fileName = new String(file.group(1).getBytes(ISO_8859_1), UTF_8);
                }
            } else if (name.find()) {
                // The field value is decoded from UTF-8, but the field name keeps its single-byte
                // reading.
                f.put(name.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return f;
    }
}
