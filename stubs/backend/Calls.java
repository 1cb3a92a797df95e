// Stand-in backend: registers the calls of each area and holds the helpers they share (field
// access, lookups, paging, account views, messages, money records, small made files). Part of the
// backend stand-in (see StandInServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import backend.StandInServer.Fail;
import backend.StandInServer.Req;

final class Calls {

    private Calls() {
    }

    static void registerAll() {
        AccountCalls.register();
        UserCalls.register();
        ConsultCalls.register();
        WritCalls.register();
        EntrustCalls.register();
        PayCalls.register();
        LawyerCalls.register();
        OldCalls.register();
    }

    static Db db() {
        return StandInServer.db;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- fields

    static String s(JsonObject row, String field) {
        return Db.s(row, field);
    }

    static double d(JsonObject row, String field) {
        return toDouble(s(row, field));
    }

    static long n(JsonObject row, String field) {
        return (long) d(row, field);
    }

    static int i(JsonObject row, String field) {
        return (int) d(row, field);
    }

    static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    static boolean same(JsonObject row, String field, String value) {
        return !value.isEmpty() && value.equals(s(row, field));
    }

    /** A title in book-title marks (《...》), unless it already has them. */
    static String quoted(String title) {
        return title.startsWith("《") ? title : "《" + title + "》";
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            JsonElement e = row.get(f);
            out.add(f, e == null ? null : e.deepCopy());
        }
        return out;
    }

    /** An object of the given keys and values: json("ORDER_NUM", num). */
    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            o.add((String) kv[k], StandInServer.GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    /** The row's camel-case fields under upper-case keys (relName -> REL_NAME), as the DB-column beans read them. */
    static JsonObject upper(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            JsonElement e = row.get(f);
            out.add(f.replaceAll("([A-Z])", "_$1").toUpperCase(java.util.Locale.ROOT), e == null ? null : e.deepCopy());
        }
        return out;
    }

    static JsonArray ints(String csv) {
        JsonArray a = new JsonArray();
        for (String part : csv.split(",")) {
            if (!part.trim().isEmpty()) a.add((int) toDouble(part));
        }
        return a;
    }

    // ---------------------------------------------------------------- lookups

    /** A row by id, or a refusal naming what is missing. */
    static JsonObject need(String table, String id, String what) throws Fail {
        JsonObject row = id.isEmpty() ? null : db().byId(table, id);
        if (row == null) throw new Fail("9001", what + "不存在");
        return row;
    }

    static JsonObject user(String id) {
        return id.isEmpty() ? null : db().byId("users", id);
    }

    static JsonObject lawyer(String id) {
        return id.isEmpty() ? null : db().byId("lawyers", id);
    }

    static JsonObject needUser(String id) throws Fail {
        return need("users", id, "用户");
    }

    static JsonObject needLawyer(String id) throws Fail {
        return need("lawyers", id, "律师");
    }

    static JsonObject needAccount(boolean lawyer, String id) throws Fail {
        return lawyer ? needLawyer(id) : needUser(id);
    }

    /** A lawyer whose documents passed review (status 2): only such a lawyer may take work. */
    static JsonObject approvedLawyer(String id) throws Fail {
        JsonObject lawyer = needLawyer(id);
        if (i(lawyer, "status") != 2) throw new Fail("7201", "您的资料尚未审核通过，暂时不能接单");
        return lawyer;
    }

    static final String[] ACCOUNT_FIELDS = {"id", "myPhone", "password", "relName", "email", "photo", "balance",
            "packet", "frozenAmount", "province", "city", "county", "address", "status"};
    static final String[] LAWYER_FIELDS = {"goodField", "layFirm", "licenceNum", "idNumber", "workTime", "profile",
            "lawyerLevel"};

