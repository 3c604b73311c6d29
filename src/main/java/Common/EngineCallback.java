/*
 * The tests find results by searching the log for the tag, target, method and value joined by
 * single spaces, so this format must stay.
 */
package Common;

import android.util.Log;

/**
 * Stands in for the game engine, which is not part of this project: a result meant for the
 * engine's scripts is written to the log as one line instead.
 */
public class EngineCallback {

	public static void Do(String target, String method, String value) {
		Log.i("EngineCallback", target + " " + method + " " + value);
	}
}
