/*
 * Callback pair for a purchase: success carries the method, code and fee, and failure carries an
 * error code and message.
 */
package mobi.zendanix.sdk.billing;

/**
 * 支付结果回调
 */
public interface BillingSDKListener {
	public void onTransactionFinished(PaymentMethod paymentMethod, String code, double fee);

	public void onTransactionError(int errorCode, String errorMessage);
}
