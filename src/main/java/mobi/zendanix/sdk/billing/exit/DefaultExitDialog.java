/*
 * Shows a two-button exit confirmation dialog on the given activity and reports the choice to an
 * ExitListener. The positive button calls onConfirmExit and the negative button calls
 * onCancelExcit, and each call to show builds and shows a new dialog.
 */
package mobi.zendanix.sdk.billing.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DefaultExitDialog implements ExitDialog {
    private Activity activity;
    private String message;

    private ExitListener listener;

    public DefaultExitDialog(String message, Activity activity,
                             ExitListener listener) {
        this.message = message;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void show() {
        // With a null activity or listener nothing is shown and no callback fires. Closing the
        // dialog other than by one of its two buttons also runs neither handler.
        if (activity != null && listener != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("退出").setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onConfirmExit();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onCancelExcit();
                        }
                    }).create();
            dialog.show();
        }
    }
}
