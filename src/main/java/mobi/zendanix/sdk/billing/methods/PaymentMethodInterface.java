/*
 * Contract that each payment channel implements so the billing SDK can drive it. It covers
 * identification by operator, name, class name and version, plus initialisation and a transaction
 * flag. A payment starts from an origin code and a channel-specific pay code. It also has an exit
 * flow with an optional SDK dialog, event logging, and the forwarding of activity lifecycle calls.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

/**
 * 支付方式
 */
public interface PaymentMethodInterface {
	public Operator getType();

	public String getName();

	public String getClassName();

	public String getVersion();

	public void init(Activity activity);

	public boolean isSoundEnabled();

	public void viewMoreGames(Activity activity);

	public boolean inTransaction();

	public void setTransactionFinish(boolean finished);

	public void startPay(Activity activity, String originCode, String payCode,
			BillingSDKListener listener);

	public boolean useSDKExitDialog();

	public void onExit(Activity activity, ExitDialog exitDialog, ExitListener exitListener);

	public void onEvent(Activity activity, String eventName);

	public void onResume(Activity activity);

	public void onPause(Activity activity);

	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent intent);

	/**
	 * Takes an Activity, so this is a separate method and not an override of Object.finalize.
	 */
	public void finalize(Activity activity);
}
