/*
 * Persists one session id string under the key "SessionId" in the private SharedPreferences file
 * "SessionConfig", reached through DataSDK.application, which must be set before any call.
 * saveSessionId writes synchronously with commit, and getSessionId returns an empty string when
 * nothing was saved.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

public class SessionStore {

	private SharedPreferences sessionPrefs = null;
	private Editor sessionEditor = null;

	public static class SingletonHolder {
		private static SessionStore INSTANCE = new SessionStore();
	}

	public static SessionStore getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public static void saveSessionId(String newSession) {
		Editor editor = getEditor();
		editor.putString("SessionId", newSession);
		editor.commit();
	}
	
	public static String getSessionId(){
		return getPrefs().getString("SessionId", "");
	}

	/**
	 * Uses the instance field when it is set; otherwise it opens the preferences again on each
	 * call.
	 */
	private static SharedPreferences getPrefs() {
		SharedPreferences pref = getInstance().sessionPrefs;
		if (pref == null) {
			pref = DataSDK.application.getSharedPreferences("SessionConfig",
					Context.MODE_PRIVATE);
		}
		return pref;
	}

	private static Editor getEditor() {
		Editor editor = getInstance().sessionEditor;
		if (editor == null) {
			editor = getPrefs().edit();
		}
		return editor;
	}

}
