/*
 * Holds the list of billing point index entries, read from the asset billing_index.json. The core
 * SDK decrypts the asset, and JSONParser fills codes from the JSON "codes" key.
 */
package mobi.zendanix.sdk.billing.code.index;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.json.JSONParser;

/**
 * 所有计费点索引组成的类
 */
public class IndexCodes {
    private static final String ASSET_NAME = "billing_index.json";

    @JSONField("codes")
    private List<IndexCode> codes;

    public List<IndexCode> getCodes() {
        return codes;
    }

    public void setCodes(List<IndexCode> codes) {
        this.codes = codes;
    }

    /**
     * Unlike DefaultBillingCodes.parse, this takes an existing BillingSDK rather than a Context,
     * and it returns null when the asset decrypts to null.
     */
    public static IndexCodes parse(BillingSDK billingSDK) {
        String json = billingSDK.getCoreSDK().decryptAssetString(ASSET_NAME);
        if (json != null) {
            return JSONParser.parse(IndexCodes.class, json);
        }
        return null;
    }

}
