// Stand-in for the CMS news server: a small in-memory HTTP server answering the app's CMS endpoints.
package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.netease.nim.uikit.api.NimUIKit;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Holds collections of JSON items (loaded from seed.json at start, added to by tests through
 * put/list/clear and by the app through its posts) and answers each endpoint from them. An answer
 * is the entity's JSON itself; a failure is an HTTP 4xx with {"message": "..."}. Endpoints are the
 * request paths; form values arrive as POST fields (or the query string). Lists page by "page"
 * (from 1) and "pageSize" (default 20). Fields named "password" never leave the server.
 */
public class CmsServer {
    private static final PropertyFilter NO_PASSWORD = (o, name, value) -> !"password".equals(name);
    private final Map<String, List<JSONObject>> store = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    private HttpServer server;
    private static CmsServer shared;
    private long nextId = 1000;

    /** A failed request: status and message go back to the app. */
    public static class CmsError extends RuntimeException {
        final int status;

        public CmsError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public CmsServer() {
        routes();
    }

    public static void main(String[] args) throws IOException {
        CmsServer cms = new CmsServer();
        cms.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("CMS stand-in at " + cms.url());
    }

    // ---- life and test API

    /** Listens on 127.0.0.1:port (0 = a free port) and loads the seed. */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        reset();
    }

    /** One server per JVM (for tests): started on a free port, with "cms.base_url" set to it. */
    public static synchronized CmsServer shared() throws IOException {
        if (shared == null) {
            shared = new CmsServer();
            shared.start(0);
            System.setProperty("cms.base_url", shared.url());
        }
        return shared;
    }

    /** Stops listening; not under the store's lock, so a request being answered can finish. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Drops everything held and loads seed.json again (-Dcms.seed, else stubs/cms/seed.json);
     * "{base}" in the seed becomes this server's URL. */
    public synchronized void reset() throws IOException {
        store.clear();
        File file = new File(System.getProperty("cms.seed", "stubs/cms/seed.json"));
        if (!file.exists()) {
            return;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JSONObject seed = JSON.parseObject(text.replace("{base}", url()));
        for (String name : seed.keySet()) {
            for (Object item : seed.getJSONArray(name)) {
                put(name, (JSONObject) item);
            }
        }
    }

    /** Appends an item to a collection (a single-object collection answers its first item). */
    public synchronized void put(String collection, Map<String, Object> item) {
        coll(collection).add(new JSONObject(new LinkedHashMap<>(item)));
    }

    /** A copy of what a collection holds, in its order. */
    public synchronized List<Map<String, Object>> list(String collection) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (JSONObject item : coll(collection)) {
            copy.add(copy(item));
        }
        return copy;
    }

    public synchronized void clear(String collection) {
        coll(collection).clear();
    }

    // ---- the endpoints

