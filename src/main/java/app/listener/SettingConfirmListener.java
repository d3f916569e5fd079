/*
 * Confirms the notification area chosen on the settings screen. When offline, it shows a toast,
 * calls loadSettings and leaves the dialog open. When online, it swaps the Firebase topic
 * subscription to the selected town's city and records the new topic. It then updates the area
 * label, saves notifySettings as JSON and calls updateNotifySubscriptions before dismissing.
 */
package app.listener;

import app.dialog.DialogBuilder;

import app.util.AppPreferences;

import air.tw.cameo.Earthquake.activity.SettingActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

public class SettingConfirmListener implements DialogBuilder.DialogButtonListener {

    public final SettingActivity activity;

    public SettingConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(DialogBuilder dialogBuilder, View view) {
        dialogBuilder.dismiss();
    }

    @Override
    public void onRightClick(DialogBuilder dialogBuilder, View view) {
        if (!activity.networkChecker.isConnected(activity.activity)) {
            Toast.makeText(activity.activity, "無網路", Toast.LENGTH_SHORT).show();
            activity.loadSettings();
        } else {
            // This preference holds the currently subscribed topic name. An empty value means
            // none, and then nothing is unsubscribed.
            String oldSubscription = AppPreferences.instance.preferences.getString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "");
            if (!TextUtils.isEmpty(oldSubscription)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldSubscription);
                AppPreferences.instance.preferences.edit().putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "").apply();
            }
            // A "ch" label subscribes to City_ plus cityId and shows "city-town". Any other label
            // uses City_en_ plus cityId and shows "town, city"; for example, cityId 5 gives
            // City_en_5. The topic depends only on the city, not the town.
            if (activity.notifySettings.label.equals("ch")) {
                FirebaseMessaging.getInstance().subscribeToTopic("City_" + activity.selectedTown.cityId);

                AppPreferences.instance.preferences.edit().putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "City_" + activity.selectedTown.cityId).apply();

                activity.city_area_txt.setText(activity.selectedProvince.cityName + "-" + activity.selectedTown.townName);
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("City_en_" + activity.selectedTown.cityId);

                AppPreferences.instance.preferences.edit().putString("masdjASDnmfdsnDJqkwqjenvjxNASDJQejxcvij", "City_en_" + activity.selectedTown.cityId).apply();

                activity.city_area_txt.setText(activity.selectedTown.townNameEn + ", " + activity.selectedProvince.cityNameEn);
            }
            // These fields are set before serialization so the saved JSON holds the new city and
            // town.
            activity.notifySettings.city = activity.selectedProvince;
            activity.notifySettings.town = activity.selectedTown;
            String notifySettings = activity.jsonHelper.toJson(activity.notifySettings);
            AppPreferences.instance.preferences.edit().putString("kjlasdmqwehkvcxjjkernbxcvu", notifySettings).apply();

            activity.updateNotifySubscriptions();

            dialogBuilder.dismiss();
        }
    }
}
