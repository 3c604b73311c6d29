/*
 * Bridges a game engine to the EyouSDK library on Android. The engine calls callMethodCallback
 * with a method name and JSON text, and each known name hands work to the UI thread, where it
 * calls the SDK. Results such as the login uid and live-view state go back to the engine through
 * EngineCallback.Do. The sdkUid, server id and role id fields are filled by a successful login and
 * by SubmitExtendData, so later SDK calls depend on those running first. CallIntFunc and
 * CallStringFunc answer direct queries, and the lifecycle overrides log and forward to
 * PlatformBase and the SDK.
 */
package com.dravirel.bfqst;

import Common.EngineActivity;
import Common.EngineCallback;
import Common.PlatformBase;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import com.eyougame.gp.EyouPermission;
import com.eyougame.gp.EyouSDK;
import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnIMCallListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.listener.OnPermissionListener;
import com.eyougame.gp.model.PayParam;
import com.eyougame.gp.ui.SplashView;
import com.eyougame.gp.utils.LogUtil;

import java.io.File;

import org.json.JSONObject;

public class SDKDelegate extends PlatformBase {

	private static final String TAG = "SDKDelegate";
	private int mFBCount = 0; 
	private String sdkUid = "";
	private boolean app_isFBshow = false;
	private boolean app_isFbEffectShow = false;
	private boolean app_isMorePayShow = false;
	private boolean app_isEvalShow = false;
	private boolean app_isShowTv = false;
	private String eyou_server_id = ""; //在使用FB\更多支付功能前需要调用激活系统
	private String eyou_role_id = "";

	/**
	 * Stores the activity and runs the base setup, then starts SDK initialisation through the
	 * SDKInit branch, so splash, permissions and SDK setup are queued on the UI thread ahead of
	 * any later request.
	 */
	public void Init (EngineActivity activity)
	{
		Log.i(TAG, "SDKDelegate Init");
		this.mActivity = activity;
		super.Init(activity);
		callMethodCallback("SDKInit", "");
	}

