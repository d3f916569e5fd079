/*
 * Wires up and releases the five view references of a TsunamiSearchAdapter row holder. The
 * constructor finds each view by resource id and stores it in the holder's matching field. unbind
 * clears the holder and every field, and it throws IllegalStateException if called again after the
 * bindings are gone.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TsunamiSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TsunamiSearchAdapter.ViewHolder holder;

    /**
     * Invoked via ButterKnife.bind in the holder's constructor. A missing id or an unexpected view
     * class makes the lookup throw, with the quoted field name in the message.
     */
    public TsunamiSearchAdapter$ViewHolder_ViewBinding(TsunamiSearchAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.warning_area = Utils.findRequiredViewAsType(view, R.id.warning_area, "field 'warning_area'", RelativeLayout.class);
        holder.no_txt = Utils.findRequiredViewAsType(view, R.id.no_txt, "field 'no_txt'", TextView.class);
        holder.time_txt = Utils.findRequiredViewAsType(view, R.id.time_txt, "field 'time_txt'", TextView.class);
        holder.alert_txt = Utils.findRequiredViewAsType(view, R.id.alert_txt, "field 'alert_txt'", TextView.class);
        holder.item_layout_01 = Utils.findRequiredViewAsType(view, R.id.item_layout_01, "field 'item_layout_01'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy plus nulling of this field is what turns a second unbind into the
        // exception below.
        TsunamiSearchAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.warning_area = null;
        holder.no_txt = null;
        holder.time_txt = null;
        holder.alert_txt = null;
        holder.item_layout_01 = null;
    }
}
