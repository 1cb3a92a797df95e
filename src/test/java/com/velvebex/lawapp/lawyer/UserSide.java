package com.velvebex.lawapp.lawyer;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.velvebex.lawapp.Host;
import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;

/**
 * The user's side of the orders a lawyer takes: the calls the user screens make (custom writ,
 * contract review and contract customisation, case entrust, choosing and paying a lawyer), made
 * through the app's own VolleyWrapper and LawApi with the parameters those screens send.
 * User 1 (张三) pays from his balance of 500.
 */
final class UserSide {

    static final String USER = "1";

    private UserSide() {
    }

    /** A keyed call as VolleyWrapper.invoke makes it; the reply's "data", refused calls fail the test. */
    static JsonObject call(String key, String... kv) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) params.put(kv[k], kv[k + 1]);
        final String[] reply = {null};
        VolleyWrapper.newVolleyWrapper().invoke(false, key, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                reply[0] = response;
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                reply[0] = "{\"resultcode\":\"network\"}";
            }
        }, Host.app());
        return data(reply);
    }

    /** A post to a path below the server's base, as the screens' post(...) makes it. */
    static JsonObject post(String path, String... kv) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) params.put(kv[k], kv[k + 1]);
        final String[] reply = {null};
        VolleyWrapper.newVolleyWrapper().post(path, CommonData.REMOTE_REQUEST_URL_HTTP + path, params,
                response -> reply[0] = response, error -> reply[0] = "{\"resultcode\":\"network\"}", 1);
        return data(reply);
    }

    private static JsonObject data(String[] reply) throws Exception {
        Host.until(() -> reply[0] != null);
        JsonObject o = JsonParser.parseString(reply[0]).getAsJsonObject();
        if (!"0000".equals(o.get("resultcode").getAsString())) throw new AssertionError("refused: " + reply[0]);
        return o.get("data").isJsonObject() ? o.getAsJsonObject("data") : new JsonObject();
    }

    /** PaymentActivityV3 paying an order from the balance (payment 0). */
    static void payFromBalance(String orderNum) throws Exception {
        call("netTotalPaySaveOrder", "userId", USER, "orderNum", orderNum, "payment", "0");
    }

    /** CustomWritFragment's custom writ of a document type, then paid. */
    static void customWrit(String resolutionId, String title, String content) throws Exception {
        JsonObject data = call("netDocCustomizeSponsor", "email", "zhangsan@mail.example", "userid", USER,
                "title", title, "enResolutionId", resolutionId, "telphone", "13800000001", "content", content,
                "province", "", "city", "", "itemResource", "0");
        payFromBalance(data.get("ordernum").getAsString());
    }

    /** UploadFileActivity: the user's contract (a PDF) uploaded, then handed in for review. */
    static void contractReview(String title, String content) throws Exception {
        File pdf = File.createTempFile("contract", ".pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("Lease contract"));
        doc.close();
        final String[] reply = {null};
        LawApi.uploadFile(Collections.singletonList(new UploadFileEntity(pdf.getPath())), new NetListener<String>() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = "{\"resultcode\":\"network\"}";
            }
        });
        String vid = data(reply).get("vid").getAsString();
        call("netContactReviewSave", "userId", USER, "vid", vid, "title", title, "content", content);
    }

    /** MadeContractActivity: a contract made from the user's review (any lawyer), then paid. */
    static void contractMade(String reviewId, String resolutionId, String title, String content) throws Exception {
        JsonObject data = call("netContactMadeSave", "userId", USER, "title", title, "content", content,
                "enResolutionId", resolutionId, "lawyerId", "", "contactReviewId", reviewId);
        payFromBalance(data.get("ordernum").getAsString());
    }

    /** The user's contract reviews, newest first: the id of the newest. */
    static String newestReview() throws Exception {
        return call("netContactReviewList", "userId", USER, "pageno", "1", "pagesize", "10")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** ui.activity.my.PaymentActivity: the user chooses the lawyer's bid on his entrust and pays it from the balance. */
    static void chooseLawyer(String entrustId, String lawyerId, String bidPrice) throws Exception {
        JsonObject order = post("/if/orderTemp/save", "entrustid", entrustId, "lawerid", lawyerId, "payway", "0",
                "paid", bidPrice, "userid", USER, "temptype", "0");
        post("/if/entrustpaid/save", "entrustid", entrustId, "lawerid", lawyerId, "payway", "0", "paid", bidPrice,
                "userid", USER, "ordernum", order.get("ORDER_NUM").getAsString());
    }

    /** The id of the user's affair with this title, as his routine list (netAffairList) shows it. */
    static String idOf(String title) throws Exception {
        for (com.google.gson.JsonElement e : call("netAffairList", "userId", USER, "pageno", "1", "pagesize", "50")
                .getAsJsonArray("result")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject().get("foreignTablePkId").getAsString();
            }
        }
        throw new AssertionError("no affair " + title);
    }

    /** HomeFragment's telephone consulting: the call, not connected, and the question left for a lawyer to call back. */
    static String telConsultingLeftForALawyer(String content) throws Exception {
        String id = call("netTelConsultingUseTelConsulting", "userId", USER).get("id").getAsString();
        call("netTelConsultingTelConsultingDetail", "consultingId", id);
        call("netTelConsultingAddUnConnectedTelConsulting", "userId", USER, "content", content, "id", id, "status", "3");
        return id;
    }

    /** ui.activity.my.CaseEntrustActivity: a case entrust open to any lawyer. */
    static void entrust(String title, String content) throws Exception {
        post("/if/entrust/saveV300", "userId", USER, "casetype", "1", "title", title, "content", content,
                "author", "张三", "telphone", "13800000001", "lawyerId", "", "province", "广东省", "city", "广州市",
                "email", "zhangsan@mail.example");
    }
}
