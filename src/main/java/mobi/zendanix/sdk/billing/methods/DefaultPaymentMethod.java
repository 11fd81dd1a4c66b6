/*
 * Base payment method whose startPay reports success at once, with the TEST method and a fee of
 * 0.0. Most lifecycle hooks do nothing, so subclasses override only what they need. A single
 * transacting flag records whether a payment is open: setTransactionFinish writes it, while
 * inTransaction and rejectIfBusy read it. This lets subclasses such as TVZendanixPaymentMethod
 * refuse a second payment while one is in progress.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.sdk.billing.BillingSDKConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

public class DefaultPaymentMethod implements PaymentMethodInterface {
    /**
     * Starts false and is set true only through setTransactionFinish(false).
     */
    protected boolean transacting = false;

    @Override
    public Operator getType() {
        return Operator.UNKNOWN;
    }

    @Override
    public String getName() {
        return "白名单测试支付";
    }

    @Override
    public String getClassName() {
        // Uses the runtime class, so a TVZendanixPaymentMethod instance reports its own fully
        // qualified name rather than this class's.
        return this.getClass().getName();
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    public void viewMoreGames(Activity activity) {

    }

    @Override
    public boolean inTransaction() {
        return transacting;
    }

    @Override
    public void setTransactionFinish(boolean finished) {
        // Stores the inverse of the argument: passing true clears the busy flag and passing false
        // sets it.
        this.transacting = !finished;
    }

    @Override
    public void startPay(Activity activity, String originCode, String payCode,
                         BillingSDKListener listener) {
        // Reports success synchronously and then clears the flag. When a payment is already open,
        // the call returns without notifying the listener.
        if (!transacting) {
            listener.onTransactionFinished(PaymentMethod.TEST, payCode, 0.0);
            setTransactionFinish(true);
        }
    }

    @Override
    public boolean useSDKExitDialog() {
        return false;
    }

    @Override
    public void onExit(Activity activity, ExitDialog exitDialog,
                       ExitListener exitListener) {
        // The exit listener is not used here, so any outcome reaches the caller only through the
        // dialog's own listener.
        if (exitDialog != null) {
            exitDialog.show();
        }
    }

    @Override
    public void onEvent(Activity activity, String eventName) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent intent) {

    }

    @Override
    public void finalize(Activity activity) {

    }

    /**
     * 如果正在交易，则拒绝接受请求。
     *
     * @return 正在交易时，返回true，未进行交易时，返回false。
     */
    protected boolean rejectIfBusy(BillingSDKListener listener) {
        // With a null listener the request is still rejected, but without any notification.
        if (transacting) {
            if (listener != null) {
                listener.onTransactionError(BillingSDKConstants.ERROR_CODE_IN_TRANSACTION,
                        BillingSDKConstants.ERROR_MESSAGE_IN_TRANSACTION);
            }
            return true;
        }
        return false;
    }
}
