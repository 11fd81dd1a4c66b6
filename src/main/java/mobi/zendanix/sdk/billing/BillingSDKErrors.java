package mobi.zendanix.sdk.billing;

import android.app.Activity;
import android.os.Looper;

/**
 * 计费SDK异常实现
 * 
 */
public class BillingSDKErrors {
	/**
	 * Reported with the NO_BILLING code and message.
	 */
	public static void noPaymentMethod(Activity activity,
			BillingSDKListener listener) {
		notifyTransactionError(activity, listener,
				BillingSDKConstants.ERROR_CODE_NO_BILLING,
				BillingSDKConstants.ERROR_MESSAGE_NO_BILLING);
	}
	
	public static void noBillingCode(Activity activity,
			BillingSDKListener listener,String billingCode) {
		notifyTransactionError(activity, listener,
				BillingSDKConstants.ERROR_CODE_NO_SUCH_BILLING,
				BillingSDKConstants.ERROR_MESSAGE_NO_SUCH_BILLING + billingCode);
	}

	/**
	 * The listener always runs on the UI thread: directly when already there, otherwise posted
	 * with runOnUiThread. A null activity or listener drops the error.
	 */
	private static void notifyTransactionError(Activity activity,
			final BillingSDKListener listener, final int errCode,
			final String errorMessage) {
		if (activity != null && listener != null) {
			if(Looper.myLooper() == Looper.getMainLooper()){//在UI线程中
				listener.onTransactionError(errCode, errorMessage);
			}else{//不在UI线程中
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onTransactionError(errCode, errorMessage);
					}
				});
			}
		}
	}
}
