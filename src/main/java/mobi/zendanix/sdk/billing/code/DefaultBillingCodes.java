/*
 * Loads the default billing codes from the asset billing_codes.json. The core SDK decrypts the
 * asset to a JSON string, and JSONParser maps its "codes" array onto the codes list of a new
 * instance.
 */
package mobi.zendanix.sdk.billing.code;

import android.content.Context;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.json.JSONParser;

/**
 * 缺省计费代码
 */
public class DefaultBillingCodes {
    private static final String ASSET_NAME = "billing_codes.json";

    @JSONField("codes")
    private List<DefaultBillingCode> codes;

    public List<DefaultBillingCode> getCodes() {
        return codes;
    }

    public void setCodes(List<DefaultBillingCode> codes) {
        this.codes = codes;
    }

    /**
     * Returns null when decryption yields no string, and callers such as
     * TVZendanixPaymentMethod.init check for that.
     */
    public static DefaultBillingCodes parse(Context context) {
        BillingSDK billingSDK = BillingSDK.getInstance(context);

        String json = billingSDK.getCoreSDK().decryptAssetString(ASSET_NAME);
        if (json != null) {
            return JSONParser.parse(DefaultBillingCodes.class, json);
        }

        return null;
    }
}
