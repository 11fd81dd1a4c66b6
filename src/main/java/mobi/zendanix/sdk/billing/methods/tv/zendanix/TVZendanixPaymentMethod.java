/*
 * Payment method for TV that resolves a pay code to a default billing code, hands the payment to
 * TVPayActivity and waits for the result as a local broadcast. init must run first, since it fills
 * billingCodeMap from the decrypted billing_codes.json asset; before that, every startPay fails
 * with no billing code. startPay sets the inherited transacting flag, registers a new
 * TVZendanixPayReceiver for PAY_RESULT and starts the activity. The receiver later clears the flag
 * and calls the listener.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.android.device.DeviceInfo;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.util.LocalBroadcastManager;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKErrors;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.code.DefaultBillingCode;
import mobi.zendanix.sdk.billing.code.DefaultBillingCodes;
import mobi.zendanix.sdk.billing.methods.DefaultPaymentMethod;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.TVPayActivity;

public class TVZendanixPaymentMethod extends DefaultPaymentMethod implements
        PaymentMethodInterface {
    /**
     * Keyed by each entry's billing code string and filled only by init.
     */
    private Map<String, DefaultBillingCode> billingCodeMap;

    private TVZendanixPayReceiver payReceiver;

    public TVZendanixPaymentMethod() {
        billingCodeMap = new HashMap<String, DefaultBillingCode>();
    }

    @Override
    public Operator getType() {
        return Operator.UNKNOWN;
    }

    @Override
    public String getName() {
        return "手盟电视支付";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void init(Activity activity) {
        DefaultBillingCodes billingCodes = DefaultBillingCodes.parse(activity);
        if (billingCodes != null) {
            // A later entry with the same billing code replaces an earlier one, and calling init
            // again adds to the map without clearing it.
            for (DefaultBillingCode defaultBillingCode : billingCodes.getCodes()) {
                billingCodeMap.put(defaultBillingCode.getBillingCode(),
                        defaultBillingCode);
            }
        }
    }

    @Override
    public void startPay(Activity activity, String originCode, String payCode,
                         BillingSDKListener listener) {
        // rejectIfBusy has already sent the in-transaction error to the listener.
        if (rejectIfBusy(listener)) {
            return;
        }

        DefaultBillingCode billingCode = billingCodeMap.get(payCode);
        // BillingSDKErrors reports the unknown code. The flag stays unset and no receiver is
        // registered.
        if (billingCode == null) {
            BillingSDKErrors.noBillingCode(activity, listener, payCode);
            return;
        }

        // The flag is set and the receiver registered before the activity starts, so the result
        // broadcast always has a receiver waiting for it.
        setTransactionFinish(false);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(activity);
        broadcastManager.registerReceiver(new TVZendanixPayReceiver(this,
                        listener, originCode, billingCode),
                new IntentFilter(TVZendanixConstants.PAY_RESULT));

        BillingSDK billingSDK = BillingSDK.getInstance(activity);
        DeviceInfo deviceInfo = billingSDK.getCoreSDK().getDeviceInfo();
        // With no device info, the activity receives an empty imei string.
        String imei = "";
        if (deviceInfo != null) {
            imei = deviceInfo.getImei();
        }
        Logger.d("IMEI:" + imei);
        String channelId = billingSDK.getChannelId();
        Intent intent = new Intent(activity, TVPayActivity.class);
        intent.setAction(TVZendanixConstants.START_PAY);
        // The whole billing code object travels as the "code" extra, so DefaultBillingCode must be
        // Parcelable or Serializable for this putExtra call to compile.
        intent.putExtra("code", billingCode);
        intent.putExtra("imei", imei);
        intent.putExtra("channel_id", channelId);
        activity.startActivity(intent);
    }
}
