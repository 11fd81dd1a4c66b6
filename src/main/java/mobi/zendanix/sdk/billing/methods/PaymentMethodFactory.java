/*
 * Creates payment method instances, either the fixed TV implementation or one named by class
 * through reflection.
 */
package mobi.zendanix.sdk.billing.methods;

import android.content.Context;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.TVZendanixPaymentMethod;

public class PaymentMethodFactory {
	/**
	 * The context is not read, and every call returns a new TVZendanixPaymentMethod.
	 */
	public static PaymentMethodInterface getPaymentMethod(Context context) {
		return new TVZendanixPaymentMethod();
	}

	public static PaymentMethodInterface getPaymentMethod(String className) {
		PaymentMethodInterface paymentMethod = null;

		// The class needs a public no-argument constructor. A missing class, failed construction
		// or failed cast is logged and yields null.
		try {
			Class<?> clazz = Class.forName(className);

			paymentMethod = (PaymentMethodInterface) clazz.newInstance();
		} catch (Exception e) {
			Logger.e("找不到支付方法类：" + className);
		}

		return paymentMethod;
	}
}
