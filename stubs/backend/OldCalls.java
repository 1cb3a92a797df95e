// Stand-in backend: the calls of the app's older screens (activity.*, fragment.*). They post to
// the same /law/if/... paths as the newer screens, under other host names and with their own
// parameter spellings (lawerid for lawyerid, ...), and read the older reply shapes: upper-case
// rows, and pages as {pagesize, totalrecord, currentpage, totalpage, lstdata}. A path only the
// older screens use is answered here; on a path both use, the newer call keeps answering and its
// reply gets the older shape beside its own, over the same tables. Part of the backend stand-in
// (see StandInServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.Calls.d;
import static backend.Calls.db;
import static backend.Calls.i;
import static backend.Calls.need;
import static backend.Calls.newestFirst;
import static backend.Calls.now;
import static backend.Calls.round2;
import static backend.Calls.s;
import static backend.Calls.same;
import static backend.Calls.upper;

final class OldCalls {

    private OldCalls() {
    }

    static void register() {
        // Legal aid (法律援助): status 0 not accepted, 1 in progress, 2 accepted, 3 done, 4 deleted.
        StandInServer.on("help/save", OldCalls::helpSave);
        StandInServer.on("help/list", req -> oldPage(helpRows(req.p("userid")), req));
        StandInServer.on("help/detail", req -> helpView(need("legalAids", req.p("id"), "援助申请")));
        StandInServer.on("help/update", OldCalls::helpUpdate);

        // Free consults: the square's filters, replies, adopting a reply with its tip, reports.
        wrap("consulting/save", OldCalls::consultSave);
        wrap("consulting/list", OldCalls::consultList);
        wrap("consulting/detail", (req, base) -> {
            JsonObject v = (JsonObject) base.handle(req);
            JsonObject c = need("consults", req.p("cstid"), "咨询");
            v.addProperty("PROF_LEVEL", s(c, "profLevel"));
            v.addProperty("PROF_QUALITY", s(c, "profQuality"));
            v.addProperty("RESP_SPEED", s(c, "respSpeed"));
            return v;
        });
        wrap("reply/list", OldCalls::replyList);
        wrap("reply/save", (req, base) -> {
            alias(req, "lawerid", "lawyerid");
            alias(req, "belawerid", "belawyerid");
            return base.handle(req);
        });
        wrap("consulting/update", OldCalls::consultUpdate);
        StandInServer.on("inform/save", OldCalls::inform);
    }

    /** A call on a path the newer screens use too: it gets the newer call to build on. */
    private interface Wrap {
        Object handle(Req req, StandInServer.Call base) throws Fail;
    }

    private static void wrap(String path, Wrap wrap) {
        StandInServer.Call base = StandInServer.CALLS.get(path);
        StandInServer.on(path, req -> wrap.handle(req, base));
    }

    /** The older spelling of a parameter (lawerid) under the name the newer call reads (lawyerid). */
    private static void alias(Req req, String old, String now) {
        if (req.p(now).isEmpty() && !req.p(old).isEmpty()) req.params.put(now, req.p(old));
    }

    /** The same request asking for every row at once (the older filters then page the rows themselves). */
    private static Req everything(Req req) {
        Req all = new Req(req.path);
        all.params.putAll(req.params);
        all.params.put("pageno", "1");
        all.params.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        return all;
    }

    // ---------------------------------------------------------------- shapes

    /** One page of rows in the older shape: {pagesize, totalrecord, currentpage, totalpage, lstdata}. */
    static JsonObject oldPage(List<JsonObject> rows, Req req) {
        int page = Calls.pageNo(req);
        long size = Calls.pageSize(req);
        long from = (page - 1) * size;
        List<JsonObject> slice = new ArrayList<>();
        for (long k = from; k < rows.size() && k < from + size; k++) slice.add(rows.get((int) k));
        JsonObject o = new JsonObject();
        o.addProperty("pagesize", size);
        o.addProperty("totalrecord", rows.size());
        o.addProperty("currentpage", page);
        o.addProperty("totalpage", Math.max(1, (rows.size() + size - 1) / size));
        o.add("lstdata", StandInServer.array(slice));
        return o;
    }

