/*
 * Bridges the game's native side to the MiCommplatform SDK for login, payment and exit. Native
 * code calls static methods such as paymentinfo and sdkExit, which post numeric codes to
 * messageHandler; the handler dispatches them to startPay or exitMessage. SDK results return
 * through the native methods nativePay and nativeLogin. setContext must run first, because every
 * SDK call uses the stored activity.
 */
package org.velnelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDKPay {
    private static String channelName = "mi";
    private static Activity activity = null;
    public static boolean sdkInited = false;
    /**
     * Comma-separated order string of app id, amount, product name and open id, read by startPay
     * and again by the payment callback.
     */
    public static String payInfo;

    /**
     * Created when the class loads, so its messages run on the Looper of that loading thread.
     */
    static Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:// 支付
                    SDKPay.startPay();
                    break;
                case 11:// 退出
                    SDKPay.exitMessage();
                    break;
                case 12:// 初始化
                    SDKPay.init();
                    break;
            }
        }
    };

    public static boolean sdk3net() {
        return false;
    }

    public static void setContext(Activity activity) {
        SDKPay.activity = activity;
        sdkInit();
    }

    /**
     * Only flips sdkInited and logs once; later calls return immediately.
     */
    public static void sdkInit() {
        if (sdkInited)
            return;
        Log.d("mi", "sdkInit");
        sdkInited = true;
    }

    public static void sdkPause() {

    }

    public static void sdkResume() {

    }

    public static void sdkDestroy() {

    }

    public static void toMessageUI(int message) {
        messageHandler.sendEmptyMessage(message);
    }

    /**
     * 初始化
     */
    public static void init() {

    }

    /**
     * sdk退出
     */
    public static void sdkExit() {
        toMessageUI(11);
    }

    /**
     * 退出
     */
    public static void exitMessage() {
        // Only result code 10001 kills the current process; any other code leaves the app running.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                switch (code) {
                    case 10001:
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 返回 渠道名称
     *
     * @return
     */
    public static String getChannelName() {

        return channelName;
    }

    public static void onUserAgreed() {
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    /**
     * 进行支付
     *
     * @param info
     */
    public static void paymentinfo(String info) {
        // Stored before code 10 is posted so that startPay finds it when the handler runs.
        payInfo = info;
        Cocos2dxHelper.LogD("info " + info);
        toMessageUI(10);

    }

    private static void startPay() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // For "app1,6,Gems,u42" the amount is 6, the open id is u42, and the SDK receives
                // user info "u42,app1". Fewer than four fields throws
                // ArrayIndexOutOfBoundsException, and a non-numeric amount throws
                // NumberFormatException.
                String[] info = payInfo.split(",");
                int goodsAmount = Integer.parseInt(info[1]);
                String productName = info[2];
                String openId = info[3];

                MiBuyInfo miBuyInfo = new MiBuyInfo();

                // 设置用户信息用于游戏的发货
                miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
                miBuyInfo.setCpUserInfo(openId + "," + info[0]);
                miBuyInfo.setAmount(goodsAmount);
                MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
                        new OnPayProcessListener() {

                            @Override
                            public void finishPayProcess(int code) {
                                switch (code) {
                                    case 0:// 购买成功
                                        // payInfo is read again when the result arrives, so the
                                        // app id reported is whatever payInfo holds at that
                                        // moment.
                                        String[] info = payInfo.split(",");
                                        String appId = info[0];
                                        nativePay(0, appId);
                                        Toast.makeText(activity, "支付成功",
                                                Toast.LENGTH_SHORT).show();
                                        break;
                                    // Only success reaches native code; cancel and failure just
                                    // show a toast, and other codes are ignored.
                                    case -18004: // 取消购买
                                        Toast.makeText(activity, "取消购买",
                                                Toast.LENGTH_SHORT).show();
                                        break;
                                    case -18003: // 购买失败
                                        Toast.makeText(activity, "购买失败",
                                                Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * sdk登录
     */
    public static void sdkLogin() {// 登录
        // Login goes to the UI thread directly rather than through messageHandler.
        activity.runOnUiThread(new Runnable() {

            public void run() {
                MiCommplatform.getInstance().miLogin(activity,
                        new OnLoginProcessListener() {

                            @Override
                            public void finishLoginProcess(int code,
                                                           MiAccountInfo accountInfo) {
                                // Only code 0 reports to native code, with the account uid and
                                // session id; any other code is dropped without notice.
                                switch (code) {
                                    case 0:
                                        // 登录成功
                                        nativeLogin(0, accountInfo.getUid(), accountInfo.getSessionId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

            }
        });
    }

    public static void submit(String class_, String style, int x, int y) {// 提交数据

    }

    public static native void nativePay(int code, String appId);

    public static native void nativeLogin(int code, String uid, String sessionId);

    public static native void nativeToBegin();

    public static void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {

    }
}
