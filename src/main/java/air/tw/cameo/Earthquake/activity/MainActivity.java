package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.adapter.InfoMenuAdapter;
import air.tw.cameo.Earthquake.activity.adapter.MainMenuAdapter;
import air.tw.cameo.Earthquake.activity.adapter.MainReportAdapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiUrls;
import app.util.LocaleHelper;
import app.dialog.DialogBuilder;
import app.model.ClassSpec;
import app.model.IntTriple;
import app.model.ItemState;
import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;
import app.util.AppPreferences;
import app.util.LocaleUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首頁: the latest reports, the feature menu and the push routing.
 */
public class MainActivity extends BasePermissionActivity
        implements MainReportAdapter.OnItemClickListener, MainMenuAdapter.MainMenuItemListener {

    public TextView mVersion;
    public ImageView main_banner_img;
    public RecyclerView recycler_view;
    public ConstraintLayout no_data_area;
    public RecyclerView recycler_view_earthquake;

    public MainReportAdapter reportAdapter;
    public MainMenuAdapter menuAdapter;
    public List<ClassSpec> menuItems;
    /**
     * The JSON text of each menu screen's list, by screen, as the last request returned it.
     */
    public HashMap<Class, String> menuData = new HashMap<>();
    public DialogBuilder infoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public List<String> getRequiredPermissions() {
        return null;
    }

    @Override
    public void onViewsBound() {
        try {
            mVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            mVersion.setText("");
        }
        main_banner_img.setImageResource(R.drawable.main_banner);

        // 通知設定: SettingActivity reads them and needs a first value
        if (TextUtils.isEmpty(AppPreferences.instance.preferences.getString("kjlasdmqwehkvcxjjkernbxcvu", ""))) {
            ItemState notifySettings = new ItemState();
            notifySettings.label = LocaleUtils.isLanguage("zh") ? "ch" : "en";
            AppPreferences.instance.preferences.edit()
                    .putString("kjlasdmqwehkvcxjjkernbxcvu", new Gson().toJson(notifySettings)).apply();
        }

        recycler_view_earthquake.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        reportAdapter = new MainReportAdapter(activity, new ArrayList<HashMap<String, String>>(), this);
        recycler_view_earthquake.setAdapter(reportAdapter);

        // 功能選單: title, icon, screen, warning flag, warning text
        menuItems = new ArrayList<>();
        menuItems.add(new ClassSpec(R.string.main_menu_01, R.drawable.icon_main_menu_01, EarthquakeRealTimeActivity.class, 0, R.string.main_menu_warning_01));
        menuItems.add(new ClassSpec(R.string.main_menu_02, R.drawable.icon_main_menu_02, EarthquakeActivity.class, 0, 0));
        menuItems.add(new ClassSpec(R.string.main_menu_03, R.drawable.icon_main_menu_03, TsunamiActivity.class, 0, R.string.on_alert));
        menuItems.add(new ClassSpec(R.string.main_menu_04, R.drawable.icon_main_menu_04, GlobalEarthquakeActivity.class, 0, 0));
        menuItems.add(new ClassSpec(R.string.main_menu_05, R.drawable.icon_main_menu_05, TsunamiGlobalMapActivity.class, 0, 0));
        recycler_view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        menuAdapter = new MainMenuAdapter(activity, menuItems, this);
        recycler_view.setAdapter(menuAdapter);

        // 推播: open the map screen of the pushed kind, which fetches its latest event
        String notifyAction = getIntent().getStringExtra("notifyAction");
        Class target = null;
        if ("report".equals(notifyAction)) {
            target = EarthquakeMapActivity.class;
        } else if ("alarm".equals(notifyAction)) {
            target = EarthquakeRealTimeMapActivity.class;
        } else if ("tsunami".equals(notifyAction)) {
            target = TsunamiMapActivity.class;
        }
        if (target != null) {
            startActivity(new Intent(activity, target).putExtra("notifyAction", notifyAction));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SettingActivity marks a language change; this screen shows it when it comes back
        if (!TextUtils.isEmpty(AppPreferences.instance.preferences.getString("JSNADMNWQEHJKVCuihqjehcdz", ""))) {
            AppPreferences.instance.preferences.edit().putString("JSNADMNWQEHJKVCuihqjehcdz", "").commit();
            // CLEAR_TOP on this same class recreates it in the stored language, as SettingActivity does
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return;
        }
        loadList(ApiUrls.EARTHQUAKE_REPORT_LATEST_URL, EarthquakeActivity.class);
        loadList(ApiUrls.EARTHQUAKE_ALARM_LIST_URL, EarthquakeRealTimeActivity.class);
        loadList(ApiUrls.TSUNAMI_LIST_URL, TsunamiActivity.class);
        loadList(ApiUrls.GLOBAL_TSUNAMI_LIST_URL, TsunamiGlobalMapActivity.class);
    }

    /**
     * Fetches one list in the current language and keeps its data text for the screen it feeds.
     * A failed request keeps an empty list.
     */
    public final void loadList(String url, final Class screen) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tmpType", LocaleUtils.isLanguage("zh") ? "zh" : "en");
        VolleyRequestHelper.execute(activity, url, params, new VolleyRequestHelper.ResponseCallback() {
            @Override
            public void onSuccess(int status, String result) {
                String data = null;
                try {
                    HashMap<String, String> jsonMap = LocaleHelper.parseMap(result);
                    if (jsonMap.get("success").equals("true")) {
                        data = jsonMap.get("data");
                    }
                } catch (Exception e) {
                }
                showList(screen, data);
            }

            @Override
            public void onError(int status, String result) {
                showList(screen, null);
            }
        }, VolleyRequestHelper.HttpMethod.HTTP_GET, null);
    }

    public final void showList(Class screen, String data) {
        menuData.put(screen, data);
        ArrayList<HashMap<String, String>> items = LocaleHelper.parseList(data);
        if (items == null) {
            items = new ArrayList<>();
        }
        if (screen == EarthquakeActivity.class) {
            reportAdapter.items = items;
            reportAdapter.notifyDataSetChanged();
            no_data_area.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        for (ClassSpec item : menuItems) {
            if (item.type == screen) {
                item.warning = hasWarning(screen, items) ? 1 : 0;
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * An early-warning list warns while it holds an "Actual" alarm, a tsunami list while it holds
     * a message other than "Cancel", as their list screens mark them.
     */
    public static boolean hasWarning(Class screen, List<HashMap<String, String>> items) {
        for (HashMap<String, String> item : items) {
            if (screen == EarthquakeRealTimeActivity.class && "Actual".equals(item.get("status"))) {
                return true;
            }
            if (screen == TsunamiActivity.class && !TextUtils.isEmpty(item.get("msgType"))
                    && !item.get("msgType").equals("Cancel")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(ClassSpec item) {
        if (item.type == GlobalEarthquakeActivity.class) {
            startActivity(new Intent(activity, item.type));
            return;
        }
        String data = menuData.get(item.type);
        ArrayList<HashMap<String, String>> items = LocaleHelper.parseList(data);
        if (items == null || items.isEmpty()) {
            showMessage(getString(R.string.main_menu_01_data_empty));
            return;
        }
        Bundle bundle = new Bundle();
        if (item.type == TsunamiGlobalMapActivity.class) {
            bundle.putSerializable("itemData", items.get(0));
        } else {
            bundle.putSerializable("itemData", data);
        }
        startActivity(new Intent(activity, item.type).putExtras(bundle));
    }

    /**
     * Opens the report's map, as the report list does.
     */
    @Override
    public void onItemClick(HashMap<String, String> item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemData", item);
        startActivity(new Intent(activity, EarthquakeMapActivity.class).putExtras(bundle));
    }

    public final void showMessage(String message) {
        DialogBuilder builder = newDialog(null, R.string.dialog_confirm);
        builder.setMessage(message);
        builder.show();
    }

    /**
     * A dialog with one button; either button closes it.
     */
    public final DialogBuilder newDialog(View view, int buttonText) {
        final DialogBuilder builder = new DialogBuilder(activity, view);
        builder.hideLeftButton();
        builder.setRightButton(getString(buttonText));
        builder.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onLeftClick(DialogBuilder sender, View view) {
                builder.dismiss();
            }

            @Override
            public void onRightClick(DialogBuilder sender, View view) {
                builder.dismiss();
            }
        };
        return builder;
    }

    public void btClick(View view) {
        if (view.getId() == R.id.button_setting) {
            startActivity(new Intent(activity, SettingActivity.class));
        } else if (view.getId() == R.id.button_info) {
            // 資訊選單: label, icon, info text
            List<IntTriple> infoItems = new ArrayList<>();
            infoItems.add(new IntTriple(R.string.info_menu_01, R.drawable.icon_info_menu_01, R.string.info_menu_01_text));
            infoItems.add(new IntTriple(R.string.info_menu_02, R.drawable.icon_info_menu_02, R.string.info_menu_02_text));
            RecyclerView infoList = new RecyclerView(activity);
            infoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            infoList.setAdapter(new InfoMenuAdapter(activity, infoItems, new InfoMenuAdapter.InfoMenuItemListener() {
                @Override
                public void onItemClick(IntTriple item) {
                    infoDialog.dismiss();
                    showMessage(getString(item.third));
                }
            }));
            infoDialog = newDialog(infoList, R.string.dialog_cancel);
            infoDialog.show();
        }
    }
}
