package com.velvebex.lawapp.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.business.EntrustDetailBusinessBean;
import com.velvebex.lawapp.bean.business.LawyerBusinessBean;
import com.velvebex.lawapp.bean.business.QueryMoneyBussniseBean;
import com.velvebex.lawapp.bean.bussiness.AddEntrustBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.bean.bussiness.UpdateEntrustBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.http.OkHttpWrapper;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

/**
 * Blocking server calls for the AsyncTasks of the older screens (run them off the main thread).
 * Each posts its form through OkHttpWrapper and returns the parsed answer. When the call itself
 * fails (no connection, no JSON), the bean returned carries no result code and the network error
 * text as its resultdesc, so handleRequestResult turns it down and shows that text.
 */
public class RemoteService {
    private static Gson gson = new Gson();

    /**
     * 查询账户金额: role is "user" or "lawyer" (/if/user/getmoney, /if/lawyer/getmoney).
     */
    public static QueryMoneyBussniseBean queryMoney(HashMap<String, String> queryParams, String role) {
        return post("/if/" + role + "/getmoney", queryParams, QueryMoneyBussniseBean.class);
    }

    /**
     * 获取短信验证码 (/if/common/sms)
     */
    public static GetCaptchaBusinessBean getCaptcha(HashMap<String, String> requestParams) {
        return post("/if/common/sms", requestParams, GetCaptchaBusinessBean.class);
    }

    /**
     * 获取接受委托的律师列表 (/if/entrustaccept/list)
     */
    public static LawyerBusinessBean getLawyerList(HashMap<String, String> queryParams) {
        return post("/if/entrustaccept/list", queryParams, LawyerBusinessBean.class);
    }

    /**
     * 提交委托 (/if/entrust/save)
     */
    public static AddEntrustBusinessBean submitEntrust(HashMap<String, String> submitParams) {
        return post("/if/entrust/save", submitParams, AddEntrustBusinessBean.class);
    }

    /**
     * 修改委托 (/if/entrust/updateEntrust)
     */
    public static UpdateEntrustBusinessBean updateEntrust(HashMap<String, String> submitParams) {
        return post("/if/entrust/updateEntrust", submitParams, UpdateEntrustBusinessBean.class);
    }

    /**
     * 委托详情 (/if/entrust/detail)
     */
    public static EntrustDetailBusinessBean getEntrustDetail(HashMap<String, String> queryParams) {
        return post("/if/entrust/detail", queryParams, EntrustDetailBusinessBean.class);
    }

    private static <T extends BaseBusinessBean> T post(String path, HashMap<String, String> params, Class<T> beanClass) {
        try {
            String response = OkHttpWrapper.post(CommonData.REMOTE_REQUEST_URL_HTTP + path, params);
            T bean = gson.fromJson(response, beanClass);
            if (bean != null) {
                return bean;
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        try {
            T failed = beanClass.newInstance();
            failed.setResultdesc("网络异常，请稍后重试。");
            return failed;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
