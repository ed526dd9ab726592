// Part of the backend stand-in (stubs/backend; the real server can't be had): the in-memory state seeded by
// stubs/backend/seed.json and one small handler per endpoint the app calls (paths without the /video or /account
// root), answering in the JSON shapes of the app's response models (com.dorvezo.in.model.**, field names as Gson
// reads them). Members are found by the Authentication token: 401 for an unknown token (the app re-activates),
// 402 where a phone login is needed (the app opens the login screen), 412 for a refused action.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendState {

    /** One member (device or phone account) with its coins, cash and what it has done. */
    static class Member {
        long id;
        String token;
        String deviceId;
        String mobile;
        String name;
        String portrait = "";
        String signature = "";
        String inviterCode;
        long inviterId;
        int gender;
        long coins;
        BigDecimal cash = BigDecimal.ZERO;
        List<String> languages = new ArrayList<>();
        final Map<Integer, Map<String, Object>> binds = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
        final List<Map<String, Object>> flows = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final Set<Long> paidTasks = new HashSet<>();
        final Map<Long, Integer> taskCounts = new HashMap<>();
        final Set<Long> likedVideos = new HashSet<>();
        final Set<Long> likedComments = new HashSet<>();
        final Set<Long> uninterested = new HashSet<>();
        final Set<Long> readMessages = new HashSet<>();
        final Set<Long> deletedMessages = new HashSet<>();
        final Set<String> incentives = new HashSet<>();
        final List<LocalDate> checkins = new ArrayList<>();
        String autoTicket;
        long autoTotal;
        LocalDate autoDay;
        int exchangesToday;
        LocalDate exchangeDay;
        boolean kyc;
        String score;
    }

    private final JsonObject seed;
    private final File filesDir;
    private final Gson gson = new Gson();
    private final Map<Long, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final long started = System.currentTimeMillis();
    private long nextId = 100000;

    public BackendState(JsonObject seed, File filesDir) {
        this.seed = seed;
        this.filesDir = filesDir;
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = new Member();
            m.id = o.get("id").getAsLong();
            m.name = o.get("name").getAsString();
            m.mobile = str(o, "mobile");
            m.inviterCode = o.get("inviterCode").getAsString();
            m.coins = o.get("coins").getAsLong();
            m.cash = new BigDecimal(o.get("cash").getAsString());
            m.gender = o.has("gender") ? o.get("gender").getAsInt() : 0;
            members.put(m.id, m);
        }
        seed.getAsJsonArray("videos").forEach(e -> videos.add(e.getAsJsonObject()));
        seed.getAsJsonArray("comments").forEach(e -> comments.add(e.getAsJsonObject()));
        seed.getAsJsonArray("messages").forEach(e -> messages.add(e.getAsJsonObject()));
    }

    /** Bytes of a file under stubs/backend/files, or null (served under /files/). */
    public byte[] file(String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.contains("..") || !f.isFile()) {
            return null;
        }
        return Files.readAllBytes(f.toPath());
    }

    /** Puts out a new app version: GET /common/version/last answers it from now on (tests use it). */
    public synchronized void publishVersion(long versionNo, String version) {
        seed.getAsJsonObject("version").addProperty("versionNo", versionNo);
        seed.getAsJsonObject("version").addProperty("version", version);
    }

    /** The code last sent to this phone by GET /common/sms (no real SMS here; tests and the log read it). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Pays a member coins earned elsewhere (a test's starting balance), recorded as a coin flow. */
    public synchronized void credit(String token, long coins, String cash, String description) {
        payCoins(byToken.get(token), coins, description);
        payCash(byToken.get(token), new BigDecimal(cash), description);
    }

    /** The member a token belongs to (id, name, mobile, portrait, gender, signature, coins, cash, score, messages, unread, own inviterCode, inviterId, kyc passed, withdraw binds by platform), or null for an unknown token; tests read it. */
    public synchronized Map<String, Object> member(String token) {
        Member m = token == null ? null : byToken.get(token);
        if (m == null) {
            return null;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", m.id);
        o.put("name", m.name);
        o.put("mobile", m.mobile);
        o.put("portrait", m.portrait);
        o.put("gender", m.gender);
        o.put("signature", m.signature);
        o.put("coins", m.coins);
        o.put("cash", m.cash);
        o.put("score", m.score);
        o.put("messages", myMessages(m, msg -> true).size());
        o.put("unread", myMessages(m, msg -> !m.readMessages.contains(id(msg))).size());
        o.put("inviterCode", m.inviterCode);
        o.put("inviterId", m.inviterId);
        o.put("kyc", m.kyc);
        o.put("binds", new LinkedHashMap<>(m.binds));
        return o;
    }

    /** A video with its counts (like, share, watch, comment) as the server holds them; tests read it. */
    public synchronized JsonObject video(String token, long id) {
        return video(token == null ? null : byToken.get(token), video(id));
    }

    /** The comments of a video as listed (id, content, like, liked for this token's member); tests read them. */
    public synchronized List<Map<String, Object>> comments(String token, long videoId) {
        Member m = token == null ? null : byToken.get(token);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("videoId").getAsLong() == videoId) {
                list.add(comment(m, c));
            }
        }
        return list;
    }

    /** What the app reported (monitor, behavior, push, device, ad, feedback, video/comment reports), oldest first. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    public void register(BackendServer s) {
        // account root
        s.route("POST", "/activation", this::activation);
        s.route("POST", "/login", this::login);
        s.route("POST", "/bind", this::bindAccount);
        s.route("GET", "/oauth2/authorize", this::oauthInfo);
        s.route("POST", "/oauth2/authorize", this::oauthToken);
        // common
        s.route("GET", "/common/config", r -> configList());
        s.route("GET", "/common/config/ad/position/v2", r -> seed.get("adPositions"));
        s.route("GET", "/common/config/ad/position", this::adPositionsV1);
        s.route("GET", "/common/language", r -> seed.get("languages"));
        s.route("GET", "/common/version/last", r -> seed.get("version"));
        s.route("GET", "/common/sms", this::sms);
        s.route("GET", "/common/sts", this::sts);
        s.route("GET", "/common/play/auth", r -> seed.get("playAuth"));
        s.route("GET", "/common/clipboard/parse", this::clipboard);
        s.route("POST", "/common/monitor", r -> report(r, "monitor"));
        s.route("GET", "/broadcast/list", r -> seed.get("broadcasts"));
        s.route("GET", "/banner/list", r -> new ArrayList<>());
        s.route("GET", "/distribute/list/(\\d+)", this::distribute);
        s.route("POST", "/feedback", r -> report(r, "feedback"));
        s.route("POST", "/analysis/behavior", r -> report(r, "behavior"));
        s.route("POST", "/push/([^/]+)/report", r -> report(r, "push"));
        // member
        s.route("GET", "/member", r -> memberInfo(member(r)));
        s.route("PUT", "/member", this::updateMember);
        s.route("GET", "/member/home", this::memberHome);
        s.route("PUT", "/member/inviter/establish", this::establishInviter);
        s.route("POST", "/member/language", this::memberLanguage);
        s.route("GET", "/member/score", r -> member(r).score == null ? "rate" : null);
        s.route("POST", "/member/score", r -> {
            member(r).score = r.param("score");
            return null;
        });
        s.route("POST", "/member/ad", r -> report(r, "ad"));
        s.route("POST", "/member/device/register", r -> report(r, "device"));
        // videos and comments
        s.route("GET", "/category/list", r -> seed.get("categories"));
        s.route("GET", "/category", r -> seed.get("categories"));
        s.route("GET", "/category/(\\d+)/video", this::categoryVideos);
        s.route("GET", "/recommend/video/list", this::recommend);
        s.route("GET", "/recommend/video/(\\d+)/similar", this::similar);
        s.route("GET", "/video/(\\d+)", r -> video(optMember(r), video(r.id(1))));
        s.route("GET", "/video/(\\d+)/play", r -> str(video(r.id(1)), "source"));
        s.route("GET", "/video/(\\d+)/next", r -> video(optMember(r), videos.get((videos.indexOf(video(r.id(1))) + 1) % videos.size())));
        s.route("GET", "/recommend/video/(guide|close)", this::recommend);
        s.route("GET", "/video/hotspot/batch", this::recommend);
        s.route("GET", "/video/(\\d+)/interaction", this::interactions);
        s.route("POST", "/video/(\\d+)/interaction/(\\d+)/(\\d+)", this::commitInteraction);
        s.route("PUT", "/video/(\\d+)/watch", r -> count(video(r.id(1)), "watch", 1));
        s.route("PUT", "/video/(\\d+)/share", r -> count(video(r.id(1)), "share", 1));
        s.route("PUT", "/video/(\\d+)/like", r -> likeVideo(r, true));
        s.route("PUT", "/video/(\\d+)/like/cancel", r -> likeVideo(r, false));
        s.route("PUT", "/video/(\\d+)/uninterested", r -> {
            member(r).uninterested.add(id(video(r.id(1))));
            return null;
        });
        s.route("POST", "/video/(\\d+)/report", r -> report(r, "video"));
        s.route("POST", "/video/(\\d+)/url", r -> report(r, "url"));
        s.route("GET", "/video/(\\d+)/comment/hot", this::videoComments);
        s.route("GET", "/video/(\\d+)/comment/list", this::videoComments);
        s.route("POST", "/comment", this::postComment);
        s.route("GET", "/comment/(\\d+)/reply/list", this::replies);
        s.route("PUT", "/comment/(\\d+)/like", r -> likeComment(r, true));
        s.route("PUT", "/comment/(\\d+)/like/cancel", r -> likeComment(r, false));
        s.route("POST", "/comment/(\\d+)/report", r -> report(r, "comment"));
        // tasks and coins
        s.route("GET", "/task/group/list", this::taskGroupsV1);
        s.route("GET", "/v2/task/list", r -> taskGroupsV2(member(r), false));
        s.route("GET", "/v2/task/home/list", r -> taskGroupsV2(member(r), true));
        s.route("POST", "/task/group/count", r -> countTask(member(r), task(taskId(r))));
        s.route("POST", "/task/group/profit", r -> claimTask(member(r), task(taskId(r))));
        s.route("POST", "/v2/task/(\\d+)/(\\d+)/count", r -> countTask(member(r), task(r.match.group(2))));
        s.route("POST", "/v2/task/(\\d+)/(\\d+)/profit", r -> claimTask(member(r), task(r.match.group(2))));
        s.route("GET", "/incentive/time/auto", r -> autoIncentive(member(r), 0));
        s.route("POST", "/incentive/time/auto", this::claimAutoIncentive);
        s.route("POST", "/incentive", this::incentive);
        s.route("POST", "/profit/interaction/double", this::incentive);
        s.route("GET", "/profit/exchange", r -> exchangeInfo(member(r)));
        s.route("POST", "/profit/exchange", this::exchange);
        s.route("GET", "/account/flow/list", this::flows);
        s.route("GET", "/profit", r -> account(member(r)));
        // A bound Paytm account is held for withdrawals until its KYC is passed.
        s.route("GET", "/account/status", r -> obj("paytmKycLocking", !member(r).kyc && member(r).binds.containsKey(5)));
        s.route("POST", "/account/paytm/kyc", r -> {
            member(r).kyc = true;
            return null;
        });
        s.route("GET", "/checkin", r -> week(member(r)));
        s.route("POST", "/checkin", this::checkin);
        // withdraw
        s.route("GET", "/withdraw/config", this::withdrawConfig);
        s.route("POST", "/withdraw/bind", this::bindWithdraw);
        s.route("POST", "/withdraw", this::withdraw);
        s.route("GET", "/withdraw", r -> member(r).withdrawals.isEmpty() ? null : member(r).withdrawals.get(0));
        s.route("GET", "/withdraw/list", r -> page(member(r).withdrawals, r));
        // messages
        s.route("GET", "/message/list", this::messageList);
        s.route("GET", "/message/unread", r -> myMessages(member(r), m -> !member(r).readMessages.contains(id(m))));
        s.route("PUT", "/message/read/all", this::readAll);
        s.route("DELETE", "/message/(\\d+)", this::deleteMessage);
    }

    // ---------------------------------------------------------------- shared helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    /** A number the app sent (Gson writes ints, longs and doubles alike as JSON numbers; 0 for none). */
    private static long num(String s) {
        return empty(s) ? 0 : (long) Double.parseDouble(s.trim());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private long newId() {
        return ++nextId;
    }

    /** The member of the request's token; 401 (the app activates again) when there is none. */
    private Member member(BackendServer.Req r) {
        Member m = optMember(r);
        if (m == null) {
            throw new BackendServer.Failure(401, "unknown token");
        }
        return m;
    }

    private Member optMember(BackendServer.Req r) {
        return r.token == null ? null : byToken.get(r.token);
    }

    /** A member logged in with a phone number; 402 (the app opens the login screen) otherwise. */
    private Member loggedIn(BackendServer.Req r) {
        Member m = member(r);
        if (m.mobile == null) {
            throw new BackendServer.Failure(402, "please log in");
        }
        return m;
    }

    private static BackendServer.Failure refuse(String message) {
        return new BackendServer.Failure(412, message);
    }

    /** One page of a list ("page" from 1, "size"). */
    private static <T> List<T> page(List<T> list, BackendServer.Req r) {
        int page = Math.max(1, (int) num(r.param("page")));
        int size = r.param("size") == null ? 20 : Math.max(1, (int) num(r.param("size")));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private Object report(BackendServer.Req r, String kind) {
        reports.add(obj("kind", kind, "path", r.path, "body", r.body == null ? r.query : r.body));
        return null;
    }

    private String issueToken(Member m) {
        if (m.token != null) {
            byToken.remove(m.token);
        }
        m.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(m.token, m);
        return m.token;
    }

    private Member newMember() {
        Member m = new Member();
        m.id = newId();
        m.name = "User" + m.id;
        m.inviterCode = Long.toString(m.id, 36).toUpperCase();
        members.put(m.id, m);
        return m;
    }

    private Map<String, Object> loginData(Member m, boolean newer) {
        return obj("token", m.token, "id", m.id, "name", m.name, "portrait", m.portrait,
                "time", System.currentTimeMillis(), "newer", newer ? 1 : 0, "activate", 1);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Adds coins (source 1) and keeps a flow line. */
    private void payCoins(Member m, long coins, String description) {
        m.coins += coins;
        m.flows.add(0, obj("createTime", System.currentTimeMillis(), "description", description,
                "amount", String.valueOf(Math.abs(coins)), "source", coins >= 0 ? 1 : -1, "type", 1));
    }

    /** Adds cash (source 2; negative to take) and keeps a flow line. */
    private void payCash(Member m, BigDecimal amount, String description) {
        m.cash = m.cash.add(amount);
        m.flows.add(0, obj("createTime", System.currentTimeMillis(), "description", description,
                "amount", money(amount.abs()), "source", amount.signum() >= 0 ? 1 : -1, "type", 2));
    }

    private String config(String code) {
        JsonElement e = seed.getAsJsonObject("config").get(code);
        return e == null ? null : e.getAsString();
    }

    private Map<String, Object> memberRef(long memberId) {
        Member m = members.get(memberId);
        return m == null ? obj("id", memberId) : obj("id", m.id, "name", m.name, "portrait", m.portrait);
    }

    // ---------------------------------------------------------------- account root

    /** AUTH POST /activation: a device gets a member (the same one again for the same device id) and a token. */
    private Object activation(BackendServer.Req r) {
        String device = r.param("deviceId");
        Member m = null;
        if (!empty(device)) {
            for (Member x : members.values()) {
                if (device.equals(x.deviceId) && x.mobile == null) {
                    m = x;
                }
            }
        }
        boolean newer = m == null;
        if (m == null) {
            m = newMember();
            m.deviceId = device;
        }
        issueToken(m);
        establish(m, r.param("inviterCode"));
        return loginData(m, newer);
    }

    /** GET /common/sms: a 6-digit code for the phone ("mobile"; the app submits a code of 6); only it logs in / binds. */
    private Object sms(BackendServer.Req r) {
        String mobile = r.param("mobile");
        if (empty(mobile) || !mobile.matches("\\d{6,15}")) {
            throw refuse("invalid phone number");
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("backend stand-in: sms code for " + mobile + " is " + code);
        return null;
    }

    private String checkCode(BackendServer.Req r) {
        String mobile = r.param("mobile");
        String code = r.param("verifycode");
        if (empty(mobile) || code == null || !code.equals(smsCodes.get(mobile))) {
            throw refuse("wrong verification code");
        }
        smsCodes.remove(mobile);
        return mobile;
    }

    /** AUTH POST /login: phone + the code sent to it; the phone's member, else the device member takes the phone. */
    private Object login(BackendServer.Req r) {
        String mobile = checkCode(r);
        Member m = null;
        for (Member x : members.values()) {
            if (mobile.equals(x.mobile)) {
                m = x;
            }
        }
        boolean newer = m == null;
        if (m == null) {
            m = optMember(r) != null && optMember(r).mobile == null ? optMember(r) : newMember();
            m.mobile = mobile;
        }
        issueToken(m);
        establish(m, r.param("inviterCode"));
        return loginData(m, newer);
    }

    /** AUTH POST /bind: a phone (mobile + code) or a Facebook/Google account ("source") for the member. */
    private Object bindAccount(BackendServer.Req r) {
        Member m = member(r);
        String source = r.param("source");
        if (r.param("mobile") != null) {
            String mobile = checkCode(r);
            for (Member x : members.values()) {
                if (x != m && mobile.equals(x.mobile)) {
                    throw refuse("this phone is bound to another account");
                }
            }
            m.mobile = mobile;
        } else if (("facebook".equals(source) || "google".equals(source)) && !empty(r.param("code"))) {
            m.accounts.put(source, obj("source", source, "name", empty(r.param("email")) ? source : r.param("email")));
        } else {
            throw refuse("nothing to bind");
        }
        return null;
    }

    private Object oauthInfo(BackendServer.Req r) {
        member(r);
        if (empty(r.param("client_id"))) {
            throw refuse("client_id missing");
        }
        return obj("application", seed.get("oauth"));
    }

    private Object oauthToken(BackendServer.Req r) {
        loggedIn(r);
        if (empty(r.param("client_id"))) {
            throw refuse("client_id missing");
        }
        return obj("code", UUID.randomUUID().toString(), "state", r.param("state"), "clientId", r.param("client_id"),
                "responseType", r.param("response_type"), "scopes", List.of(r.param("scope") == null ? "" : r.param("scope")));
    }

    // ---------------------------------------------------------------- common

    private Object configList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("config").entrySet()) {
            list.add(obj("code", e.getKey(), "value", e.getValue().getAsString()));
        }
        return list;
    }

    /** The older ad config (AdConfigItem: code + dsp list): the first tier of each v2 position. */
    private Object adPositionsV1(BackendServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("adPositions")) {
            JsonObject o = e.getAsJsonObject();
            list.add(obj("code", str(o, "code"), "dsp", o.getAsJsonArray("tier").get(0).getAsJsonObject().get("dsp")));
        }
        return list;
    }

    /** GET /common/sts: CommonStsResponse carries the credentials beside code and message. */
    private Object sts(BackendServer.Req r) {
        member(r);
        BackendServer.Flat sts = new BackendServer.Flat();
        seed.getAsJsonObject("sts").entrySet().forEach(e -> sts.put(e.getKey(), e.getValue().getAsString()));
        sts.put("expiration", java.time.Instant.now().plusSeconds(3600).toString());
        return sts;
    }

    /** GET /common/clipboard/parse ("identifyCode"): a member's invite code opens the invite page. */
    private Object clipboard(BackendServer.Req r) {
        String code = r.param("identifyCode");
        for (Member m : members.values()) {
            if (m.inviterCode.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return obj("type", 1, "url", config("DICT_WEBSITE_SHARE") + "?code=" + m.inviterCode);
            }
        }
        throw refuse("nothing found");
    }

    private Object distribute(BackendServer.Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("distribute")) {
            if (e.getAsJsonObject().get("category").getAsLong() == r.id(1)) {
                list.add(e);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- member

    private Map<String, Object> memberInfo(Member m) {
        List<Object> languages = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("languages")) {
            if (m.languages.contains(str(e.getAsJsonObject(), "code"))) {
                languages.add(e);
            }
        }
        return obj("id", m.id, "name", m.name, "portrait", m.portrait, "mobile", m.mobile, "gender", m.gender,
                "signature", m.signature, "inviterCode", m.inviterCode, "inviterId", m.inviterId, "status", 1,
                "binds", binds(m), "accounts", new ArrayList<>(m.accounts.values()), "languages", languages);
    }

    /** Withdraw binds (DrawMoneyBindsItem: platform + name). */
    private List<Map<String, Object>> binds(Member m) {
        List<Map<String, Object>> list = new ArrayList<>();
        m.binds.values().forEach(b -> list.add(obj("platform", b.get("platform"), "name", b.get("name"))));
        return list;
    }

    /** PUT /member: one of name, signature, gender, portrait. */
    private Object updateMember(BackendServer.Req r) {
        Member m = member(r);
        if (r.param("name") != null) {
            if (empty(r.param("name"))) {
                throw refuse("name is empty");
            }
            m.name = r.param("name").trim();
        }
        if (r.param("signature") != null) {
            m.signature = r.param("signature");
        }
        if (r.param("gender") != null) {
            m.gender = (int) num(r.param("gender"));
        }
        if (r.param("portrait") != null) {
            m.portrait = r.param("portrait");
        }
        return null;
    }

    /** GET /member/home: account (coins and cash), binds, member, statistics, tasks. */
    private Object memberHome(BackendServer.Req r) {
        Member m = member(r);
        long totalCoins = 0;
        for (Map<String, Object> f : m.flows) {
            if (Integer.valueOf(1).equals(f.get("type")) && Integer.valueOf(1).equals(f.get("source"))) {
                totalCoins += Long.parseLong((String) f.get("amount"));
            }
        }
        long invited = members.values().stream().filter(x -> x.inviterId == m.id).count();
        String inviterProfit = String.valueOf(invited * Long.parseLong(config("DICT_INVITE_TASK_PROFIT")));
        return obj("account", account(m), "binds", binds(m), "member", memberInfo(m),
                "statistics", obj("amount", money(m.cash), "profit", String.valueOf(m.coins), "totalProfit", String.valueOf(totalCoins),
                        "totalInviterProfit", inviterProfit, "totalAmount", money(m.cash.add(withdrawn(m)))),
                "tasks", tasks(m, t -> true));
    }

    private Map<String, Object> account(Member m) {
        return obj("balance", money(m.cash), "profit", String.valueOf(m.coins));
    }

    private BigDecimal withdrawn(Member m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> w : m.withdrawals) {
            sum = sum.add(new BigDecimal((String) w.get("amount")));
        }
        return sum;
    }

    /** PUT /member/inviter/establish ("inviterCode"): once, not one's own code; the inviter gets the invite coins. */
    private Object establishInviter(BackendServer.Req r) {
        Member m = member(r);
        if (m.inviterId != 0) {
            throw refuse("an inviter is already bound");
        }
        if (!establish(m, r.param("inviterCode"))) {
            throw refuse("invalid invite code");
        }
        return null;
    }

    private boolean establish(Member m, String code) {
        if (empty(code) || m.inviterId != 0) {
            return false;
        }
        for (Member x : members.values()) {
            if (x != m && x.inviterCode.equalsIgnoreCase(code.trim())) {
                m.inviterId = x.id;
                payCoins(x, Long.parseLong(config("DICT_INVITE_TASK_PROFIT")), "Invited " + m.name);
                return true;
            }
        }
        return false;
    }

    /** POST /member/language ("language": list of codes). */
    private Object memberLanguage(BackendServer.Req r) {
        Member m = member(r);
        JsonElement e = r.body == null ? null : r.body.get("language");
        List<String> codes = e == null ? new ArrayList<>()
                : e.isJsonArray() ? gson.fromJson(e, new TypeToken<List<String>>() { }.getType()) : List.of(e.getAsString());
        m.languages = new ArrayList<>(codes);
        return null;
    }

    // ---------------------------------------------------------------- videos and comments

    private JsonObject video(long id) {
        for (JsonObject v : videos) {
            if (id(v) == id) {
                return v;
            }
        }
        throw new BackendServer.Failure(404, "no such video");
    }

    /** A video as VideoItem: seed fields plus counts, comment count, this member's like and the uploader. */
    private JsonObject video(Member m, JsonObject v) {
        JsonObject o = v.deepCopy();
        long id = id(v);
        o.addProperty("data_type", 1);
        o.addProperty("comment", comments.stream().filter(c -> c.get("videoId").getAsLong() == id).count());
        o.addProperty("liked", m != null && m.likedVideos.contains(id) ? 1 : 0);
        o.add("member", gson.toJsonTree(memberRef(v.get("member").getAsLong())));
        return o;
    }

    private List<JsonObject> videoList(Member m, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos) {
            if ((m == null || !m.uninterested.contains(id(v))) && filter.test(v)) {
                list.add(video(m, v));
            }
        }
        return list;
    }

    private Object categoryVideos(BackendServer.Req r) {
        long category = r.id(1);
        return page(videoList(optMember(r), v -> v.get("category").getAsLong() == category), r);
    }

    /** GET /recommend/video/list: the feed continues after "rid" videos already shown, round and round. */
    private Object recommend(BackendServer.Req r) {
        List<JsonObject> all = videoList(optMember(r), v -> true);
        int rid = (int) num(r.param("rid"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            list.add(all.get((rid + i) % all.size()));
        }
        return list;
    }

    private Object similar(BackendServer.Req r) {
        long category = video(r.id(1)).get("category").getAsLong();
        long id = r.id(1);
        return videoList(optMember(r), v -> v.get("category").getAsLong() == category && id(v) != id);
    }

    private Object count(JsonObject v, String field, int delta) {
        v.addProperty(field, Math.max(0, v.get(field).getAsLong() + delta));
        return null;
    }

    /** PUT /video/{id}/like and /like/cancel: a member's like counts once. */
    private Object likeVideo(BackendServer.Req r, boolean like) {
        return toggleLike(member(r).likedVideos, video(r.id(1)), like);
    }

    /** A like or its cancel changes the count only when it changes the member's set of liked items. */
    private Object toggleLike(Set<Long> liked, JsonObject item, boolean like) {
        if (like ? liked.add(id(item)) : liked.remove(id(item))) {
            count(item, "like", like ? 1 : -1);
        }
        return null;
    }

    private Object interactions(BackendServer.Req r) {
        long id = video(r.id(1)).get("id").getAsLong();
        Member m = optMember(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("interactions")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.get("videoId").getAsLong() == id) {
                o.addProperty("joined", m != null && m.incentives.contains("interaction:" + str(o, "interactionId")) ? 1 : 0);
                o.remove("rightOption");
                list.add(o);
            }
        }
        return list;
    }

    /** POST /video/{id}/interaction/{type}/{interactionId} ("optionId"): the right option pays the coins once. */
    private Object commitInteraction(BackendServer.Req r) {
        Member m = member(r);
        long videoId = video(r.id(1)).get("id").getAsLong();
        long interactionId = r.id(3);
        for (JsonElement e : seed.getAsJsonArray("interactions")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("videoId").getAsLong() == videoId && o.get("interactionId").getAsLong() == interactionId) {
                if (!m.incentives.add("interaction:" + interactionId)) {
                    throw refuse("already answered");
                }
                boolean right = o.get("rightOption").getAsLong() == num(r.param("optionId"));
                long profit = right ? o.get("coins").getAsLong() : 0;
                if (profit > 0) {
                    payCoins(m, profit, "Video question");
                }
                List<Object> answer = List.of(obj("questionId", interactionId, "choice", 1, "choiced", 1,
                        "id", newId(), "right", right ? 1 : 0, "answer", r.param("optionId")));
                return obj("profit", profit, "right", right ? 1 : 0, "qas", answer, "votes", List.of(),
                        "guesss", List.of(), "detectives", List.of());
            }
        }
        throw new BackendServer.Failure(404, "no such interaction");
    }

    private Map<String, Object> comment(Member m, JsonObject c) {
        long id = id(c);
        return obj("id", id, "videoId", c.get("videoId").getAsLong(), "content", str(c, "content"),
                "like", c.get("like").getAsLong(), "liked", m != null && m.likedComments.contains(id) ? 1 : 0,
                "reply", comments.stream().filter(x -> x.has("replyId") && x.get("replyId").getAsLong() == id).count(),
                "timestamp", c.get("timestamp").getAsInt(), "member", memberRef(c.get("member").getAsLong()),
                "replyMember", c.has("replyId") ? memberRef(comment(c.get("replyId").getAsLong()).get("member").getAsLong()) : null);
    }

    private JsonObject comment(long id) {
        for (JsonObject c : comments) {
            if (id(c) == id) {
                return c;
            }
        }
        throw new BackendServer.Failure(404, "no such comment");
    }

    private Object videoComments(BackendServer.Req r) {
        long videoId = video(r.id(1)).get("id").getAsLong();
        Member m = optMember(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("videoId").getAsLong() == videoId) {
                list.add(comment(m, c));
            }
        }
        return page(list, r);
    }

    private Object replies(BackendServer.Req r) {
        long id = id(comment(r.id(1)));
        Member m = optMember(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.has("replyId") && c.get("replyId").getAsLong() == id) {
                list.add(comment(m, c));
            }
        }
        return page(list, r);
    }

    /** POST /comment ("videoId", "content", "timestamp", "replyId"): listed with the video's comments after. */
    private Object postComment(BackendServer.Req r) {
        Member m = member(r);
        String content = r.param("content");
        if (empty(content)) {
            throw refuse("comment is empty");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("videoId", video(num(r.param("videoId"))).get("id").getAsLong());
        c.addProperty("member", m.id);
        c.addProperty("content", content.trim());
        c.addProperty("like", 0);
        c.addProperty("timestamp", num(r.param("timestamp")));
        if (r.param("replyId") != null) {
            c.addProperty("replyId", id(comment(num(r.param("replyId")))));
        }
        comments.add(c);
        return obj("id", id(c));
    }

    private Object likeComment(BackendServer.Req r, boolean like) {
        return toggleLike(member(r).likedComments, comment(r.id(1)), like);
    }

    // ---------------------------------------------------------------- tasks

    private JsonObject task(String id) {
        for (JsonElement g : seed.getAsJsonArray("taskGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) {
                if (String.valueOf(id(t.getAsJsonObject())).equals(id)) {
                    return t.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.Failure(404, "no such task");
    }

    /** The task of a v1 group call ("id" or "taskId"). */
    private static String taskId(BackendServer.Req r) {
        return String.valueOf(num(r.param("id") != null ? r.param("id") : r.param("taskId")));
    }

    /** A task as TasksItem with this member's progress: finishStatus 1 once paid, else -1. */
    private JsonObject taskItem(Member m, JsonObject t) {
        JsonObject o = t.deepCopy();
        long id = id(t);
        int condition = t.has("condition") ? t.get("condition").getAsInt() : 1;
        o.addProperty("count", m.taskCounts.getOrDefault(id, 0));
        o.addProperty("progressBar", condition > 1 ? 1 : 0);
        o.addProperty("finishStatus", m.paidTasks.contains(id) ? 1 : -1);
        o.addProperty("displayProfit", str(t, "profit"));
        o.addProperty("displayAmount", str(t, "amount"));
        return o;
    }

    private List<JsonObject> tasks(Member m, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : seed.getAsJsonArray("taskGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) {
                if (filter.test(t.getAsJsonObject())) {
                    JsonObject item = taskItem(m, t.getAsJsonObject());
                    item.addProperty("groupName", str(g.getAsJsonObject(), "name"));
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** GET /v2/task/list (home: only unfinished tasks, for the task pop-up): TasksGroup list. */
    private Object taskGroups(Member m, boolean home) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("taskGroups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonArray tasks = new JsonArray();
            long groupId = g.get("groupId").getAsLong();
            for (JsonObject t : tasks(m, t -> t.get("group").getAsLong() == groupId)) {
                if (!home || t.get("finishStatus").getAsInt() != 1) {
                    tasks.add(t);
                }
            }
            g.add("tasks", tasks);
            list.add(g);
        }
        return list;
    }

    /** The v2 lists name each group by its layout on the task page (bar, count, icon, image, chip, slide, banner). */
    private Object taskGroupsV2(Member m, boolean home) {
        List<?> groups = (List<?>) taskGroups(m, home);
        for (Object g : groups) {
            ((JsonObject) g).addProperty("group", str((JsonObject) g, "layout"));
        }
        return groups;
    }

    /** GET /task/group/list: the groups by name (TaskGroupList: daily, novice, ad_video, ...). */
    private Object taskGroupsV1(BackendServer.Req r) {
        Map<String, Object> byName = new LinkedHashMap<>();
        for (Object g : (List<?>) taskGroups(member(r), false)) {
            byName.put(str((JsonObject) g, "group"), g);
        }
        return byName;
    }

    /** Counts one step of a task; reaching its condition pays its coins once. */
    private Object countTask(Member m, JsonObject t) {
        long id = id(t);
        int count = m.taskCounts.merge(id, 1, Integer::sum);
        if (count >= (t.has("condition") ? t.get("condition").getAsInt() : 1) && !m.paidTasks.contains(id)) {
            payTask(m, t);
        }
        return null;
    }

    /** Claims a task's coins; a task pays once. */
    private Object claimTask(Member m, JsonObject t) {
        if (m.paidTasks.contains(id(t))) {
            throw refuse("reward already claimed");
        }
        long profit = payTask(m, t);
        return obj("profit", profit, "profitAd", 0, "taskType", t.get("type").getAsInt(), "coolDownTime", 0);
    }

    private long payTask(Member m, JsonObject t) {
        m.paidTasks.add(id(t));
        long profit = t.has("profit") ? Long.parseLong(str(t, "profit")) : 0;
        if (profit > 0) {
            payCoins(m, profit, str(t, "name"));
        }
        if (t.has("amount")) {
            payCash(m, new BigDecimal(str(t, "amount")), str(t, "name"));
        }
        return profit;
    }

    // ---------------------------------------------------------------- coins

    /** GET /incentive/time/auto: step seconds, coins per step, coins of today and a ticket for the next claim. */
    private Object autoIncentive(Member m, long profitGet) {
        JsonObject cfg = seed.getAsJsonObject("incentive");
        if (!LocalDate.now().equals(m.autoDay)) {
            m.autoDay = LocalDate.now();
            m.autoTotal = 0;
        }
        m.autoTicket = UUID.randomUUID().toString();
        return obj("step", cfg.get("step").getAsInt(), "profit", cfg.get("profit").getAsInt(), "total", m.autoTotal,
                "ticket", m.autoTicket, "profitGet", profitGet);
    }

    /** POST /incentive/time/auto ("ticket", "time" seconds, "profit"): pays the watched steps, up to the daily cap. */
    private Object claimAutoIncentive(BackendServer.Req r) {
        Member m = member(r);
        if (m.autoTicket == null || !m.autoTicket.equals(r.param("ticket")) || !LocalDate.now().equals(m.autoDay)) {
            throw refuse("invalid ticket");
        }
        JsonObject cfg = seed.getAsJsonObject("incentive");
        long time = num(r.param("time"));
        long earned = Math.max(1, time / cfg.get("step").getAsLong()) * cfg.get("profit").getAsLong();
        long asked = r.param("profit") == null ? earned : num(r.param("profit"));
        long left = Long.parseLong(config("DICT_TIME_INCENTIVE_PROFIT_MAX")) - m.autoTotal;
        if (left <= 0) {
            m.autoTicket = null;
            throw new BackendServer.Failure(406, "today's watch reward is used up");
        }
        long pay = Math.max(0, Math.min(Math.min(asked, earned), left));
        m.autoTotal += pay;
        payCoins(m, pay, "Watch time");
        return autoIncentive(m, pay);
    }

    /** POST /incentive and /profit/interaction/double ("incentive": kind, with videoId/interactionId): extra coins once each (a check-in's, the day's profitAd). */
    private Object incentive(BackendServer.Req r) {
        Member m = member(r);
        String kind = r.param("incentive") == null ? r.path : r.param("incentive");
        String key = kind + ":" + (r.param("interactionId") != null ? r.param("interactionId") + ":" + r.param("videoId")
                : LocalDate.now() + ":" + (r.param("taskId") == null ? "" : r.param("taskId")));
        if (!m.incentives.add("extra:" + key)) {
            throw refuse("extra reward already claimed");
        }
        String fromDict = "interaction".equals(kind) ? config("DICT_INCENTIVE_INTERACTION_WIN") : null;
        long profit = fromDict != null ? Long.parseLong(fromDict) : seed.getAsJsonObject("incentive").get("extra").getAsLong();
        if ("checkin".equals(kind) && m.checkins.contains(LocalDate.now())) {
            // the check-in's video doubles the day's coins: the day just checked in pays its profitAd again
            JsonArray days = seed.getAsJsonArray("checkin");
            profit = days.get((streak(m) - 1) % days.size()).getAsJsonObject().get("profitAd").getAsLong();
        }
        payCoins(m, profit, "Extra reward");
        return obj("profit", profit);
    }

    /** ExchangeInfo: coins, the exchange step/minimum and cap, tries left today (free, and with ad ones). */
    private Map<String, Object> exchangeInfo(Member m) {
        JsonObject cfg = seed.getAsJsonObject("exchange");
        if (!LocalDate.now().equals(m.exchangeDay)) {
            m.exchangeDay = LocalDate.now();
            m.exchangesToday = 0;
        }
        int free = Integer.parseInt(config("DICT_PROFIT_EXCHANGE_TIMES_DAY"));
        return obj("profit", m.coins, "min", Integer.parseInt(config("DICT_PROFIT_EXCHANGE_MIN")), "max", cfg.get("max").getAsInt(),
                "free", Math.max(0, free - m.exchangesToday),
                "total", Math.max(0, free + cfg.get("adPerDay").getAsInt() - m.exchangesToday), "balance", money(m.cash));
    }

    /** POST /profit/exchange ("profit" coins): coins to cash at DICT_PROFIT_EXCHANGE_RATE coins per unit. */
    private Object exchange(BackendServer.Req r) {
        Member m = member(r);
        Map<String, Object> info = exchangeInfo(m);
        long coins = num(r.param("profit"));
        int min = (Integer) info.get("min");
        if (coins < min || coins > m.coins) {
            throw refuse("not enough coins: at least " + min + " are needed");
        }
        if (coins > (Integer) info.get("max") || (min > 0 && coins % min != 0)) {
            throw refuse("coins must be a multiple of " + min + " up to " + info.get("max"));
        }
        if ((Integer) info.get("total") <= 0) {
            throw refuse("no exchanges left today");
        }
        m.exchangesToday++;
        BigDecimal cash = new BigDecimal(coins).divide(new BigDecimal(config("DICT_PROFIT_EXCHANGE_RATE")), 2, RoundingMode.DOWN);
        payCoins(m, -coins, "Exchanged to cash");
        payCash(m, cash, "Exchanged " + coins + " coins");
        return exchangeInfo(m);
    }

    /** GET /account/flow/list ("type" 1 coins, 2 cash; "page", "size"). */
    private Object flows(BackendServer.Req r) {
        Member m = member(r);
        int type = (int) num(r.param("type"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : m.flows) {
            if (type == 0 || Integer.valueOf(type).equals(f.get("type"))) {
                list.add(f);
            }
        }
        return page(list, r);
    }

    // ---------------------------------------------------------------- check-in

    /** Days in a row checked in, ending yesterday or today. */
    private int streak(Member m) {
        LocalDate day = m.checkins.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (m.checkins.contains(day.minusDays(n))) {
            n++;
        }
        return n;
    }

    /** GET /checkin: the 7 days of the current round (SingleDay list), checkin 1 for the days done. */
    private Object week(Member m) {
        JsonArray days = seed.getAsJsonArray("checkin");
        int done = streak(m) % days.size();
        if (done == 0 && m.checkins.contains(LocalDate.now())) {
            done = days.size();
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject().deepCopy();
            d.addProperty("checkin", i < done ? 1 : -1);
            list.add(d);
        }
        return list;
    }

    /** POST /checkin: once a day; pays the coins (and cash) of the day in the row. */
    private Object checkin(BackendServer.Req r) {
        Member m = member(r);
        if (m.checkins.contains(LocalDate.now())) {
            throw refuse("already checked in today");
        }
        JsonArray days = seed.getAsJsonArray("checkin");
        JsonObject day = days.get(streak(m) % days.size()).getAsJsonObject().deepCopy();
        m.checkins.add(LocalDate.now());
        payCoins(m, day.get("profit").getAsLong(), "Check-in day " + day.get("serial").getAsInt());
        if (day.has("amount")) {
            payCash(m, day.get("amount").getAsBigDecimal(), "Check-in day " + day.get("serial").getAsInt());
        }
        day.addProperty("checkin", 1);
        return day;
    }

    // ---------------------------------------------------------------- withdraw

    /** GET /withdraw/config: binds, amounts (DrawMoneyItem, platform 0 = every platform), platforms. */
    private Object withdrawConfig(BackendServer.Req r) {
        Member m = member(r);
        return obj("binds", binds(m), "configs", seed.get("withdrawOptions"), "platforms", seed.get("withdrawPlatforms"));
    }

    /** POST /withdraw/bind ("platform", "account", bank: "accountName", "bankCode"). */
    private Object bindWithdraw(BackendServer.Req r) {
        Member m = loggedIn(r);
        int platform = (int) num(r.param("platform"));
        if (empty(r.param("account"))) {
            throw refuse("account is empty");
        }
        if (platform == 4 && (empty(r.param("accountName")) || empty(r.param("bankCode")) || !r.param("bankCode").matches("[A-Z]{4}0[A-Z0-9]{6}"))) {
            throw refuse("invalid bank account");
        }
        m.binds.put(platform, obj("platform", platform, "name", r.param("account"), "accountName", r.param("accountName"),
                "bankCode", r.param("bankCode")));
        return null;
    }

    /** POST /withdraw ("id" of the amount, "platform", "account"...): refuses above the balance, else lowers it. */
    private Object withdraw(BackendServer.Req r) {
        Member m = loggedIn(r);
        String optionId = String.valueOf(num(r.param("id")));
        JsonObject option = null;
        for (JsonElement e : seed.getAsJsonArray("withdrawOptions")) {
            if (String.valueOf(id(e.getAsJsonObject())).equals(optionId)) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            throw refuse("no such amount");
        }
        if (empty(r.param("account"))) {
            throw refuse("account is empty");
        }
        BigDecimal amount = new BigDecimal(str(option, "amount"));
        if (amount.compareTo(m.cash) > 0) {
            throw refuse("sorry, your balance is not enough");
        }
        int platform = (int) num(r.param("platform"));
        payCash(m, amount.negate(), "Withdraw");
        Map<String, Object> w = obj("id", newId(), "amount", money(amount), "platform", platform, "account", r.param("account"),
                "status", 0, "createTime", System.currentTimeMillis(), "balance", money(m.cash));
        m.withdrawals.add(0, w);
        return w;
    }

    // ---------------------------------------------------------------- messages

    private List<Map<String, Object>> myMessages(Member m, Predicate<JsonObject> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject msg : messages) {
            if (!m.deletedMessages.contains(id(msg)) && filter.test(msg)) {
                list.add(obj("id", id(msg), "content", str(msg, "content"), "source", msg.get("source").getAsInt(),
                        "status", m.readMessages.contains(id(msg)) ? 1 : 0, "createTime", msg.has("createTime") ? msg.get("createTime").getAsLong() : started));
            }
        }
        return list;
    }

    private Object messageList(BackendServer.Req r) {
        return page(myMessages(member(r), msg -> true), r);
    }

    /** PUT /message/read/all: every message stays read (status 1). */
    private Object readAll(BackendServer.Req r) {
        Member m = member(r);
        messages.forEach(msg -> m.readMessages.add(id(msg)));
        return null;
    }

    private Object deleteMessage(BackendServer.Req r) {
        Member m = member(r);
        long id = r.id(1);
        if (messages.stream().noneMatch(msg -> id(msg) == id) || !m.deletedMessages.add(id)) {
            throw new BackendServer.Failure(404, "no such message");
        }
        return null;
    }
}
