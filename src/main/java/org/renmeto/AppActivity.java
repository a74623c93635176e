/*
 * Launcher activity that, in onCreate, hands the Application to DataSDK and itself to SDKPay,
 * GameAgent and GameTools. It then forwards resume, pause and destroy to both SDKPay and
 * GameAgent. The manifest's launch intent resolves to this class, as AppActivityTest checks.
 */
package org.renmeto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.velnelin.SDKPay;

public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataSDK.application = getApplication();
		SDKPay.setContext(this);
		GameAgent.init(this);
		GameTools.setActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKPay.sdkResume();
		GameAgent.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKPay.sdkPause();
		GameAgent.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKPay.sdkDestroy();
		GameAgent.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only SDKPay receives activity results; GameAgent is not told.
		SDKPay.onActivityResult(requestCode, resultCode, data);
	}
}
