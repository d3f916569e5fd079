/*
 * Shows one tsunami event as a marker on a map locked at world zoom. onViewsBound picks the legend
 * image for the current language and reads the event's string map from the itemData extra.
 * onResume requests the map, and onMapReady, if location permission is held, locks the camera and
 * places the marker from the epicenterLat and epicenterLon values. onMapReady relies on itemData
 * having been set in onViewsBound.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import app.ui.base.BasePermissionActivity;

import app.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TsunamiGlobalMapActivity extends BasePermissionActivity implements OnMapReadyCallback {

    public LatLng taiwanCenter = new LatLng(23.830017, 120.945027);

    public HashMap<String, String> itemData;

    public GoogleMap map;

    public ImageView level_bar_img;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tsunami_global_map;
    }

    @Override
    public void onBeforeDestroy() {
    }

    @Override
    public void onViewsBound() {
        // A zh locale gets map_level_bar_03; any other language gets the _en variant.
        if (LocaleUtils.isLanguage("zh"))
            level_bar_img.setImageResource(R.drawable.map_level_bar_03);
        else
            level_bar_img.setImageResource(R.drawable.map_level_bar_03_en);

        new Gson();
        // The extra must be a serialized map of strings. The unchecked cast lets another map type
        // through until a value is read from it.
        itemData = (HashMap<String, String>) this.getIntent().getExtras().getSerializable("itemData");
    }

    @Override
    public List<String> getRequiredPermissions() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionList;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // This is called on each resume; map.clear() in onMapReady removes the earlier marker
        // before it is added again.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Without fine or coarse location permission, setup and the marker are skipped and only
        // the map reference is kept.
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
        // Equal min and max zoom of 0, together with the disabled gestures, keep the camera fixed
        // on the whole-world view centered on taiwanCenter.
        map.setMinZoomPreference(0.0f);
        map.setMaxZoomPreference(0.0f);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(taiwanCenter, 0.0f));
        map.clear();

        // Marker at the epicenter passed in with the item data
        String epicenterLat = itemData.get("epicenterLat");
        String epicenterLon = itemData.get("epicenterLon");

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(Double.valueOf(epicenterLat), Double.valueOf(epicenterLon)));
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_02));
        options.anchor(0.5f, 0.5f);
        // The marker is added without moving the camera, so the view stays centered on
        // taiwanCenter.
        map.addMarker(options);
    }

    public void backClick() {
        this.finish();
    }
}
