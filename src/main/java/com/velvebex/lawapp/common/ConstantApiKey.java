/*
 * Collects the string keys that name each server request, such as login, captcha, image upload and
 * payment calls. Every field is public static final with a literal value, so each is a
 * compile-time constant copied into the code that uses it.
 */
package com.velvebex.lawapp.common;

/**
 * api key配置
 */

public class ConstantApiKey {
	public static final String VERIFYCAPTCHA = "vertifyCapticha";
	public static final String THIRD_LOGIN = "thirdLogin";
	public static final String LOGIN = "login";
	public static final String GET_CAPTCHA = "getCaptcha";
	public static final String REGISTER = "register";
	public static final String LAWYER_HOME_CASE_ENTRUST = "lawyerHomeCaseEntrust";
	public static final String LAWYER_HOME_CASE_WRIT = "lawyerHomeCaseWrit";
	public static final String LAWYER_HOME_CASE_CONSULT = "lawyerHomeCaseConsult";
	public static final String LAWYER_HOME_CASE_SHARE = "lawyerHomeCaseShare";
	public static final String LAWYER_HOME_CASE_EXAMINATION = "lawyerHomeCaseExamination";
	public static final String LAWYER_HOME_CASE_DISPUTE = "lawyerHomeCaseDispute";
	public static final String CONSULT_DETAIL_LAWYER_REPLY = "lawyerReplyList";
	public static final String UPLOAD_IMG = "uploadImage";
	public static final String VERTIFY_THIRD_PARTY = "vertifyThirdParty";
	public static final String LAWYER_INFO = "getLawyerInfo";
	public static final String APP_UPDATE_INFO  = "appLasetVersionInfo";
	public static final String UPDATE_USER_INFO = "updateUserInfo";
	public static final String CUSTOM_WRIT_DETAIL = "customWritDetail";
	public static final String RESULT_FEASIBILITY = "resultContent";
	/**
	 * 检测版本升级
	 */
	public static final  String CHECK_VERSION_INFO = "getVersionInfo";
	/**
	 * 提交临时订单
	 */
	public static final  String SUBMIT_TEMP_ORDER = "getSubmitTempOrder";

	/**
	 * Unlike the other keys, its value repeats the constant's own upper-case name rather than a
	 * camel-case call name, so code matching on it must use that exact text.
	 */
	public static final String MIX_PAYMENT = "MIX_PAYMENT";

	/**
	 * 微信支付结果查询
	 */
	public static final String WE_CHAT_ORDER_STATUS = "getWeChatOrderStatus";
}
