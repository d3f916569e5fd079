/*
 * Shows one tsunami report on a map with a bottom info sheet. The report comes from the launching
 * intent's "itemData" extra or, when a "notifyAction" extra is present, from the first entry of a
 * fetched list. updateInfoPanel fills the sheet from itemData and then requests the map.
 * onMapReady places a pulsing epicenter marker and fetches report details. For alert reports these
 * colour coastline polylines built on a worker thread and posted back through polygonHandler; for
 * Cancel reports they add wave-height station markers. A 300 ms Handler loop animates the
 * epicenter icon, and GPS and network listeners move a my-location marker until onBeforeDestroy
 * stops both.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.adapter.TsunamiAlertAreaAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.api.ApiUrls;
import app.dialog.DialogBuilder;
import app.dialog.LoadingDialog;
import app.model.ObjectHolder;
import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;
import app.util.FileUtils;
import app.util.LocaleUtils;
import app.util.LocaleHelper;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.FeatureCollection;
import com.cocoahero.android.geojson.Geometry;
import com.cocoahero.android.geojson.LineString;
import com.cocoahero.android.geojson.Position;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TsunamiMapActivity extends BasePermissionActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; updateMyLocation relies on its own catch when a marker is added
     * before then.
     */
    public GoogleMap map;
    public LoadingDialog loadingDialog;
    /**
     * The current report as string pairs. Keys read here are msgType, epicenterLat, epicenterLon,
     * identifier, tsunamiNo, reportNo, originTime and reportContent.
     */
    public HashMap<String, String> itemData;

    public BottomSheetBehavior sheetBehavior;

    public LocationManager locationManager = null;
    /**
     * Created in onMapReady and filled by polygonHandler. Its being non-null is also what tells
     * onResume that the map was already set up.
     */
    public List<Polyline> polygons;

    public Marker myLocationMarker;
    public CoordinatorLayout bottom_sheet_view;
    public RelativeLayout peek_height_bar;
    public ImageView bt_image_01;
    public TextView bt_txt_01, bt_txt_02, bt_txt_03, bt_txt_04;
    public TextView peek_height_bar_text;
    public LinearLayout bottom_sheet_area;
    public TextView title;
    public RecyclerView recyclerView;

    public LatLng defaultCenter = new LatLng(23.830017, 120.945027); // 台灣：23.830017 120.945027

    public DialogBuilder infoDialog;
    public DialogBuilder alertDialog;
    public TsunamiAlertAreaAdapter alertAreaAdapter;
    /**
     * Mirrors the last state reported by the sheet callback, so peekClick can decide between
     * expanding and collapsing without asking the behavior.
     */
    public int sheetState = BottomSheetBehavior.STATE_COLLAPSED;

    /**
     * Indexed by an alert area's areaColor value in loadCoastline, so that value must be 0 to 3.
     * Index 0 is also the colour of coastline areas that have no alert entry.
     */
    public ArrayList<Integer> tsunamiColors;

    public ImageView level_bar;

    public Marker epicenterMarker;
    public Handler animHandler;

    /**
     * Animation frames cycled by markerAnimator; markerIndex holds the position of the next frame
     * to show.
     */
    public List<Integer> markerIcons;
    public int markerIndex = 0;

    @Override
    public List<String> getRequiredPermissions() {
        List<String> list = new ArrayList<>();
        // Only fine location is requested, but the checks in onMapReady() and findLocation also
        // accept a coarse-only grant.
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return list;
    }

    @Override
    public void onViewsBound() {
        // The animation is scheduled before any map exists. Until epicenterMarker is set, each
        // tick only resets markerIndex to 0 and reschedules.
        markerIcons = new ArrayList<>();
        markerIcons.add(R.drawable.icon_marker_anim_01);
        markerIcons.add(R.drawable.icon_marker_anim_02);
        markerIcons.add(R.drawable.icon_marker_anim_03);
        markerIcons.add(R.drawable.icon_marker_anim_04);
        markerIcons.add(R.drawable.icon_marker_anim_05);

        scheduleMarkerAnim();

        tsunamiColors = new ArrayList<>();
        tsunamiColors.add(R.color.tsunami_color_0);
        tsunamiColors.add(R.color.tsunami_color_1);
        tsunamiColors.add(R.color.tsunami_color_2);
        tsunamiColors.add(R.color.tsunami_color_3);

        // The arrow's rotation tracks the sheet: 0 when collapsed, 180 when expanded.
        bt_image_01.setRotation(0F);
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet_area);
        sheetBehavior.setSkipCollapsed(false);
        // Hiding is allowed, but the callback turns STATE_HIDDEN straight back into
        // STATE_COLLAPSED, so swiping the sheet down snaps it to its peek height.
        sheetBehavior.setHideable(true);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                sheetState = newState;
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bt_image_01.setRotation(180F);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bt_image_01.setRotation(0F);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // init dialog
        DialogBuilder builder = new DialogBuilder(activity, null);
        builder.hideLeftButton();
        builder.setRightButton(getString(R.string.dialog_confirm));
        // infoDialog is reused for the data-empty message: refreshInfoPanel and the onMapReady
        // callbacks overwrite the message set next, and nothing sets it back.
        infoDialog = builder;
        infoDialog.setMessageRes(R.string.global_earthquake_info);
        // Only the right button is visible, and both handlers just dismiss.
        infoDialog.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onLeftClick(DialogBuilder dg, View clickedView) {
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
            }

            @Override
            public void onRightClick(DialogBuilder dg, View clickedView) {
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
            }
        };

        // The recycler view and title live in alertDialog's content view, not the activity layout.
        // updateInfoPanel writes to title, so it depends on this setup having run.
        View list = LayoutInflater.from(this).inflate(R.layout.dialog_tsunami_info, null);
        recyclerView = (RecyclerView) list.findViewById(R.id.recycler_view);
        title = (TextView) list.findViewById(R.id.tsunami_info_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts empty; onMapReady's detail response replaces items and picks mode 0 (alert areas)
        // or mode 1 (stations).
        alertAreaAdapter = new TsunamiAlertAreaAdapter(activity, new ArrayList<>());
        recyclerView.setAdapter(alertAreaAdapter);

        DialogBuilder builder2 = new DialogBuilder(activity, list);
        builder2.hideLeftButton();
        builder2.setRightButton(getString(R.string.dialog_confirm));
        alertDialog = builder2;
        alertDialog.listener = new DialogBuilder.DialogButtonListener() {
            @Override
            public void onLeftClick(DialogBuilder dg, View clickedView) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
            @Override
            public void onRightClick(DialogBuilder dg, View clickedView) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onBeforeDestroy() {
        try {
            // Removes the pending tick so the self-rescheduling animation loop stops with the
            // activity.
            animHandler.removeCallbacks(markerAnimator);
        } catch (Exception e) {
        }
        // locationManager is set only once findLocation has run. Both listeners are removed
        // regardless of which ones registered, and each failure is logged and skipped.
        if (locationManager != null) {
            for (int index = 0; index < locationListeners.length; index++) {
                try {
                    locationManager.removeUpdates(locationListeners[index]);
                } catch (Exception ex) {
                    String message = "fail to remove location listners, ignore";
                    LocaleUtils.appendException(ex, LocaleUtils.newBuilder(message));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tsunami_map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is set up once; a later resume keeps the report, the map and the user's view.
        if (polygons != null) {
            return;
        }

        // Used only in the branch without notifyAction, where the report is passed as a
        // serializable "itemData" extra.
        Bundle bundle = getIntent().getExtras();

        String notifyAction = null;
        try {
            // Reading through getExtras() inside the try means absent extras leave notifyAction
            // null, which selects the intent-data branch.
            notifyAction = (String) getIntent().getExtras().get("notifyAction");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(notifyAction)) {
            itemData = (HashMap<String, String>) bundle.getSerializable("itemData");
            updateInfoPanel();
        } else {
            // The request language is "zh" for Chinese and "en" otherwise.
            String tmpType = "zh";
            if (!LocaleUtils.isLanguage("zh")) {
                tmpType = "en";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("tmpType", tmpType);
            // This request sends no identifier. Its reply is a list whose first entry becomes
            // itemData, and that entry's identifier drives the detail fetch in onMapReady.
            String requestUrl = ApiUrls.TSUNAMI_DETAIL_BASE_URL;
            VolleyRequestHelper.execute(activity, requestUrl, params, new VolleyRequestHelper.ResponseCallback() {
                @Override
                public void onSuccess(int status, String requestResult) {
                    try {
                        HashMap<String, String> data = LocaleHelper.parseMap(requestResult);
                        String result = data.get("success");
                        if (result.equals("true")) {
                            ArrayList<HashMap<String, String>> dataList = LocaleHelper.parseList(data.get("data"));
                            // Only the first entry of the list is used. On a parse failure, a
                            // non-true success flag or an empty list, itemData keeps its previous
                            // value, and the panel is still refreshed (see refreshInfoPanel).
                            itemData = dataList.get(0);
                        }
                    } catch (Exception e) {
                    }
                    // Runs on every success outcome, whether or not itemData was replaced.
                    refreshInfoPanel(TsunamiMapActivity.this);
                }

                @Override
                public void onError(int status, String requestResult) {
                    refreshInfoPanel(TsunamiMapActivity.this);
                }

            }, VolleyRequestHelper.HttpMethod.HTTP_GET, null);
        }

    }

    /**
     * Static so that the request callbacks can pass in the activity. When itemData is still null,
     * the map is never requested, so polygons stays null and the next onResume fetches again.
     */
    public static void refreshInfoPanel(TsunamiMapActivity _this) {
        // With no report yet (the first fetch failed), the data-empty message shows instead.
        if (_this.itemData == null) {
            _this.infoDialog.setMessageRes(R.string.main_menu_01_data_empty);
            _this.infoDialog.show();
            return;
        }
        _this.updateInfoPanel();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Closes only this screen.
     */
    public void backClick() {
        TsunamiMapActivity.this.finish();
    }

    public void peekClick() {
        // From any state other than collapsed, including dragging or settling, the sheet
        // collapses.
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) { // 收合->最大化
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else { // 其他->最小化
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Called from the epicenter marker's click listener. It centres on the epicenter at the same
     * zoom 7 used for the default view and opens the sheet.
     */
    public void mapInfoClick() {
        String lat = itemData.get("epicenterLat");
        String lon = itemData.get("epicenterLon");
        MarkerOptions options = new MarkerOptions();
        // Assumes the same numeric epicenterLat and epicenterLon as onMapReady(); a missing value
        // throws uncaught.
        options.position(new LatLng(Double.valueOf(lat), Double.valueOf(lon)));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 7.0F));
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void alertInfoClick() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        try {
            MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
            boolean success = map.setMapStyle(style);
            if (!success) {
                Log.e("", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("", "Can't find style. Error: ", e);
        }

        // Without fine or coarse location the method stops before creating polygons. An
        // intent-started screen then retries on the next resume through updateInfoPanel's
        // getMapAsync, and a notification-started one through a fresh fetch.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The map is kept fixed: scrolling, rotation and tilt are off, and the zoom controls and
        // the built-in my-location layer are hidden. Zoom gestures are left at their default.
        map.setTrafficEnabled(false);
        map.setIndoorEnabled(false);
        map.setBuildingsEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // The built-in dot stays off because updateMyLocation draws its own marker.
        map.setMyLocationEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(false);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 7.0F));
        // Clears the map first, so a repeated callback does not stack markers or lines.
        map.clear();

        // Set before the detail request returns, so a resume during the request does not start
        // setup again.
        polygons = new ArrayList<>();

        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        String lat = itemData.get("epicenterLat");
        String lon = itemData.get("epicenterLon");
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(Double.valueOf(lat), Double.valueOf(lon)));

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_02);
        options.icon(descriptor);
        // Centres the icon on the epicenter rather than hanging it above the point.
        options.anchor(0.5F, 0.5F);
        epicenterMarker = map.addMarker(options);
        // The click listener checks for an exact coordinate match with the epicenter, so station
        // markers fall through. Returning false keeps the map's default click handling, which
        // shows a station's title and snippet.
        map.setOnMarkerClickListener(marker -> {
            if (marker.getPosition().latitude == options.getPosition().latitude && marker.getPosition().longitude == options.getPosition().longitude) {
                mapInfoClick();
            }
            return false;
        });

        String tmpType = "zh";
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if (!lang.equals("zh")) {
            tmpType = "en";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tmpType", tmpType);
        // The report's identifier selects which detail record the server returns.
        String identifier = itemData.get("identifier");
        params.put("tmpIdentifier", identifier);
        String requestUrl = ApiUrls.TSUNAMI_DETAIL_URL;
        VolleyRequestHelper.execute(activity, requestUrl, params, new VolleyRequestHelper.ResponseCallback() {
            @Override
            public void onSuccess(int status, String requestResult) {
                try {
                    HashMap<String, String> data = LocaleHelper.parseMap(requestResult);
                    String result = data.get("success");
                    if (result.equals("true")) {
                        // Cancel reports list stations with wave heights as markers (mode 1).
                        // Any other msgType lists alert areas (mode 0) and colours coastline
                        // polygons. A missing msgType throws into the catch below.
                        if (!itemData.get("msgType").equals("Cancel")) {
                            // The adapter items are set before loadCoastline starts, because the
                            // worker thread reads them to colour each coastline area.
                            ArrayList<HashMap<String, String>> dataList = LocaleHelper.parseList(data.get("data"));
                            alertAreaAdapter.mode = 0;
                            alertAreaAdapter.items = dataList;
                            alertAreaAdapter.notifyDataSetChanged();
                            loadCoastline();
                        } else {
                            // This branch asks for the location itself. The alert branch does so
                            // at the end of loadCoastline instead.
                            runOnUiThread(() -> updateMyLocation(getLocationOf(TsunamiMapActivity.this)));
                            ArrayList<HashMap<String, String>> dataList = LocaleHelper.parseList(data.get("data"));
                            alertAreaAdapter.mode = 1;
                            alertAreaAdapter.items = dataList;
                            alertAreaAdapter.notifyDataSetChanged();

                            for (HashMap<String, String> bean : dataList) {
                                try {
                                    String lat = bean.get("stationLat");
                                    String lon = bean.get("stationLon");
                                    MarkerOptions options = new MarkerOptions();
                                    options.position(new LatLng(Double.valueOf(lat), Double.valueOf(lon)));
                                    // The raw value is divided by 100 and shown with the unit_m
                                    // string. For example, "250" becomes 2.5, which falls in the 1
                                    // to 3 band and gets icon_marker_04. The bands are below 1, 1
                                    // to 3, 3 to 6, and 6 or more.
                                    double waveHeight = Double.valueOf(bean.get("waveHeight")) / 100;
                                    if (waveHeight < 1) {
                                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_03);
                                        options.icon(descriptor);
                                    } else if (waveHeight >= 1 && waveHeight < 3) {
                                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_04);
                                        options.icon(descriptor);
                                    } else if (waveHeight >= 3 && waveHeight < 6) {
                                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_05);
                                        options.icon(descriptor);
                                    } else if (waveHeight >= 6) {
                                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_06);
                                        options.icon(descriptor);
                                    }
                                    String stationName = bean.get("stationName");
                                    options.title(stationName);
                                    options.snippet(activity.getString(R.string.alert_height_02) + " " + waveHeight + " " + activity.getString(R.string.unit_m));
                                    options.anchor(0.5F, 0.5F);

                                    // Each station has its own try, so a station with a bad
                                    // coordinate or height is skipped and the rest are still
                                    // drawn.
                                    TsunamiMapActivity.this.map.addMarker(options);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    // Any failure outside the per-station loop, such as an unparsable reply or a
                    // missing success key, shows the data-empty message. Items already given to
                    // the adapter stay in place.
                    if (infoDialog != null) {
                        infoDialog.setMessageRes(R.string.main_menu_01_data_empty);
                        infoDialog.show();
                    }
                }
            }

            @Override
            public void onError(int status, String requestResult) {
                if (infoDialog != null) {
                    infoDialog.setMessageRes(R.string.main_menu_01_data_empty);
                    infoDialog.show();
                }
            }

        }, VolleyRequestHelper.HttpMethod.HTTP_GET, null);
    }

    /**
     * Static wrapper so code outside the instance can call findLocation on a given activity.
     */
    public static Location getLocationOf(TsunamiMapActivity _this) {
        return _this.findLocation();
    }

    @SuppressLint("HandlerLeak")
    public Handler polygonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ObjectHolder holder = (ObjectHolder) msg.obj;
            PolylineOptions options = (PolylineOptions) holder.value;
            Polyline polygon = map.addPolyline(options);
            polygons.add(polygon);
        }
    };

    // Builds coastline polygons off the UI thread and hands each one to polygonHandler
    public final void loadCoastline() {
        // The coastline file is chosen by language: the Chinese file for "zh", the English one
        // otherwise.
        new Thread(() -> {
            try {
                String locate = Locale.getDefault().getLanguage();
                String fName = "TaiwanCoastline.geojson";
                if (!locate.equals("zh")) {
                    fName = "TaiwanCoastlineEn.geojson";
                }
                FeatureCollection geo = (FeatureCollection) FileUtils.parseGeoJson(FileUtils.readText(activity, fName));
                for (Feature feature : geo.getFeatures()) {
                    // A feature's name property is matched against alert entries' areaName to pick
                    // its colour.
                    String areaName = (String) feature.getProperties().get("name");
                    Geometry geometry = feature.getGeometry();
                    // Every feature must hold LineString geometry. Another type throws here, and
                    // the catch below stops all remaining features.
                    LineString polygonGeometry = (LineString) geometry;
                    PolylineOptions polygonOptions = new PolylineOptions();
                    for (Position point : polygonGeometry.getPositions()) {
                        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                        polygonOptions.add(latLng);
                    }
                    // Every line starts in colour 0. The first alert entry with the same area name
                    // overrides it, and break stops the search at that entry.
                    polygonOptions.color(activity.getResources().getColor(tsunamiColors.get(0)));
                    for (HashMap<String, String> item : alertAreaAdapter.items) {
                        if (areaName.equals(item.get("areaName"))) {
                            // An areaColor outside 0 to 3, or a non-number, throws here and stops
                            // all remaining features through the outer catch.
                            polygonOptions.color(activity.getResources().getColor(tsunamiColors.get(Integer.valueOf(item.get("areaColor")))));
                            break;
                        }
                    }
                    // Width is in screen pixels, so the line keeps its thickness at any zoom.
                    polygonOptions.width(10f);

                    // One message per feature, so polylines appear one by one in file order
                    // without the worker touching the map.
                    Message msg = new Message();
                    ObjectHolder holder = new ObjectHolder();
                    holder.value = polygonOptions;
                    msg.obj = holder;
                    polygonHandler.sendMessage(msg);
                }
                // Posted after every feature has been sent. findLocation, which registers location
                // listeners, therefore runs on the UI thread.
                runOnUiThread(() -> updateMyLocation(findLocation()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Registers both listeners on each call and then returns the most accurate last-known fix
     * among enabled providers. It returns null when there is no fix or no permission, which
     * updateMyLocation turns into the location_close toast.
     */
    public final Location findLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates arrive at most every 10 000 ms (10 s), and only after a move of at least 1
            // m.
            long minTime = 10000L;
            float minDistance = 1;
            try {
                // The array indexes follow locationListeners: 1 is the network listener and 0 the
                // GPS one. A missing provider is logged and skipped.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListeners[1]);
            } catch (Exception ex) {
                String message = "network provider does not exist, ";
                LocaleUtils.appendException(ex, LocaleUtils.newBuilder(message));
            }
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListeners[0]);
            } catch (Exception ex) {
                String message = "gps provider does not exist ";
                LocaleUtils.appendException(ex, LocaleUtils.newBuilder(message));
            }
        }

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        // With true, only enabled providers are returned, so disabled ones are never asked for a
        // last-known fix.
        List<String> matchingProviders = locationManager.getProviders(true);
        for (String provider : matchingProviders) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                if (bestLocation == null) {
                    bestLocation = location;
                } else if (location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
        }
        return bestLocation;
    }


    /**
     * Keeps a single my-location marker by removing the old one before adding the new. A null
     * location or null map throws into the catch, which shows the location_close toast instead.
     */
    public void updateMyLocation(Location location) {
        try {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location);
            options.icon(descriptor);

            if (myLocationMarker != null) {
                try {
                    myLocationMarker.remove();
                } catch (Exception ex) {
                }
            }
            myLocationMarker = map.addMarker(options);

        } catch (Exception e) {
            Toast.makeText(activity, getResources().getString(R.string.location_close), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * GPS is at index 0 and network at index 1. findLocation and onBeforeDestroy depend on this
     * order.
     */
    public ProviderLocationListener[] locationListeners = new ProviderLocationListener[]{
            new ProviderLocationListener(LocationManager.GPS_PROVIDER),
            new ProviderLocationListener(LocationManager.NETWORK_PROVIDER)
    };

    /**
     * Each listener keeps its own copy of the latest fix in lastLocation. That object starts as an
     * empty location tagged with the provider name, and set copies later fixes into it.
     */
    public class ProviderLocationListener implements LocationListener {
        public Location lastLocation;

        public ProviderLocationListener(String provider) {
            lastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            lastLocation.set(location);

            if (location == null) {
                return;
            }

            // Every fix from either provider moves the shared my-location marker, so the most
            // recent update wins.
            updateMyLocation(location);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Cancel reports get the collapsed-style icon, the cancel colour and text, and the station
     * title. All other types get the alert scheme and the alert-area title.
     */
    public final void updateInfoPanel() {
        if (!itemData.get("msgType").equals("Cancel")) {
            peek_height_bar.setBackgroundResource(R.color.bottomSheetColor_02);
            bt_image_01.setImageResource(R.drawable.icon_bottom_sheet_state_02);
            peek_height_bar_text.setText(getString(R.string.main_menu_03) + "-" + getString(R.string.on_alert));
            title.setText(activity.getString(R.string.alert_height_01));
            Locale locale = Locale.getDefault();
            String lang = locale.getLanguage();
            // The zh legend image is used for Chinese and the _en image for any other language.
            if (lang.equals("zh")) {
                level_bar.setImageResource(R.drawable.map_level_bar_02);
            } else {
                level_bar.setImageResource(R.drawable.map_level_bar_02_en);
            }
        } else {
            peek_height_bar.setBackgroundResource(R.color.bottomSheetColor_03);
            bt_image_01.setImageResource(R.drawable.icon_bottom_sheet_state_01);
            peek_height_bar_text.setText(getString(R.string.main_menu_03) + "-" + getString(R.string.cancel_alert));
            title.setText(activity.getString(R.string.alert_height_02));
            Locale locale = Locale.getDefault();
            String lang = locale.getLanguage();
            if (lang.equals("zh")) {
                level_bar.setImageResource(R.drawable.map_level_bar_04);
            } else {
                level_bar.setImageResource(R.drawable.map_level_bar_04_en);
            }
        }
        // Each of the four fields is filled on its own and falls back to "--" when the value is
        // missing or empty, so one bad field does not blank the others.
        try {
            String tsunamiNo = itemData.get("tsunamiNo");
            if (!TextUtils.isEmpty(tsunamiNo)) {
                bt_txt_01.setText(tsunamiNo);
            } else {
                bt_txt_01.setText("--");
            }
        } catch (Exception e) {
            bt_txt_01.setText("--");
        }
        try {
            String reportNo = itemData.get("reportNo");
            if (!TextUtils.isEmpty(reportNo)) {
                bt_txt_02.setText(reportNo);
            } else {
                bt_txt_02.setText("--");
            }
        } catch (Exception e) {
            bt_txt_02.setText("--");
        }
        try {
            String originTime = itemData.get("originTime");
            if (!TextUtils.isEmpty(originTime)) {
                bt_txt_03.setText(originTime);
            } else {
                bt_txt_03.setText("--");
            }
        } catch (Exception e) {
            bt_txt_03.setText("--");
        }
        try {
            String reportContent = itemData.get("reportContent");
            if (!TextUtils.isEmpty(reportContent)) {
                bt_txt_04.setText(reportContent);
            } else {
                bt_txt_04.setText("--");
            }
        } catch (Exception e) {
            bt_txt_04.setText("--");
        }


        // The map fragment must be the SupportMapFragment with id map in activity_tsunami_map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment gets this callback only after itemData is applied, and onMapReady reads
        // itemData with no null check.
        mapFragment.getMapAsync(this);
    }

    /**
     * Creates the Handler on the first call, on the thread running onViewsBound. Every call
     * removes any pending tick before posting a new one 300 ms later, so at most one tick is
     * queued.
     */
    public final void scheduleMarkerAnim() {
        if (animHandler == null) {
            animHandler = new Handler();
            animHandler.postDelayed(markerAnimator, 300);
        } else {
            animHandler.removeCallbacks(markerAnimator);
            animHandler.postDelayed(markerAnimator, 300);
        }
    }

    /**
     * Cycles indexes 0 to 4. After frame 4, markerIndex reaches 5 and the next tick wraps it to 0.
     * It always reschedules itself, so it runs until onBeforeDestroy removes it.
     */
    public Runnable markerAnimator = new Runnable() {
        @Override
        public void run() {
            Log.i("myTag", "changeMarker...");
            if (epicenterMarker != null) {
                if (markerIndex >= markerIcons.size()) {
                    markerIndex = 0;
                }
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(markerIcons.get(markerIndex).intValue());
                epicenterMarker.setIcon(descriptor);
                markerIndex += 1;
            } else {
                // Resetting while there is no marker makes the animation start from the first
                // frame once the epicenter appears.
                markerIndex = 0;
            }


            scheduleMarkerAnim();
        }
    };
}
