/*
 * Callback a payment view uses to report success, or a failure code and message.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.listeners;

public interface TVPayResultListener {
	public void paySuccess();

	public void payFail(int errorCode, String message);
}
