/*
 * Receives the result broadcast of one TV payment and turns it into a listener callback. Each
 * instance is tied to one payment, holding the payment method, listener, caller's original code
 * and the billing code chosen when startPay registered it. On receipt it unregisters itself,
 * clears the method's busy flag and then reports success or user cancellation.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.util.LocalBroadcastManager;
import mobi.zendanix.sdk.billing.BillingSDKConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.code.BillingCode;

public class TVZendanixPayReceiver extends BroadcastReceiver {
    private TVZendanixPaymentMethod paymentMethod;
    private BillingSDKListener listener;

    private String originCode;
    private BillingCode billingCode;

    public TVZendanixPayReceiver(TVZendanixPaymentMethod paymentMethod,
                                 BillingSDKListener listener, String originCode,
                                 BillingCode billingCode) {
        this.paymentMethod = paymentMethod;
        this.listener = listener;

        this.originCode = originCode;
        this.billingCode = billingCode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(context);
        // Unregistering first makes the receiver one-shot, so a later PAY_RESULT broadcast for
        // another payment is not delivered here.
        broadcastManager.unregisterReceiver(this);

        // The flag is cleared before the intent is checked, so a null intent still frees the
        // method for the next startPay.
        this.paymentMethod.setTransactionFinish(true);
        if (intent != null) {
            int code = intent.getIntExtra("code", 0);
            String message = intent.getStringExtra("message");

            Logger.d("receiver code:" + code);
            Logger.d("receiver message:" + message);
            // A missing "code" extra reads as 0. Codes other than the two cases below clear the
            // flag but call neither listener method.
            switch (code) {
                // The fee comes from the billing code captured at start.
                case BillingSDKConstants.CODE_SUCCESS:
                    // Success is reported under originCode, the caller's code, not the pay code
                    // that was looked up in the map.
                    listener.onTransactionFinished(PaymentMethod.TV_ZENDANIX,
                            originCode, billingCode.getFee());
                    break;
                // A cancel passes the broadcast's code and message to the listener.
                case BillingSDKConstants.ERROR_CODE_USER_CANCEL:
                    listener.onTransactionError(code, message);
                    break;
            }
        }
    }
}
