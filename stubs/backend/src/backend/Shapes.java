// A replacement of the app's backend, written for this project: the routes whose callers need a
// particular shape (login, users, diary groupings, letters, rooms, checks, stats), each computed
// from the store.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Api.blank;
import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.same;
import static backend.Api.str;
import static backend.Api.toInt;

final class Shapes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Api a;
    private final Store s;

    Shapes(Api a) {
        this.a = a;
        this.s = a.s;
    }

    /** The catalogue and the parameter that a price or offer route names its item by. */
    private static String[] pricedItem(String route) {
        return switch (route) {
            case "getGroupPrice", "getCheapestCoupon" -> new String[]{"group", "groupId"};
            case "getPlanPrice", "getPlanCheapestCoupon" -> new String[]{"plan", "planId"};
            case "getCourseCheapestCoupon" -> new String[]{"course", "cid"};
            case "getConsultPlanPrice" -> new String[]{"consultplan", "pid"};
            default -> new String[]{"service", "sid"};
        };
    }

    Map<String, Object> run(Api.C c) {
        String me = c.mobile;
        switch (c.name()) {
            // -- sign-in --
            case "getVerfiyCode": {
                String m = c.p("mobile");
                if (m == null || !m.matches("\\d{6,15}")) return fail(400, "手机号不正确");
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 4; i++) code.append(RANDOM.nextInt(10)); // the app's code box takes 4 digits
                s.sms.put(m, code.toString());
                return ok();
            }
            case "login": {
                String m = c.p("mobile"), code = c.p("code");
                if (m == null || code == null || !code.equals(s.sms.get(m))) return fail(400, "验证码错误");
                s.sms.remove(m);
                Map<String, Object> u = a.user(m);
                if (u == null) {
                    u = new LinkedHashMap<>();
                    u.put("mobile", m);
                    u.put("name", "用户" + m.substring(Math.max(0, m.length() - 4)));
                    u.put("avatar", "");
                    u.put("burialExcode", blank(c.p("referral_code")) ? "0" : "1");
                    s.add("users", u);
                }
                return signedIn(u);
            }
            case "oneKeyLogin":
            case "oneKeyLoginNew":
                return fail(501, "一键登录不可用，请使用手机验证码登录");
            case "wechatLogin":
            case "wechatSetOpenid":
            case "wechatBind":
                return fail(501, "微信登录不可用，请使用手机验证码登录");
            case "wechatUnbound":
                c.me.put("wechat", "");
                return ok();
            case "logout":
                s.tokens.remove(c.r.token);
                return ok();
            case "modifyMobile": {
                // mode verify names the new number; mode change then brings the code sent to it
                String m = c.p("new_mobile"), code = c.p("code");
                if (m != null) {
                    if (a.user(m) != null) return fail(300, "该手机号已注册");
                    s.newMobile.put(me, m);
                    return ok();
                }
                m = s.newMobile.get(me);
                if (m == null || code == null || !code.equals(s.sms.get(m))) return fail(400, "验证码错误");
                if (a.user(m) != null) return fail(300, "该手机号已注册");
                s.sms.remove(m);
                s.newMobile.remove(me);
                for (String coll : List.of("diary", "mood", "inblog", "comment", "moodcomment", "letter", "order", "rel", "address", "group"))
                    for (Map<String, Object> r : s.all(coll)) if (same(r.get("user_id"), me)) r.put("user_id", m);
                c.me.put("mobile", m);
                s.tokens.remove(c.r.token);
                Map<String, Object> o = signedIn(c.me);
                o.put("msg", "");
                return o;
            }
            case "flushUserAnoymous": {
                int n = toInt(c.me.get("anonymousNum"), 0) + 1;
                Map<String, Object> anon = new LinkedHashMap<>();
                anon.put("name", "匿名" + Integer.toHexString(RANDOM.nextInt(0xfffff)));
                anon.put("avatar", "");
                c.me.put("anonymous", anon);
                c.me.put("anonymousNum", n);
                Map<String, Object> d = new LinkedHashMap<>(anon);
                d.put("num", n);
                return ok(d);
            }
            case "getUserInfo": {
                String who = c.p("user_id") == null ? me : c.p("user_id");
                Map<String, Object> u = a.user(who);
                if (u == null) return fail(404, "用户不存在");
                if (!who.equals(me) && a.rel("view", "users", me, who) == null) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("kind", "view");
                    v.put("coll", "users");
                    v.put("target", who);
                    v.put("user_id", me);
                    s.add("rel", v);
                }
                Map<String, Object> o = ok();
                o.put("user", fullUser(u, me));
                if (who.equals(me)) o.put("token", c.r.token);
                o.put("target", "");
                return o;
            }
            case "setUserInfo": {
                for (Map.Entry<String, Object> e : c.params.entrySet())
                    if (!Api.GUARDED.contains(e.getKey())) c.me.put(e.getKey(), e.getValue());
                Map<String, Object> o = ok();
                o.put("user", fullUser(c.me, me));
                o.put("token", c.r.token);
                return o;
            }
            case "setUserAvatar": {
                String url = c.r.files.isEmpty() ? c.p("avatar") : c.r.files.get(0).url;
                if (url == null) return fail(400, "no avatar");
                c.me.put("avatar", url);
                Map<String, Object> o = ok();
                o.put("avatar", new LinkedHashMap<>(Map.of("avatar", url)));
                return o;
            }
            case "uploadFile": {
                List<Object> l = new ArrayList<>();
                for (Store.Blob f : c.r.files) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("path", f.url);
                    m.put("url", f.url);
                    m.put("name", f.name);
                    m.put("size", f.bytes.length);
                    l.add(m);
                }
                return l.isEmpty() ? fail(400, "no file") : ok(l);
            }
            case "changeChatgroupAvatar": {
                Map<String, Object> g = a.s.byId("group", c.p("groupid"));
                if (g == null || c.r.files.isEmpty()) return fail(404, "not found");
                if (!same(g.get("user_id"), me)) return fail(403, "not yours");
                g.put("avatar", c.r.files.get(0).url);
                g.put("icon", c.r.files.get(0).url);
                return ok();
            }
            case "getUserStatus": {
                Map<String, Object> o = ok();
                o.put("online", s.tokens.containsValue(c.p("user_id")) ? "1" : "0");
                return o;
            }
            case "getServerDate": {
                Map<String, Object> o = ok();
                o.put("date", Store.today());
                return o;
            }
            case "getServerTimestamp": {
                Map<String, Object> o = ok();
                o.put("timestamp", System.currentTimeMillis() / 1000);
                o.put("data", System.currentTimeMillis() / 1000);
                return o;
            }
            // -- diary --
            case "saveDiaryDetail": {
                Api.Coll co = a.coll("diary");
                Map<String, Object> d = a.find(c, co);
                if (d != null && !a.mine(c, d)) return fail(403, "not yours");
                if (d == null) d = a.add(c, co);
                else a.merge(c, d);
                d.putIfAbsent("mode", "1"); // plan (2) and questionnaire (3) diaries send theirs
                List<Object> images = new ArrayList<>();
                for (String k : List.of("coverImg", "image_2", "image_3", "image_4", "image_5", "image_6", "image_7", "image_8", "image_9"))
                    if (!blank(d.get(k))) images.add(d.get(k));
                d.put("images", images);
                Map<String, Object> o = ok();
                o.put("diary", a.decorate(co, d, me));
                o.put("shine", mineOf("diary", me).size());
                o.put("diaryId", str(d.get("id")));
                return o;
            }
            case "getMonthDiaryRecord":
            case "getDiaryDateList": {
                List<Object> dates = new ArrayList<>();
                for (String day : byDate(c, me).keySet()) dates.add(new LinkedHashMap<>(Map.of("date", day)));
                Map<String, Object> o = ok(dates);
                o.put("datelist", dates);
                return o;
            }
            case "getRecentDiaryList": {
                List<Object> groups = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : byDate(c, me).entrySet()) {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("date", e.getKey());
                    g.put("diarys", e.getValue());
                    groups.add(g);
                }
                Map<String, Object> o = ok(groups);
                o.put("diarys", groups);
                o.put("banner", "");
                o.put("tipsid", "");
                return o;
            }
            case "getDiaryListByDate": {
                Map<String, Object> o = a.list(c, a.coll("diary"), a.select(c, a.coll("diary")));
                Map<String, Object> card = null;
                for (Map<String, Object> x : mineOf("card", me)) if (Api.matches(x.get("date"), str(c.p("date")))) card = x;
                Map<String, Object> dc = new LinkedHashMap<>();
                dc.put("isDrawCard", card == null ? "0" : "1");
                dc.put("utterance_card", card == null ? "" : str(card.get("utterance")));
                dc.put("link_card", card == null ? "" : str(card.get("link")));
                o.put("drawCardData", dc);
                return o;
            }
            case "getDiaryWriteTemplateList": {
                Map<String, List<Object>> byType = new LinkedHashMap<>();
                for (Map<String, Object> t : s.all("template")) {
                    Map<String, Object> m = a.decorate(a.coll("template"), t, me);
                    m.put("isFree", Api.price(t) <= 0);
                    byType.computeIfAbsent(str(t.get("typeCn")), k -> new ArrayList<>()).add(m);
                }
                List<Object> groups = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : byType.entrySet())
                    groups.add(new LinkedHashMap<>(Map.of("typeCn", e.getKey(), "member", e.getValue())));
                return ok(groups);
            }
            case "getUserDiaryData":
            case "getOtherDiaryData": {
                String who = c.p("user_id") == null ? me : c.p("user_id");
                List<Map<String, Object>> ds = mineOf("diary", who);
                int words = 0;
                for (Map<String, Object> d : ds) words += str(d.get("content")).length();
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("num", ds.size());
                d.put("words", words);
                d.put("firstDate", ds.isEmpty() ? "" : str(ds.get(0).get("date")));
                d.put("firstTime", ds.isEmpty() ? "" : str(ds.get(0).get("createAt")));
                d.put("lastTime", ds.isEmpty() ? "" : str(ds.get(ds.size() - 1).get("createAt")));
                d.put("groupNum", mineOf("group", who).size());
                d.put("groupWork", mineOf("grecord", who).size());
                return ok(d);
            }
            case "saveDiaryCBT":
            case "saveSimpleCBT": {
                List<Map<String, Object>> qs = s.all("cbtquestion");
                String qid = c.p("questionId");
                int at = -1;
                for (int i = 0; i < qs.size(); i++) if (same(qs.get(i).get("questionId"), qid) || same(qs.get(i).get("id"), qid)) at = i;
                boolean end = at + 1 >= qs.size();
                String hint = end && at >= 0 ? str(qs.get(at).get("hint")) : ""; // the last question's tip closes the exercise
                if (qid != null) { // an answer, with the question after it, as the review of the diary's answers walks them
                    Map<String, Object> ans = new LinkedHashMap<>();
                    ans.put("diaryId", c.p("diaryId"));
                    ans.put("diary", c.p("diaryId"));
                    ans.put("questionId", qid);
                    ans.put("answerContent", c.params.get("questionAnswer"));
                    ans.put("nextId", end ? "0" : str(qs.get(at + 1).get("questionId")));
                    ans.put("isend", end);
                    ans.put("user_id", me);
                    s.add("cbt", ans);
                    Map<String, Object> diary = s.byId("diary", c.p("diaryId"));
                    if (end && diary != null && a.mine(c, diary)) diary.put("CBTEndContent", hint);
                }
                Map<String, Object> o = ok();
                o.put("question", end ? new LinkedHashMap<>() : qs.get(at + 1));
                o.put("questionNums", qs.size());
                o.put("isend", end);
                o.put("hint", hint);
                return o;
            }
            // -- guide --
            case "getGuideTagList":
            case "getAllTags": { // tags by their type; the profile's tag picker reads them as {tags: [{name, items}]}
                Map<String, List<Object>> byType = new LinkedHashMap<>();
                for (Map<String, Object> t : s.all("tag")) byType.computeIfAbsent(str(t.get("type")), k -> new ArrayList<>()).add(t);
                List<Object> groups = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : byType.entrySet())
                    groups.add(new LinkedHashMap<>(Map.of("name", e.getKey(), c.name().equals("getAllTags") ? "items" : "rows", e.getValue())));
                Map<String, Object> o = ok(groups);
                if (c.name().equals("getAllTags")) o.put("tags", groups);
                return o;
            }
            // -- mood --
            case "saveMoodRecord": {
                Map<String, Object> d = new LinkedHashMap<>();
                Map<String, Object> rec = a.decorate(a.coll("mood"), a.add(c, a.coll("mood")), me);
                rec.put("count", mineOf("mood", me).size());
                d.put("record", rec);
                List<Object> plans = new ArrayList<>();
                for (Map<String, Object> p : reversed("plan")) plans.add(a.decorate(a.coll("plan"), p, me));
                d.put("plans", plans);
                List<Map<String, Object>> cs = reversed("consultant");
                d.put("consultant", cs.isEmpty() ? new LinkedHashMap<>() : cs.get(0));
                return ok(d);
            }
            // -- square --
            case "publishToSquare": {
                Map<String, Object> m = a.s.byId("mood", c.p("rid"));
                if (m == null || !a.mine(c, m)) return fail(404, "not found");
                Map<String, Object> blog = new LinkedHashMap<>();
                blog.put("content", m.get("content"));
                blog.put("feeling", m.get("fid"));
                blog.put("rid", m.get("id"));
                blog.put("user_id", me);
                blog.put("mobile", me);
                s.add("inblog", blog);
                a.aliases(a.coll("inblog"), blog);
                return ok(blog);
            }
            case "getInblogList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                List<String> follows = a.relTargets("follow", "users", me);
                List<String> shielded = a.relTargets("shield", "users", me);
                for (Map<String, Object> r : reversed("inblog")) {
                    if (shielded.contains(str(r.get("user_id")))) continue;
                    if (a.rel("dislike", "inblog", me, str(r.get("id"))) != null) continue;
                    if ("followed".equals(c.p("type")) && !follows.contains(str(r.get("user_id")))) continue;
                    rows.add(r);
                }
                Map<String, Object> o = a.list(c, a.coll("inblog"), rows);
                o.put("inblogs", o.get("data"));
                return o;
            }
            case "getUserInblogs": { // a user's posts; mask_type 1 marks a homepage with none at all
                Map<String, Object> o = a.list(c, a.coll("inblog"), a.select(c, a.coll("inblog")));
                ((Map<String, Object>) o.get("data")).put("mask_type", o.get("total").equals(0) ? "1" : "0");
                return o;
            }
            case "firstInblog": {
                Map<String, Object> o = ok();
                o.put("first", mineOf("inblog", me).isEmpty());
                return o;
            }
            case "getSquareNews": {
                Map<String, Object> o = ok();
                int followed = 0;
                for (String f : a.relTargets("follow", "users", me)) followed += mineOf("inblog", f).size();
                o.put("num_followed", followed);
                o.put("num_interaction", interactions(me).size());
                o.put("num_notice", a.select(c, a.coll("notice")).size());
                return o;
            }
            case "getSquareInteraction": {
                Map<String, Object> o = ok(interactions(me));
                o.put("rows", o.get("data"));
                return o;
            }
            case "deleteSquareNotice": { // a notice of mine goes; an interaction row leaves my list, its comment or like stays
                Map<String, Object> n = s.byId("notice", c.p("id"));
                if (n != null && same(n.get("user_id"), me)) s.remove("notice", n.get("id"));
                else if (interactions(me).stream().anyMatch(r -> same(r.get("id"), c.p("id")) && same(r.get("type"), c.p("type"))))
                    s.add("rel", new LinkedHashMap<>(Map.of("kind", "hide", "coll", "interaction", "target", c.p("type") + ":" + c.p("id"), "user_id", me)));
                else return fail(404, "not found");
                Map<String, Object> o = ok();
                o.put("errormsg", "删除成功");
                return o;
            }
            // -- people --
            case "getFollows": { // the square's follow messages: who followed me, and whether I follow back
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : reversed("rel")) {
                    if (!same(r.get("kind"), "follow") || !same(r.get("coll"), "users") || !same(r.get("target"), me)) continue;
                    Map<String, Object> u = a.user(r.get("user_id"));
                    if (u == null) continue;
                    boolean back = a.rel("follow", "users", me, str(r.get("user_id"))) != null;
                    l.add(Map.of("user", userView(u), "time_str", str(r.get("createTime")), "state", back ? 2 : 1));
                }
                return ok(l);
            }
            case "getMyFollow":
            case "getFollowMe":
            case "getViewMe":
            case "findFriends":
            case "getUserShieldList":
            case "perUserSendMessage": {
                String who = c.p("user_id") == null ? me : c.p("user_id");
                List<String> ids = switch (c.name()) {
                    case "getMyFollow" -> a.relTargets("follow", "users", who);
                    case "getFollowMe" -> a.relUsers("follow", "users", who);
                    case "getViewMe" -> a.relUsers("view", "users", who);
                    case "getUserShieldList" -> a.relTargets("shield", "users", who);
                    default -> {
                        List<String> all = new ArrayList<>();
                        for (Map<String, Object> u : s.all("users")) if (!same(u.get("mobile"), me)) all.add(str(u.get("mobile")));
                        yield all;
                    }
                };
                String q = c.p("query") != null ? c.p("query") : c.p("name");
                List<Object> users = new ArrayList<>();
                for (String id : ids) {
                    Map<String, Object> u = a.user(id);
                    if (u == null || q != null && !str(u.get("name")).contains(q) && !id.contains(q)) continue;
                    Map<String, Object> v = userView(u);
                    boolean mine = a.rel("follow", "users", me, id) != null, theirs = a.rel("follow", "users", id, me) != null;
                    v.put("is_followed", mine);
                    v.put("state", mine && theirs ? 0 : mine ? 1 : theirs ? 2 : 3); // mutual, following, follow back, follow
                    users.add(v);
                }
                Map<String, Object> o = ok(users);
                o.put("users", users);
                return o;
            }
            // -- community: circles by category, the consultants' list --
            case "getCircles": { // the circle square's two linked lists: categories, each with its circles
                Map<String, List<Object>> byCategory = new LinkedHashMap<>();
                for (Map<String, Object> r : s.all("circle"))
                    byCategory.computeIfAbsent(str(r.get("category")), k -> new ArrayList<>()).add(a.decorate(a.coll("circle"), r, me));
                List<Object> l = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : byCategory.entrySet())
                    l.add(new LinkedHashMap<>(Map.of("category", e.getKey(), "items", e.getValue())));
                return ok(l);
            }
            case "getConsultantList": { // consultants; listeners and assistants have lists of their own
                List<Map<String, Object>> rows = a.select(c, a.coll("consultant"));
                rows.removeIf(x -> same(x.get("type"), "listener") || same(x.get("type"), "assistant"));
                return a.list(c, a.coll("consultant"), rows);
            }
            // -- letters --
            case "saveLetter":
            case "submitLetter": {
                Map<String, Object> l = c.p("letterId") == null ? null : s.byId("letter", c.p("letterId"));
                if (l != null && !a.mine(c, l)) return fail(403, "not yours");
                if (l == null) l = a.add(c, a.coll("letter"));
                else a.merge(c, l);
                boolean send = c.name().equals("submitLetter");
                l.put("isSend", send || Boolean.TRUE.equals(l.get("isSend")));
                l.putIfAbsent("isRead", false);
                Map<String, Object> o = ok(letterView(l, me));
                o.put("letterId", str(l.get("id")));
                o.put("shine", send ? sentBy(me).size() : 0);
                return o;
            }
            case "checkLetter":
                return blank(c.params.get("content")) ? fail(400, "信件内容为空") : ok();
            case "getCacheLetter": {
                Map<String, Object> draft = null;
                for (Map<String, Object> l : mineOf("letter", me))
                    if (!Boolean.TRUE.equals(l.get("isSend")) && same(l.get("receiverId"), str(c.p("receiverId")))) draft = l;
                // no draft yet: an empty one to the same receiver, which the writing screens fill
                Map<String, Object> o = ok();
                Map<String, Object> l = new LinkedHashMap<>();
                for (String k : List.of("content", "receiverId", "stampId"))
                    l.put(k, draft != null ? str(draft.get(k)) : k.equals("receiverId") ? str(c.p("receiverId")) : "");
                if (draft != null) l.put("letterId", str(draft.get("id")));
                o.putAll(l);
                o.put("letter", l);
                return o;
            }
            case "getAllLetterList": {
                Map<String, List<Map<String, Object>>> byFriend = new LinkedHashMap<>();
                for (Map<String, Object> l : reversed("letter")) {
                    String friend = friendOf(l, me);
                    if (friend != null) byFriend.computeIfAbsent(friend, k -> new ArrayList<>()).add(l);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> e : byFriend.entrySet()) {
                    Map<String, Object> u = a.user(e.getKey());
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("friend", e.getKey());
                    f.put("name", u == null ? "" : str(u.get("name")));
                    f.put("avatar", u == null ? "" : str(u.get("avatar")));
                    f.put("friendType", "1");
                    f.put("state", 1);
                    Map<String, Object> fd = u == null ? new LinkedHashMap<>(Map.of("mobile", e.getKey())) : userView(u);
                    Map<String, Object> medal = null; // the medal the pen-pal wears
                    for (String mid : a.relTargets("wear", "medal", e.getKey())) medal = s.byId("medal", mid);
                    fd.put("medal", new LinkedHashMap<>(Map.of("icon", medal == null ? "" : str(medal.get("icon")))));
                    f.put("friendDetail", fd);
                    boolean replied = false;
                    List<Object> ls = new ArrayList<>();
                    for (Map<String, Object> l : e.getValue()) {
                        ls.add(letterView(l, me));
                        if (same(l.get("user_id"), me)) replied = true;
                        else if (!f.containsKey("receiveTime")) f.put("receiveTime", str(l.get("createTime")));
                    }
                    f.put("isReply", replied);
                    f.put("letters", ls);
                    rows.add(f);
                }
                Map<String, Object> o = a.list(c, a.coll("letterfriend"), rows);
                o.put("letters", o.get("data"));
                o.put("friendsNum", byFriend.size());
                o.put("maxFriendsNum", 20);
                o.put("page", c.p("page"));
                return o;
            }
            case "getOneLetterList": {
                String friend = c.p("friend");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> l : reversed("letter")) if (same(friendOf(l, me), friend)) rows.add(letterView(l, me));
                for (Map<String, Object> l : s.all("letter"))
                    if (same(l.get("receiverId"), me) && same(l.get("user_id"), friend)) l.put("isRead", true);
                Map<String, Object> o = a.list(c, a.coll("letterview"), rows);
                o.put("letters", o.get("data"));
                o.put("friend", friend);
                Map<String, Object> u = a.user(friend);
                o.put("friendDetail", u == null ? new LinkedHashMap<>() : userView(u));
                o.put("friendType", "1");
                o.put("page", str(c.p("page")));
                return o;
            }
            case "deleteUserLetters": {
                String friend = c.p("friendId");
                for (Map<String, Object> l : s.all("letter")) if (same(friendOf(l, me), friend)) s.remove("letter", l.get("id"));
                return ok();
            }
            case "getPenpalNum": {
                Set<String> friends = new LinkedHashSet<>();
                for (Map<String, Object> l : s.all("letter")) if (friendOf(l, me) != null) friends.add(friendOf(l, me));
                Map<String, Object> o = ok();
                o.put("friendsNum", friends.size());
                return o;
            }
            case "replyCheck": {
                boolean can = false;
                for (Map<String, Object> l : s.all("letter"))
                    if (same(l.get("user_id"), c.p("friendId")) && same(l.get("receiverId"), me) && Boolean.TRUE.equals(l.get("isSend"))) can = true;
                Map<String, Object> o = ok();
                o.put("canReply", can);
                return o;
            }
            case "getStrangerLetters": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> l : reversed("letter"))
                    if (Boolean.TRUE.equals(l.get("isSend")) && blank(l.get("receiverId")) && !same(l.get("user_id"), me)) rows.add(letterView(l, me));
                Map<String, Object> o = a.list(c, a.coll("letterview"), rows);
                o.put("letters", o.get("data"));
                o.put("nextFlushTime", "");
                return o;
            }
            case "getInformedConsent": {
                Map<String, Object> u = a.user(c.p("receiverId"));
                if (u == null) return fail(404, "用户不存在");
                Map<String, Object> ic = new LinkedHashMap<>();
                ic.put("informedReceiver", userView(u));
                ic.put("message", "");
                Map<String, Object> o = ok(ic);
                o.put("informedConsent", ic);
                return o;
            }
            case "getUserChatStatus": {
                // 0 free to chat, 1 the caller blocked the peer, 2 the peer blocked the caller
                String peer = c.p("user_id");
                String st = a.rel("shield", "users", me, peer) != null ? "1" : a.rel("shield", "users", peer, me) != null ? "2" : "0";
                Map<String, Object> o = ok(st);
                o.put("errormsg", st.equals("1") ? "你已屏蔽对方" : st.equals("2") ? "对方已屏蔽你" : "");
                return o;
            }
            // -- groups and rooms --
            case "checkEnterRoom": {
                Map<String, Object> g = a.s.byId("group", c.p("groupId"));
                if (g == null) return fail(404, "小组不存在");
                Map<String, Object> o;
                if (member(g, me)) {
                    if (!members(g).contains(me)) // who enters a free group is one of its members from now on
                        s.add("rel", new LinkedHashMap<>(Map.of("kind", "member", "coll", "group", "target", str(g.get("id")), "user_id", me)));
                    o = ok();
                    o.put("joinType", 1);
                } else {
                    o = fail(203, "报名后才能进入");
                    o.put("joinType", 0);
                }
                o.put("v_control", "");
                o.put("isticket", false);
                o.put("ticket_gif", false);
                return o;
            }
            case "getChatgroupsInfo": {
                Map<String, Object> g = groupOf(c);
                if (g == null) return fail(404, "not found");
                List<Object> aff = new ArrayList<>();
                for (String m : members(g)) aff.add(new LinkedHashMap<>(Map.of("member", m)));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("name", g.get("name"));
                d.put("is_owner", same(g.get("user_id"), me));
                d.put("affiliations", aff);
                d.put("affiliations_count", aff.size());
                return ok(d);
            }
            case "getAudienceList": { // the group's members for its leader: each with the leader's remark on them
                Map<String, Object> g = groupOf(c);
                if (g == null) return fail(404, "not found");
                List<Object> l = new ArrayList<>();
                for (String m : members(g)) {
                    if (a.user(m) == null) continue;
                    String remark = "";
                    for (Map<String, Object> r : s.all("remark")) if (same(r.get("groupId"), g.get("id")) && same(r.get("member"), m)) remark = str(r.get("remark"));
                    l.add(Map.of("user", userView(a.user(m)), "remark", remark, "joinType", same(g.get("user_id"), m) ? 0 : 1,
                            "followed", a.rel("follow", "users", me, m) != null));
                }
                return ok(l);
            }
            case "getGroupOnlineList":
            case "getGroupUsers":
            case "selectGroupUsers": {
                Map<String, Object> g = groupOf(c);
                List<Map<String, Object>> rows = new ArrayList<>();
                Set<String> ms = new LinkedHashSet<>();
                if (g != null) ms.addAll(members(g));
                else for (Map<String, Object> x : s.all("group")) if (same(x.get("user_id"), me)) ms.addAll(members(x));
                for (String m : ms) if (a.user(m) != null) rows.add(userView(a.user(m)));
                return a.list(c, a.coll("member"), rows);
            }
            case "removeMember": {
                Map<String, Object> g = groupOf(c);
                if (g == null || !same(g.get("user_id"), me)) return fail(403, "not yours");
                Map<String, Object> r = a.rel("member", "group", c.p("member"), str(g.get("id")));
                if (r != null) s.remove("rel", r.get("id"));
                return ok();
            }
            case "getSignUpDateList": {
                Set<String> dates = new java.util.TreeSet<>();
                for (Map<String, Object> g : s.all("group"))
                    if (!blank(g.get("startDate")) && (c.p("roomType") == null || same(g.get("roomType"), c.p("roomType")))) dates.add(str(g.get("startDate")));
                Map<String, Object> o = ok(new ArrayList<>(dates));
                o.put("dates", o.get("data"));
                return o;
            }
            case "getAgoraToken": {
                Map<String, Object> o = ok();
                // Unlike a token from Agora's token builder, which is signed with the project's
                // app certificate for one channel and uid, this stub gives a random hex string and
                // an unrelated random uid, so an Agora project that checks tokens refuses the
                // join.
                o.put("agoraToken", Long.toHexString(RANDOM.nextLong()));
                o.put("agoraUid", RANDOM.nextInt(1 << 30));
                return o;
            }
            case "getUserGroupDuration": {
                int sum = 0;
                for (Map<String, Object> p : mineOf("playlog", me))
                    if (same(p.get("groupId"), c.p("groupId")) || same(p.get("group_id"), c.p("groupId"))) sum += toInt(p.get("duration"), 0);
                return ok(new LinkedHashMap<>(Map.of("duration", sum)));
            }
            // -- consultations --
            case "getPouroutOrderInfo": { // a listener, what they offer by mode (0 voice, 1 text) and the caller's coupons
                Map<String, Object> cs = a.s.byId("consultant", c.p("consultant"));
                if (cs == null) return fail(404, "not found");
                Map<String, Object> view = new LinkedHashMap<>(cs);
                view.put("cid", str(cs.get("id")));
                view.putIfAbsent("prompt", "");
                List<Object> services = new ArrayList<>();
                for (String type : List.of("0", "1")) {
                    List<Object> items = new ArrayList<>();
                    for (Map<String, Object> sv : s.all("service"))
                        if (same(sv.get("consultant"), cs.get("id")) && same(sv.get("type"), type))
                            items.add(new LinkedHashMap<>(Map.of("service_id", str(sv.get("id")), "times", str(sv.get("times")), "price", str(sv.get("price")))));
                    if (!items.isEmpty()) services.add(new LinkedHashMap<>(Map.of("type", type, "items", items)));
                }
                List<Object> coupons = new ArrayList<>();
                for (Map<String, Object> u : mineOf("ucoupon", me)) if (!Boolean.TRUE.equals(u.get("used"))) coupons.add(u);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("consultant", view);
                d.put("services", services);
                d.put("coupons", coupons);
                d.put("user", new LinkedHashMap<>(Map.of("inservice_prompt", "")));
                return ok(d);
            }
            case "getIndexCounsultant": {
                Map<String, Object> o = ok();
                List<Map<String, Object>> cs = reversed("consultant");
                Map<String, Object> assistant = null, consultant = null;
                for (Map<String, Object> x : cs) {
                    if (same(x.get("type"), "assistant")) assistant = assistant == null ? x : assistant;
                    else if (!same(x.get("type"), "listener")) consultant = consultant == null ? x : consultant;
                }
                o.put("assistant", assistant == null ? new LinkedHashMap<>() : assistant);
                o.put("consultant", consultant == null ? new LinkedHashMap<>() : consultant);
                return o;
            }
            case "consultStart":
            case "startPourout":
            case "consultEnd":
            case "consultReject":
            case "stopPourout": {
                Map<String, Object> o = a.find(c, a.coll("order"));
                if (o == null) return fail(404, "订单不存在");
                if (!same(o.get("user_id"), me) && !same(o.get("target"), consultantIdOf(me))) return fail(403, "not yours");
                if (!same(o.get("status"), "paid") && (c.name().equals("consultStart") || c.name().equals("startPourout")))
                    return fail(501, "订单未支付");
                o.put("consultState", c.name());
                o.put("consultTime", Store.now());
                return ok(o);
            }
            case "getInquiryStatus": { // the order named, else the caller's order with user_to (a paid one first)
                Map<String, Object> ord = a.find(c, a.coll("order"));
                for (Map<String, Object> x : mineOf("order", me))
                    if (same(x.get("target"), c.p("user_to")) && (ord == null || !same(ord.get("status"), "paid"))) ord = x;
                Map<String, Object> o = ok(ord);
                o.put("status", ord != null && same(ord.get("status"), "paid"));
                return o;
            }
            case "addManualConsultation": {
                Map<String, Object> ord = a.find(c, a.coll("order"));
                boolean paid = ord != null && same(ord.get("status"), "paid");
                Map<String, Object> rec = a.add(c, a.coll("manual"));
                int used = 0;
                for (Map<String, Object> m : s.all("manual")) if (ord != null && same(m.get("orderId"), ord.get("id"))) used++;
                Map<String, Object> o = ok(rec);
                o.put("times", String.valueOf(paid ? Math.max(0, toInt(ord.get("times"), 1) - used) : 0));
                o.put("hint", paid ? "" : "订单未支付");
                return o;
            }
            case "setUsefulExpressions": {
                Api.Coll co = a.coll("expr");
                Map<String, Object> e = a.find(c, co);
                String op = str(c.p("operation"));
                if (e != null && !a.mine(c, e)) return fail(403, "not yours");
                if (op.startsWith("del") || op.equals("2")) {
                    if (e != null) s.remove("expr", e.get("id"));
                } else if (e != null) {
                    a.merge(c, e);
                } else {
                    e = a.add(c, co);
                }
                return ok(e);
            }
            case "getConsultantNote": {
                String content = "";
                for (Map<String, Object> n : mineOf("cnote", me)) if (same(n.get("to_user"), c.p("user_id"))) content = str(n.get("content"));
                Map<String, Object> o = ok();
                o.put("content", content);
                return o;
            }
            // -- meditation --
            case "getMeditationDetail": {
                Map<String, Object> m = s.byId("medmodule", c.p("type_id"));
                if (m == null) return fail(404, "not found");
                String mid = str(m.get("id"));
                boolean vip = a.paidKind(me, "goods"), free = flag(m.get("isFree"));
                List<Object> content = medContent(m, me);
                Map<String, Object> d = new LinkedHashMap<>(m);
                d.put("isFree", free);
                d.put("isSeries", content.size() > 1);
                d.put("sectionNum", String.valueOf(content.size()));
                d.put("type_id", mid);
                d.put("content", content);
                Map<String, Object> o = ok(d);
                o.put("isVip", vip);
                o.put("equities", new LinkedHashMap<>(Map.of("id", mid, "price", str(m.get("price")), "origPrice", str(m.get("origPrice")))));
                return o;
            }
            // -- play logs and stats --
            case "endMeditation": {
                Map<String, Object> rec = a.add(c, a.coll("play"));
                rec.put("mid", c.p("id"));
                rec.put("end", true);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("minutes", minutes(me));
                d.put("rewards", new ArrayList<>());
                return ok(d);
            }
            case "getUserMeditation": {
                String who = c.p("user_id") == null ? me : c.p("user_id");
                Map<String, Object> o = ok();
                o.put("minutes", minutes(who));
                o.put("num", mineOf("play", who).stream().filter(p -> p.get("mid") != null || Boolean.TRUE.equals(p.get("end"))).count());
                return o;
            }
            case "userSearchHistory": {
                Set<String> words = new LinkedHashSet<>();
                List<Map<String, Object>> mine = mineOf("search", me);
                for (int i = mine.size() - 1; i >= 0; i--) words.add(str(mine.get(i).get("keyword")));
                return ok(new ArrayList<>(words));
            }
            case "getMyJourneyData": { // counts by kind, and the last 90 days' activity (diaries and plays), oldest first
                Map<String, Object> st = stats(me);
                List<Map<String, Object>> ds = mineOf("diary", me), plays = mineOf("play", me), qs = mineOf("qrecord", me), joined = new ArrayList<>();
                for (Map<String, Object> r : mineOf("rel", me)) if (same(r.get("kind"), "joinplan")) joined.add(r);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("days", str(st.get("days")));
                d.put("meditationMinutes", str(st.get("meditationMinutes")));
                d.put("writeNum", String.valueOf(ds.size()));
                d.put("donePlanNum", str(st.get("donePlanNum")));
                d.put("plan", Map.of("num", String.valueOf(joined.size()), "days", String.valueOf(days(joined))));
                d.put("diary", Map.of("num", String.valueOf(ds.size()), "days", String.valueOf(days(ds))));
                d.put("meditation", Map.of("minutes", str(st.get("meditationMinutes")), "num", str(st.get("meditation")), "days", String.valueOf(days(plays))));
                d.put("evaluation", Map.of("num", String.valueOf(qs.size()), "days", String.valueOf(days(qs))));
                d.put("dates", activity(me, 90));
                return ok(d);
            }
            case "getUserPlanHistory": // the last 30 days' activity, oldest first
                return ok(activity(me, 30));
            case "getConusltReasonList": { // the reasons' names
                List<Object> names = new ArrayList<>();
                for (Map<String, Object> r : s.all("reason")) names.add(str(r.get("name")));
                return ok(names);
            }
            case "getUserPlanData":
            case "getUserGrowthPlanData":
            case "getIndexPlan":
                return ok(stats(c.p("user_id") == null ? me : c.p("user_id")));
            case "getUserPoints": {
                Map<String, Object> o = ok();
                o.put("points", points(c.p("user_id") == null ? me : c.p("user_id")));
                return o;
            }
            case "updateUserPoint": {
                Map<String, Object> cfg = null;
                for (Map<String, Object> r : s.all("pointrule")) if (same(r.get("type"), c.p("type"))) cfg = r;
                int pts = cfg == null ? 0 : toInt(cfg.get("points"), 0);
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("type", c.p("type"));
                rec.put("points", pts);
                rec.put("user_id", me);
                s.add("point", rec);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("rewards", pts > 0 ? List.of(Map.of("type", 1, "value", String.valueOf(pts))) : List.of());
                d.put("points", points(me));
                return ok(d);
            }
            case "getDailyPlanTaskStatus": { // the day's check-in: once a day, points by the "checkin" rule
                List<Object> rewards = new ArrayList<>();
                if (mineOf("checkin", me).stream().noneMatch(x -> same(x.get("date"), Store.today()))) {
                    s.add("checkin", new LinkedHashMap<>(Map.of("user_id", me)));
                    int pts = 0;
                    for (Map<String, Object> r : s.all("pointrule")) if (same(r.get("type"), "checkin")) pts = toInt(r.get("points"), 0);
                    if (pts > 0) {
                        s.add("point", new LinkedHashMap<>(Map.of("type", "checkin", "points", pts, "user_id", me)));
                        rewards.add(Map.of("type", 2, "value", String.valueOf(pts)));
                    }
                }
                int day = 0;
                for (java.time.LocalDate d = java.time.LocalDate.now(); ; d = d.minusDays(1)) {
                    String date = d.toString();
                    if (mineOf("checkin", me).stream().noneMatch(x -> same(x.get("date"), date))) break;
                    day++;
                }
                List<Integer> rows = new ArrayList<>();
                for (int i = 0; i < 7; i++) rows.add(i <= (day - 1) % 7 ? 1 : 0);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("rows", rows);
                d.put("day", String.valueOf(day));
                d.put("points", String.valueOf(points(me)));
                d.put("rewards", rewards);
                return ok(d);
            }
            case "exchangePoints": {
                Map<String, Object> g = a.s.byId("pointsgoods", c.p("gid"));
                if (g == null) return fail(404, "not found");
                int cost = toInt(g.get("points"), 0);
                if (points(me) < cost) return fail(501, "积分不足");
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("type", "exchange");
                rec.put("points", -cost);
                rec.put("gid", c.p("gid"));
                rec.put("aid", c.p("aid"));
                rec.put("user_id", me);
                s.add("point", rec);
                Map<String, Object> o = ok(rec);
                o.put("id", rec.get("id"));
                return o;
            }
            // -- checks of purchases --
            case "checkTrainCamp":
                return gate(c, "traincamp", c.p("trainCampId"));
            case "checkEvaluate":
                return gate(c, "evaluate", c.p("evaluateId"));
            case "checkUserQuestionnaireGot": {
                Map<String, Object> q = a.s.byId("questionnaire", c.p("qid"));
                Map<String, Object> o = ok();
                double price = Api.price(q);
                o.put("isGot", q != null && (price <= 0 || a.paid(me, str(q.get("id")))));
                o.put("name", q == null ? "" : str(q.get("name")));
                o.put("payablePrice", price < 0 ? "0" : str(q.get("price")));
                o.put("icon", q == null ? "" : str(q.get("icon")));
                return o;
            }
            case "checkUserService": {
                Map<String, Object> sv = a.s.byId("service", c.p("sid"));
                boolean active = sv != null && a.paid(me, str(sv.get("id")));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("isActived", active);
                d.put("expireAt", "");
                d.put("num", active ? 1 : 0);
                return ok(d);
            }
            case "checkPlanFirst": {
                Map<String, Object> o = ok();
                o.put("isFirst", a.rel("joinplan", "plan", me, str(c.p("planId"))) == null ? 1 : 0);
                return o;
            }
            case "getPlanCurrentPlan": {
                Map<String, Object> plan = s.byId("plan", c.p("planId"));
                if (plan == null) return fail(404, "not found");
                String pid = str(plan.get("id"));
                boolean got = Api.price(plan) <= 0 || a.paid(me, pid);
                List<Map<String, Object>> days = new ArrayList<>();
                for (Map<String, Object> d : s.all("planday")) if (same(d.get("planId"), pid)) days.add(d);
                days.sort(java.util.Comparator.comparingInt(d -> toInt(d.get("num"), 0)));
                if (days.isEmpty()) return fail(404, "no days");
                if (got && "1".equals(c.p("done")) && c.p("num") != null && a.rel("doneday", "plan", me, pid + "/" + c.p("num")) == null)
                    s.add("rel", new LinkedHashMap<>(Map.of("kind", "doneday", "coll", "plan", "target", pid + "/" + c.p("num"), "user_id", me)));
                int doing = days.size();
                for (Map<String, Object> d : days)
                    if (!planDayDone(pid, toInt(d.get("num"), 0), me)) {
                        doing = toInt(d.get("num"), 1);
                        break;
                    }
                int num = c.p("num") == null ? doing : toInt(c.p("num"), doing);
                Map<String, Object> day = days.get(0);
                for (Map<String, Object> d : days) if (toInt(d.get("num"), 0) == num) day = d;
                boolean done = planDayDone(pid, num, me);
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> t : s.all("plantask"))
                    if (same(t.get("planId"), pid) && toInt(t.get("num"), 0) == num) items.add(planTask(t, me));
                Map<String, Object> d = new LinkedHashMap<>(day);
                d.put("num", String.valueOf(num));
                d.put("totalNum", String.valueOf(days.size()));
                d.put("doingNum", String.valueOf(doing));
                d.put("status", !got ? 0 : done ? 1 : num == doing ? 2 : 3);
                d.put("addedCalendar", a.rel("joinplan", "plan", me, pid) == null ? 0 : 1);
                d.put("isFav", a.rel("fav", "plan", me, pid) == null ? 0 : 1);
                d.put("name", plan.get("name"));
                d.put("items", items);
                Map<String, Object> o = ok(d);
                o.put("isGot", got ? 1 : 0);
                o.put("equities", new LinkedHashMap<>(Map.of("price", str(plan.get("price")), "id", pid)));
                return o;
            }
            case "checkPlanFirstDay": {
                Map<String, Object> o = ok();
                o.put("isFirst", mineOf("play", me).stream().noneMatch(p -> same(p.get("date"), Store.today())) ? 1 : 0);
                return o;
            }
            case "saveTrainingCamp": {
                Api.Coll co = a.coll("traincamp");
                Map<String, Object> t = a.find(c, co);
                if (t != null && c.r.files.isEmpty() && c.p("isDone") != null) {
                    Map<String, Object> done = new LinkedHashMap<>();
                    done.put("tid", str(t.get("id")));
                    done.put("isDone", c.p("isDone"));
                    done.put("user_id", me);
                    s.add("campdone", done);
                    return ok(done);
                }
                if (t != null && !a.mine(c, t)) return fail(403, "not yours");
                if (t == null) t = a.add(c, co);
                else a.merge(c, t);
                return ok(t);
            }
            case "setAnswerAndGetNext": {
                Map<String, Object> prog = a.s.byId("trainprogram", c.p("trainprogram_id"));
                if (prog != null && !blank(prog.get("trainCampId"))) {
                    Map<String, Object> g = gate(c, "traincamp", str(prog.get("trainCampId")));
                    if (!Boolean.TRUE.equals(g.get("result"))) return g;
                }
                Map<String, Object> ans = new LinkedHashMap<>(c.params);
                ans.put("user_id", me);
                s.add("trainanswer", ans);
                int idx = toInt(c.p("questionIdx"), 0) + 1;
                List<Object> next = new ArrayList<>();
                for (Map<String, Object> q : s.all("trainquestion"))
                    if (same(q.get("trainprogram_id"), c.p("trainprogram_id")) && toInt(q.get("questionIdx"), -1) == idx) next.add(q);
                Map<String, Object> o = ok();
                o.put("questions", next);
                return o;
            }
            case "evaluateQuestionGetNext":
            case "evaluateReview": {
                String eid = c.p("evaluateId");
                Map<String, Object> ev = a.s.byId("evaluate", eid);
                if (ev == null) return fail(404, "not found");
                Map<String, Object> g = gate(c, "evaluate", eid);
                if (!Boolean.TRUE.equals(g.get("result"))) return g;
                String who = c.p("user_id") == null ? me : c.p("user_id");
                if (c.name().equals("evaluateQuestionGetNext") && c.params.size() > 1) {
                    Map<String, Object> ans = new LinkedHashMap<>(c.params);
                    ans.put("user_id", me);
                    s.add("eanswer", ans);
                }
                List<Map<String, Object>> qs = new ArrayList<>();
                for (Map<String, Object> q : s.all("equestion")) if (same(q.get("evaluateId"), eid)) qs.add(q);
                long done = s.all("eanswer").stream().filter(x -> same(x.get("user_id"), who) && same(x.get("evaluateId"), eid)).count();
                Map<String, Object> o = ok();
                if (done < qs.size() && c.name().equals("evaluateQuestionGetNext")) {
                    o.put("question", qs.get((int) done));
                } else if (done >= qs.size()) {
                    Map<String, Object> res = new LinkedHashMap<>();
                    res.put("title", ev.get("title"));
                    res.put("content", str(ev.get("result")));
                    res.put("completeTime", Store.now());
                    o.put("evaluateResult", res);
                }
                return o;
            }
            case "haveEvaluationRecord": {
                Map<String, Object> o = ok();
                o.put("haveRecord", !mineOf("qrecord", me).isEmpty() || !mineOf("eanswer", me).isEmpty());
                return o;
            }
            case "getQuestionnaireResult": {
                Map<String, Object> q = a.s.byId("questionnaire", c.p("qid"));
                if (q == null) return fail(404, "not found");
                double price = Api.price(q);
                if (price > 0 && !a.paid(me, str(q.get("id")))) return fail(501, "请先购买");
                double score = Api.toDouble(c.p("score"), Double.NaN);
                Map<String, Object> band = null; // the questionnaire's band that the score sent falls in
                for (Map<String, Object> b : s.all("qband"))
                    if (same(b.get("qid"), q.get("id")) && score >= Api.toDouble(str(b.get("min")), 0) && score <= Api.toDouble(str(b.get("max")), 0)) band = b;
                if (band == null) return fail(404, "no result for this score");
                Map<String, Object> rec = a.add(c, a.coll("qrecord"));
                rec.put("isDone", "1");
                rec.put("imageLink", str(band.get("imageLink")));
                rec.put("fentext", str(band.get("title")));
                return ok(rec);
            }
            case "getQuestionnaireRecord": { // my tests by status: 0 all, 1 with their report, 2 under way
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> r : reversed("qrecord")) {
                    Map<String, Object> d = a.decorate(a.coll("qrecord"), r, me);
                    if (same(r.get("user_id"), me) && !blank(r.get("qid")) && (same(c.p("status"), "0") || same(c.p("status"), d.get("status")))) l.add(d);
                }
                return ok(l);
            }
            case "questionnaireSurvey": { // mode 0: the intake questions; 1: the answers, scored into a report
                boolean done = mineOf("qrecord", me).stream().anyMatch(r -> same(r.get("mode"), "1"));
                if (same(c.p("mode"), "0")) {
                    Map<String, Object> o = ok(s.all("intake"));
                    o.put("isDone", done);
                    o.put("isvip", a.paidKind(me, "goods"));
                    o.put("loadGif", "");
                    return o;
                }
                Map<String, Object> rec = a.add(c, a.coll("qrecord"));
                rec.put("isDone", "1");
                Object res = rec.get("result");
                if (res instanceof String && ((String) res).trim().startsWith("{")) res = Backend.GSON.fromJson((String) res, Map.class);
                int score = 0, full = 0;
                List<Object> goals = new ArrayList<>();
                for (Map<String, Object> q : s.all("intake")) {
                    int max = 0;
                    Object picked = res instanceof Map ? ((Map<?, ?>) res).get(str(q.get("id"))) : null;
                    if (picked instanceof String) picked = Backend.GSON.fromJson((String) picked, List.class);
                    for (Object op : q.get("options") instanceof List ? (List<?>) q.get("options") : List.of()) {
                        Map<?, ?> m = (Map<?, ?>) op;
                        max = Math.max(max, toInt(m.get("score"), 0));
                        if (picked instanceof List && ((List<?>) picked).stream().anyMatch(x -> same(x, m.get("id")))) {
                            score += toInt(m.get("score"), 0);
                            goals.add(str(m.get("option")));
                        }
                    }
                    full += max;
                }
                String band = full == 0 || score * 10 >= full * 7 ? "状态不错" : score * 10 >= full * 4 ? "需要留意" : "需要多关照自己";
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("score", String.valueOf(score));
                d.put("full_score", String.valueOf(full));
                d.put("title", band);
                d.put("note1", "你的情绪得分是" + score + "分，" + band + "。");
                d.put("note2", "坚持记录和练习，会更了解自己。");
                d.put("user", new LinkedHashMap<>(Map.of("name", str(c.me.get("name")), "avatar", str(c.me.get("avatar")))));
                d.put("improvement", new ArrayList<>());
                d.put("primary_goal", goals);
                List<Object> practice = new ArrayList<>();
                for (Map<String, Object> p : s.all("plan")) practice.add(new LinkedHashMap<>(Map.of("title", str(p.get("name")), "text", str(p.get("intro")), "icon", "")));
                d.put("practice", practice);
                d.put("skill_upgrading", new LinkedHashMap<>(Map.of("title", band, "text", "")));
                Map<String, Object> o = ok(d);
                o.put("isDone", true);
                o.put("isvip", a.paidKind(me, "goods"));
                return o;
            }
            case "getPouroutOrder": {
                Map<String, Object> ord = null;
                for (Map<String, Object> x : mineOf("order", me))
                    if (same(x.get("kind"), "consultant") && same(x.get("target"), c.p("consultant"))) ord = x;
                Map<String, Object> view = ord == null ? new LinkedHashMap<>() : new LinkedHashMap<>(ord);
                Map<String, Object> cs = ord == null ? null : s.byId("consultant", ord.get("target")); // the order shows its listener
                if (cs != null) view.put("consultant", Map.of("name", str(cs.get("name")), "avatar", str(cs.get("avatar")), "mobile", str(cs.get("id"))));
                if (ord != null) view.put("orderId", str(ord.get("id")));
                Map<String, Object> sv = ord == null ? null : s.byId("service", ord.get("service_id"));
                if (sv != null) view.put("type", str(sv.get("type"))); // the session's mode: 0 voice, 1 text
                Map<String, Object> o = ok(view);
                o.put("status", ord == null ? "" : str(ord.get("status")));
                o.put("chatNum", ord == null ? 0 : count("manual", "orderId", str(ord.get("id"))));
                o.put("evaluation", Map.of("tags", new ArrayList<>()));
                o.put("consulting_expressions", new LinkedHashMap<>(Map.of("user", new ArrayList<>(), "consultant", new ArrayList<>())));
                return o;
            }
            case "getUserAttitudes": {
                String who = c.p("user_id") == null ? me : c.p("user_id");
                Map<String, Object> o = ok();
                o.put("totalNum", mineOf("vote", who).size());
                o.put("updateNum", 0);
                return o;
            }
            case "submitUserAttitude": {
                for (Map<String, Object> v : mineOf("vote", me))
                    if (same(v.get("aid"), c.p("aid"))) return fail(300, "已经投过票了");
                return ok(a.add(c, a.coll("vote")));
            }
            // -- codes --
            case "generateEchangeCode": {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 10; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
                Map<String, Object> rec = a.add(c, a.coll("excode"));
                rec.put("code", code.toString());
                Map<String, Object> o = ok(rec);
                o.put("generate_code", code.toString());
                return o;
            }
            case "activateEchangeCode": {
                for (Map<String, Object> x : s.all("excode"))
                    if (same(x.get("code"), c.p("code")) && !Boolean.TRUE.equals(x.get("used"))) {
                        x.put("used", true);
                        x.put("usedBy", me);
                        return ok(x);
                    }
                return fail(404, "兑换码无效");
            }
            // -- orders and prices --
            case "setOrderStatus": {
                Map<String, Object> o = a.find(c, a.coll("order"));
                if (o == null || !a.mine(c, o)) return fail(404, "订单不存在");
                o.put("clientStatus", c.p("status")); // what the client's pay SDK said; not proof of payment
                return ok(o);
            }
            case "applyRefund": {
                Map<String, Object> o = a.find(c, a.coll("order"));
                if (o == null || !a.mine(c, o)) return fail(404, "订单不存在");
                if (!same(o.get("status"), "paid")) return fail(400, "订单未支付");
                o.put("refund", c.p("refund"));
                o.put("refundState", "requested");
                return ok(o);
            }
            case "getGroupPrice":
            case "getPlanPrice":
            case "getServicePrice":
            case "getConsultPlanPrice": {
                String[] ck = pricedItem(c.name());
                Map<String, Object> item = a.s.byId(ck[0], c.p(ck[1]));
                if (item == null) return fail(404, "not found");
                double price = Math.max(0, Api.price(item));
                Map<String, Object> cp = a.s.byId("ucoupon", c.p("couponRecordId"));
                if (cp != null && same(cp.get("user_id"), me)) price = Math.max(0, price - Api.toDouble(str(cp.get("deductable")), 0));
                Map<String, Object> o = ok();
                o.put("price", String.format("%.2f", price));
                return o;
            }
            case "getCheapestCoupon":
            case "getCourseCheapestCoupon":
            case "getPlanCheapestCoupon":
            case "getServiceCheapestCoupon": { // the item's offer: its price, and what it costs with the caller's best usable coupon
                String[] ck = pricedItem(c.name());
                Map<String, Object> item = a.s.byId(ck[0], c.p(ck[1]));
                if (item == null) return fail(404, "not found");
                double price = Math.max(0, Api.price(item));
                String today = Store.today();
                Map<String, Object> best = null;
                for (Map<String, Object> u : mineOf("ucoupon", me)) {
                    String begin = str(u.get("begin_date")), end = str(u.get("end_date"));
                    if (Boolean.TRUE.equals(u.get("used")) || begin.compareTo(today) > 0 || !end.isEmpty() && end.compareTo(today) < 0) continue;
                    if (best == null || Api.toDouble(str(u.get("deductable")), 0) > Api.toDouble(str(best.get("deductable")), 0)) best = u;
                }
                Map<String, Object> offer = new LinkedHashMap<>();
                offer.put("title", str(item.get("name")));
                offer.put("singUpPhaseNum", "1"); // one phase on offer: the next
                double pay = best == null ? price : Math.max(0, price - Api.toDouble(str(best.get("deductable")), 0));
                boolean whole = ck[0].equals("service") || ck[0].equals("course"); // these screens add ".00" to the price; the group and plan ones add "0"
                offer.put("originalPrice", whole && price == Math.rint(price) ? (Object) String.valueOf((long) price) : (Object) price);
                offer.put("price", whole && pay == Math.rint(pay) ? (Object) String.valueOf((long) pay) : (Object) pay);
                offer.put("coupon", best == null ? null : new LinkedHashMap<>(Map.of("id", str(best.get("id")), "coupon", best)));
                return ok(List.of(offer));
            }
            case "getBuyServiceInfo": {
                Map<String, Object> d = new LinkedHashMap<>(userView(c.me));
                for (Map<String, Object> sv : s.all("service"))
                    if (!blank(sv.get("key"))) {
                        Map<String, Object> v = new LinkedHashMap<>(sv);
                        v.put("isVip", a.paid(me, str(sv.get("id"))));
                        d.put(str(sv.get("key")), v);
                    }
                for (Map<String, Object> x : s.all("config")) // the screen's text and intro, as the operator posted them
                    if (same(x.get("kind"), "membership")) for (String k : List.of("text", "intr")) d.put(k, str(x.get(k)));
                d.put("androidIshidden", "0");
                d.put("inviteCode", "");
                return ok(d);
            }
            case "getHomeHeader": {
                Map<String, Object> d = new LinkedHashMap<>();
                List<Object> groups = new ArrayList<>();
                for (Map<String, Object> g : reversed("group")) groups.add(a.decorate(a.coll("group"), g, me));
                d.put("growth_group", groups);
                Map<String, Object> cfg = new LinkedHashMap<>();
                for (Map<String, Object> x : s.all("config")) if (same(x.get("kind"), "squareheader")) cfg = x;
                Map<String, Object> grp = new LinkedHashMap<>(mapOf(cfg.get("group")));
                grp.put("free_group", new LinkedHashMap<>(Map.of("singlePrice", ""))); // none yet: the header still reads its price
                for (Object g : groups) {
                    if (Api.price((Map<String, Object>) g) <= 0) {
                        grp.put("free_group", g);
                        break;
                    }
                }
                d.put("group", grp);
                d.put("consult", mapOf(cfg.get("consult")));
                List<Map<String, Object>> camps = reversed("traincamp");
                d.put("training_camp", camps.isEmpty() ? new LinkedHashMap<>() : a.decorate(a.coll("traincamp"), camps.get(0), me));
                List<Object> listeners = new ArrayList<>();
                for (Map<String, Object> x : s.all("consultant")) {
                    if (!same(x.get("type"), "listener")) continue;
                    Map<String, Object> v = a.decorate(a.coll("consultant"), x, me);
                    v.put("cid", str(x.get("id")));
                    v.put("listenerBase", String.valueOf(count("order", "target", str(x.get("id")))));
                    listeners.add(v);
                }
                Map<String, Object> pour = new LinkedHashMap<>(mapOf(cfg.get("pourout")));
                pour.put("consultants", listeners);
                d.put("pourout", pour);
                return ok(d);
            }
            case "receiveCoupons": {
                List<Object> got = new ArrayList<>();
                for (String id : str(c.p("couponIds")).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    Map<String, Object> cp = a.s.byId("coupon", id);
                    if (cp == null) continue;
                    boolean had = false;
                    for (Map<String, Object> u : mineOf("ucoupon", me)) if (same(u.get("couponId"), id)) had = true;
                    if (had) continue;
                    Map<String, Object> u = new LinkedHashMap<>(cp);
                    u.remove("id");
                    u.put("couponId", id);
                    u.put("user_id", me);
                    u.put("used", false);
                    s.add("ucoupon", u);
                    a.aliases(a.coll("ucoupon"), u);
                    got.add(u);
                }
                return got.isEmpty() ? fail(300, "没有可领取的优惠券") : ok(got);
            }
            // -- the home's practice tab --
            case "getPlanTaskByDate": { // each joined plan's day for the date (counted from the day it was joined) with its tasks
                String date = c.p("date") == null ? Store.today() : c.p("date");
                List<Object> undone = new ArrayList<>(), done = new ArrayList<>();
                for (Map<String, Object> r : s.all("rel")) {
                    Map<String, Object> p = s.byId("plan", r.get("target"));
                    if (!same(r.get("kind"), "joinplan") || !same(r.get("user_id"), me) || p == null) continue;
                    String pid = str(p.get("id"));
                    int total = count("planday", "planId", pid);
                    int num = (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(str(r.get("date"))), java.time.LocalDate.parse(date)) + 1;
                    if (num < 1 || num > total) continue;
                    List<Object> items = new ArrayList<>();
                    for (Map<String, Object> t : s.all("plantask"))
                        if (same(t.get("planId"), pid) && toInt(t.get("num"), 0) == num) {
                            Map<String, Object> v = planTask(t, me);
                            v.put("date", date);
                            items.add(v);
                        }
                    int doneNum = 0;
                    for (int i = 1; i <= total; i++) if (planDayDone(pid, i, me)) doneNum++;
                    boolean dayDone = planDayDone(pid, num, me);
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("planId", pid);
                    g.put("name", str(p.get("name")));
                    g.put("items", items);
                    g.put("totalNum", total);
                    g.put("doneNum", doneNum);
                    g.put("num", String.valueOf(num));
                    g.put("isDone", dayDone ? 1 : 0);
                    g.put("isVip", Api.price(p) <= 0 || a.paid(me, pid) ? 1 : 0); // the plan is open to the user: free or bought
                    (dayDone ? done : undone).add(g);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("undone", undone);
                d.put("done", done);
                d.put("isLocked", date.compareTo(Store.today()) > 0 ? 1 : 0); // a later day's tasks wait for that day
                d.put("medNum", mineOf("play", me).size());
                d.put("diaryNum", mineOf("diary", me).size());
                d.put("recommend", new LinkedHashMap<>());
                for (Map<String, Object> p : s.all("plan"))
                    if (a.rel("joinplan", "plan", me, str(p.get("id"))) == null) {
                        d.put("recommend", Map.of("id", str(p.get("id")), "name", str(p.get("name")), "num", str(count("planday", "planId", str(p.get("id"))))));
                        break;
                    }
                return ok(d);
            }
            // -- self-help: CBT review, plan tasks, questionnaire types --
            case "getCBTConfig": { // every CBT question by its id, as the review of a diary's answers looks them up
                Map<String, Object> qs = new LinkedHashMap<>();
                for (Map<String, Object> q : s.all("cbtquestion")) qs.put(str(q.get("questionId")), q);
                Map<String, Object> o = ok(qs);
                o.put("cbtconfig", qs);
                return o;
            }
            case "getDiaryCBT": { // a diary's CBT answers in the order given, the last answer to each question
                Map<String, Object> byQuestion = new LinkedHashMap<>();
                for (Map<String, Object> x : mineOf("cbt", me))
                    if (same(x.get("diaryId"), c.p("diaryId"))) {
                        byQuestion.remove(str(x.get("questionId")));
                        byQuestion.put(str(x.get("questionId")), x);
                    }
                Map<String, Object> o = ok(new ArrayList<>(byQuestion.values()));
                o.put("CBT", o.get("data"));
                return o;
            }
            case "getQuestionnaireQuestions": { // a test's questions in the order they were posted
                List<Object> qs = new ArrayList<>();
                for (Map<String, Object> q : s.all("qquestion")) if (same(q.get("qid"), c.p("qid"))) qs.add(q);
                return ok(qs);
            }
            case "startPlanItem": {
                Map<String, Object> t = s.byId("plantask", c.p("itemId"));
                Map<String, Object> p = t == null ? null : s.byId("plan", t.get("planId"));
                if (p == null) return fail(404, "not found");
                if (Api.price(p) > 0 && !a.paid(me, str(p.get("id")))) return fail(501, "请先购买");
                return ok(planTask(t, me));
            }
            case "getPlanTaskDateList": {
                Set<String> dates = new java.util.TreeSet<>();
                for (Map<String, Object> r : s.all("rel"))
                    if (same(r.get("kind"), "joinplan") && same(r.get("user_id"), me)) dates.add(str(r.get("date")));
                return ok(new ArrayList<>(dates));
            }
            case "getPlanReview": {
                Map<String, Object> p = s.byId("plan", c.p("planId"));
                if (p == null) return fail(404, "not found");
                Map<String, Object> t = s.byId("plantheme", p.get("tid"));
                Map<String, Object> joined = a.rel("joinplan", "plan", me, str(p.get("id")));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("title", t == null ? "" : str(t.get("name")));
                d.put("time", joined == null ? "" : str(joined.get("createTime")).substring(0, 10) + " - " + Store.today());
                d.put("type", str(p.get("intro")));
                d.put("skills", new ArrayList<>());
                d.put("partnerNum", String.valueOf(a.relUsers("joinplan", "plan", str(p.get("id"))).size()));
                Map<String, Object> next = new LinkedHashMap<>();
                for (Map<String, Object> o : s.all("plan"))
                    if (next.isEmpty() && a.rel("joinplan", "plan", me, str(o.get("id"))) == null) next = Map.of("id", str(o.get("id")), "name", str(o.get("name")));
                d.put("recommendPlan", next);
                return ok(d);
            }
            case "getStoriesByChapter": { // a story opens once the one before it has a star
                List<Object> l = new ArrayList<>();
                boolean open = true;
                for (Map<String, Object> st : s.all("story")) {
                    if (!same(st.get("chapter"), c.p("cid"))) continue;
                    int stars = (int) Math.min(3, mineOf("play", me).stream().filter(p -> same(p.get("mid"), st.get("id"))).count());
                    l.add(Map.of("story_id", str(st.get("id")), "is_unlock", open, "star_level", stars));
                    open = stars > 0;
                }
                return ok(l);
            }
            case "getGrowthPlanDetail": { // the plan with its task days and the tasks listed
                Map<String, Object> p = s.byId("plan", c.p("planId"));
                if (p == null) return fail(404, "not found");
                Map<String, Object> d = a.decorate(a.coll("plan"), p, me);
                List<Object> tasks = new ArrayList<>();
                Set<String> days = new LinkedHashSet<>();
                for (Map<String, Object> t : s.all("plantask"))
                    if (same(t.get("planId"), p.get("id"))) {
                        tasks.add(str(t.get("name")));
                        days.add(str(t.get("subTitle")));
                    }
                String n = String.valueOf(days.size()), avg = days.isEmpty() ? "0" : String.valueOf(tasks.size() / days.size());
                d.put("times", List.of(Map.of("title", "总天数", "value", n, "unit", "天"), Map.of("title", "每天练习", "value", avg, "unit", "次"),
                        Map.of("title", "建议天数", "value", n, "unit", "天")));
                d.put("content", List.of(Map.of("title", "计划内容", "type", 1, "items", tasks, "rows", new ArrayList<>())));
                return ok(d);
            }
            case "getUserDiaryList": { // diaries written from a template
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> d : a.select(c, a.coll("diary"))) if (s.byId("template", d.get("templateId")) != null) rows.add(d);
                return a.list(c, a.coll("diary"), rows);
            }
            case "getGrowthPlanListNew":
            case "getPlanList": {
                Map<String, Map<String, Object>> themes = new LinkedHashMap<>();
                for (Map<String, Object> p : s.all("plan")) {
                    String tid = str(p.get("tid"));
                    Map<String, Object> t = s.byId("plantheme", tid);
                    Map<String, Object> g = themes.computeIfAbsent(tid, k -> new LinkedHashMap<>(Map.of("tid", k,
                            "name", t == null ? "" : str(t.get("name")), "items", new ArrayList<>())));
                    ((List<Object>) g.get("items")).add(a.decorate(a.coll("plan"), p, me));
                }
                return ok(new ArrayList<>(themes.values()));
            }
            case "getIndexRecommend": {
                Map<String, Object> d = new LinkedHashMap<>();
                List<Object> meds = new ArrayList<>();
                for (Map<String, Object> m : s.all("meditation")) {
                    Map<String, Object> v = a.decorate(a.coll("meditation"), m, me);
                    Set<String> users = new LinkedHashSet<>();
                    for (Map<String, Object> x : s.all("play")) if (same(x.get("mid"), m.get("id"))) users.add(str(x.get("user_id")));
                    List<Object> avatars = new ArrayList<>();
                    for (String u : users) if (a.user(u) != null) avatars.add(str(a.user(u).get("avatar")));
                    v.put("users", avatars);
                    v.put("userNum", String.valueOf(users.size()));
                    meds.add(v);
                }
                d.put("meditation", meds);
                d.put("whiteNoise", s.all("whitenoise"));
                d.put("diary", s.all("template"));
                List<Object> tests = new ArrayList<>();
                for (Map<String, Object> q : s.all("questionnaire")) tests.add(a.decorate(a.coll("questionnaire"), q, me));
                d.put("ceping", tests);
                return ok(d);
            }
            // -- the study tab's schedule: stages, their days and each day's content --
            case "getUserStage": {
                List<Object> out = new ArrayList<>();
                Map<String, Object> cur = currentStage(me);
                for (Map<String, Object> st : s.all("stage")) {
                    Map<String, Object> v = new LinkedHashMap<>(st);
                    v.put("stageId", st.get("id"));
                    v.put("isCurrent", st == cur);
                    out.add(v);
                }
                return ok(out);
            }
            case "getUserStageScheduel": {
                Map<String, Object> st = c.p("stageId") == null || s.byId("stage", c.p("stageId")) == null ? currentStage(me) : s.byId("stage", c.p("stageId"));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> day : s.all("stageday")) {
                    if (st == null || !same(day.get("stageId"), st.get("id"))) continue;
                    Map<String, Object> v = new LinkedHashMap<>(day);
                    v.put("planId", day.get("id"));
                    v.put("isDone", dayDone(day, me));
                    v.put("isUnlock", a.paidKind(me, "courseService"));
                    out.add(v);
                }
                return ok(out);
            }
            case "getConsumeRecordList": { // the orders, with the refund reasons the operator posted
                Map<String, Object> o = a.list(c, a.coll("order"), a.select(c, a.coll("order")));
                for (Object row : (List<Object>) o.get("data")) { // each as the order list reads it; an order for a listener is a listening order (6)
                    Map<String, Object> v = (Map<String, Object>) row, item = s.byId(str(v.get("kind")), v.get("target")), sv = s.byId("service", v.get("service_id"));
                    v.put("consume_type", same(v.get("kind"), "consultant") && item != null && same(item.get("type"), "listener") ? 6 : 0);
                    v.put("orderId", str(v.get("id")));
                    v.put("orderTime", str(v.get("createTime")));
                    v.put("status", same(v.get("status"), "paid") ? "已支付" : "待支付");
                    v.put("amount", toInt(v.get("num"), 1));
                    v.put("icon", item == null ? "" : str(item.getOrDefault("avatar", item.get("icon"))));
                    v.put("type", sv == null ? str(v.get("type")) : str(sv.get("type")));
                    v.put("times", sv == null ? "" : str(sv.get("times")));
                    v.putIfAbsent("prompt", "");
                }
                List<Object> reasons = new ArrayList<>();
                for (Map<String, Object> r : s.all("refundreason")) reasons.add(Map.of("id", str(r.get("id")), "text", str(r.get("text"))));
                o.put("refund_reason", reasons);
                return o;
            }
            case "getCourseCoupons":
            case "getServiceCoupons": // the coupon pickers read the usable ones
            case "getConsultPlaneCoupons": // the usable ones, as a list
            case "getUserCouponList": { // the caller's unused coupons by state: not yet valid, usable, expired
                Map<String, List<Object>> d = new LinkedHashMap<>();
                for (String k : List.of("inactive", "usable", "expired")) d.put(k, new ArrayList<>());
                String today = Store.today();
                for (Map<String, Object> u : mineOf("ucoupon", me)) {
                    if (Boolean.TRUE.equals(u.get("used")) || c.p("scope_of_use") != null && !same(u.get("scope_of_use"), c.p("scope_of_use"))) continue;
                    String begin = str(u.get("begin_date")), end = str(u.get("end_date"));
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("id", str(u.get("id")));
                    v.put("begin_date", begin);
                    v.put("end_date", end);
                    v.put("coupon", u);
                    d.get(begin.compareTo(today) > 0 ? "inactive" : !end.isEmpty() && end.compareTo(today) < 0 ? "expired" : "usable").add(v);
                }
                return ok(c.name().equals("getConsultPlaneCoupons") ? d.get("usable") : d);
            }
            case "getConsultPlaneCouponHistory": { // the caller's used (status 1) and expired (2) coupons, each with its coupon
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> u : mineOf("ucoupon", me)) {
                    String end = str(u.get("end_date"));
                    boolean used = Boolean.TRUE.equals(u.get("used"));
                    if (!used && (end.isEmpty() || end.compareTo(Store.today()) >= 0)) continue;
                    l.add(new LinkedHashMap<>(Map.of("id", str(u.get("id")), "begin_date", str(u.get("begin_date")), "end_date", end, "coupon", u, "status", used ? 1 : 2)));
                }
                return ok(l);
            }
            case "getMedalById": { // a medal's levels, each with the caller's progress: how many of their records the medal counts
                Map<String, Object> m = s.byId("medal", c.p("mid"));
                if (m == null) return fail(404, "not found");
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> x : s.all("medal")) {
                    if (!same(x.get("name"), m.get("name"))) continue;
                    List<Map<String, Object>> done = blank(x.get("counts")) ? new ArrayList<>() : mineOf(str(x.get("counts")), me);
                    int goal = Math.max(1, toInt(x.get("goalValue"), 1));
                    Map<String, Object> v = new LinkedHashMap<>(x);
                    v.put("currentValue", done.size());
                    v.put("got", done.size() >= goal);
                    v.put("createAt", done.size() >= goal ? str(done.get(goal - 1).get("createAt")) : "");
                    v.put("used", a.rel("wear", "medal", me, str(x.get("id"))) != null);
                    l.add(v);
                }
                return ok(l);
            }
            case "getUserMedals": { // the medal catalogue by group, and the medal the user wears
                String who = c.p("user_id") == null ? me : c.p("user_id");
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                Map<String, Object> worn = new LinkedHashMap<>(Map.of("mid", "", "name", "", "icon", ""));
                int total = 0;
                for (Map<String, Object> m : s.all("medal")) {
                    Map<String, Object> v = new LinkedHashMap<>(m);
                    List<Map<String, Object>> done = blank(m.get("counts")) ? new ArrayList<>() : mineOf(str(m.get("counts")), who);
                    int goal = Math.max(1, toInt(m.get("goalValue"), 1));
                    if (done.size() >= goal) total++;
                    v.put("mid", str(m.get("id")));
                    v.put("createAt", done.size() >= goal ? str(done.get(goal - 1).get("createAt")) : ""); // when it was earned
                    groups.computeIfAbsent(str(m.get("group")), k -> new ArrayList<>()).add(v);
                    if (a.rel("wear", "medal", who, str(m.get("id"))) != null) worn = new LinkedHashMap<>(v);
                }
                List<Object> data = new ArrayList<>();
                for (Map.Entry<String, List<Object>> g : groups.entrySet()) data.add(Map.of("name", g.getKey(), "items", g.getValue()));
                worn.put("total", String.valueOf(total));
                Map<String, Object> o = ok(data);
                o.put("medal", worn);
                return o;
            }
            // -- messages --
            case "getUserSystemMessageNum": {
                int n = 0;
                for (Map<String, Object> m : a.select(c, a.coll("message")))
                    if (!a.relTargets("read", "message", me).contains(str(m.get("id")))) n++;
                Map<String, Object> o = ok();
                o.put("num", n);
                return o;
            }
            case "modifyMessageStatus": {
                if (same(c.p("type"), "all")) c.params.remove("type"); // type=all: every notice is read
                for (Map<String, Object> m : a.select(c, a.coll("message"))) {
                    if (c.p("mid") != null && !same(m.get("id"), c.p("mid"))) continue;
                    if (a.rel("read", "message", me, str(m.get("id"))) != null) continue;
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("kind", "read");
                    r.put("coll", "message");
                    r.put("target", str(m.get("id")));
                    r.put("user_id", me);
                    s.add("rel", r);
                }
                return ok();
            }
            // -- the onboarding guide: the names of the tags the user picked (tagIds, comma-separated) --
            case "getSelectedTagList": {
                List<Object> names = new ArrayList<>();
                for (String tid : str(c.me.get("tagIds")).split(","))
                    if (s.byId("tag", tid.trim()) != null) names.add(str(s.byId("tag", tid.trim()).get("name")));
                return ok(names);
            }
            default:
                return fail(500, "no shape for " + c.name());
        }
    }

    /** A module's meditations and the series under it (modules whose module_id is this one), each saying whether the caller may play it. */
    private List<Object> medContent(Map<String, Object> m, String me) {
        boolean got = flag(m.get("isFree")) || a.paidKind(me, "goods") || a.paid(me, str(m.get("id")));
        List<Object> content = new ArrayList<>();
        for (Map<String, Object> x : s.all("meditation"))
            if (same(x.get("module_id"), m.get("id"))) {
                Map<String, Object> v = new LinkedHashMap<>(x);
                v.put("isFree", flag(x.get("isFree")));
                v.put("isGot", got || flag(x.get("isFree")));
                content.add(v);
            }
        for (Map<String, Object> x : s.all("medmodule"))
            if (same(x.get("module_id"), m.get("id"))) {
                Map<String, Object> v = new LinkedHashMap<>(x);
                v.put("isSeries", true);
                v.put("sectionNum", String.valueOf(medContent(x, me).size()));
                v.put("isFree", flag(x.get("isFree")));
                v.put("isGot", flag(x.get("isFree")) || a.paidKind(me, "goods") || a.paid(me, str(x.get("id"))));
                content.add(v);
            }
        return content;
    }

    private static boolean flag(Object v) {
        return Boolean.TRUE.equals(v) || same(v, "1") || same(v, "true");
    }

    // ---- users ----

    private Map<String, Object> signedIn(Map<String, Object> u) {
        byte[] t = new byte[24];
        RANDOM.nextBytes(t);
        StringBuilder token = new StringBuilder();
        for (byte x : t) token.append(String.format("%02x", x));
        s.tokens.put(token.toString(), str(u.get("mobile")));
        Map<String, Object> o = ok();
        o.put("user", fullUser(u, str(u.get("mobile"))));
        o.put("token", token.toString());
        o.put("target", "");
        return o;
    }

    /** What other people see of a user. */
    Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>();
        String m = str(u.get("mobile"));
        v.put("mobile", m);
        v.put("user_id", m);
        v.put("name", str(u.get("name")));
        v.put("avatar", str(u.get("avatar")));
        v.put("gender", str(u.get("gender")));
        v.put("sign", str(u.get("sign")));
        v.put("que_mbti", str(u.get("que_mbti")));
        v.put("level", str(u.getOrDefault("level", "0"))); // as the user's own page reads it
        v.put("userType", a.paidKind(m, "goods") ? "1" : "0");
        v.put("head_widget", widget(u));
        Object anon = u.get("anonymous");
        v.put("anonymous", anon instanceof Map ? anon : new LinkedHashMap<>(Map.of("name", "匿名用户", "avatar", "")));
        return v;
    }

    /** The user as the login and user-info replies give it, with what is computed from the store. */
    Map<String, Object> fullUser(Map<String, Object> u, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.putAll(userView(u));
        String m = str(u.get("mobile"));
        v.put("is_scheduel_vip", a.paidKind(m, "courseService"));
        v.put("vipType", new ArrayList<>());
        v.putIfAbsent("tags", new ArrayList<>());
        v.putIfAbsent("tags_new", new ArrayList<>());
        v.put("hasEvaluation", mineOf("qrecord", m).isEmpty() ? "0" : "1");
        v.putIfAbsent("isGiveCoupon", "0");
        v.put("diaryDays", String.valueOf(mineOf("diary", m).stream().map(d -> str(d.get("date"))).distinct().count()));
        v.put("points", String.valueOf(points(m)));
        v.put("num_follow_me", String.valueOf(a.relUsers("follow", "users", m).size()));
        v.put("num_my_follow", String.valueOf(a.relTargets("follow", "users", m).size()));
        v.put("num_view_me", String.valueOf(a.relUsers("view", "users", m).size()));
        v.put("is_followed", viewer != null && a.rel("follow", "users", viewer, m) != null ? "1" : "0");
        int likes = 0;
        for (Map<String, Object> b : mineOf("inblog", m)) likes += a.relCount("hug", "inblog", str(b.get("id")));
        v.put("likeNum", String.valueOf(likes));
        v.putIfAbsent("level", "0");
        v.putIfAbsent("levelNew", new LinkedHashMap<>(Map.of("level", "0", "icon", "", "name", "")));
        v.putIfAbsent("role", "user");
        v.putIfAbsent("wechat", "");
        v.remove("anonymousNum");
        return v;
    }

    private Map<String, Object> widget(Map<String, Object> u) {
        Map<String, Object> w = a.s.byId("widget", u.get("widget_id"));
        Map<String, Object> hw = new LinkedHashMap<>();
        hw.put("widget", w == null ? "" : str(w.get("widget")));
        hw.put("widget_id", w == null ? "" : str(w.get("id")));
        hw.put("name", w == null ? "" : str(w.get("name")));
        hw.put("mode", w == null ? "" : str(w.get("mode")));
        return hw;
    }

    /** What a new relation tells its target: a follow leaves the followed user a message. */
    void related(String kind, String coll, Api.C c, Map<String, Object> target) {
        if (!kind.equals("follow") || !coll.equals("users")) return;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", "user");
        m.put("to", str(target.get("mobile")));
        m.put("user_id", c.mobile);
        m.put("byUser", str(c.me.get("name")));
        m.put("byMobile", c.mobile);
        m.put("avatar", str(c.me.get("avatar")));
        m.put("content", "关注了你");
        m.put("toType", "1");
        s.add("message", m);
    }

    /** What a new record tells its target's owner: an answer leaves the asker an interaction notice (type 1), a comment leaves the post's author a notice that opens the post. */
    void added(String coll, Api.C c, Map<String, Object> rec) {
        Map<String, Object> on = coll.equals("answer") ? s.byId("question", rec.get("qid")) : coll.equals("comment") ? s.byId("inblog", rec.get("blog_id")) : null;
        if (on == null || same(on.get("user_id"), c.mobile)) return;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("to", str(on.get("user_id")));
        m.put("user_id", c.mobile);
        m.put("content", str(rec.get("content")));
        if (coll.equals("answer")) {
            m.put("type", "1");
            m.put("byUser", Map.of("name", str(c.me.get("name")), "avatar", str(c.me.get("avatar"))));
            m.put("source", Map.of("title", str(on.get("title"))));
            m.put("questionId", str(on.get("id")));
        } else {
            m.put("kind", "user");
            m.put("byUser", str(c.me.get("name")));
            m.put("byMobile", c.mobile);
            m.put("avatar", str(c.me.get("avatar")));
            m.put("toType", "0");
            m.put("inblog_id", str(on.get("id")));
            m.put("inblog", str(on.get("content")));
            m.put("inblog_image", str(on.getOrDefault("image_1", on.get("video_cover"))));
        }
        s.add("message", m);
    }

    // ---- computed fields per collection ----

    void decorate(Api.Coll co, Map<String, Object> rec, Map<String, Object> d, String me) {
        String id = str(rec.get("id"));
        switch (co.name) {
            case "inblog": {
                d.put("num_comment", count("comment", "blog_id", id));
                List<Object> images = new ArrayList<>(); // the app posts a post's pictures as image_1 .. image_9
                for (int i = 1; i <= 9; i++) if (!blank(d.get("image_" + i))) images.add(d.get("image_" + i));
                d.putIfAbsent("images", images);
                d.putIfAbsent("type", "inblog"); // the app tells a post from a mood row by it
                d.putIfAbsent("mode", blank(rec.get("groupId")) ? "0" : "1"); // 1: a group note
                if (!blank(rec.get("groupId"))) groupNote(rec, d);
                Map<String, Object> circle = s.byId("circle", rec.get("circle")); // a post in a circle carries the circle
                if (circle != null) d.put("circle", circle);
                d.put("recommend_time", ago(rec.get("createAt")));
                d.put("is_followed", me != null && a.rel("follow", "users", me, str(rec.get("user_id"))) != null);
                List<Object> hugs = new ArrayList<>(); // who hugged the post, by name and phone; the feed adds or drops the reader's own after a hug
                for (Map<String, Object> r : s.all("rel"))
                    if (same(r.get("kind"), "hug") && same(r.get("coll"), "inblog") && same(r.get("target"), id)) {
                        Map<String, Object> u = a.user(r.get("user_id"));
                        hugs.add(new LinkedHashMap<>(Map.of("byUser", u == null ? "" : str(u.get("name")), "byMobile", str(r.get("user_id")))));
                    }
                d.put("hugs", hugs);
                List<Object> cs = new ArrayList<>(); // the post's comments show under it in the feed
                for (Map<String, Object> x : s.all("comment")) if (same(x.get("blog_id"), id) && blank(x.get("parent_id"))) cs.add(a.decorate(a.coll("comment"), x, me));
                d.put("comments", cs);
                break;
            }
            case "comment": {
                int n = count("comment", "parent_id", id);
                d.put("num_all", n);
                d.put("num_rest", n);
                List<Object> first = new ArrayList<>(); // the first two replies show under the comment
                for (Map<String, Object> x : s.all("comment"))
                    if (same(x.get("parent_id"), id) && first.size() < 2) first.add(a.decorate(co, x, me));
                d.put("subs", new LinkedHashMap<>(Map.of("items", first, "num_rest", n - first.size())));
                d.put("recommend_time", ago(rec.get("createAt")));
                break;
            }
            case "mood": {
                d.put("numComment", count("moodcomment", "rid", id));
                d.put("numHug", d.get("num_hug"));
                d.put("hug", d.get("is_hug"));
                d.put("is_followed", me != null && a.rel("follow", "users", me, str(rec.get("user_id"))) != null);
                break;
            }
            case "group": {
                boolean in = member(rec, me);
                for (String k : List.of("iceQuestion", "themes")) // the create screen posts these comma-separated
                    if (rec.get(k) instanceof String) d.put(k, blank(rec.get(k)) ? new ArrayList<>() : List.of(str(rec.get(k)).split(",")));
                List<Map<String, Object>> bgs = s.all("bgimage"); // the app sends none: the server gives the first background
                d.putIfAbsent("backgroundImage", Map.of("path", bgs.isEmpty() ? "" : str(bgs.get(0).get("path"))));
                d.put("isJoined", in ? "1" : "0");
                d.put("onlineMemberNum", String.valueOf(members(rec).size()));
                d.put("memberNum", String.valueOf(members(rec).size()));
                d.putIfAbsent("isDone", "0");
                d.putIfAbsent("roomId", id);
                // 0 a growth room, 1 a group (free or paid)
                d.putIfAbsent("roomType", "1");
                // the consultant who leads it (cid), an empty one when none was named
                Map<String, Object> lead = rec.get("cid") == null ? null : s.byId("consultant", str(rec.get("cid")));
                d.putIfAbsent("consultant", lead == null ? new LinkedHashMap<>() : lead);
                Map<String, Object> owner = a.user(rec.get("user_id"));
                if (owner != null) d.put("leader", userView(owner));
                List<Object> ms = new ArrayList<>();
                for (String m : members(rec)) if (a.user(m) != null) ms.add(Map.of("user", userView(a.user(m))));
                d.put("members", ms);
                d.put("onlookerNum", String.valueOf(a.relCount("onlook", "group", id)));
                d.putIfAbsent("singlePrice", "0");
                d.putIfAbsent("timeStr", (str(rec.get("startDate")) + " " + str(rec.get("startTime"))).trim());
                if (Api.price(rec) > 0) { // what the sign-up sheet sells: this one session ("19" is the app's id for it)
                    Map<String, Object> one = new LinkedHashMap<>(Map.of("id", "19", "name", str(rec.get("name")), "price", Api.str(rec.get("singlePrice"))));
                    d.putIfAbsent("equities", new ArrayList<>(List.of(one)));
                }
                break;
            }
            case "circle": {
                List<String> ms = a.relUsers("join", "circle", id);
                d.put("joined", ms.contains(me));
                d.put("memberNum", ms.size());
                List<Object> latest = new ArrayList<>();
                for (int i = ms.size() - 1; i >= 0 && latest.size() < 5; i--)
                    if (a.user(ms.get(i)) != null) latest.add(userView(a.user(ms.get(i))));
                d.put("latestMembers", latest);
                break;
            }
            case "medmodule": {
                List<Object> content = medContent(rec, me);
                d.put("content", content);
                d.put("sectionNum", String.valueOf(content.size()));
                d.put("isFree", flag(rec.get("isFree")));
                break;
            }
            case "diary": {
                Map<String, Object> t = s.byId("template", rec.get("templateId"));
                if (t != null) d.put("template", t);
                Map<String, Object> g = s.byId("group", rec.get("groupId")), lead = g == null ? null : a.user(g.get("user_id"));
                if (g != null) d.put("group", Map.of("name", str(g.get("name")), "leader", lead == null ? "" : str(lead.get("name"))));
                Object items = t == null ? null : t.get("content_json");
                Map<?, ?> answers = null; // a template's answers come as {item id: answer}
                try {
                    if (items instanceof List && str(rec.get("content")).startsWith("{")) answers = Backend.GSON.fromJson(str(rec.get("content")), Map.class);
                } catch (RuntimeException e) {
                    answers = null;
                }
                if (answers != null) {
                    List<Object> tem = new ArrayList<>();
                    List<String> text = new ArrayList<>();
                    for (Object x : (List<?>) items) {
                        Map<String, Object> it = new LinkedHashMap<>(mapOf(x));
                        Object answer = answers.get(str(it.get("id")));
                        it.put("content", blank(answer) ? "" : str(answer)); // an item left blank comes as "null"
                        tem.add(it);
                        if (!blank(answer)) text.add(str(answer));
                    }
                    d.put("tem_content", tem);
                    d.put("content", String.join("\n", text));
                }
                d.putIfAbsent("text", str(d.get("content")));
                d.putIfAbsent("updateAt", str(rec.get("updateTime")));
                d.putIfAbsent("pics", d.getOrDefault("images", new ArrayList<>()));
                break;
            }
            case "course": {
                Set<String> learners = new LinkedHashSet<>();
                for (Map<String, Object> p : s.all("play")) if (same(p.get("mid"), id)) learners.add(str(p.get("user_id")));
                d.put("learnerNum", String.valueOf(learners.size()));
                break;
            }
            case "questionnaire":
                d.put("userNum", String.valueOf(count("qrecord", "qid", id)));
                d.put("pepoleNum", d.get("userNum"));
                d.put("got", Api.price(rec) <= 0 || a.paid(me, id));
                d.putIfAbsent("prePrice", str(rec.get("price")));
                break;
            case "qrecord": { // a test taken: its questionnaire, and for a report how many of the others' scores are lower
                Map<String, Object> q = s.byId("questionnaire", rec.get("qid"));
                if (q == null) break;
                for (String k : List.of("name", "icon", "brief", "introduce")) d.putIfAbsent(k, q.get(k));
                d.put("status", same(rec.get("isDone"), "1") ? "1" : "2");
                d.put("doneTime", str(rec.get("createTime")));
                d.put("resultStr", str(rec.get("fentext")));
                d.putIfAbsent("currentPos", "0");
                d.put("questionNum", String.valueOf(count("qquestion", "qid", str(q.get("id")))));
                double score = Api.toDouble(str(rec.get("score")), 0);
                long others = s.all("qrecord").stream().filter(o -> same(o.get("qid"), q.get("id")) && !same(o.get("user_id"), me) && same(o.get("isDone"), "1")).count();
                long lower = s.all("qrecord").stream().filter(o -> same(o.get("qid"), q.get("id")) && !same(o.get("user_id"), me) && same(o.get("isDone"), "1")
                        && Api.toDouble(str(o.get("score")), 0) < score).count();
                d.put("surpassNum", String.valueOf(others == 0 ? 0 : lower * 100 / others));
                break;
            }
            case "qtype": // a questionnaire (or template) type is known to the app by its code, which questionnaires carry as their type
            case "templatetype":
                d.put("id", str(rec.get("type")));
                break;
            case "consultant": // never switched on by the consultant: offline; no fields given: none
                d.putIfAbsent("status", "0");
                d.putIfAbsent("fields", new ArrayList<>());
                consultant(rec, id, d);
                break;
            case "plan": {
                d.put("num", count("plantask", "planId", id));
                d.put("isActive", count("planday", "planId", id) > 0 ? 1 : 0); // a plan with days to follow; the others are still being surveyed
                d.putIfAbsent("tags", new ArrayList<>());
                d.put("isFav", a.rel("fav", "plan", me, id) != null);
                d.put("addedCalendar", a.rel("joinplan", "plan", me, id) != null);
                break;
            }
            case "question": { // the newest answer shows under the question in the list
                for (Map<String, Object> x : reversed("answer"))
                    if (same(x.get("qid"), id)) {
                        d.put("answer", a.decorate(a.coll("answer"), x, me));
                        break;
                    }
                break;
            }
            case "answer": {
                List<Object> cs = new ArrayList<>();
                for (Map<String, Object> x : reversed("acomment")) if (same(x.get("aid"), id)) cs.add(a.decorate(a.coll("acomment"), x, me));
                d.put("comments", cs);
                d.put("commentNum", String.valueOf(cs.size()));
                d.put("likeNum", d.get("num_like"));
                d.put("isLiked", Boolean.TRUE.equals(d.get("is_like")) ? 1 : 0);
                break;
            }
            case "message": {
                d.put("read", me != null && a.rel("read", "message", me, id) != null);
                d.putIfAbsent("text", str(rec.get("content"))); // the message centre's latest rows read text and time
                d.putIfAbsent("time", str(rec.get("createAt")));
                break;
            }
            case "pointsgoods": {
                d.put("isAble", me != null && points(me) >= toInt(rec.get("points"), 0) ? 1 : 0);
                break;
            }
            case "attitude": {
                Map<String, Integer> votes = new TreeMap<>();
                for (Map<String, Object> v : s.all("vote")) if (same(v.get("aid"), id)) votes.merge(str(v.get("choice")), 1, Integer::sum);
                d.put("votes", votes);
                d.put("participants", votes.values().stream().mapToInt(Integer::intValue).sum());
                break;
            }
            default:
        }
    }

    /** The first stage with a day the user has not done (the last stage when all are done). */
    private Map<String, Object> currentStage(String me) {
        Map<String, Object> last = null;
        for (Map<String, Object> st : s.all("stage")) {
            last = st;
            for (Map<String, Object> day : s.all("stageday")) if (same(day.get("stageId"), st.get("id")) && !dayDone(day, me)) return st;
        }
        return last;
    }

    /** A day is done when the user has played each of its contents. */
    private boolean dayDone(Map<String, Object> day, String me) {
        Object content = day.get("content");
        if (!(content instanceof List) || ((List<?>) content).isEmpty()) return false;
        for (Object x : (List<?>) content) {
            Object id = x instanceof Map ? ((Map<?, ?>) x).get("id") : null;
            if (mineOf("play", me).stream().noneMatch(p -> same(p.get("mid"), id))) return false;
        }
        return true;
    }

    /** A plan task as the plan screens open it: its template (type 0) or test (4, 5) by its key, the user's diary for it, done or not. */
    private Map<String, Object> planTask(Map<String, Object> t, String me) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        String id = str(t.get("id"));
        Map<String, Object> diary = null, tpl = s.byId("template", t.get("key")), q = s.byId("questionnaire", t.get("key"));
        for (Map<String, Object> x : mineOf("diary", me)) if (same(x.get("userPlanId"), id)) diary = x;
        v.put("itemId", id);
        v.put("userPlanId", id);
        v.put("templateId", str(t.get("key")));
        v.put("templateid", str(t.get("key")));
        v.put("diaryid", diary == null ? "" : str(diary.get("id")));
        v.put("done", taskDone(t, me));
        v.put("isDone", taskDone(t, me) ? 1 : 0);
        if (same(t.get("type"), "0") && tpl != null) {
            v.putIfAbsent("title", tpl.get("title"));
            v.put("content_json", tpl.get("content_json"));
        }
        if (q != null && !same(t.get("type"), "0")) v.put("imageLink", str(q.get("imageLink")));
        return v;
    }

    /** A task is done once the user wrote its diary, took its test or played it. */
    private boolean taskDone(Map<String, Object> t, String me) {
        Object id = t.get("id");
        return mineOf("diary", me).stream().anyMatch(x -> same(x.get("userPlanId"), id)) || mineOf("qrecord", me).stream().anyMatch(x -> same(x.get("userPlanId"), id))
                || mineOf("play", me).stream().anyMatch(x -> same(x.get("mid"), id) || same(x.get("itemId"), id));
    }

    /** A plan's day is done when the app reported it so, or when each of its tasks is done. */
    private boolean planDayDone(String pid, int num, String me) {
        if (a.rel("doneday", "plan", me, pid + "/" + num) != null) return true;
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> t : s.all("plantask")) if (same(t.get("planId"), pid) && toInt(t.get("num"), 0) == num) tasks.add(t);
        return !tasks.isEmpty() && tasks.stream().allMatch(t -> taskDone(t, me));
    }

    boolean member(Map<String, Object> g, String me) {
        if (me == null) return false;
        return same(g.get("user_id"), me) || Api.price(g) <= 0 || a.paid(me, str(g.get("id")))
                || a.rel("member", "group", me, str(g.get("id"))) != null;
    }

    /** The people in a group: the owner, those with a paid order and those who joined. */
    Set<String> members(Map<String, Object> g) {
        Set<String> ms = new LinkedHashSet<>();
        if (g.get("user_id") != null) ms.add(str(g.get("user_id")));
        String id = str(g.get("id"));
        for (Map<String, Object> o : s.all("order")) if (same(o.get("target"), id) && same(o.get("kind"), "group") && same(o.get("status"), "paid")) ms.add(str(o.get("user_id")));
        ms.addAll(a.relUsers("member", "group", id));
        return ms;
    }

    private Map<String, Object> groupOf(Api.C c) {
        for (String k : List.of("groupId", "gid", "groupid", "roomId")) {
            Map<String, Object> g = s.byId("group", c.p(k));
            if (g != null) return g;
            for (Map<String, Object> x : s.all("group")) if (c.p(k) != null && same(x.get("roomId"), c.p(k))) return x;
        }
        return null;
    }

    /** 200 when the item is free or bought; 501 (buy) otherwise, as the callers' hooks expect. */
    private Map<String, Object> gate(Api.C c, String coll, String id) {
        Map<String, Object> item = s.byId(coll, id);
        if (item == null) return fail(404, "not found");
        if (Api.price(item) <= 0 || a.paid(c.mobile, str(item.get("id")))) return ok(a.decorate(a.coll(coll), item, c.mobile));
        Map<String, Object> o = fail(501, "请先购买");
        o.put("image", str(item.get("image")));
        o.put("data", item);
        return o;
    }

    private String consultantIdOf(String me) {
        for (Map<String, Object> x : s.all("consultant")) if (same(x.get("user_id"), me) || same(x.get("user"), me)) return str(x.get("id"));
        return null;
    }

    private Map<String, List<Object>> byDate(Api.C c, String me) {
        Map<String, List<Object>> m = new TreeMap<>(java.util.Comparator.reverseOrder());
        for (Map<String, Object> d : mineOf("diary", me)) {
            String day = str(d.get("date"));
            if (c.p("date") != null && !Api.matches(day, c.p("date"))) continue;
            m.computeIfAbsent(day, k -> new ArrayList<>()).add(0, a.decorate(a.coll("diary"), d, me));
        }
        return m;
    }

    /** The square's interactions, newest first, as their list tells them apart by type: comments on my posts (master_comment), replies
     * to my comments (sub_comment), each with the post as its target; hugs (with the post as inblog) and energy given to my posts. */
    private List<Map<String, Object>> interactions(String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cm : reversed("comment")) {
            Map<String, Object> parent = s.byId("comment", cm.get("parent_id")), blog = s.byId("inblog", cm.get("blog_id"));
            boolean sub = parent != null && same(parent.get("user_id"), me);
            if (same(cm.get("user_id"), me) || blog == null || !sub && !same(blog.get("user_id"), me)) continue;
            Map<String, Object> row = a.decorate(a.coll("comment"), cm, me);
            row.put("type", sub ? "sub_comment" : "master_comment");
            if (hidden(me, row)) continue;
            row.put("target", a.decorate(a.coll("inblog"), blog, me));
            out.add(row);
        }
        for (Map<String, Object> r : reversed("rel")) {
            Map<String, Object> blog = same(r.get("coll"), "inblog") ? s.byId("inblog", r.get("target")) : null, u = a.user(r.get("user_id"));
            if (blog == null || u == null || !same(blog.get("user_id"), me) || same(r.get("user_id"), me) || !List.of("hug", "energy").contains(str(r.get("kind")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(Map.of("id", str(r.get("id")), "type", str(r.get("kind")), "user", userView(u), "num", "1",
                    "createAt", str(r.get("createAt")), "time_str", ago(r.get("createAt"))));
            row.put(same(r.get("kind"), "hug") ? "inblog" : "target", a.decorate(a.coll("inblog"), blog, me));
            if (!hidden(me, row)) out.add(row);
        }
        out.sort((x, y) -> str(y.get("createAt")).compareTo(str(x.get("createAt"))));
        return out;
    }

    private boolean hidden(String me, Map<String, Object> row) {
        return a.rel("hide", "interaction", me, row.get("type") + ":" + row.get("id")) != null;
    }

    private String friendOf(Map<String, Object> l, String me) {
        if (!Boolean.TRUE.equals(l.get("isSend")) || blank(l.get("receiverId"))) return null;
        if (same(l.get("user_id"), me)) return str(l.get("receiverId"));
        if (same(l.get("receiverId"), me)) return str(l.get("user_id"));
        return null;
    }

    private List<Map<String, Object>> sentBy(String me) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : mineOf("letter", me)) if (Boolean.TRUE.equals(x.get("isSend"))) l.add(x);
        return l;
    }

    /** A letter as the letter lists parse it (strict Gson in the pagers: objects stay objects). */
    private Map<String, Object> letterView(Map<String, Object> l, String me) {
        Map<String, Object> letter = new LinkedHashMap<>();
        letter.put("letterId", str(l.get("id")));
        letter.put("content", str(l.get("content")));
        letter.put("isSend", Boolean.TRUE.equals(l.get("isSend")));
        letter.put("tags", str(l.get("tags")));
        letter.put("updateTime", str(l.get("updateTime")));
        Map<String, Object> stamp = s.byId("stamp", l.get("stampId"));
        if (stamp != null) letter.put("stamp", stamp);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("letter", letter);
        v.put("isRead", Boolean.TRUE.equals(l.get("isRead")) || same(l.get("user_id"), me));
        v.put("isReply", same(l.get("user_id"), me));
        v.put("updateTime", str(l.get("updateTime")));
        Map<String, Object> from = a.user(l.get("user_id")), to = a.user(l.get("receiverId"));
        if (from != null) v.put("senderUser", userView(from));
        if (to != null) v.put("receiverUser", userView(to));
        return v;
    }

    private static long days(List<Map<String, Object>> recs) {
        return recs.stream().map(r -> str(r.get("date"))).distinct().count();
    }

    private Map<String, Object> stats(String who) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> ds = mineOf("diary", who);
        Set<String> dates = new java.util.TreeSet<>();
        for (Map<String, Object> x : ds) dates.add(str(x.get("date")));
        for (Map<String, Object> x : mineOf("play", who)) dates.add(str(x.get("date")));
        int words = 0;
        for (Map<String, Object> x : ds) words += str(x.get("content")).length();
        List<String> plans = a.relTargets("joinplan", "plan", who);
        List<Object> planRecs = new ArrayList<>();
        for (String p : plans) if (s.byId("plan", p) != null) planRecs.add(s.byId("plan", p));
        d.put("dates", new ArrayList<>(dates));
        d.put("days", dates.size());
        d.put("joinDays", dates.size());
        d.put("diary", ds.size());
        d.put("writeNum", ds.size());
        d.put("words", words);
        d.put("plan", plans.size());
        d.put("plans", planRecs);
        d.put("donePlanNum", mineOf("campdone", who).size());
        d.put("evaluation", mineOf("qrecord", who).size());
        d.put("meditation", mineOf("play", who).stream().filter(p -> p.get("mid") != null || p.get("id") != null && Boolean.TRUE.equals(p.get("end"))).count());
        d.put("meditationMinutes", minutes(who));
        d.put("num", plans.size());
        d.put("totalNum", s.all("plan").size());
        d.put("planName", planRecs.isEmpty() ? "" : str(((Map<?, ?>) planRecs.get(0)).get("name")));
        return d;
    }

    private int minutes(String who) {
        int sec = 0;
        for (Map<String, Object> p : mineOf("play", who)) sec += toInt(p.get("duration"), 0);
        return sec / 60;
    }

    private int points(String who) {
        int n = 0;
        for (Map<String, Object> p : mineOf("point", who)) n += toInt(p.get("points"), 0);
        return n;
    }

    /** A group note as the feed, the note's page, a homepage and the share card read it: the topic, and que_content laid out
     * from the group's survey template (as getGroupSurveyTemplate gives it) with what the member posted: strength (the score),
     * choices and questions (JSON text: a choice's id to its option ids, comma-separated; a question's id to the answer) and
     * vote (an option id, self), each vote option with the count and share of the group's notes that chose it. */
    private void groupNote(Map<String, Object> rec, Map<String, Object> d) {
        String gid = str(rec.get("groupId"));
        List<Map<String, Object>> ts = reversed("survey");
        Map<String, Object> t = ts.stream().filter(x -> same(x.get("groupId"), gid)).findFirst().orElse(ts.isEmpty() ? new LinkedHashMap<>() : ts.get(0));
        Map<String, Object> st = mapOf(t.get("strength")), vt = mapOf(t.get("vote"));
        Map<String, Object> picked = mapOf(Api.object(rec.get("choices"))), answers = mapOf(Api.object(rec.get("questions")));
        List<Object> choices = new ArrayList<>(), options = new ArrayList<>(), questions = new ArrayList<>();
        for (Object x : listOf(t.get("choices"))) {
            List<String> ids = List.of(str(picked.get(str(mapOf(x).get("id")))).split(","));
            List<String> texts = new ArrayList<>();
            for (Object o : listOf(mapOf(x).get("content"))) if (ids.contains(str(mapOf(o).get("id")))) texts.add(str(mapOf(o).get("option")));
            choices.add(Map.of("title", str(mapOf(x).get("title")), "content", texts));
        }
        List<Map<String, Object>> votes = s.all("inblog").stream().filter(x -> same(x.get("groupId"), gid) && !blank(x.get("vote"))).toList();
        for (Object o : listOf(vt.get("content"))) {
            String id = str(mapOf(o).get("id"));
            long n = votes.stream().filter(x -> same(x.get("vote"), id)).count();
            options.add(Map.of("id", id, "option", str(mapOf(o).get("option")), "count", String.valueOf(n),
                    "percentum", String.valueOf(votes.isEmpty() ? 0 : Math.round(n * 100.0 / votes.size()))));
        }
        for (Object x : listOf(t.get("questions")))
            questions.add(Map.of("title", str(mapOf(x).get("option")), "content", str(answers.get(str(mapOf(x).get("id"))))));
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("periods", str(t.get("periods")));
        q.put("strength", Map.of("title", str(st.get("title")), "sub_title", str(st.get("sub_title")), "score", str(rec.get("strength"))));
        q.put("choices", choices);
        q.put("vote", Map.of("title", str(vt.get("title")), "content", options, "self", str(rec.get("vote"))));
        q.put("questions", questions);
        d.put("que_content", q);
        d.putIfAbsent("topic", str(t.get("topic")));
    }

    private static List<?> listOf(Object o) {
        return o instanceof List ? (List<?>) o : List.of();
    }

    private static Map<String, Object> mapOf(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private int count(String coll, String field, String id) {
        int n = 0;
        for (Map<String, Object> r : s.all(coll)) if (same(r.get(field), id)) n++;
        return n;
    }

    /** Diaries and plays a day over the last n days, oldest first. */
    private List<Integer> activity(String who, int n) {
        List<Map<String, Object>> ds = mineOf("diary", who), plays = mineOf("play", who);
        List<Integer> dates = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            String day = java.time.LocalDate.now().minusDays(i).toString();
            dates.add((int) (ds.stream().filter(x -> same(x.get("date"), day)).count() + plays.stream().filter(x -> same(x.get("date"), day)).count()));
        }
        return dates;
    }

    private List<Map<String, Object>> mineOf(String coll, String who) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : s.all(coll)) if (same(r.get("user_id"), who)) l.add(r);
        return l;
    }

    private List<Map<String, Object>> reversed(String coll) {
        List<Map<String, Object>> l = s.all(coll);
        java.util.Collections.reverse(l);
        return l;
    }

    // -- community and consultations (fb): what consultants' and listeners' screens read; a post's or comment's time as the feeds show it --

    /** A consultant as the chat's header reads them (people helped: their paid orders' buyers; years in practice; online by their switch)
     * and a listener as the lists show them: the cheapest service's price and time, the kinds offered, good reviews and repeat buyers in %. */
    private void consultant(Map<String, Object> rec, String id, Map<String, Object> d) {
        Map<String, Integer> buys = new LinkedHashMap<>(); // paid orders by buyer
        for (Map<String, Object> o : s.all("order"))
            if (same(o.get("kind"), "consultant") && same(o.get("target"), id) && same(o.get("status"), "paid")) buys.merge(str(o.get("user_id")), 1, Integer::sum);
        d.put("helpCount", String.valueOf(buys.size()));
        d.putIfAbsent("workYears", str(rec.get("experience")));
        d.putIfAbsent("online", str(d.get("status")));
        if (!same(rec.get("type"), "listener")) return;
        Map<String, Object> cheapest = null;
        Set<String> kinds = new java.util.TreeSet<>();
        for (Map<String, Object> sv : s.all("service")) {
            if (!same(sv.get("consultant"), id)) continue;
            kinds.add(str(sv.get("type")));
            if (cheapest == null || Api.price(sv) < Api.price(cheapest)) cheapest = sv;
        }
        if (cheapest != null) d.put("price", str(cheapest.get("price")));
        d.put("times", cheapest == null ? "" : str(cheapest.get("times")));
        d.put("services", String.join(" | ", kinds.stream().map(k -> same(k, "0") ? "语音倾诉" : "文字倾诉").toList())); // 0 voice, 1 text
        int reviews = 0, good = 0;
        for (Map<String, Object> e : s.all("evaluation")) {
            Map<String, Object> o = s.byId("order", e.get("orderId"));
            if (o == null || !same(o.get("target"), id)) continue;
            reviews++;
            if (toInt(e.get("cacsi"), 0) >= 4) good++; // four or five stars
        }
        d.put("feedback", String.valueOf(reviews == 0 ? 0 : 100 * good / reviews));
        d.put("rpr", String.valueOf(buys.isEmpty() ? 0 : 100 * buys.values().stream().filter(n -> n > 1).count() / buys.size()));
        d.put("statusStr", same(d.get("status"), "1") ? "在线" : "离线");
    }

    /** When a record was made, as the feeds show it: just now, minutes or hours ago, else its date. */
    private static String ago(Object createAt) {
        long min;
        try {
            min = java.time.Duration.between(java.time.LocalDateTime.parse(str(createAt).replace(' ', 'T')), java.time.LocalDateTime.now()).toMinutes();
        } catch (RuntimeException e) {
            return str(createAt); // a time the caller gave in another form stands as given
        }
        return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 24 * 60 ? min / 60 + "小时前" : str(createAt).substring(0, 10);
    }
}
