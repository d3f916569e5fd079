/*
 * Fills the six view fields of EarthquakeAlertAreaAdapter.ViewHolder from a row view and sets them
 * back to null on unbind. The holder's constructor creates it through ButterKnife.bind.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EarthquakeAlertAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EarthquakeAlertAreaAdapter.ViewHolder target;

  public EarthquakeAlertAreaAdapter$ViewHolder_ViewBinding(EarthquakeAlertAreaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout that lacks one of these ids, or has a view of
    // another type there, throws IllegalStateException quoting the field name.
    target.text_01 = Utils.findRequiredViewAsType(source, R.id.text_01, "field 'text_01'", TextView.class);
    target.text_02 = Utils.findRequiredViewAsType(source, R.id.text_02, "field 'text_02'", TextView.class);
    target.text_03 = Utils.findRequiredViewAsType(source, R.id.text_03, "field 'text_03'", TextView.class);
    target.text_04 = Utils.findRequiredViewAsType(source, R.id.text_04, "field 'text_04'", TextView.class);
    target.area_01 = Utils.findRequiredViewAsType(source, R.id.area_01, "field 'area_01'", LinearLayout.class);
    target.area_02 = Utils.findRequiredViewAsType(source, R.id.area_02, "field 'area_02'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EarthquakeAlertAreaAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_01 = null;
    target.text_02 = null;
    target.text_03 = null;
    target.text_04 = null;
    target.area_01 = null;
    target.area_02 = null;
  }
}