	/**
	 * Dispatches on method_name, and every branch passes a Runnable to runOnUiThread, so the SDK
	 * is always called on the UI thread. Results come back only through SDK listeners and
	 * EngineCallback.Do. Unknown names do nothing, and a null method_name makes the first equals
	 * throw, which the outer catch discards.
	 */
	public void callMethodCallback(String method_name, final String method_param) {
		try{
			if (method_name.equals("SDKInit")){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							Log.i(TAG, "SDKInit Start!");
							// Splash, permission setup and sdkInitialize share one try block, so
							// an exception in an earlier call skips SDK initialisation.
							SplashView.show(mActivity);
							EyouPermission.init(mActivity, new OnPermissionListener() {
								@Override
								public void onSuccess() {
									LogUtil.d("onSuccess1");
								}
							});
							EyouSDK.sdkInitialize(mActivity);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if(method_name.equals("LoginRequest")){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.i(TAG,"LoginRequest Start!");
						EyouSDK.getInstance().login(mActivity, new OnLoginListener() {
							@Override
							public void onLoginSuccessful(String sdkuid) {
								// The uid is kept for later activation, gift, pay, customer
								// service and live-view calls, and it stays empty until a login
								// succeeds. The engine receives it as JSON with a single "uid"
								// key.
								sdkUid = sdkuid;
								JSONObject jsonObj = new JSONObject();
								try {
									Log.i(TAG,"Uid="+sdkuid);
									jsonObj.put("uid",sdkUid);
								} catch (Exception e) {
									e.printStackTrace();
								}
								EngineCallback.Do("SDKPlatform", "LoginRequest", jsonObj.toString());
							}
							// A failed login sends nothing to the engine, so the engine hears only
							// of successful logins.
							@Override
							public void onLoginFailed(String s) {
							}
						});
					}
				});
			}else if(method_name.equals("SubmitExtendData")){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							JSONObject jsonObj = new JSONObject(method_param);
							String type = jsonObj.getString("type");
							// Only type "103" triggers activation, and other types are parsed and
							// ignored. A missing type, role_id or real_server throws
							// JSONException, which is caught below and leaves the ids and flags
							// unchanged.
							if(type.equals("103")){
								String roleID = jsonObj.getString("role_id");
								String serverID = jsonObj.getString("real_server");
								eyou_server_id = serverID;
								eyou_role_id = roleID;
								// This listener is the only place the five app_is flags change.
								// Until the SDK answers they stay false, and CallIntFunc reports 0
								// for them.
								EyouSDK.getInstance().initEyouServiceInfo(mActivity, serverID, roleID, sdkUid, new OnActiveListener() {
									@Override
									public void onSuccess(boolean isFBshow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow,boolean isShowTv) {
										LogUtil.d("isFBshow :" + isFBshow + "＋ isMorePayShow :" + isMorePayShow + " isFbEffectShow :" + isFbEffectShow + " isEvalShow :" + isEvalShow + " isShowTv :" + isShowTv);
										app_isFBshow = isFBshow;
										app_isFbEffectShow = isFbEffectShow;
										app_isMorePayShow = isMorePayShow;
										app_isEvalShow = isEvalShow;
										app_isShowTv = isShowTv;
									}
								});
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("FacebookAction")) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							// Uses the ids saved by SubmitExtendData type 103 and the login uid,
							// which are empty strings before those steps.
							EyouSDK.getInstance().startForGift(mActivity, eyou_server_id, eyou_role_id, sdkUid,"");
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("OtherPayRequest")) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							// The channel name from SyConfig is passed as the last argument.
							EyouSDK.getInstance().morePay(mActivity, eyou_server_id,eyou_role_id,sdkUid,SyConfig.channel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("OpenGooglePay")) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							EyouSDK.getInstance().goGooglePlay(mActivity,mActivity.getPackageName());
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("CallEyouGM")) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							EyouSDK.getInstance().openCustomerService(eyou_server_id,eyou_role_id,sdkUid);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("ShowKRGift")) {
				Log.i(TAG, "ShowKRGift call!");
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							EyouSDK.getInstance().showKRGift(mActivity, eyou_server_id,eyou_role_id,sdkUid,"");
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("PayRequest")) {
				Log.i(TAG,"PayRequest Start!");
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObj = new JSONObject(method_param);
							String product_name = jsonObj.getString("product_name");
							String real_server = jsonObj.getString("real_server");
							String role_id = jsonObj.getString("role_id");
							String order_num = jsonObj.getString("order_num");
							// For example, order_num "A1" gives "A1-bf_eyou_kr". The same order_num
							// is also sent as cpOrderId.
							String ctext = order_num+"-"+SyConfig.channel;

							// pay_money is divided by 10 as a double and turned into text for both
							// the amount and the table lookup. For example, 75 gives "7.5" and 850
							// gives "85.0", so table keys must match that text exactly.
							double pay_money = jsonObj.getDouble("pay_money") / 10;

							/*   挑选出所需要的appstoreid  */
							String moneyString = ""+pay_money;
							String luaDefineId = jsonObj.getString("appstore_product_id");
							// An explicit appstore_product_id wins, and only when it is blank does
							// the amount choose the SKU from SyConfig.appstore_ids.
							String appstore_product_id = getAppstoreId(moneyString,luaDefineId);
							/*   挑选出所需要的appstoreid  */
							Log.i(TAG,"sku+money："+appstore_product_id+"--"+moneyString);
							// A missing JSON key throws before this point, so incomplete input
							// never reaches eyouPay.
							PayParam payParam = new PayParam();
							payParam.serverId = real_server; //区服
							payParam.roleid = role_id; //玩家角色id
							payParam.sdkuid = sdkUid; //玩家注册id 见Login方法返回
							payParam.product = product_name; //物品名称
							payParam.amount = moneyString; //金额
							payParam.googleSku  = appstore_product_id;
							payParam.cpOrderId  = order_num;
							payParam.ctext = ctext;  //订单号 + "-" + 渠道名
							EyouSDK.getInstance().eyouPay(mActivity,payParam);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}else if(method_name.equals("SDKExit")){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}else if(method_name.equals("LoginOut")){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							Log.i(TAG,"LoginOut Start!");
							// Logging out only turns off the SDK's auto-login state, and the
							// sdkUid and ids held here are kept.
							EyouSDK.getInstance().setAutoLoginStauts(mActivity,false);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}else if(method_name.equals("showTheLive")){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							Log.i(TAG,"showTheLive Start!");
							EyouSDK.getInstance().showTVDialog(mActivity,eyou_server_id,eyou_role_id,sdkUid, new OnIMCallListener() {
								@Override
								public void onStart() {
									LogUtil.d("onStart");
									EngineCallback.Do("SDKPlatform", "showLiveRequest", "1");//正确打开
								}
								@Override
								public void onLittle() {
									LogUtil.d("onLittle");
									EngineCallback.Do("SDKPlatform", "showLiveRequest", "3");//识别最小化
								}
								@Override
								public void onClose() {
									LogUtil.d("onClose");
									EngineCallback.Do("SDKPlatform", "showLiveRequest", "2");//识别关闭
								}
							});
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		}catch (Exception e){

		}
	}

	// 根据金额找出所对应appstoreId
	static String getAppstoreId(String money,String lua_appstore_product_id) {
		// Trimming means a whitespace-only id also falls back to the table. For money "0.95", the
		// row whose column 0 is "0.95" matches, its column 1 is returned and both loops stop. With
		// no matching row, the trimmed empty string is returned.
		String appstore_id = lua_appstore_product_id.trim();
		if (appstore_id.equals("")){  //如果是空字符串
			String[][] appstore_ids = SyConfig.appstore_ids;
			boolean hasFound = false;
			for (int m = 0; m < appstore_ids.length; m++) {
				for (int n = 0; n < appstore_ids[m].length; n++) {
					// Column 0 is the amount key, and once it matches, the next column is
					// returned, so a row with more columns still yields only column 1.
					if (n == 0) {
						if (appstore_ids[m][n].equals(money)) {
							hasFound = true;
						}
					} else {
						if (hasFound) {
							appstore_id = appstore_ids[m][n];
							break;
						}
					}
				}
				if (hasFound) {
					break;
				}
			}
			return appstore_id;
		}else{
			return appstore_id;
		}
	}

	/**
	 * Answers false for every name.
	 */
	public Boolean CallBoolFunc(String method_name, String method_param) {
		return false;
	}

	public int CallIntFunc(String method_name, String method_param) {
		// Unknown names and unset flags give 0.
		if (method_name.equals("GetFacebookActionCount")){
			return mFBCount;
		}else if(method_name.equals("IsHWArea")){
			// IsHWArea asks the SDK on every call and maps true to 1.
			boolean isKr = EyouSDK.getInstance().isCurrency(mActivity);
			if(isKr){
				return 1;
			}else{
				return 0;
			}
		}else if(method_name.equals("SupportOtherPay")){
			if(app_isMorePayShow){
				return 1;
			}else{
				return 0;
			}
		}else if(method_name.equals("IsShowFB")){
			// Encodes two flags. It returns 1 when both the Facebook entry and its effect are
			// shown, 2 when only the entry is shown, and 0 when the entry is hidden, whatever the
			// effect flag is.
			if (app_isFBshow) {
				if(app_isFbEffectShow){
					return 1;
				}else{
					return 2;
				}
			} else {
				return 0;
			}
		}else if(method_name.equals("IsShowTV")){
			if(app_isShowTv){
				return 1;
			}else{
				return 0;
			}
		}
		return 0;
	}

	public String CallStringFunc(String method_name, String method_param) {
		// Probes main.<i>.<package>.obb in the external storage obb folder for i from 0 up to the
		// installed versionCode, and returns the first path that exists. For example, versionCode
		// 3 tries 0, 1, 2 and 3. If none exists, the last probed path is still returned, and a
		// failed package lookup gives "".
		if (method_name.equals("OBBPath")) {
			String result = "";
			try {
				String pkName = mActivity.getPackageName();
				PackageInfo packageInfo = mActivity.getPackageManager()
						.getPackageInfo(pkName, 0);
				int versionCode = packageInfo.versionCode;

				String fileName = "";
				File obbPath = Environment.getExternalStorageDirectory();
				for (int i = 0; i <= versionCode; i++) {

					fileName = "main." + i + "." + pkName + ".obb";
					result = obbPath.toString() + EXP_PATH + pkName + "/"
							+ fileName;
					Log.i(TAG, "file:" + result);
					if (fileIsExists(result)) {
						break;
					}
				}
				return result;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	private static final String EXP_PATH = "/Android/obb/"; // 扩展目录
	/**
	 * Any exception while checking counts as the file not existing.
	 */
	public boolean fileIsExists(String filename) {
		try {
			File f = new File(filename);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume~");
	}

	public void onStart() {
		super.onStart();
		Log.i(TAG, "onStart~");
	}

	public void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart~");
	}

	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause~");
	}

	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop~");
	}

	/**
	 * The SDK's onDestroy runs first, because the next two calls end the whole process, not just
	 * the activity.
	 */
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy~");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					EyouSDK.getInstance().onDestroy();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

	}

	public void onWindowFocusChanged(boolean hasFocus) {

	}

	public void onConfigurationChanged(Configuration newConfig) {

	}

	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Results are forwarded to the SDK after the base class sees them, so activities started by
	 * the SDK get their results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG,"requestCode:" + requestCode);
		EyouSDK.getInstance().onActivityResult(requestCode,resultCode,data);
	}

}
