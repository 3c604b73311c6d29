// Stand-in for the publisher SDK's logger: writes to the Android log under the tag "EyouSDK".
package com.eyougame.gp.utils;

import android.util.Log;

public class LogUtil {

	public static void d(String msg) {
		Log.d("EyouSDK", msg);
	}
}
