/*
 * Each test launches EngineActivity through Robolectric, so the platform under test is the one the
 * app creates. Results are checked in the captured log, where EngineCallback and the SDK's logger
 * both write. Because the log holds entries from the launch on, start-up order can be checked.
 * Some tests turn on public switches of the EyouSDK singleton before sending role data, because
 * the service-info answer reports those switches.
 */
package com.dravirel.bfqst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Common.EngineActivity;
import Common.PlatformBase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.eyougame.gp.EyouSDK;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The jobs, made as the engine makes them on the platform that EngineActivity creates. */
@RunWith(RobolectricTestRunner.class)
public class SDKDelegateTest {

	/**
	 * Role data of the kind that gets stored: type 103 with both role_id and real_server. The test
	 * for other role data shows that type 104, or a missing real_server, is not stored.
	 */
	private static final String ROLE = "{\"type\":\"103\",\"role_id\":\"r1\",\"real_server\":\"s1\"}";

	private ActivityController<EngineActivity> controller;
	private PlatformBase platform;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(EngineActivity.class).setup();
		platform = controller.get().platform;
	}

	/**
	 * Each entry becomes one "tag message" line, so an engine result reads "EngineCallback
	 * SDKPlatform LoginRequest" followed by its value.
	 */
	private static String log() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			log.append(item.tag).append(' ').append(item.msg).append('\n');
		}
		return log.toString();
	}

	/** Logs in and answers the uid the engine was given. */
	private String login() throws Exception {
		// Clearing the log first makes the split below find this login's answer and not the answer
		// of an earlier login.
		ShadowLog.reset();
		platform.callMethodCallback("LoginRequest", "");
		// Takes the text after the login marker up to the end of that line, which is the JSON
		// whose uid field is returned.
		String line = log().split("EngineCallback SDKPlatform LoginRequest ")[1];
		return new JSONObject(line.substring(0, line.indexOf('\n'))).getString("uid");
	}

	/**
	 * pay_money goes in as an integer, and the tests expect the SDK to see a tenth of it, so 75
	 * gives amount=7.5.
	 */
	private String pay(int payMoney, String sku) {
		platform.callMethodCallback("PayRequest", "{\"product_name\":\"gems\",\"real_server\":\"s1\",\"role_id\":\"r1\","
				+ "\"order_num\":\"A1\",\"pay_money\":" + payMoney + ",\"appstore_product_id\":\"" + sku + "\"}");
		// Returns the whole log, so a later order in the same test is searched together with the
		// lines of earlier ones.
		return log();
	}

	@Test
	public void startShowsSplashSetsUpPermissionsThenInitialisesTheSdk() {
		String log = log();
		int splash = log.indexOf("SplashView.show com.dravirel.bfqst");
		int permission = log.indexOf("EyouPermission.init");
		int init = log.indexOf("sdkInitialize");
		// Needs all three entries in this order: splash, then permission set-up, then SDK start. A
		// missing entry gives -1 and fails the check.
		assertTrue(log, splash >= 0 && splash < permission && permission < init);
	}

	@Test
	public void loginHandsTheUidToTheEngine() throws Exception {
		assertFalse(login().isEmpty());
	}

	@Test
	public void logoutMakesTheNextLoginSignInAfresh() throws Exception {
		String first = login();
		// A second login without a logout must give the same uid, which shows the uid is kept
		// between sign-ins.
		assertEquals(first, login());
		platform.callMethodCallback("LoginOut", "");
		assertNotEquals(first, login());
	}

	@Test
	public void roleDataStoresIdsAndActivatesTheService() throws Exception {
		String uid = login();
		EyouSDK sdk = EyouSDK.getInstance();
		// Turns on every switch except isEvalShow before the role data is sent, since
		// initEyouServiceInfo's answer carries these switches.
		sdk.isMorePayShow = sdk.isFBshow = sdk.isFbEffectShow = sdk.isShowTv = true;
		platform.callMethodCallback("SubmitExtendData", ROLE);
		assertTrue(log().contains("initEyouServiceInfo s1 r1 " + uid));
		assertEquals(1, platform.CallIntFunc("SupportOtherPay", ""));
		assertEquals(1, platform.CallIntFunc("IsShowFB", ""));
		assertEquals(1, platform.CallIntFunc("IsShowTV", ""));
	}

	@Test
	public void isShowFBIsHiddenWithEffectOrWithout() {
		// IsShowFB answers 0 before any role data is sent, 2 when isFBshow is on but
		// isFbEffectShow is off, and 1 once both are on.
		assertEquals(0, platform.CallIntFunc("IsShowFB", ""));
		EyouSDK.getInstance().isFBshow = true;
		platform.callMethodCallback("SubmitExtendData", ROLE);
		assertEquals(2, platform.CallIntFunc("IsShowFB", ""));
		EyouSDK.getInstance().isFbEffectShow = true;
		platform.callMethodCallback("SubmitExtendData", ROLE);
		assertEquals(1, platform.CallIntFunc("IsShowFB", ""));
	}

	@Test
	public void roleDataOfAnotherTypeOrMissingAKeyIsNotStored() {
		platform.callMethodCallback("SubmitExtendData", "{\"type\":\"104\",\"role_id\":\"r1\",\"real_server\":\"s1\"}");
		platform.callMethodCallback("SubmitExtendData", "{\"type\":\"103\",\"role_id\":\"r1\"}");
		platform.callMethodCallback("FacebookAction", "");
		String log = log();
		assertFalse(log.contains("initEyouServiceInfo"));
		// With nothing stored and no login, serverId, roleId, uid and extra are all empty, so the
		// line is startForGift followed by four spaces and the line end.
		assertTrue(log.contains("startForGift    \n"));
	}

	@Test
	public void payHandsTheOrderToTheSdkUnpaid() throws Exception {
		String uid = login();
		// pay_money 75 is expected as amount 7.5 with the SKU chosen from the amount, and ctext is
		// the order number A1 joined to bf_eyou_kr.
		assertTrue(pay(75, "").contains("eyouPay unpaid serverId=s1 roleid=r1 sdkuid=" + uid + " product=gems amount=7.5"
				+ " googleSku=com.kreyougame.ariel.999 cpOrderId=A1 ctext=A1-bf_eyou_kr"));
	}

	@Test
	public void skuComesFromTheEngineOrElseFromTheAmount() {
		// 850 gives amount 85.0 and a SKU from the amount. A SKU sent by the engine is used
		// instead, with its spaces trimmed. 123 matches no SKU, so googleSku stays empty.
		assertTrue(pay(850, "").contains("amount=85.0 googleSku=com.kreyougame.ariel.10999 "));
		assertTrue(pay(850, " engine.sku ").contains("amount=85.0 googleSku=engine.sku "));
		assertTrue(pay(123, "").contains("amount=12.3 googleSku= "));
	}

	@Test
	public void otherPayGiftsAndCustomerServiceGetTheStoredIds() throws Exception {
		// ids is built after login, so it holds that uid. Each expected SDK line ends with these
		// three ids, and morePay also adds bf_eyou_kr.
		String ids = " s1 r1 " + login();
		platform.callMethodCallback("SubmitExtendData", ROLE);
		String[][] jobs = {{"OtherPayRequest", "morePay" + ids + " bf_eyou_kr"}, {"FacebookAction", "startForGift" + ids},
				{"ShowKRGift", "showKRGift" + ids}, {"CallEyouGM", "openCustomerService" + ids}};
		for (String[] job : jobs) {
			platform.callMethodCallback(job[0], "");
			assertTrue(job[0], log().contains(job[1]));
		}
	}

	@Test
	public void storePageOpensForThePackage() {
		platform.callMethodCallback("OpenGooglePay", "");
		// Robolectric records the started intent instead of opening it, so the test reads the data
		// URI from it.
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("market://details?id=com.dravirel.bfqst", intent.getDataString());
	}

	@Test
	public void liveTvAnswersOpenedMinimisedAndClosed() {
		platform.callMethodCallback("showTheLive", "");
		// Opening the dialog answers 1 at once. The neutral button then answers 3 and the negative
		// button answers 2.
		assertTrue(log().contains("EngineCallback SDKPlatform showLiveRequest 1"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The dialog's button listener runs through a message on the main looper, so the looper
		// must go idle before the answer reaches the log.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log().contains("EngineCallback SDKPlatform showLiveRequest 3"));
		platform.callMethodCallback("showTheLive", "");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log().contains("EngineCallback SDKPlatform showLiveRequest 2"));
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void areaIsKoreanWhereTheSdkSaysSo() {
		// The ko-rKR qualifier makes the locale's country KR, which gives 1. The default locale
		// gives 0.
		assertEquals(1, platform.CallIntFunc("IsHWArea", ""));
	}

	@Test
	public void areaIsNotKoreanElsewhere() {
		assertEquals(0, platform.CallIntFunc("IsHWArea", ""));
	}

	/**
	 * Expected expansion-file path for number n under external storage, so obb(3) ends in
	 * main.3.com.dravirel.bfqst.obb.
	 */
	private static String obb(int n) {
		return Environment.getExternalStorageDirectory() + "/Android/obb/com.dravirel.bfqst/main." + n + ".com.dravirel.bfqst.obb";
	}

	@Test
	public void obbPathFallsBackToTheVersionCode() {
		// With no file present, the answer falls back to number 3.
		assertEquals(obb(3), platform.CallStringFunc("OBBPath", ""));
	}

	@Test
	public void obbPathStopsAtTheFirstFileThatExists() throws Exception {
		// The obb folder must exist before files can be made in it. With main.1 and main.2 both
		// present, main.1 is expected because it is found first.
		new File(obb(1)).getParentFile().mkdirs();
		new File(obb(1)).createNewFile();
		new File(obb(2)).createNewFile();
		assertEquals(obb(1), platform.CallStringFunc("OBBPath", ""));
	}

	@Test
	public void activityEventsReachTheDelegateAndResultsTheSdk() {
		// Takes the activity through a full pause-to-resume cycle so that each forwarded event
		// leaves its own log line.
		controller.pause().stop().restart().start().resume();
		EngineActivity activity = controller.get();
		Intent request = new Intent("pick");
		activity.startActivityForResult(request, 7);
		// RESULT_OK is -1, so the result sent with request code 7 should reach the SDK as
		// "onActivityResult 7 -1".
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		String log = log();
		for (String event : new String[] {"onPause~", "onStop~", "onRestart~", "onStart~", "onResume~", "requestCode:7", "onActivityResult 7 -1"}) {
			assertTrue(event, log.contains(event));
		}
	}
}
