/*
 * Starts the app the way the launcher would and checks what start-up leaves behind. The start-up
 * code is expected to store the Application for DataSDK, initialise SDKPay with the "mi" channel,
 * and initialise GameAgent once even when a second activity is launched. Other test classes reuse
 * launch so that they run against the same start-up state.
 */
package org.renmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.velnelin.SDKPay;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** Launches the activity that the manifest names for the launcher, as the host does. */
	public static Activity launch() throws Exception {
		// The package manager builds the launch intent from the manifest, so the class started is
		// whatever the manifest marks as launcher, not a hard-coded one.
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(start, intent).setup().get();
	}

	@Test
	public void startSetsTheChannelGoing() throws Exception {
		Activity first = launch();
		// The second launch runs onCreate again on a new instance to show that start-up work is
		// not repeated.
		launch();
		assertEquals(AppActivity.class, first.getClass());
		assertSame(first.getApplication(), DataSDK.application);
		assertTrue(SDKPay.sdkInited);
		assertEquals("mi", SDKPay.getChannelName());
		// GameAgent keeps the first activity, so only its init logs
		long inits = ShadowLog.getLogsForTag("cocos2d-x debug info").stream()
				.filter(log -> log.msg.equals("UMGameAgent.init")).count();
		assertEquals(1, inits);
	}
}
