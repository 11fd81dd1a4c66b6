/*
 * Callback pair through which an exit dialog reports whether leaving was confirmed or cancelled.
 */
package mobi.zendanix.sdk.billing.exit;

public interface ExitListener {
    /**
     * 在退出后执行
     */
    public void onConfirmExit();

    /**
     * 在取消退出后执行
     */
    public void onCancelExcit();
}
