// A replacement of the app's backend, written for this project: its one record store, in memory.
// Every record is a map with a numeric "id"; callers lock on the store.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    /** An uploaded file, served back at its URL. */
    static final class Blob {
        String id, field, name, mime, url;
        byte[] bytes;
    }

    private final Map<String, LinkedHashMap<String, Map<String, Object>>> colls = new HashMap<>();
    final Map<String, Blob> files = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();     // mobile -> last code issued
    final Map<String, String> tokens = new HashMap<>();  // token -> mobile
    final Map<String, String> newMobile = new HashMap<>(); // mobile -> the number it asked to move to
    final List<String> log = new ArrayList<>();
    private long seq = 1000;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    private LinkedHashMap<String, Map<String, Object>> coll(String c) {
        return colls.computeIfAbsent(c, k -> new LinkedHashMap<>());
    }

    List<Map<String, Object>> all(String c) {
        return new ArrayList<>(coll(c).values());
    }

    long nextId() {
        return ++seq;
    }

    /** Stores a record under a new id, with its times; returns it. */
    Map<String, Object> add(String c, Map<String, Object> rec) {
        long id = rec.get("id") instanceof Long ? (Long) rec.get("id") : nextId(); // the catalogue route may keep a given id
        rec.put("id", id);
        String t = now();
        rec.putIfAbsent("createAt", t);
        rec.putIfAbsent("create_at", t);
        rec.putIfAbsent("createTime", t);
        rec.put("updateTime", t);
        rec.putIfAbsent("date", t.substring(0, 10));
        coll(c).put(String.valueOf(id), rec);
        return rec;
    }

    Map<String, Object> byId(String c, Object id) {
        if (id == null) return null;
        return coll(c).get(String.valueOf(id).trim());
    }

    boolean remove(String c, Object id) {
        return id != null && coll(c).remove(String.valueOf(id).trim()) != null;
    }

    Blob putFile(String field, String name, String mime, byte[] bytes, String base) {
        Blob f = new Blob();
        f.id = String.valueOf(nextId());
        f.field = field;
        f.name = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        f.mime = mime;
        f.bytes = bytes;
        f.url = base + "/files/" + f.id + "/" + f.name;
        files.put(f.id, f);
        return f;
    }
}
