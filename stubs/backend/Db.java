// Stand-in backend's in-memory data: tables of JSON rows seeded from seed.json, and the uploaded
// files. Part of the backend stand-in (see StandInServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Db {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private long nextId = 1000;

    static Db load(File seed) throws IOException {
        Db db = new Db();
        try (InputStream in = new FileInputStream(seed)) {
            JsonObject root = StandInServer.parse(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : root.entrySet()) {
                List<JsonObject> rows = db.table(t.getKey());
                for (JsonElement row : t.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        // Files stored before (the seed's "files"): a one-page PDF each, from its name and text.
        for (JsonObject f : db.table("files")) {
            db.putFile(s(f, "vid"), Calls.pdf(s(f, "name"), s(f, "text")), s(f, "name"));
        }
        return db;
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public long newId() {
        return ++nextId;
    }

    /** Adds a row with a fresh "id" and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", newId());
        table(table).add(row);
        return row;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (test.test(r)) out.add(r);
        }
        return out;
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonObject r : table(table)) {
            if (r.has(field) && !r.get(field).isJsonNull() && value.equals(r.get(field).getAsString())) return r;
        }
        return null;
    }

    public JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    public static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String saveFile(byte[] data, String name) {
        String vid = Long.toHexString(newId() * 7919 + data.length).toUpperCase();
        putFile(vid, data, name);
        return vid;
    }

    private void putFile(String vid, byte[] data, String name) {
        files.put(vid, data);
        fileNames.put(vid, name == null ? vid : name);
        String lower = name == null ? "" : name.toLowerCase();
        fileTypes.put(vid, lower.endsWith(".pdf") ? "application/pdf" : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".html") ? "text/html;charset=UTF-8"
                : lower.endsWith(".doc") || lower.endsWith(".docx") ? "application/msword"
                : lower.endsWith(".wav") ? "audio/wav" : "image/jpeg");
    }

    public byte[] file(String vid) {
        return files.get(vid);
    }

    public String fileName(String vid) {
        return fileNames.get(vid);
    }

    public String fileType(String vid) {
        return fileTypes.get(vid);
    }

    /** The address the app reads a stored file back from. */
    public static String fileUrl(String vid) {
        return "http://files.example/FileManager/get?vid=" + vid;
    }

    public static JsonArray copy(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r.deepCopy());
        return a;
    }
}
