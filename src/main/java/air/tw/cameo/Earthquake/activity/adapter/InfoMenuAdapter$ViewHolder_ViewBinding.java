/*
 * Fills the image, text and row-layout fields of InfoMenuAdapter.ViewHolder from a row view and
 * clears them on unbind.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InfoMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InfoMenuAdapter.ViewHolder target;

  public InfoMenuAdapter$ViewHolder_ViewBinding(InfoMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException quoting the field, so
    // the row layout must contain all three ids.
    target.image_01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image_01'", ImageView.class);
    target.txt_01 = Utils.findRequiredViewAsType(source, R.id.txt_01, "field 'txt_01'", TextView.class);
    target.item_layout_01 = Utils.findRequiredViewAsType(source, R.id.item_layout_01, "field 'item_layout_01'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InfoMenuAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_01 = null;
    target.txt_01 = null;
    target.item_layout_01 = null;
  }
}
