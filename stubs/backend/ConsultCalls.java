// Stand-in backend: free consults (the square, a user's question, lawyers' reply threads, the
// user's replies, adopting a reply) and telephone consulting. Part of the backend stand-in (see
// StandInServer).
//
// Telephone consulting: the real server bridges a phone call between user and lawyer. No
// telephone line can be had here, so a call placed (status 0, or 1 when a lawyer calls back)
// never connects: the next status read finds it not connected (3). The user can then pass his
// question on to the lawyers (5), and a lawyer can call back. Only a call seeded as connected
// (2 shared, 4 not shared) has a recording.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.Calls.db;
import static backend.Calls.i;
import static backend.Calls.need;
import static backend.Calls.newestFirst;
import static backend.Calls.now;
import static backend.Calls.s;
import static backend.Calls.same;
import static backend.Calls.upper;

final class ConsultCalls {

    private ConsultCalls() {
    }

    static void register() {
        StandInServer.on("consulting/save", ConsultCalls::save);
        StandInServer.on("consulting/list", ConsultCalls::list);
        StandInServer.on("consulting/detail", req -> detail(need("consults", req.p("cstid"), "咨询")));
        StandInServer.on("reply/list", ConsultCalls::replies);
        StandInServer.on("reply/save", ConsultCalls::reply);
        StandInServer.on("consulting/update", ConsultCalls::update);
        StandInServer.on("netConsultingTelConsultingCount", req -> {
            return Calls.json("count", i(Calls.needUser(req.p("userId")), "telCount"));
        });
        StandInServer.on("netTelConsultingUseTelConsulting", ConsultCalls::useTel);
        StandInServer.on("netTelConsultingUseTelConsultingById", req -> {
            JsonObject tel = ownTel(req);
            if (i(tel, "status") == 2 || i(tel, "status") == 4) throw new Fail("7302", "该电话咨询已完成");
            return call(tel, 0);
        });
        StandInServer.on("netTelConsultingLawyerTelConsulting", req -> {
            Calls.approvedLawyer(req.p("lawyerId"));
            JsonObject tel = need("telConsultings", req.p("id"), "电话咨询");
            if (!s(tel, "lawyerId").isEmpty() && !same(tel, "lawyerId", req.p("lawyerId"))) {
                throw new Fail("7303", "已有其他律师联系该用户");
            }
            tel.addProperty("lawyerId", req.p("lawyerId"));
            return call(tel, 1);
        });
        StandInServer.on("netTelConsultingTelConsultingDetail", ConsultCalls::telDetail);
        StandInServer.on("netTelConsultingUpdateStatus", req -> {
            JsonObject tel = need("telConsultings", req.p("consultingId"), "电话咨询");
            int status = i(tel, "status");
            if (status != 2 && status != 4) throw new Fail("7304", "通话尚未完成");
            if (req.p("status").equals("2") || req.p("status").equals("4")) tel.addProperty("status", req.i("status", status));
            return null;
        });
        StandInServer.on("netTelConsultingAddUnConnectedTelConsulting", req -> {
            JsonObject tel = ownTel(req);
            if (i(tel, "status") != 3) throw new Fail("7305", "该电话咨询不是未接通状态");
            tel.addProperty("content", req.need("content", "请填写咨询内容"));
            tel.addProperty("status", 5);
            tel.addProperty("updateDate", now());
            return null;
        });
    }

    // ---------------------------------------------------------------- consults and replies

    private static Object save(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        JsonObject c = new JsonObject();
        c.addProperty("userId", s(user, "id"));
        c.addProperty("title", req.need("title", "标题不能为空"));
        c.addProperty("content", req.need("content", "内容不能为空"));
        c.addProperty("status", 0);
        JsonObject caseType = db().byId("caseTypes", req.p("casetype"));
        c.addProperty("caseType", req.p("casetype"));
        c.addProperty("caseTypeName", s(caseType, "dictName"));
        for (String f : new String[]{"province", "city", "email", "telphone", "author"}) c.addProperty(f, req.p(f));
        c.addProperty("tip", req.i("tip", 0));
        c.addProperty("lawyerId", "");
        c.addProperty("price", 0);
        c.addProperty("createDate", now());
        c.addProperty("updateDate", now());
        db().insert("consults", c);
        return null;
    }

    private static final String[] CONSULT_FIELDS = {"id", "userId", "title", "content", "status", "caseType",
            "caseTypeName", "province", "city", "email", "telphone", "author", "tip", "lawyerId", "assess",
            "createDate", "updateDate"};

