/*
 * Connects EarthquakeMapActivity to its layout. Eight views are looked up into the activity's
 * fields, and four clickable views are wired to backClick, mapInfoClick, peekClick and
 * mapEpicenterClick. The clickable views are kept in this object's own fields so that unbind can
 * remove their listeners. unbind clears the target, nulls the activity's view fields and detaches
 * the listeners.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EarthquakeMapActivity_ViewBinding implements Unbinder {
  public EarthquakeMapActivity target;

  public View backView;

  public View mapInfoView;

  public View peekAreaView;

  public View mapEpicenterView;

  public EarthquakeMapActivity_ViewBinding(final EarthquakeMapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so renaming one of
    // these ids in the layout breaks the screen when it binds.
    target.bottom_sheet_area = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_area, "field 'bottom_sheet_area'", LinearLayout.class);
    target.bottom_sheet_view = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_view, "field 'bottom_sheet_view'", CoordinatorLayout.class);
    target.bt_txt_01 = Utils.findRequiredViewAsType(source, R.id.bt_txt_01, "field 'bt_txt_01'", TextView.class);
    target.bt_txt_02 = Utils.findRequiredViewAsType(source, R.id.bt_txt_02, "field 'bt_txt_02'", TextView.class);
    target.bt_txt_03 = Utils.findRequiredViewAsType(source, R.id.bt_txt_03, "field 'bt_txt_03'", TextView.class);
    target.bt_txt_04 = Utils.findRequiredViewAsType(source, R.id.bt_txt_04, "field 'bt_txt_04'", TextView.class);
    target.bt_image_01 = Utils.findRequiredViewAsType(source, R.id.bt_image_01, "field 'bt_image_01'", ImageView.class);
    target.level_bar_img = Utils.findRequiredViewAsType(source, R.id.level_bar_img, "field 'level_bar_img'", ImageView.class);
    // Views bound only for clicks are not stored on the activity; this binding holds them so
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_info, "method 'mapInfoClick'");
    mapInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapInfoClick();
      }
    });
    // A tap on the peek-height area calls peekClick on the activity.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_peek_height_area, "method 'peekClick'");
    peekAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.peekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_epicenter, "method 'mapEpicenterClick'");
    mapEpicenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapEpicenterClick();
      }
    });
  }

  @Override
  public void unbind() {
    EarthquakeMapActivity target = this.target;
    // Stops a second unbind, which would otherwise try to clear bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled, so any EarthquakeMapActivity code that runs after unbind
    // sees null views.
    target.bottom_sheet_area = null;
    target.bottom_sheet_view = null;
    target.bt_txt_01 = null;
    target.bt_txt_02 = null;
    target.bt_txt_03 = null;
    target.bt_txt_04 = null;
    target.bt_image_01 = null;
    target.level_bar_img = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    backView.setOnClickListener(null);
    backView = null;
    mapInfoView.setOnClickListener(null);
    mapInfoView = null;
    peekAreaView.setOnClickListener(null);
    peekAreaView = null;
    mapEpicenterView.setOnClickListener(null);
    mapEpicenterView = null;
  }
}