    private void routes() {
        // start: splash, menu, agreement, cancel notice, area sites, sign-in
        on("requestSplashStart", p -> one("splash"));
        on("requestMenu", p -> all("menu", "menu", p));
        on("getIsAgreePrivacy", this::agreement);
        on("agreeAgreePrivacy", p -> {
            add("privacy_agreed", null, p);
            return agreement(p);
        });
        on("getCancelNotice", p -> one("cancel_notice"));
        on("areaSiteInfo", p -> all("area_sites", "info", p));
        on("userBindSiteInfo", p -> {
            remove("site_bindings", p, false, "memberid=memberid");
            return add("site_bindings", null, p);
        });
        on("login", this::login);
        on("logout", p -> obj("memberid", p.get("memberid")));
        on("bindMobile", p -> {
            member(p).put("mobile", p.get("mobile"));
            return obj("mobile", p.get("mobile"));
        });
        on("editPassword", p -> {
            JSONObject member = member(p);
            if (!eq(member.get("password"), p.get("old_password"))) {
                throw new CmsError(400, "原密码错误");
            }
            member.put("password", p.get("new_password"));
            return obj("memberid", p.get("memberid"));
        });
        on("getInviteCode", p -> obj("code", member(p).getString("memberid")));
        on("submitInviteCode", p -> {
            member(p).put("invite", true);
            return add("invite_codes", null, p);
        });
        // news, search, official accounts
        on("getImportNewsList", p -> page("news", "lists", p));
        on("getCollectList", p -> {
            JSONObject collects = page("collects", "lists", p, "memberid=memberid");
            List<JSONObject> news = new ArrayList<>();
            for (Object collect : collects.getJSONArray("lists")) {
                JSONObject item = first("news", (JSONObject) collect, "contentid=contentid");
                news.add(item != null ? copy(item) : (JSONObject) collect);
            }
            collects.put("lists", news);
            return collects;
        });
        on("requestIndividuation3Data", p -> obj("list", withFollows(page("news", "lists", p, "menuid=menuid",
                "memberid?=memberid"), p), "slide", all("slides", "lists", p, "menuid=menuid")));
        on("attentionList", p -> obj("list", withFollows(pageOf(followedNews(p), "lists", p), p),
                "service", coll("services")));
        on("requestHotNews", p -> page("hot_news", "list", p, "listid=listid"));
        on("searchNewsListData", p -> page("news", "lists", p, "keyword~title,summary"));
        on("cjrbSearchPost", p -> page("posts", "lists", p, "keyword~title,content"));
        on("cjrbSearchAsk", p -> page("xianda", "lists", p, "keyword~title,content"));
        on("searchTrack", p -> add("search_tracks", null, p));
        on("requestHotSearchWords", p -> one("hot_words"));
        on("noInterested", p -> add("not_interested", null, p));
        on("subscribeOA", p -> follow("oa_subscriptions", false, p, "memberid=memberid", "flag=flag"));
        on("unsubscribeOA", p -> follow("oa_subscriptions", true, p, "memberid=memberid", "flag=flag"));
        // messages, journalists, mail, footprints, points
        on("commentMessage", p -> page("comment_messages", "lists", p, "memberid=memberid"));
        on("atMessage", p -> page("at_messages", "lists", p, "memberid=memberid"));
        on("zanMessage", p -> page("zans", "lists", p, "memberid=tomemberid"));
        on("noticeMessage", this::notices);
        on("journalist", p -> all("journalists", "data", p));
        on("journalistHome", p -> page("news", "lists", p, "truename=journalist"));
        on("requestWebsiteMailList", p -> all("website_mail", "lists", p, "memberid?=memberid"));
        on("requestMyFooterprint", p -> page("footprints", "lists", p, "memberid=memberid"));
        on("requestIntegarlMall", p -> {
            JSONObject mall = one("integarl_mall");
            JSONObject member = first("members", p, "memberid=memberid");
            mall.put("integral", member == null ? 0 : member.getIntValue("integral"));
            return mall;
        });
        on("getIntegarl", this::integarl);
        // comments on news (CommentEntity) and replies on contents (PosterReplyItem)
        on("requestTopicComments", p -> {
            JSONObject comments = page("comments", "comments", p, "contentid=contentid");
            comments.put("cmt_sum", comments.get("total"));
            return comments;
        });
        on("requestMyComments", p -> page("comments", "comments", p, "memberid=memberid"));
        on("sendComment", p -> {
            JSONObject comment = add("comments", "comment_id", p);
            JSONObject member = comment.getJSONObject("member");
            comment.put("passport", obj("user_id", p.get("memberid"), "nickname", member == null ? "" : member.get("nickname")));
            return comment;
        });
        on("requestDeleteComment", p -> remove("comments", p, true, "comment_id=comment_id", "memberid?=memberid"));
        on("requestCommentReport", p -> add("comment_reports", null, p));
        on("comment", p -> {
            JSONObject reply = copy(add("replies", "replyid", p));
            reply.put("data", reply.getString("id"));
            return reply;
        });
        on("replyComments", p -> obj("answers", page("replies", "list", p, "contentid=contentid")));
        // questions (xianda) and online interviews
        on("xianDaList", p -> obj("list", page("xianda", "lists", p)));
        on("myXianDaList", p -> page("xianda", "lists", p, "memberid=memberid"));
        on("xianDaDetail", p -> {
            JSONObject question = detail("xianda", "contentid", p);
            question.put("answers", page("replies", "list", p, "contentid=contentid"));
            question.put("is_follow", first("follows", p, "memberid=memberid", "contentid=contentid") != null);
            question.put("concern_count", match("follows", p, "contentid=contentid").size());
            return question;
        });
        on("sendXianDa", p -> {
            p.put("appid", "802");
            return add("xianda", "contentid", p);
        });
        on("answerXianDa", p -> {
            JSONObject question = first("xianda", p, "contentid=contentid");
            if (question != null) {
                question.put("answer_count", question.getIntValue("answer_count") + 1);
            }
            return add("replies", "replyid", p);
        });
        on("deleteMyXianDa", p -> remove("xianda", p, true, "memberid=memberid", "contentid=contentid"));
        on("concern", p -> follow("follows", "1".equals(p.get("cancel")), p, "memberid=memberid",
                "contentid=contentid"));
        on("zan", this::zan);
        on("searchInvite", p -> page("members", "list", p, "keyword~nickname,username"));
        on("inviteAnswer", p -> add("invites", null, p));
        on("onlineDetail", p -> {
            JSONObject online = detail("online", "contentid", p);
            online.putAll(page("online_questions", "list", p, "contentid=contentid"));
            return online;
        });
        on("onlineAskQuestion", p -> add("online_questions", "id", p));
        // neighbourhood
        on("requestNeighborList", p -> all("neighbor_teams", "list", p, "id=parentid"));
        on("joinNeighborTeam", p -> follow("team_members", false, p, "memberid=memberid", "teamid=teamid"));
        on("exitTeams", p -> follow("team_members", true, p, "memberid=memberid", "teamid=teamid"));
        on("requestJoinedTeams", p -> obj("lists", joinedTeams(p)));
        on("neighborHome", this::neighborHome);
        on("neighborSay", p -> {
            JSONObject post = add("neighbor_posts", "id", p);
            post.put("location", p.get("area_name"));
            return post;
        });
        on("communityNoticeList", p -> page("community_notices", "list", p, "teamid=teamid"));
        on("communityNoticeDetail", p -> detail("community_notices", "id", p));
        on("addNotice", p -> add("team_notices", "id", p));
        on("tjRoomIn", p -> add("room_entries", null, p));
        // posts and reports
        on("sendPost", p -> add("posts", "contentid", p));
        on("myPostList", p -> page("posts", "lists", p, "memberid=memberid", "appid=appid"));
        on("platformList", p -> all("platforms", "lists", p));
        on("platformDetail", p -> all("news", "lists", p, "accountid=accountid"));
        on("requestBrokeBlackListData", p -> obj("is_in_blacklist",
                first("broke_blacklist", p, "memberid=memberid") != null));
        on("requestBrokeBrand", p -> all("broke_menu", "list", p));
        on("sendReport", p -> add("brokes", "reportid", p));
        // collections and uploaded files
        on("collect", p -> follow("collects", false, p, "memberid=memberid", "contentid=contentid"));
        on("cancelCollect", p -> follow("collects", true, p, "memberid=memberid", "contentid=contentid"));
        on("uploadFile", p -> {
            JSONObject file = add("uploads", null, p);
            return obj("id", String.valueOf(file.get("id")), "url", url() + "uploads/" + file.get("id") + "/" + p.get("name"),
                    "vid", String.valueOf(file.get("id")));
        });
    }

