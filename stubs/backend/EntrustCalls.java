// Stand-in backend: case entrusts (a user's case, lawyers' bids, choosing and finishing), the
// enterprise check-up (questionnaires, reports, orders for the resolutions) and the enterprise
// service packs (list, detail, order, the services bought and not used yet). Part of the backend
// stand-in (see StandInServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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

final class EntrustCalls {

    private EntrustCalls() {
    }

    static void register() {
        StandInServer.on("entrust/saveV300", EntrustCalls::save);
        StandInServer.on("entrust/detail", req -> detail(need("entrusts", req.any("entrustId", "entrustid"), "委托")));
        StandInServer.on("entrustaccept/list", EntrustCalls::bids);
        StandInServer.on("entrustLawyerAccept", EntrustCalls::bidOn);
        StandInServer.on("entrust/update", EntrustCalls::update);

        StandInServer.on("userExaminationList", req -> Calls.page(sceneList("questionnaires"), req));
        StandInServer.on("examinedContent", EntrustCalls::question);
        StandInServer.on("enreport/subReport", EntrustCalls::submitReport);
        StandInServer.on("resultContent", EntrustCalls::result);
        StandInServer.on("getUserReportList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : newestFirst(db().table("reports"))) {
                if (out.size() == 10) break;
                JsonObject v = Calls.pick(r, "reportValue", "questionaireName", "createDate");
                v.addProperty("userName", s(Calls.user(s(r, "userId")), "relName"));
                out.add(v);
            }
            return out;
        });
        StandInServer.on("enreport/getReportList", EntrustCalls::reportsOf);
        StandInServer.on("enorder/addOrder", EntrustCalls::addExamOrder);
        StandInServer.on("enorder/getEnOrderDetail", req -> {
            JsonObject o = need("enOrders", req.p("enOrderId"), "订单");
            JsonObject v = Calls.pick(o, "title", "lawyerId", "orderNum");
            v.addProperty("state", i(o, "status"));
            v.add("enResolutions", resolutions(s(o, "resolutionIds"), "title", "price"));
            return v;
        });

        StandInServer.on("enServicePackList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db().table("servicePacks")) out.add(packView(p, "id", "iconUrl", "title", "feature", "price", "isHot"));
            return out;
        });
        StandInServer.on("netServicePackDetail", req -> packView(need("servicePacks", req.p("enServicePackId"), "服务包"),
                "id", "iconUrl", "title", "feature", "price", "content"));
        StandInServer.on("enServicePackGetOverImageList", req -> UserCalls.banners("servicePack"));
        StandInServer.on("netServicePackAddOrder", EntrustCalls::addPackOrder);
        StandInServer.on("netEnServicePackListContentsResolution", req -> {
            JsonObject content = packContent(req.p("contentId"));
            if (content == null) throw new Fail("9001", "服务内容不存在");
            return resolutions(ids(content.getAsJsonArray("resolutionIds")), "id", "title");
        });
        StandInServer.on("notUsedList", req -> Calls.page(newestFirst(db().where("unusedServices",
                u -> same(u, "userId", req.p("userId")))), req));
    }

    // ---------------------------------------------------------------- entrusts

    static JsonObject bid(String entrustId, String lawyerId) {
        for (JsonObject b : db().table("bids")) {
            if (same(b, "entrustId", entrustId) && same(b, "lawyerId", lawyerId)) return b;
        }
        return null;
    }

    private static Object save(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        if (!req.p("lawyerId").isEmpty()) Calls.needLawyer(req.p("lawyerId"));
        JsonObject e = new JsonObject();
        e.addProperty("userId", s(user, "id"));
        JsonObject type = db().byId("caseTypes", req.p("casetype"));
        if (type == null) throw new Fail("7500", "请选择案件类型");
        e.addProperty("caseType", req.p("casetype"));
        e.addProperty("caseTypeName", s(type, "dictName"));
        e.addProperty("title", req.p("title"));
        e.addProperty("content", req.need("content", "委托内容不能为空"));
        for (String f : new String[]{"author", "telphone", "province", "city", "email"}) e.addProperty(f, req.p(f));
        e.addProperty("appointedLawyerId", req.p("lawyerId"));
        e.addProperty("lawyerId", "");
        e.addProperty("bidPrice", "");
        e.addProperty("price", 0);
        e.addProperty("status", 0);
        e.addProperty("createDate", now());
        e.addProperty("updateDate", now());
        db().insert("entrusts", e);
        return null;
    }

    private static JsonObject detail(JsonObject e) {
        JsonObject user = Calls.user(s(e, "userId"));
        String lawyerId = s(e, "lawyerId").isEmpty() ? s(e, "appointedLawyerId") : s(e, "lawyerId");
        JsonObject lawyer = Calls.lawyer(lawyerId);
        JsonObject v = Calls.pick(e, "id", "userId", "caseType", "title", "content", "author", "telphone", "province",
                "city", "email", "status", "createDate", "updateDate");
        v.addProperty("casetypeName", s(e, "caseTypeName"));
        v.addProperty("userName", s(user, "relName"));
        v.addProperty("userPhoto", s(user, "photo"));
        v.addProperty("isAppoint", s(e, "appointedLawyerId").isEmpty() ? 0 : 1);
        v.addProperty("lawyerId", lawyerId.isEmpty() ? 0 : Integer.parseInt(lawyerId));
        v.addProperty("lawyerName", s(lawyer, "relName"));
        v.addProperty("myPhone", s(lawyer, "myPhone"));
        v.addProperty("bidPrice", s(e, "bidPrice"));
        v.addProperty("applyNum", db().where("bids", b -> same(b, "entrustId", s(e, "id"))).size());
        v.addProperty("entrustType", 0);
        v.addProperty("groupType", 0);
        v.addProperty("overtimeType", 0);
        return v;
    }

    private static Object bids(Req req) throws Fail {
        JsonObject e = need("entrusts", req.p("entrustid"), "委托");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : db().where("bids", b -> same(b, "entrustId", s(e, "id")))) {
            JsonObject lawyer = Calls.lawyer(s(b, "lawyerId"));
            JsonObject v = upper(lawyer, "relName", "photo", "myPhone", "email", "workTime", "layFirm", "goodField",
                    "licenceNum", "profile", "province", "city", "county");
            v.addProperty("LAWYERID", s(b, "lawyerId"));
            v.addProperty("LAWERID", s(b, "lawyerId"));
            v.addProperty("LAWER_LEVEL", i(lawyer, "lawyerLevel"));
            v.addProperty("BID_PRICE", d(b, "bidPrice"));
            v.addProperty("ANALYSIS", s(b, "analysis"));
            out.add(v);
        }
        return Calls.page(out, req);
    }

    /** A lawyer's offer on an open entrust (one per lawyer); the user then chooses among them. */
    private static Object bidOn(Req req) throws Fail {
        JsonObject lawyer = Calls.approvedLawyer(req.p("lawyerId"));
        JsonObject e = need("entrusts", req.p("entrustid"), "委托");
        int status = i(e, "status");
        if (status != 0 && status != 8) throw new Fail("7501", "该委托已不再接受报价");
        if (!s(e, "appointedLawyerId").isEmpty() && !same(e, "appointedLawyerId", req.p("lawyerId"))) {
            throw new Fail("7502", "该委托已指定其他律师");
        }
        if (bid(s(e, "id"), req.p("lawyerId")) != null) throw new Fail("7503", "您已对该委托报价");
        double price = Calls.toDouble(req.p("bidprice"));
        if (price <= 0) throw new Fail("7504", "报价金额不正确");
        JsonObject b = new JsonObject();
        b.addProperty("entrustId", s(e, "id"));
        b.addProperty("lawyerId", req.p("lawyerId"));
        b.addProperty("analysis", req.need("analysis", "请输入分析内容"));
        b.addProperty("bidPrice", round2(price));
        b.addProperty("createDate", now());
        db().insert("bids", b);
        e.addProperty("status", 8);
        e.addProperty("updateDate", now());
        Calls.message(false, s(e, "userId"), Affairs.ENTRUST, s(e, "id"), s(lawyer, "relName") + "对您的委托" + Calls.quoted(s(e, "title")) + "报价" + round2(price) + "元");
        return null;
    }

    /** The chosen lawyer asks to finish (6); the user confirms (2) and the price goes to the lawyer. */
    private static Object update(Req req) throws Fail {
        JsonObject e = need("entrusts", req.p("entrustid"), "委托");
        int status = i(e, "status");
        if (!same(e, "lawyerId", req.p("lawyerid"))) throw new Fail("7505", "该委托不是由此律师受理");
        if (req.p("status").equals("6")) {
            if (status != 1) throw new Fail("7506", "该委托不在受理中");
            Calls.message(false, s(e, "userId"), Affairs.ENTRUST, s(e, "id"), "律师已申请完成委托" + Calls.quoted(s(e, "title")) + "，请确认");
        } else if (req.p("status").equals("2")) {
            if (status != 1 && status != 6) throw new Fail("7506", "该委托不在受理中");
            Calls.payLawyer(s(e, "lawyerId"), d(e, "price"), "案件委托：" + s(e, "title"), s(e, "orderNum"), 3);
        } else {
            throw new Fail("9999", "状态不正确");
        }
        e.addProperty("status", req.i("status", status));
        e.addProperty("updateDate", now());
        return null;
    }

    /** After the user paid the chosen lawyer's price (see PayCalls): the entrust is in progress with him. */
    static void chosen(JsonObject order) {
        JsonObject e = db().byId("entrusts", s(order, "refId"));
        if (e == null) return;
        e.addProperty("lawyerId", s(order, "lawyerId"));
        e.addProperty("bidPrice", d(order, "amount"));
        e.addProperty("price", d(order, "amount"));
        e.addProperty("orderNum", s(order, "orderNum"));
        e.addProperty("status", 1);
        e.addProperty("updateDate", now());
        Calls.message(true, s(order, "lawyerId"), Affairs.ENTRUST, s(e, "id"), "用户选择了您受理委托" + Calls.quoted(s(e, "title")));
    }

    // ---------------------------------------------------------------- check-up

    static List<JsonObject> sceneList(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : db().table(table)) out.add(Calls.pick(q, "id", "title", "version", "isShow", "type", "iconUrl", "notes", "firstQuestionId"));
        return out;
    }

    private static JsonObject questionById(String id) {
        return db().byId("questions", id);
    }

    private static JsonObject choice(String id) {
        for (JsonObject q : db().table("questions")) {
            for (JsonElement c : q.getAsJsonArray("choices")) {
                if (same(c.getAsJsonObject(), "id", id)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** One question of a questionnaire with its choices; progress is its place among the questionnaire's questions. */
    private static Object question(Req req) throws Fail {
        JsonObject q = questionById(req.p("questionId"));
        if (q == null || !same(q, "questionaireId", req.p("questionaireId"))) throw new Fail("9001", "问题不存在");
        List<JsonObject> all = db().where("questions", x -> same(x, "questionaireId", s(q, "questionaireId")));
        JsonObject v = Calls.pick(q, "id", "content", "questValue", "questNo");
        v.addProperty("progress", String.valueOf(round2((all.indexOf(q) + 1) / (double) all.size())));
        JsonArray choices = new JsonArray();
        for (JsonElement c : q.getAsJsonArray("choices")) {
            choices.add(Calls.pick(c.getAsJsonObject(), "id", "choiceContent", "nextQuestionId"));
        }
        v.add("choices", choices);
        return v;
    }

    /** The answers (choice ids) make a report: reportValue = points got / points possible * 100. */
    private static Object submitReport(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        JsonObject questionaire = need("questionnaires", req.p("questionaireId"), "体检问卷");
        if (req.p("choices").trim().isEmpty()) throw new Fail("7601", "请先完成答题");
        double got = 0, possible = 0;
        for (JsonElement id : Calls.ints(req.p("choices"))) {
            JsonObject c = choice(id.getAsString());
            if (c == null) throw new Fail("7602", "选项不存在");
            got += d(c, "choiceValue");
            possible += d(questionById(s(c, "questionId")), "questValue");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", s(user, "id"));
        r.addProperty("questionaireId", s(questionaire, "id"));
        r.addProperty("questionaireName", s(questionaire, "title"));
        r.addProperty("type", i(questionaire, "type"));
        r.addProperty("choiceIds", req.p("choices"));
        r.addProperty("reportValue", possible == 0 ? 0 : round2(got / possible * 100));
        r.addProperty("createDate", now());
        db().insert("reports", r);
        return null;
    }

    private static Object result(Req req) throws Fail {
        JsonObject report = null;
        for (JsonObject r : newestFirst(db().table("reports"))) {
            if (same(r, "userId", req.p("userId")) && same(r, "questionaireId", req.p("questionaireId"))) {
                report = r;
                break;
            }
        }
        if (report == null) throw new Fail("7603", "还没有该体检的报告");
        JsonArray choices = new JsonArray();
        Set<String> resolutionIds = new LinkedHashSet<>();
        for (JsonElement id : Calls.ints(s(report, "choiceIds"))) {
            JsonObject c = choice(id.getAsString());
            JsonObject v = Calls.pick(c, "risk", "questionId", "resolutionIds", "choiceValue");
            v.addProperty("choiceId", i(c, "id"));
            v.addProperty("questionValue", i(questionById(s(c, "questionId")), "questValue"));
            choices.add(v);
            for (JsonElement rid : c.getAsJsonArray("resolutionIds")) resolutionIds.add(rid.getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("report", Calls.pick(report, "id", "reportValue", "type"));
        data.add("choices", choices);
        data.add("resolutions", resolutions(String.join(",", resolutionIds), "id", "title", "price", "resolutionState", "resolutionValue"));
        return data;
    }

    private static Object reportsOf(Req req) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject r : newestFirst(db().where("reports", r -> same(r, "userId", req.p("userId"))))) {
            if (seen.add(s(r, "questionaireId"))) out.add(Calls.pick(r, "reportValue", "type", "questionaireId", "questionaireName"));
        }
        return Calls.page(out, req);
    }

    static String ids(JsonArray ids) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : ids) out.add(e.getAsString());
        return String.join(",", out);
    }

    /** The resolutions (services and documents a lawyer provides) of the given ids, with the fields asked for. */
    static JsonArray resolutions(String csv, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement id : Calls.ints(csv)) {
            JsonObject r = db().byId("resolutions", id.getAsString());
            if (r != null) out.add(Calls.pick(r, fields));
        }
        return out;
    }

    /** An order for the resolutions chosen on a check-up result (state 4 until paid). */
    private static Object addExamOrder(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        JsonArray chosen = resolutions(req.p("resolutions"), "id", "title", "price");
        if (chosen.size() == 0) throw new Fail("7604", "请选择解决方案");
        JsonObject report = db().byId("reports", req.p("reportId"));
        double price = 0;
        List<String> titles = new ArrayList<>();
        for (JsonElement r : chosen) {
            price += d(r.getAsJsonObject(), "price");
            titles.add(s(r.getAsJsonObject(), "title"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", s(user, "id"));
        o.addProperty("type", req.i("type", 0));
        o.addProperty("title", (report == null ? "企业体检" : s(report, "questionaireName")) + "解决方案");
        o.addProperty("content", String.join("、", titles));
        o.addProperty("resolutionIds", req.p("resolutions"));
        o.addProperty("reportId", req.p("reportId"));
        o.addProperty("reportValue", req.p("reportValue"));
        o.addProperty("lawyerId", "");
        o.addProperty("price", round2(price));
        o.addProperty("status", 4);
        o.addProperty("createDate", now());
        db().insert("enOrders", o);
        JsonObject order = PayCalls.newOrder(user, "enOrder", s(o, "id"), s(o, "title"), price, 1);
        o.addProperty("orderNum", s(order, "orderNum"));
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", s(order, "orderNum"));
        data.add("resolutions", resolutions(req.p("resolutions"), "title", "price"));
        return data;
    }

    // ---------------------------------------------------------------- service packs

    private static JsonObject packView(JsonObject pack, String... fields) {
        JsonObject v = Calls.pick(pack, fields);
        if (v.has("iconUrl")) v.addProperty("iconUrl", Calls.image(s(pack, "color")));
        return v;
    }

    private static JsonObject packContent(String contentId) {
        for (JsonObject p : db().table("servicePacks")) {
            for (JsonElement c : p.getAsJsonArray("contents")) {
                if (same(c.getAsJsonObject(), "id", contentId)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object addPackOrder(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        JsonObject pack = need("servicePacks", req.p("enServicePackId"), "服务包");
        JsonObject order = PayCalls.newOrder(user, "servicePack", s(pack, "id"), s(pack, "title"), d(pack, "price"), 1);
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", s(order, "orderNum"));
        data.addProperty("price", s(pack, "price"));
        return data;
    }

    /** After a pack is paid (see PayCalls): each of its contents becomes a service the user has not used yet. */
    static void packBought(JsonObject order) {
        JsonObject pack = db().byId("servicePacks", s(order, "refId"));
        if (pack == null) return;
        for (JsonElement ce : pack.getAsJsonArray("contents")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray rids = c.getAsJsonArray("resolutionIds");
            int type = i(c, "affairType");
            JsonObject u = new JsonObject();
            u.addProperty("userId", s(order, "userId"));
            u.addProperty("AffairTypeEnum", type);
            u.addProperty("affairTypeName", Affairs.TYPE_NAMES[type]);
            u.addProperty("title", s(c, "title"));
            u.addProperty("resource", s(pack, "title"));
            u.addProperty("enServicePackId", i(pack, "id"));
            u.addProperty("enServiceContentId", i(c, "id"));
            u.addProperty("enServiceContentTitle", s(c, "title"));
            u.addProperty("enResolutionId", rids.size() == 1 ? rids.get(0).getAsInt() : 0);
            u.addProperty("serviceWay", s(c, "serviceWay"));
            u.addProperty("initiateTime", i(c, "times"));
            u.addProperty("userRelName", s(Calls.user(s(order, "userId")), "relName"));
            u.addProperty("createDate", now());
            u.addProperty("updateDate", now());
            db().insert("unusedServices", u);
        }
    }

    /** Uses one of the user's unused services of the given affair type (times -1: unlimited). */
    static JsonObject useService(String id, String userId, int type) throws Fail {
        JsonObject u = need("unusedServices", id, "服务");
        if (!same(u, "userId", userId) || i(u, "AffairTypeEnum") != type) throw new Fail("7605", "该服务不能用于此项");
        int times = i(u, "initiateTime");
        if (times == 0) throw new Fail("7606", "该服务已使用完");
        if (times > 0) u.addProperty("initiateTime", times - 1);
        u.addProperty("updateDate", now());
        return u;
    }
}
