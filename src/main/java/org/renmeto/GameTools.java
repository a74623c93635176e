/*
 * Shows a text-entry dialog for a redeem code and passes the entered code, lowercased, to native
 * code through dialogCDKeyCallBack. setActivity must run before showCDKeyDialog, because the
 * dialog and its EditText are built on that activity.
 */
package org.renmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

public class GameTools {

	static {
		new Handler() {

			public void handleMessage(Message msg) {

				// Message what 11 opens the code dialog; other values are ignored.
				switch (msg.what) {
					case 11:
						GameTools.showCDKeyDialog();
						break;
				}
			}

		};
	}
	
	public static void setActivity(Activity act){
		activity = act;
	}

	public static void showCDKeyDialog() {
		final EditText input = new EditText(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		input.setFocusable(true);
		builder.setMessage("请输入您的兑换码：");
		builder.setView(input);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String promoCode = input.getText().toString();
				// An empty entry just closes the dialog without calling into native code.
				if (!promoCode.isEmpty()) {
					dialogCDKeyCallBack(promoCode.toLowerCase());
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static Activity activity;

	private static native void dialogCDKeyCallBack(String promoCode);
}
