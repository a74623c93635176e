/*
 * Keeps the first Activity passed to init and ignores later calls; logDebug sends text to logcat
 * under a fixed tag.
 */
package org.renmeto;

import android.app.Activity;
import android.util.Log;

public class GameAgent {

	private static Activity activity = null;

	public static void init(Activity act) {
		if (activity == null) {
			activity = act;
			GameAgent.logDebug("UMGameAgent.init");
		}
	}

	public static void logDebug(String info) {
		Log.d("cocos2d-x debug info", info);
	}

	public static void onResume() {

	}

	public static void onPause() {

	}

	public static void onDestroy() {

	}
}
