// Stand-in backend: writs and contracts. Smart writs (themes, their questions, the document the
// answers pick, its order), custom writs made by a lawyer, contract reviews (the user's contract
// file, the lawyer's annotated copy) and contracts made from a review. Part of the backend
// stand-in (see StandInServer).
//
// Two outside services can't be had here: converting a Word file to PDF and sending e-mail.
// doc2pdf answers with a pdfVid whose file is a minimal valid PDF naming the uploaded document
// (not its converted pages); the send-e-mail calls keep the mail in the "outbox" table, where
// nobody receives it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

final class WritCalls {

    private WritCalls() {
    }

    static void register() {
        StandInServer.on("theme/list", WritCalls::themes);
        StandInServer.on("question/list", WritCalls::themeQuestions);
        StandInServer.on("theme/product", WritCalls::product);
        StandInServer.on("order/save", WritCalls::writOrder);
        StandInServer.on("order/detail", req -> writOrderView(need("orders", req.p("orderid"), "订单")));
        StandInServer.on("order/queryByOrderNum", req -> {
            JsonObject o = PayCalls.order(req.p("orderNum"));
            JsonObject v = upper(o, "id", "orderNum", "userId", "amount", "createDate", "updateDate");
            v.addProperty("PRO_ID", o.has("proId") ? i(o, "proId") : -1);
            v.addProperty("ORDER_STATUS", i(o, "status"));
            return v;
        });

        StandInServer.on("netListDocEnResolution", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : db().where("resolutions", r -> r.get("doc").getAsBoolean())) {
                out.add(Calls.pick(r, "id", "resolutionState", "type", "title", "content", "resolutionValue", "price", "createDate", "note"));
            }
            return out;
        });
        StandInServer.on("netDocCustomizeSponsor", WritCalls::sponsor);
        StandInServer.on("docCustomize/detail", req -> customView(need("docCustomizes", req.p("id"), "定制文书")));
        StandInServer.on("docCustomizeLawyerAccept", req -> {
            JsonObject w = need("docCustomizes", req.p("docCustomizeId"), "定制文书");
            accept(w, req.p("lawyerId"), "该文书已被受理或尚未付款");
            Calls.message(false, s(w, "userId"), Affairs.WRITE_MADE, s(w, "id"), "律师已受理您的定制文书" + Calls.quoted(s(w, "title")));
            return null;
        });
        StandInServer.on("docCustomize/update", WritCalls::customUpdate);

        StandInServer.on("netContactReviewGetCount", req -> {
            JsonObject user = Calls.needUser(req.p("userId"));
            JsonObject data = new JsonObject();
            data.addProperty("paidCount", i(user, "reviewPaidCount"));
            data.addProperty("freeCount", i(user, "reviewFreeCount"));
            return data;
        });
        StandInServer.on("netContactReviewSave", WritCalls::reviewSave);
        StandInServer.on("netContactReviewList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : newestFirst(db().where("contractReviews", r -> same(r, "userId", req.p("userId"))))) {
                out.add(Calls.pick(r, "id", "title", "createDate", "status"));
            }
            return Calls.page(out, req);
        });
        StandInServer.on("netContactReviewDetail", req -> reviewView(need("contractReviews", req.p("id"), "合同审查")));
        StandInServer.on("netContactReviewAccept", req -> {
            JsonObject r = need("contractReviews", req.p("id"), "合同审查");
            Calls.approvedLawyer(req.p("lawyerId"));
            if (i(r, "status") != 0) throw new Fail("7702", "该合同已被受理");
            r.addProperty("lawyerId", req.p("lawyerId"));
            r.addProperty("status", 1);
            return null;
        });
        StandInServer.on("netContactReviewLawyerComment", req -> {
            JsonObject r = need("contractReviews", req.p("id"), "合同审查");
            if (i(r, "status") != 1) throw new Fail("7703", "该合同不在审查中");
            r.addProperty("lawyerFileVid", file(req.p("vid")));
            r.addProperty("lawyerUploadDate", now());
            return null;
        });
        StandInServer.on("netContactReviewItemComplete", req -> {
            JsonObject r = need("contractReviews", req.p("id"), "合同审查");
            if (i(r, "status") != 1) throw new Fail("7703", "该合同不在审查中");
            if (s(r, "lawyerFileVid").isEmpty()) throw new Fail("7704", "请先上传审查后的合同");
            r.addProperty("status", 2);
            Calls.payLawyer(s(r, "lawyerId"), d(r, "price"), "合同审查：" + s(r, "title"), "", 9);
            return reviewView(r);
        });
        StandInServer.on("netContactReviewSendEmail", req -> mail(need("contractReviews", req.p("id"), "合同审查"), req));
        StandInServer.on("netContactReviewDoc2pdf", WritCalls::doc2pdf);
        // This server has no licence for the PDF component to hand out: no serial and no key.
        StandInServer.on("netContactReviewGetAuthorizationKey", req -> new JsonObject());

        StandInServer.on("netContactMadeSave", WritCalls::madeSave);
        StandInServer.on("netContactMadeDetail", req -> madeView(need("contractMades", req.p("id"), "合同定制")));
        StandInServer.on("netContactMadeAccept", req -> {
            accept(need("contractMades", req.p("id"), "合同定制"), req.p("lawyerId"), "该合同定制已被受理或尚未付款");
            return null;
        });
        StandInServer.on("netContactMadeLawyerConfirm", req -> {
            JsonObject m = need("contractMades", req.p("id"), "合同定制");
            if (i(m, "status") != 2 && i(m, "status") != 7) throw new Fail("7705", "该合同定制不在受理中");
            m.addProperty("status", 3);
            m.addProperty("updateDate", now());
            return null;
        });
        StandInServer.on("netContactMadeUserConfirm", req -> {
            JsonObject m = need("contractMades", req.p("id"), "合同定制");
            int status = i(m, "status");
            if (status != 2 && status != 3 && status != 7) throw new Fail("7705", "该合同定制不在受理中");
            m.addProperty("status", 4);
            m.addProperty("updateDate", now());
            Calls.payLawyer(s(m, "lawyerId"), d(m, "price"), "合同定制：" + s(m, "title"), s(m, "orderNum"), 2);
            return null;
        });
        StandInServer.on("netContactMadeSendEmail", req -> mail(need("contractMades", req.p("id"), "合同定制"), req));
    }

    // ---------------------------------------------------------------- smart writs

    private static Object themes(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db().where("themes", t -> (req.p("themetype").isEmpty() || same(t, "themeType", req.p("themetype")))
                && (req.p("status").isEmpty() || same(t, "status", req.p("status"))))) {
            out.add(upper(t, "id", "name", "icon", "themeDesc", "themeType", "caseType", "caseTypeName", "status", "createDate", "updateDate"));
        }
        return Calls.page(out, req);
    }

    private static Object themeQuestions(Req req) throws Fail {
        need("themes", req.p("themeid"), "文书主题");
        JsonArray out = new JsonArray();
        for (JsonObject q : db().where("themeQuestions", q -> same(q, "themeId", req.p("themeid")))) {
            JsonObject v = new JsonObject();
            v.addProperty("ID", s(q, "id"));
            v.addProperty("TOPIC", s(q, "topic"));
            JsonArray options = new JsonArray();
            for (JsonElement o : q.getAsJsonArray("options")) {
                JsonObject ov = new JsonObject();
                ov.addProperty("OPTIONID", s(o.getAsJsonObject(), "id"));
                ov.addProperty("OPTION_CONTENT", s(o.getAsJsonObject(), "content"));
                ov.addProperty("OPTION_RESULT", s(o.getAsJsonObject(), "result"));
                options.add(ov);
            }
            v.add("OPTIONLIST", options);
            out.add(v);
        }
        return out;
    }

    /** "{1:2,3:4}" (question id: option id) as a sorted map, for comparing answer sets. */
    private static Map<String, String> combination(String text) {
        Map<String, String> out = new TreeMap<>();
        for (String pair : text.replaceAll("[{}\\s]", "").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) out.put(pair.substring(0, colon), pair.substring(colon + 1));
        }
        return out;
    }

    /** The theme's document for the answers given (exact answer set), else the theme's default document. */
    private static Object product(Req req) throws Fail {
        Map<String, String> answers = combination(req.p("combination"));
        JsonObject found = null;
        for (JsonObject p : db().where("products", p -> same(p, "themeId", req.p("themeid")))) {
            if (combination(s(p, "combination")).equals(answers)) found = p;
            if (found == null && i(p, "isDefault") == 1) found = p;
        }
        if (found == null) throw new Fail("7801", "没有与您的回答相符的文书");
        JsonArray out = new JsonArray();
        out.add(productView(found));
        return out;
    }

    private static String htmlUrl(JsonObject product) {
        if (s(product, "htmlVid").isEmpty()) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + s(product, "docName") + "</title></head><body>"
                    + s(product, "html") + "</body></html>";
            product.addProperty("htmlVid", db().saveFile(html.getBytes(StandardCharsets.UTF_8), s(product, "id") + ".html"));
        }
        return Db.fileUrl(s(product, "htmlVid"));
    }

    private static JsonObject productView(JsonObject p) {
        JsonObject v = upper(p, "id", "themeId", "isDefault", "caseType", "proUnit", "createDate", "combination", "icon",
                "docName", "docDesc", "legalContent", "notes");
        v.addProperty("HTML_URL", htmlUrl(p));
        return v;
    }

    private static Object writOrder(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        JsonObject p = need("products", req.p("proid"), "文书");
        JsonObject order = PayCalls.newOrder(user, "writ", s(p, "id"), s(p, "docName"), d(p, "proUnit"), 1);
        order.addProperty("proId", s(p, "id"));
        order.addProperty("content", "智能合同");
        return Calls.json("ORDER_NUM", s(order, "orderNum"));
    }

    private static Object writOrderView(JsonObject o) throws Fail {
        if (!s(o, "kind").equals("writ")) throw new Fail("9001", "订单不存在");
        JsonObject p = need("products", s(o, "proId"), "文书");
        JsonObject v = upper(o, "id", "userId", "proId", "amount", "createDate", "updateDate", "orderNum");
        v.addProperty("ORDER_STATUS", i(o, "status"));
        v.addProperty("DOC_NAME", s(p, "docName"));
        v.addProperty("CASE_TYPE", i(p, "caseType"));
        v.addProperty("DOC_DESC", s(p, "docDesc"));
        v.addProperty("HTML_URL", htmlUrl(p));
        v.addProperty("PAYMENT", i(o, "payWay"));
        v.addProperty("PACKET_PAY", d(o, "packetPay"));
        v.addProperty("OTHER_PAY", round2(d(o, "balancePay") + d(o, "otherPay")));
        return v;
    }

    // ---------------------------------------------------------------- custom writs

    /** itemResource 0: a writ to pay for (answers its order number); 1/2: paid with an unused service-pack service. */
    private static Object sponsor(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        JsonObject resolution = need("resolutions", req.p("enResolutionId"), "文书类型");
        if (!req.p("lawyerId").isEmpty()) Calls.needLawyer(req.p("lawyerId"));
        boolean fromPack = !req.p("itemResource").isEmpty() && !req.p("itemResource").equals("0");
        if (fromPack) EntrustCalls.useService(req.p("unUseServiceId"), s(user, "id"), Affairs.WRITE_MADE);
        JsonObject w = new JsonObject();
        w.addProperty("userId", s(user, "id"));
        w.addProperty("title", req.p("title").isEmpty() ? s(resolution, "title") : req.p("title"));
        w.addProperty("content", req.need("content", "请填写需求说明"));
        for (String f : new String[]{"email", "telphone", "province", "city", "enResolutionId", "unUseServiceId"}) w.addProperty(f, req.p(f));
        w.addProperty("price", fromPack ? 0 : d(resolution, "price"));
        w.addProperty("appointedLawyerId", req.p("lawyerId"));
        w.addProperty("lawyerId", "");
        w.addProperty("status", fromPack ? 1 : 0);
        w.addProperty("orderNum", "");
        w.addProperty("createDate", now());
        w.addProperty("updateDate", now());
        db().insert("docCustomizes", w);
        if (!fromPack) {
            w.addProperty("orderNum", s(PayCalls.newOrder(user, "docCustomize", s(w, "id"), s(w, "title"), d(w, "price"), 1), "orderNum"));
        }
        return Calls.json("ordernum", s(w, "orderNum"));
    }

    private static JsonObject customView(JsonObject w) {
        JsonObject v = Calls.pick(w, "id", "title", "content", "createDate", "status", "userId", "lawyerId");
        v.addProperty("price", String.valueOf((long) d(w, "price")));
        v.addProperty("relName", s(Calls.user(s(w, "userId")), "relName"));
        v.addProperty("myPhone", s(Calls.lawyer(s(w, "lawyerId")), "myPhone"));
        v.addProperty("ordernum", s(w, "orderNum"));
        return v;
    }

    /** A lawyer takes paid work (status 1 -> 2) that is open to him. */
    private static void accept(JsonObject work, String lawyerId, String closed) throws Fail {
        Calls.approvedLawyer(lawyerId);
        if (i(work, "status") != 1) throw new Fail("7706", closed);
        if (!s(work, "appointedLawyerId").isEmpty() && !same(work, "appointedLawyerId", lawyerId)) {
            throw new Fail("7707", "该项已指定其他律师");
        }
        work.addProperty("lawyerId", lawyerId);
        work.addProperty("status", 2);
        work.addProperty("updateDate", now());
    }

    /** status 6: the lawyer finished (from 2); 7: the user confirms (from 2 or 6), and the price goes to the lawyer. */
    private static Object customUpdate(Req req) throws Fail {
        JsonObject w = need("docCustomizes", req.p("id"), "定制文书");
        int status = i(w, "status");
        if (req.p("status").equals("6")) {
            if (status != 2) throw new Fail("7708", "该文书不在制作中");
            Calls.message(false, s(w, "userId"), Affairs.WRITE_MADE, s(w, "id"), "律师已完成您的定制文书" + Calls.quoted(s(w, "title")) + "，请确认");
        } else if (req.p("status").equals("7")) {
            if (status != 2 && status != 6) throw new Fail("7708", "该文书不在制作中");
            Calls.payLawyer(s(w, "lawyerId"), d(w, "price"), "定制文书：" + s(w, "title"), s(w, "orderNum"), 2);
        } else {
            throw new Fail("9999", "状态不正确");
        }
        w.addProperty("status", req.i("status", status));
        w.addProperty("updateDate", now());
        return null;
    }

    // ---------------------------------------------------------------- contract review and made contracts

    private static String file(String vid) throws Fail {
        if (vid.isEmpty() || db().file(vid) == null) throw new Fail("9002", "文件不存在，请重新上传");
        return vid;
    }

    private static JsonElement fileField(JsonObject row, String field) {
        return s(row, field).isEmpty() ? JsonNull.INSTANCE : row.get(field);
    }

    private static JsonElement fileUrl(JsonObject row, String field) {
        return s(row, field).isEmpty() ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(Db.fileUrl(s(row, field)));
    }

    /** Spends one review (free ones first); a paid one keeps the price it was bought at. */
    private static Object reviewSave(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        String vid = file(req.p("vid"));
        double price;
        if (i(user, "reviewFreeCount") > 0) {
            user.addProperty("reviewFreeCount", i(user, "reviewFreeCount") - 1);
            price = 0;
        } else if (i(user, "reviewPaidCount") > 0) {
            user.addProperty("reviewPaidCount", i(user, "reviewPaidCount") - 1);
            price = PayCalls.unitPrice(Affairs.CONTRACT_REVIEW);
        } else {
            throw new Fail("7701", "合同审查次数不足，请先购买");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", s(user, "id"));
        r.addProperty("title", req.need("title", "请填写合同名"));
        r.addProperty("content", req.need("content", "请填写需求说明"));
        r.addProperty("price", price);
        r.addProperty("userFileVid", vid);
        r.addProperty("lawyerId", "");
        r.addProperty("lawyerFileVid", "");
        r.addProperty("lawyerUploadDate", 0);
        r.addProperty("status", 0);
        r.addProperty("createDate", now());
        db().insert("contractReviews", r);
        return null;
    }

    private static JsonObject reviewView(JsonObject r) {
        JsonObject v = Calls.pick(r, "id", "title", "content", "status", "createDate", "lawyerId", "lawyerUploadDate", "userFileVid");
        v.addProperty("price", String.valueOf(d(r, "price")));
        v.addProperty("lawyerName", s(Calls.lawyer(s(r, "lawyerId")), "relName"));
        v.add("userFileUrl", fileUrl(r, "userFileVid"));
        v.add("lawyerFileVid", fileField(r, "lawyerFileVid"));
        v.add("lawyerFileUrl", fileUrl(r, "lawyerFileVid"));
        return v;
    }

    private static Object mail(JsonObject work, Req req) throws Fail {
        String email = req.p("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("7709", "邮箱格式不正确");
        if (s(work, "lawyerFileVid").isEmpty()) throw new Fail("7704", "律师尚未上传文件");
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("subject", s(work, "title"));
        mail.addProperty("attachment", Db.fileUrl(s(work, "lawyerFileVid")));
        mail.addProperty("createDate", now());
        db().insert("outbox", mail);
        return null;
    }

    private static Object doc2pdf(Req req) throws Fail {
        String vid = file(req.p("vid"));
        String name = db().fileName(vid);
        name = name.substring(name.lastIndexOf('/') + 1);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        String pdfVid = db().saveFile(Calls.pdf(name, "Stand-in PDF for: " + name), base + ".pdf");
        JsonObject data = new JsonObject();
        data.addProperty("docVid", vid);
        data.addProperty("pdfVid", pdfVid);
        data.addProperty("pdfUrl", Db.fileUrl(pdfVid));
        return data;
    }

    private static Object madeSave(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        JsonObject review = need("contractReviews", req.p("contactReviewId"), "合同审查");
        if (!same(review, "userId", s(user, "id"))) throw new Fail("7710", "不是您的合同审查");
        JsonObject resolution = need("resolutions", req.p("enResolutionId"), "合同类型");
        if (!req.p("lawyerId").isEmpty()) Calls.needLawyer(req.p("lawyerId"));
        JsonObject m = new JsonObject();
        m.addProperty("userId", s(user, "id"));
        m.addProperty("contactReviewId", s(review, "id"));
        m.addProperty("title", req.p("title").isEmpty() ? s(resolution, "title") : req.p("title"));
        m.addProperty("content", req.need("content", "请填写需求说明"));
        m.addProperty("enResolutionId", s(resolution, "id"));
        m.addProperty("price", d(resolution, "price"));
        m.addProperty("appointedLawyerId", req.p("lawyerId"));
        m.addProperty("lawyerId", "");
        m.addProperty("lawyerFileVid", "");
        m.addProperty("status", 0);
        m.addProperty("createDate", now());
        m.addProperty("updateDate", now());
        db().insert("contractMades", m);
        m.addProperty("orderNum", s(PayCalls.newOrder(user, "contractMade", s(m, "id"), s(m, "title"), d(m, "price"), 1), "orderNum"));
        return Calls.json("ordernum", s(m, "orderNum"));
    }

    private static JsonObject madeView(JsonObject m) {
        JsonObject v = Calls.pick(m, "id", "contactReviewId", "orderNum", "title", "content", "status", "createDate", "updateDate", "lawyerId");
        v.addProperty("price", String.valueOf(d(m, "price")));
        v.addProperty("lawyerPhone", s(Calls.lawyer(s(m, "lawyerId")), "myPhone"));
        v.add("lawyerFileVid", fileField(m, "lawyerFileVid"));
        v.add("lawyerFileUrl", fileUrl(m, "lawyerFileVid"));
        return v;
    }
}
