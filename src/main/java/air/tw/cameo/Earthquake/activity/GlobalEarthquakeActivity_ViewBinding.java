/*
 * Binds the global earthquake screen's bottom sheet container, its four text fields, arrow image
 * and hint text into the activity's fields. It also makes taps on the back and info buttons call
 * backClick and infoClick, with debounced listeners. The constructor needs an inflated tree that
 * contains every id, and unbind releases everything once.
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

public class GlobalEarthquakeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds it null and throws.
   */
  public GlobalEarthquakeActivity target;

  /**
   * The two buttons are kept only so that unbind can remove their listeners, which capture the
   * activity.
   */
  public View backButtonView;

  public View infoButtonView;

  /**
   * A missing id or a view of the wrong type makes its lookup fail at once. The quoted text only
   * labels that failure.
   */
  public GlobalEarthquakeActivity_ViewBinding(final GlobalEarthquakeActivity target, View source) {
    this.target = target;

    View view;
    target.bottom_sheet_area = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_area, "field 'bottom_sheet_area'", LinearLayout.class);
    target.bottom_sheet_view = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_view, "field 'bottom_sheet_view'", CoordinatorLayout.class);
    target.bt_txt_01 = Utils.findRequiredViewAsType(source, R.id.bt_txt_01, "field 'bt_txt_01'", TextView.class);
    target.bt_txt_02 = Utils.findRequiredViewAsType(source, R.id.bt_txt_02, "field 'bt_txt_02'", TextView.class);
    target.bt_txt_03 = Utils.findRequiredViewAsType(source, R.id.bt_txt_03, "field 'bt_txt_03'", TextView.class);
    target.bt_txt_04 = Utils.findRequiredViewAsType(source, R.id.bt_txt_04, "field 'bt_txt_04'", TextView.class);
    target.bt_image_01 = Utils.findRequiredViewAsType(source, R.id.bt_image_01, "field 'bt_image_01'", ImageView.class);
    target.toast_info = Utils.findRequiredViewAsType(source, R.id.toast_info, "field 'toast_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'backClick'");
    backButtonView = view;
    // Debouncing drops a rapid second tap, so finish or show is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_info, "method 'infoClick'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target field is nulled before clearing, so calling unbind again fails fast instead of
    // clearing twice.
    GlobalEarthquakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_sheet_area = null;
    target.bottom_sheet_view = null;
    target.bt_txt_01 = null;
    target.bt_txt_02 = null;
    target.bt_txt_03 = null;
    target.bt_txt_04 = null;
    target.bt_image_01 = null;
    target.toast_info = null;

    // Detaching the listeners drops their hold on the old activity before the view fields are
    // nulled.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
