/*
 * Shows a single text screen and ties the billing, statistics and controller SDK singletons to
 * this activity. Billing and statistics are set up in onCreate, and each later gets the resume,
 * pause and activity-result calls. Every key event first passes through the control SDK, and the
 * returned message supplies the key code. A confirm key press starts a purchase, and a back key
 * press hands exit to the billing SDK.
 */
package com.zendanix.qmtkdz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.control.manager.GameControlSDK;
import mobi.zendanix.sdk.control.sendmessage.ControlMessage;
import mobi.zendanix.sdk.stat.StatSDK;

/**
 * 游戏主界面：接入计费、统计和遥控器/手柄SDK
 */
public class MainActivity extends Activity {
	private BillingSDK billingSDK;
	private GameControlSDK gameControlSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billingSDK = BillingSDK.getInstance(this);
		billingSDK.setGameName("QMTKDZ");
		billingSDK.init(this);
		StatSDK.init(this);
		gameControlSDK = GameControlSDK.getInstance(this);

		TextView view = new TextView(this);
		view.setText("按确定键购买，按返回键退出");
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		billingSDK.onResume(this);
		StatSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		billingSDK.onPause(this);
		StatSDK.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		billingSDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The key code is read from the control SDK's message instead of the raw event, so gamepad
		// and remote keys are mapped before the checks below. Each handled key-down returns true,
		// which consumes it; key-up events and other keys fall through to the default dispatch.
		ControlMessage message = gameControlSDK.onControl(event);
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (message.keycode == KeyEvent.KEYCODE_DPAD_CENTER) {
				// Buys billing point "1". On success, the fee is reported to statistics as both
				// the money and the unit price, with quantity 1 and source 0, and then a toast is
				// shown.
				billingSDK.startPay(this, "1", new BillingSDKListener() {
					@Override
					public void onTransactionFinished(PaymentMethod paymentMethod, String code,
							double fee) {
						StatSDK.pay(fee, code, 1, fee, 0);
						billingSDK.makeToast("支付成功");
					}

					@Override
					public void onTransactionError(int errorCode, String errorMessage) {
						billingSDK.makeToast(errorMessage);
					}
				});
				return true;
			}
			if (message.keycode == KeyEvent.KEYCODE_BACK) {
				billingSDK.onExit(this, new ExitListener() {
					@Override
					public void onConfirmExit() {
						// On confirmation, statistics are closed first, then billing exits, then
						// the activity finishes.
						StatSDK.onDestroy(MainActivity.this);
						billingSDK.exit(MainActivity.this);
						finish();
					}

					@Override
					public void onCancelExcit() {
					}
				});
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
