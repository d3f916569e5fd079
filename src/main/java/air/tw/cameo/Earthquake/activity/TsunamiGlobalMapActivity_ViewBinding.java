/*
 * Binds a TsunamiGlobalMapActivity to views under a root view: it sets level_bar_img and sends
 * back-button taps to backClick through a debouncing listener. unbind reverses this once; a second
 * call throws.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TsunamiGlobalMapActivity_ViewBinding implements Unbinder {
    public TsunamiGlobalMapActivity target;
    public View viewButtonBack;

    public TsunamiGlobalMapActivity_ViewBinding(final TsunamiGlobalMapActivity tsunamiGlobalMapActivity, View view) {
        this.target = tsunamiGlobalMapActivity;
        tsunamiGlobalMapActivity.level_bar_img = Utils.findRequiredViewAsType(view, R.id.level_bar_img, "field 'level_bar_img'", ImageView.class);
        // The string names this binding in the error raised when the layout has no button_back.
        View backButton = Utils.findRequiredView(view, R.id.button_back, "method 'backClick'");
        // Kept so unbind can later detach the listener from the same view.
        this.viewButtonBack = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                tsunamiGlobalMapActivity.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        TsunamiGlobalMapActivity tsunamiGlobalMapActivity = this.target;
        // target doubles as the bound flag, so null means unbind already ran.
        if (tsunamiGlobalMapActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        tsunamiGlobalMapActivity.level_bar_img = null;
        // Clearing the listener drops the anonymous class's hold on the activity.
        this.viewButtonBack.setOnClickListener(null);
        this.viewButtonBack = null;
    }
}
