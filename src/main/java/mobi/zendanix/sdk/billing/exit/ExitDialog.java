/*
 * Exit screen that a payment method can be given and told to show.
 */
package mobi.zendanix.sdk.billing.exit;

/**
 * 退出界面
 */
public interface ExitDialog {
    public void show();
}
