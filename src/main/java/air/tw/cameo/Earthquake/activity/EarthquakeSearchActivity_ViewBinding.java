/*
 * Binds the earthquake search screen's views by id into fields of the activity. It also attaches
 * debounced click listeners that forward taps on five views to the activity's handler methods. The
 * constructor needs an inflated view tree that holds every id. unbind undoes the binding exactly
 * once, clearing the fields and detaching each listener.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EarthquakeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the binding is already
   * released, so a second unbind throws.
   */
  public EarthquakeSearchActivity target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners, each of
   * which captures the activity.
   */
  public View backView;

  public View searchButtonView;

  public View citySelectAreaView;

  public View townSelectAreaView;

  public View magnitudeAreaView;

  /**
   * Each findRequired* lookup fails at once if its id is missing from source or the view has the
   * wrong type. The quoted label ("field ..." or "method ...") only names the binding in that
   * failure message.
   */
  public EarthquakeSearchActivity_ViewBinding(final EarthquakeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.city_select_txt = Utils.findRequiredViewAsType(source, R.id.city_select_txt, "field 'city_select_txt'", TextView.class);
    target.town_select_txt = Utils.findRequiredViewAsType(source, R.id.town_select_txt, "field 'town_select_txt'", TextView.class);
    target.end_dt_txt = Utils.findRequiredViewAsType(source, R.id.end_dt_txt, "field 'end_dt_txt'", TextView.class);
    target.start_dt_txt = Utils.findRequiredViewAsType(source, R.id.start_dt_txt, "field 'start_dt_txt'", TextView.class);
    target.start_dt_area = Utils.findRequiredViewAsType(source, R.id.start_dt_area, "field 'start_dt_area'", RelativeLayout.class);
    target.end_dt_area = Utils.findRequiredViewAsType(source, R.id.end_dt_area, "field 'end_dt_area'", RelativeLayout.class);
    target.magnitude_area_txt = Utils.findRequiredViewAsType(source, R.id.magnitude_area_txt, "field 'magnitude_area_txt'", TextView.class);
    target.chk_01 = Utils.findRequiredViewAsType(source, R.id.chk_01, "field 'chk_01'", CheckBox.class);
    // The local view is reused for each clickable view: looked up, stored in its field, then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'backClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the handler is not run twice for a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "method 'searchClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_select_area, "method 'citySelectClick'");
    citySelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.citySelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.town_select_area, "method 'townSelectClick'");
    townSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.townSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.magnitude_area, "method 'magnitudeAreaClick'");
    magnitudeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.magnitudeAreaClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a repeated call
    // fails on the null check instead of clearing twice.
    EarthquakeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city_select_txt = null;
    target.town_select_txt = null;
    target.end_dt_txt = null;
    target.start_dt_txt = null;
    target.start_dt_area = null;
    target.end_dt_area = null;
    target.magnitude_area_txt = null;
    target.chk_01 = null;

    // Removing each listener drops its reference to the old activity before the view field itself
    // is nulled.
    backView.setOnClickListener(null);
    backView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    citySelectAreaView.setOnClickListener(null);
    citySelectAreaView = null;
    townSelectAreaView.setOnClickListener(null);
    townSelectAreaView = null;
    magnitudeAreaView.setOnClickListener(null);
    magnitudeAreaView = null;
  }
}
