/*
 * Holds fully qualified activity class names as strings, grouped by comments into shared,
 * user-side and lawyer-side screens. These strings suit LawApplication.navigatorTo, which loads a
 * class by name and starts it. Each value must match a real class name exactly, or that navigation
 * does nothing. The first five fields are final; the rest are plain static fields that any code
 * may reassign.
 */
package com.velvebex.lawapp.common;

/**
 * Has only static fields, so callers use it without creating an instance.
 */
public class ActivityNameConstants {

	/**
	 * 公用的activity
	 */
	public static final String MainActivity = "com.velvebex.lawapp.ui.activity.main.MainActivity";
	public static final String LawyerDetailActivity = "com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity";
	public static final String LoginActivity = "com.velvebex.lawapp.ui.activity.main.LoginActivity";
	public static final String PaymentActivity ="com.velvebex.lawapp.ui.activity.my.PaymentActivity";
	public static final String ExaminationDetailActivity = "com.velvebex.lawapp.ui.activity.my.ExaminationDetailActivity";

	
	/**
	 * Not final, so reassigning it at run time changes which class every later navigation through
	 * this field loads.
	 */
	public static String LawyerMainActivity = "com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity";
	

	
	
	/**
	 * 公用的activity
	 */
	public static String  BootingActivity = "com.velvebex.lawapp.ui.activity.main.BootingActivity";
	
	public static String  ConsultSquareActivity = "com.velvebex.lawapp.ui.activity.my.ConsultSquareActivity";

	/**
	 *文书
	 */
	public static String WritActivity = "com.velvebex.lawapp.ui.activity.writ.WritActivity";
	/**
	 *首页收案信息
	 */
	public static String CaseEntrustActivity = "com.velvebex.lawapp.ui.activity.my.CaseEntrustActivity";

	/**
	 * 查勘现场
	 */
	public static String ExaminationSceneActivity = "com.velvebex.lawapp.ui.activity.my.ExaminationSceneActivity";
	  /**
	   * 专属律师
	   */
     public static String EnterpriseServicePackActivity ="com.velvebex.lawapp.ui.activity.my.EnterpriseServicePackActivity";

     /**
      * 自定义寻找律师
      */
     public static String  FindLawyerActivity ="com.velvebex.lawapp.ui.activity.my.FindLawyerActivity";
     
     /**************************************************律师页面**************************************************/

     public static String  WritSponsorActivity = "com.velvebex.lawapp.ui.activity.lawyer.WritSponsorActivity";
     /**
      * 我要咨询
      */
  	public static String IWantToConsult = "com.velvebex.lawapp.ui.activity.my.IWantToConsultaActivity";
  	
    /**
     * 服务包详情页面
     */
  	public static String  ServincePackDetailActivity= "com.velvebex.lawapp.ui.activity.my.ServicePackDetailActivity";
  	
  	
  	
  	//律师设置
  	public static String LawyerMySettingActivity = "com.velvebex.lawapp.ui.activity.lawyer.LawyerMySettingActivity";
  	
    /**
     * The field name drops the Activity suffix, but its value is the full class name ending in
     * LawyerLeagueActivity.
     */
    public static String  LawyerLeague = "com.velvebex.lawapp.ui.activity.lawyer.LawyerLeagueActivity";
    
    public static String   LawyerConsultDetailActivity ="com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity";
    
    
    public static String   LawyerCaseEntrustDetailActivity ="com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity";
   
    public static String   LawyerWritDetailActivity = "com.velvebex.lawapp.ui.activity.lawyer.LawyerWritDetailActivity";
    /**
     * 接受收案详情页面
     */
    public static String  LawyerCaseEntrustAcceptDetialAcitvity = "com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustAcceptDetialAcitvity";
    
}
