/*
 * Builds a title-less Dialog from the dialog_base layout and places either the caller's view or a
 * default text layout in its content area. Chainable setters fill in the message and the two
 * buttons. Clicks on either button go to the public listener field, which receives this builder so
 * it can dismiss the dialog. The dialog ignores the back key and outside touches, so it stays open
 * until code cancels it.
 */
package app.dialog;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.dialog.CustomRelativeLayout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DialogBuilder {
    public Activity activity;
    public Dialog dialog;
    public DialogButtonListener listener;

    /**
     * A null view inflates dialog_base_textview instead. setMessage looks up dialog_message by id
     * and does nothing when that id is absent, so a custom view without it ignores messages.
     */
    public DialogBuilder(Activity activity, View view) {
        this.activity = activity;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_base);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        CustomRelativeLayout layout = dialog.findViewById(R.id.content_view);
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(view);
        } else {
            View inflatedView = activity.getLayoutInflater().inflate(R.layout.dialog_base_textview, null);
            layout.addView(inflatedView);
        }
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

    public DialogBuilder setMessageRes(int resId) {
        setMessage(activity.getString(resId));
        return this;
    }

    /**
     * The content is parsed as HTML, in compact mode on SDK 24 and above. LinkMovementMethod makes
     * any links in it clickable.
     */
    public DialogBuilder setMessage(String content) {
        if (dialog == null) {
            return this;
        }
        TextView message = dialog.findViewById(R.id.dialog_message);
        if (message != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                message.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                message.setText(Html.fromHtml(content));
            }
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * A null or empty name leaves the text and visibility as the layout defines them, but the
     * click handler is still attached. Clicks do nothing until listener is assigned, and it can be
     * assigned after this call because it is read at click time.
     */
    public DialogBuilder setRightButton(String buttonName) {
        if (dialog == null) {
            return this;
        }
        RelativeLayout okButton = dialog.findViewById(R.id.button_right);
        TextView okTxt = dialog.findViewById(R.id.button_right_text);

        if (!TextUtils.isEmpty(buttonName)) {
            okTxt.setText(buttonName);
            okButton.setVisibility(View.VISIBLE);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick(DialogBuilder.this, view);
                }
            }

        });
        return this;
    }

    public DialogBuilder setLeftButton(String buttonName) {
        if (dialog == null) {
            return this;
        }
        RelativeLayout cancelButton = dialog.findViewById(R.id.button_left);
        TextView cancelTxt = dialog.findViewById(R.id.button_left_text);

        if (!TextUtils.isEmpty(buttonName)) {
            cancelTxt.setText(buttonName);
            cancelButton.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLeftClick(DialogBuilder.this, view);
                }
            }

        });
        return this;
    }

    /**
     * Also hides center_line_02, leaving only the right button in the row.
     */
    public DialogBuilder hideLeftButton() {
        if (dialog == null) {
            return this;
        }
        dialog.findViewById(R.id.button_left).setVisibility(View.GONE);
        dialog.findViewById(R.id.center_line_02).setVisibility(View.GONE);
        return this;
    }

    /**
     * Any exception from Dialog.show, for example when the activity's window is no longer valid,
     * is swallowed, so the dialog may silently fail to appear.
     */
    public void show() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses cancel, which runs any cancel listener on the Dialog before dismissing it. Exceptions
     * are swallowed, as in show.
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both callbacks receive the builder and the clicked view, so one listener can serve several
     * dialogs.
     */
    public interface DialogButtonListener {

        void onLeftClick(DialogBuilder dialogBuilder, View view);

        void onRightClick(DialogBuilder dialogBuilder, View view);

    }
}
