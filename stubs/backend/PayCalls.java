// Stand-in backend: orders and payments, coupons. Every order (a writ, a custom writ, a made
// contract, a check-up order, a chosen entrust lawyer, a service pack, telephone consulting or
// contract review counts) is one row of "orders", paid once through one of the app's pay calls.
// Part of the backend stand-in (see StandInServer).
//
// Billing: the part of a payment that goes through Alipay or WeChat stands for an outside
// payment that can't be had here, so such a pay call answers unpaid ("支付未完成") unless a test
// sets StandInServer.paid. The part paid from the user's balance is real bookkeeping: the balance
// goes down and a line is added to the money record. The Alipay/WeChat order-info calls only
// describe the order for the payment SDK (unsigned, as no merchant key exists here); they pay
// nothing, and the SDK stand-ins answer unpaid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.Calls.d;
import static backend.Calls.db;
import static backend.Calls.i;
import static backend.Calls.n;
import static backend.Calls.now;
import static backend.Calls.round2;
import static backend.Calls.s;
import static backend.Calls.same;
import static backend.Calls.toDouble;

final class PayCalls {

    private PayCalls() {
    }

    /** Payment codes as the app sends them (PayTypeEnum): 0 balance, 1 Alipay, 2 WeChat, 3 balance+Alipay, 4 balance+WeChat. */
    static final int BALANCE = 0, ALIPAY = 1, WEIXIN = 2;

