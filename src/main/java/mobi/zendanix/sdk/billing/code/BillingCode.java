/*
 * Serializable contract for a billing code string and its fee.
 */
package mobi.zendanix.sdk.billing.code;

import java.io.Serializable;

/**
 * 计费代码
 */
public interface BillingCode extends Serializable {
    public String getBillingCode();

    public double getFee();
}
