/*
 * Wires up and releases the view references of one MainReportAdapter row holder. The constructor
 * looks up each of the eight row views by resource id and stores it in the holder's public field
 * of the same name. unbind clears the holder reference and those fields. It can succeed only once
 * per binding, because a second call finds the holder already null and throws.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MainReportAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MainReportAdapter.ViewHolder holder;

    /**
     * ButterKnife.bind in MainReportAdapter.ViewHolder runs this constructor, so every field is
     * set before onBindViewHolder touches it. findRequiredViewAsType throws if an id is missing
     * from the row layout or the view has a different class, and its message carries the quoted
     * field name.
     */
    public MainReportAdapter$ViewHolder_ViewBinding(MainReportAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.data_type = Utils.findRequiredViewAsType(view, R.id.data_type, "field 'data_type'", RelativeLayout.class);
        holder.warning_area = Utils.findRequiredViewAsType(view, R.id.warning_area, "field 'warning_area'", RelativeLayout.class);
        holder.depth_txt = Utils.findRequiredViewAsType(view, R.id.depth_txt, "field 'depth_txt'", TextView.class);
        holder.scale_txt = Utils.findRequiredViewAsType(view, R.id.scale_txt, "field 'scale_txt'", TextView.class);
        holder.earthquake_type_txt = Utils.findRequiredViewAsType(view, R.id.earthquake_type_txt, "field 'earthquake_type_txt'", TextView.class);
        holder.location_txt = Utils.findRequiredViewAsType(view, R.id.location_txt, "field 'location_txt'", TextView.class);
        holder.time_txt = Utils.findRequiredViewAsType(view, R.id.time_txt, "field 'time_txt'", TextView.class);
        holder.item_layout_01 = Utils.findRequiredViewAsType(view, R.id.item_layout_01, "field 'item_layout_01'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local and then nulling it is what lets a repeated unbind be
        // detected by the null check.
        MainReportAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        // After these assignments the holder no longer refers to any of the row's views.
        holder.data_type = null;
        holder.warning_area = null;
        holder.depth_txt = null;
        holder.scale_txt = null;
        holder.earthquake_type_txt = null;
        holder.location_txt = null;
        holder.time_txt = null;
        holder.item_layout_01 = null;
    }
}
