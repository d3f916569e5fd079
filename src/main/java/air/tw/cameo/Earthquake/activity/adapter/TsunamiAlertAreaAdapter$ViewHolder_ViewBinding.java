/*
 * Attaches and releases the three text views of a TsunamiAlertAreaAdapter row holder. The
 * constructor looks each one up by id in the inflated row. unbind nulls the holder and the three
 * fields, and a second call throws IllegalStateException.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TsunamiAlertAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TsunamiAlertAreaAdapter.ViewHolder holder;

    /**
     * Runs through ButterKnife.bind in the holder's constructor. A missing id or a view of the
     * wrong class throws, naming the quoted field.
     */
    public TsunamiAlertAreaAdapter$ViewHolder_ViewBinding(TsunamiAlertAreaAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.text_01 = Utils.findRequiredViewAsType(view, R.id.text_01, "field 'text_01'", TextView.class);
        holder.text_02 = Utils.findRequiredViewAsType(view, R.id.text_02, "field 'text_02'", TextView.class);
        holder.text_03 = Utils.findRequiredViewAsType(view, R.id.text_03, "field 'text_03'", TextView.class);
    }

    @Override
    public void unbind() {
        TsunamiAlertAreaAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored holder first is what makes any repeated unbind fail the null check.
        this.holder = null;
        holder.text_01 = null;
        holder.text_02 = null;
        holder.text_03 = null;
    }
}
