package air.tw.cameo.Earthquake.activity;

import app.api.ApiUrls;
import app.city.dao.CityCode;
import app.city.dao.CityDao;
import app.town.dao.TownDao;
import app.dialog.DialogBuilder;
import app.model.NamedValue;
import app.ui.listener.FileUtils;
import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;
import base.util.NetworkChecker;
import base.util.NetworkCheckerImpl;
import support.LocaleUtils;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.room.AppDatabase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iisigroup.base.ui.MarqueeTextView;

import d.b.a.a.c_2;
import d.b.a.a.k;
import d.c.a.b.h.f.n;
import d.c.a.b.j.b_2;
import d.c.a.b.j.d_2;
import d.c.a.b.j.h.e_2;
import d.c.a.b.j.h.f;
import d.c.a.b.j.h.h;
import d.c.a.b.j.h.i;
import d.c.a.b.j.h.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EarthquakeRealTimeMapActivity extends BasePermissionActivity implements d_2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_earthquake_real_time_map;
    }

    @BindView(R.id.bt_txt_01)
    public TextView bt_txt_01;

    @BindView(R.id.bt_txt_02)
    public TextView bt_txt_02;

    @BindView(R.id.bt_image_01)
    public ImageView bt_image_01;

    @BindView(R.id.scale_layout_01)
    public RelativeLayout scale_layout_01;

    @BindView(R.id.scale_txt_01)
    public MarqueeTextView scale_txt_01;

    @BindView(R.id.scale_txt_02)
    public MarqueeTextView scale_txt_02;

    @BindView(R.id.scale_txt)
    public TextView scale_txt;

    @BindView(R.id.level_bar_img)
    public ImageView level_bar_img;

    @BindView(R.id.bottom_sheet_view)
    public CoordinatorLayout bottom_sheet_view;

    @BindView(R.id.bottom_sheet_area)
    public LinearLayout bottom_sheet_area;

    public BottomSheetBehavior bottomSheetBehavior;

    public DialogBuilder alertDialog;
    public TownDao recordDao;
    public CityDao areaDao;

    /**
     * Must start as collapsed so the first search tap expands the sheet.
     */
    public int sheetState = 4;//BottomSheetBehavior.STATE_COLLAPSED

    public b_2 googleMap;

    // Provider 檢查間隔
    private static final int timeFrequency = 1000 * 10;
    //預設定位座標
    public LatLng defaultLatLng = new LatLng(23.830017, 120.945027);

    public LocationManager locationManager = null;

    public NetworkChecker networkChecker = new NetworkCheckerImpl();

    /**
     * Index into markerIcons for the next animation frame.
     */
    public int markerIndex = 0;

    public f epicenterOptions = null;

    public class ProviderLocationListener implements LocationListener {

        public ProviderLocationListener(String provider) {
            String message = "LocationListener " + provider;
            lastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location newLocation) {
            String message = "onLocationChanged: " + newLocation;
            lastLocation.set(newLocation);
            if (newLocation == null) return;

            updateLocationMarker(newLocation);
        }

        @Override
        public void onProviderDisabled(String provider) {
            String message = "onProviderDisabled: " + provider;
        }

        @Override
        public void onProviderEnabled(String provider) {
            String message = "onProviderEnabled: " + provider;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            String message = "onStatusChanged: " + provider;
        }

        public Location lastLocation;
    }

    /**
     * handler is null until scheduleMarkerAnimation first runs, and the catch covers that case.
     * Each removal has its own try, so a failure on one listener still lets the other be removed.
     */
    @Override
    public void onBeforeDestroy() {
        try {
            handler.removeCallbacks(markerAnimator);
        } catch (Exception e) {

        }

        if (locationManager != null) {
            for (int i = 0; i < locationListeners.length; i++) {
                try {
                    locationManager.removeUpdates(locationListeners[i]);
                } catch (Exception ex) {
                    LocaleUtils.appendMessage(ex, LocaleUtils.newBuilder("fail to remove location listners, ignore"));
                }
            }
        }
    }

    @OnClick(R.id.back_btn)
    public void backClick() {
        finish();
    }

    /**
     * Every state other than collapsed, including dragging and settling, collapses the sheet.
     */
    @OnClick(R.id.search_btn)
    public void peekClick() {
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.c(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.c(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Missing or non-numeric epicenter coordinates, or a null eventData, are swallowed, and the
     * camera and sheet stay as they are.
     */
    @OnClick({
            R.id.scale_layout_01
            , R.id.scale_txt_01
            , R.id.scale_txt_02
            , R.id.scale_txt
    })
    public void mapEpicenterClick() {
        try {
            String _epicenterLat  = eventData.get("epicenterLat");
            String _epicenterLon  = eventData.get("epicenterLon");

            f options = new f();
            options.a(new LatLng(Double.valueOf(_epicenterLat),Double.valueOf(_epicenterLon)));
            googleMap.a(d.c.a.b.e.q.i.a(options.j, 7.0F));
            bottomSheetBehavior.c(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception ex) { }
    }

    public Handler handler;

    /**
     * Removes any pending run before posting, so at most one animation frame is queued. A frame is
     * 300 ms; with five icons a full cycle takes 1.5 s. The handler binds to the thread of the
     * first call.
     */
    public final void scheduleMarkerAnimation() {
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(markerAnimator, 300);
        } else {
            handler.removeCallbacks(markerAnimator);
            handler.postDelayed(markerAnimator, 300);
        }
    }

    /**
     * Created during field initialisation on the main thread, so it delivers to the main looper.
     * The worker in loadTownshipPolygons hands each outline here so map calls stay on the UI
     * thread. markers must already be non-null; a(b_2) sets it before starting the request that
     * leads here.
     */
    @SuppressLint("HandlerLeak")
    public Handler markerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NamedValue namedValue = (NamedValue) msg.obj;
            i o = (i) namedValue.value;
            h m = googleMap.a(o);
            // Calls the polygon delegate directly: transaction 13 with the value 0
            try {
                d.c.a.b.h.f.a_2 delegate = (n) m.a_5;
                Parcel parcel = delegate.a();
                parcel.writeFloat(0.0F);
                delegate.b(13, parcel);
            } catch (RemoteException e) {
                throw new l(e);
            }

            // The township name is stored on the map object so the coloring pass can look it up
            // with marker.a(). A MultiPolygon township adds several entries under one name, and
            // all of them get the same color.
            markers.add(m);
            m.a(namedValue.name);
        }
    };

    public HashMap<String, String> eventData;

    @Override
    public void onViewsBound() {
        if (LocaleUtils.isLanguage("zh")) {
            level_bar_img.setImageResource(R.drawable.map_level_bar_01);
        } else {
            level_bar_img.setImageResource(R.drawable.map_level_bar_01_en);
        }

        markerIcons = new ArrayList();
        markerIcons.add(R.drawable.icon_marker_anim_01);
        markerIcons.add(R.drawable.icon_marker_anim_02);
        markerIcons.add(R.drawable.icon_marker_anim_03);
        markerIcons.add(R.drawable.icon_marker_anim_04);
        markerIcons.add(R.drawable.icon_marker_anim_05);
        // Starts before the map exists; the runnable idles until epicenterMarker is set.
        scheduleMarkerAnimation();

        areaDao = AppDatabase.getInstance(activity).cityCodeDao();
        recordDao = AppDatabase.getInstance(activity).townCodeDao();

        // intensityColors and alarmBackgrounds are both indexed by the same intensity value, so
        // both need ten entries (0 to 9) in this order. For example, intensity 6 picks
        // earthquake_color_5_2 and corners_bg_for_map_alarm_6, and updateLocationMarker labels it
        // "5+" ("5強" in zh).
        intensityColors = new ArrayList();
        intensityColors.add(R.color.earthquake_color_0);
        intensityColors.add(R.color.earthquake_color_1);
        intensityColors.add(R.color.earthquake_color_2);
        intensityColors.add(R.color.earthquake_color_3);
        intensityColors.add(R.color.earthquake_color_4);
        intensityColors.add(R.color.earthquake_color_5_1);
        intensityColors.add(R.color.earthquake_color_5_2);
        intensityColors.add(R.color.earthquake_color_6_1);
        intensityColors.add(R.color.earthquake_color_6_2);
        intensityColors.add(R.color.earthquake_color_7);

        alarmBackgrounds = new ArrayList();
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_0);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_1);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_2);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_3);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_4);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_5);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_6);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_7);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_8);
        alarmBackgrounds.add(R.drawable.corners_bg_for_map_alarm_9);

        bt_image_01.setRotation(0);

        bottomSheetBehavior = BottomSheetBehavior.b(bottom_sheet_area);

        bottomSheetBehavior.c(false);
        bottomSheetBehavior.b(true);
        // sheetState mirrors the last reported state for peekClick. A hidden sheet is sent
        // straight back to collapsed, so it never stays hidden.
        bottomSheetBehavior.a(new BottomSheetBehavior.c_2() {
            @Override
            public void a(@NonNull View bottomSheet, int newState) {

                sheetState = newState;

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bt_image_01.setRotation(180);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bt_image_01.setRotation(0);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.c(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void a(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        DialogBuilder builder = new DialogBuilder(activity, null);
        builder.setSingleButton();
        builder.setConfirmText(getString(R.string.dialog_confirm));
        this.alertDialog = builder;

        this.alertDialog.setMessage(R.string.global_earthquake_info);
        this.alertDialog.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onPositiveClick(DialogBuilder dialog, View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogBuilder dialog, View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        };
    }

    public List<h> markers;
    public HashMap<String, Integer> intensityByTown;

    public e_2 myLocationMarker;

    public ArrayList<HashMap<String, String>> intensityRecords;

    public ArrayList<Integer> intensityColors;
    public ArrayList<Integer> alarmBackgrounds;
    public List<Integer> markerIcons;

    public e_2 epicenterMarker;

    /**
     * Reads and parses the asset file on a new thread. Any failure here is printed and stops the
     * rest, including location updates and the best-location lookup.
     */
    public final void loadTownshipPolygons() {
        new Thread(()->{
            try {
                d.b.a.a.b_2 geoJSON = (d.b.a.a.b_2) FileUtils.parseGeoJson(FileUtils.readAssetFile(activity, "TaiwanTownship.geojson"));
                for (d.b.a.a.a_2 f : geoJSON.j) {
                    String name = (String) f.l.get("name");

                    c_2 ph = f.k;

                    if (ph.a().equals("MultiPolygon")) {
                        for (k py : ((d.b.a.a.i) ph).j) {
                            i o = new i();

                            // Only the first ring of each polygon is drawn. In GeoJSON that ring
                            // is the outer boundary.
                            List<d.b.a.a.l> g = py.j.get(0).j;

                            for (d.b.a.a.l coordinate : g) {
                                LatLng cc = new LatLng(coordinate.a(), coordinate.b());
                                o.j.add(cc);
                            }

                            o.l = Float.valueOf("2");
                            o.n = d.c.a.b.e.q.i.a(Color.WHITE, 1.0F);
                            o.m = Color.BLACK;

                            Message msg = new Message();
                            NamedValue namedValue = new NamedValue();
                            namedValue.name = name;
                            namedValue.value = o;
                            msg.obj = namedValue;
                            markerHandler.sendMessage(msg);
                        }
                    } else {
                        i o = new i();

                        List<d.b.a.a.l> g;
                        g = ((k) ph).j.get(0).j;

                        for (d.b.a.a.l coordinate : g) {
                            LatLng cc = new LatLng(coordinate.a(), coordinate.b());
                            o.j.add(cc);
                        }

                        o.l = Float.valueOf("2");
                        o.n = d.c.a.b.e.q.i.a(Color.WHITE, 1.0F);
                        o.m = Color.BLACK;

                        Message msg = new Message();
                        NamedValue namedValue = new NamedValue();
                        namedValue.name = name;
                        namedValue.value = o;
                        msg.obj = namedValue;
                        markerHandler.sendMessage(msg);
                    }


                }

                intensityByTown = new HashMap<>();

                for (HashMap<String, String> m : intensityRecords) {
                    // Normalises names the same way as updateLocationMarker (台→臺) and drops "政府",
                    // so the keys match township names from the geojson and city names from the
                    // geocoder. A duplicate key keeps the later record.
                    String k = m.get("locationDesc")
                            .replace("台", "臺")
                            .replace("政府", "")
                            .trim();
                    Integer i;
                    try {
                        // A missing or non-numeric locationIntensity becomes 0 through the catch.
                        i = Integer.valueOf(m.get("locationIntensity"));
                        if (i == null) i = 0;
                        intensityByTown.put(k, i);
                    } catch (Exception ex) {
                        intensityByTown.put(k, 0);
                    }
                }

                // Runs after every markerHandler message posted above, because both go to the main
                // looper queue in posting order. So each polygon is already in markers and carries
                // its township name when this coloring pass reads them.
                runOnUiThread(()-> {
                    for (h marker : markers) {
                        try {
                            String name = (String) marker.a();
                            Integer intensity = intensityByTown.get(name);
                            // Holds the resolved ARGB color from getColor, not a resource id. A
                            // name missing from intensityByTown yields a null index and throws.
                            // The per-marker catch then skips that polygon, which keeps the style
                            // set when it was added.
                            int resourceId = activity.getResources().getColor(intensityColors.get(intensity));
                            // Calls the polygon delegate directly: transaction 11 with the color
                            try {
                                d.c.a.b.h.f.a_2 delegate = (n) marker.a_5;
                                Parcel parcel = delegate.a();
                                parcel.writeInt(resourceId);
                                delegate.b(11, parcel);
                            } catch (RemoteException e) {
                                throw new l(e);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

                runOnUiThread(()->{
                    if (locationManager == null)
                        locationManager = (LocationManager) getApplicationContext()
                                .getSystemService(Context.LOCATION_SERVICE);

                    if (b.h.f.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            b.h.f.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        try {
                            // Updates come at most every timeFrequency (10 000 ms) and after at
                            // least 1 m of movement. A missing provider only logs, so the other
                            // provider is still tried.
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER
                                    , timeFrequency,
                                    1, locationListeners[1]);
                        } catch (Exception ex) {
                            LocaleUtils.appendMessage(ex, LocaleUtils.newBuilder("network provider does not exist, "));
                        }

                        try {
                            // GPS modes
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER
                                    , timeFrequency,
                                    1, locationListeners[0]);
                        } catch (Exception gex2) {
                            LocaleUtils.appendMessage(gex2, LocaleUtils.newBuilder("gps provider does not exist "));
                        }
                    }

                    locationManager = (LocationManager)
                            getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    // Picks the last known fix with the smallest accuracy radius among enabled
                    // providers; a 20 m fix beats a 500 m one. Without either location permission
                    // the result is null, and updateLocationMarker then ends in its catch with the
                    // location_close toast.
                    Location bestLocation = null;
                    List<String> matchingProviders = locationManager.getProviders(true);
                    for (String provider : matchingProviders) {
                        if (b.h.f.a_2.a(this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED &&
                                b.h.f.a_2.a(this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {
                            bestLocation = null;
                            break;
                        }

                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            if (bestLocation == null ||
                                    location.getAccuracy() < bestLocation.getAccuracy()) {
                                bestLocation = location;
                            }
                        }
                    }

                    updateLocationMarker(bestLocation);
                });

            } catch (Exception ioex) {
                ioex.printStackTrace();
            }
        }).start();
    }

    /**
     * Fills the summary texts, then registers for the map. a(b_2) reads eventData, so eventData
     * has to be set before this call.
     */
    public final void showEarthquakeInfo() {
        try {

            String originTime = eventData.get("originTime");

            if (!TextUtils.isEmpty(originTime)) bt_txt_01.setText(originTime);
            else bt_txt_01.setText("--");

            String _locationDesc = eventData.get("locationDesc");

            try {
                List<String> _townships = d.c.a.b.e.q.i
                        .d(_locationDesc);

                if (_townships == null)
                    bt_txt_02.setText("--");
                int cs = _townships.size();

                if (cs == 0) bt_txt_02.setText("--");

                StringBuilder sb = new StringBuilder();

                // Joins townships with commas and no spaces; ["A","B","C"] gives "A,B,C". An empty
                // list shows "--".
                for (int i = 0; i < cs; i++) {
                    sb.append(_townships.get(i));
                    if (i < cs - 1)
                        sb.append(",");
                }

                if (cs > 0) bt_txt_02.setText(sb.toString());

            } catch (Exception ex) {
                bt_txt_02.setText("--");
            }

        } catch (Exception ex) {
            try {
                bt_txt_01.setText("--");
                bt_txt_02.setText("--");
            } catch (Exception ex2) {

            }
        }

        SupportMapFragment mapFragment =
                (SupportMapFragment) g()
                        .a(R.id.map);


        mapFragment.a((d_2) this);
    }

    /**
     * Index order is fixed: GPS at 0, network at 1. The request calls in loadTownshipPolygons rely
     * on it, and onBeforeDestroy removes both.
     */
    public ProviderLocationListener[] locationListeners
            = new ProviderLocationListener[]{
            new ProviderLocationListener(LocationManager.GPS_PROVIDER),
            new ProviderLocationListener(LocationManager.NETWORK_PROVIDER)
    };

    @Override
    public void a(b_2 map) {
        googleMap = map;

        try {
            boolean success = map.a(
                    d.c.a.b.j.h.d_2.a(this, R.raw.style_json));
            if (!success) {
                Log.e("", "Style parsing failed.");
            }
        } catch (
                Resources.NotFoundException e) {
            Log.e("", "Can't find style. Error: ", e);
        }

        // Without fine or coarse location permission this returns before the camera setup, the
        // epicenter marker and the detail request, so no polygons or intensities are loaded.
        if (b.h.f.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && b.h.f.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Switch off map features and user gestures
        googleMap.d(false);
        googleMap.b(false);
        googleMap.a(false);

        googleMap.b().f(false);
        googleMap.b().b(false);
        googleMap.c(false);
        googleMap.b().c(false);
        googleMap.b().a(false);
        googleMap.b().e(false);
        googleMap.b().d(false);

        // The camera starts at defaultLatLng, zoom 7. The same zoom is used when mapEpicenterClick
        // moves to the epicenter.
        googleMap.b(d.c.a.b.e.q.i.a(defaultLatLng, 7.0F));
        googleMap.a();

        bottomSheetBehavior.c(BottomSheetBehavior.STATE_COLLAPSED);

        // Missing or non-numeric epicenter coordinates leave epicenterMarker null, and
        // markerAnimator then just idles.
        try {
            String _epicenterLat = eventData.get("epicenterLat");
            String _epicenterLon = eventData.get("epicenterLon");

            f options = new f();
            options.a(new LatLng(Double.valueOf(_epicenterLat), Double.valueOf(_epicenterLon)));
            options.m = d.c.a.b.e.q.i.a(R.drawable.icon_marker_02);
            options.n = 0.5f;
            options.o = 0.5f;

            epicenterMarker = googleMap
                    .a(options);
        } catch (Exception e) {

        }

        googleMap.a(marker -> {
            if (epicenterOptions != null) {
                LatLng offset = epicenterOptions.j;
                LatLng markerLatLng = marker.a();
                // Matches by exact coordinate equality, not by marker identity. It only acts when
                // epicenterOptions is non-null.
                if (offset.k == markerLatLng.k &&
                        offset.j == markerLatLng.j) {
                    mapEpicenterClick();
                }
            }
            return false;
        });

        // Must be created before loadTownshipPolygons can run, since markerHandler adds to it.
        markers = new ArrayList();

        Locale current = Locale.getDefault();
        boolean isZh = current.getLanguage().equals("zh");

        if (eventData != null) {
            HashMap<String, String> para = new HashMap<>();
            para.put("tmpType", "zh");
            para.put("tmpIdentifier", eventData.get("identifier"));
            VolleyRequestHelper.execute(activity
                    , ApiUrls.EARTHQUAKE_ALARM_DETAIL_URL
                    , para, new VolleyRequestHelper.ResponseCallback() {
                        @Override
                        public void onSuccess(int statusCode, String requestResult) {
                            try {
                                HashMap<String, String> parsed = d.c.a.b.e.q.i.c(requestResult);
                                // Any success value other than "true" does nothing. Parse errors
                                // and network errors both show the data-empty dialog instead.
                                if (parsed.get("success").equals("true")) {
                                    intensityRecords = d.c.a.b.e.q.i.b(parsed.get("data"));
                                    loadTownshipPolygons();
                                }

                            } catch (Exception ex) {
                                if(alertDialog != null) {
                                    alertDialog.setMessage(R.string.main_menu_01_data_empty);
                                    alertDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onError(int statusCode, String requestResult) {
                            String status
                                    = "error status = "
                                    + statusCode;
                            String result
                                    = "error requestResult = "
                                    + requestResult;
                            if(alertDialog != null) {
                                alertDialog.setMessage(R.string.main_menu_01_data_empty);
                                alertDialog.show();
                            }
                        }
                    }, VolleyRequestHelper
                            .HttpMethod.HTTP_GET, null);
        }
    }

    /**
     * Reschedules itself on every run, so it loops until onBeforeDestroy removes it. markerIndex
     * wraps before use, so it stays within markerIcons; it is reset to 0 while no epicenter marker
     * exists.
     */
    public Runnable markerAnimator = new Runnable() {
        @Override
        public void run() {
            Log.i("myTag", "changeMarker...");

            if (epicenterMarker != null) {
                if (markerIndex >= markerIcons.size()) {
                    markerIndex = 0;
                }
                d.c.a.b.j.h.a_2 icon = d.c.a.b.e.q.i.a(markerIcons.get(markerIndex).intValue());
                epicenterMarker.a(icon);
                System.gc();
                markerIndex++;
            } else {
                markerIndex = 0;
            }

            scheduleMarkerAnimation();
        }
    };

    /**
     * The previous own-location marker is removed first, so only one is shown. It is placed before
     * the network check, so it also appears offline. Geocoding and the intensity panel need the
     * network.
     */
    public void updateLocationMarker(Location location) {
        Geocoder geocoder;
        try {
            // Traditional Chinese results, after 台→臺, are what areaDao.findByName and the
            // intensityByTown keys are matched against.
            geocoder = new Geocoder(activity, Locale.TRADITIONAL_CHINESE);
            LatLng getLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            f options = new f();
            options.a(getLatLng);
            options.m = d.c.a.b.e.q.i.a(R.drawable.icon_my_location);

            if (myLocationMarker != null)
                try {
                    myLocationMarker.c();
                } catch (Exception ex) {

                }

            myLocationMarker = googleMap.a(options);
            if (!networkChecker.isNetworkAvailable(activity)) return;
            List<Address> address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            String _town0 = address.get(0).getAdminArea();
            // Falls back to the sub-admin area when the admin area is empty. An empty address list
            // or an unknown city throws, and the catch shows the location_close toast.
            if(TextUtils.isEmpty(_town0)) _town0 = address.get(0).getSubAdminArea();
            _town0 = _town0.replace("台", "臺");

            CityCode city
                    = areaDao.findByName(_town0);

            String _town1 = address.get(0).getLocality();

            recordDao.findByCityAndName(city.id, _town1);

            if (intensityByTown != null) {
                // The panel uses the intensity keyed by the city name, not the locality.
                Integer intensity = intensityByTown.get(city.cityName);
                scale_layout_01.setBackgroundResource(alarmBackgrounds.get(intensity));
                scale_txt.setText("" + intensity);

                // Maps the 0–9 index to the displayed scale. Values 5–8 split into weak and strong
                // halves: 5 is 5-, 6 is 5+, 7 is 6-, 8 is 6+. Index 9 is 7.
                switch (intensity) {
                    case 0:
                        scale_txt.setText("0");
                        break;
                    case 1:
                        scale_txt.setText("1");
                        break;
                    case 2:
                        scale_txt.setText("2");
                        break;
                    case 3:
                        scale_txt.setText("3");
                        break;
                    case 4:
                        scale_txt.setText("4");
                        break;
                    case 5:
                        if (Locale.getDefault().getLanguage().equals("zh"))
                            scale_txt.setText("5弱");
                        else
                            scale_txt.setText("5-");
                        break;
                    case 6:
                        if (Locale.getDefault().getLanguage().equals("zh"))
                            scale_txt.setText("5強");
                        else
                            scale_txt.setText("5+");
                        break;
                    case 7:
                        if (Locale.getDefault().getLanguage().equals("zh"))
                            scale_txt.setText("6弱");
                        else
                            scale_txt.setText("6-");
                        break;
                    case 8:
                        if (Locale.getDefault().getLanguage().equals("zh"))
                            scale_txt.setText("6強");
                        else
                            scale_txt.setText("6+");
                        break;
                    case 9:
                        scale_txt.setText("7");
                        break;
                }

                // Intensities 0–3 use black text and 4–9 use white text on the matching alarm
                // background.
                switch (intensity) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        scale_txt.setTextColor(Color.BLACK);
                        scale_txt_01.setTextColor(Color.BLACK);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        scale_txt.setTextColor(Color.WHITE);
                        scale_txt_01.setTextColor(Color.WHITE);
                        break;
                }

                // Only status "Actual" hides scale_txt_02; any other status shows it.
                if(eventData.get("status").equals("Actual")) {
                    scale_txt_02.setVisibility(View.GONE);
                } else {
                    scale_txt_02.setVisibility(View.VISIBLE);
                }

                scale_layout_01.setVisibility(View.VISIBLE);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(activity, getResources().getString(R.string.location_close), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only fine location is requested, while the checks elsewhere also accept coarse.
     */
    @Override
    public List<String> getRequiredPermissions() {
        List<String> w = new ArrayList();
        w.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return w;
    }

    /**
     * Lets the request callbacks re-run showEarthquakeInfo on this activity once eventData has
     * been updated.
     */
    public static void refreshInfo(EarthquakeRealTimeMapActivity activity) {
        activity.showEarthquakeInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = this.getIntent().getExtras();

        String notify = null;
        try {
            notify = (String) this.getIntent()
                    .getExtras().get("notifyAction");
        } catch (Exception ex) {

        }

        // Without notifyAction, including when the extras are absent, the event comes from the
        // "itemData" extra. Otherwise the latest event is fetched in the current language.
        if (TextUtils.isEmpty(notify)) {
            eventData = (HashMap<String, String>) bundle
                    .getSerializable("itemData");
            showEarthquakeInfo();
        } else {
            // 讀接口-地震詳細資料
            String tmpType = "zh";
            boolean isZh = LocaleUtils.isLanguage("zh");

            if (!isZh) tmpType = "en";
            // 取得當前語系
            HashMap<String, String> postParams = new HashMap<String, String>();
            postParams.put("tmpType", tmpType);
            VolleyRequestHelper
                    .execute(activity
                            , ApiUrls.EARTHQUAKE_ALARM_DETAIL_BASE_URL
                            , postParams, new VolleyRequestHelper.ResponseCallback() {
                                @Override
                                public void onSuccess(int statusCode, String requestResult) {
                                    // success
                                    try {
                                        HashMap<String, String> result
                                                = d.c.a.b.e.q.i.c(requestResult);
                                        if (result.get("success").equals("true")) {
                                            String jsonString = result.get("data");
                                            ArrayList<HashMap<String, String>> datas = d.c.a.b.e.q.i.b(jsonString);

                                            // On failure or an empty list, eventData keeps its
                                            // previous value, and showEarthquakeInfo shows "--"
                                            // for fields it cannot fill.
                                            if (datas.size() > 0)
                                                eventData
                                                        = datas.get(0);
                                        }

                                    } catch (Exception ex) {

                                    }
                                    refreshInfo(EarthquakeRealTimeMapActivity.this);
                                }

                                @Override
                                public void onError(int statusCode, String requestResult) {
                                    String status
                                            = "error status = "
                                            + statusCode;
                                    String result
                                            = "error requestResult = "
                                            + requestResult;
                                    refreshInfo(EarthquakeRealTimeMapActivity.this);
                                }
                            }, VolleyRequestHelper
                            .HttpMethod.HTTP_GET, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
