/*
 * Settings screen for earthquake push notifications: it turns notifications on or off, picks the
 * UI language and the minimum-intensity filter, and chooses whether the area topic comes from the
 * device location or from a county and town picked on two wheels. Choices end as Firebase Cloud
 * Messaging topic subscriptions plus values in AppPreferences. The serialized ItemState held in
 * notifySettings is the shared state that handlers edit and save, and that loadSettings reads back
 * to redraw the views. The switch, radio and both spinner handlers check the network first and,
 * without it, reload the saved state and stop. In automatic mode, startRefreshAnimation,
 * requestLocation and the location listeners feed geocodeCurrentLocation, which maps the address
 * to a county and town and then calls updateNotifySubscriptions.
 */
package air.tw.cameo.Earthquake.activity;

import app.listener.SettingAreaWheelListener;
import app.listener.SettingConfirmListener;
import app.listener.SettingTownWheelListener;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.room.AppDatabase;
import air.tw.cameo.Earthquake.util.wheel.WheelView;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.city.dao.CityCode;
import app.city.dao.CityDao;
import app.dialog.DialogBuilder;
import app.model.ItemState;
import app.town.dao.TownCode;
import app.town.dao.TownDao;
import app.ui.spinner.SpinnerDialog;

import app.ui.base.BasePermissionActivity;
import com.common.base.network.NetworkChecker;
import com.common.base.network.NetworkCheckerImpl;
import app.util.AppPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import app.util.LocaleHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handlers edit notifySettings in place, save it as JSON and then redraw through loadSettings, so
 * that object is the one in-memory copy of the saved settings.
 */
public class SettingActivity extends BasePermissionActivity {

  /**
   * Shows the current language name; loadSettings and the language picker set it.
   */
  public TextView spinner_text;

  /**
   * Mirrors notifySettings.flag; a reload through loadSettings is how a toggle made while offline
   * is undone.
   */
  public Switch notify_switch;
  /**
   * Visible only while notifications are on.
   */
  public LinearLayout custom_notify_layer;

  // 自動獲取位置
  public TextView my_area;

  /**
   * Automatic mode (count 0); radioClick unchecks radio_button_2 itself when this one is picked.
   */
  public RadioButton radio_button_1;

  /**
   * Routed through radioClick as well; while it spins, a geocode is pending.
   */
  public ImageView refresh_button;

  /**
   * Manual mode (count 1); radioClick unchecks radio_button_1 itself when this one is picked.
   */
  public RadioButton radio_button_2;

  /**
   * Container for the manual area, visible only in manual mode.
   */
  public RelativeLayout city_area;

  /**
   * Manual area, written as city-town for label "ch" and as town, city otherwise.
   */
  public TextView city_area_txt;

  /**
   * Underlined device-id label; it copies the push token only when one exists.
   */
  public TextView get_notify_token;

  public SpinnerDialog languageDialog;//語言dialog
  public SpinnerDialog notifyTypeDialog;//通知類型dialog
  /**
   * Fixed two entries in onViewsBound; index 0 is Traditional Chinese and any other index English.
   */
  public List<String> languageNames;
  /**
   * Rebuilt on each loadSettings in the current label's language; index 0 is the ≧3 filter.
   */
  public List<String> notifyTypeNames;

  // ====== 地區設定 ======
  public CityDao provinceDao;
  /**
   * Town lookups by county id and by county plus name.
   */
  public TownDao townDao;

  public CityCode selectedProvince;//縣市
  public TownCode selectedTown;//鄉鎮
  // 地區
  public List<CityCode> provinces;
  /**
   * County wheel in the location dialog; entries follow the order of provinceDao.getAll().
   */
  public WheelView provinceWheel;

  /**
   * Shows the current intensity filter.
   */
  public TextView notify_type_spinner_text;

  // 鄉鎮
  public List<TownCode> towns;
  /**
   * Town wheel; filled with the towns of the first county when the dialog is built.
   */
  public WheelView townWheel;
  /**
   * Rebuilt on each onResume, so it always starts at the first county and town.
   */
  public DialogBuilder locationDialog;

  //===== local storage (preference) =====
  public Gson jsonHelper;
  /**
   * flag is notifications on or off, count is 0 for automatic and 1 for manual area, city and town
   * are the area, and label is "ch" or "en".
   */
  public ItemState notifySettings;

  /**
   * Created lazily in requestLocation; null means no listener was ever registered, which
   * onBeforeDestroy checks.
   */
  public LocationManager locationManager = null;
  /**
   * Last fix from a listener; null until one arrives or after a refresh.
   */
  public Double latitude = null;
  public Double longitude = null;