    static void register() {
        // Older pay calls: payment 0 balance, 1 Alipay, 2 WeChat; the "mix" ones add the balance.
        StandInServer.on("pay/save", req -> paid(settle(req, "ordernum", "userid", req.i("payment", 0))));
        StandInServer.on("pay/mixsave", req -> paid(settle(req, "ordernum", "userid", mixed(req.i("payment", 1)))));
        StandInServer.on("enorderpay/saveV300", req -> paid(settle(req, "ordernum", "userid", req.i("payment", 0))));
        StandInServer.on("enorderpay/mixsaveV300", req -> paid(settle(req, "ordernum", "userid", mixed(req.i("payment", 3)))));
        StandInServer.on("enServicePackSave", req -> paid(settle(req, "ordernum", "userid", req.i("payment", 0))));
        StandInServer.on("mixEnServicePackSave", req -> paid(settle(req, "ordernum", "userid", mixed(req.i("payment", 1)))));
        StandInServer.on("enServicePackMixsave", req -> paid(settle(req, "ordernum", "userid", mixed(req.i("payment", 1)))));
        StandInServer.on("orderTemp/save", PayCalls::entrustOrder);
        StandInServer.on("entrustpaid/save", req -> paid(settle(req, "ordernum", "userid", req.i("payway", 0))));
        StandInServer.on("entrustpaid/mixsave", req -> paid(settle(req, "ordernum", "userid", mixed(req.i("payway", 1)))));
        StandInServer.on("pay/prepaid", PayCalls::prepaid);
        // Whether WeChat has told of the payment: billing, so unpaid unless a test sets StandInServer.paid.
        StandInServer.on("wxpay/query", req -> {
            unpaid(order(req.p("ordernum")));
            if (!StandInServer.paid) throw new Fail("8100", "支付未完成：未收到微信付款");
            return null;
        });
        // Newer ones: payment/payWay is the PayTypeEnum code.
        StandInServer.on("netTotalPayAddOrder", PayCalls::addOrder);
        StandInServer.on("netTotalPayPrepaid", PayCalls::prepaid);
        StandInServer.on("netTotalPaySaveOrder", req -> paid(settle(req, "orderNum", "userId", req.i("payment", 0))));
        StandInServer.on("netTelConsultingTelConsultingCountOrderSave", req -> paid(settle(req, "orderNum", "userId", req.i("payment", 0))));
        StandInServer.on("netTelConsultingTelConsultingCountOrderMixSave", req -> paid(settle(req, "orderNum", "userId", req.i("payment", 3))));
        StandInServer.on("netTotalPayGetAlipayOrderInfo", req -> {
            JsonObject o = unpaid(order(req.p("orderNum")));
            JsonObject data = new JsonObject();
            data.addProperty("orderInfo", "out_trade_no=\"" + s(o, "orderNum") + "\"&subject=\"" + req.p("subject")
                    + "\"&body=\"" + req.p("body") + "\"&total_fee=\"" + Calls.money(outside(o)) + "\"");
            return data;
        });
        StandInServer.on("netTotalPayGetWxpayOrderInfo", req -> {
            JsonObject o = unpaid(order(req.p("orderNum")));
            JsonObject data = new JsonObject();
            data.addProperty("appId", "");
            data.addProperty("packageValue", "Sign=WXPay");
            data.addProperty("nonceStr", Long.toHexString(now()));
            data.addProperty("timeStamp", String.valueOf(now() / 1000));
            data.addProperty("prepayId", "prepay_" + s(o, "orderNum"));
            data.addProperty("sign", "");
            return data;
        });

        StandInServer.on("netUserCenterCouponList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Calls.newestFirst(coupons(req.p("userId")))) {
                JsonObject v = Calls.pick(c, "id", "affairType", "title", "content", "discountMoney", "endDate");
                v.addProperty("isExpired", n(c, "endDate") < now() ? 1 : 0);
                out.add(v);
            }
            return Calls.page(out, req);
        });
        StandInServer.on("netPayCouponList", req -> {
            JsonObject o = req.p("orderNum").isEmpty() ? null : order(req.p("orderNum"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Calls.newestFirst(coupons(req.p("userId")))) {
                String reason = o == null ? "请先生成订单" : unusable(c, o);
                JsonObject v = Calls.pick(c, "id", "title", "discountMoney", "endDate");
                v.addProperty("isEnable", reason == null ? 0 : 1);
                v.addProperty("reasonsOfUsage", reason == null ? s(c, "content") : reason);
                out.add(v);
            }
            return Calls.page(out, req);
        });
    }

    // ---------------------------------------------------------------- orders

    static JsonObject newOrder(JsonObject user, String kind, String refId, String title, double unitPrice, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNum", Calls.newOrderNum());
        o.addProperty("kind", kind);
        o.addProperty("refId", refId);
        o.addProperty("userId", s(user, "id"));
        o.addProperty("title", title);
        o.addProperty("unitPrice", round2(unitPrice));
        o.addProperty("count", count);
        o.addProperty("discount", 0);
        o.addProperty("couponIds", "");
        o.addProperty("amount", round2(unitPrice * count));
        o.addProperty("price", round2(unitPrice * count));
        o.addProperty("status", 0);
        o.addProperty("createDate", now());
        o.addProperty("updateDate", now());
        return db().insert("orders", o);
    }

    static JsonObject order(String orderNum) throws Fail {
        JsonObject o = orderNum.isEmpty() ? null : db().find("orders", "orderNum", orderNum);
        if (o == null) throw new Fail("8000", "订单不存在");
        return o;
    }

    private static JsonObject unpaid(JsonObject o) throws Fail {
        if (i(o, "status") == 1) throw new Fail("8001", "订单已支付");
        return o;
    }

    static double unitPrice(int affairType) {
        for (JsonObject p : db().table("prices")) {
            if (i(p, "affairType") == affairType) return d(p, "unitPrice");
        }
        return 0;
    }

    private static String priceTitle(int affairType) {
        for (JsonObject p : db().table("prices")) {
            if (i(p, "affairType") == affairType) return s(p, "title");
        }
        return Affairs.TYPE_NAMES[affairType];
    }

    /** The affair type an order is for (the coupons name one); -1 for a service pack. */
    private static int affairType(JsonObject o) {
        switch (s(o, "kind")) {
            case "writ": return Affairs.WRITE_AUTO;
            case "entrust": return Affairs.ENTRUST;
            case "docCustomize": return Affairs.WRITE_MADE;
            case "telCount": return Affairs.TEL_CONSULTING;
            case "reviewCount": return Affairs.CONTRACT_REVIEW;
            case "contractMade": return Affairs.CONTRACT_MADE;
            case "enOrder": return i(db().byId("enOrders", s(o, "refId")), "type");
            default: return -1;
        }
    }

    private static int mixed(int payment) {
        return payment == ALIPAY || payment == WEIXIN ? payment + 2 : payment;
    }

    /** The part left to Alipay/WeChat: what the prepaid call recorded, else the whole amount. */
    private static double outside(JsonObject o) {
        return o.has("otherPay") ? d(o, "otherPay") : d(o, "amount");
    }

    /** An entrust order for the lawyer the user chose: his offered price. */
    private static Object entrustOrder(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userid"));
        JsonObject e = Calls.need("entrusts", req.p("entrustid"), "委托");
        if (!same(e, "userId", s(user, "id"))) throw new Fail("8003", "不是您的委托");
        if (i(e, "status") != 0 && i(e, "status") != 8) throw new Fail("7507", "该委托已选定律师");
        JsonObject bid = EntrustCalls.bid(s(e, "id"), req.p("lawerid"));
        if (bid == null) throw new Fail("7508", "该律师未对此委托报价");
        JsonObject o = newOrder(user, "entrust", s(e, "id"), s(e, "title"), d(bid, "bidPrice"), 1);
        o.addProperty("lawyerId", req.p("lawerid"));
        return Calls.json("ORDER_NUM", s(o, "orderNum"));
    }

    /**
     * The order for the payment screen: an existing order (orderNum), or a new one buying paidCount
     * telephone consultings or contract reviews. Coupons given are applied.
     */
    private static Object addOrder(Req req) throws Fail {
        JsonObject user = Calls.needUser(req.p("userId"));
        JsonObject o;
        if (!req.p("orderNum").isEmpty()) {
            o = unpaid(order(req.p("orderNum")));
            if (!same(o, "userId", s(user, "id"))) throw new Fail("8003", "订单与用户不符");
        } else {
            int type = req.i("affairType", -1);
            int count = Math.max(1, req.i("paidCount", 1));
            if (type == Affairs.TEL_CONSULTING) {
                o = newOrder(user, "telCount", "", priceTitle(type), unitPrice(type), count);
            } else if (type == Affairs.CONTRACT_REVIEW) {
                o = newOrder(user, "reviewCount", "", priceTitle(type), unitPrice(type), count);
            } else {
                throw new Fail("8005", "缺少订单号");
            }
        }
        double gross = round2(d(o, "unitPrice") * i(o, "count"));
        double discount = 0;
        List<String> used = new ArrayList<>();
        for (String id : req.p("couponIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject c = Calls.need("coupons", id.trim(), "优惠券");
            String reason = same(c, "userId", s(user, "id")) ? unusable(c, o) : "不是您的优惠券";
            if (reason != null) throw new Fail("8006", reason);
            discount += d(c, "discountMoney");
            used.add(id.trim());
        }
        discount = Math.min(discount, gross);
        o.addProperty("discount", round2(discount));
        o.addProperty("couponIds", String.join(",", used));
        o.addProperty("amount", round2(gross - discount));
        o.addProperty("price", round2(gross - discount));
        o.remove("balancePay");
        o.remove("otherPay");
        double balance = d(user, "balance");
        int usable = 0;
        for (JsonObject c : coupons(s(user, "id"))) {
            if (unusable(c, o) == null) usable++;
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", s(o, "title"));
        item.addProperty("unitPrice", d(o, "unitPrice"));
        item.addProperty("count", i(o, "count"));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("effectiveCount", usable);
        coupon.addProperty("minusPrice", discount == 0 ? "0" : String.valueOf(round2(discount)));
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", s(o, "orderNum"));
        data.addProperty("totalPrice", d(o, "amount"));
        data.addProperty("userBalance", round2(balance));
        data.addProperty("otherPay", round2(Math.max(0, d(o, "amount") - balance)));
        data.add("tempOrderList", items);
        data.add("tempCoupon", coupon);
        return data;
    }

    /** Before paying: records how the order is split between balance and Alipay/WeChat. */
    private static Object prepaid(Req req) throws Fail {
        JsonObject o = unpaid(order(req.p("orderNum")));
        JsonObject user = Calls.needUser(s(o, "userId"));
        double amount = d(o, "amount");
        double fromBalance = Math.min(amount, Math.max(0, toDouble(req.any("balancePay", "balancepay"))));
        if (fromBalance > d(user, "balance") + 0.001) throw new Fail("8002", "余额不足");
        o.addProperty("balancePay", round2(fromBalance));
        o.addProperty("otherPay", round2(amount - fromBalance));
        o.addProperty("payWay", req.i(req.params.containsKey("payWay") ? "payWay" : "payway", 0));
        return null;
    }

    /**
     * Pays an order: a packetpay share from the user's red packet, the balance part from the user's
     * balance; an Alipay/WeChat part only counts when a test has set StandInServer.paid. Answers the user.
     */
    private static JsonObject settle(Req req, String orderNumParam, String userParam, int payment) throws Fail {
        JsonObject o = unpaid(order(req.p(orderNumParam)));
        if (!req.p(userParam).isEmpty() && !same(o, "userId", req.p(userParam))) throw new Fail("8003", "订单与用户不符");
        JsonObject user = Calls.needUser(s(o, "userId"));
        // packetpay (the older writ payment): that share comes from the red packet, as far as it holds it.
        double fromPacket = round2(Math.max(0, Math.min(toDouble(req.p("packetpay")), Math.min(d(o, "amount"), d(user, "packet")))));
        double amount = round2(d(o, "amount") - fromPacket);
        double balance = d(user, "balance");
        double fromBalance;
        if (payment == BALANCE) {
            fromBalance = amount;
        } else if (payment == ALIPAY || payment == WEIXIN) {
            fromBalance = 0;
        } else {
            fromBalance = Math.min(amount, o.has("balancePay") ? d(o, "balancePay") : balance);
        }
        double outside = round2(amount - fromBalance);
        if (fromBalance > balance + 0.001) throw new Fail("8002", "余额不足");
        if (outside > 0 && !StandInServer.paid) throw new Fail("8100", "支付未完成：未收到" + (payment % 2 == 1 ? "支付宝" : "微信") + "付款");
        user.addProperty("balance", round2(balance - fromBalance));
        user.addProperty("packet", round2(d(user, "packet") - fromPacket));
        o.addProperty("status", 1);
        o.addProperty("payWay", payment);
        o.addProperty("packetPay", fromPacket);
        o.addProperty("balancePay", round2(fromBalance));
        o.addProperty("otherPay", outside);
        o.addProperty("updateDate", now());
        Calls.flow(false, user, 1, -amount, s(o, "title"), s(o, "orderNum"), outside == 0 ? 4 : payment % 2 == 1 ? 0 : 1, orderType(o));
        for (String id : s(o, "couponIds").split(",")) {
            JsonObject c = id.isEmpty() ? null : db().byId("coupons", id);
            if (c != null) c.addProperty("used", true);
        }
        effect(o, user);
        return user;
    }

    private static int orderType(JsonObject o) {
        switch (s(o, "kind")) {
            case "writ": return 1;
            case "docCustomize":
            case "contractMade": return 2;
            case "entrust": return 3;
            case "enOrder": return 6;
            case "servicePack": return 7;
            case "telCount": return 8;
            default: return 9;
        }
    }

    /** What a paid order brings about. */
    private static void effect(JsonObject o, JsonObject user) {
        String ref = s(o, "refId");
        switch (s(o, "kind")) {
            case "writ":
                Calls.message(false, s(user, "id"), Affairs.WRITE_AUTO, s(o, "id"), "您已购买文书" + Calls.quoted(s(o, "title")));
                break;
            case "docCustomize":
                setStatus("docCustomizes", ref, 1);
                break;
            case "contractMade":
                setStatus("contractMades", ref, 1);
                break;
            case "enOrder":
                setStatus("enOrders", ref, 0);
                break;
            case "entrust":
                EntrustCalls.chosen(o);
                break;
            case "servicePack":
                EntrustCalls.packBought(o);
                break;
            case "telCount":
                user.addProperty("telCount", i(user, "telCount") + i(o, "count"));
                break;
            case "reviewCount":
                user.addProperty("reviewPaidCount", i(user, "reviewPaidCount") + i(o, "count"));
                break;
            default:
                break;
        }
    }

    private static void setStatus(String table, String id, int status) {
        JsonObject row = db().byId(table, id);
        if (row != null) {
            row.addProperty("status", status);
            row.addProperty("updateDate", now());
        }
    }

    /** The reply of the older pay calls: the user's balance after paying (PayWritBussniseBean). */
    private static JsonObject paid(JsonObject user) {
        return Calls.upper(user, "balance", "packet", "frozenAmount");
    }

    // ---------------------------------------------------------------- coupons

    private static List<JsonObject> coupons(String userId) {
        return db().where("coupons", c -> same(c, "userId", userId) && !(c.has("used") && c.get("used").getAsBoolean()));
    }

    /** Why the coupon can't be used on this order, or null when it can. */
    private static String unusable(JsonObject c, JsonObject o) {
        if (c.has("used") && c.get("used").getAsBoolean()) return "优惠券已使用";
        if (n(c, "endDate") < now()) return "优惠券已过期";
        if (i(c, "affairType") != affairType(o)) return "仅限" + Affairs.TYPE_NAMES[i(c, "affairType")] + "使用";
        return null;
    }
}