    private void on(String path, Function<Map<String, String>, Object> handler) {
        endpoints.put(path, handler);
    }

    // ---- endpoints that join collections

    private Object agreement(Map<String, String> p) {
        JSONObject agreement = one("agreement");
        agreement.put("agree", first("privacy_agreed", obj("agreement_version", agreement.getString("agreement_version")),
                "agreement_version=agreement_version") != null);
        return agreement;
    }

    /** The member whose username or mobile and password match. */
    private Object login(Map<String, String> p) {
        for (JSONObject member : coll("members")) {
            if ((eq(member.get("username"), p.get("username")) || eq(member.get("mobile"), p.get("username")))
                    && eq(member.get("password"), p.get("password"))) {
                // the member's NetEase IM account (issued with the sign-in) is known to the IM service
                JSONObject im = member.getJSONObject("netease");
                if (im != null) {
                    NimUIKit.ACCOUNTS.put(im.getString("accid"), im.getString("token"));
                }
                return member;
            }
        }
        throw new CmsError(401, "用户名或密码错误");
    }

    /** Adds the action's points (rule in "integarl_rules") to the member; answers {"integarl": n}. */
    private Object integarl(Map<String, String> p) {
        JSONObject rule = first("integarl_rules", p, "action=action");
        int points = rule == null ? 0 : rule.getIntValue("integarl");
        JSONObject member = first("members", p, "memberid=memberid");
        if (member != null) {
            member.put("integral", member.getIntValue("integral") + points);
        }
        add("integarl_log", null, p);
        return obj("integarl", points);
    }

