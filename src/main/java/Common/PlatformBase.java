/*
 * A subclass gets the activity through Init, which EngineActivity calls right after constructing
 * it. It then receives lifecycle events, whose hooks do nothing unless overridden. The four
 * abstract calls each take a method name and a string parameter, and return nothing, a Boolean, an
 * int or a String.
 */
package Common;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * A platform the engine talks to: it keeps the activity, hears the activity's lifecycle and
 * answers the engine's string calls.
 */
public abstract class PlatformBase {

	/**
	 * Null until Init runs, and subclasses read the activity through it.
	 */
	protected EngineActivity mActivity;

	public void Init(EngineActivity activity)
	{
		mActivity = activity;
	}

	public abstract void callMethodCallback(String method_name, String method_param);

	public abstract Boolean CallBoolFunc(String method_name, String method_param);

	public abstract int CallIntFunc(String method_name, String method_param);

	public abstract String CallStringFunc(String method_name, String method_param);

	public void onResume() {}

	public void onStart() {}

	public void onRestart() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onNewIntent(Intent intent) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onWindowFocusChanged(boolean hasFocus) {}

	public void onConfigurationChanged(Configuration newConfig) {}
}
