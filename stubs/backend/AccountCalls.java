// Stand-in backend: accounts of users and lawyers (SMS codes, registration, password reset, login,
// third-party login and phone binding, account detail and update). Part of the backend stand-in
// (see StandInServer).
//
// SMS codes: no SMS can be sent here, so the code "sent" to a phone is always the LAST SIX DIGITS
// OF THAT PHONE NUMBER (13800000001 -> 000001). /if/common/sms and /if/common/sentThirdSms store
// it for the phone; vertifyCapticha and validateThirdSms accept only that stored code and refuse
// others ("验证码错误"), or any code for a phone that was sent none ("请先获取验证码"). A passed
// check lets that phone register (or reset its password) once.
package backend;

import com.google.gson.JsonObject;

import backend.StandInServer.Fail;
import backend.StandInServer.Req;

import static backend.Calls.db;
import static backend.Calls.loginView;
import static backend.Calls.now;
import static backend.Calls.s;

final class AccountCalls {

    private AccountCalls() {
    }

    static void register() {
        StandInServer.on("common/sms", AccountCalls::sendCode);
        StandInServer.on("common/sentThirdSms", req -> {
            storeCode(phone(req));
            return null;
        });
        StandInServer.on("vertifyCapticha", req -> {
            checkCode(req);
            return null;
        });
        StandInServer.on("common/validateThirdSms", AccountCalls::validateThird);
        StandInServer.on("register", req -> register(req, false));
        StandInServer.on("user/register", req -> register(req, false));
        StandInServer.on("registerLawyer", req -> register(req, true));
        StandInServer.on("lawyer/register", req -> register(req, true));
        StandInServer.on("lawLogin", AccountCalls::login);
        StandInServer.on("thirdparty/login", AccountCalls::thirdLogin);
        StandInServer.on("user/detailV300", AccountCalls::detail);
        StandInServer.on("lawyer/detail", req -> lawyerDetail(Calls.needLawyer(req.any("lawyerid", "lawyerId", "id"))));
        StandInServer.on("netUserUpdate", req -> update(req, false));
        StandInServer.on("lawyer/update", req -> update(req, true));
    }

    private static String codeFor(String phone) {
        return phone.substring(phone.length() - 6);
    }

    private static String phone(Req req) throws Fail {
        String phone = req.p("myphone").trim();
        if (!phone.matches("1\\d{10}")) throw new Fail("7000", "手机号码格式不正确");
        return phone;
    }

    private static String table(boolean lawyer) {
        return lawyer ? "lawyers" : "users";
    }

    private static JsonObject byPhone(boolean lawyer, String phone) {
        return db().find(table(lawyer), "myPhone", phone);
    }

    /** status 0: a code to register (the phone must be free; idcode 1 user, 0 lawyer); 1: to reset a password. */
    private static Object sendCode(Req req) throws Fail {
        String phone = phone(req);
        if (req.p("status").equals("1")) {
            if (byPhone(false, phone) == null && byPhone(true, phone) == null) throw new Fail("7003", "该手机号未注册");
        } else if (byPhone(req.p("idcode").equals("0"), phone) != null) {
            throw new Fail("7004", "该手机号已注册");
        }
        storeCode(phone);
        return null;
    }

    private static void storeCode(String phone) {
        JsonObject row = db().find("smsCodes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            db().insert("smsCodes", row);
        }
        row.addProperty("code", codeFor(phone));
        row.addProperty("verified", false);
        row.addProperty("sentAt", now());
    }

    private static String checkCode(Req req) throws Fail {
        String phone = phone(req);
        JsonObject row = db().find("smsCodes", "phone", phone);
        if (row == null) throw new Fail("7006", "请先获取验证码");
        if (!s(row, "code").equals(req.p("smsnum").trim())) throw new Fail("7007", "验证码错误");
        row.addProperty("verified", true);
        return phone;
    }

    /** Binds the third-party uid to the phone's account: ifexist 1 user, 2 lawyer, 0 no account yet. */
    private static Object validateThird(Req req) throws Fail {
        String phone = checkCode(req);
        String uid = req.need("thirdparty", "缺少第三方账号");
        JsonObject data = new JsonObject();
        JsonObject user = byPhone(false, phone);
        JsonObject lawyer = byPhone(true, phone);
        JsonObject account = user != null ? user : lawyer;
        data.addProperty("ifexist", user != null ? 1 : lawyer != null ? 2 : 0);
        if (account != null) {
            for (String t : new String[]{"users", "lawyers"}) {
                for (JsonObject other : db().where(t, r -> s(r, "thirdParty").equals(uid))) other.addProperty("thirdParty", "");
            }
            account.addProperty("thirdParty", uid);
            data.add("account", loginView(account, user == null));
        }
        return data;
    }