  /**
   * Checked at the start of each settings-changing handler.
   */
  public NetworkChecker networkChecker = new NetworkCheckerImpl();

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting;
  }


  public void backClick() {
    finish();
  }


  /**
   * Any exception from showing the dialog is swallowed, so such a tap does nothing.
   */
  public void languageSettingLayerOnClick() {
    try {
      languageDialog.show(activity.getFragmentManager(), "dialog");
    } catch (Exception e) {

    }
  }

  /**
   * notifyTypeDialog is recreated by each loadSettings, so this shows the list in the current
   * label's language.
   */
  public void notifyTypeSettingLayerOnClick() {
    try {
      notifyTypeDialog.show(activity.getFragmentManager(), "dialog");
    } catch (Exception e) {

    }
  }

  /**
   * Shows the county/town wheel dialog built in the latest onResume.
   */
  public void cityLayerClick() {
    locationDialog.show();
  }

  /**
   * Applies the notifications switch: moves the master topic, resets the area to automatic mode,
   * saves and redraws.
   */
  public void notifySwitchClick(boolean checked) {
    // Without network nothing is changed; loadSettings puts the switch back to the saved flag.
    if (!networkChecker.isConnected(activity)) {
      Toast.makeText(activity, "無網路", Toast.LENGTH_SHORT).show();
      loadSettings();
      return;
    }

    if (checked) {
      notifySettings.flag = true;
      custom_notify_layer.setVisibility(View.VISIBLE);


      // The master topic follows the label, NotifyMaster for "ch" and NotifyMasterEn otherwise,
      // and its name is stored so that it can be unsubscribed later.
      if (notifySettings.label.equals("ch")) {


        FirebaseMessaging.getInstance().subscribeToTopic("NotifyMaster");
        AppPreferences.instance.preferences.edit()
            .putString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "NotifyMaster").commit();

      } else {
        FirebaseMessaging.getInstance().subscribeToTopic("NotifyMasterEn");
        AppPreferences.instance.preferences.edit()
            .putString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "NotifyMasterEn").commit();
      }
    } else {
      // Turning off drops both stored topics, the master one and the city one, and clears their
      // keys so later reads see no topic.
      notifySettings.flag = false;
      custom_notify_layer.setVisibility(View.GONE);
      String topic = AppPreferences.instance.preferences
          .getString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "");
      if (!TextUtils.isEmpty(topic)) {
        Log.d(getClass().getName(), "取消訂閱 : " + topic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        AppPreferences.instance.preferences.edit()
            .putString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "").commit();
      }

      String backupTopic = AppPreferences.instance.preferences
          .getString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "");
      if (!TextUtils.isEmpty(backupTopic)) {
        Log.d(getClass().getName(), "取消訂閱 : " + backupTopic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(backupTopic);
        AppPreferences.instance.preferences.edit()
            .putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "").commit();
      }
    }

    // In both branches the area resets to automatic mode with no town, so the loadSettings below
    // starts a fresh spin and geocode.
    notifySettings.count = 0;
    notifySettings.city = null;
    notifySettings.town = null;
    String json = jsonHelper.toJson(notifySettings);
    AppPreferences.instance.preferences.edit().putString("kjlasdmqwehkvcxjjkernbxcvu", json).commit();

    // Runs after the JSON is saved; with flag false it only removes City_All and City_en_All.
    updateNotifySubscriptions();
    loadSettings();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs before the wheel names are built, because they depend on notifySettings.label.
    loadSettings();
    // A fresh dialog view is inflated on each resume, so a county picked earlier is not kept on
    // the wheels.
    final View view = LayoutInflater.from(this).inflate(R.layout.dialog_main_location_select,
        null);

    // ====== 地區設定 ======
    provinces = provinceDao.getAll();
    // Requires at least one county, and at least one town in the first county. Uses provinceDao,
    // townDao and jsonHelper, which are assigned only in onViewsBound.
    towns = townDao.findByCity(provinces.get(0).id);

    // Names use cityName for label "ch" and cityNameEn otherwise, in the same order as provinces,
    // so a wheel index maps to a list index.
    List<String> provinceNames = new ArrayList<String>();
    if (provinces != null && provinces.size() > 0) {
      for (CityCode province : provinces) {
        if (notifySettings.label.equals("ch")) {
          provinceNames.add(province.cityName);
        } else {
          provinceNames.add(province.cityNameEn);
        }

      }
    }
    provinceWheel = view.findViewById(R.id.wheel_view_wv_01);
    provinceWheel.setOffset(1);
    provinceWheel.setItems(provinceNames);
    provinceWheel.setSelection(0);

    // Matches setSelection(0) on both wheels, so the selected fields agree with what the wheels
    // show before any scroll.
    selectedProvince = provinces.get(0);
    selectedTown = towns.get(0);


    provinceWheel.setOnWheelViewListener(new SettingAreaWheelListener(this));
    townWheel = view.findViewById(R.id.wheel_view_wv_02);
    // Town names follow the same label rule as the county names.
    List<String> townNames = new ArrayList<String>();
    for (TownCode town : towns) {
      if (notifySettings.label.equals("ch")) {
        townNames.add(town.townName);
      } else {
        townNames.add(town.townNameEn);
      }
    }
    townWheel.setOffset(1);
    townWheel.setItems(townNames);
    townWheel.setSelection(0);
    final SettingTownWheelListener townWheelListener = new SettingTownWheelListener(this);
    townWheel.setOnWheelViewListener(townWheelListener);

    // Cancel is the left button and confirm the right one; SettingConfirmListener receives this
    // activity.
    DialogBuilder builder = new DialogBuilder(activity, view);
    builder.setLeftButton(getString(R.string.dialog_cancel));
    builder.setRightButton(getString(R.string.dialog_confirm));
    builder.listener = new SettingConfirmListener(this);

    locationDialog = builder;
  }

  @Override
  public void onViewsBound() {
    final String token = AppPreferences.instance.getToken();

    // Without a token the label is greyed and gets no click handler.
    if (TextUtils.isEmpty(token)) {
      get_notify_token.setTextColor(Color.GRAY);

    } else {
      get_notify_token.setTextColor(Color.BLUE);
      get_notify_token.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClipboardManager clipboard =
              (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          // The clip label is empty; only the token text goes to the clipboard.
          clipboard.setPrimaryClip(ClipData.newPlainText("", token));
          Toast.makeText(activity,
              "Saved to clip board", Toast.LENGTH_SHORT).show();
        }
      });
    }

    // The label always reads "(device id)" whether or not a token exists.
    SpannableString content = new SpannableString("(device id)");
    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
    get_notify_token.setText(content);

    provinceDao = AppDatabase.getInstance(activity).cityCodeDao();
    townDao = AppDatabase.getInstance(activity).townCodeDao();

    jsonHelper = new Gson();
    languageNames = new ArrayList<String>();
    languageNames.add("繁體中文");
    languageNames.add("English");
    // Only the language dialog is built here; the notify-type dialog is built in loadSettings
    // because its entries depend on the saved label.
    languageDialog = new SpinnerDialog(languageNames, languageListener);
  }

  @Override
  public void onBeforeDestroy() {
    // Each removal has its own try, so a failure on one listener does not skip the other.
    if (locationManager != null) {
      for (int i = 0; i < locationListeners.length; i++) {
        try {
          locationManager.removeUpdates(locationListeners[i]);
        } catch (Exception ex) {
          Log.e(getClass().getName(), "fail to remove location listners, ignore" + ex.getMessage());
        }
      }
    }
  }

  /**
   * Handles both radio buttons and the refresh button, and ignores any other view id.
   */
  public void radioClick(View v) {
    if (!networkChecker.isConnected(activity)) {
      Toast.makeText(activity, "無網路", Toast.LENGTH_SHORT).show();
      loadSettings();
      return;
    }


    // Read once before the switch: the stored city topic, which both radio cases drop.
    final String topic = AppPreferences.instance.preferences
        .getString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "");
    switch (v.getId()) {
      // Switching to automatic mode clears the saved area; a null town makes the next loadSettings
      // geocode again.
      case R.id.radio_button_1:
        if (!TextUtils.isEmpty(topic)) {
          Log.d(getClass().getName(), "取消訂閱 : " + topic);
          FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
          AppPreferences.instance.preferences.edit()
              .putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "").commit();

        }
        notifySettings.count = 0;
        notifySettings.city = null;
        notifySettings.town = null;
        String json1 = jsonHelper.toJson(notifySettings);
        AppPreferences.instance.preferences.edit().putString("kjlasdmqwehkvcxjjkernbxcvu", json1).commit();
        radio_button_2.setChecked(false);
        refresh_button.setVisibility(View.VISIBLE);
        my_area.setText("");
        my_area.setVisibility(View.VISIBLE);
        city_area.setVisibility(View.INVISIBLE);
        startRefreshAnimation();
        break;
      // Clearing the coordinates means that, once requestLocation has run, geocodeCurrentLocation
      // returns early until a listener delivers a new fix, and that fix runs the geocode.
      case R.id.refresh_button:
        my_area.setText("");
        latitude = null;
        longitude = null;
        startRefreshAnimation();
        break;
      // Manual mode starts on the first county and its first town; a first county with id 1 gives
      // topic City_1 for label "ch" or City_en_1 otherwise.
      case R.id.radio_button_2:

        if (!TextUtils.isEmpty(topic)) {
          Log.d(getClass().getName(), "取消訂閱 : " + topic);
          FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
          AppPreferences.instance.preferences.edit()
              .putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "").commit();

        }
        // Reloaded from the database; both the county list and its first county's towns must be
        // non-empty.
        provinces = provinceDao.getAll();
        towns = townDao.findByCity(provinces.get(0).id);

        if (notifySettings.label.equals("ch")) {
          Log.d(getClass().getName(), "訂閱 : City_" + provinces.get(0).id);
          FirebaseMessaging.getInstance().subscribeToTopic("City_" + provinces.get(0).id);
          AppPreferences.instance.preferences.edit().putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij",
              "City_" + provinces.get(0).id).commit();
          city_area_txt.setText(selectedProvince.cityName + "-" + towns.get(0).townName);
        } else {
          Log.d(getClass().getName(), "訂閱 : City_en_" + provinces.get(0).id);
          FirebaseMessaging.getInstance().subscribeToTopic("City_en_" + provinces.get(0).id);
          AppPreferences.instance.preferences.edit().putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij",
              "City_en_" + provinces.get(0).id).commit();
          city_area_txt.setText(towns.get(0).townNameEn + ", " + selectedProvince.cityNameEn);
        }

        selectedProvince = provinces.get(0);
        selectedTown = towns.get(0);


        // count 1 marks manual mode, which makes geocodeCurrentLocation return without a lookup.
        notifySettings.count = 1;
        notifySettings.city = provinces.get(0);
        notifySettings.town = towns.get(0);
        String json2 = jsonHelper.toJson(notifySettings);
        AppPreferences.instance.preferences.edit().putString("kjlasdmqwehkvcxjjkernbxcvu", json2).commit();
        if (notifySettings.label.equals("ch")) {
          // Redraws the area text from the values just saved, in the label's format.
          city_area_txt.setText(notifySettings.city.cityName + "-" + notifySettings.town.townName);
        } else {
          city_area_txt
              .setText(notifySettings.town.townNameEn + ", " + notifySettings.city.cityNameEn);
        }

        // Stops any spin left from automatic mode and hides its views.
        radio_button_1.setChecked(false);
        refresh_button.clearAnimation();
        refresh_button.setVisibility(View.INVISIBLE);
        my_area.setVisibility(View.INVISIBLE);
        my_area.setText("");
        city_area.setVisibility(View.VISIBLE);

        // Runs after the new city topic is stored: with notify type "0" it unsubscribes and
        // resubscribes that topic, with any other type it leaves it unsubscribed and subscribes
        // the all-cities topic instead.
        updateNotifySubscriptions();
        break;
      default:
        break;

    }
  }

  @Override
  public List<String> getRequiredPermissions() {
    // Only fine location is requested here, while requestLocation proceeds with either fine or
    // coarse.
    ArrayList<String> permissions = new ArrayList<String>();
    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    return permissions;
  }

  /**
   * Brings the all-cities topics and the stored city topic in line with notifySettings.flag, the
   * label and the stored notify type.
   */
  public final void updateNotifySubscriptions() {
    String notify_type = "";
    String backupTopic = null;


    // An empty stored notify type counts as "0".
    if (TextUtils.isEmpty(AppPreferences.instance.preferences.getString("JSADNMkJsmejiKEWRKVJHAJEIPPf", ""))) {
      notify_type = "0";
    } else {
      notify_type = AppPreferences.instance.preferences.getString("JSADNMkJsmejiKEWRKVJHAJEIPPf", "");
    }

    // A stored city topic is unsubscribed first; its key is left as it is, so a later call still
    // finds it.
    backupTopic = AppPreferences.instance.preferences
        .getString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "");
    if (!TextUtils.isEmpty(backupTopic)) {
      Log.d(getClass().getName(), "取消訂閱 : " + backupTopic);
      FirebaseMessaging.getInstance().unsubscribeFromTopic(backupTopic);
    }


    // With notifications off both all-cities topics are dropped and the stored city topic stays
    // unsubscribed.
    if (!notifySettings.flag) {
      FirebaseMessaging.getInstance().unsubscribeFromTopic("City_All");
      FirebaseMessaging.getInstance().unsubscribeFromTopic("City_en_All");
      return;
    }

    // Trace: type "0" with stored City_en_3 resubscribes City_en_3 and drops both all-cities
    // topics; type "1" with label "ch" leaves City_en_3 off, subscribes City_All and drops
    // City_en_All.
    if (notify_type.equals("0")) {
      if (!TextUtils.isEmpty(backupTopic)) {
        Log.d(getClass().getName(), "訂閱 : " + backupTopic);
        FirebaseMessaging.getInstance().subscribeToTopic(backupTopic);
      }


      // 取消訂閱
      FirebaseMessaging.getInstance().unsubscribeFromTopic("City_All");
      FirebaseMessaging.getInstance().unsubscribeFromTopic("City_en_All");
    } else {


      // Only the current label's all-cities topic is kept, e.g. after a language switch.
      if (notifySettings.label.equals("ch")) {
        FirebaseMessaging.getInstance().subscribeToTopic("City_All");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("City_en_All");
      } else {
        FirebaseMessaging.getInstance().subscribeToTopic("City_en_All");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("City_All");
      }

    }

  }


  /**
   * Turns the current position into a county and town, moves the city topic to it when allowed,
   * saves the area and stops the spin.
   */
  public void geocodeCurrentLocation() {
    // Addresses are requested in Traditional Chinese whatever the label; the DAO lookups below
    // search by those names.
    Geocoder geocoder = new Geocoder(activity, Locale.TRADITIONAL_CHINESE);

    try {
      if (!networkChecker.isConnected(activity)) {
        return;
      }
      // Manual mode keeps its picked area, so no lookup is done.
      if (notifySettings.count == 1) {
        return;
      }

      List<Address> addresses = null;
      // The first call goes through requestLocation, which sets useLocationFallback; after that
      // only listener coordinates are used, and none yet means an early return.
      if (!useLocationFallback) {
        Location location = requestLocation();
        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
      } else {
        if (latitude == null || longitude == null) {
          return;
        }

        addresses = geocoder.getFromLocation(latitude, longitude, 1);
      }

      // Only the first address is used; each 台 becomes 臺, so 台中市 is looked up as 臺中市.
      String adminArea = addresses.get(0).getAdminArea().replace("台", "臺");

      CityCode city = provinceDao.findByName(adminArea);
      // The locality is matched as a town name within the found county.
      String townName = addresses.get(0).getLocality();
      TownCode town = townDao.findByCityAndName(city.id, townName);

      // The previous city topic is dropped and its key cleared before a new one is stored.
      final String backupTopic = AppPreferences.instance.preferences
          .getString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "");
      if (!TextUtils.isEmpty(backupTopic)) {
        Log.d(getClass().getName(), "取消訂閱 : " + backupTopic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(backupTopic);
        AppPreferences.instance.preferences.edit()
            .putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "").commit();
      }

      // A new city topic is stored only while notifications are on and in automatic mode; a town
      // with cityId 7 under label "ch" gives City_7.
      if (notifySettings.flag && notifySettings.count == 0) {
        if (notifySettings.label.equals("ch")) {
          Log.d(getClass().getName(), "訂閱 : City_" + town.cityId);
          FirebaseMessaging.getInstance().subscribeToTopic("City_" + town.cityId);
          AppPreferences.instance.preferences.edit()
              .putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "City_" + town.cityId).commit();
          city_area_txt.setText(selectedProvince.cityName + "-" + town.townName);
        } else {
          Log.d(getClass().getName(), "訂閱 : City_en_" + town.cityId);
          FirebaseMessaging.getInstance().subscribeToTopic("City_en_" + town.cityId);
          AppPreferences.instance.preferences.edit()
              .putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "City_en_" + town.cityId)
              .commit();
          city_area_txt.setText(town.townNameEn + ", " + selectedProvince.cityNameEn);
        }

      }

      // The found area is saved even with notifications off, so loadSettings can show it later
      // without a new lookup.
      notifySettings.city = city;
      notifySettings.town = town;
      String json = jsonHelper.toJson(notifySettings);
      AppPreferences.instance.preferences.edit().putString("kjlasdmqwehkvcxjjkernbxcvu", json).commit();

      // The area is shown in parentheses, as city-town for "ch" and town, city otherwise.
      if (notifySettings.label.equals("ch")) {
        my_area.setText("(" + city.cityName + "-" + town.townName + ")");
      } else {
        my_area.setText("(" + town.townNameEn + ", " + city.cityNameEn + ")");
      }
      // Reconciles the topics with the notify type; with type "1" the city topic just stored is
      // left unsubscribed.
      updateNotifySubscriptions();
      refresh_button.clearAnimation();

    } catch (Exception e) {
      // No fix, no address or an area missing from the tables: the spin stops and the user is
      // told; the refresh button tries again.
      refresh_button.clearAnimation();
      Toast.makeText(activity, getString(R.string.location_close), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Index 0 listens to GPS and index 1 to the network provider; requestLocation registers them by
   * these indices.
   */
  public NativeLocationListener[] locationListeners =
      new NativeLocationListener[] {new NativeLocationListener(LocationManager.GPS_PROVIDER),
          new NativeLocationListener(LocationManager.NETWORK_PROVIDER)};

  /**
   * False until the first requestLocation and true from then on for this activity, which switches
   * geocodeCurrentLocation to listener coordinates.
   */
  public boolean useLocationFallback = false;

  /**
   * Registers both listeners when a location permission is granted, then returns the most accurate
   * last known fix among enabled providers, or null.
   */
  public final Location requestLocation() {
    useLocationFallback = true;
    if (locationManager == null) {
      locationManager = (LocationManager) getApplicationContext()
          .getSystemService(Context.LOCATION_SERVICE);
    }
    String locationProvider = LocationManager.NETWORK_PROVIDER;

    if ((ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        || ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      try {
        // Updates come at most every 10000 ms and after 1 m of movement; a provider that does not
        // exist throws, and the error is only logged.
        locationManager.requestLocationUpdates(locationProvider, 10000, 1,
            locationListeners[1]);
      } catch (Exception ex) {
        Log.e(getClass().getName(), "network provider does not exist, " + ex.getMessage());
      }

      try {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000,
            1, locationListeners[0]);
      } catch (Exception ex) {
        Log.e(getClass().getName(), "gps provider does not exist " + ex.getMessage());
      }
    }
    locationManager = (LocationManager) getApplicationContext()
        .getSystemService(Context.LOCATION_SERVICE);

    Location bestLocation = null;
    // getProviders(true) lists enabled providers only.
    List<String> matchingProviders = locationManager.getProviders(true);
    for (String provider : matchingProviders) {
      // With neither location permission granted the result is null.
      if ((ContextCompat.checkSelfPermission(this,
          Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
          && (ContextCompat.checkSelfPermission(this,
          Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
        return null;
      }
      Location location = locationManager.getLastKnownLocation(provider);
      if (location != null) {
        // A lower getAccuracy means a tighter radius, so fixes of 30 m and 8 m give the 8 m one; a
        // provider with no stored fix is skipped.
        if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
          bestLocation = location;
        }
      }
    }

    // Null when no enabled provider has a stored fix; the geocode then fails into its catch and
    // shows the toast.
    return bestLocation;
  }

  /**
   * Spins the refresh icon counter-clockwise once per second, then starts a geocode. The spin
   * stops when a geocode succeeds or fails, or on a switch to manual mode.
   */
  public void startRefreshAnimation() {
    AnimationSet animationSet = new AnimationSet(true);

    // The pivot at 0.5, 0.5 relative to the view turns the icon about its own centre.
    RotateAnimation rotateAnim =
        new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnim.setDuration(1000);
    rotateAnim.setRepeatCount(Animation.INFINITE);

    animationSet.addAnimation(rotateAnim);
    refresh_button.startAnimation(animationSet);

    // The geocode starts right after the animation starts; it does not wait for a turn to finish.
    geocodeCurrentLocation();
  }

  /**
   * Redraws the settings views from the saved JSON and rebuilds notifyTypeDialog; handlers also
   * call it to undo a change when offline.
   */
  public final void loadSettings() {
    String json = AppPreferences.instance.preferences
        .getString("kjlasdmqwehkvcxjjkernbxcvu", "");
    // Replaces notifySettings with a new object read from the saved JSON, so edits to the old
    // object that were not saved are dropped.
    notifySettings = jsonHelper.fromJson(json, ItemState.class);
    if (notifySettings.flag) {

      notify_switch.setChecked(true);

      custom_notify_layer.setVisibility(View.VISIBLE);


    } else {
      notify_switch.setChecked(false);

      custom_notify_layer.setVisibility(View.GONE);


    }
    // An empty stored notify type counts as "0", the same rule as in updateNotifySubscriptions.
    String notify_type = "";
    if (TextUtils.isEmpty(AppPreferences.instance.preferences
        .getString("JSADNMkJsmejiKEWRKVJHAJEIPPf", ""))) {
      notify_type = "0";
    } else {
      notify_type = AppPreferences.instance.preferences.getString("JSADNMkJsmejiKEWRKVJHAJEIPPf", "");
    }

    // Type "0" shows the ≧3 entry and any other value the ≧0 entry; for example type "1" under
    // label "en" shows "Intensity ≧0".
    if (notifySettings.label.equals("ch")) {
      spinner_text.setText("繁體中文");
      notifyTypeNames = new ArrayList<String>();
      notifyTypeNames.add("震度≧3級");
      notifyTypeNames.add("震度≧0級");
      if (notify_type.equals("0")) {
        notify_type_spinner_text.setText("震度≧3級");
      } else {
        notify_type_spinner_text.setText("震度≧0級");
      }


    } else {
      spinner_text.setText("English");
      notifyTypeNames = new ArrayList<String>();
      notifyTypeNames.add("Intensity ≧3");
      notifyTypeNames.add("Intensity ≧0");
      if (notify_type.equals("0")) {
        notify_type_spinner_text.setText("Intensity ≧3");
      } else {
        notify_type_spinner_text.setText("Intensity ≧0");
      }

    }
    // Rebuilt here so the list entries follow the label just loaded.
    notifyTypeDialog = new SpinnerDialog(notifyTypeNames, notifyTypeListener);


    // count 0 shows automatic mode; any other value shows manual mode.
    if (notifySettings.count == 0) {
      radio_button_1.setChecked(true);
      radio_button_2.setChecked(false);
      refresh_button.setVisibility(View.VISIBLE);
      my_area.setText("");
      my_area.setVisibility(View.VISIBLE);
      city_area.setVisibility(View.INVISIBLE);
      // With no saved town a spin and geocode start; a saved one is shown in parentheses without a
      // lookup.
      if (notifySettings.town == null) {
        startRefreshAnimation();
      } else {

        if (notifySettings.label.equals("ch")) {
          my_area.setText(
              "(" + notifySettings.city.cityName + "-" + notifySettings.town.townName + ")");
        } else {
          my_area.setText(
              "(" + notifySettings.town.townNameEn + ", " + notifySettings.city.cityNameEn + ")");
        }
      }


    } else {
      // Manual mode needs a saved city and town, which radioClick stores when it sets count to 1.
      radio_button_1.setChecked(false);
      radio_button_2.setChecked(true);
      radio_button_1.setChecked(false);
      refresh_button.clearAnimation();
      refresh_button.setVisibility(View.INVISIBLE);
      my_area.setVisibility(View.INVISIBLE);
      my_area.setText("");
      city_area.setVisibility(View.VISIBLE);
      if (notifySettings.label.equals("ch")) {


        city_area_txt
            .setText(notifySettings.city.cityName + "-" + notifySettings.town.townName);
      } else {
        city_area_txt
            .setText(notifySettings.town.townNameEn + ", " + notifySettings.city.cityNameEn);
      }


    }
  }

  /**
   * One listener per provider; each fix stores its coordinates in the activity fields and runs a
   * geocode.
   */
  public class NativeLocationListener implements LocationListener {

    public Location lastLocation;


    public NativeLocationListener(String provider) {
      Log.d(getClass().getName(), "LocationListener " + provider);
      // Starts as an empty Location tagged with the provider name; each fix overwrites it in
      // place.
      lastLocation = new Location(provider);
    }


    @Override
    public void onLocationChanged(Location location) {
      Log.d(getClass().getName(), "onLocationChanged: " + location);
      lastLocation.set(location);
      if (location == null) {
        return;
      }
      // The coordinates are read from a copy of the delivered fix.
      location = new Location(location);
      latitude = location.getLatitude();
      longitude = location.getLongitude();
      // Each fix runs a full geocode; in manual mode it returns without a lookup.
      geocodeCurrentLocation();

    }

    /**
     * The provider state callbacks only log.
     */
    @Override
    public void onProviderDisabled(String provider) {
      Log.d(getClass().getName(), "onProviderDisabled: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
      Log.d(getClass().getName(), "onProviderEnabled: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
      Log.d(getClass().getName(), "onStatusChanged: " + provider);
    }
  }


  /**
   * Position 0 sets label "ch" and any other position "en"; the topics move to the new language
   * and this activity is started again.
   */
  public SpinnerDialog.OnItemSelectedListener languageListener =
      new SpinnerDialog.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position, String text) {

          if (!networkChecker.isConnected(activity)) {
            Toast.makeText(activity, "無網路", Toast.LENGTH_SHORT).show();
            loadSettings();
            return;
          }

          // Both stored topics are dropped first, even with notifications off, so none is left in
          // the old language.
          String topic = AppPreferences.instance.preferences
              .getString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "");
          if (!TextUtils.isEmpty(topic)) {
            Log.d(getClass().getName(), "取消訂閱 : " + topic);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            AppPreferences.instance.preferences.edit()
                .putString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "").commit();

          }

          String backupTopic = AppPreferences.instance.preferences
              .getString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "");
          if (!TextUtils.isEmpty(backupTopic)) {
            Log.d(getClass().getName(), "取消訂閱 : " + backupTopic);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(backupTopic);
            AppPreferences.instance.preferences.edit()
                .putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "").commit();

          }

          spinner_text.setText(text);

          if (position == 0) {

            notifySettings.label = "ch";
            LocaleHelper.setLanguage(activity, Locale.TRADITIONAL_CHINESE);


            // Topics are subscribed again only while notifications are on; the city topic uses the
            // saved city id, so id 4 gives City_4 here and City_en_4 in the English branch.
            if (notifySettings.flag) {

              FirebaseMessaging.getInstance().subscribeToTopic("NotifyMaster");
              AppPreferences.instance.preferences.edit()
                  .putString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "NotifyMaster").commit();

              if (notifySettings.town != null) {
                Log.d(getClass().getName(), "訂閱 : City_" + notifySettings.city.id);
                FirebaseMessaging.getInstance().subscribeToTopic("City_" + notifySettings.city.id);
                AppPreferences.instance.preferences.edit().putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij",
                    "City_" + notifySettings.city.id).commit();
              }

              // Then drops the all-cities topic of the old language and, for type "1", adds the
              // new one.
              updateNotifySubscriptions();
            }
          } else {
            notifySettings.label = "en";
            LocaleHelper.setLanguage(activity, Locale.ENGLISH);

            if (notifySettings.flag) {


              FirebaseMessaging.getInstance().subscribeToTopic("NotifyMasterEn");
              AppPreferences.instance.preferences.edit()
                  .putString("JDKSNridnSJNELLQncknernKNAsdjuvknemnr", "NotifyMasterEn").commit();

              if (notifySettings.town != null) {
                Log.d(getClass().getName(), "訂閱 : City_en_" + notifySettings.city.id);
                FirebaseMessaging.getInstance().subscribeToTopic("City_en_" + notifySettings.city.id);
                AppPreferences.instance.preferences.edit().putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij",
                    "City_en_" + notifySettings.city.id).commit();
              }
              updateNotifySubscriptions();
            }
          }
          // Saved before the restart, so the new screen loads the new label.
          String json = jsonHelper.toJson(notifySettings);
          AppPreferences.instance.preferences.edit().putString("kjlasdmqwehkvcxjjkernbxcvu", json).commit();

          AppPreferences.instance.preferences.edit().putString("JSNADMNWQEHJKVCuihqjehcdz", "change").commit();
          // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance in the task,
          // and overridePendingTransition(0, 0) turns off the transition animation.
          Intent intent = new Intent(SettingActivity.this, SettingActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          overridePendingTransition(0, 0);
        }
      };


  /**
   * Position 0 stores type "0" for the ≧3 entry and any other position stores "1" for the ≧0
   * entry.
   */
  public SpinnerDialog.OnItemSelectedListener notifyTypeListener =
      new SpinnerDialog.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position, String text) {
          if (!networkChecker.isConnected(activity)) {
            Toast.makeText(activity, "無網路", Toast.LENGTH_SHORT).show();
            loadSettings();
            return;
          }
          notify_type_spinner_text.setText(text);
          if (position == 0) {

            AppPreferences.instance.preferences.edit()
                .putString("JSADNMkJsmejiKEWRKVJHAJEIPPf", "0").commit();

          } else {
            AppPreferences.instance.preferences.edit()
                .putString("JSADNMkJsmejiKEWRKVJHAJEIPPf", "1").commit();

          }
          // Choosing ≧0 under label "en" with notifications on subscribes City_en_All, drops
          // City_All and leaves the stored city topic unsubscribed.
          updateNotifySubscriptions();
        }
      };

}
