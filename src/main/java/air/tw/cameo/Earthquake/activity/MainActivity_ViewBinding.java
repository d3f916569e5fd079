/*
 * Connects MainActivity's view fields and button handlers to the inflated layout, and undoes both
 * later. The constructor looks up five views by id and stores them directly in the activity's
 * fields. It also wires the settings and info buttons to the activity's btClick. unbind clears
 * those fields and listeners, and it may run only once per binding.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View viewButtonSetting;

  public View viewButtonInfo;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type, so
    // a layout that lacks one of these ids fails here, at binding time, not at first use.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mVersion'", TextView.class);
    target.main_banner_img = Utils.findRequiredViewAsType(source, R.id.main_banner_img, "field 'main_banner_img'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_data_area = Utils.findRequiredViewAsType(source, R.id.no_data_area, "field 'no_data_area'", ConstraintLayout.class);
    target.recycler_view_earthquake = Utils.findRequiredViewAsType(source, R.id.recycler_view_earthquake, "field 'recycler_view_earthquake'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_setting, "method 'btClick'");
    viewButtonSetting = view;
    // Both buttons forward to the same btClick with the tapped view, so btClick has to tell them
    // apart by that view. The debouncing listener ignores repeat clicks that arrive before its
    // reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_info, "method 'btClick'");
    viewButtonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and fails here with IllegalStateException instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.main_banner_img = null;
    target.recycler_view = null;
    target.no_data_area = null;
    target.recycler_view_earthquake = null;

    // The anonymous listeners capture target, so removing them drops this reference to the
    // activity once it is unbound.
    viewButtonSetting.setOnClickListener(null);
    viewButtonSetting = null;
    viewButtonInfo.setOnClickListener(null);
    viewButtonInfo = null;
  }
}