    /** type 0 makes an account for a phone that passed a code check; type 1 sets a new password. */
    private static Object register(Req req, boolean lawyer) throws Fail {
        String phone = phone(req);
        JsonObject code = db().find("smsCodes", "phone", phone);
        if (code == null || !code.get("verified").getAsBoolean()) throw new Fail("7005", "请先验证手机号码");
        String password = req.need("password", "请输入密码");
        JsonObject account = byPhone(lawyer, phone);
        if (req.p("type").equals("1")) {
            if (account == null) throw new Fail("7003", "该手机号未注册");
            account.addProperty("password", password);
        } else {
            if (account != null) throw new Fail("7004", "该手机号已注册");
            account = new JsonObject();
            account.addProperty("myPhone", phone);
            account.addProperty("password", password);
            account.addProperty("relName", req.p("relname").isEmpty() ? phone : req.p("relname"));
            for (String f : new String[]{"email", "photo", "province", "city", "county", "address", "thirdParty"}) {
                account.addProperty(f, "");
            }
            account.addProperty("balance", 0.0);
            account.addProperty("packet", 0.0);
            account.addProperty("frozenAmount", 0.0);
            account.addProperty("status", lawyer ? 0 : 1);
            account.addProperty("invitedCode", req.p("invitedcode"));
            account.addProperty("createDate", now());
            if (lawyer) {
                for (String f : Calls.LAWYER_FIELDS) account.addProperty(f, "");
                account.addProperty("lawyerLevel", 1);
            }
            db().insert(table(lawyer), account);
        }
        code.addProperty("verified", false);
        return null;
    }

    private static Object login(Req req) throws Fail {
        boolean lawyer = req.p("type").equals("lawyer");
        JsonObject account = byPhone(lawyer, req.p("account").trim());
        if (account == null) throw new Fail("7001", "账号不存在");
        if (!s(account, "password").equals(req.p("password"))) throw new Fail("7002", "密码错误");
        return loginView(account, lawyer);
    }

    /** A bound uid logs in (type 0 user, 1 lawyer); an unknown one is refused, and the app opens registration. */
    private static Object thirdLogin(Req req) throws Fail {
        String uid = req.need("thirdparty", "缺少第三方账号");
        for (int type = 0; type < 2; type++) {
            JsonObject account = db().find(table(type == 1), "thirdParty", uid);
            if (account != null) {
                JsonObject data = new JsonObject();
                data.addProperty("type", type);
                data.add("account", loginView(account, type == 1));
                return data;
            }
        }
        throw new Fail("7102", "该第三方账号尚未绑定手机号，请先绑定");
    }

    /** user/detailV300: the user (userid) or lawyer (lawyerid) record with upper-case keys, password left out. */
    private static Object detail(Req req) throws Fail {
        boolean lawyer = req.p("userid").isEmpty() && !req.p("lawyerid").isEmpty();
        JsonObject account = Calls.needAccount(lawyer, lawyer ? req.p("lawyerid") : req.p("userid"));
        JsonObject view = loginView(account, lawyer);
        view.remove("PASSWORD");
        return view;
    }

    static JsonObject lawyerDetail(JsonObject lawyer) {
        return Calls.pick(lawyer, "id", "photo", "relName", "myPhone", "email", "idNumber", "licenceNum", "workTime",
                "goodField", "profile", "layFirm", "province", "city", "county", "address", "status", "lawyerLevel",
                "balance", "packet", "createDate");
    }

    private static final String[][] UPDATE_FIELDS = {{"relname", "relName"}, {"email", "email"},
            {"address", "address"}, {"province", "province"}, {"city", "city"}, {"county", "county"},
            {"idnumber", "idNumber"}, {"goodfield", "goodField"}, {"licenceNum", "licenceNum"},
            {"worktime", "workTime"}, {"aliaccount", "aliAccount"}, {"profile", "profile"}, {"layfirm", "layFirm"}};

    /** netUserUpdate / lawyer/update: the fields sent change; a photo comes as the vid of an uploaded file. */
    private static Object update(Req req, boolean lawyer) throws Fail {
        JsonObject account = Calls.needAccount(lawyer, req.p("id"));
        boolean newPhone = !req.p("myphone").isEmpty() && !req.p("myphone").equals(s(account, "myPhone"));
        if (newPhone && byPhone(lawyer, phone(req)) != null) throw new Fail("7004", "该手机号已被使用");
        if (!req.p("photo").isEmpty() && db().file(req.p("photo")) == null) throw new Fail("9002", "头像文件不存在，请重新上传");
        // A lawyer can only hand in his documents for review (1); the platform's staff decide the rest.
        if (!req.p("status").isEmpty() && (!lawyer || !req.p("status").equals("1"))) throw new Fail("9003", "不能设置该审核状态");
        if (newPhone) account.addProperty("myPhone", req.p("myphone").trim());
        if (!req.p("photo").isEmpty()) account.addProperty("photo", Db.fileUrl(req.p("photo")));
        if (!req.p("status").isEmpty()) account.addProperty("status", 1);
        for (String[] f : UPDATE_FIELDS) {
            if (req.params.containsKey(f[0])) account.addProperty(f[1], req.p(f[0]));
        }
        return Calls.json("photo", s(account, "photo"));
    }
}
