// Stand-in for the publisher SDK's splash: logs that it was shown.
package com.eyougame.gp.ui;

import android.app.Activity;

import com.eyougame.gp.utils.LogUtil;

public class SplashView {

	public static void show(Activity activity) {
		LogUtil.d("SplashView.show " + activity.getPackageName());
	}
}
