/*
 * Shows a start screen while making sure the city and town lookup tables are filled, then moves on
 * to MainActivity. onViewsBound reads the notification type from the launch extras, gets both
 * DAOs, starts a one-second timer and plays a looping bundled video at zero alpha. onStart reloads
 * each table on a background thread from a bundled text file when its row count is not the
 * expected one. Two flags gate openMain so that it runs once, after both the load and the timer
 * end. openMain hands the notification type to MainActivity and finishes this activity.
 */
package air.tw.cameo.Earthquake.activity;

import app.city.dao.CityCode;
import app.city.dao.CityDao;
import app.town.dao.TownCode;
import app.town.dao.TownDao;
import app.util.FileUtils;

import app.ui.base.LocationPermissionActivity;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.fcm.MessagingService;
import air.tw.cameo.Earthquake.room.AppDatabase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.VideoView;

import app.util.LocaleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StartActivity extends LocationPermissionActivity {
    
    public boolean dataLoaded = false;

    public boolean timerFinished = false;

    public String notifyAction;

    public LinearLayout prospect_layer;

    public VideoView video_view_01;

    public CityDao cityDao;

    public TownDao townDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public int getRequestFlags() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Context context = this.activity;
        // The thread uses cityDao and townDao, which onViewsBound assigns, so it assumes
        // onViewsBound ran before onStart. The database work stays off the main thread.
        Thread thread = new Thread(() -> {
            // Reload the city table from the bundled file unless it holds all 22 entries
            int count = cityDao.count();
            // Any count other than 22 triggers a full replace from the file, for example 0 on
            // first launch or 21 after a partial write.
            if (count == 0 || count != 22) {
                List<CityCode> list = new ArrayList<>();
                String json;
                try {
                    json = FileUtils.readText(context, "CityCodeNew.txt");
                    // parseList turns the file's JSON text into a list of string maps. A map
                    // missing city_id, city_name or city_name_en yields a null constructor
                    // argument here rather than an error.
                    ArrayList<HashMap<String, String>> arrayList = LocaleHelper.parseList(json);
                    for (int index = 0; index < arrayList.size(); index++) {
                        HashMap<String, String> hashMap = arrayList.get(index);
                        CityCode entity = new CityCode(hashMap.get("city_id"), hashMap.get("city_name"), hashMap.get("city_name_en"));
                        list.add(entity);
                    }
                    cityDao.replaceAll(list);
                } catch (Exception ex) {

                }

            }
            // Reload the town table from the bundled file unless it holds all 368 entries
            count = townDao.count();
            if (count == 0 || count != 368) {
                List<TownCode> list = new ArrayList<>();
                String json;
                try {
                    json = FileUtils.readText(context, "TownCodeNew.txt");
                    ArrayList<HashMap<String, String>> arrayList = LocaleHelper.parseList(json);
                    for (int index = 0; index < arrayList.size(); index++) {
                        HashMap<String, String> hashMap = arrayList.get(index);
                        // Each town also stores its city_id, which links it to a row of the city
                        // table.
                        TownCode entity = new TownCode(
                                hashMap.get("town_id"),
                                hashMap.get("town_name"),
                                hashMap.get("town_name_en"),
                                hashMap.get("city_id"));
                        list.add(entity);
                    }
                    townDao.replaceAll(list);
                } catch (Exception ex) {

                }
            }
            // Whichever finishes last, this thread or the timer, calls openMain. Both flags are
            // set and read on the main thread, so exactly one of them sees the other done.
            runOnUiThread(() -> {
                dataLoaded = true;
                if (timerFinished) {
                    openMain();
                }
            });
        });
        thread.start();
    }

    @Override
    public void onViewsBound() {

        if (this.getIntent().getExtras() != null) {
            for (String key : this.getIntent().getExtras().keySet()) {
                // Bundle.getString returns null for keys whose value is not a String, so those
                // extras log as null.
                Log.i("dkmp69d3", "Key: " + key + " Value: " + this.getIntent().getExtras().getString(key));
            }
        }

        try {
            // getExtras() is null when the activity starts without extras; the resulting
            // NullPointerException lands in the catch and leaves notifyAction null. A missing key
            // also leaves it null, and a non-String value throws ClassCastException, which is
            // caught too.
            notifyAction = (String) this.getIntent().getExtras().get("CWB_E_type");
        } catch (Exception ex) {
            notifyAction = null;
        }

        cityDao = AppDatabase.getInstance(activity).cityCodeDao();
        townDao = AppDatabase.getInstance(activity).townCodeDao();
        // Both flags start false here, so neither openMain call site fires until its own event has
        // happened.
        dataLoaded = false;
        timerFinished = false;
        // The main screen opens once both the data load and this one-second timer are done
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timerFinished = true;
                if (dataLoaded)
                    openMain();
            }
        }.start();
        // Notification channels exist only from API 26 (Android O) on, so older devices skip
        // creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MessagingService.createNotificationChannel(this);
        }
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cutscenes);
        video_view_01.setVideoURI(uri);
        video_view_01.setZOrderOnTop(true);
        video_view_01.requestFocus();
        // Alpha 0 makes the video view fully transparent while it still plays. The prepared
        // listener turns on looping, so playback keeps running until the activity finishes.
        video_view_01.setAlpha(0f);
        video_view_01.setOnPreparedListener(mp -> mp.setLooping(true));
        video_view_01.start();
    }

    public final void openMain() {
        // TextUtils.isEmpty is true for both null and "", so MainActivity always receives a
        // non-null string under notifyAction, for example "" when the app was opened without a
        // notification.
        if (TextUtils.isEmpty(notifyAction)) {
            notifyAction = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("notifyAction", notifyAction);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // finish removes the start screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

}
