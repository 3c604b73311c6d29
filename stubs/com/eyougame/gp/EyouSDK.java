// Stand-in for the publisher's SDK, which no registry serves: a guest sign-in, service switches
// that start off, and a payment that is never completed. Only what SDKDelegate calls is here.
package com.eyougame.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnIMCallListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.model.PayParam;
import com.eyougame.gp.utils.LogUtil;

import java.util.UUID;

public class EyouSDK {

	private static EyouSDK instance = new EyouSDK();

	/** The service switches initEyouServiceInfo reports; all off until a test switches them on. */
	public boolean isFBshow, isMorePayShow, isFbEffectShow, isEvalShow, isShowTv;

	public static void sdkInitialize(Activity activity) {
		LogUtil.d("sdkInitialize " + activity.getPackageName());
		instance = new EyouSDK();
	}

	public static EyouSDK getInstance() {
		return instance;
	}

	private static SharedPreferences account(Activity activity) {
		return activity.getSharedPreferences("eyou_account", Activity.MODE_PRIVATE);
	}

	/** Signs in a guest: the uid is made once and kept while auto-login is on. */
	public void login(Activity activity, OnLoginListener listener) {
		String uid = account(activity).getString("uid", "");
		if (uid.isEmpty()) {
			uid = UUID.randomUUID().toString();
			account(activity).edit().putString("uid", uid).apply();
		}
		listener.onLoginSuccessful(uid);
	}

	public void setAutoLoginStauts(Activity activity, boolean auto) {
		LogUtil.d("setAutoLoginStauts " + auto);
		if (!auto) {
			account(activity).edit().remove("uid").apply();
		}
	}

	public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String uid, OnActiveListener listener) {
		LogUtil.d("initEyouServiceInfo " + serverId + " " + roleId + " " + uid);
		listener.onSuccess(isFBshow, isMorePayShow, isFbEffectShow, isEvalShow, isShowTv);
	}

	public void startForGift(Activity activity, String serverId, String roleId, String uid, String extra) {
		LogUtil.d("startForGift " + serverId + " " + roleId + " " + uid + " " + extra);
	}

	public void morePay(Activity activity, String serverId, String roleId, String uid, String channel) {
		LogUtil.d("morePay " + serverId + " " + roleId + " " + uid + " " + channel);
	}

	public void showKRGift(Activity activity, String serverId, String roleId, String uid, String extra) {
		LogUtil.d("showKRGift " + serverId + " " + roleId + " " + uid + " " + extra);
	}

	public void openCustomerService(String serverId, String roleId, String uid) {
		LogUtil.d("openCustomerService " + serverId + " " + roleId + " " + uid);
	}

	public void goGooglePlay(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/** Answers unpaid: the order is logged and never completed. */
	public void eyouPay(Activity activity, PayParam p) {
		LogUtil.d("eyouPay unpaid serverId=" + p.serverId + " roleid=" + p.roleid + " sdkuid=" + p.sdkuid
				+ " product=" + p.product + " amount=" + p.amount + " googleSku=" + p.googleSku
				+ " cpOrderId=" + p.cpOrderId + " ctext=" + p.ctext);
	}

	public void showTVDialog(Activity activity, String serverId, String roleId, String uid, OnIMCallListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Live TV " + serverId + " " + roleId + " " + uid)
				.setNeutralButton("Minimise", (dialog, which) -> listener.onLittle())
				.setNegativeButton("Close", (dialog, which) -> listener.onClose())
				.show();
		listener.onStart();
	}

	public boolean isCurrency(Activity activity) {
		return "KR".equals(activity.getResources().getConfiguration().getLocales().get(0).getCountry());
	}

	public void onDestroy() {
		LogUtil.d("onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("onActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
