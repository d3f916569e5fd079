/*
 * Starts each map screen from an intent shaped as the app sends it, then pumps the main looper
 * until the Robolectric GoogleMap holds the expected markers, polygons or polylines. Expected
 * values are worked out separately: fetch reads the same stub server over HTTP and parses it with
 * LocaleHelper, so screen and test see the same rows. Two shared checks follow several tests: an
 * epicentre tap must move the camera there and expand the bottom sheet, and a pause and resume
 * must leave camera, sheet state and map objects as they were. setUp resets the app with
 * freshInstall and grants fine location before any screen starts.
 */
package air.tw.cameo.Earthquake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.tw.cameo.Earthquake.activity.EarthquakeMapActivity;
import air.tw.cameo.Earthquake.activity.EarthquakeRealTimeMapActivity;
import air.tw.cameo.Earthquake.activity.GlobalEarthquakeActivity;
import air.tw.cameo.Earthquake.activity.TsunamiGlobalMapActivity;
import air.tw.cameo.Earthquake.activity.TsunamiMapActivity;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.api.ApiUrls;
import app.util.LocaleHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The map screens, started as the app starts them, fill their GoogleMap from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshInstall();
        // The map screens draw nothing without a location permission (onMapReady returns early).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void reportMap_marksEpicentreAndStations_epicentreClickOpensSheet() throws Exception {
        HashMap<String, String> report = fetch(ApiUrls.EARTHQUAKE_REPORT_LATEST_URL).get(0);
        ActivityController<EarthquakeMapActivity> screen =
                Robolectric.buildActivity(EarthquakeMapActivity.class, intent(EarthquakeMapActivity.class, "itemData", report));
        // Only create() runs at first, so the observer below is registered before start and resume
        // set off the load and fill the area list.
        EarthquakeMapActivity a = screen.create().get();
        // The area list learns of its rows on the main thread
        Boolean[] notifiedOnMain = new Boolean[1];
        a.areaAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Records whether the latest onChanged arrived on the main looper; it stays null
                // if the adapter is never notified.
                notifiedOnMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        screen.start().postCreate(null).resume().visible();
        LatLng epicentre = latLng(report, "epicenterLat", "epicenterLon");
        Set<LatLng> expected = stationPositions(report);
        expected.add(epicentre);
        // Set equality means every marker position must be either a station or the epicentre and
        // none may be missing; until then the wait keeps polling, up to ten seconds.
        assertTrue(AppTestSupport.idleUntil(() -> a.googleMap != null && positions(a.googleMap).equals(expected)));
        assertEquals(report.get("originTime"), a.bt_txt_01.getText().toString());
        assertEquals(epicentre, a.epicenterMarker.getPosition());
        assertEquals(Boolean.TRUE, notifiedOnMain[0]);
        // freshInstall gave no saved data, so the area rows can only come from the detail request.
        assertFalse(a.areaAdapter.areaList.isEmpty());

        epicentreClickOpensSheet(a.googleMap, a.epicenterMarker, a.sheetBehavior);
        resumeKeepsMap(screen, a.googleMap, a.sheetBehavior);
    }

    @Test
    public void reportMap_before2020_usesOldScale() throws Exception {
        // The 2024 report has stations of intensity 8: the old scale has 7 icons, so 8 takes the last.
        HashMap<String, String> report = null;
        for (HashMap<String, String> r : fetch(ApiUrls.EARTHQUAKE_REPORT_LATEST_URL)) {
            // Keeps the last report in list order whose origin time starts with 2024.
            if (r.get("originTime").startsWith("2024")) report = r;
        }
        // Moving the origin time before 2020 is what makes the screen pick the old scale, as
        // useSplitLevels false confirms below.
        report.put("originTime", "2019-12-31 23:00:00");
        EarthquakeMapActivity a = start(EarthquakeMapActivity.class, "itemData", report);
        int stations = stationPositions(report).size();
        // One epicentre marker plus one marker per distinct station position is the loaded state.
        assertTrue(AppTestSupport.idleUntil(() -> a.googleMap != null && a.googleMap.getMarkers().size() == 1 + stations));
        assertFalse(a.areaAdapter.useSplitLevels);
        Set<Integer> icons = new HashSet<>();
        for (Marker m : a.googleMap.getMarkers()) {
            // Identity comparison leaves the epicentre out, so only station icons are collected.
            if (m != a.epicenterMarker) icons.add(m.getIconResourceId());
        }
        // Intensities 5, 6, 7 and 8: 8 has no icon of its own on the old scale and takes the last.
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.icon_earthquake_magnitude_old_5,
                R.drawable.icon_earthquake_magnitude_old_6, R.drawable.icon_earthquake_magnitude_old_7)), icons);
    }

    @Test
    public void alarmMap_fromNotification_coloursNamedTownships_epicentreClickOpensSheet() throws Exception {
        ActivityController<EarthquakeRealTimeMapActivity> screen =
                launch(EarthquakeRealTimeMapActivity.class, "notifyAction", "alarm");
        EarthquakeRealTimeMapActivity a = screen.get();
        // The colouring pass runs once, after every township polygon is on the map.
        assertTrue(AppTestSupport.idleUntil(() -> a.googleMap != null && a.googleMap.getPolygons().stream()
                .anyMatch(p -> p.getFillColor() != Color.WHITE)));
        // locationIntensity 5 and 2 in the alarm; 臺北市松山區 is not named in it and stays white.
        assertEquals(a.getColor(R.color.earthquake_color_5_1), polygon(a.googleMap, "花蓮縣秀林鄉").getFillColor());
        assertEquals(a.getColor(R.color.earthquake_color_2), polygon(a.googleMap, "桃園市桃園區").getFillColor());
        // Polygons are found by their tag, the city and township name; a township the alarm does
        // not name keeps the white fill.
        assertEquals(Color.WHITE, polygon(a.googleMap, "臺北市松山區").getFillColor());
        epicentreClickOpensSheet(a.googleMap, a.epicenterMarker, a.bottomSheetBehavior);
        resumeKeepsMap(screen, a.googleMap, a.bottomSheetBehavior);
    }

    /** A tap on the epicentre marker, away from it, brings the camera there and expands the sheet. */
    static void epicentreClickOpensSheet(GoogleMap map, Marker epicentre, BottomSheetBehavior<?> sheet) {
        // Moving the camera far away first means the target check below proves the marker click
        // moved it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3f));
        map.performMarkerClick(epicentre);
        // A second of looper time lets the sheet animation reach its settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet settles
        assertEquals(epicentre.getPosition(), map.getCameraTarget());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
    }

    /** Back on the screen (paused, then resumed), the map keeps its objects, the view and the sheet. */
    static void resumeKeepsMap(ActivityController<?> screen, GoogleMap map, BottomSheetBehavior<?> sheet) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet settles
        // Camera, sheet state and map objects are captured only after settling, so the comparison
        // does not catch a mid-animation state.
        LatLng target = map.getCameraTarget();
        int state = sheet.getState();
        List<Object> shown = shown(map);
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(target, map.getCameraTarget());
        assertEquals(state, sheet.getState());
        assertEquals(shown, shown(map));
    }

    static List<Object> shown(GoogleMap map) {
        List<Object> shown = new ArrayList<>(map.getMarkers());
        shown.addAll(map.getPolygons());
        shown.addAll(map.getPolylines());
        // The list keeps markers, then polygons, then polylines in the map's order, so equality
        // after resume requires the same objects in the same order, not merely equal counts.
        return shown;
    }

    @Test
    public void tsunamiMap_alert_coloursCoastlinesByAreaAndListsAreas() throws Exception {
        HashMap<String, String> alert = null;
        for (HashMap<String, String> t : fetch(ApiUrls.TSUNAMI_LIST_URL)) {
            // Keeps the last row in list order that is not a Cancel message.
            if (!t.get("msgType").equals("Cancel")) alert = t;
        }
        ActivityController<TsunamiMapActivity> screen = launch(TsunamiMapActivity.class, "itemData", alert);
        TsunamiMapActivity a = screen.get();
        // The map is loaded once six polygons are stored on the screen.
        assertTrue(AppTestSupport.idleUntil(() -> a.polygons != null && a.polygons.size() == 6));
        assertEquals(0, a.alertAreaAdapter.mode);
        assertEquals(6, a.alertAreaAdapter.getItemCount());
        // Each coastline takes the colour of the alert area of its name (the names pair off one to one).
        List<Integer> expected = new ArrayList<>();
        for (HashMap<String, String> area : a.alertAreaAdapter.items) {
            // Each area's areaColor is an index into tsunamiColors, which yields a colour resource
            // id, resolved here to an ARGB value.
            expected.add(a.getResources().getColor(a.tsunamiColors.get(Integer.valueOf(area.get("areaColor")))));
        }
        List<Integer> colours = new ArrayList<>();
        for (Polyline p : a.map.getPolylines()) colours.add(p.getColor());
        // Both lists are sorted because the map's polyline order need not follow the area list;
        // sorted equality then compares them as multisets.
        Collections.sort(expected);
        Collections.sort(colours);
        assertEquals(expected, colours);
        // At least two distinct colours, so drawing every coastline in one colour would fail.
        assertTrue(new HashSet<>(colours).size() > 1);

        // The info action runs before resumeKeepsMap, so the state checked across pause and resume
        // is the one it leaves.
        a.mapInfoClick();
        resumeKeepsMap(screen, a.map, a.sheetBehavior);
    }

    @Test
    public void tsunamiMap_fromNotification_latestIsCancel_marksStations() throws Exception {
        // The stand-in's latest tsunami report cancels the alert: its rows are stations, not areas.
        TsunamiMapActivity a = start(TsunamiMapActivity.class, "notifyAction", "tsunami");
        assertTrue(AppTestSupport.idleUntil(() -> a.alertAreaAdapter.getItemCount() > 0
                && a.map.getMarkers().size() == 1 + a.alertAreaAdapter.getItemCount()));
        assertEquals("Cancel", a.itemData.get("msgType"));
        // Mode 1 means the adapter rows are stations; the alert test above expects mode 0, area
        // rows.
        assertEquals(1, a.alertAreaAdapter.mode);
        Set<LatLng> expected = new HashSet<>();
        expected.add(latLng(a.itemData, "epicenterLat", "epicenterLon"));
        for (HashMap<String, String> station : a.alertAreaAdapter.items) {
            expected.add(latLng(station, "stationLat", "stationLon"));
        }
        assertEquals(expected, positions(a.map));
        // A cancel draws no coastline polylines.
        assertTrue(a.map.getPolylines().isEmpty());
    }

    @Test
    public void tsunamiMap_fromNotification_noReport_showsDataEmpty() throws Exception {
        // The stand-in has no tsunami report for a while: its answer holds an empty list
        JsonArray tsunamis = ((JsonObject) ReflectionHelpers.getField(AppTestSupport.server, "data")).getAsJsonArray("tsunamis");
        // A deep copy is taken before emptying so the rows can be put back.
        JsonArray all = tsunamis.deepCopy();
        while (tsunamis.size() > 0) tsunamis.remove(0);
        try {
            TsunamiMapActivity a = start(TsunamiMapActivity.class, "notifyAction", "tsunami");
            assertTrue(AppTestSupport.idleUntil(() -> a.infoDialog.dialog.isShowing()));
            TextView message = a.infoDialog.dialog.findViewById(R.id.dialog_message);
            assertEquals(a.getString(R.string.main_menu_01_data_empty), message.getText().toString());
            // With an empty list, no row is ever chosen, so itemData stays null.
            assertNull(a.itemData);
        } finally {
            // The server is static and shared by the whole run, so the rows are restored even when
            // an assertion above fails.
            tsunamis.addAll(all);
        }
    }

    @Test
    public void globalMap_markerPerQuake_tapSelects_mapTapDeselects() throws Exception {
        int count = fetch(ApiUrls.GLOBAL_EARTHQUAKE_LIST_URL).size();
        GlobalEarthquakeActivity a = start(GlobalEarthquakeActivity.class, null, null);
        assertTrue(AppTestSupport.idleUntil(() -> a.googleMap != null && a.googleMap.getMarkers().size() == count));

        // Each global marker's tag holds its quake as JSON, which parseMap turns back into the row
        // the sheet texts are compared with.
        Marker tapped = a.earthquakeMarkers.get(1);
        HashMap<String, String> quake = LocaleHelper.parseMap((String) tapped.getTag());
        assertTrue(a.googleMap.performMarkerClick(tapped));
        assertEquals(quake.get("originTime"), a.bt_txt_01.getText().toString());
        assertEquals(quake.get("Location"), a.bt_txt_04.getText().toString());
        // A selected marker switches to icon_marker_02 and returns to icon_marker_01 once
        // deselected.
        assertEquals(R.drawable.icon_marker_02, tapped.getIconResourceId());
        assertTrue(a.isMarkerSelected);

        // A tap on the map away from any marker clears the selection.
        a.googleMap.performMapClick(new LatLng(0, 0));
        assertFalse(a.isMarkerSelected);
        assertNull(a.selectedMarker);
        assertEquals(R.drawable.icon_marker_01, tapped.getIconResourceId());
    }

    @Test
    public void globalTsunamiMap_marksEpicentre() throws Exception {
        HashMap<String, String> item = fetch(ApiUrls.GLOBAL_TSUNAMI_LIST_URL).get(0);
        TsunamiGlobalMapActivity a = start(TsunamiGlobalMapActivity.class, "itemData", item);
        assertTrue(AppTestSupport.idleUntil(() -> a.map != null && a.map.getMarkers().size() == 1));
        assertEquals(latLng(item, "epicenterLat", "epicenterLon"), a.map.getMarkers().get(0).getPosition());
    }

    static <T extends Activity> T start(Class<T> screen, String key, Serializable value) {
        return launch(screen, key, value).get();
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> screen, String key, Serializable value) {
        // setup() runs create, start, postCreate, resume and visible in one step, unlike the
        // stepwise start of the first test.
        return Robolectric.buildActivity(screen, intent(screen, key, value)).setup();
    }

    static Intent intent(Class<? extends Activity> screen, String key, Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null key gives an intent with no extras, as the global-earthquake menu row sends.
        if (key != null) {
            Bundle extras = new Bundle();
            extras.putSerializable(key, value);
            intent.putExtras(extras);
        }
        return intent;
    }

    /** The data rows of a stand-in answer, as the screens parse them. */
    static ArrayList<HashMap<String, String>> fetch(String url) throws Exception {
        // The URL templates carry a tmpType placeholder, filled here with "zh"; try-with-resources
        // closes the stream even when parsing fails.
        try (InputStream in = new URL(url.replace("tmpType", "zh")).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The answer body is parsed as a map, and its data value is parsed again as the list
            // of row maps.
            return LocaleHelper.parseList(LocaleHelper.parseMap(body).get("data"));
        }
    }

    static LatLng latLng(HashMap<String, String> row, String lat, String lon) {
        // A row without the coordinate key makes Double.valueOf throw, which fails the calling
        // test.
        return new LatLng(Double.valueOf(row.get(lat)), Double.valueOf(row.get(lon)));
    }

    /** The station positions of a report's detail rows. */
    static Set<LatLng> stationPositions(HashMap<String, String> report) throws Exception {
        Set<LatLng> positions = new HashSet<>();
        // One detail request per report, with tmpIdentifier replaced by the report's identifier;
        // each returned area row holds its stations as an eqStation list string.
        for (HashMap<String, String> area : fetch(ApiUrls.EARTHQUAKE_REPORT_DETAIL_URL
                .replace("tmpIdentifier", report.get("identifier")))) {
            ArrayList<HashMap<String, String>> stations = LocaleHelper.parseList(area.get("eqStation"));
            for (HashMap<String, String> station : stations) {
                // A HashSet collapses stations that share a position into one entry.
                positions.add(latLng(station, "stationLat", "stationLon"));
            }
        }
        return positions;
    }

    static Polygon polygon(GoogleMap map, String township) {
        for (Polygon p : map.getPolygons()) {
            if (township.equals(p.getTag())) return p;
        }
        // Throwing AssertionError makes a missing township fail the test with its name rather than
        // return null.
        throw new AssertionError("no polygon " + township);
    }

    static Set<LatLng> positions(GoogleMap map) {
        Set<LatLng> positions = new HashSet<>();
        for (Marker m : map.getMarkers()) positions.add(m.getPosition());
        return positions;
    }
}