    /** The account as the login beans read it (LoginBean: upper-case keys). */
    static JsonObject loginView(JsonObject account, boolean lawyer) {
        JsonObject out = upper(account, ACCOUNT_FIELDS);
        if (lawyer) {
            JsonObject extra = upper(account, LAWYER_FIELDS);
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    // ---------------------------------------------------------------- lists and pages

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject r) -> n(r, "createDate")).thenComparingLong(r -> n(r, "id")).reversed());
        return out;
    }

    static int pageNo(Req req) {
        return Math.max(1, (int) toDouble(req.any("pageno", "pageNo", "page")));
    }

    static int pageSize(Req req) {
        int size = (int) toDouble(req.any("pagesize", "pageSize", "rows"));
        return size <= 0 ? 10 : size;
    }

    /** One page in the shape NewBasePagedData reads: {offset, limit, rows, page, total, totalPage, result}. */
    static JsonObject page(List<JsonObject> rows, Req req) {
        int page = pageNo(req);
        int size = pageSize(req);
        long from = (long) (page - 1) * size;
        JsonArray result = new JsonArray();
        for (long k = from; k < rows.size() && k < from + size; k++) result.add(rows.get((int) k));
        JsonObject o = new JsonObject();
        o.addProperty("offset", Math.min(from, Integer.MAX_VALUE));
        o.addProperty("limit", size);
        o.addProperty("rows", size);
        o.addProperty("page", page);
        o.addProperty("total", rows.size());
        o.addProperty("totalPage", (rows.size() + (long) size - 1) / size);
        o.add("result", result);
        return o;
    }

    /** All rows in the older paged shape BasePagedData reads: {pagesize, totalrecord, currentpage, totalpage, lstdata}. */
    static JsonObject oldPage(List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.addProperty("pagesize", Math.max(rows.size(), 1));
        o.addProperty("totalrecord", rows.size());
        o.addProperty("currentpage", 1);
        o.addProperty("totalpage", 1);
        o.add("lstdata", StandInServer.array(rows));
        return o;
    }

    // ---------------------------------------------------------------- events the server records

    /** A message in the receiver's message list; type is the affair type the message opens. */
    static void message(boolean toLawyer, String receiverId, int type, String typeId, String content) {
        JsonObject m = new JsonObject();
        m.addProperty(toLawyer ? "receiverLawyer" : "receiverUser", receiverId);
        m.addProperty("type", type);
        m.addProperty("typeId", typeId);
        m.addProperty("msgType", 0);
        m.addProperty("content", content);
        m.addProperty("readState", 0);
        m.addProperty("createDate", now());
        db().insert("messages", m);
    }

    /**
     * A line of the account's money record. way: user 0 in / 1 out; lawyer 0 income, 1-2 deduction,
     * 3 withdrawal. transWay: 0 Alipay, 1 WeChat, 2 other, 3 company account, 4 platform balance.
     * orderType: 0 recharge, 1 writ, 2 custom writ, 3 entrust, 4 consult, 5 withdrawal, 6 check-up,
     * 7 service pack, 8 telephone consulting, 9 other.
     */
    static void flow(boolean lawyer, JsonObject account, int way, double amount, String purpose, String orderNum,
                     int transWay, int orderType) {
        JsonObject f = new JsonObject();
        f.addProperty("accountType", lawyer ? "lawyer" : "user");
        f.addProperty("accountId", s(account, "id"));
        f.addProperty("entryExitWay", way);
        f.addProperty("amount", round2(amount));
        f.addProperty("purpose", purpose);
        f.addProperty("orderNum", orderNum);
        f.addProperty("transWay", transWay);
        f.addProperty("orderType", orderType);
        f.addProperty("balance", round2(d(account, "balance")));
        f.addProperty("transTime", now());
        f.addProperty("createDate", now());
        db().insert("transflows", f);
    }

    /** Pays a lawyer for finished work: the price goes to the lawyer's balance, with its record. */
    static void payLawyer(String lawyerId, double amount, String purpose, String orderNum, int orderType) {
        JsonObject lawyer = lawyer(lawyerId);
        if (lawyer == null || amount <= 0) return;
        lawyer.addProperty("balance", round2(d(lawyer, "balance") + amount));
        flow(true, lawyer, 0, amount, purpose, orderNum, 4, orderType);
    }

    static String newOrderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + db().newId();
    }

    // ---------------------------------------------------------------- made files

    private static final Map<String, String> IMAGES = new HashMap<>();

    /** The address of a small one-colour PNG (banners, covers, icons), made once per colour. */
    static String image(String rgbHex) {
        if (rgbHex.isEmpty()) return "";
        String url = IMAGES.get(rgbHex);
        if (url == null) {
            url = Db.fileUrl(db().saveFile(png(Integer.parseInt(rgbHex.replace("#", ""), 16), 96, 48), rgbHex + ".png"));
            IMAGES.put(rgbHex, url);
        }
        return url;
    }

    static byte[] png(int rgb, int w, int h) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /**
     * A minimal valid one-page PDF that names a document: its title goes into the document info
     * (UTF-16, any script) and, in ASCII, onto the page.
     */
    static byte[] pdf(String title, String line) {
        StringBuilder hex = new StringBuilder("FEFF");
        for (char c : title.toCharArray()) hex.append(String.format("%04X", (int) c));
        String text = line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 50 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Title <" + hex + "> /Producer (backend stand-in) >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int k = 0; k < objects.length; k++) {
            offsets[k] = pdf.length();
            pdf.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