    /** A like: type 804 supports a neighbourhood post (by id), 803 counts up the online question whose
     * answer has the replyid, else counts up a reply (by replyid). */
    private Object zan(Map<String, String> p) {
        JSONObject liker = publicMember(p.get("memberid"));
        if ("804".equals(p.get("type"))) {
            JSONObject post = first("neighbor_posts", p, "id=id");
            if (post == null) {
                throw new CmsError(404, "not found: " + p.get("id"));
            }
            JSONArray supports = post.getJSONArray("supports");
            if (supports == null) {
                post.put("supports", supports = new JSONArray());
            }
            supports.add(liker);
        } else if ("803".equals(p.get("type"))) {
            JSONObject asked = null;
            for (JSONObject question : coll("online_questions")) {
                JSONObject answer = question.getJSONObject("answer");
                asked = answer != null && eq(answer.get("replyid"), p.get("id")) ? question : asked;
            }
            if (asked == null) {
                throw new CmsError(404, "not found: " + p.get("id"));
            }
            asked.put("zan_count", asked.getIntValue("zan_count") + 1);
        } else {
            JSONObject reply = first("replies", p, "id=replyid");
            if (reply == null) {
                throw new CmsError(404, "not found: " + p.get("id"));
            }
            reply.put("zan_count", reply.getIntValue("zan_count") + 1);
        }
        JSONObject zan = add("zans", null, p);
        zan.put("from", liker);
        return zan;
    }

    /** The member's notice rows, each counting its items newer than the date sent for it ("" or none: all):
     * "system" the news, "leavemsg" the member's complaints (posts of appid 801). */
    private Object notices(Map<String, String> p) {
        JSONObject notices = copy(all("notice_messages", "list", p, "memberid?=memberid"));
        for (Object o : notices.getJSONArray("list")) {
            JSONObject row = (JSONObject) o;
            boolean system = "system".equals(row.getString("type"));
            String since = p.get(system ? "push_start_date" : "complaint_start_date");
            int count = 0;
            for (JSONObject item : system ? coll("news") : match("posts", obj("memberid", p.get("memberid"), "appid", "801"),
                    "memberid=memberid", "appid=appid")) {
                String at = item.getString("created_at");
                count += since == null || since.isEmpty() || at != null && at.compareTo(since) > 0 ? 1 : 0;
            }
            row.put("count", count);
        }
        return notices;
    }

    /** The news of the official accounts (news "accountid") that the member follows ("oa_subscriptions" flag). */
    private List<JSONObject> followedNews(Map<String, String> p) {
        List<JSONObject> news = new ArrayList<>();
        if (p.get("memberid") != null && !p.get("memberid").isEmpty()) {
            for (JSONObject follow : match("oa_subscriptions", p, "memberid=memberid")) {
                news.addAll(match("news", obj("accountid", follow.getString("flag")), "accountid=accountid"));
            }
        }
        return news;
    }

    /** A copy of the page whose rows of official accounts ("accountlist") say whether the member follows each. */
    private JSONObject withFollows(JSONObject page, Map<String, String> p) {
        JSONObject followed = copy(page);
        for (Object row : followed.getJSONArray("lists")) {
            JSONArray accounts = ((JSONObject) row).getJSONArray("accountlist");
            for (int i = 0; accounts != null && i < accounts.size(); i++) {
                JSONObject account = accounts.getJSONObject(i);
                account.put("is_subscribed", first("oa_subscriptions", obj("memberid", p.get("memberid"),
                        "flag", account.getString("contentid")), "memberid=memberid", "flag=flag") != null);
            }
        }
        return followed;
    }

