/*
 * Walks the report search end to end. EarthquakeActivity opens EarthquakeSearchActivity for a
 * result, and the form is filled through its date pickers, wheels and confirm buttons. The
 * activity finishes with result code 101 and an Intent of criteria strings. That Intent is fed
 * back to the list, which must fetch and show only the matching reports, or an empty list with
 * no_data_area visible. The helpers click, confirm and pickDate keep each step driven by real view
 * clicks followed by main-looper idling, and a second test checks the two date-range rejections.
 */
package air.tw.cameo.Earthquake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.tw.cameo.Earthquake.activity.EarthquakeActivity;
import air.tw.cameo.Earthquake.activity.EarthquakeSearchActivity;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.dialog.DialogBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report search: EarthquakeSearchActivity's form and EarthquakeActivity's filtered list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
        DataLoadTest.launch(null);
    }

    /** A click, then the main looper, which also lets ButterKnife's debouncer take the next click. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(DialogBuilder dialog) {
        // Presses the dialog's right-hand button; the assertions depend on this committing the
        // wheel's current row as the chosen value.
        dialog.dialog.findViewById(R.id.button_right).performClick();
    }

    static void pickDate(Activity activity, int area, int year, int month, int day) {
        click(activity, area);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 10 is November; the positive button then
        // commits the date to the form.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static List<String> identifiers(EarthquakeActivity list) {
        List<String> ids = new ArrayList<>();
        // Keeps the adapter's order, so the comparison below also checks how the list sorts its
        // reports.
        for (HashMap<String, String> item : list.reportAdapter.items) {
            ids.add(item.get("identifier"));
        }
        return ids;
    }

    @Test
    public void searchReturnsCriteriaAndListShowsMatchingReports() throws Exception {
        // The report list as MainActivity opens it, then its search button
        Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), EarthquakeActivity.class)
                .putExtra("itemData", "[]");
        EarthquakeActivity list = Robolectric.buildActivity(EarthquakeActivity.class, fromMain).setup().get();
        click(list, R.id.bt_search);
        // The search screen is opened for a result; its intent is reused both to build that screen
        // and to deliver results back to the list.
        ShadowActivity.IntentForResult toSearch = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EarthquakeSearchActivity.class.getName(), toSearch.intent.getComponent().getClassName());

        EarthquakeSearchActivity search =
                Robolectric.buildActivity(EarthquakeSearchActivity.class, toSearch.intent).setup().get();
        pickDate(search, R.id.start_dt_area, 2026, 10, 1);
        pickDate(search, R.id.end_dt_area, 2026, 11, 15);

        click(search, R.id.city_select_area);
        // indexOf gives the wheel position of the county name; the town wheel is then filled for
        // that county, and 信義區 is looked up in it.
        search.cityWheel.setSelection(search.cityNames.indexOf("臺北市"));
        confirm(search.citySelectDialog);
        click(search, R.id.town_select_area);
        search.townWheel.setSelection(search.townNames.indexOf("信義區"));
        confirm(search.townSelectDialog);
        assertEquals("信義區", search.town_select_txt.getText().toString());

        // Confirmed without a scroll, the magnitude stays at the value the wheel starts on
        click(search, R.id.magnitude_area);
        confirm(search.magnitudeDialog);
        assertEquals("0", search.magnitude_area_txt.getText().toString());
        click(search, R.id.magnitude_area);
        // Position 4 yields the criterion "4", as asserted below.
        search.magnitudeWheel.setSelection(4);
        confirm(search.magnitudeDialog);
        click(search, R.id.chk_01);
        click(search, R.id.search_button);

        assertTrue(search.isFinishing());
        // 101 is the result code the list handles in receiveResult below.
        assertEquals(101, shadowOf(search).getResultCode());
        Intent criteria = shadowOf(search).getResultIntent();
        // With zero-based months, pickDate(2026, 10, 1) gives 2026-11-01 and pickDate(2026, 11,
        // 15) gives 2026-12-15.
        assertEquals("2026-11-01", criteria.getStringExtra("tmpStarttime"));
        assertEquals("2026-12-15", criteria.getStringExtra("tmpEndtime"));
        assertEquals("63", criteria.getStringExtra("tmpCityCode"));
        assertEquals("63002", criteria.getStringExtra("tmpTownCode"));
        assertEquals("4", criteria.getStringExtra("tmpMagnitudeValue"));
        assertEquals("1", criteria.getStringExtra("tmpCheck"));

        // The list asks the API stand-in with these criteria: the two numbered reports felt in Xinyi
        shadowOf(list).receiveResult(toSearch.intent, 101, criteria);
        // Waits for the fetch started by the result to fill the adapter; the two identifiers come
        // back newest first, December before November.
        AppTestSupport.idleUntil(() -> !list.reportAdapter.items.isEmpty());
        assertEquals(Arrays.asList("EQ115112-2026-1212-083015", "EQ115105-2026-1103-034721"),
                identifiers(list));
        assertEquals(View.GONE, list.no_data_area.getVisibility());

        // Kinmen (09020) had none of them: the list empties and shows no_data_area
        criteria.putExtra("tmpCityCode", "09020").putExtra("tmpTownCode", "0");
        shadowOf(list).receiveResult(toSearch.intent, 101, criteria);
        // Here the wait ends on no_data_area turning visible, since an empty adapter cannot signal
        // that the second fetch has answered.
        AppTestSupport.idleUntil(() -> list.no_data_area.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.no_data_area.getVisibility());
        assertTrue(list.reportAdapter.items.isEmpty());
    }

    @Test
    public void searchRejectsStartAfterEndAndRangeOverTwoMonths() throws Exception {
        EarthquakeSearchActivity search = Robolectric.buildActivity(EarthquakeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EarthquakeSearchActivity.class)).setup().get();

        // The dates are set straight on the text views without the pickers; the search button is
        // expected to validate whatever text they hold.
        search.start_dt_txt.setText("2026-12-10");
        search.end_dt_txt.setText("2026-12-01");
        click(search, R.id.search_button);
        assertEquals(search.getString(R.string.main_menu_02_search_error_01), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        // The end date stays at 2026-12-01, so the range runs four months, past the two-month
        // limit, and gets the second error.
        search.start_dt_txt.setText("2026-08-01");
        click(search, R.id.search_button);
        assertEquals(search.getString(R.string.main_menu_02_search_error_02), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }
}
