// A replacement of the app's backend, written for this project: the generic operations that the
// route table names (add, save, list, get, upd, del, tog/on/off, me, order, wx/ali, track...),
// the envelope, tokens and the computed fields. Routes that need a particular shape are in Shapes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Api {
    static final class Coll {
        String name;
        List<String> ids = List.of("id");
        boolean own, to, cat;
    }

    static final class Route {
        String op, coll, arg;
        final Map<String, String> opt = new HashMap<>();
    }

    /** Fields a client may never set on itself or on an order. */
    static final Set<String> GUARDED = Set.of("id", "user_id", "mobile", "userType", "is_scheduel_vip", "vipType",
            "role", "points", "token", "status", "orderStatus", "payTime", "price", "paid", "wechat", "level");
    /** Fields the app posts as JSON text and reads back as an object. */
    static final Set<String> OBJECTS = Set.of("medal_info");
    static final Set<String> PAGING = Set.of("page", "page_size", "pageSize", "size", "limit", "pageNum", "page_num",
            "sort", "order_by", "mobile", "token", "referral_code", "containDone", "returnNum", "is_search");
    static final Set<String> SEARCH = Set.of("keyword", "query_str", "query", "name");

    final Backend b;
    final Store s;
    final Map<String, Coll> colls = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, List<String>> kinds = new HashMap<>(); // collection -> relation kinds on it
    final Shapes shapes;

    Api(Backend b) {
        this.b = b;
        this.s = b.store;
        for (String line : Table.COLLECTIONS.strip().split("\n")) {
            String[] w = line.trim().split("\\s+");
            Coll c = new Coll();
            c.name = w[0];
            c.ids = Arrays.asList(w[1].split(","));
            for (int i = 2; i < w.length; i++) {
                if (w[i].equals("own")) c.own = true;
                if (w[i].equals("to")) c.to = true;
                if (w[i].equals("cat")) c.cat = true;
            }
            colls.put(c.name, c);
        }
        for (String line : Table.ROUTES.strip().split("\n")) {
            String[] halves = line.split(" : ");
            String[] w = halves[0].trim().split("\\s+");
            Route proto = new Route();
            proto.op = w[0];
            int i = 1;
            if (w[0].equals("tog") || w[0].equals("on") || w[0].equals("off")) proto.arg = w[i++];
            proto.coll = w[i++];
            for (; i < w.length; i++) {
                int eq = w[i].indexOf('=');
                proto.opt.put(eq < 0 ? w[i] : w[i].substring(0, eq), eq < 0 ? "" : w[i].substring(eq + 1));
            }
            if (proto.arg != null) {
                List<String> k = kinds.computeIfAbsent(proto.coll, x -> new ArrayList<>());
                if (!k.contains(proto.arg)) k.add(proto.arg);
            }
            for (String name : halves[1].trim().split("\\s+")) {
                if (routes.containsKey(name)) throw new IllegalStateException("route twice: " + name);
                routes.put(name, proto);
            }
        }
        shapes = new Shapes(this);
    }

    Coll coll(String name) {
        return colls.computeIfAbsent(name, n -> {
            Coll c = new Coll();
            c.name = n;
            return c;
        });
    }

    // ---- entry ----

    String call(String name, Backend.Req r) {
        synchronized (s) {
            s.log.add(name);
            r.route = name;
            Route rt = routes.get(name);
            if (rt == null) return Backend.GSON.toJson(fail(404, "unknown route " + name));
            Map<String, Object> me = userOf(r.token);
            if (me == null && !rt.opt.containsKey("pub")) return Backend.GSON.toJson(fail(304, "请先登录"));
            C c = new C(r, rt, me);
            if (rt.opt.containsKey("vip")) {
                Map<String, Object> out = run(c);
                out.put("isVip", me != null && paidKind(c.mobile, "goods"));
                return Backend.GSON.toJson(out);
            }
            String words = c.p("keyword") != null ? c.p("keyword") : c.p("query_str");
            if (me != null && words != null) {
                Map<String, Object> q = new LinkedHashMap<>(Map.of("keyword", words, "route", name));
                q.put("user_id", c.mobile);
                s.add("search", q);
            }
            return Backend.GSON.toJson(run(c));
        }
    }

    /** The admin route that posts catalogue content (courses, consultants...): JSON object or array. */
    String catalog(String collection, Backend.Req r) {
        synchronized (s) {
            Coll c = coll(collection);
            if (c.own || Set.of("users", "rel", "point", "vote", "play", "event", "search", "manual", "cbt", "eanswer",
                    "trainanswer", "campdone", "inblog", "comment", "letter", "group").contains(collection)) {
                return Backend.GSON.toJson(fail(403, "not catalogue content: " + collection));
            }
            Map<String, Object> rec = new LinkedHashMap<>(r.params);
            Object fixed = rec.remove("id"); // an id the app names (a category it asks for by number) stays, if free
            if (fixed != null && str(fixed).matches("\\d{1,3}") && s.byId(collection, fixed) == null) rec.put("id", Long.valueOf(str(fixed)));
            rec.remove("status");
            if (!collection.equals("consultant")) rec.remove("user_id");
            Map<String, Object> added = s.add(collection, rec);
            aliases(coll(collection), added);
            return Backend.GSON.toJson(ok(added));
        }
    }

    Map<String, Object> userOf(String token) {
        String mobile = token == null || token.isEmpty() ? null : s.tokens.get(token);
        return mobile == null ? null : user(mobile);
    }

    Map<String, Object> user(Object mobile) {
        if (mobile == null) return null;
        for (Map<String, Object> u : s.all("users")) if (same(u.get("mobile"), mobile)) return u;
        return null;
    }

    /** One request with its route and caller. */
    final class C {
        final Backend.Req r;
        final Route rt;
        final Map<String, Object> me;
        final String mobile;
        final Map<String, Object> params = new LinkedHashMap<>();

        C(Backend.Req r, Route rt, Map<String, Object> me) {
            this.r = r;
            this.rt = rt;
            this.me = me;
            this.mobile = me == null ? null : str(me.get("mobile"));
            Map<String, String> by = renames(rt.opt.get("by"));
            for (Map.Entry<String, Object> e : r.params.entrySet()) {
                if (blank(e.getValue())) continue;
                String k = by.getOrDefault(e.getKey(), e.getKey());
                if (!k.equals("-")) params.put(k, e.getValue());
            }
        }

        String p(String k) {
            Object v = params.get(k);
            return blank(v) ? null : str(v);
        }

        String opt(String k) {
            return rt.opt.get(k);
        }

        String name() {
            return r.route;
        }
    }

    static Map<String, String> renames(String spec) {
        Map<String, String> m = new HashMap<>();
        if (spec != null) for (String pair : spec.split(",")) {
            String[] ab = pair.split(">");
            m.put(ab[0], ab.length > 1 ? ab[1] : "-");
        }
        return m;
    }

    Map<String, Object> run(C c) {
        Route rt = c.rt;
        Coll co = coll(rt.coll);
        switch (rt.op) {
            case "fn":
                return shapes.run(c);
            case "track": {
                Map<String, Object> e = new LinkedHashMap<>(c.params);
                e.put("route", c.name());
                s.add("event", e);
                return ok();
            }
            case "check":
                return ok();
            case "add": {
                Map<String, Object> rec = add(c, co);
                shapes.added(rt.coll, c, rec);
                return created(c, co, rec);
            }
            case "save": {
                Map<String, Object> old = find(c, co);
                if (old == null && co.ids.stream().anyMatch(k -> c.p(k) != null)) return fail(404, "not found");
                if (old == null) return created(c, co, add(c, co));
                if (!mine(c, old)) return fail(403, "not yours");
                merge(c, old);
                return created(c, co, old);
            }
            case "get": {
                Map<String, Object> rec = find(c, co);
                if (rec == null) return fail(404, "not found");
                return one(c, co, rec);
            }
            case "first": {
                List<Map<String, Object>> l = select(c, co);
                return one(c, co, l.isEmpty() ? new LinkedHashMap<>() : l.get(0));
            }
            case "mine":
                return one(c, coll("users"), shapes.fullUser(c.me, c.mobile));
            case "list":
                return list(c, co, select(c, co));
            case "upd": {
                Map<String, Object> rec = target(c, co);
                if (rec == null) return fail(404, "not found");
                if (!mine(c, rec)) return fail(403, "not yours");
                merge(c, rec);
                return ok(decorate(co, rec, c.mobile));
            }
            case "del": {
                Map<String, Object> rec = target(c, co);
                if (rec == null) return fail(404, "not found");
                if (!mine(c, rec)) return fail(403, "not yours");
                s.remove(rt.coll, rec.get("id"));
                for (Map<String, Object> rel : s.all("rel"))
                    if (same(rel.get("coll"), rt.coll) && same(rel.get("target"), key(co, rec))) s.remove("rel", rel.get("id"));
                return ok();
            }
            case "tog":
            case "on":
            case "off": {
                Map<String, Object> rec = find(c, co);
                if (rec == null) return fail(404, "not found");
                String target = key(co, rec);
                Map<String, Object> rel = rel(rt.arg, rt.coll, c.mobile, target);
                boolean want = rt.op.equals("on") || rt.op.equals("tog") && rel == null;
                if (want && rel == null) {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("kind", rt.arg);
                    n.put("coll", rt.coll);
                    n.put("target", target);
                    n.put("user_id", c.mobile);
                    s.add("rel", n);
                    shapes.related(rt.arg, rt.coll, c, rec);
                } else if (!want && rel != null) {
                    s.remove("rel", rel.get("id"));
                }
                Map<String, Object> o = ok();
                String[] msg = c.opt("msg") == null ? null : c.opt("msg").split("/"); // what the app toasts: on/off
                if (msg != null) o.put("errormsg", want || msg.length < 2 ? msg[0] : msg[1]);
                o.put("is_" + rt.arg, want);
                o.put("num_" + rt.arg, relCount(rt.arg, rt.coll, target));
                o.put("num", o.get("num_" + rt.arg));
                if (rt.arg.equals("fav")) o.put("isFav", want);
                return o;
            }
            case "me": {
                if (c.me == null) { // a device that has not signed in yet: kept as a device record
                    s.add("device", new LinkedHashMap<>(c.params));
                    return ok();
                }
                for (Map.Entry<String, Object> e : c.params.entrySet())
                    if (!GUARDED.contains(e.getKey())) c.me.put(e.getKey(), e.getValue());
                c.me.put("updateTime", Store.now());
                return ok(shapes.fullUser(c.me, c.mobile));
            }
            case "order":
                return order(c, co);
            case "wx":
            case "ali":
                return pay(c);
            default:
                return fail(500, "no operation " + rt.op);
        }
    }

    // ---- records ----

    Map<String, Object> add(C c, Coll co) {
        Map<String, Object> rec = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : c.params.entrySet()) {
            String k = e.getKey();
            if (co.ids.contains(k)) continue;
            if (GUARDED.contains(k) && !k.equals("mobile") && !k.equals("price") && !k.equals("status")) {
                if (k.equals("user_id")) rec.put("to_user", e.getValue());
                continue;
            }
            rec.put(k, OBJECTS.contains(k) ? object(e.getValue()) : value(e.getValue()));
        }
        files(c, rec);
        if (c.mobile != null) {
            rec.put("user_id", c.mobile);
            rec.putIfAbsent("mobile", c.mobile);
        }
        s.add(co.name, rec);
        aliases(co, rec);
        return rec;
    }

    void aliases(Coll co, Map<String, Object> rec) {
        for (String k : co.ids) if (!k.equals("id")) rec.put(k, String.valueOf(rec.get("id")));
    }

    void merge(C c, Map<String, Object> rec) {
        for (Map.Entry<String, Object> e : c.params.entrySet()) {
            if (GUARDED.contains(e.getKey()) || coll(c.rt.coll).ids.contains(e.getKey())) continue;
            rec.put(e.getKey(), value(e.getValue()));
        }
        files(c, rec);
        rec.put("updateTime", Store.now());
    }

    /** Uploaded parts become their URLs under the part's name (a list where a name repeats). */
    void files(C c, Map<String, Object> rec) {
        for (Store.Blob f : c.r.files) {
            Object old = rec.get(f.field);
            if (old instanceof List) ((List<Object>) old).add(f.url);
            else if (old != null && !blank(old) && c.r.files.stream().filter(x -> x.field.equals(f.field)).count() > 1)
                rec.put(f.field, new ArrayList<>(List.of(old, f.url)));
            else rec.put(f.field, f.url);
        }
    }

    /** Text that holds a JSON array is stored as a list; other values as given. */
    static Object object(Object v) {
        try {
            return plain(JsonParser.parseString(String.valueOf(v)).getAsJsonObject());
        } catch (RuntimeException e) {
            return v;
        }
    }

    static Object value(Object v) {
        if (v instanceof String) {
            String t = ((String) v).trim();
            if (t.startsWith("[") && t.endsWith("]")) {
                try {
                    return plain(JsonParser.parseString(t));
                } catch (RuntimeException e) {
                    return v;
                }
            }
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
        }
        return v;
    }

    /** Gson tree to plain maps, lists and strings (numbers stay text, so ids keep their form). */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        return e.getAsString();
    }

    Map<String, Object> find(C c, Coll co) {
        for (String k : co.ids) {
            String v = c.p(k);
            if (v == null) continue;
            if (co.name.equals("users")) return user(v);
            Map<String, Object> rec = s.byId(co.name, v);
            if (rec != null) return rec;
            for (Map<String, Object> r : s.all(co.name)) if (same(r.get(k), v)) return r;
        }
        return null;
    }

    /** The record the id names; with no id given, the first that the other parameters select. */
    Map<String, Object> target(C c, Coll co) {
        Map<String, Object> rec = find(c, co);
        if (rec == null && co.ids.stream().noneMatch(k -> c.p(k) != null)
                && c.params.keySet().stream().anyMatch(k -> !PAGING.contains(k)
                && s.all(co.name).stream().anyMatch(r -> r.containsKey(k)))) {
            List<Map<String, Object>> l = select(c, co);
            rec = l.isEmpty() ? null : l.get(0);
        }
        return rec;
    }

    /** The text a relation points at: a user's mobile, else the record's id. */
    static String key(Coll co, Map<String, Object> rec) {
        return str(co.name.equals("users") ? rec.get("mobile") : rec.get("id"));
    }

    /** The caller's own record, one addressed to the caller, or a seat application in a group the caller leads. */
    boolean mine(C c, Map<String, Object> rec) {
        Map<String, Object> g = c.rt.coll.equals("seat") ? s.byId("group", rec.get("groupId")) : null;
        return same(rec.get("user_id"), c.mobile) || same(rec.get("to"), c.mobile) || g != null && same(g.get("user_id"), c.mobile);
    }

    /** The records of a collection that a list or first-read shows, newest first. */
    List<Map<String, Object>> select(C c, Coll co) {
        List<Map<String, Object>> all = s.all(co.name);
        java.util.Collections.reverse(all);
        Set<String> fields = new HashSet<>();
        for (Map<String, Object> r : all) fields.addAll(r.keySet());
        List<Map<String, Object>> out = new ArrayList<>();
        String where = c.opt("where");
        String rel = c.opt("rel"), norel = c.opt("norel");
        next:
        for (Map<String, Object> r : all) {
            if (co.own && c.p("user_id") == null && !same(r.get("user_id"), c.mobile)) continue;
            if (co.to && r.get("to") != null && !same(r.get("to"), c.mobile)) continue;
            if (where != null) {
                String f = where.substring(0, where.indexOf(':')), v = where.substring(where.indexOf(':') + 1);
                Object have = r.get(f);
                if (v.isEmpty() ? !(blank(have) || same(have, "0")) : !same(have, v)) continue;
            }
            for (Map.Entry<String, Object> e : c.params.entrySet()) {
                String k = e.getKey(), v = str(e.getValue());
                if (PAGING.contains(k) || blank(e.getValue())) continue;
                if (SEARCH.contains(k) && !fields.contains(k)) {
                    String hay = (str(r.get("name")) + str(r.get("title")) + str(r.get("content"))).toLowerCase();
                    if (!hay.contains(v.toLowerCase())) continue next;
                } else if (fields.contains(k) && !matches(r.get(k), v)) {
                    continue next;
                }
            }
            if (rel != null) {
                for (String kind : rel.split(",")) {
                    String[] kp = kind.split(":");
                    String who = kp.length > 1 && c.p(kp[1]) != null ? c.p(kp[1]) : c.mobile;
                    if (kp[0].equals("mine") ? !same(r.get("user_id"), c.mobile)
                            : kp[0].equals("member") ? !shapes.member(r, c.mobile)
                            : rel(kp[0], co.name, who, key(co, r)) == null) continue next;
                }
            }
            if (norel != null && rel(norel, co.name, c.mobile, key(co, r)) != null) continue;
            if (c.rt.opt.containsKey("paid") && !paid(c.mobile, key(co, r))) continue;
            out.add(r);
        }
        if (c.opt("asc") != null) out.sort(java.util.Comparator.comparingDouble(r -> toDouble(str(r.get(c.opt("asc"))), 0)));
        return out;
    }

    static boolean matches(Object have, String want) {
        if (have instanceof List) {
            for (Object x : (List<?>) have) if (same(x, want)) return true;
            return false;
        }
        String h = str(have);
        if (h.equals(want)) return true;
        // dates match by prefix: "2024-05" finds "2024-05-03"
        return want.matches("\\d{4}-\\d{2}(-\\d{2})?") && h.startsWith(want);
    }

    Map<String, Object> list(C c, Coll co, List<Map<String, Object>> rows) {
        int total = rows.size();
        String pg = c.r.params.containsKey("page") ? str(c.r.params.get("page")) : str(c.r.params.get("pageNum"));
        int size = 10;
        for (String k : List.of("page_size", "pageSize", "size", "limit")) {
            if (!blank(c.r.params.get(k))) size = Math.max(1, toInt(c.r.params.get(k), 10));
        }
        List<Map<String, Object>> page = rows;
        int pages = 1;
        if (!pg.isEmpty() || c.r.params.containsKey("page_size") || c.r.params.containsKey("size")) {
            int p = Math.max(1, toInt(pg, 1));
            page = rows.subList(Math.min(total, (p - 1) * size), Math.min(total, p * size));
            pages = (total + size - 1) / size;
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : page) out.add(decorate(co, r, c.mobile));
        Map<String, Object> o = ok();
        Object data = out;
        String group = c.opt("group");
        if (group != null) {
            Map<String, List<Object>> g = new LinkedHashMap<>();
            for (Object r : out) g.computeIfAbsent(str(((Map<?, ?>) r).get(group)), k -> new ArrayList<>()).add(r);
            data = g;
        }
        String wrap = c.opt("wrap");
        if (wrap != null) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put(wrap, data);
            w.put("total", total);
            data = w;
        }
        o.put("data", data);
        if (c.opt("key") != null) o.put(c.opt("key"), data);
        if (c.opt("total") != null) o.put(c.opt("total"), total);
        o.put("total", total);
        o.put("pagenum", pages);
        return o;
    }

    Map<String, Object> one(C c, Coll co, Map<String, Object> rec) {
        Map<String, Object> d = decorate(co, rec, c.mobile);
        Map<String, Object> o = ok();
        Object data = d;
        if (c.opt("wrap") != null) {
            Map<String, Object> w = new LinkedHashMap<>(d);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> x : s.all(co.name + "item"))
                if (same(x.get(co.ids.get(0)), rec.get("id"))) rows.add(x);
            w.put(c.opt("wrap"), rows);
            data = w;
        }
        o.put("data", data);
        if (c.opt("key") != null) o.put(c.opt("key"), data);
        if (c.rt.opt.containsKey("spread")) for (Map.Entry<String, Object> e : d.entrySet()) o.putIfAbsent(e.getKey(), e.getValue());
        return o;
    }

    Map<String, Object> created(C c, Coll co, Map<String, Object> rec) {
        Map<String, Object> d = decorate(co, rec, c.mobile);
        Map<String, Object> o = ok();
        if (c.opt("wrap") != null) o.put("data", new LinkedHashMap<>(Map.of(c.opt("wrap"), d)));
        else o.put("data", d);
        if (c.opt("key") != null) o.put(c.opt("key"), d);
        for (String k : co.ids) o.put(k, k.equals("id") ? rec.get("id") : String.valueOf(rec.get("id")));
        return o;
    }

    // ---- relations, orders ----

    Map<String, Object> rel(String kind, String coll, String user, String target) {
        for (Map<String, Object> r : s.all("rel"))
            if (same(r.get("kind"), kind) && same(r.get("coll"), coll) && same(r.get("user_id"), user) && same(r.get("target"), target))
                return r;
        return null;
    }

    int relCount(String kind, String coll, String target) {
        int n = 0;
        for (Map<String, Object> r : s.all("rel"))
            if (same(r.get("kind"), kind) && same(r.get("coll"), coll) && same(r.get("target"), target)) n++;
        return n;
    }

    List<String> relUsers(String kind, String coll, String target) {
        List<String> l = new ArrayList<>();
        for (Map<String, Object> r : s.all("rel"))
            if (same(r.get("kind"), kind) && same(r.get("coll"), coll) && same(r.get("target"), target)) l.add(str(r.get("user_id")));
        return l;
    }

    List<String> relTargets(String kind, String coll, String user) {
        List<String> l = new ArrayList<>();
        for (Map<String, Object> r : s.all("rel"))
            if (same(r.get("kind"), kind) && same(r.get("coll"), coll) && same(r.get("user_id"), user)) l.add(str(r.get("target")));
        return l;
    }

    /** Whether the user holds a paid order for this item. */
    boolean paid(String user, String target) {
        for (Map<String, Object> o : s.all("order"))
            if (same(o.get("user_id"), user) && same(o.get("target"), target) && same(o.get("status"), "paid")) return true;
        return false;
    }

    boolean paidKind(String user, String kind) {
        for (Map<String, Object> o : s.all("order"))
            if (same(o.get("user_id"), user) && same(o.get("kind"), kind) && same(o.get("status"), "paid")) return true;
        return false;
    }

    static double price(Map<String, Object> item) {
        if (item == null) return -1;
        for (String k : List.of("price", "singlePrice", "payablePrice", "basePrice")) {
            if (!blank(item.get(k))) {
                try {
                    return Double.parseDouble(str(item.get(k)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return -1;
    }

    /** An order for an item: stored unpaid, priced from the catalogue less the coupon. */
    Map<String, Object> order(C c, Coll co) {
        String target = c.p(c.opt("target"));
        // a ticket order (ticketNum) buys tickets, not one item
        if (target == null && c.p("ticketNum") == null) return fail(400, "missing " + c.opt("target"));
        Map<String, Object> item = co.name.equals("users") ? user(target) : s.byId(co.name, target);
        double price = price(item);
        Map<String, Object> service = s.byId("service", c.p("service_id")); // a listening order: its service's price
        if (co.name.equals("consultant") && service != null) price = price(service) * Math.max(1, toInt(c.p("num"), 1));
        if (price < 0) price = toDouble(c.p("price"), 0);
        Map<String, Object> coupon = s.byId("ucoupon", c.p("couponRecordId"));
        if (coupon != null && same(coupon.get("user_id"), c.mobile) && !Boolean.TRUE.equals(coupon.get("used"))) {
            price = Math.max(0, price - toDouble(str(coupon.get("deductable")), 0));
            coupon.put("used", true);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : c.params.entrySet())
            if (!GUARDED.contains(e.getKey())) o.put(e.getKey(), value(e.getValue()));
        o.put("kind", co.name.equals("users") ? "consult" : c.name().startsWith("orderForCourseService") ? "courseService" : co.name);
        o.put("target", target);
        o.put("price", String.format("%.2f", price));
        o.put("status", "unpaid");
        o.put("orderStatus", "0");
        o.put("user_id", c.mobile);
        if (item != null) o.put("name", item.getOrDefault("name", item.getOrDefault("title", "")));
        s.add("order", o);
        aliases(coll("order"), o);
        Map<String, Object> r = ok(o);
        r.put("orderid", str(o.get("id")));
        r.put("orderId", str(o.get("id")));
        r.put("num", o.getOrDefault("num", "1"));
        r.put("ticket_gif", false);
        return r;
    }

    /** Pay parameters of an order; the order stays unpaid (the pay SDKs here are stand-ins). */
    Map<String, Object> pay(C c) {
        Map<String, Object> o = find(c, coll("order"));
        if (o == null || !mine(c, o)) return fail(404, "no such order");
        if (same(o.get("status"), "paid")) {
            Map<String, Object> r = fail(202, "订单已支付");
            r.put("data", o);
            return r;
        }
        String id = str(o.get("id"));
        Map<String, Object> r = ok();
        r.put("orderid", id);
        if (c.rt.op.equals("wx")) {
            Map<String, Object> w = new LinkedHashMap<>();
            // The app-pay request that the WeChat Pay SDK sends needs the app's registered appid,
            // a merchant partnerid and a signature computed over the other fields. Here appid,
            // partnerid and sign are all empty and prepayid is only built from the order id, so no
            // real payment can start from these parameters.
            w.put("appid", "");
            w.put("partnerid", "");
            w.put("prepayid", "prepay" + id);
            w.put("package", "Sign=WXPay");
            w.put("noncestr", Long.toHexString(s.nextId() * 2654435761L));
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.put("sign", "");
            w.put("orderid", id);
            r.put("data", w);
        } else {
            // An Alipay app-pay order string carries the app id, the order details and a
            // signature. This one is an unsigned query of just the order id, the stored price and
            // a subject, so the Alipay SDK cannot take a real payment with it.
            r.put("payUrl", "out_trade_no=" + id + "&total_amount=" + o.get("price") + "&subject=order" + id);
            r.put("data", o);
        }
        return r;
    }

    // ---- computed fields ----

    /** A copy of a record with what is computed from the store: owner, counts, flags. */
    Map<String, Object> decorate(Coll co, Map<String, Object> rec, String me) {
        Map<String, Object> d = new LinkedHashMap<>(rec);
        if (rec.get("user_id") != null && !(rec.get("user") instanceof Map) && !co.name.equals("users")) {
            Map<String, Object> owner = user(rec.get("user_id"));
            if (owner != null) d.put("user", shapes.userView(owner));
        }
        String key = key(co, rec);
        for (String kind : kinds.getOrDefault(co.name, List.of())) {
            d.put("num_" + kind, relCount(kind, co.name, key));
            boolean mineRel = me != null && rel(kind, co.name, me, key) != null;
            d.put("is_" + kind, kind.equals("liked") ? (Object) (mineRel ? 1 : 0) : (Object) mineRel);
        }
        shapes.decorate(co, rec, d, me);
        if (co.cat && price(rec) >= 0) d.put("isGot", price(rec) == 0 || paid(me, key));
        return d;
    }

    // ---- envelope and values ----

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", true);
        m.put("code", 200);
        m.put("errormsg", "");
        m.put("msg", "");
        return m;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", false);
        m.put("code", code);
        m.put("errormsg", msg);
        m.put("msg", msg);
        return m;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static boolean blank(Object o) {
        return o == null || o instanceof String && (((String) o).trim().isEmpty() || o.equals("null"));
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && str(a).equals(str(b));
    }

    static int toInt(Object o, int dflt) {
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double toDouble(String v, double dflt) {
        try {
            return v == null ? dflt : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