    /** A page of a team's posts (teamid 0 or none: the member's first team), each with its comments
     * (oldest first; "to" set on a reply) and whether the member liked it; the member's teams, and
     * the team's name and latest notice. */
    private Object neighborHome(Map<String, String> p) {
        List<JSONObject> teams = joinedTeams(p);
        Map<String, String> teamParams = new HashMap<>(p);
        if (num(p.get("teamid"), 0) <= 0) {
            teamParams.put("teamid", teams.isEmpty() ? "0" : teams.get(0).getString("id"));
        }
        JSONObject home = page("neighbor_posts", "list", teamParams, "teamid=teamid");
        List<JSONObject> posts = new ArrayList<>();
        for (Object o : home.getJSONArray("list")) {
            JSONObject post = copy((JSONObject) o);
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject reply : match("replies", post, "id=contentid")) {
                JSONObject comment = copy(reply);
                comment.put("from", publicMember(comment.getString("memberid")));
                if (comment.getString("replyid") != null && !comment.getString("replyid").isEmpty()) {
                    comment.put("to", publicMember(comment.getString("toid")));
                }
                comments.add(0, comment);
            }
            post.put("comments", comments);
            JSONArray supports = post.getJSONArray("supports");
            for (int i = 0; supports != null && i < supports.size(); i++) {
                JSONObject liker = supports.getJSONObject(i);
                post.put("hasSupport", post.getBooleanValue("hasSupport")
                        || liker != null && eq(liker.get("memberid"), p.get("memberid")));
            }
            posts.add(post);
        }
        home.put("list", posts);
        home.put("more", home.get("nextpage"));
        home.put("teams", teams);
        JSONObject team = first("neighbor_teams", teamParams, "teamid=id");
        home.put("community_name", team == null ? null : team.get("name"));
        home.put("notice", first("community_notices", teamParams, "teamid=teamid"));
        return home;
    }

    private List<JSONObject> joinedTeams(Map<String, String> p) {
        List<JSONObject> teams = new ArrayList<>();
        for (JSONObject team : coll("neighbor_teams")) {
            if (first("team_members", obj("memberid", p.get("memberid"), "teamid", team.getString("id")),
                    "memberid=memberid", "teamid=teamid") != null) {
                teams.add(team);
            }
        }
        return teams;
    }

    // ---- generic handlers

    private List<JSONObject> coll(String name) {
        return store.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A copy of the collection's first item, or {} when it is empty. */
    private JSONObject one(String name) {
        List<JSONObject> items = coll(name);
        return items.isEmpty() ? new JSONObject() : copy(items.get(0));
    }

    /** Items matching all filters: "param=field" equal, "param?=field" equal or field absent,
     * "param~f1,f2" any field contains the param (ignoring case); a missing param filters nothing. */
    private List<JSONObject> match(String name, Map<String, ?> p, String... filters) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : coll(name)) {
            boolean ok = true;
            for (String f : filters) {
                String[] kv = f.split("\\?=|~|=", 2);
                String want = p.get(kv[0]) == null ? null : String.valueOf(p.get(kv[0]));
                if (want == null) {
                    continue;
                }
                if (f.contains("~")) {
                    boolean any = false;
                    for (String field : kv[1].split(",")) {
                        String v = item.getString(field);
                        any |= v != null && v.toLowerCase().contains(want.toLowerCase());
                    }
                    ok &= any;
                } else {
                    ok &= eq(item.get(kv[1]), want) || (f.contains("?=") && !item.containsKey(kv[1]));
                }
            }
            if (ok) {
                out.add(item);
            }
        }
        return out;
    }

    private JSONObject first(String name, Map<String, ?> p, String... filters) {
        List<JSONObject> items = match(name, p, filters);
        return items.isEmpty() ? null : items.get(0);
    }

    private JSONObject all(String name, String listKey, Map<String, String> p, String... filters) {
        return obj(listKey, match(name, p, filters));
    }

    /** One page: {listKey: items, "nextpage": more after it, "total": all matching}. */
    private JSONObject page(String name, String listKey, Map<String, String> p, String... filters) {
        return pageOf(match(name, p, filters), listKey, p);
    }

    private JSONObject pageOf(List<JSONObject> items, String listKey, Map<String, String> p) {
        int page = Math.max(1, num(p.get("page"), 1));
        int size = Math.max(1, num(p.get("pageSize"), 20));
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        JSONObject result = obj(listKey, new ArrayList<>(items.subList(from, to)), "nextpage", to < items.size());
        result.put("total", items.size());
        return result;
    }

    /** A copy of the item whose field equals the param of the same name; 404 when none. */
    private JSONObject detail(String name, String field, Map<String, String> p) {
        JSONObject item = first(name, p, field + "=" + field);
        if (item == null) {
            throw new CmsError(404, "not found: " + p.get(field));
        }
        return copy(item);
    }

    /** Stores the posted values as a new item, newest first, with an id (in idField unless given),
     * the time (created_at and create_time), and the poster's public member record as
     * "user"/"member"; answers the item. */
    private JSONObject add(String name, String idField, Map<String, String> p) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.putAll(p);
        item.remove("page");
        item.remove("pageSize");
        long id = ++nextId;
        if (idField != null) {
            item.putIfAbsent(idField, id);
        }
        item.putIfAbsent("id", id);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        item.put("created_at", now);
        item.put("create_time", now);
        boolean sensitive = false;
        for (JSONObject word : coll("sensitive_words")) {
            sensitive |= String.valueOf(p.get("content")).contains(word.getString("word"));
        }
        item.put("hasSensitive", sensitive ? 1 : 0);
        JSONObject member = publicMember(p.get("memberid"));
        if (member != null) {
            item.put("user", member);
            item.put("member", member);
        }
        coll(name).add(0, item);
        return item;
    }

    /** Removes the matching items (all filters must be given); 404 when strict and none matched. */
    private JSONObject remove(String name, Map<String, String> p, boolean strict, String... filters) {
        List<JSONObject> gone = match(name, p, filters);
        for (String f : filters) {
            if (!f.contains("?=") && p.get(f.split("~|=", 2)[0]) == null) {
                gone.clear();
            }
        }
        coll(name).removeAll(gone);
        if (strict && gone.isEmpty()) {
            throw new CmsError(404, "nothing to delete");
        }
        return obj("removed", gone.size());
    }

    /** Remembers (or forgets when off) a relation such as a follow of a known member (404 when none);
     * answers {"followed": state}. */
    private JSONObject follow(String name, boolean off, Map<String, String> p, String... filters) {
        member(p);
        remove(name, p, false, filters);
        if (!off) {
            add(name, null, p);
        }
        return obj("followed", !off);
    }

    /** The member whose memberid is the param; 404 when none. */
    private JSONObject member(Map<String, String> p) {
        JSONObject member = first("members", p, "memberid=memberid");
        if (member == null) {
            throw new CmsError(404, "no member " + p.get("memberid"));
        }
        return member;
    }

    private JSONObject publicMember(String memberId) {
        JSONObject member = memberId == null ? null : first("members", obj("memberid", memberId), "memberid=memberid");
        if (member != null) {
            member = copy(member);
            member.remove("password");
        }
        return member;
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.matches("content/[^/]+\\.html")) {
                article(ex, path.substring(8, path.length() - 5));
                return;
            }
            if (path.matches("uploads/[^/]+/.+")) {
                upload(ex, path.split("/")[1]);
                return;
            }
            Function<Map<String, String>, Object> handler = endpoints.get(path);
            if (handler == null) {
                throw new CmsError(404, "no such endpoint: " + path);
            }
            synchronized (this) {
                body = JSON.toJSONString(handler.apply(p), NO_PASSWORD, SerializerFeature.DisableCircularReferenceDetect);
            }
        } catch (CmsError e) {
            status = e.status;
            body = JSON.toJSONString(obj("message", e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            body = JSON.toJSONString(obj("message", String.valueOf(e)));
        }
        send(ex, status, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A news item (by contentid) as a plain HTML page, for the article and link screens. */
    private void article(HttpExchange ex, String contentId) throws IOException {
        JSONObject item;
        synchronized (this) {
            item = first("news", obj("contentid", contentId), "contentid=contentid");
        }
        String html = item == null ? "<html><body>not found</body></html>" : "<html><head><meta charset=\"utf-8\"><title>"
                + esc(item.getString("title")) + "</title></head><body><h1>" + esc(item.getString("title")) + "</h1><p>"
                + esc(item.getString(item.containsKey("content") ? "content" : "summary")) + "</p></body></html>";
        send(ex, item == null ? 404 : 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded file's bytes (its base64 "content"), typed from its name; 404 when none. */
    private void upload(HttpExchange ex, String id) throws IOException {
        JSONObject file;
        synchronized (this) {
            file = first("uploads", obj("id", id), "id=id");
        }
        if (file == null) {
            throw new CmsError(404, "no upload " + id);
        }
        String type = URLConnection.guessContentTypeFromName(file.getString("name"));
        send(ex, 200, type == null ? "application/octet-stream" : type,
                Base64.getDecoder().decode(file.getString("content")));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // ---- small helpers

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    private static boolean eq(Object a, String b) {
        return a != null && b != null && String.valueOf(a).equals(b);
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
