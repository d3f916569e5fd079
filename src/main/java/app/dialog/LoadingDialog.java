/*
 * Wraps a title-less Dialog that shows the dialog_progress layout on a transparent background. The
 * dialog is as wide as the display, as tall as its content and centred. It ignores the back key
 * and outside touches, so every show must be paired with a dismiss call.
 */
package app.dialog;

import air.tw.cameo.Earthquake.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LoadingDialog {
    public Dialog dialog;
    public Activity activity;

    public LoadingDialog(Activity activity) {
        this.activity = activity;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is the full display width in pixels.
        lp.width = display.getWidth();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Unlike DialogBuilder, show and dismiss here do not catch exceptions from the Dialog calls,
     * so those reach the caller.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

}
