// Stand-in backend: the calls of the app's older screens (activity.*, fragment.*). They post to
// the same /law/if/... paths as the newer screens, under other host names and with their own
// parameter spellings (lawerid for lawyerid, ...), and read the older reply shapes: upper-case
// rows, and pages as {pagesize, totalrecord, currentpage, totalpage, lstdata}. A path only the
// older screens use is answered here; on a path both use, the newer call keeps answering and its
// reply gets the older shape beside its own, over the same tables. Part of the backend stand-in
// (see StandInServer).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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

final class OldCalls {

    private OldCalls() {
    }

    static void register() {
        // Legal aid (法律援助): status 0 not accepted, 1 in progress, 2 accepted, 3 done, 4 deleted.
        StandInServer.on("help/save", OldCalls::helpSave);
        StandInServer.on("help/list", req -> oldPage(helpRows(req.p("userid")), req));
        StandInServer.on("help/detail", req -> helpView(need("legalAids", req.p("id"), "援助申请")));
        StandInServer.on("help/update", OldCalls::helpUpdate);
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
