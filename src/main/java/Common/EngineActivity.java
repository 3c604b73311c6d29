/*
 * Builds the SDKDelegate platform when the activity is created, hands it this activity, then
 * forwards every lifecycle, intent, activity-result, focus and configuration event to it. Each
 * override calls the framework method first and the platform second, so the platform always sees
 * an event after Activity has handled it. The tests launch this activity through Robolectric and
 * read the platform from its field, so they drive the same object the app builds.
 */
package Common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dravirel.bfqst.SDKDelegate;

/**
 * The app's start. It creates the SDK platform, passes every lifecycle event on to it, and
 * holds it in {@link #platform} for the engine's calls.
 */
public class EngineActivity extends Activity {

	/**
	 * Assigned only in onCreate and null until then, so no platform call can be made before the
	 * activity is created.
	 */
	public PlatformBase platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Activity throws SuperNotCalledException if an onCreate override skips this call, so it
		// must stay.
		super.onCreate(savedInstanceState);
		platform = new SDKDelegate();
		// Init comes before any forwarded event, because PlatformBase keeps the activity it is
		// given here for every later call.
		platform.Init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		platform.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		platform.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		platform.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		platform.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		platform.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		platform.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		platform.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		platform.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		platform.onConfigurationChanged(newConfig);
	}
}
