/*
 * Robolectric tests of the payment, sign-in, exit and promo-code paths. The NativeSDKPay and
 * NativeGameTools shadows replace the methods that call into the game's native side, and record
 * each call as a string in nativeCalls instead. TestBilling replaces the billing stub only for the
 * test whose method-level @Config names it; every other test gets the stub's fixed unpaid answer.
 * Results posted to the main looper, such as toasts and callbacks, only run once a test idles it.
 */
package org.renmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.velnelin.SDKPay;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ChannelTest.NativeSDKPay.class, ChannelTest.NativeGameTools.class})
public class ChannelTest {

	/** What the game's native side received. */
	static final List<String> nativeCalls = new ArrayList<>();

	@Implements(SDKPay.class)
	public static class NativeSDKPay {
		@Implementation
		protected static void nativePay(int code, String appId) {
			nativeCalls.add("pay " + code + " " + appId);
		}

		@Implementation
		protected static void nativeLogin(int code, String uid, String sessionId) {
			nativeCalls.add("login " + code + " " + uid + " " + sessionId);
		}
	}

	@Implements(GameTools.class)
	public static class NativeGameTools {
		@Implementation
		protected static void dialogCDKeyCallBack(String promoCode) {
			nativeCalls.add("cdkey " + promoCode);
		}
	}

	/** Billing that answers the code a test chooses; it lies among the tests alone. */
	@Implements(MiCommplatform.class)
	public static class TestBilling {
		/**
		 * Set by a test before pay(); the listener is answered at once with this code.
		 */
		static int answer;

		@Implementation
		protected void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
			listener.finishPayProcess(answer);
		}
	}

	@Before
	public void start() throws Exception {
		AppActivityTest.launch();
		// Clearing after the launch drops anything that start-up sent to the native side.
		nativeCalls.clear();
	}

	private static void pay() {
		// The first comma field, app7, is what reaches the native pay call as its second argument.
		SDKPay.paymentinfo("app7,600,Gems,open9");
		// Idling runs the posted result handling, so the toast and the native call exist before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidBillingFails() {
		pay();
		// The default billing never pays, so a failure toast shows and the game hears nothing.
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertTrue(nativeCalls.isEmpty());
	}

	@Test
	@Config(shadows = TestBilling.class)
	public void paidBillingReachesTheGameAndCancelDoesNot() {
		// Code 0 counts as paid and reaches the game as "pay 0 app7". The later -18004 gives the
		// cancel toast without a second native call.
		TestBilling.answer = 0;
		pay();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("pay 0 app7"), nativeCalls);

		TestBilling.answer = -18004;
		pay();
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		assertEquals(1, nativeCalls.size());
	}

	@Test
	public void signInNeedsTheUsersAgreement() {
		// Before onUserAgreed the sign-in sends nothing to the game. After it, exactly one login
		// arrives with code 0 and two UUID-shaped ids of 36 hex-and-dash characters.
		SDKPay.sdkLogin();
		assertTrue(nativeCalls.isEmpty());

		SDKPay.onUserAgreed();
		SDKPay.sdkLogin();
		assertEquals(1, nativeCalls.size());
		assertTrue(nativeCalls.get(0), nativeCalls.get(0).matches("login 0 [-0-9a-f]{36} [-0-9a-f]{36}"));
	}

	@Test
	public void exitKillsTheProcess() {
		// Exit goes through the billing exit callback. The process is only marked killed once the
		// looper has run what that callback posted.
		SDKPay.sdkExit();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private static AlertDialog showCDKeyDialog(String code) {
		GameTools.showCDKeyDialog();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cdKeyGoesToTheGameLowerCased() {
		// The typed code reaches the game lower-cased and the OK button closes the dialog. An
		// empty code, or Cancel, closes the dialog without sending anything, so the list keeps its
		// single entry.
		AlertDialog dialog = showCDKeyDialog("AbC-42");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals(List.of("cdkey abc-42"), nativeCalls);

		click(showCDKeyDialog(""), AlertDialog.BUTTON_POSITIVE);
		dialog = showCDKeyDialog("XYZ");
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(1, nativeCalls.size());
	}
}
