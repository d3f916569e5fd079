package air.tw.cameo.Earthquake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.tw.cameo.Earthquake.activity.MainActivity;
import air.tw.cameo.Earthquake.activity.SettingActivity;
import air.tw.cameo.Earthquake.util.wheel.WheelView;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.model.ItemState;
import app.town.dao.TownCode;
import app.util.AppPreferences;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** SettingActivity, opened from MainActivity: the area wheels, the language picker, the notification switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    static final String SETTINGS = "kjlasdmqwehkvcxjjkernbxcvu";
    static final String LANGUAGE = "dfsvcADJKWQdsadEBkwqjecnzxmdsahjAsqwad";
    static final String LANGUAGE_CHANGED = "JSNADMNWQEHJKVCuihqjehcdz";

    SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        for (String topic : messaging.getSubscribedTopics()) {
            messaging.unsubscribeFromTopic(topic);
        }
        // Splash, main screen (which writes the first settings), then its settings button
        Intent toMain = shadowOf(DataLoadTest.launch(null)).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        click(main, R.id.button_setting);
        Intent toSetting = shadowOf(main).getNextStartedActivity();
        // The refresh icon spins without end while no location is found: run frames only as the clock moves
        ShadowChoreographer.setPaused(true);
        setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
    }

    @After
    public void tearDown() {
        // The next test's application builds its own preferences holder
        AppPreferences.instance = null;
    }

    /** A click, then a few frames (with the Choreographer paused, views attach and lay out in frames). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static SharedPreferences prefs() {
        return AppPreferences.instance.preferences;
    }

    static ItemState stored() {
        return new Gson().fromJson(prefs().getString(SETTINGS, ""), ItemState.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows measured with real fonts, as on a device
    public void areaWheelLoadsTownsOfChosenCity() throws Exception {
        // With notifications on, a confirmed manual area subscribes its county's topic
        click(setting, R.id.notify_switch);
        click(setting, R.id.radio_button_2);
        click(setting, R.id.city_area);
        // Drag Hualien, low in the county wheel, to the wheel's centre and let go, as a finger does
        WheelView wheel = setting.provinceWheel;
        int hualien = 0;
        while (!setting.provinces.get(hualien).id.equals("10015")) {
            hualien++;
        }
        View row = wheel.views.getChildAt(hualien + wheel.offset);
        wheel.scrollTo(0, row.getTop() + row.getHeight() / 2 - wheel.getHeight() / 2);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("10015", setting.selectedProvince.id);
        List<String> townNames = new ArrayList<>();
        for (TownCode town : setting.towns) {
            assertEquals("10015", town.cityId);
            townNames.add(town.townName);
        }
        assertFalse(townNames.isEmpty());
        // The town wheel holds exactly these towns, between its blank offset rows
        assertEquals(townNames, setting.townWheel.items.subList(1, setting.townWheel.items.size() - 1));
        assertEquals(setting.towns.get(0).id, setting.selectedTown.id);

        setting.townWheel.setSelection(3);
        TownCode town = setting.towns.get(3);
        assertEquals(town.id, setting.selectedTown.id);
        setting.locationDialog.dialog.findViewById(R.id.button_right).performClick();
        // Opened again, as from the settings button, the screen keeps the chosen area
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, setting.getIntent()).setup().get();
        for (SettingActivity screen : new SettingActivity[] {setting, reopened}) {
            assertTrue(screen.radio_button_2.isChecked());
            assertEquals("花蓮縣-" + town.townName, screen.city_area_txt.getText().toString());
        }
        assertEquals(town.id, stored().town.id);
        assertEquals("10015", stored().city.id);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("City_10015"));
    }

    @Test
    public void languagePickerStoresEnglishAndMarksMainScreen() throws Exception {
        assertEquals("zh-TW", prefs().getString(LANGUAGE, ""));
        // Notifications on at intensity ≧0: the all-cities topic of the current language
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        click(setting, R.id.notify_switch);
        setting.notifyTypeListener.onItemSelected(1, "震度≧0級");
        assertTrue(messaging.getSubscribedTopics().contains("City_All"));
        click(setting, R.id.language_setting_layer);
        RecyclerView rows = setting.languageDialog.getDialog().findViewById(R.id.spinner_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("en", prefs().getString(LANGUAGE, ""));
        assertEquals("en", stored().label);
        assertEquals("change", prefs().getString(LANGUAGE_CHANGED, ""));
        // Alerts come in the new language only
        assertTrue(messaging.getSubscribedTopics().contains("City_en_All"));
        assertFalse(messaging.getSubscribedTopics().contains("City_All"));
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), restart.getComponent().getClassName());
        SettingActivity english = Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("English", english.spinner_text.getText().toString());
    }

    @Test
    public void notifySwitchSubscribesAndUnsubscribesTopics() throws Exception {
        // Automatic area: a fix the geocoder finds no address for stops the refresh icon and tells the user
        ShadowToast.reset();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.03);
        fix.setLongitude(121.56);
        setting.locationListeners[0].onLocationChanged(fix);
        assertNull(setting.refresh_button.getAnimation());
        assertEquals(setting.getString(R.string.location_close), ShadowToast.getTextOfLatestToast());

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        click(setting, R.id.notify_switch);
        assertTrue(stored().flag);
        assertEquals(View.VISIBLE, setting.custom_notify_layer.getVisibility());
        assertTrue(messaging.getSubscribedTopics().contains("NotifyMaster"));

        // Manual area: the first county's topic joins the set
        click(setting, R.id.radio_button_2);
        assertTrue(messaging.getSubscribedTopics().contains("City_63"));

        click(setting, R.id.notify_switch);
        assertFalse(stored().flag);
        assertEquals(View.GONE, setting.custom_notify_layer.getVisibility());
        assertTrue(messaging.getSubscribedTopics().toString(), messaging.getSubscribedTopics().isEmpty());
    }
}