    private static JsonObject consultView(JsonObject c) {
        JsonObject v = upper(c, CONSULT_FIELDS);
        JsonObject user = Calls.user(s(c, "userId"));
        v.addProperty("USERNAME", s(user, "relName"));
        v.addProperty("PHOTO", s(user, "photo"));
        v.addProperty("LAWER_ID", s(c, "lawyerId"));
        return v;
    }

    /** The square: everyone's consults, newest first; title searches, status/userid/city filter when given. */
    private static Object list(Req req) {
        String title = req.p("title").trim();
        List<JsonObject> rows = db().where("consults", c -> s(c, "title").contains(title)
                && s(c, "content").contains(req.p("content"))
                && (req.p("status").isEmpty() || same(c, "status", req.p("status")))
                && (req.p("userid").isEmpty() || same(c, "userId", req.p("userid")))
                && (req.p("city").isEmpty() || same(c, "city", req.p("city"))));
        List<JsonObject> views = new java.util.ArrayList<>();
        for (JsonObject c : newestFirst(rows)) views.add(consultView(c));
        return Calls.page(views, req);
    }

    static JsonObject thread(String caseId, String lawyerId) {
        for (JsonObject t : db().table("threads")) {
            if (same(t, "caseId", caseId) && same(t, "lawyerId", lawyerId)) return t;
        }
        return null;
    }

    /** The consult with one reply thread per lawyer who answered (replylist, newest first). */
    private static Object detail(JsonObject c) {
        JsonObject v = consultView(c);
        List<JsonObject> threads = new java.util.ArrayList<>();
        for (JsonObject t : newestFirst(db().where("threads", t -> same(t, "caseId", s(c, "id"))))) {
            JsonObject lawyer = Calls.lawyer(s(t, "lawyerId"));
            String last = "";
            for (JsonObject r : db().where("replies", r -> same(r, "threadId", s(t, "id")) && r.get("fromLawyer").getAsBoolean())) {
                last = s(r, "replyComment");
            }
            JsonObject tv = Calls.pick(t, "id", "caseId", "lawyerId", "createDate", "status");
            tv.addProperty("beUserId", s(t, "userId"));
            tv.addProperty("ID", s(t, "id"));
            tv.addProperty("CASE_ID", s(t, "caseId"));
            tv.addProperty("USER_ID", s(t, "userId"));
            tv.addProperty("BE_USER_ID", s(t, "userId"));
            tv.addProperty("LAWER_ID", s(t, "lawyerId"));
            tv.addProperty("REPLY_COMENT", last);
            tv.addProperty("CREATE_DATE", Calls.n(t, "createDate"));
            tv.addProperty("LAWER_NAME", s(lawyer, "relName"));
            tv.addProperty("LAWER_PHOTO", s(lawyer, "photo"));
            tv.addProperty("PHOTO", s(lawyer, "photo"));
            threads.add(tv);
        }
        v.add("replylist", Calls.oldPage(threads));
        return v;
    }

    /** One lawyer's thread on a consult, newest first; lawyerId is 0 on the user's own replies. */
    private static Object replies(Req req) {
        JsonObject t = thread(req.p("caseid"), req.p("lawerid"));
        List<JsonObject> out = new java.util.ArrayList<>();
        if (t != null) {
            for (JsonObject r : newestFirst(db().where("replies", r -> same(r, "threadId", s(t, "id"))))) {
                JsonObject v = Calls.pick(r, "id", "caseId", "replyComment", "createDate");
                v.addProperty("lawyerId", r.get("fromLawyer").getAsBoolean() ? s(t, "lawyerId") : "0");
                out.add(v);
            }
        }
        return Calls.page(out, req);
    }

