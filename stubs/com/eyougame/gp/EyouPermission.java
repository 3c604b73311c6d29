// Stand-in for the publisher SDK's permission set-up: logs the call and reports success.
package com.eyougame.gp;

import android.app.Activity;

import com.eyougame.gp.listener.OnPermissionListener;
import com.eyougame.gp.utils.LogUtil;

public class EyouPermission {

	public static void init(Activity activity, OnPermissionListener listener) {
		LogUtil.d("EyouPermission.init " + activity.getPackageName());
		listener.onSuccess();
	}
}
