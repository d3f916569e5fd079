/*
 * Shows a map locked at world zoom with one marker at fixed test coordinates, and sends a single
 * GET request once views are bound. onResume asks the map fragment for its map on every resume.
 * onMapReady then, if location permission is held, disables gestures, pins the zoom, clears old
 * markers and adds the test marker. The request goes through VolleyRequestHelper with a callback
 * that re-decodes the response body. The back button reaches backClick through its binding.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestActivity extends BasePermissionActivity implements OnMapReadyCallback {

    /**
     * Latitude and longitude near the middle of Taiwan, used as the first camera target.
     */
    public LatLng taiwanCenter = new LatLng(23.830017, 120.945027);

    public GoogleMap map;

    @Override
    public int getLayoutId() {
        // This is the same layout TsunamiGlobalMapActivity uses, and it must contain the map
        // fragment with id map that onResume looks up.
        return R.layout.activity_tsunami_global_map;
    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public List<String> getRequiredPermissions() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionList;
    }

    @Override
    public void onResume() {
        super.onResume();
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onResume runs on every return to the foreground, so onMapReady can run several times on
        // the same map. The map.clear() call below keeps markers from piling up.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Without either fine or coarse location permission, the method returns right after
        // storing the map, skipping all setup and the marker.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setTrafficEnabled(false);
        map.setIndoorEnabled(false);
        map.setBuildingsEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(false);
        // Equal min and max zoom of 0 pin the camera at the whole-world view. With scroll, tilt
        // and rotate gestures off, the user cannot move it either.
        map.setMinZoomPreference(0.0f);
        map.setMaxZoomPreference(0.0f);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(taiwanCenter, 0.0f));
        map.clear();

        // Fixed test marker
        String epicenterLat = "6.7";
        String epicenterLon = "125.3";
        MarkerOptions options = new MarkerOptions();
        // Double.valueOf parses the decimal strings, so "6.7" and "125.3" give the point 6.7° N,
        // 125.3° E.
        options.position(new LatLng(Double.valueOf(epicenterLat), Double.valueOf(epicenterLon)));
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_02));
        // Anchor (0.5, 0.5) centers the icon on the point instead of placing its bottom edge
        // there.
        options.anchor(0.5f, 0.5f);

        // animateCamera moves the view from taiwanCenter to the marker. The zoom stays 0 to match
        // the locked range.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(epicenterLat), Double.valueOf(epicenterLon)), 0.0f));
        map.addMarker(options);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewsBound() {
        HashMap<String, String> params = new HashMap<>();
        params.put("charset", "utf8");

        VolleyRequestHelper.ResponseCallback callback = new VolleyRequestHelper.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String requestResult) {
                try {
                    // Takes the string's ISO-8859-1 bytes and decodes them again as UTF-8. This
                    // restores text whose UTF-8 bytes were read as Latin-1: "Ã©" becomes bytes C3
                    // A9, which decode to "é".
                    requestResult = new String(requestResult.getBytes("iso-8859-1"), "UTF-8");
                } catch (Exception ex) {

                }
            }

            @Override
            public void onError(int statusCode, String requestResult) {
                String msg = "error status = " + statusCode;
                msg = "error requestResult = " + requestResult;
            }
        };
        VolleyRequestHelper.HttpMethod method = VolleyRequestHelper.HttpMethod.HTTP_GET;
        String url = "https://thbapp.thb.gov.tw/opendata/cctv/info/cctvs.xml";
        VolleyRequestHelper volleyRequestHelper = new VolleyRequestHelper(activity);
        volleyRequestHelper.setUrl(url);
        volleyRequestHelper.setParams((HashMap) null);
        volleyRequestHelper.setListener(callback);
        if (method == VolleyRequestHelper.HttpMethod.HTTP_GET) {
            volleyRequestHelper.getRequest(null);
        } else if (method == VolleyRequestHelper.HttpMethod.HTTP_POST) {
            volleyRequestHelper.postRequest(null);
        }

    }

    public void backClick() {
        this.finish();
    }
}
