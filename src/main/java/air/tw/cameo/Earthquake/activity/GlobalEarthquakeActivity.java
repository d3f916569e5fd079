/*
 * Shows global earthquakes as markers on a Google Map with a locked camera, and shows the tapped
 * quake's details in a bottom sheet. onViewsBound fills a list of five icon frames, starts a
 * repeating 300 ms handler loop, and sets up the bottom sheet and the info dialog. onResume
 * requests the map once, and onMapReady checks location permission, restricts the map and fetches
 * the list over Volley. Marker options are built on a background thread, but the markers are added
 * on the UI thread, each tagged with its record as JSON. The marker and map click listeners, the
 * sheet callback and the animation loop share selectedMarker and isMarkerSelected.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import app.api.ApiUrls;
import app.util.LocaleHelper;
import app.dialog.DialogBuilder;
import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GlobalEarthquakeActivity extends BasePermissionActivity implements OnMapReadyCallback {
  //view
  public LinearLayout bottom_sheet_area;
  public CoordinatorLayout bottom_sheet_view;
  public TextView bt_txt_01;
  public TextView bt_txt_02;
  public TextView bt_txt_03;
  public TextView bt_txt_04;
  public ImageView bt_image_01;
  public TextView toast_info;

  public DialogBuilder infoDialog;

  /**
   * Parsed response records, each a map read by the keys epicenterLat, epicenterLon, originTime,
   * magnitudeValue, depth and Location.
   */
  public ArrayList<HashMap<String, String>> earthquakeList;
  public BottomSheetBehavior bottomSheetBehavior;

  public Gson gson;
  public GoogleMap googleMap;
  /**
   * Stays null until onMapReady gets past its permission check; onResume reads null as "map not
   * yet set up".
   */
  public List<Marker> earthquakeMarkers;
  /**
   * Camera centre for the first view, at zoom 2.
   */
  public LatLng defaultLocation = new LatLng(23.830017, 120.945027);

  public Handler handler;
  /**
   * Read every tick by markerRunnable: only this marker's icon is animated. A null value stops the
   * animation.
   */
  public Marker selectedMarker;
  public List<Integer> markerIconIds;
  /**
   * Drives which state the bottom sheet callback forces; the click listeners set it together with
   * selectedMarker.
   */
  public boolean isMarkerSelected = false;
  /**
   * Position in markerIconIds for the next frame; it wraps to 0 after the fifth frame.
   */
  public int markerIconIndex = 0;

  @Override public int getLayoutId() {
    return R.layout.activity_global_earthquake;
  }

  /**
   * Uses the bound view fields, so it relies on the binding having run. The loop starts before any
   * map exists; markerRunnable copes because selectedMarker is still null.
   */
  @Override public void onViewsBound() {
    gson = new Gson();
    markerIconIds = new ArrayList<>();
    markerIconIds.add(R.drawable.icon_marker_anim_01);
    markerIconIds.add(R.drawable.icon_marker_anim_02);
    markerIconIds.add(R.drawable.icon_marker_anim_03);
    markerIconIds.add(R.drawable.icon_marker_anim_04);
    markerIconIds.add(R.drawable.icon_marker_anim_05);
    startMarkerAnimation();

    bt_image_01.setRotation(0);
    bt_image_01.setVisibility(View.GONE);

    // from() requires bottom_sheet_area to carry a BottomSheetBehavior in its layout params,
    // otherwise it throws.
    bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet_area);
    bottomSheetBehavior.setSkipCollapsed(false);
    bottomSheetBehavior.setHideable(true);
    // On any state change, this callback re-applies the state tied to isMarkerSelected (expanded
    // when selected, collapsed otherwise). A drag cannot leave the sheet anywhere else, and the arrow rotation
    // follows the same flag.
    bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override public void onStateChanged(View bottomSheet, int newState) {
        if (isMarkerSelected) {
          toast_info.setVisibility(View.GONE);
          bt_image_01.setRotation(180);
          bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
          bt_image_01.setRotation(0);
          toast_info.setVisibility(View.VISIBLE);
          bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
      }

      @Override public void onSlide(View bottomSheet, float slideOffset) {

      }
    });

    // Only the right button is shown, but both handlers dismiss. The same dialog is reused by the
    // load error paths with a different message.
    infoDialog = new DialogBuilder(activity, null);
    infoDialog.hideLeftButton();
    infoDialog.setRightButton(getString(R.string.dialog_confirm));
    infoDialog.setMessageRes(R.string.global_earthquake_info);
    infoDialog.listener = new DialogBuilder.DialogButtonListener() {
      @Override public void onLeftClick(DialogBuilder dialogBuilder, View view) {
        if (infoDialog != null) {
          infoDialog.dismiss();
        }
      }

      @Override public void onRightClick(DialogBuilder dialogBuilder, View view) {
        if (infoDialog != null) {
          infoDialog.dismiss();
        }
      }
    };
  }

  /**
   * Stops the self-reposting loop; without it, markerRunnable would keep posting itself every 300
   * ms after the screen is gone. Any failure here is ignored.
   */
  @Override public void onBeforeDestroy() {
    try {
      handler.removeCallbacks(markerRunnable);
    } catch (Exception e) {

    }
  }

  @Override public void onMapReady(GoogleMap map) {
    googleMap = map;
    selectedMarker = null;

    // Returns if neither fine nor coarse location is granted. earthquakeMarkers then stays null,
    // so the next onResume requests the map again.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      // 權限不足，不作任何動作。
      return;
    }
    // Scroll, rotate and tilt gestures and the location layer are turned off, so panning and
    // selection happen only through code.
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

    // Zoom is clamped between 2 and 4, and the camera starts at the lower bound.
    googleMap.setMinZoomPreference(2f);
    googleMap.setMaxZoomPreference(4f);
    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 2f));

    // Created before the request is sent, so the UI-thread adds always have a list. Its non-null
    // value also marks setup as done for onResume.
    earthquakeMarkers = new ArrayList<>();

    googleMap.clear();
    isMarkerSelected = false;
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    // Only the language part of the default locale counts: "zh" for any Chinese locale, and "en"
    // for every other language.
    String lang = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
    HashMap<String, String> params = new HashMap<>();
    params.put("tmpType", lang);
    VolleyRequestHelper.execute(activity, ApiUrls.GLOBAL_EARTHQUAKE_LIST_URL, params, new VolleyRequestHelper.ResponseCallback() {
      @Override public void onSuccess(int status, String requestResult) {
        try {
          // A missing "success" key makes get return null, and the NPE lands in the catch, which
          // shows the data_empty dialog. Any other value than "true" shows nothing.
          HashMap<String, String> responseMap = LocaleHelper.parseMap(requestResult);
          if (responseMap.get("success").equals("true")) {
            earthquakeList = LocaleHelper.parseList(responseMap.get("data"));
            // Marker options are built off the UI thread. addMarker must run on the main thread,
            // so each add is posted through runOnUiThread.
            Thread thread = new Thread(() -> {
              for (final HashMap<String, String> item : earthquakeList) {
                String lat = item.get("epicenterLat");
                String lng = item.get("epicenterLon");
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_01));
                options.anchor(0.5f, 0.5f);
                runOnUiThread(() -> {
                  Marker marker = googleMap.addMarker(options);
                  // The record is stored as a JSON string so the marker click listener can turn it
                  // back into a map with parseMap.
                  marker.setTag(gson.toJson(item));
                  earthquakeMarkers.add(marker);
                });
              }
            });
            thread.start();
          }
        } catch (Exception e) {
          if(null != infoDialog){
            infoDialog.setMessageRes(R.string.data_empty);
            infoDialog.show();
          }
        }
      }

      // A failed request shows the same data_empty message as a parse failure.
      @Override public void onError(int status, String requestResult) {
        if(null != infoDialog){
          infoDialog.setMessageRes(R.string.data_empty);
          infoDialog.show();
        }

      }
    }, VolleyRequestHelper.HttpMethod.HTTP_GET, null);

    // A tap on empty map clears the selection and resets every icon. On its next tick,
    // markerRunnable sees null and resets the frame index to 0.
    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
      @Override public void onMapClick(LatLng latLng) {
        selectedMarker = null;
        for(Marker marker : earthquakeMarkers){
          marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_01));
        }
        isMarkerSelected = false;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      }
    });
    // Each of the four fields shows "--" when its value is missing or empty. Any exception, such
    // as a tag that fails to parse, sets all four to "--".
    googleMap.setOnMarkerClickListener(marker -> {
      try {
        selectedMarker = marker;
        HashMap<String, String> markerData = LocaleHelper.parseMap((String) marker.getTag());
        String originTime = markerData.get("originTime");
        if (!TextUtils.isEmpty(originTime)) {
          bt_txt_01.setText(originTime);
        } else {
          bt_txt_01.setText("--");
        }

        String magnitudeValue = markerData.get("magnitudeValue");
        if (!TextUtils.isEmpty(magnitudeValue)) {
          bt_txt_02.setText(magnitudeValue);
        } else {
          bt_txt_02.setText("--");
        }

        String depth = markerData.get("depth");
        if (!TextUtils.isEmpty(depth)) {
          // The depth text is followed by a space and the unit_km string.
          bt_txt_03.setText(depth + " " + activity.getString(R.string.unit_km));
        } else {
          bt_txt_03.setText("--");
        }

        String location = markerData.get("Location");
        if (!TextUtils.isEmpty(location)) {
          bt_txt_04.setText(location);
        } else {
          bt_txt_04.setText("--");
        }
      } catch (Exception e) {
        bt_txt_01.setText("--");
        bt_txt_02.setText("--");
        bt_txt_03.setText("--");
        bt_txt_04.setText("--");
      }

      //把 marker 移到中心點
      googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 2f));

      // All icons are reset before the tapped one is set to icon_marker_02, so only one marker
      // looks selected. Within about 300 ms, markerRunnable replaces that icon with the animation
      // frames.
      for (Marker m : earthquakeMarkers) {
        m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_01));
      }
      marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_02));
      isMarkerSelected = true;
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      // Returning true consumes the click, so the map's default marker handling does not run.
      return true;
    });
  }

  /**
   * Only fine location is requested here, while onMapReady also accepts coarse location alone.
   */
  @Override public List<String> getRequiredPermissions() {
    ArrayList<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    return permissions;
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onResume() {
    super.onResume();
    // The map is set up once (onMapReady past its permission check); a later resume keeps the
    // markers, the selection and the view, and no older load can add markers twice.
    if (earthquakeMarkers != null) {
      return;
    }
    // The cast assumes R.id.map holds a SupportMapFragment. getMapAsync later calls onMapReady on
    // this activity.
    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);
  }

  public void backClick() {
    finish();
  }

  public void infoClick() {
    if (infoDialog != null) {
      infoDialog.show();
    }
  }

  /**
   * The first call creates the Handler on the calling thread's looper. Each later call first
   * removes the pending post, so at most one copy of markerRunnable is queued.
   */
  public final void startMarkerAnimation() {
    if (handler == null) {
      handler = new Handler();
      handler.postDelayed(markerRunnable, 300);
    } else {
      handler.removeCallbacks(markerRunnable);
      handler.postDelayed(markerRunnable, 300);
    }
  }

  /**
   * On each tick, shows the next of the five frames on the selected marker and then reschedules
   * itself. For example, at index 4 it sets icon_marker_anim_05 and moves to 5, and the next tick
   * wraps to 0 and sets icon_marker_anim_01. With no selection, the index resets so the next
   * selection starts at the first frame.
   */
  public Runnable markerRunnable = new Runnable() {
    @Override public void run() {
      try {
        Log.i("myTag", "changeMarker...");
        if (selectedMarker != null) {
          if(markerIconIndex >= markerIconIds.size()){
            markerIconIndex = 0;
          }
          BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(markerIconIds.get(markerIconIndex));
          selectedMarker.setIcon(icon);
          markerIconIndex++;
        } else {
          markerIconIndex = 0;
        }

        startMarkerAnimation();
      } catch (Exception e){
        e.printStackTrace();
      }
    }
  };
}
