package mobi.zendanix.sdk.billing;

/**
 * 计费SDK常量
 * 
 */
public class BillingSDKConstants {
	//计费成功
	public static final int CODE_SUCCESS = 0;
	/**
	 * Codes 1 to 4 are failures reported through onTransactionError. -100 is kept apart from them.
	 */
	public static final String MESSAGE_SUCCESS = "支付成功";
	public static final int ERROR_CODE_NO_BILLING = 1;
	public static final String ERROR_MESSAGE_NO_BILLING = "无法加载计费代码";
	public static final int ERROR_CODE_USER_CANCEL = 2;
	public static final String ERROR_MESSAGE_USER_CANCEL = "用户取消支付";
	public static final int ERROR_CODE_IN_TRANSACTION = 3;
	public static final String ERROR_MESSAGE_IN_TRANSACTION = "支付进行中";
	public static final int ERROR_CODE_NO_SUCH_BILLING = 4;
	/**
	 * This message is a prefix, and the billing code is appended after it.
	 */
	public static final String ERROR_MESSAGE_NO_SUCH_BILLING = "无此计费代码：";
	
	public static final int ERROR_CODE_NO_PAYMENT_METHOD = -100;
	public static final String ERROR_MESSAGE_NO_PAYMENT_METHOD = "无可用的支付方式";
	
}
