/*
 * Fills the five view fields of MainMenuAdapter.ViewHolder from a row view and sets them back to
 * null on unbind. These include the warning area and its MarqueeTextView. The holder's constructor
 * runs it through ButterKnife.bind.
 */
package air.tw.cameo.Earthquake.activity.adapter;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iisigroup.base.ui.MarqueeTextView;

public class MainMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MainMenuAdapter.ViewHolder target;

  public MainMenuAdapter$ViewHolder_ViewBinding(MainMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each field is required, so if the row layout lacks one of these ids, or has a view of
    // another type there, IllegalStateException is thrown naming the field.
    target.image_01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image_01'", ImageView.class);
    target.txt_01 = Utils.findRequiredViewAsType(source, R.id.txt_01, "field 'txt_01'", TextView.class);
    target.item_layout_01 = Utils.findRequiredViewAsType(source, R.id.item_layout_01, "field 'item_layout_01'", RelativeLayout.class);
    target.warning_area = Utils.findRequiredViewAsType(source, R.id.warning_area, "field 'warning_area'", LinearLayout.class);
    target.warning_txt = Utils.findRequiredViewAsType(source, R.id.warning_txt, "field 'warning_txt'", MarqueeTextView.class);
  }

  @Override
  public void unbind() {
    MainMenuAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_01 = null;
    target.txt_01 = null;
    target.item_layout_01 = null;
    target.warning_area = null;
    target.warning_txt = null;
  }
}
