// Stand-in backend: the user side around the work itself. Version and banners, home scenes,
// messages, the routine (affairs) list, dossier notes, the money record and withdrawals,
// promotions, sharing texts, case types, finding lawyers, feedback, the older app's dictionary.
// Part of the backend stand-in (see StandInServer).
//
// A withdrawal to Alipay is a payout that can't be made here: the balance is taken and a
// withdrawal request is recorded ("withdrawals", status 0 waiting), which the platform's staff
// would transfer outside the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

final class UserCalls {

    private UserCalls() {
    }

    static void register() {
        StandInServer.on("version/detail", UserCalls::version);
        StandInServer.on("dict/list", UserCalls::dicts);
        StandInServer.on("homeScreenList", req -> Calls.page(EntrustCalls.sceneList("homeScenes"), req));
        StandInServer.on("message/list", UserCalls::messages);
        StandInServer.on("message/delete", req -> {
            JsonObject m = need("messages", req.p("messageid"), "消息");
            db().table("messages").remove(m);
            return null;
        });
        StandInServer.on("netAffairList", req -> Calls.page(Affairs.ofUser(req.p("userId")), req));

        StandInServer.on("netEnmemoGetNoteList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject note : newestFirst(db().where("notes", r -> same(r, "userId", req.p("userId"))))) {
                JsonObject v = Calls.pick(note, "id", "title", "content", "createDate", "updateDate");
                List<String> urls = new ArrayList<>();
                for (String vid : s(note, "pictures").split(",")) {
                    if (!vid.isEmpty()) urls.add(Db.fileUrl(vid));
                }
                v.addProperty("pictures", String.join(",", urls));
                v.addProperty("viewType", 1);
                out.add(v);
            }
            return Calls.page(out, req);
        });
        StandInServer.on("enmemo/addNote", UserCalls::addNote);
        StandInServer.on("netEnmemoUpdateNote", req -> {
            JsonObject note = need("notes", req.p("id"), "卷宗");
            note.addProperty("title", req.need("title", "标题不能为空"));
            note.addProperty("content", req.p("content"));
            note.addProperty("updateDate", now());
            return null;
        });
        StandInServer.on("netEnmemoDeleteNote", req -> {
            db().table("notes").remove(need("notes", req.p("id"), "卷宗"));
            return null;
        });

        StandInServer.on("transflow/list", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(flows(req.p("userid"), req.p("usertype").equals("0")))) {
                out.add(Calls.pick(f, "id", "entryExitWay", "amount", "purpose", "transTime"));
            }
            return Calls.page(out, req);
        });
        StandInServer.on("netTransflowBillDetail", req -> Calls.pick(need("transflows", req.p("id"), "账单"),
                "id", "amount", "balance", "orderNum", "transWay", "orderType", "transTime"));
        StandInServer.on("netTransflowTotalAmount", req -> {
            boolean lawyer = req.p("type").equals("0");
            double total = 0;
            for (JsonObject f : flows(req.p("userid"), lawyer)) {
                if (i(f, "entryExitWay") == (lawyer ? 0 : 1)) total += Math.abs(d(f, "amount"));
            }
            return Calls.json("amount", Calls.money(total));
        });
        StandInServer.on("withdraw/getAliaccount", req -> {
            JsonObject account = Calls.needAccount(req.p("usertype").equals("0"), req.p("userid"));
            JsonObject data = new JsonObject();
            data.addProperty("type", s(account, "aliAccount").isEmpty() ? 0 : 1);
            JsonObject ali = new JsonObject();
            ali.addProperty("ALI_NAME", s(account, "aliName"));
            ali.addProperty("ALI_ACCOUNT", s(account, "aliAccount"));
            data.add("account", ali);
            return data;
        });
        StandInServer.on("withdraw/saveAlipay", UserCalls::withdraw);

        StandInServer.on("netActiveList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db().table("actives")) out.add(Calls.pick(a, "id", "title", "content"));
            return Calls.page(out, req);
        });
        StandInServer.on("netActiveDetail", req -> activeView(need("actives", req.p("promotionalActivityId"), "活动")));
        StandInServer.on("netPromotionalActive", req -> {
            for (JsonObject a : db().table("actives")) {
                if (a.has("promotional") && a.get("promotional").getAsBoolean()) {
                    JsonObject v = activeView(a);
                    v.remove("title");
                    v.remove("content");
                    return v;
                }
            }
            return null;
        });
        StandInServer.on("netShareDetail", req -> {
            JsonObject share = db().find("shares", "type", req.p("type"));
            if (share == null) throw new Fail("9001", "分享内容不存在");
            return Calls.pick(share, "title", "content", "url");
        });
        StandInServer.on("netDictGetCaseTypeList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : db().table("caseTypes")) out.add(Calls.pick(t, "id", "dictName"));
            return out;
        });
        StandInServer.on("netLawyerListV2", UserCalls::findLawyers);
        StandInServer.on("netUserGetEverServedLawyer", UserCalls::servedLawyers);
        StandInServer.on("feedback/save", req -> {
            JsonObject f = new JsonObject();
            f.addProperty("userId", req.p("userId"));
            f.addProperty("lawyerId", req.p("lawyerId"));
            if (req.p("userId").isEmpty() == req.p("lawyerId").isEmpty()) throw new Fail("9999", "请先登录");
            f.addProperty("coment", req.need("coment", "反馈内容不能为空"));
            f.addProperty("createDate", now());
            db().insert("feedbacks", f);
            return null;
        });
    }

    /** Banner images of one place ("user", "lawyer", "servicePack") as the version beans read them. */
    static JsonObject banners(String place) {
        JsonArray list = new JsonArray();
        for (JsonObject b : db().where("banners", b -> same(b, "place", place))) {
            JsonObject v = new JsonObject();
            v.addProperty("IMAGE_URL", Calls.image(s(b, "color")));
            list.add(v);
        }
        JsonObject o = new JsonObject();
        o.add("overImageList", list);
        return o;
    }

    /** type 0 the user app, 1 the lawyer app: its latest version and its home banners. */
    private static Object version(Req req) throws Fail {
        JsonObject v = db().find("versions", "type", req.p("type").isEmpty() ? "0" : req.p("type"));
        if (v == null) throw new Fail("9001", "版本信息不存在");
        JsonObject data = banners(req.p("type").equals("1") ? "lawyer" : "user");
        data.add("appMap", Calls.upper(v, "versionCode", "releaseNote", "fileUrl"));
        return data;
    }

    /** The older app's dictionary: the seed's entries, and the custom-writ fee at the price charged for a custom writ. */
    private static Object dicts(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : db().table("dicts")) out.add(Calls.upper(d, "dictCode", "dictValue", "note"));
        out.add(Calls.json("DICT_CODE", "DICT_DOC_CUSTOMIZE", "DICT_VALUE", String.valueOf(PayCalls.unitPrice(Affairs.WRITE_MADE)),
                "NOTE", "文书定制费用"));
        return out;
    }

    private static Object messages(Req req) {
        boolean lawyer = !req.p("receiverlawyer").isEmpty();
        String id = lawyer ? req.p("receiverlawyer") : req.p("receiveruser");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newestFirst(db().where("messages", m -> same(m, lawyer ? "receiverLawyer" : "receiverUser", id)))) {
            JsonObject v = new JsonObject();
            v.addProperty("MESSAGE_ID", Calls.n(m, "id"));
            v.addProperty("ID", Calls.n(m, "id"));
            v.addProperty("SENDER", "系统");
            v.addProperty("READ_STATE", i(m, "readState"));
            v.addProperty("CONTENT", s(m, "content"));
            v.addProperty("TYPE", i(m, "type"));
            v.addProperty("TYPE_ID", Calls.n(m, "typeId"));
            v.addProperty("MSG_TYPE", i(m, "msgType"));
            v.addProperty("CREATE_DATE", Calls.n(m, "createDate"));
            out.add(v);
            m.addProperty("readState", 1);
        }
        return Calls.page(out, req);
    }

    private static Object addNote(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        List<String> vids = new ArrayList<>();
        for (String vid : req.p("pictures").split(",")) {
            if (vid.trim().isEmpty()) continue;
            if (db().file(vid.trim()) == null) throw new Fail("9002", "图片不存在，请重新上传");
            vids.add(vid.trim());
        }
        JsonObject note = new JsonObject();
        note.addProperty("userId", s(user, "id"));
        note.addProperty("title", req.need("title", "标题不能为空"));
        note.addProperty("content", req.p("content"));
        note.addProperty("pictures", String.join(",", vids));
        note.addProperty("createDate", now());
        note.addProperty("updateDate", now());
        db().insert("notes", note);
        return null;
    }

    private static List<JsonObject> flows(String accountId, boolean lawyer) {
        return db().where("transflows", f -> same(f, "accountId", accountId) && same(f, "accountType", lawyer ? "lawyer" : "user"));
    }

    private static Object withdraw(Req req) throws Fail {
        boolean lawyer = req.p("usertype").equals("0");
        JsonObject account = Calls.needAccount(lawyer, req.p("userid"));
        String aliAccount = req.need("aliaccount", "请填写支付宝账号");
        double amount = Calls.toDouble(req.p("amount"));
        if (amount < 20) throw new Fail("7901", "提现金额不能少于20");
        if (amount > d(account, "balance") + 0.001) throw new Fail("8002", "余额不足");
        account.addProperty("balance", round2(d(account, "balance") - amount));
        account.addProperty("aliName", req.p("aliname"));
        account.addProperty("aliAccount", aliAccount);
        JsonObject w = new JsonObject();
        w.addProperty("accountType", lawyer ? "lawyer" : "user");
        w.addProperty("accountId", s(account, "id"));
        w.addProperty("aliName", req.p("aliname"));
        w.addProperty("aliAccount", aliAccount);
        w.addProperty("amount", round2(amount));
        w.addProperty("status", 0);
        w.addProperty("createDate", now());
        db().insert("withdrawals", w);
        Calls.flow(lawyer, account, lawyer ? 3 : 1, lawyer ? amount : -amount, "提现到支付宝", s(w, "id"), 0, 5);
        return null;
    }

    private static JsonObject activeView(JsonObject a) {
        JsonObject v = Calls.pick(a, "title", "content");
        v.addProperty("id", s(a, "id"));
        v.addProperty("coverUrl", Calls.image(s(a, "color")));
        return v;
    }

    /** Lawyers who passed review; relName/goodField search, province/city filter when given. */
    private static Object findLawyers(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : db().where("lawyers", l -> i(l, "status") == 2
                && s(l, "relName").contains(req.p("relName").trim())
                && s(l, "goodField").contains(req.p("goodField"))
                && (req.p("province").isEmpty() || same(l, "province", req.p("province")))
                && (req.p("city").isEmpty() || same(l, "city", req.p("city"))))) {
            out.add(Calls.pick(l, "id", "relName", "photo", "goodField", "workTime", "province", "city"));
        }
        return Calls.page(out, req);
    }

    /** Lawyers who have worked for the user: consults adopted, entrusts, custom writs, contract reviews and made contracts. */
    private static Object servedLawyers(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        Map<String, JsonObject> lawyers = new LinkedHashMap<>();
        for (String table : new String[]{"consults", "entrusts", "docCustomizes", "contractReviews", "contractMades"}) {
            for (JsonObject row : db().where(table, r -> same(r, "userId", s(user, "id")))) {
                JsonObject lawyer = Calls.lawyer(s(row, "lawyerId"));
                if (lawyer != null) lawyers.put(s(lawyer, "id"), lawyer);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : lawyers.values()) {
            JsonObject v = new JsonObject();
            v.addProperty("id", s(l, "id"));
            v.addProperty("relName", s(l, "relName"));
            out.add(v);
        }
        return out;
    }
}
