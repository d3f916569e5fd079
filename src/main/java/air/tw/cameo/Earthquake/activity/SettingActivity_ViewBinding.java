/*
 * Binds SettingActivity's widgets and handlers to the layout, and releases them again. The
 * constructor fills eleven activity fields by id and attaches eight listeners. Seven are debounced
 * click listeners that call radioClick, cityLayerClick, backClick, languageSettingLayerOnClick or
 * notifyTypeSettingLayerOnClick. The eighth is a checked-change listener that passes the notify
 * switch's state to notifySwitchClick. Each view that gets a listener is also kept in a field of
 * this binding so unbind can detach it. unbind nulls the activity fields, removes every listener
 * and throws if called a second time.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View viewRadioButton1;

  public View viewRadioButton2;

  public View viewCityArea;

  public View viewRefreshButton;

  public View viewNotifySwitch;

  public View viewBtBack;

  public View viewLanguageSettingLayer;

  public View viewNotifyTypeSettingLayer;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, findRequiredView fetches it once and
    // castView then checks its type. A missing id or a wrong widget type each fail during
    // construction, with a message naming the field.
    view = Utils.findRequiredView(source, R.id.radio_button_1, "field 'radio_button_1' and method 'radioClick'");
    target.radio_button_1 = Utils.castView(view, R.id.radio_button_1, "field 'radio_button_1'", RadioButton.class);
    viewRadioButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // radioClick receives the tapped view. radio_button_1, radio_button_2 and refresh_button
        // all route here, so radioClick has to branch on which view was passed.
        target.radioClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button_2, "field 'radio_button_2' and method 'radioClick'");
    target.radio_button_2 = Utils.castView(view, R.id.radio_button_2, "field 'radio_button_2'", RadioButton.class);
    viewRadioButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.radioClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_area, "field 'city_area' and method 'cityLayerClick'");
    target.city_area = Utils.castView(view, R.id.city_area, "field 'city_area'", RelativeLayout.class);
    viewCityArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // cityLayerClick takes no argument, so the tapped view is not passed on.
        target.cityLayerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_button, "field 'refresh_button' and method 'radioClick'");
    target.refresh_button = Utils.castView(view, R.id.refresh_button, "field 'refresh_button'", ImageView.class);
    viewRefreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.radioClick(v);
      }
    });
    target.my_area = Utils.findRequiredViewAsType(source, R.id.my_area, "field 'my_area'", TextView.class);
    target.city_area_txt = Utils.findRequiredViewAsType(source, R.id.city_area_txt, "field 'city_area_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notify_switch, "field 'notify_switch' and method 'notifySwitchClick'");
    target.notify_switch = Utils.castView(view, R.id.notify_switch, "field 'notify_switch'", Switch.class);
    viewNotifySwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.notifySwitchClick(isChecked);
      }
    });
    target.custom_notify_layer = Utils.findRequiredViewAsType(source, R.id.custom_notify_layer, "field 'custom_notify_layer'", LinearLayout.class);
    target.spinner_text = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'spinner_text'", TextView.class);
    target.notify_type_spinner_text = Utils.findRequiredViewAsType(source, R.id.notify_type_spinner_text, "field 'notify_type_spinner_text'", TextView.class);
    target.get_notify_token = Utils.findRequiredViewAsType(source, R.id.get_notify_token, "field 'get_notify_token'", TextView.class);
    // bt_back, language_setting_layer and notify_type_setting_layer have no activity field; only
    // this binding keeps a reference to them, for unbind.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'backClick'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_setting_layer, "method 'languageSettingLayerOnClick'");
    viewLanguageSettingLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.languageSettingLayerOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_type_setting_layer, "method 'notifyTypeSettingLayerOnClick'");
    viewNotifyTypeSettingLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notifyTypeSettingLayerOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind fails here with IllegalStateException rather than running on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_button_1 = null;
    target.radio_button_2 = null;
    target.city_area = null;
    target.refresh_button = null;
    target.my_area = null;
    target.city_area_txt = null;
    target.notify_switch = null;
    target.custom_notify_layer = null;
    target.spinner_text = null;
    target.notify_type_spinner_text = null;
    target.get_notify_token = null;

    // Each detached listener drops its captured reference to the activity.
    viewRadioButton1.setOnClickListener(null);
    viewRadioButton1 = null;
    viewRadioButton2.setOnClickListener(null);
    viewRadioButton2 = null;
    viewCityArea.setOnClickListener(null);
    viewCityArea = null;
    viewRefreshButton.setOnClickListener(null);
    viewRefreshButton = null;
    ((CompoundButton) viewNotifySwitch).setOnCheckedChangeListener(null);
    viewNotifySwitch = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewLanguageSettingLayer.setOnClickListener(null);
    viewLanguageSettingLayer = null;
    viewNotifyTypeSettingLayer.setOnClickListener(null);
    viewNotifyTypeSettingLayer = null;
  }
}
