/*
 * Runs the TV payment flow in one activity class that picks its screen from the launch intent's
 * action: the start action shows the pay-way chooser, and the two pay actions show a payment view.
 * Picking a pay way starts another instance of this same activity with that action and the same
 * billing code, imei and channel id extras, then waits for its result. The child instance returns
 * result code 1 on success or 2 on failure, with error extras, and finishes. The chooser turns
 * result 1 into a local PAY_RESULT broadcast and closes; any other result shows a toast and keeps
 * the chooser open. Backing out of the chooser broadcasts the user-cancel code.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;
import android.widget.Toast;

import mobi.zendanix.sdk.android.util.LocalBroadcastManager;
import mobi.zendanix.sdk.billing.BillingSDKConstants;
import mobi.zendanix.sdk.billing.code.BillingCode;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.TVZendanixConstants;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.listeners.TVPayResultListener;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.listeners.TVPaywayChooseListener;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.views.TVAlipayView;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.views.TVPayView;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.views.TVWechatPayView;

public class TVPayActivity extends Activity implements TVPayResultListener,
		TVPaywayChooseListener {
	/**
	 * Read once from the launch intent and passed on unchanged to the payment views and to any
	 * child instance started by choosePayway.
	 */
	private BillingCode billingCode;
	private String imei;
	private String channelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		billingCode = (BillingCode) intent.getSerializableExtra("code");

		imei = intent.getStringExtra("imei");
		channelId = intent.getStringExtra("channel_id");

		// An action that matches none of the three branches leaves no content view set.
		if (TVZendanixConstants.START_PAY.equals(intent.getAction())) {
			TVPayView view = new TVPayView(this);
			view.setPaywayChooseListener(this);

			setContentView(view);
		} else if (TVZendanixConstants.ALI_PAY.equals(intent.getAction())) {
			TVAlipayView view = new TVAlipayView(this, billingCode, imei,
					channelId, this);
			setContentView(view);
		} else if (TVZendanixConstants.WECHAT_PAY.equals(intent.getAction())) {
			TVWechatPayView view = new TVWechatPayView(this, billingCode, imei,
					channelId, this);
			setContentView(view);
		}
	}

	@Override
	public void onBackPressed() {
		// Only the chooser reports a cancel. A payment screen closed with back never calls
		// setResult, so the chooser receives null data and its onActivityResult does nothing.
		if (TVZendanixConstants.START_PAY.equals(getIntent().getAction())) {
			LocalBroadcastManager manager = LocalBroadcastManager
					.getInstance(this);
			Intent localBroadcastIntent = new Intent(TVZendanixConstants.PAY_RESULT);
			localBroadcastIntent.putExtra("code", BillingSDKConstants.ERROR_CODE_USER_CANCEL);
			localBroadcastIntent.putExtra("message", BillingSDKConstants.ERROR_MESSAGE_USER_CANCEL);
			manager.sendBroadcast(localBroadcastIntent);
		}

		finish();
	}

	@Override
	public void choosePayway(String payway) {
		Intent intent = new Intent(this, TVPayActivity.class);
		intent.setAction(payway);
		intent.putExtra("code", billingCode);
		intent.putExtra("imei", imei);
		intent.putExtra("channel_id", channelId);
		// Request code 1 is not checked in onActivityResult; only the result code and data are
		// read.
		startActivityForResult(intent, 1);
	}

	@Override
	public void paySuccess() {
		Intent intent = new Intent();

		// Success still travels under the error_code and error_message keys, which the chooser
		// forwards as-is.
		intent.putExtra("error_code", BillingSDKConstants.CODE_SUCCESS);
		intent.putExtra("error_message", BillingSDKConstants.MESSAGE_SUCCESS);

		setResult(1, intent);
		finish();
	}

	@Override
	public void payFail(int errorCode, String message) {
		Intent intent = new Intent();

		intent.putExtra("error_code", errorCode);
		intent.putExtra("error_message", message);

		// Result code 2 marks failure, though the chooser treats every code other than 1 the same
		// way.
		setResult(2, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Defaults to 0 when the child set no error_code.
			int errorCode = data.getIntExtra("error_code", 0);
			String errorMessage = data.getStringExtra("error_message");

			if (resultCode == 1) {
				LocalBroadcastManager manager = LocalBroadcastManager
						.getInstance(this);
				Intent intent = new Intent(TVZendanixConstants.PAY_RESULT);
				intent.putExtra("code", errorCode);
				intent.putExtra("message", errorMessage);
				manager.sendBroadcast(intent);

				finish();
			} else {
				String message = "支付失败，请尝试另一种支付方式！";

				// TVAlipayView passes the WebView load error code through payFail, so a failed
				// host lookup gets the network message instead of the generic one.
				if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
					message = "网络连接失败，请检查您的网络。";
				}

				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
