/*
 * Billing code filled from JSON through the keys billing_code and fee; a field stays null or 0.0
 * when its key is missing.
 */
package mobi.zendanix.sdk.billing.code;

import mobi.zendanix.sdk.json.JSONField;

/**
 * billing_codes.json中的一个计费代码
 */
public class DefaultBillingCode implements BillingCode {
    @JSONField("billing_code")
    private String billingCode;

    @JSONField("fee")
    private double fee;

    @Override
    public String getBillingCode() {
        return billingCode;
    }

    @Override
    public double getFee() {
        return fee;
    }
}