    /** A newer page ({result, page, limit, total, totalPage}) with the older fields beside. */
    static JsonObject withOld(JsonObject page) {
        page.add("lstdata", page.get("result"));
        page.addProperty("pagesize", page.get("limit").getAsLong());
        page.addProperty("totalrecord", page.get("total").getAsLong());
        page.addProperty("currentpage", page.get("page").getAsLong());
        page.addProperty("totalpage", Math.max(1, page.get("totalPage").getAsLong()));
        return page;
    }

    /** A case type's name: the server's case types, then the older app's dictionary (ids from 100). */
    static String caseTypeName(String id) {
        JsonObject t = id.isEmpty() ? null : db().byId("caseTypes", id);
        if (t == null && !id.isEmpty()) t = db().byId("oldCaseTypes", id);
        return s(t, "dictName");
    }

    /** An amount as the screens send it ("20.0"), kept whole when it is. */
    private static JsonPrimitive amount(String text) {
        double v = Calls.toDouble(text);
        return v == Math.rint(v) ? new JsonPrimitive((long) v) : new JsonPrimitive(v);
    }

    // ---------------------------------------------------------------- consults

    private static Object consultSave(Req req, StandInServer.Call base) throws Fail {
        Object out = base.handle(req);
        List<JsonObject> consults = db().table("consults");
        JsonObject c = consults.get(consults.size() - 1);
        if (s(c, "caseTypeName").isEmpty()) c.addProperty("caseTypeName", caseTypeName(req.p("casetype")));
        c.add("tip", amount(req.p("tip")));
        return out;
    }

