// Stand-in backend: the calls of the app's older screens (activity.*, fragment.*). They post to
// the same /law/if/... paths as the newer screens, under other host names and with their own
// parameter spellings (lawerid for lawyerid, ...), and read the older reply shapes: upper-case
// rows, and pages as {pagesize, totalrecord, currentpage, totalpage, lstdata}. A path only the
// older screens use is answered here; on a path both use, the newer call keeps answering and its
// reply gets the older shape beside its own, over the same tables. Part of the backend stand-in
// (see StandInServer).
package backend;

import com.google.gson.JsonArray;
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

        // Case entrusts, over the newer entrust table and its bids (newer status 0 open, 8 with
        // offers, 1 in progress, 6 to confirm, 2 done; the older screens read 0 open, 1 in
        // progress, 2 done, 4 deleted).
        StandInServer.on("entrust/save", req -> req.p("entrustid").isEmpty() ? entrustSave(req) : entrustEdit(req));
        StandInServer.on("entrust/updateEntrust", OldCalls::entrustEdit);
        StandInServer.on("entrust/list", req -> oldPage(entrustRows(req), req));
        wrap("entrust/detail", OldCalls::entrustDetail);
        wrap("entrust/update", OldCalls::entrustUpdate);
        wrap("entrustaccept/list", (req, base) -> withOld((JsonObject) base.handle(req)));
        StandInServer.on("entrustpaid/getpaid", req -> {
            JsonObject e = need("entrusts", req.p("entrustid"), "委托");
            double paid = 0;
            for (JsonObject o : db().where("orders", o -> same(o, "kind", "entrust") && same(o, "refId", s(e, "id")) && i(o, "status") == 1)) {
                paid += d(o, "amount");
            }
            return Calls.json("PAID", round2(paid));
        });

        // The lawyer-fee calculator.
        StandInServer.on("common/expense", OldCalls::expense);

        registerAccounts();
        registerWrits();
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
        return Calls.json("BALANCE", round2(d(user, "balance")));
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

    // ---------------------------------------------------------------- entrusts

    private static int oldEntrustStatus(JsonObject e) {
        int status = i(e, "status");
        return status == 8 || status == 7 ? 0 : status == 6 ? 1 : status;
    }

    /** For an entrust with an appointed lawyer: 0 waiting for him, 1 he made his offer. */
    private static int acceptStatus(JsonObject e) {
        String appointed = s(e, "appointedLawyerId");
        return !appointed.isEmpty() && EntrustCalls.bid(s(e, "id"), appointed) != null ? 1 : 0;
    }

    /** The lawyer the entrust is with: the chosen one, else the appointed one. */
    private static String entrustLawyer(JsonObject e) {
        return s(e, "lawyerId").isEmpty() ? s(e, "appointedLawyerId") : s(e, "lawyerId");
    }

    /**
     * The user's own entrusts (userid), a lawyer's (lawerid), or else the open ones not appointed
     * to a lawyer; the title, area and case-type filters apply to all.
     */
    private static List<JsonObject> entrustRows(Req req) {
        String caseType = caseTypeName(req.p("casetype"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : newestFirst(db().table("entrusts"))) {
            int status = i(e, "status");
            if (status == 4) continue;
            if (!req.p("userid").isEmpty()) {
                if (!same(e, "userId", req.p("userid"))) continue;
            } else if (!req.p("lawerid").isEmpty()) {
                if (!same(e, "lawyerId", req.p("lawerid"))) continue;
            } else if ((status != 0 && status != 8) || !s(e, "appointedLawyerId").isEmpty()) {
                continue;
            }
            if (!s(e, "title").contains(req.p("title").trim())) continue;
            if (!req.p("province").isEmpty() && !same(e, "province", req.p("province"))) continue;
            if (!req.p("city").isEmpty() && !same(e, "city", req.p("city"))) continue;
            if (!req.p("casetype").isEmpty() && !s(e, "caseTypeName").equals(caseType)) continue;
            JsonObject v = upper(e, "id", "title", "city", "createDate");
            v.addProperty("IS_APPOINT", s(e, "appointedLawyerId").isEmpty() ? 0 : 1);
            v.addProperty("STATUS", oldEntrustStatus(e));
            v.addProperty("ACCEPT_STATUS", acceptStatus(e));
            v.addProperty("TYPE", 0);
            v.addProperty("USERNAME", s(Calls.user(s(e, "userId")), "relName"));
            v.addProperty("CASE_TYPE_NAME", s(e, "caseTypeName"));
            out.add(v);
        }
        return out;
    }

    private static final String[][] ENTRUST_FORM = {{"title", "title"}, {"content", "content"}, {"author", "author"},
            {"telphone", "telphone"}, {"province", "province"}, {"city", "city"}};

    private static void entrustForm(JsonObject e, Req req) throws Fail {
        req.need("content", "委托内容不能为空");
        for (String[] f : ENTRUST_FORM) e.addProperty(f[1], req.p(f[0]));
        e.addProperty("caseType", req.p("casetype"));
        e.addProperty("caseTypeName", caseTypeName(req.p("casetype")));
        e.add("tip", amount(req.p("tip")));
        e.addProperty("entrustTime", now() + (long) Calls.toDouble(req.p("entrusttime")) * 24 * 3600 * 1000);
        e.addProperty("updateDate", now());
    }

    /** A new entrust; with isappoint 1 it goes to the lawyer named (lawerid), who is told. */
    private static Object entrustSave(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        boolean appoint = req.p("isappoint").equals("1");
        JsonObject lawyer = appoint ? Calls.needLawyer(req.p("lawerid")) : null;
        JsonObject e = new JsonObject();
        e.addProperty("userId", s(user, "id"));
        entrustForm(e, req);
        e.addProperty("email", s(user, "email"));
        e.addProperty("appointedLawyerId", appoint ? s(lawyer, "id") : "");
        e.addProperty("lawyerId", "");
        e.addProperty("bidPrice", "");
        e.addProperty("price", 0);
        e.addProperty("way", 0);
        e.addProperty("status", 0);
        e.addProperty("createDate", now());
        db().insert("entrusts", e);
        if (appoint) {
            Calls.message(true, s(lawyer, "id"), Affairs.ENTRUST, s(e, "id"), "用户指定您受理委托" + Calls.quoted(s(e, "title")));
        }
        return null;
    }

    /** The user's own entrust, changed while no lawyer has made an offer. */
    private static Object entrustEdit(Req req) throws Fail {
        JsonObject e = need("entrusts", req.p("entrustid"), "委托");
        if (!same(e, "userId", req.p("userid"))) throw new Fail("8003", "不是您的委托");
        if (i(e, "status") != 0) throw new Fail("7510", "已有律师报价，委托不能修改");
        entrustForm(e, req);
        return null;
    }

    /** The newer detail with the older fields beside, the offers under entrustacceptlist. */
    private static Object entrustDetail(Req req, StandInServer.Call base) throws Fail {
        JsonObject v = (JsonObject) base.handle(req);
        JsonObject e = need("entrusts", req.any("entrustId", "entrustid"), "委托");
        JsonObject old = upper(e, "id", "caseType", "province", "city", "title", "content", "author", "createDate");
        for (String k : old.keySet()) v.add(k, old.get(k));
        v.addProperty("CASE_TYPE_NAME", s(e, "caseTypeName"));
        v.addProperty("TELEPHONE", s(e, "telphone"));
        v.addProperty("TIP", s(e, "tip"));
        v.addProperty("ENTRUST_TIME", Calls.n(e, "entrustTime"));
        v.addProperty("IS_APPOINT", s(e, "appointedLawyerId").isEmpty() ? 0 : 1);
        v.addProperty("STATUS", oldEntrustStatus(e));
        v.addProperty("WAY", s(e, "orderNum").isEmpty() ? i(e, "way") : 1);
        v.addProperty("LAWER_ID", entrustLawyer(e));
        for (String k : new String[]{"assess", "profLevel", "profQuality", "respSpeed"}) {
            v.addProperty(k.replaceAll("([A-Z])", "_$1").toUpperCase(java.util.Locale.ROOT), i(e, k));
        }
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject b : db().where("bids", b -> same(b, "entrustId", s(e, "id")))) {
            JsonObject o = new JsonObject();
            o.addProperty("LAWER_ID", s(b, "lawyerId"));
            o.addProperty("REL_NAME", s(Calls.lawyer(s(b, "lawyerId")), "relName"));
            o.addProperty("BID_PRICE", d(b, "bidPrice"));
            o.addProperty("STATUS", 1);
            o.addProperty("IS_PAID", same(e, "lawyerId", s(b, "lawyerId")) && !s(e, "orderNum").isEmpty() ? 1 : 0);
            offers.add(o);
        }
        v.add("entrustacceptlist", Calls.oldPage(offers));
        return v;
    }

    /**
     * Deleting (status 4) unless a lawyer is at work on it; the offline deal with a lawyer who made
     * an offer (way 0, status 1); the rest is the newer call.
     */
    private static Object entrustUpdate(Req req, StandInServer.Call base) throws Fail {
        if (req.p("status").equals("4")) {
            JsonObject e = need("entrusts", req.p("entrustid"), "委托");
            if (i(e, "status") == 1 || i(e, "status") == 6) throw new Fail("7509", "委托受理中，无法删除");
            e.addProperty("status", 4);
            e.addProperty("updateDate", now());
            return null;
        }
        if (req.p("way").equals("0")) {
            JsonObject e = need("entrusts", req.p("entrustid"), "委托");
            if (i(e, "status") != 0 && i(e, "status") != 8) throw new Fail("7507", "该委托已选定律师");
            JsonObject bid = EntrustCalls.bid(s(e, "id"), req.p("lawerid"));
            if (bid == null) throw new Fail("7508", "该律师未对此委托报价");
            e.addProperty("lawyerId", req.p("lawerid"));
            e.addProperty("bidPrice", d(bid, "bidPrice"));
            e.addProperty("price", d(bid, "bidPrice"));
            e.addProperty("way", 0);
            e.addProperty("status", 1);
            e.addProperty("updateDate", now());
            Calls.message(true, req.p("lawerid"), Affairs.ENTRUST, s(e, "id"), "用户选择您线下受理委托" + Calls.quoted(s(e, "title")));
            return null;
        }
        return base.handle(req);
    }

    // ---------------------------------------------------------------- lawyer fees

    /** Fee rates by the part of the amount in dispute: up to the limit, lowest and highest rate. */
    private static final double[][] FEE_TIERS = {{100000, 0.08, 0.10}, {1000000, 0.05, 0.07},
            {10000000, 0.03, 0.05}, {Double.MAX_VALUE, 0.01, 0.03}};
    private static final double FEE_FLOOR = 3000, FEE_FLAT_MAX = 10000;

    /**
     * The fee range for a case: a flat range without an amount in dispute (isassets 0), else the
     * rates of FEE_TIERS summed over the parts of the amount, never below FEE_FLOOR.
     */
    private static Object expense(Req req) throws Fail {
        req.need("province", "请选择地区");
        if (caseTypeName(req.p("casetype")).isEmpty()) throw new Fail("9999", "请选择案件类型");
        double min = FEE_FLOOR, max = FEE_FLAT_MAX;
        if (req.p("isassets").equals("1")) {
            double money = Calls.toDouble(req.p("money"));
            if (money <= 0) throw new Fail("9999", "涉案金额必须大于0");
            min = 0;
            max = 0;
            double below = 0;
            for (double[] tier : FEE_TIERS) {
                double part = Math.min(money, tier[0]) - below;
                if (part <= 0) break;
                min += part * tier[1];
                max += part * tier[2];
                below = tier[0];
            }
            min = Math.max(min, FEE_FLOOR);
            max = Math.max(max, min);
        }
        JsonObject data = new JsonObject();
        data.addProperty("MIN_EXPENSE", round2(min));
        data.addProperty("MAX_EXPENSE", round2(max));
        return data;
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

    // ================================================================ accounts, money, profile, messages, fans

    /**
     * The older account screens: money of an account (a user's balance; a lawyer's profit, which
     * is the balance the newer screens show, and his recharge account "rechargeBalance"), the
     * statements, withdrawals (to Alipay, to a company account, profit to the recharge account),
     * recharging (billing: unpaid unless a test sets StandInServer.paid), profile and password
     * updates, messages, feedback, and following (userattention).
     */
    private static void registerAccounts() {
        StandInServer.on("user/getmoney", req -> money(Calls.needUser(req.p("id")), false));
        StandInServer.on("lawyer/getmoney", req -> money(Calls.needLawyer(req.p("id")), true));
        wrap("transflow/list", (req, base) -> req.p("accounttype").isEmpty() ? base.handle(req) : oldPage(statement(req), req));
        StandInServer.on("withdraw/withdrawDetail", req -> withdrawView(need("withdrawals", req.p("id"), "提现单")));
        StandInServer.on("withdraw/saveWithdraw", OldCalls::toBalance);
        StandInServer.on("withdraw/saveTobusiness", OldCalls::toBusiness);
        wrap("orderTemp/save", (req, base) -> req.p("temptype").equals("2") ? rechargeOrder(req) : base.handle(req));
        StandInServer.on("transflow/save", OldCalls::recharge);

        StandInServer.on("user/update", req -> update(req, StandInServer.CALLS.get("netUserUpdate")));
        wrap("lawyer/update", OldCalls::update);
        wrap("message/list", OldCalls::messages);
        wrap("feedback/save", (req, base) -> {
            alias(req, "lawerId", "lawyerId");
            return base.handle(req);
        });

        StandInServer.on("userattention/list", OldCalls::attentionList);
        StandInServer.on("userattention/save", OldCalls::follow);
        StandInServer.on("userattention/delete", OldCalls::unfollow);
        StandInServer.on("userattention/detail", OldCalls::attentionDetail);
    }

    private static JsonObject money(JsonObject account, boolean lawyer) {
        JsonObject data = new JsonObject();
        data.addProperty("BALANCE", round2(d(account, lawyer ? "rechargeBalance" : "balance")));
        data.addProperty("PACKET", round2(d(account, "packet")));
        data.addProperty("FROZEN_AMOUNT", round2(d(account, "frozenAmount")));
        data.addProperty("PROFIT", lawyer ? round2(d(account, "balance")) : 0);
        return data;
    }

    /** A line of the money record; a lawyer's recharge account keeps its lines apart (ledger "recharge"). */
    private static JsonObject flow(boolean lawyer, JsonObject account, boolean recharge, int way, double amount, String purpose,
                                   String orderNum, int transWay, int orderType) {
        Calls.flow(lawyer, account, way, amount, purpose, orderNum, transWay, orderType);
        List<JsonObject> rows = db().table("transflows");
        JsonObject f = rows.get(rows.size() - 1);
        if (recharge) {
            f.addProperty("ledger", "recharge");
            f.addProperty("balance", round2(d(account, "rechargeBalance")));
        }
        return f;
    }

    /**
     * accounttype 0: a user's balance; 1: a lawyer's recharge account; 2: a lawyer's profit. A
     * withdrawal line carries the withdrawal's id as its order number, its type, state and account.
     */
    private static List<JsonObject> statement(Req req) {
        int type = req.i("accounttype", 0);
        String accountType = type == 0 ? "user" : "lawyer";
        String ledger = type == 1 ? "recharge" : "";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newestFirst(db().where("transflows", f -> same(f, "accountId", req.p("userid"))
                && same(f, "accountType", accountType) && s(f, "ledger").equals(ledger)))) {
            JsonObject v = upper(f, "orderNum", "amount", "purpose", "transWay", "orderType", "transTime", "otherAccount");
            v.addProperty("ENTRY_EXIT_WAY", i(f, "entryExitWay") == 0 ? 0 : 1);
            JsonObject w = i(f, "orderType") == 5 ? db().byId("withdrawals", s(f, "orderNum")) : null;
            if (w != null) {
                v.addProperty("WITHDRAW_TYPE", i(w, "withdrawType"));
                v.addProperty("STATUS", i(w, "status"));
                v.addProperty("WITHDRAW_ACCOUNT", i(w, "withdrawType") == 0 ? s(w, "aliAccount")
                        : i(w, "withdrawType") == 1 ? s(w, "bank") + " " + s(w, "bankAccount") : "");
            }
            out.add(v);
        }
        return out;
    }

    /** withdrawType 0 to Alipay, 1 to a company account, 2 profit to the recharge account; status 0 waiting, 1 done, 2 refused. */
    private static JsonObject withdrawView(JsonObject w) {
        JsonObject v = new JsonObject();
        v.addProperty("WITHDRAW_TYPE", i(w, "withdrawType"));
        v.addProperty("STATUS", i(w, "status"));
        v.addProperty("AMOUNT", d(w, "amount"));
        v.addProperty("ACTUAL_AMOUNT", d(w, "actualAmount"));
        v.addProperty("NOTES", s(w, "notes"));
        v.add("alipay", upper(w, "aliName", "aliAccount"));
        v.add("tobusiness", upper(w, "company", "taxpayer", "address", "telephone", "linkman", "bank", "bankAccount"));
        return v;
    }

    /** A lawyer's withdrawal from his profit: the amount must be there. */
    private static JsonObject withdrawal(JsonObject lawyer, int type, Req req) throws Fail {
        double amount = Calls.toDouble(req.p("amount"));
        if (amount <= 0) throw new Fail("9999", "金额不正确");
        if (amount > d(lawyer, "balance") + 0.001) throw new Fail("8002", "盈利账户余额不足");
        lawyer.addProperty("balance", round2(d(lawyer, "balance") - amount));
        JsonObject w = new JsonObject();
        w.addProperty("accountType", "lawyer");
        w.addProperty("accountId", s(lawyer, "id"));
        w.addProperty("withdrawType", type);
        w.addProperty("amount", round2(amount));
        w.addProperty("status", 0);
        w.addProperty("createDate", now());
        return db().insert("withdrawals", w);
    }

    /** Profit to the recharge account: done at once. */
    private static Object toBalance(Req req) throws Fail {
        JsonObject lawyer = Calls.needLawyer(req.p("userid"));
        JsonObject w = withdrawal(lawyer, 2, req);
        double amount = d(w, "amount");
        w.addProperty("status", 1);
        w.addProperty("actualAmount", amount);
        lawyer.addProperty("rechargeBalance", round2(d(lawyer, "rechargeBalance") + amount));
        flow(true, lawyer, false, 3, amount, "转出到充值账户", s(w, "id"), 4, 5);
        flow(true, lawyer, true, 0, amount, "盈利转入", s(w, "id"), 4, 5);
        return null;
    }

    /** To a company account: a request the platform's staff pay out outside the app (status 0). */
    private static Object toBusiness(Req req) throws Fail {
        JsonObject lawyer = Calls.needLawyer(req.p("userid"));
        for (String f : new String[]{"company", "taxpayer", "bank", "bankaccount"}) req.need(f, "请填写完整的对公账户信息");
        JsonObject w = withdrawal(lawyer, 1, req);
        String[][] fields = {{"company", "company"}, {"taxpayer", "taxpayer"}, {"address", "address"},
                {"telphone", "telephone"}, {"linkman", "linkman"}, {"bank", "bank"}, {"bankaccount", "bankAccount"}};
        for (String[] f : fields) w.addProperty(f[1], req.p(f[0]));
        flow(true, lawyer, false, 3, d(w, "amount"), "提现到对公账户", s(w, "id"), 2, 5);
        return null;
    }

    /** temptype 2: an order to recharge the account (usertype 0 a lawyer's recharge account, 1 a user's balance). */
    private static Object rechargeOrder(Req req) throws Fail {
        boolean lawyer = req.p("usertype").equals("0");
        JsonObject account = Calls.needAccount(lawyer, req.p("userid"));
        double amount = Calls.toDouble(req.p("amount"));
        if (amount <= 0) throw new Fail("9999", "请输入正确的充值金额");
        JsonObject o = PayCalls.newOrder(account, "recharge", "", "账户充值", amount, 1);
        o.addProperty("accountType", lawyer ? "lawyer" : "user");
        o.addProperty("transWay", req.i("transway", 0));
        return Calls.json("ORDER_NUM", s(o, "orderNum"));
    }

    /** The recharge after the payment: billing, so it only counts once Alipay/WeChat has been paid. */
    private static Object recharge(Req req) throws Fail {
        JsonObject o = PayCalls.order(req.p("ordernum"));
        if (!s(o, "kind").equals("recharge") || !same(o, "userId", req.p("userid"))) throw new Fail("8003", "订单与用户不符");
        if (i(o, "status") == 1) throw new Fail("8001", "订单已支付");
        int transWay = i(o, "transWay");
        if (!StandInServer.paid) throw new Fail("8100", "支付未完成：未收到" + (transWay == 0 ? "支付宝" : "微信") + "付款");
        boolean lawyer = same(o, "accountType", "lawyer");
        JsonObject account = Calls.needAccount(lawyer, s(o, "userId"));
        String field = lawyer ? "rechargeBalance" : "balance";
        double amount = d(o, "amount");
        account.addProperty(field, round2(d(account, field) + amount));
        o.addProperty("status", 1);
        o.addProperty("updateDate", now());
        JsonObject f = flow(lawyer, account, lawyer, 0, amount, "账户充值", s(o, "orderNum"), transWay, 0);
        f.addProperty("otherAccount", transWay == 0 ? "支付宝" : "微信");
        JsonObject data = money(account, lawyer);
        data.remove("PROFIT");
        return data;
    }

    /** The older update calls: the password (MD5), licencenum, and a lawyer's licence and ID photos (vids). */
    private static Object update(Req req, StandInServer.Call base) throws Fail {
        alias(req, "licencenum", "licenceNum");
        String[][] photos = {{"idphotoface", "idPhotoFace"}, {"idphotooppo", "idPhotoOppo"},
                {"licencephotoface", "licencePhotoFace"}, {"licencephotooppo", "licencePhotoOppo"}};
        for (String[] f : photos) {
            if (!req.p(f[0]).isEmpty() && db().file(req.p(f[0])) == null) throw new Fail("9002", "证件照片不存在，请重新上传");
        }
        Object out = base.handle(req);
        JsonObject account = Calls.needAccount(req.path.endsWith("lawyer/update"), req.p("id"));
        if (!req.p("password").isEmpty()) account.addProperty("password", req.p("password"));
        for (String[] f : photos) {
            if (!req.p(f[0]).isEmpty()) account.addProperty(f[1], Db.fileUrl(req.p(f[0])));
        }
        return out;
    }

    /** Older message types: 0 notice, 1 consult, 2 entrust, 3 writ order, 4 legal aid, 5 joining, 6 custom writ. */
    private static int oldMessageType(JsonObject m) {
        if (m.has("oldType")) return i(m, "oldType");
        switch (i(m, "type")) {
            case Affairs.CONSULTING: return 1;
            case Affairs.ENTRUST: return 2;
            case Affairs.WRITE_AUTO: return 3;
            case Affairs.WRITE_MADE: return 6;
            default: return 0;
        }
    }

    /** The older screens (their own host names) read the older message types; the lawyer is receiverlawer. */
    private static Object messages(Req req, StandInServer.Call base) throws Fail {
        alias(req, "receiverlawer", "receiverlawyer");
        JsonObject page = (JsonObject) base.handle(req);
        if (!req.host.equals("www.service-host.example")) {
            for (JsonElement e : page.getAsJsonArray("result")) {
                JsonObject v = e.getAsJsonObject();
                v.addProperty("TYPE", oldMessageType(db().byId("messages", s(v, "ID"))));
            }
        }
        return withOld(page);
    }

    // ---------------------------------------------------------------- following

    /** One side of a following: a user (userid / attenuserid) or a lawyer (lawyerid / attenlawerid). */
    private static String[] follower(Req req) {
        return req.p("userid").isEmpty() ? new String[]{"", req.p("lawyerid")} : new String[]{req.p("userid"), ""};
    }

    private static String[] followed(Req req) {
        return req.p("attenuserid").isEmpty() ? new String[]{"", req.p("attenlawerid")} : new String[]{req.p("attenuserid"), ""};
    }

    private static JsonObject person(String[] who) throws Fail {
        return who[0].isEmpty() ? Calls.needLawyer(who[1]) : Calls.needUser(who[0]);
    }

    private static JsonObject following(String[] from, String[] to) {
        for (JsonObject a : db().table("attentions")) {
            if (s(a, "userId").equals(from[0]) && s(a, "lawyerId").equals(from[1])
                    && s(a, "attenUserId").equals(to[0]) && s(a, "attenLawyerId").equals(to[1])) return a;
        }
        return null;
    }

    /** "focus|fans": whom the person follows, who follows the person. */
    private static String attenNumber(String[] who) {
        int focus = 0, fans = 0;
        for (JsonObject a : db().table("attentions")) {
            if (s(a, "userId").equals(who[0]) && s(a, "lawyerId").equals(who[1])) focus++;
            if (s(a, "attenUserId").equals(who[0]) && s(a, "attenLawyerId").equals(who[1])) fans++;
        }
        return focus + "|" + fans;
    }

    /** A person's consults: a user's questions, or those a lawyer answered, in the older list shape. */
    private static JsonObject consultsOf(String[] who, Req req) throws Fail {
        Req list = new Req(req.path);
        list.host = req.host;
        list.params.put(who[0].isEmpty() ? "lawerid" : "userid", who[0].isEmpty() ? who[1] : who[0]);
        list.params.put("pageno", req.p("pageno"));
        list.params.put("pagesize", req.p("pagesize"));
        return (JsonObject) StandInServer.CALLS.get("consulting/list").handle(list);
    }

    private static JsonObject attenData(String[] who) {
        return Calls.json("ATTEN_NUMBER", attenNumber(who));
    }

    private static Object follow(Req req) throws Fail {
        String[] from = follower(req), to = followed(req);
        if (person(from) == person(to)) throw new Fail("7601", "不能关注自己");
        if (following(from, to) != null) throw new Fail("7602", "您已关注TA");
        JsonObject a = new JsonObject();
        a.addProperty("userId", from[0]);
        a.addProperty("lawyerId", from[1]);
        a.addProperty("attenUserId", to[0]);
        a.addProperty("attenLawyerId", to[1]);
        a.addProperty("createDate", now());
        db().insert("attentions", a);
        return attenData(from);
    }

    /** type 0: the follower unfollows (answers his numbers); 1: the followed removes a fan (answers hers). */
    private static Object unfollow(Req req) throws Fail {
        String[] from = follower(req), to = followed(req);
        JsonObject a = following(from, to);
        if (a == null) throw new Fail("7603", "尚未关注");
        db().table("attentions").remove(a);
        return attenData(req.p("type").equals("1") ? to : from);
    }

    /** type 0/1: whom the user/lawyer follows; 2/3: the user's/lawyer's fans. */
    private static Object attentionList(Req req) throws Fail {
        int type = req.i("type", 0);
        String[] who = type % 2 == 0 ? new String[]{req.p("userid"), ""} : new String[]{"", req.p("lawyerid")};
        person(who);
        boolean fans = type >= 2;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : newestFirst(db().table("attentions"))) {
            String[] from = {s(a, "userId"), s(a, "lawyerId")}, to = {s(a, "attenUserId"), s(a, "attenLawyerId")};
            if (!java.util.Arrays.equals(fans ? to : from, who)) continue;
            JsonObject v = new JsonObject();
            side(v, from, "USER_ID", "LAWER_ID", "USERNAME", "USERPHOTO", "LAWYERNAME", "LAWYERPHOTO");
            side(v, to, "ATTEN_USER_ID", "ATTEN_LAWER_ID", "ATTENUSERNAME", "ATTENUSERPHOTO", "ATTENLAWYERNAME", "ATTENLAWYERPHOTO");
            JsonArray titles = consultsOf(fans ? from : to, req).getAsJsonArray("lstdata");
            v.addProperty("CONSULTTITLE", titles.size() == 0 ? "" : s(titles.get(0).getAsJsonObject(), "TITLE"));
            v.addProperty("status", 1);
            out.add(v);
        }
        return oldPage(out, req);
    }

    private static void side(JsonObject v, String[] who, String userId, String lawyerId, String userName, String userPhoto,
                             String lawyerName, String lawyerPhoto) {
        JsonObject p = who[0].isEmpty() ? Calls.lawyer(who[1]) : Calls.user(who[0]);
        if (who[0].isEmpty()) {
            v.addProperty(lawyerId, Calls.n(p, "id"));
            v.addProperty(lawyerName, s(p, "relName"));
            v.addProperty(lawyerPhoto, s(p, "photo"));
        } else {
            v.addProperty(userId, Calls.n(p, "id"));
            v.addProperty(userName, s(p, "relName"));
            v.addProperty(userPhoto, s(p, "photo"));
        }
    }

    /** The followed person's page: numbers, name, photo, TYPE 1 when the viewer follows already, the consults. */
    private static Object attentionDetail(Req req) throws Fail {
        String[] viewer = follower(req), target = followed(req);
        JsonObject p = person(target);
        JsonObject data = new JsonObject();
        data.addProperty("ATTEN_NUMBER", attenNumber(target));
        data.addProperty("REL_NAME", s(p, "relName"));
        data.addProperty("PHOTO", s(p, "photo"));
        data.addProperty("TYPE", following(viewer, target) != null || person(viewer) == p ? 1 : 0);
        data.add("list", consultsOf(target, req));
        return data;
    }

    // ================================================================ writ orders and custom writs

    private static void registerWrits() {
        wrap("theme/list", OldCalls::themes);
        wrap("question/list", (req, base) -> {
            JsonArray out = (JsonArray) base.handle(req);
            for (JsonElement e : out) {
                JsonObject v = e.getAsJsonObject();
                v.addProperty("QUE_TYPE", i(db().byId("themeQuestions", s(v, "ID")), "queType"));
            }
            return out;
        });
        StandInServer.on("order/list", req -> oldPage(writOrders(req.p("userid")), req));
        StandInServer.on("order/update", req -> {
            JsonObject o = PayCalls.order(req.p("ordernum"));
            if (!s(o, "kind").equals("writ") || !req.p("status").equals("4")) throw new Fail("9999", "状态不正确");
            o.addProperty("status", 4);
            o.addProperty("updateDate", now());
            return null;
        });
        StandInServer.on("pay/reSendEmail", OldCalls::resendEmail);

        StandInServer.on("docCustomize/save", OldCalls::customSave);
        StandInServer.on("docCustomize/list", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : newestFirst(db().where("docCustomizes", w -> same(w, "userId", req.p("userid")) && i(w, "status") != 5))) {
                out.add(customView(w));
            }
            return oldPage(out, req);
        });
        wrap("docCustomize/update", (req, base) -> req.p("ordernum").isEmpty() ? base.handle(req) : customDelete(req));
        wrap("docCustomize/detail", (req, base) -> {
            JsonObject v = (JsonObject) base.handle(req);
            JsonObject old = customView(need("docCustomizes", req.p("id"), "定制文书"));
            for (String k : old.keySet()) v.add(k, old.get(k));
            return v;
        });
    }

    /** The older theme grids filter by name (themename) and case type too. */
    private static Object themes(Req req, StandInServer.Call base) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ((JsonObject) base.handle(everything(req))).getAsJsonArray("result")) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "NAME").contains(req.p("themename").trim())) continue;
            if (!req.p("casetype").isEmpty() && !same(t, "CASE_TYPE", req.p("casetype"))) continue;
            rows.add(t);
        }
        return withOld(Calls.page(rows, req));
    }

    /** A user's writ orders (status 0 unpaid, 1 paid; 4 deleted ones left out). */
    private static List<JsonObject> writOrders(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(db().where("orders", o -> same(o, "kind", "writ") && same(o, "userId", userId) && i(o, "status") != 4))) {
            JsonObject v = upper(o, "id", "orderNum", "userId", "proId", "amount", "createDate", "updateDate");
            JsonObject p = db().byId("products", s(o, "proId"));
            v.addProperty("ORDER_STATUS", i(o, "status"));
            v.addProperty("DOC_NAME", s(p, "docName"));
            v.addProperty("ICON", s(p, "icon"));
            v.addProperty("CASE_TYPE", i(p, "caseType"));
            out.add(v);
        }
        return out;
    }

    /** Sends the bought writ again to the user's e-mail (kept in the outbox: no mail can be sent here). */
    private static Object resendEmail(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        List<JsonObject> paid = db().where("orders", o -> same(o, "kind", "writ") && same(o, "userId", s(user, "id"))
                && same(o, "proId", req.p("proid")) && i(o, "status") == 1);
        if (paid.isEmpty()) throw new Fail("8004", "您尚未购买该文书");
        if (s(user, "email").isEmpty()) throw new Fail("7709", "您的邮箱未设置");
        Req detail = new Req(req.path);
        detail.params.put("orderid", s(paid.get(0), "id"));
        JsonObject order = (JsonObject) StandInServer.CALLS.get("order/detail").handle(detail);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", s(user, "email"));
        mail.addProperty("subject", s(order, "DOC_NAME"));
        mail.addProperty("attachment", s(order, "HTML_URL"));
        mail.addProperty("createDate", now());
        db().insert("outbox", mail);
        return null;
    }

    /** Older custom-writ states: 0 unpaid, 1 waiting, 2 in hand (newer 2 and 6), 3 done (newer 7), 5 deleted. */
    private static int oldCustomStatus(JsonObject w) {
        int status = i(w, "status");
        return status == 6 ? 2 : status == 7 ? 3 : status;
    }

    private static JsonObject customView(JsonObject w) {
        JsonObject v = upper(w, "id", "createDate", "caseTypeName", "title", "city", "content", "province", "telphone", "email");
        v.addProperty("ORDERNUM", s(w, "orderNum"));
        v.addProperty("STATUS", String.valueOf(oldCustomStatus(w)));
        return v;
    }

    /** A custom writ ordered on the older form, at the platform's price for custom writs. */
    private static Object customSave(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        JsonObject w = new JsonObject();
        w.addProperty("userId", s(user, "id"));
        w.addProperty("title", req.need("title", "标题不能为空"));
        w.addProperty("content", req.need("content", "需求内容不能为空"));
        req.need("city", "请选择地区");
        for (String f : new String[]{"email", "telphone", "province", "city"}) w.addProperty(f, req.p(f));
        w.addProperty("caseType", req.p("casetype"));
        w.addProperty("caseTypeName", caseTypeName(req.p("casetype")));
        w.addProperty("enResolutionId", "");
        w.addProperty("price", PayCalls.unitPrice(Affairs.WRITE_MADE));
        w.addProperty("appointedLawyerId", "");
        w.addProperty("lawyerId", "");
        w.addProperty("status", 0);
        w.addProperty("createDate", now());
        w.addProperty("updateDate", now());
        db().insert("docCustomizes", w);
        w.addProperty("orderNum", s(PayCalls.newOrder(user, "docCustomize", s(w, "id"), s(w, "title"), d(w, "price"), 1), "orderNum"));
        return Calls.json("ORDERNUM", s(w, "orderNum"));
    }

    /** Deleting (status 5) a custom writ by its order number, unless a lawyer is to take it or at work on it. */
    private static Object customDelete(Req req) throws Fail {
        JsonObject w = db().find("docCustomizes", "orderNum", req.p("ordernum"));
        if (w == null) throw new Fail("9001", "定制文书不存在");
        if (!req.p("status").equals("5")) throw new Fail("9999", "状态不正确");
        if (oldCustomStatus(w) == 1 || oldCustomStatus(w) == 2) throw new Fail("7711", "订单受理中，无法删除");
        w.addProperty("status", 5);
        w.addProperty("updateDate", now());
        return null;
    }
}
