/*
 * Checks MainActivity end to end against the stub server: what its lists show after loading, which
 * screen each row or button starts and with what extras, how a push action is routed, and how a
 * language change restarts it. startMain builds the activity with a notifyAction extra and waits
 * until menuData holds four entries, which the tests take as the sign that every request has
 * answered. clickRow lays a RecyclerView out so its rows exist, clicks a row's item_layout_01 and
 * returns the intent that click started, or null. The started screens are then built from those
 * very intents, so the data handed over is checked where it is used.
 */
package air.tw.cameo.Earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.tw.cameo.Earthquake.activity.EarthquakeActivity;
import air.tw.cameo.Earthquake.activity.EarthquakeMapActivity;
import air.tw.cameo.Earthquake.activity.EarthquakeRealTimeActivity;
import air.tw.cameo.Earthquake.activity.EarthquakeRealTimeMapActivity;
import air.tw.cameo.Earthquake.activity.GlobalEarthquakeActivity;
import air.tw.cameo.Earthquake.activity.MainActivity;
import air.tw.cameo.Earthquake.activity.SettingActivity;
import air.tw.cameo.Earthquake.activity.TsunamiActivity;
import air.tw.cameo.Earthquake.activity.TsunamiGlobalMapActivity;
import air.tw.cameo.Earthquake.activity.TsunamiMapActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
    }

    /**
     * Every test goes through here after freshInstall, so each MainActivity loads from an empty
     * database and default preferences.
     */
    private static ActivityController<MainActivity> startMain(String notifyAction) throws Exception {
        Intent intent = new Intent().putExtra("notifyAction", notifyAction);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // The four-entry menuData is the loaded signal; without this wait the adapters and warning
        // flags would still be empty.
        assertTrue(AppTestSupport.idleUntil(() -> main.menuData.size() == 4));
        return controller;
    }

    private static Intent clickRow(android.app.Activity main, RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null; a 4000-pixel height leaves room to bind
        // rows up to position 4.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout_01).performClick();
        // Null here means the click started nothing, which the empty-list and info-dialog tests
        // rely on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsLatestReportsMenuWarningsAndFirstSettings() throws Exception {
        MainActivity main = startMain("").get();
        assertEquals(7, main.reportAdapter.items.size());
        // The menu adapter holds five rows, one for each screen checked in the next test, while
        // menuData, waited on above, holds four entries.
        assertEquals(5, main.recycler_view.getAdapter().getItemCount());
        // the stand-in holds an "Actual" early warning and a tsunami "Alert": those rows warn
        assertEquals(1, main.menuItems.get(0).warning);
        // The reports row shows no warning, while the early-warning row (0) and the tsunami row
        // (2) do.
        assertEquals(0, main.menuItems.get(1).warning);
        assertEquals(1, main.menuItems.get(2).warning);
        assertEquals("1.0", main.mVersion.getText().toString());
        // A first launch writes a settings JSON under this preference key, and its label field is
        // expected to be "ch".
        assertTrue(AppPreferences.instance.preferences.getString("kjlasdmqwehkvcxjjkernbxcvu", "").contains("\"label\":\"ch\""));

        // a report row opens its map with the row
        main.recycler_view_earthquake.measure(0, 0);
        main.recycler_view_earthquake.layout(0, 0, 1080, 4000);
        // Report rows are clicked on the whole item view, unlike menu rows, which clickRow clicks
        // on item_layout_01.
        main.recycler_view_earthquake.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(EarthquakeMapActivity.class.getName(), map.getComponent().getClassName());
        // The clicked row's map travels as a serializable extra; equals compares the map contents.
        assertEquals(main.reportAdapter.items.get(0), map.getSerializableExtra("itemData"));
    }

    @Test
    public void menuRowsOpenTheirScreensWithTheirData() throws Exception {
        MainActivity main = startMain("").get();
        Class[] screens = {EarthquakeRealTimeActivity.class, EarthquakeActivity.class, TsunamiActivity.class,
                GlobalEarthquakeActivity.class, TsunamiGlobalMapActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = clickRow(main, main.recycler_view, i);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Object itemData = intent.getSerializableExtra("itemData");
            // The global-earthquake screen gets no itemData, the global tsunami map gets a row map
            // with an epicentre, and every other screen gets a JSON array string.
            if (screens[i] == GlobalEarthquakeActivity.class) {
                assertNull(itemData);
            } else if (screens[i] == TsunamiGlobalMapActivity.class) {
                assertTrue(((HashMap) itemData).containsKey("epicenterLat"));
            } else {
                assertTrue(((String) itemData).startsWith("["));
            }
        }
        // the list screens show what the menu handed them
        Intent reports = clickRow(main, main.recycler_view, 1);
        // Built from the intent the menu row just sent, the report list parses that JSON array,
        // and its seven rows match MainActivity's report count.
        EarthquakeActivity list = Robolectric.buildActivity(EarthquakeActivity.class, reports).setup().get();
        assertEquals(7, list.reportAdapter.items.size());
    }

    @Test
    public void earlyWarningAndTsunamiListsOpenTheMapOfARow() throws Exception {
        MainActivity main = startMain("").get();
        EarthquakeRealTimeActivity alarms = Robolectric.buildActivity(EarthquakeRealTimeActivity.class,
                clickRow(main, main.recycler_view, 0)).setup().get();
        assertEquals(3, alarms.adapter.getItemCount());
        Intent alarmMap = clickRow(alarms, alarms.recycler_view_earthquake, 0);
        assertEquals(EarthquakeRealTimeMapActivity.class.getName(), alarmMap.getComponent().getClassName());
        assertEquals("Actual", ((HashMap) alarmMap.getSerializableExtra("itemData")).get("status"));
        // the row joins the early warning's townships with commas
        TextView location = alarms.recycler_view_earthquake.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.location_txt);
        assertTrue(location.getText().toString().contains(","));

        // Running pending messages lets ButterKnife's debouncer, closed by the earlier clicks,
        // open again before the tsunami menu row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        TsunamiActivity tsunamis = Robolectric.buildActivity(TsunamiActivity.class,
                clickRow(main, main.recycler_view, 2)).setup().get();
        Intent tsunamiMap = clickRow(tsunamis, tsunamis.recycler_view, 0);
        assertEquals(TsunamiMapActivity.class.getName(), tsunamiMap.getComponent().getClassName());
        assertTrue(((HashMap) tsunamiMap.getSerializableExtra("itemData")).containsKey("tsunamiNo"));
    }

    @Test
    public void emptyListShowsDataEmptyInsteadOfOpening() throws Exception {
        MainActivity main = startMain("").get();
        // Handing showList an empty array replaces the tsunami row's data, which also clears its
        // warning flag.
        main.showList(TsunamiActivity.class, "[]");
        assertEquals(0, main.menuItems.get(2).warning);
        // The empty row starts nothing; a data_empty message dialog is shown instead.
        assertNull(clickRow(main, main.recycler_view, 2));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(main.getString(R.string.main_menu_01_data_empty), message.getText().toString());
    }

    @Test
    public void pushActionOpensTheMapOfItsKind() throws Exception {
        String[] actions = {"report", "alarm", "tsunami"};
        Class[] maps = {EarthquakeMapActivity.class, EarthquakeRealTimeMapActivity.class, TsunamiMapActivity.class};
        for (int i = 0; i < actions.length; i++) {
            // Each push action starts the map of its kind straight from onCreate and forwards the
            // action under notifyAction.
            MainActivity main = startMain(actions[i]).get();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(maps[i].getName(), intent.getComponent().getClassName());
            assertEquals(actions[i], intent.getStringExtra("notifyAction"));
        }
        // An empty action starts no map at all.
        assertNull(shadowOf(startMain("").get()).getNextStartedActivity());
    }

    @Test
    public void buttonsOpenSettingsAndInfo() throws Exception {
        MainActivity main = startMain("").get();
        main.findViewById(R.id.button_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // As above, the debouncer must open again after the settings click before the info button
        // can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.button_info).performClick();
        ViewGroup content = main.infoDialog.dialog.findViewById(R.id.content_view);
        // The info dialog's list is the last child of its content view; its first row starts
        // nothing, closes the info dialog and shows a message dialog in its place.
        Intent none = clickRow(main, (RecyclerView) content.getChildAt(content.getChildCount() - 1), 0);
        assertNull(none);
        assertFalse(main.infoDialog.dialog.isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(main.getString(R.string.info_menu_01_text), message.getText().toString());
    }

    @Test
    public void languageChangeMarkRecreatesInTheNewLanguage() throws Exception {
        ActivityController<MainActivity> controller = startMain("");
        // Stores "en" under the language key and a "change" mark under a second key, as a language
        // change made elsewhere would leave them.
        AppPreferences.instance.preferences.edit()
                .putString("dfsvcADJKWQdsadEBkwqjecnzxmdsahjAsqwad", "en")
                .putString("JSNADMNWQEHJKVCuihqjehcdz", "change").commit();
        // A pause and resume make the activity see the mark: it clears it to "" and starts itself
        // again.
        controller.pause().resume();
        assertEquals("", AppPreferences.instance.preferences.getString("JSNADMNWQEHJKVCuihqjehcdz", null));
        Intent again = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        // The MainActivity built from that restart intent shows the English settings label.
        assertEquals("Settings", ((TextView) main.findViewById(R.id.button_setting)).getText().toString());
    }
}