    /**
     * The square with the older filters besides the newer ones: province, case type, and a
     * lawyer's answered consults (lawerid with status 9). Deleted consults are left out unless asked for.
     */
    private static Object consultList(Req req, StandInServer.Call base) throws Fail {
        String lawyerId = req.p("lawerid");
        Req all = everything(req);
        if (!lawyerId.isEmpty()) all.params.remove("status");
        String caseType = caseTypeName(req.p("casetype"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ((JsonObject) base.handle(all)).getAsJsonArray("result")) {
            JsonObject c = e.getAsJsonObject();
            if (!req.p("province").isEmpty() && !same(c, "PROVINCE", req.p("province"))) continue;
            if (!req.p("casetype").isEmpty() && !s(c, "CASE_TYPE_NAME").equals(caseType)) continue;
            if (!lawyerId.isEmpty() && ConsultCalls.thread(s(c, "ID"), lawyerId) == null) continue;
            if (i(c, "STATUS") == 4 && !all.p("status").equals("4")) continue;
            rows.add(c);
        }
        return withOld(Calls.page(rows, req));
    }

    /** One lawyer's thread: the lawyer's replies name the asking user, the user's name the lawyer. */
    private static Object replyList(Req req, StandInServer.Call base) throws Fail {
        JsonObject page = (JsonObject) base.handle(req);
        String userId = s(db().byId("consults", req.p("caseid")), "userId");
        for (JsonElement e : page.getAsJsonArray("result")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("ID", s(r, "id"));
            r.addProperty("CASE_ID", s(r, "caseId"));
            r.addProperty("REPLY_COMENT", s(r, "replyComment"));
            r.addProperty("CREATE_DATE", Calls.n(r, "createDate"));
            if (s(r, "lawyerId").equals("0")) {
                r.addProperty("USER_ID", userId);
                r.addProperty("BE_LAWER_ID", req.p("lawerid"));
            } else {
                r.addProperty("LAWER_ID", s(r, "lawyerId"));
                r.addProperty("BE_USER_ID", userId);
            }
        }
        return withOld(page);
    }

    /**
     * Adopting a lawyer's reply (status 2) keeps the user's ratings and pays the consult's tip
     * from the user's balance to the lawyer; answers the balance left.
     */
    private static Object consultUpdate(Req req, StandInServer.Call base) throws Fail {
        alias(req, "lawerid", "lawyerid");
        if (!req.p("status").equals("2")) return base.handle(req);
        JsonObject c = need("consults", req.p("cstid"), "咨询");
        JsonObject user = Calls.needUser(s(c, "userId"));
        double tip = d(c, "tip");
        if (tip > d(user, "balance") + 0.001) throw new Fail("8002", "余额不足");
        base.handle(req);
        c.addProperty("profLevel", req.p("profLevel"));
        c.addProperty("profQuality", req.p("profQuality"));
        c.addProperty("respSpeed", req.p("respSpeed"));
        if (tip > 0) {
            user.addProperty("balance", round2(d(user, "balance") - tip));
            Calls.flow(false, user, 1, -tip, "咨询悬赏：" + s(c, "title"), "", 4, 4);
            Calls.payLawyer(req.p("lawyerid"), tip, "咨询悬赏：" + s(c, "title"), "", 4);
        }
        JsonObject data = new JsonObject();
        data.addProperty("BALANCE", round2(d(user, "balance")));
        return data;
    }

    /** A report of a reply: userid and usertype name the one reported. */
    private static Object inform(Req req) throws Fail {
        JsonObject reply = need("replies", req.p("replyid"), "回复");
        JsonObject r = new JsonObject();
        r.addProperty("reportedId", req.p("userid"));
        r.addProperty("reportedType", req.p("usertype"));
        r.addProperty("caseId", s(reply, "caseId"));
        r.addProperty("replyId", s(reply, "id"));
        r.addProperty("consultName", req.p("consultname"));
        r.addProperty("replyOldCom", req.p("replyoldcom"));
        r.addProperty("createDate", now());
        db().insert("informs", r);
        return null;
    }

    // ---------------------------------------------------------------- legal aid

    private static final String[] HELP_FIELDS = {"id", "userId", "sex", "birthday", "nation", "province", "city",
            "address", "mailingAddress", "workUnit", "zipCode", "telphone", "legalMan", "legalManUnit", "legalManTel",
            "content", "evidence", "status", "notes", "createDate", "updateDate"};

    private static JsonObject helpView(JsonObject row) {
        JsonObject v = upper(row, HELP_FIELDS);
        v.addProperty("STATUS", s(row, "status"));
        v.addProperty("LAWER_ID", s(row, "lawyerId"));
        return v;
    }

    private static List<JsonObject> helpRows(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : newestFirst(db().where("legalAids", h -> same(h, "userId", userId) && i(h, "status") != 4))) {
            out.add(helpView(row));
        }
        return out;
    }

    private static Object helpSave(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        JsonObject h = new JsonObject();
        h.addProperty("userId", s(user, "id"));
        h.addProperty("sex", req.i("sex", 0));
        h.addProperty("birthday", (long) Calls.toDouble(req.p("birthday")));
        String[][] fields = {{"nation", "nation"}, {"province", "province"}, {"address", "address"},
                {"mailingaddress", "mailingAddress"}, {"workunit", "workUnit"}, {"zipcode", "zipCode"},
                {"telphone", "telphone"}, {"legalman", "legalMan"}, {"legalmanunit", "legalManUnit"},
                {"legalmantel", "legalManTel"}, {"evidence", "evidence"}};
        for (String[] f : fields) h.addProperty(f[1], req.p(f[0]));
        h.addProperty("content", req.need("content", "案情和理由不能为空"));
        h.addProperty("status", 0);
        h.addProperty("lawyerId", "");
        h.addProperty("notes", "");
        h.addProperty("createDate", now());
        h.addProperty("updateDate", now());
        db().insert("legalAids", h);
        return null;
    }

    /** Deleting (status 4) is refused while a lawyer handles the application. */
    private static Object helpUpdate(Req req) throws Fail {
        JsonObject h = need("legalAids", req.p("id"), "援助申请");
        if (!req.p("status").equals("4")) throw new Fail("9999", "状态不正确");
        if (i(h, "status") == 1) throw new Fail("7701", "申请受理中，无法删除");
        h.addProperty("status", 4);
        h.addProperty("updateDate", now());
        return null;
    }
}
