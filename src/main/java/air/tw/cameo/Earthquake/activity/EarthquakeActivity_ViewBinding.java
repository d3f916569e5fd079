/*
 * Connects EarthquakeActivity to its layout. The constructor looks up two views into the
 * activity's fields and wires the back and search buttons to backClick and searchClick; unbind
 * undoes both steps.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EarthquakeActivity_ViewBinding implements Unbinder {
  public EarthquakeActivity target;

  public View backView;

  public View searchView;

  public EarthquakeActivity_ViewBinding(final EarthquakeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // so the layout and the field types must match.
    target.recycler_view_earthquake = Utils.findRequiredViewAsType(source, R.id.recycler_view_earthquake, "field 'recycler_view_earthquake'", RecyclerView.class);
    target.no_data_area = Utils.findRequiredViewAsType(source, R.id.no_data_area, "field 'no_data_area'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'backClick'");
    backView = view;
    // A DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'searchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  public void unbind() {
    EarthquakeActivity target = this.target;
    // A second unbind finds target null and throws, so unbind must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_earthquake = null;
    target.no_data_area = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
