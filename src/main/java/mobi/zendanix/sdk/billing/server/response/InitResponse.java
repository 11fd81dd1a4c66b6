/*
 * Reply to the init request; the JSONField annotation binds the JSON key switch_payment_method to
 * the field, which is exposed through a getter and a setter.
 */
package mobi.zendanix.sdk.billing.server.response;

import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.json.JSONField;

public class InitResponse extends ServerResponse {
	/**
	 * 支付方式切换
	 */
	@JSONField("switch_payment_method")
	private String switchPaymentMethod;

	public String getSwitchPaymentMethod() {
		return switchPaymentMethod;
	}

	public void setSwitchPaymentMethod(String switchPaymentMethod) {
		this.switchPaymentMethod = switchPaymentMethod;
	}
}
