// Stand-in backend: the "affairs" (事务) views over the work tables. A user's routine list, a
// lawyer's acceptable list and a lawyer's order list all show the same rows, each one a consult,
// entrust, writ order, custom writ, telephone consulting, contract review or made contract, or a
// check-up order, with its affair type (CommonData.AffairTypeEnum ordinal) and state. Part of the
// backend stand-in (see StandInServer).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Calls.db;
import static backend.Calls.i;
import static backend.Calls.n;
import static backend.Calls.s;
import static backend.Calls.same;

final class Affairs {

    private Affairs() {
    }

    static final int EXAMINATION = 0, DISPUTE = 1, WRITE_AUTO = 2, ENTRUST = 3, CONSULTING = 4, WRITE_MADE = 5,
            TEL_CONSULTING = 6, CONTRACT_REVIEW = 7, CONTRACT_MADE = 8;

    static final String[] TYPE_NAMES = {"企业体检", "纠纷解决", "智能文书", "案件委托", "免费咨询", "定制文书", "电话咨询",
            "合同审查", "合同定制"};

    /** The work table of each affair type (check-up and dispute orders share one). */
    static final String[] TABLES = {"enOrders", "enOrders", "orders", "entrusts", "consults", "docCustomizes",
            "telConsultings", "contractReviews", "contractMades"};

    private static final String[] STATES = {
            "4:待付款,0:等待律师接单,1:制作中,2:已完成",
            "4:待付款,0:等待律师接单,1:制作中,2:已完成",
            "0:待付款,1:已付款",
            "0:待受理,8:待选择律师,1:受理中,6:待确认完成,2:已成交,7:竞标失败",
            "0:待受理,1:受理中,2:已受理,3:取消受理,4:已删除",
            "0:待付款,1:待受理,2:制作中,6:待确认完成,7:已完成",
            "0:接通中,1:接通中,2:已完成,3:未接通,4:已完成,5:待律师联系",
            "0:待受理,1:受理中,2:律师确认完成",
            "0:未付款,1:等待律师接单,2:受理中,3:律师完成,4:已完成,5:已取消,6:已删除,7:附件已上传"};

    static String stateName(int type, int state) {
        for (String pair : STATES[type].split(",")) {
            if (pair.startsWith(state + ":")) return pair.substring(pair.indexOf(':') + 1);
        }
        return "";
    }

    static int typeOf(String table, JsonObject row) {
        if (table.equals("enOrders")) return i(row, "type") == 1 ? DISPUTE : EXAMINATION;
        for (int t = WRITE_AUTO; t < TABLES.length; t++) {
            if (TABLES[t].equals(table)) return t;
        }
        return -1;
    }

    private static final class Item {
        final int type;
        final JsonObject row;

        Item(int type, JsonObject row) {
            this.type = type;
            this.row = row;
        }
    }

    /** Every affair row, newest first; the table "orders" holds other orders too, only writ orders count. */
    private static List<Item> all() {
        List<Item> out = new ArrayList<>();
        for (int t = DISPUTE; t < TABLES.length; t++) {
            for (JsonObject row : db().table(TABLES[t])) {
                if (t != WRITE_AUTO || s(row, "kind").equals("writ")) out.add(new Item(typeOf(TABLES[t], row), row));
            }
        }
        out.sort((a, b) -> Long.compare(n(b.row, "createDate"), n(a.row, "createDate")));
        return out;
    }

    static List<JsonObject> ofUser(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (Item a : all()) {
            if (same(a.row, "userId", userId)) out.add(view(a.type, a.row, ""));
        }
        return out;
    }

    /** Work a lawyer may still take (an empty lawyerId: work open to any lawyer), optionally of one type. */
    static List<JsonObject> acceptable(String lawyerId, int onlyType) {
        List<JsonObject> out = new ArrayList<>();
        for (Item a : all()) {
            if ((onlyType < 0 || a.type == onlyType) && open(a.type, a.row, lawyerId)) out.add(view(a.type, a.row, lawyerId));
        }
        return out;
    }

    /** Work the lawyer has taken part in (replied, bid, accepted). */
    static List<JsonObject> ofLawyer(String lawyerId) {
        List<JsonObject> out = new ArrayList<>();
        for (Item a : all()) {
            if (involved(a.type, a.row, lawyerId)) out.add(view(a.type, a.row, lawyerId));
        }
        return out;
    }

    private static boolean forLawyer(JsonObject row, String lawyerId) {
        return s(row, "appointedLawyerId").isEmpty() || lawyerId.isEmpty() || same(row, "appointedLawyerId", lawyerId);
    }

    private static boolean open(int type, JsonObject row, String lawyerId) {
        int status = i(row, "status");
        switch (type) {
            case WRITE_AUTO:
                return false;
            case CONSULTING:
                return status <= 1 && ConsultCalls.thread(s(row, "id"), lawyerId) == null;
            case ENTRUST:
                return (status == 0 || status == 8) && forLawyer(row, lawyerId) && EntrustCalls.bid(s(row, "id"), lawyerId) == null;
            case WRITE_MADE:
            case CONTRACT_MADE:
                return status == 1 && forLawyer(row, lawyerId);
            case TEL_CONSULTING:
                return status == 5 && s(row, "lawyerId").isEmpty();
            default:
                // a contract review not taken yet, a paid check-up order waiting for a lawyer
                return status == 0;
        }
    }

    private static boolean involved(int type, JsonObject row, String lawyerId) {
        switch (type) {
            case CONSULTING:
                return ConsultCalls.thread(s(row, "id"), lawyerId) != null;
            case ENTRUST:
                return EntrustCalls.bid(s(row, "id"), lawyerId) != null;
            case WRITE_MADE:
            case TEL_CONSULTING:
            case CONTRACT_REVIEW:
            case CONTRACT_MADE:
                return same(row, "lawyerId", lawyerId);
            default:
                return false;
        }
    }

    /** One affair row as RoutineBusiness, NotUsed-like and the lawyer list beans read it. */
    static JsonObject view(int type, JsonObject row, String lawyerId) {
        int state = i(row, "status");
        if (type == ENTRUST && !lawyerId.isEmpty() && !s(row, "lawyerId").isEmpty() && !same(row, "lawyerId", lawyerId)) {
            state = 7;
        }
        JsonObject user = Calls.user(s(row, "userId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", n(row, "id"));
        v.addProperty("AffairTypeEnum", type);
        v.addProperty("affairTypeName", TYPE_NAMES[type]);
        v.addProperty("foreignTablePkId", n(row, "id"));
        v.addProperty("title", s(row, "title"));
        v.addProperty("content", s(row, "content"));
        v.addProperty("userId", s(row, "userId"));
        v.addProperty("lawyerId", s(row, "lawyerId"));
        v.addProperty("userRelName", s(user, "relName"));
        v.addProperty("photo", s(user, "photo"));
        v.addProperty("myPhone", s(user, "myPhone"));
        v.addProperty("state", state);
        v.addProperty("stateName", stateName(type, state));
        v.addProperty("price", s(row, "price"));
        v.addProperty("createDate", n(row, "createDate"));
        v.addProperty("updateDate", n(row, "updateDate"));
        return v;
    }
}
