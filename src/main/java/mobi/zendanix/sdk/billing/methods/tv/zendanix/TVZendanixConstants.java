/*
 * Intent action strings and an asset path for the TV payment method. START_PAY is set as the
 * action on the intent that opens TVPayActivity, and PAY_RESULT is the broadcast action that
 * TVZendanixPayReceiver is registered for.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix;

public class TVZendanixConstants {
    /**
     * 发起支付的Action
     */
    public static final String START_PAY = "mobi.zendanix.sdk.billing.tv.zendanix.start_pay";

    /**
     * 支付结果广播的Action
     */
    public static final String PAY_RESULT = "mobi.zendanix.sdk.billing.tv.zendanix.pay_result";

    /**
     * 微信支付
     */
    public static final String WECHAT_PAY = "mobi.zendanix.sdk.billing.tv.zendanix.wechatpay";

    /**
     * 支付宝支付
     */
    public static final String ALI_PAY = "mobi.zendanix.sdk.billing.tv.zendanix.alipay";

    /**
     * 资源的基本路径
     */
    public static final String ASSET_BASE = "assets/mobi/zendanix/sdk/billing/tv/zendanix/";
}
