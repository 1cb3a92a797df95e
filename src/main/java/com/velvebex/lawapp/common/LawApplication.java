/*
 * Sets up the app and keeps a list of live activities so that groups of them can be finished
 * together. onCreate stores the instance in a static field. Only in the process named after the
 * package does it then pick the production URL environment, turn debug output off and start the
 * SDKs. When isVersionHigherM reports false, it also starts crash reporting, chat and push. The
 * static helpers read the stored instance, so they rely on onCreate having run.
 */
package com.velvebex.lawapp.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.UtilsPermission;
import com.velvebex.lawapp.util.http.volley.UrlConfigManager;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.widget.L;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

import in.srain.cube.util.LocalDisplay;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class LawApplication extends Application {
	/**
	 * Set as the first step of onCreate and null before that.
	 */
	private static LawApplication mLawApp;

	/**
	 * Kept in registration order, so removeLatestActivity and popupLatestActivity treat the last
	 * element as the topmost activity.
	 */
	private List<Activity> activitys = new LinkedList<Activity>();

	/**
	 * 获取当前进程名
	 * 
	 * @param context
	 * @return 进程名
	 */
	private String getCurProcessName(Context context) {
		// Finds the running process whose pid equals this one. When the list is null or holds no
		// match, it returns an empty string, which never equals the package name, so onCreate then
		// skips all setup.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager
				.getRunningAppProcesses();
		if (runningApps != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : runningApps) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return "";
	}

	@Override
	public void onCreate() {
		mLawApp = this;
		String processName = this.getCurProcessName(this);
		// Every process of the app builds its own Application, so this check limits SDK setup to
		// the process named after the package.
		if (processName.equals(this.getPackageName())) {
			UrlConfigManager.setUrlEnvironment(UrlConfigManager.UrlEnvironment.PRODUCTION);
			initDebug();
			initSDK();
			// Otherwise onCreate does not run initNeedPermissionsSDK; since Android M, dangerous
			// permissions are granted at run time.
			if (!UtilsPermission.isVersionHigherM()) {
				initNeedPermissionsSDK();
			}
		}
	}

	public static void initDebug() {
		x.Ext.setDebug(false);
		Config.DEBUG = false;
		L.isDebug = false;
		Logger.init().methodCount(0);
	}

	public static void initSDK() {
		QueuedWork.isUseThreadPool = false;
		UMShareAPI.get(mLawApp);
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
				"http://sns.whalecloud.com/sina2/callback");
		VolleyWrapper.initialize(mLawApp);
		PicassoImageLoader.initialize(mLawApp);
		x.Ext.init(mLawApp);
		LocalDisplay.init(mLawApp);
	}

	/**
	 * The null check makes a call made before onCreate a no-op.
	 */
	public static void initNeedPermissionsSDK() {
		if (null != mLawApp) {
			UrlConfigManager.UrlEnvironment.TEST.name();
			CrashReport.initCrashReport(mLawApp.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
			// Tags crash reports with the URL environment and the user id; after onCreate set
			// PRODUCTION, a user id of 42 gives 环境PRODUCTION用户id:42.
			CrashReport.setUserId("环境" + UrlConfigManager.getUrlEnvironment().name() + "用户id:" + CommonUtils.getUserId());

			OpenIMHelper.getInstance().init(mLawApp);

			XGPushConfig.enableDebug(mLawApp.getApplicationContext(), true);
			//配置access id和access key
			XGPushConfig.setAccessId(mLawApp.getApplicationContext(), CommonData.XG_V2_ACCESS_ID);
			XGPushConfig.setAccessKey(mLawApp.getApplicationContext(), CommonData.XG_V2_ACCESS_KEY);

			if (LawApplication.isMainProcess()) {//这个Activity和通知在主进程中
				XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {

					@Override
					public void handleNotify(XGNotifaction xGNotifaction) {
						L.e("处理信鸽通知：" + xGNotifaction);
						xGNotifaction.getTitle();
						xGNotifaction.getContent();
						//获取自定义key-value
						String customContent = xGNotifaction.getCustomContent();
						try {
							JSONObject obj = new JSONObject(customContent);
							obj.getInt("type");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						//如果还要弹出通知，可直接调用以下代码或自己创建Notifaction，否则，本通知将不会弹出在通知栏中。
						xGNotifaction.doNotify();
						//修改消息数量
						SharedPreferences sharedPreferences = CommonUtils.userInfo(mLawApp.getApplicationContext());
						// Adds one per handled notification; with no stored value it starts from
						// 0, so the first notification stores 1.
						int msgCount = sharedPreferences.getInt("msg_count", 0);
						sharedPreferences.edit().putInt("msg_count", ++msgCount).apply();
					}
				});
			}
		}
	}

	/**
	 * 获取当前进程是否在application进程---主进程判断
	 *
	 * @return true if the current process is main process, otherwise return
	 *         false.
	 */
	public static boolean isMainProcess() {
		// Unlike initNeedPermissionsSDK, reads mLawApp without a null check. Returns true only for
		// an entry that has both this pid and the package name.
		ActivityManager am = ((ActivityManager) mLawApp.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = mLawApp.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public SharedPreferences userInfo() {
		return CommonUtils.userInfo(mLawApp);
	}

	public SharedPreferences sysInfo() {
		return CommonUtils.sysInfo(mLawApp);
	}

	/**
	 * 退出所有activity
	 */

	public void exit() {
		// Finishes every tracked activity but leaves the list as it is; entries drop out only as
		// removeActivity is called for each.
		for (Activity activity : activitys) {
			if (activity != null) {
				activity.finish();
			}
		}
		LawApplication.isShowPromotional = true;
	}

	/**
	 * 退出除MainActivity以外的所有activity
	 */

	public void exitExceptMainActivity() {
		// An explicit iterator lets entries be removed during the loop without a
		// ConcurrentModificationException; MainActivity instances stay open and listed.
		for (Iterator<Activity> it = activitys.iterator(); it.hasNext(); ) {
			Activity next = it.next();
			if (!(next instanceof MainActivity)) {
				next.finish();
				it.remove();
			}
		}
	}

	/**
	 * Any failure to load the class or start the activity is printed, and the call then has no
	 * effect.
	 */
	public void navigatorTo(String className, Intent intent) {
		try {
			Class<?> clazz = Class.forName(className);
			if (clazz != null) {
				intent.setClass(
						getApplicationContext(), clazz);
				startActivity(intent);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出除 LawyerMainActivity以外的所有activity
	 */
	public void exitExceptLawyerMainActivity() {
		// Unlike exitExceptMainActivity, leaves the finished activities in the list until
		// removeActivity is called for them.
		for (Activity activity : activitys) {
			if (!(activity instanceof LawyerMainActivity)) {
				activity.finish();
			}
		}
	}

	public static LawApplication getInstance() {
		return mLawApp;
	}

	public void addActivity(Activity baseActivity) {
		activitys.add(baseActivity);
	}

	/**
	 * Drops a destroyed activity, however it was finished.
	 */
	public void removeActivity(Activity activity) {
		activitys.remove(activity);
	}

	/**
	 * 删除最上层activity
	 */
	public void removeLatestActivity() {
		try {
			// Removes only the list entry and does not finish it. On an empty list the index is -1
			// and LinkedList throws, so the catch leaves the list unchanged.
			activitys.remove(activitys.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭栈顶的count - 1个Activity
	 *
	 * @param count 数量
	 */
	public void popupLatestActivity(int count) {
		// Finishes the count - 1 newest entries without removing them. With five entries and count
		// 3, indexes 4 and 3 are finished; a count of 0 or 1 finishes nothing.
		if (!activitys.isEmpty() && activitys.size() >= count) {
			Activity ac = null;
			for (int i = 1; i < count; i++) {
				try {
					ac = activitys.get(activitys.size() - i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ac.finish();
			}
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so classes in secondary dex files can load
		// during SDK setup.
		MultiDex.install(this);
	}

	/**
	 * Starts as true, and exit sets it back to true.
	 */
	public static boolean isShowPromotional  = true;


}
