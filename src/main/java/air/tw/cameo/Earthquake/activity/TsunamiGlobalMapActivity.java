package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import d.c.a.b.e.q.i;
import d.c.a.b.j.GoogleMap;
import d.c.a.b.j.OnMapReadyCallback;
import d.c.a.b.j.h.MarkerOptions;
import d.c.c.j;

import app.ui.base.BasePermissionActivity;

import shared.text.locale.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one earthquake epicenter, taken from the "itemData" extra, on a map.
 */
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
        if (LocaleUtils.isLanguage("zh"))
            level_bar_img.setImageResource(R.drawable.map_level_bar_03);
        else
            level_bar_img.setImageResource(R.drawable.map_level_bar_03_en);

        new j();
        // Must be a serializable HashMap stored under "itemData". onMapReady reads epicenterLat
        // and epicenterLon from it.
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
        SupportMapFragment supportMapFragment = (SupportMapFragment) g().a(R.id.map);
        supportMapFragment.a(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Returns early, leaving the map unconfigured and without a marker, unless the result for
        // fine or coarse location equals PERMISSION_GRANTED.
        if (b.h.f.a_2.a(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                b.h.f.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.d(false);
        map.b(false);
        map.a(false);
        map.b().f(false);
        map.b().b(false);
        map.c(false);
        map.b().c(false);
        map.b().a(false);
        map.b().e(false);
        map.b().d(false);
        map.b(0.0f);
        map.a(0.0f);
        map.b(i.a(taiwanCenter, 0.0f));
        map.a();

        // Marker at the epicenter passed in with the item data
        String epicenterLat = itemData.get("epicenterLat");
        String epicenterLon = itemData.get("epicenterLon");

        MarkerOptions options = new MarkerOptions();
        options.a(new LatLng(Double.valueOf(epicenterLat), Double.valueOf(epicenterLon)));
        options.m = i.a(R.drawable.icon_marker_02);
        options.n = 0.5f;
        options.o = 0.5f;
        map.a(options);
    }

    /**
     * Finishing returns to the screen that opened this map.
     */
    public void backClick() {
        this.finish();
    }
}
