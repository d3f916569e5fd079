/*
 * Shows one earthquake event on a locked map, with township outlines from TaiwanTownship.geojson
 * colored by reported intensity and a panel giving the intensity for the user's own area. onResume
 * takes the event from the launching intent, or for a notification launch from the first record of
 * a network request, then showEarthquakeInfo fills the summary texts and asks for the map.
 * onMapReady places the epicenter and requests per-township intensities, and loadTownshipPolygons
 * parses the outlines on a worker thread, hands them to the main thread through polygonHandler,
 * builds intensityByTown, colors the outlines and starts location updates. Each location fix goes
 * through updateLocationMarker, which moves the user marker and reverse-geocodes it to fill the
 * intensity panel. markerAnimator cycles the epicenter icon until onBeforeDestroy stops it and the
 * location listeners.
 */
package air.tw.cameo.Earthquake.activity;

import app.api.ApiUrls;
import app.city.dao.CityCode;
import app.city.dao.CityDao;
import app.town.dao.TownDao;
import app.dialog.DialogBuilder;
import app.model.NamedValue;
import app.util.FileUtils;
import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;
import com.common.base.network.NetworkChecker;
import com.common.base.network.NetworkCheckerImpl;
import app.util.LocaleUtils;
import app.util.LocaleHelper;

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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iisigroup.base.ui.MarqueeTextView;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.FeatureCollection;
import com.cocoahero.android.geojson.Geometry;
import com.cocoahero.android.geojson.MultiPolygon;
import com.cocoahero.android.geojson.Position;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EarthquakeRealTimeMapActivity extends BasePermissionActivity implements OnMapReadyCallback {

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

    /**
     * Created in onViewsBound from bottom_sheet_area, so the click handlers must not run before
     * the views are bound.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    public DialogBuilder alertDialog;
    public TownDao townDao;
    public CityDao cityDao;

    /**
     * Mirrors the sheet's last reported state through the callback in onViewsBound, so peekClick
     * can toggle without asking the behavior.
     */
    public int sheetState = BottomSheetBehavior.STATE_COLLAPSED;

    /**
     * Null until onMapReady runs; the epicenter click, the polygon handler and
     * updateLocationMarker all use it without a null check and rely on their catch blocks when it
     * is missing.
     */
    public GoogleMap googleMap;

    // Provider 檢查間隔
    private static final int timeFrequency = 1000 * 10;
    //預設定位座標
    public LatLng defaultLatLng = new LatLng(23.830017, 120.945027);

    /**
     * Created lazily on the main thread in loadTownshipPolygons; onBeforeDestroy skips listener
     * removal while it is still null.
     */
    public LocationManager locationManager = null;

    public NetworkChecker networkChecker = new NetworkCheckerImpl();

    /**
     * Position in markerIcons of the next epicenter frame; markerAnimator wraps it back to 0 once
     * it reaches the list size.
     */
    public int markerIndex = 0;

    /**
     * Kept after the epicenter marker is added so the marker click listener can tell the epicenter
     * apart from the user's location marker by position.
     */
    public MarkerOptions epicenterOptions = null;

    /**
     * One instance per provider; each copies the latest fix into lastLocation and forwards it to
     * updateLocationMarker, which redraws the user marker and panel.
     */
    public class ProviderLocationListener implements LocationListener {

        public ProviderLocationListener(String provider) {
            lastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location newLocation) {
            // Location.set copies the fields into the object created in the constructor, so
            // lastLocation keeps its identity across updates.
            lastLocation.set(newLocation);
            if (newLocation == null) return;

            updateLocationMarker(newLocation);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public Location lastLocation;
    }

    /**
     * Stops the self-rescheduling marker animation and unregisters both provider listeners, so
     * neither keeps calling into the activity after it is gone.
     */
    @Override
    public void onBeforeDestroy() {
        // The empty catch also covers a handler that was never created.
        try {
            handler.removeCallbacks(markerAnimator);
        } catch (Exception e) {

        }

        // Both listeners are removed even if only one was registered; each removal has its own try
        // so a failure on one does not skip the other.
        if (locationManager != null) {
            for (int i = 0; i < locationListeners.length; i++) {
                try {
                    locationManager.removeUpdates(locationListeners[i]);
                } catch (Exception ex) {
                    LocaleUtils.appendException(ex, LocaleUtils.newBuilder("fail to remove location listners, ignore"));
                }
            }
        }
    }

    @OnClick(R.id.back_btn)
    public void backClick() {
        finish();
    }

    /**
     * Any state other than collapsed, including dragging or settling, counts as open and is sent
     * to collapsed.
     */
    @OnClick(R.id.search_btn)
    public void peekClick() {
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick({
            R.id.scale_layout_01
            , R.id.scale_txt_01
            , R.id.scale_txt_02
            , R.id.scale_txt
    })
    public void mapEpicenterClick() {
        // Zooms to the epicenter at level 7 and opens the sheet. Missing or non-numeric
        // coordinates, a null eventData or a map that is not ready yet throw and are silently
        // ignored, so the click does nothing.
        try {
            String _epicenterLat  = eventData.get("epicenterLat");
            String _epicenterLon  = eventData.get("epicenterLon");

            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(Double.valueOf(_epicenterLat),Double.valueOf(_epicenterLon)));
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 7.0F));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception ex) { }
    }

    /**
     * Created on the first scheduleMarkerAnimation call, which comes from onViewsBound on the main
     * thread, so the animation frames run on the UI thread.
     */
    public Handler handler;

    /**
     * Keeps at most one pending animation frame: an existing callback is removed before posting
     * the next one 300 ms out, so repeated calls cannot stack up parallel loops.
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
     * thread. polygons must already be non-null; onMapReady sets it before starting the request
     * that leads here.
     */
    @SuppressLint("HandlerLeak")
    public Handler polygonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj always carries a NamedValue whose value is a PolygonOptions, as built in
            // loadTownshipPolygons.
            NamedValue namedValue = (NamedValue) msg.obj;
            PolygonOptions options = (PolygonOptions) namedValue.value;
            Polygon polygon = googleMap.addPolygon(options);
            polygon.setZIndex(0.0F);

            // The township name is stored on the map object so the coloring pass can look it up
            // with getTag(). A MultiPolygon township adds several entries under one name, and
            // all of them get the same color.
            polygons.add(polygon);
            polygon.setTag(namedValue.name);
        }
    };

    /**
     * Event fields keyed by name, such as originTime, locationDesc, epicenterLat, epicenterLon,
     * identifier and status. Null until onResume sets it; most readers catch the resulting
     * exception.
     */
    public HashMap<String, String> eventData;

    @Override
    public void onViewsBound() {
        // The level legend image has a Chinese and a non-Chinese variant chosen by the current
        // language.
        if (LocaleUtils.isLanguage("zh")) {
            level_bar_img.setImageResource(R.drawable.map_level_bar_01);
        } else {
            level_bar_img.setImageResource(R.drawable.map_level_bar_01_en);
        }

        // Five frames cycled by markerAnimator; scheduling starts now even though no epicenter
        // marker exists yet, and the animator just resets the index until one does.
        markerIcons = new ArrayList();
        markerIcons.add(R.drawable.icon_marker_anim_01);
        markerIcons.add(R.drawable.icon_marker_anim_02);
        markerIcons.add(R.drawable.icon_marker_anim_03);
        markerIcons.add(R.drawable.icon_marker_anim_04);
        markerIcons.add(R.drawable.icon_marker_anim_05);
        scheduleMarkerAnimation();

        cityDao = AppDatabase.getInstance(activity).cityCodeDao();
        townDao = AppDatabase.getInstance(activity).townCodeDao();

        // Indexed by the intensity value 0 to 9; the ten entries line up with the labels set in
        // updateLocationMarker, so index 6 gives earthquake_color_5_2 for label 5+ (5強). A value
        // above 9 has no entry.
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

        // Panel backgrounds, parallel to intensityColors with the same 0 to 9 index.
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

        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet_area);

        bottomSheetBehavior.setSkipCollapsed(false);
        // Hiding is allowed by the behavior, but the callback turns any hidden state straight back
        // into collapsed, so the sheet can be swiped down yet never stays off screen.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Recorded for every state, including dragging and settling, so peekClick sees
                // intermediate states too.
                sheetState = newState;

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bt_image_01.setRotation(180);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bt_image_01.setRotation(0);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // A single-button dialog; both listeners only dismiss it. The message set here is replaced
        // by main_menu_01_data_empty when the intensity request fails.
        DialogBuilder builder = new DialogBuilder(activity, null);
        builder.hideLeftButton();
        builder.setRightButton(getString(R.string.dialog_confirm));
        this.alertDialog = builder;

        this.alertDialog.setMessageRes(R.string.global_earthquake_info);
        this.alertDialog.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onRightClick(DialogBuilder dialog, View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }

            @Override
            public void onLeftClick(DialogBuilder dialog, View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        };
    }

    /**
     * Every outline added to the map, one entry per ring sent through polygonHandler. Also serves
     * as the flag that onResume checks to skip setting up again.
     */
    public List<Polygon> polygons;
    /**
     * Township name to intensity index. Written once on the worker thread and read on the main
     * thread, so the reference is volatile and swapped in only when complete.
     */
    public volatile HashMap<String, Integer> intensityByTown;

    public Marker myLocationMarker;

    /**
     * Raw intensity records from the detail request; loadTownshipPolygons reads locationDesc and
     * locationIntensity from each.
     */
    public ArrayList<HashMap<String, String>> intensityRecords;

    public ArrayList<Integer> intensityColors;
    public ArrayList<Integer> alarmBackgrounds;
    public List<Integer> markerIcons;

    /**
     * The animated epicenter marker; while it is null the animation only resets its frame index.
     */
    public Marker epicenterMarker;

    /**
     * Everything between the file read and the final catch runs on one new thread, and any
     * uncaught exception ends it there: a failed read or an unexpected geometry means no intensity
     * map, no coloring and no location updates.
     */
    public final void loadTownshipPolygons() {
        new Thread(()->{
            try {
                // The whole GeoJSON text is read and parsed before any outline is sent, and each
                // feature is expected to carry a string name property.
                FeatureCollection geoJSON = (FeatureCollection) FileUtils.parseGeoJson(FileUtils.readText(activity, "TaiwanTownship.geojson"));
                for (Feature feature : geoJSON.getFeatures()) {
                    String name = (String) feature.getProperties().get("name");

                    Geometry geometry = feature.getGeometry();

                    // A MultiPolygon township sends one message per member polygon, each tagged
                    // with the same name.
                    if (geometry.getType().equals("MultiPolygon")) {
                        for (com.cocoahero.android.geojson.Polygon polygon : ((MultiPolygon) geometry).getPolygons()) {
                            PolygonOptions polygonOptions = new PolygonOptions();

                            // Only the first ring, the outer boundary, is drawn; any further rings
                            // (holes) are not used.
                            List<Position> ring = polygon.getRings().get(0).getPositions();

                            for (Position coordinate : ring) {
                                LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                                polygonOptions.add(latLng);
                            }

                            // Every outline starts white with a black 2-pixel border; the coloring
                            // pass later replaces the fill of the townships it finds in
                            // intensityByTown.
                            polygonOptions.strokeWidth(2f);
                            polygonOptions.fillColor(LocaleHelper.withAlpha(Color.WHITE, 1.0F));
                            polygonOptions.strokeColor(Color.BLACK);

                            Message msg = new Message();
                            NamedValue namedValue = new NamedValue();
                            namedValue.name = name;
                            namedValue.value = polygonOptions;
                            msg.obj = namedValue;
                            // Map objects may only be created on the UI thread, so the options are
                            // passed to polygonHandler instead of being added here.
                            polygonHandler.sendMessage(msg);
                        }
                    } else {
                        // Any geometry type other than MultiPolygon is cast to Polygon; another
                        // type throws ClassCastException and ends the whole load.
                        PolygonOptions polygonOptions = new PolygonOptions();

                        List<Position> ring;
                        ring = ((com.cocoahero.android.geojson.Polygon) geometry).getRings().get(0).getPositions();

                        for (Position coordinate : ring) {
                            LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                            polygonOptions.add(latLng);
                        }

                        polygonOptions.strokeWidth(2f);
                        polygonOptions.fillColor(LocaleHelper.withAlpha(Color.WHITE, 1.0F));
                        polygonOptions.strokeColor(Color.BLACK);

                        Message msg = new Message();
                        NamedValue namedValue = new NamedValue();
                        namedValue.name = name;
                        namedValue.value = polygonOptions;
                        msg.obj = namedValue;
                        polygonHandler.sendMessage(msg);
                    }


                }

                // Filled here and published whole, so a location update never reads it half-built.
                HashMap<String, Integer> byTown = new HashMap<>();

                // A null intensityRecords throws here and ends the load before coloring. Duplicate
                // township names keep the value of the last record.
                for (HashMap<String, String> record : intensityRecords) {
                    // Normalizes names to the outline spelling, for example "台中市政府 " becomes
                    // "臺中市".
                    String townName = record.get("locationDesc")
                            .replace("台", "臺")
                            .replace("政府", "")
                            .trim();
                    Integer intensity;
                    try {
                        // A missing or non-numeric intensity makes Integer.valueOf throw, and the
                        // catch stores 0 for that township instead.
                        intensity = Integer.valueOf(record.get("locationIntensity"));
                        if (intensity == null) intensity = 0;
                        byTown.put(townName, intensity);
                    } catch (Exception ex) {
                        byTown.put(townName, 0);
                    }
                }
                intensityByTown = byTown;

                // Runs after every polygonHandler message posted above, because both go to the main
                // looper queue in posting order. So each polygon is already in polygons and carries
                // its township name when this coloring pass reads them.
                runOnUiThread(()-> {
                    // Runs on the UI thread because the Polygon objects may only be touched there.
                    for (Polygon polygon : polygons) {
                        try {
                            String name = (String) polygon.getTag();
                            Integer intensity = intensityByTown.get(name);
                            // Holds the resolved ARGB color from getColor, not a resource id. A
                            // name missing from intensityByTown yields a null index and throws.
                            // The per-polygon catch then skips that polygon, which keeps the style
                            // set when it was added.
                            int fillColor = activity.getResources().getColor(intensityColors.get(intensity));
                            polygon.setFillColor(fillColor);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

                // Location setup is posted after the coloring pass, so the first panel update can
                // already read the finished intensityByTown.
                runOnUiThread(()->{
                    if (locationManager == null)
                        locationManager = (LocationManager) getApplicationContext()
                                .getSystemService(Context.LOCATION_SERVICE);

                    // Inside these lambdas this is the activity, as lambdas do not rebind it.
                    // Updates are requested only when at least one location permission is granted,
                    // at most every 10 s and after at least 1 m of movement.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // Network and GPS are registered in separate try blocks so a missing
                        // provider does not prevent the other from being registered.
                        try {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER
                                    , timeFrequency,
                                    1, locationListeners[1]);
                        } catch (Exception ex) {
                            LocaleUtils.appendException(ex, LocaleUtils.newBuilder("network provider does not exist, "));
                        }

                        try {
                            // GPS modes
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER
                                    , timeFrequency,
                                    1, locationListeners[0]);
                        } catch (Exception gex2) {
                            LocaleUtils.appendException(gex2, LocaleUtils.newBuilder("gps provider does not exist "));
                        }
                    }

                    // The service is fetched again unconditionally, so the getProviders call below
                    // never sees a null manager.
                    locationManager = (LocationManager)
                            getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    Location bestLocation = null;
                    // Only enabled providers are asked for a last known fix, so the panel can be
                    // filled before the first live update arrives.
                    List<String> matchingProviders = locationManager.getProviders(true);
                    for (String provider : matchingProviders) {
                        // Without either permission the search stops with no location.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {
                            bestLocation = null;
                            break;
                        }

                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            // Accuracy is a radius in meters, so the smaller one wins; a GPS fix
                            // of 8 m beats a network fix of 30 m.
                            if (bestLocation == null ||
                                    location.getAccuracy() < bestLocation.getAccuracy()) {
                                bestLocation = location;
                            }
                        }
                    }

                    // A null bestLocation makes updateLocationMarker throw at its first use of the
                    // location, which shows the location_close toast.
                    updateLocationMarker(bestLocation);
                });

            } catch (Exception ioex) {
                ioex.printStackTrace();
            }
        }).start();
    }

    /**
     * Fills the summary texts, then registers for the map. onMapReady reads eventData, so
     * eventData has to be set before this call.
     */
    public final void showEarthquakeInfo() {
        try {

            // A null or empty originTime shows "--"; a null eventData throws and the outer catch
            // sets both texts to "--".
            String originTime = eventData.get("originTime");

            if (!TextUtils.isEmpty(originTime)) bt_txt_01.setText(originTime);
            else bt_txt_01.setText("--");

            String _locationDesc = eventData.get("locationDesc");

            // locationDesc is parsed as a list of township names and joined with commas, so ["A",
            // "B"] shows "A,B"; an empty list shows "--", and a parse failure is caught and also
            // shows "--".
            try {
                List<String> _townships = LocaleHelper
                        .parseList(_locationDesc);

                if (_townships == null)
                    bt_txt_02.setText("--");
                int cs = _townships.size();

                if (cs == 0) bt_txt_02.setText("--");

                StringBuilder sb = new StringBuilder();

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
            // The inner try keeps a failure while setting the fallback texts from stopping the map
            // request below.
            try {
                bt_txt_01.setText("--");
                bt_txt_02.setText("--");
            } catch (Exception ex2) {

            }
        }

        // The map fragment is registered even when the texts fell back to "--"; onMapReady is
        // called later on the main thread.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);


        mapFragment.getMapAsync(this);
    }

    /**
     * Index 0 listens to GPS and index 1 to the network provider; loadTownshipPolygons registers
     * them by those indexes and onBeforeDestroy removes both.
     */
    public ProviderLocationListener[] locationListeners
            = new ProviderLocationListener[]{
            new ProviderLocationListener(LocationManager.GPS_PROVIDER),
            new ProviderLocationListener(LocationManager.NETWORK_PROVIDER)
    };

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored first so the epicenter click and the polygon handler can use it from now on.
        googleMap = map;

        try {
            // A style that fails to parse or a missing resource is only logged; the map still
            // loads with the default style.
            boolean success = map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
            if (!success) {
                Log.e("", "Style parsing failed.");
            }
        } catch (
                Resources.NotFoundException e) {
            Log.e("", "Can't find style. Error: ", e);
        }

        // Without either location permission setup stops here: no epicenter, no request and
        // polygons stays null, so the next onResume runs the whole setup again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Switch off map features and user gestures
        googleMap.setTrafficEnabled(false);
        googleMap.setIndoorEnabled(false);
        googleMap.setBuildingsEnabled(false);

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setMyLocationEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);

        // With scrolling, rotation and tilt disabled, the camera stays on the default point at
        // zoom 7 unless code moves it, as the epicenter click does.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 7.0F));
        // Removes anything left on the map from an earlier setup before the epicenter and the
        // outlines are added.
        googleMap.clear();

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Bad or missing epicenter coordinates leave epicenterMarker and epicenterOptions null, so
        // there is no animation and no epicenter click handling.
        try {
            String _epicenterLat = eventData.get("epicenterLat");
            String _epicenterLon = eventData.get("epicenterLon");

            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(Double.valueOf(_epicenterLat), Double.valueOf(_epicenterLon)));
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_02));
            options.anchor(0.5f, 0.5f);

            epicenterMarker = googleMap
                    .addMarker(options);
            epicenterOptions = options;
        } catch (Exception e) {

        }

        // A tap counts as an epicenter tap only when both coordinates exactly equal the stored
        // epicenter; returning false lets the map also run its default marker tap behavior.
        googleMap.setOnMarkerClickListener(marker -> {
            if (epicenterOptions != null) {
                LatLng offset = epicenterOptions.getPosition();
                LatLng markerLatLng = marker.getPosition();
                if (offset.longitude == markerLatLng.longitude &&
                        offset.latitude == markerLatLng.latitude) {
                    mapEpicenterClick();
                }
            }
            return false;
        });

        // Must be created before loadTownshipPolygons can run, since polygonHandler adds to it.
        polygons = new ArrayList();

        Locale current = Locale.getDefault();
        boolean isZh = current.getLanguage().equals("zh");

        if (eventData != null) {
            // The request is sent with tmpType fixed to "zh" and the event's identifier.
            HashMap<String, String> para = new HashMap<>();
            para.put("tmpType", "zh");
            para.put("tmpIdentifier", eventData.get("identifier"));
            VolleyRequestHelper.execute(activity
                    , ApiUrls.EARTHQUAKE_ALARM_DETAIL_URL
                    , para, new VolleyRequestHelper.ResponseCallback() {
                        @Override
                        public void onSuccess(int statusCode, String requestResult) {
                            try {
                                HashMap<String, String> parsed = LocaleHelper.parseMap(requestResult);
                                // The township load starts only when success is exactly "true";
                                // any other value does nothing, while a missing field or a parse
                                // error throws and shows the empty-data dialog.
                                if (parsed.get("success").equals("true")) {
                                    intensityRecords = LocaleHelper.parseList(parsed.get("data"));
                                    loadTownshipPolygons();
                                }

                            } catch (Exception ex) {
                                // The same empty-data message is used for parse failures and for
                                // request errors.
                                if(alertDialog != null) {
                                    alertDialog.setMessageRes(R.string.main_menu_01_data_empty);
                                    alertDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onError(int statusCode, String requestResult) {
                            if(alertDialog != null) {
                                alertDialog.setMessageRes(R.string.main_menu_01_data_empty);
                                alertDialog.show();
                            }
                        }
                    }, VolleyRequestHelper
                            .HttpMethod.HTTP_GET, null);
        }
    }

    /**
     * Each run shows one frame and then reschedules itself through scheduleMarkerAnimation, so it
     * keeps running every 300 ms until onBeforeDestroy removes it.
     */
    public Runnable markerAnimator = new Runnable() {
        @Override
        public void run() {
            Log.i("myTag", "changeMarker...");

            if (epicenterMarker != null) {
                // The index wraps before use: after frame 5 the index is 5, which equals the list
                // size, so the next run shows frame 1 again.
                if (markerIndex >= markerIcons.size()) {
                    markerIndex = 0;
                }
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(markerIcons.get(markerIndex).intValue());
                epicenterMarker.setIcon(icon);
                System.gc();
                markerIndex++;
            } else {
                markerIndex = 0;
            }

            scheduleMarkerAnimation();
        }
    };

    /**
     * Any failure below, such as a null location, no geocoder result, an unknown city or a town
     * missing from intensityByTown, is caught at the end and shows the location_close toast.
     */
    public void updateLocationMarker(Location location) {
        Geocoder geocoder;
        try {
            // Traditional Chinese results, after 台→臺, are what cityDao.findByName and the
            // intensityByTown keys are matched against.
            geocoder = new Geocoder(activity, Locale.TRADITIONAL_CHINESE);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location));

            // The previous user marker is removed first so only one location marker stays on the
            // map.
            if (myLocationMarker != null)
                try {
                    myLocationMarker.remove();
                } catch (Exception ex) {

                }

            myLocationMarker = googleMap.addMarker(options);
            // Without a network connection the marker is moved but the panel is left as it is,
            // since the geocoder lookup needs the network.
            if (!networkChecker.isConnected(activity)) return;
            // At most one address is asked for; an empty result makes get(0) throw and ends the
            // update in the catch.
            List<Address> address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            String cityName = address.get(0).getAdminArea();
            // Falls back to the sub-admin area when the admin area is empty, then normalizes, so
            // "台北市" becomes "臺北市".
            if(TextUtils.isEmpty(cityName)) cityName = address.get(0).getSubAdminArea();
            cityName = cityName.replace("台", "臺");

            CityCode city
                    = cityDao.findByName(cityName);

            String townName = address.get(0).getLocality();

            townDao.findByCityAndName(city.id, townName);

            // Until loadTownshipPolygons has published intensityByTown, only the marker is updated
            // and the panel stays as it was.
            if (intensityByTown != null) {
                // The lookup key is the city name from the database record; a name that is not in
                // the map gives null, and unboxing it for the background throws.
                Integer intensity = intensityByTown.get(city.cityName);
                scale_layout_01.setBackgroundResource(alarmBackgrounds.get(intensity));
                // Shows the raw index first; the switch below replaces it with the scale label for
                // 0 to 9, for example index 5 gives "5弱" in Chinese and "5-" otherwise.
                scale_txt.setText("" + intensity);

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

                // Indexes 0 to 3 use black text and 4 to 9 use white text, to contrast with the
                // matching panel background.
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

                // Only the exact status "Actual" hides the second line; any other status shows it,
                // and a missing status throws into the catch.
                if(eventData.get("status").equals("Actual")) {
                    scale_txt_02.setVisibility(View.GONE);
                } else {
                    scale_txt_02.setVisibility(View.VISIBLE);
                }

                scale_layout_01.setVisibility(View.VISIBLE);
            }


        } catch (Exception ex) {
            // The toast is shown for every failure here, not only for disabled location.
            ex.printStackTrace();
            Toast.makeText(activity, getResources().getString(R.string.location_close), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for fine location only; the coarse check elsewhere also accepts a coarse-only grant.
     */
    @Override
    public List<String> getRequiredPermissions() {
        List<String> permissions = new ArrayList();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return permissions;
    }

    /**
     * Lets the request callbacks in onResume refresh the screen through a given activity instance.
     */
    public static void refreshInfo(EarthquakeRealTimeMapActivity activity) {
        activity.showEarthquakeInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is set up once; a later resume keeps the event, the map and the user's view.
        if (polygons != null) {
            return;
        }

        // Without extras bundle is null; for a normal launch the itemData lookup below then
        // throws.
        Bundle bundle = this.getIntent().getExtras();

        String notify = null;
        try {
            notify = (String) this.getIntent()
                    .getExtras().get("notifyAction");
        } catch (Exception ex) {

        }

        // A launch without notifyAction uses the event passed in itemData; a notification launch
        // fetches the event instead.
        if (TextUtils.isEmpty(notify)) {
            eventData = (HashMap<String, String>) bundle
                    .getSerializable("itemData");
            showEarthquakeInfo();
        } else {
            // 讀接口-地震詳細資料
            String tmpType = "zh";
            // The fetch asks for Chinese or English records depending on the current language.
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
                                                = LocaleHelper.parseMap(requestResult);
                                        // Only the first record is used; an empty list, a failed
                                        // request or a parse error leaves eventData as it was.
                                        if (result.get("success").equals("true")) {
                                            String jsonString = result.get("data");
                                            ArrayList<HashMap<String, String>> datas = LocaleHelper.parseList(jsonString);

                                            if (datas.size() > 0)
                                                eventData
                                                        = datas.get(0);
                                        }

                                    } catch (Exception ex) {

                                    }
                                    // Called on success or failure alike, so the texts show "--"
                                    // and the map still loads when no event was found; with
                                    // eventData null, onMapReady sends no intensity request.
                                    refreshInfo(EarthquakeRealTimeMapActivity.this);
                                }

                                @Override
                                public void onError(int statusCode, String requestResult) {
                                    // Error path: the screen is still refreshed with whatever
                                    // eventData holds.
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
