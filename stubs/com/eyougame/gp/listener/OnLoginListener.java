// Stand-in for the publisher SDK's sign-in listener.
package com.eyougame.gp.listener;

public interface OnLoginListener {
	void onLoginSuccessful(String sdkuid);

	void onLoginFailed(String msg);
}