    /** A lawyer's answer (lawyerid, beuserid) or the user's reply to one lawyer's thread (userid, belawyerid). */
    private static Object reply(Req req) throws Fail {
        JsonObject c = need("consults", req.p("caseid"), "咨询");
        String text = req.need("replycontent", "回复内容不能为空");
        boolean fromLawyer = !req.p("lawyerid").isEmpty();
        JsonObject t;
        if (fromLawyer) {
            JsonObject lawyer = Calls.approvedLawyer(req.p("lawyerid"));
            int status = i(c, "status");
            if (status >= 3) throw new Fail("7401", "该咨询已关闭");
            if (status == 2 && !same(c, "lawyerId", req.p("lawyerid"))) throw new Fail("7402", "该咨询已采纳其他律师的回复");
            t = thread(s(c, "id"), req.p("lawyerid"));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("caseId", s(c, "id"));
                t.addProperty("lawyerId", req.p("lawyerid"));
                t.addProperty("userId", s(c, "userId"));
                t.addProperty("status", "1");
                t.addProperty("createDate", now());
                db().insert("threads", t);
            }
            if (status == 0) c.addProperty("status", 1);
            Calls.message(false, s(c, "userId"), Affairs.CONSULTING, s(c, "id"),
                    s(lawyer, "relName") + "回复了您的咨询" + Calls.quoted(s(c, "title")));
        } else {
            if (!same(c, "userId", req.p("userid"))) throw new Fail("7403", "只能回复自己的咨询");
            t = thread(s(c, "id"), req.p("belawyerid"));
            if (t == null) throw new Fail("7404", "该律师尚未回复此咨询");
        }
        JsonObject r = new JsonObject();
        r.addProperty("threadId", s(t, "id"));
        r.addProperty("caseId", s(c, "id"));
        r.addProperty("fromLawyer", fromLawyer);
        r.addProperty("replyComment", text);
        r.addProperty("replyCall", req.p("replycall"));
        r.addProperty("notes", req.p("notes"));
        r.addProperty("createDate", now());
        db().insert("replies", r);
        c.addProperty("updateDate", now());
        return null;
    }

    /** status 2 adopts the reply thread of lawyerid (once per consult); 3 cancels, 4 deletes the consult. */
    private static Object update(Req req) throws Fail {
        JsonObject c = need("consults", req.p("cstid"), "咨询");
        String status = req.p("status");
        if (status.equals("2")) {
            if (i(c, "status") == 2) throw new Fail("7405", "该咨询已采纳过回复");
            JsonObject t = thread(s(c, "id"), req.p("lawyerid"));
            if (t == null) throw new Fail("7404", "该律师尚未回复此咨询");
            c.addProperty("lawyerId", req.p("lawyerid"));
            c.addProperty("assess", req.p("assess"));
            t.addProperty("status", "2");
            Calls.message(true, req.p("lawyerid"), Affairs.CONSULTING, s(c, "id"), "您对" + Calls.quoted(s(c, "title")) + "的回复已被采纳");
        } else if (!status.equals("3") && !status.equals("4")) {
            throw new Fail("9999", "状态不正确");
        }
        c.addProperty("status", Integer.parseInt(status));
        c.addProperty("updateDate", now());
        return null;
    }

    // ---------------------------------------------------------------- telephone consulting

    private static Object useTel(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        if (i(user, "telCount") <= 0) throw new Fail("7301", "电话咨询次数不足");
        user.addProperty("telCount", i(user, "telCount") - 1);
        JsonObject tel = new JsonObject();
        tel.addProperty("userId", s(user, "id"));
        tel.addProperty("lawyerId", "");
        tel.addProperty("title", "电话咨询");
        tel.addProperty("content", "");
        tel.addProperty("recordFileUrl", "-1");
        tel.addProperty("price", 0);
        tel.addProperty("createDate", now());
        db().insert("telConsultings", tel);
        return call(tel, 0);
    }

    private static JsonObject ownTel(Req req) throws Fail {
        JsonObject tel = need("telConsultings", req.p("id"), "电话咨询");
        if (!same(tel, "userId", req.p("userId"))) throw new Fail("7306", "不是您的电话咨询");
        return tel;
    }

    /** A call placed: status 0 (user) or 1 (lawyer calling back); answers its id. */
    private static JsonObject call(JsonObject tel, int status) {
        tel.addProperty("status", status);
        tel.addProperty("updateDate", now());
        return Calls.json("id", Calls.n(tel, "id"));
    }

    private static Object telDetail(Req req) throws Fail {
        JsonObject tel = need("telConsultings", req.p("consultingId"), "电话咨询");
        if (i(tel, "status") <= 1) tel.addProperty("status", 3);
        JsonObject v = Calls.pick(tel, "id", "status", "title", "content", "createDate");
        v.addProperty("recordFileUrl", recording(tel));
        v.addProperty("userRelName", s(Calls.user(s(tel, "userId")), "relName"));
        return v;
    }

    /**
     * A connected call's recording (recordSeconds long, only seeded calls have one: no call
     * connects here), stored as a file on first read; "-1" for none. No line carried a voice, so
     * it is silence: 8 kHz 8-bit mono WAV.
     */
    private static String recording(JsonObject tel) {
        if (s(tel, "recordFileUrl").isEmpty() && i(tel, "recordSeconds") > 0) {
            int size = i(tel, "recordSeconds") * 8000;
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(size);
            while (wav.hasRemaining()) wav.put((byte) 0x80);
            tel.addProperty("recordFileUrl", Db.fileUrl(db().saveFile(wav.array(), "call-" + s(tel, "id") + ".wav")));
        }
        return s(tel, "recordFileUrl").isEmpty() ? "-1" : s(tel, "recordFileUrl");
    }
}
