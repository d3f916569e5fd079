/*
 * Wires a TsunamiMapActivity to its layout. The constructor looks up ten views by id into the
 * activity's fields and attaches click listeners to four views; these forward to peekClick,
 * backClick, mapInfoClick and alertInfoClick. The four clickable views are kept here so that
 * unbind can detach their listeners. unbind reverses everything once.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TsunamiMapActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  public TsunamiMapActivity target;

  /**
   * Kept only so unbind can remove the listener, because button_back, map_info and alert_info have
   * no field in the activity.
   */
  public View backButtonView;

  public View mapInfoView;

  public View peekHeightBarView;

  public View alertInfoView;

  public TsunamiMapActivity_ViewBinding(final TsunamiMapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has another type, so a layout change fails here instead of leaving a null field.
    target.bottom_sheet_area = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_area, "field 'bottom_sheet_area'", LinearLayout.class);
    target.bottom_sheet_view = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_view, "field 'bottom_sheet_view'", CoordinatorLayout.class);
    target.bt_image_01 = Utils.findRequiredViewAsType(source, R.id.bt_image_01, "field 'bt_image_01'", ImageView.class);
    // peek_height_bar is both a field and a click target, so it is found once as a plain View,
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.peek_height_bar, "field 'peek_height_bar' and method 'peekClick'");
    target.peek_height_bar = Utils.castView(view, R.id.peek_height_bar, "field 'peek_height_bar'", RelativeLayout.class);
    peekHeightBarView = view;
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step, so two taps in the same frame reach peekClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.peekClick();
      }
    });
    target.bt_txt_01 = Utils.findRequiredViewAsType(source, R.id.bt_txt_01, "field 'bt_txt_01'", TextView.class);
    target.bt_txt_02 = Utils.findRequiredViewAsType(source, R.id.bt_txt_02, "field 'bt_txt_02'", TextView.class);
    target.bt_txt_03 = Utils.findRequiredViewAsType(source, R.id.bt_txt_03, "field 'bt_txt_03'", TextView.class);
    target.bt_txt_04 = Utils.findRequiredViewAsType(source, R.id.bt_txt_04, "field 'bt_txt_04'", TextView.class);
    target.level_bar = Utils.findRequiredViewAsType(source, R.id.level_bar, "field 'level_bar'", ImageView.class);
    target.peek_height_bar_text = Utils.findRequiredViewAsType(source, R.id.peek_height_bar_text, "field 'peek_height_bar_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'backClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_info, "method 'mapInfoClick'");
    mapInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mapInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_info, "method 'alertInfoClick'");
    alertInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alertInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    TsunamiMapActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_sheet_area = null;
    target.bottom_sheet_view = null;
    target.bt_image_01 = null;
    target.peek_height_bar = null;
    target.bt_txt_01 = null;
    target.bt_txt_02 = null;
    target.bt_txt_03 = null;
    target.bt_txt_04 = null;
    target.level_bar = null;
    target.peek_height_bar_text = null;

    // Each anonymous listener holds the activity, so a view that outlives the binding would
    // otherwise keep the activity reachable.
    peekHeightBarView.setOnClickListener(null);
    peekHeightBarView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    mapInfoView.setOnClickListener(null);
    mapInfoView = null;
    alertInfoView.setOnClickListener(null);
    alertInfoView = null;
  }
}
