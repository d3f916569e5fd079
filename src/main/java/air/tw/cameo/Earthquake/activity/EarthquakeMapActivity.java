/*
 * Shows one earthquake report on a Google map: its time, magnitude, depth and epicenter fill a
 * bottom sheet, the epicenter and station intensities become markers, and a dialog lists the alert
 * areas with their stations. The report comes from the intent's "itemData" extra, or, when a
 * "notifyAction" extra is present, from a request for the latest report. Either path ends in
 * fillInfoViews, which asks for the map; onMapReady then places markers and requests the per-area
 * detail. The code relies on onViewsBound running before onResume, because it creates the sheet
 * behavior, dialogs, adapter and icon lists that later steps use. Two provider listeners track the
 * user's position, and a self-rescheduling runnable refreshes the epicenter icon until the
 * activity is destroyed.
 */
package air.tw.cameo.Earthquake.activity;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.adapter.EarthquakeAlertAreaAdapter;
import air.tw.cameo.Earthquake.room.AppDatabase;

import android.Manifest;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.api.ApiUrls;
import app.util.LocaleHelper;
import app.util.LocaleUtils;
import app.dialog.DialogBuilder;
import app.model.NamedValue;
import app.network.VolleyRequestHelper;
import app.ui.base.BasePermissionActivity;
import app.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EarthquakeMapActivity
    extends BasePermissionActivity
    implements OnMapReadyCallback {

	// googleMap物件 , 網路地圖
	public GoogleMap googleMap;
	/**
	 * Report fields read by this screen: originTime, magnitudeValue, depth, epicenterLat,
	 * epicenterLon and identifier. It is null until onResume fills it, and it stays null if the
	 * latest-report request fails; readers then fall back to placeholders or skip their step.
	 */
	public HashMap<String , String> quakeData;

	/**
	 * Arrow in the sheet header. The sheet callback rotates it to 180 when the sheet expands and
	 * back to 0 when it collapses.
	 */
	public ImageView                bt_image_01;
	/**
	 * bt_txt_01 to bt_txt_04 show, in order, origin time, magnitude, depth with its km unit, and
	 * longitude/latitude. Each shows "--" when its value is missing.
	 */
	public TextView                 bt_txt_01;
	public TextView                 bt_txt_02;
	public TextView                 bt_txt_03;
	public TextView                 bt_txt_04;
	/**
	 * Created in onMapReady after the permission check. onResume treats a non-null list as proof
	 * that the map was already built.
	 */
	public List <Polygon> polygons;
	public LinearLayout           bottom_sheet_area;
	public CoordinatorLayout      bottom_sheet_view;
	public ImageView              level_bar_img;
	/**
	 * List inside alertDialog's custom view, fed by areaAdapter with the rows built in onMapReady.
	 */
	public RecyclerView           recyclerView;
    public EarthquakeAlertAreaAdapter areaAdapter;
    public DialogBuilder           infoDialog    , alertDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_earthquake_map;
    }

	public LocationManager        locationManager   = null;
	/**
	 * Camera target used when the map opens, before any epicenter tap moves it.
	 */
	public LatLng                 defaultLatLng     = new LatLng(23.830017 , 120.945027);
	public BottomSheetBehavior    sheetBehavior;
	/**
	 * Mirror of the sheet's last reported state, kept by the sheet callback so peekClick can
	 * decide which way to toggle. It starts collapsed to match the initial sheet.
	 */
	public int                    sheetState        = BottomSheetBehavior.STATE_COLLAPSED;
	/**
	 * Rows for the alert-area list: each area row (level "1", empty lat, lng and distance) is
	 * followed by its station rows (level "0", with coordinates and epicenter distance). Only
	 * level "0" rows become map markers.
	 */
	public ArrayList <HashMap<String , String>> areaItems;
	public Handler handler;
	/**
	 * Frames cycled over the epicenter marker by markerAnimRunnable. The list holds a single icon,
	 * so the cycle keeps setting the same image.
	 */
	public List <Integer>         markerIcons;
	public int                    markerIndex       = 0;
	public Marker        epicenterMarker   , myLocationMarker;
	public MarkerOptions epicenterOptions  = null;
	/**
	 * iconList maps intensity n to index n-1. onViewsBound fills nine entries; onResume swaps in
	 * seven for reports older than the cutoff.
	 */
	public ArrayList <Integer>    colorList , iconList;
	public void backClick() {
		finish();
	}

	/**
	 * Centers the camera on the epicenter at zoom 7 and opens the sheet. If the coordinates are
	 * missing or not numbers, Double.valueOf throws and the tap does nothing.
	 */
	public void mapEpicenterClick() {
		try {
			String epicenterLat = quakeData.get("epicenterLat");
			String epicenterLon = quakeData.get("epicenterLon");
			MarkerOptions markerOptions =  new MarkerOptions();
			markerOptions.position( new LatLng(Double.valueOf(epicenterLat), Double.valueOf(epicenterLon)));
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions
							.getPosition() , 7.0f));
			sheetBehavior.setState(
					BottomSheetBehavior.STATE_EXPANDED);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Opens the alert-area list dialog. The field is null only if onViewsBound has not run.
	 */
	public void mapInfoClick() {
		if (alertDialog != null) {
			alertDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map is set up once; a later resume keeps the report, the map and the user's view.
		if (polygons != null) {
			return;
		}
		Bundle args    = getIntent().getExtras();
String notifyAction = null;
		try {
			// A missing key or bundle throws here, and the catch leaves notifyAction null.
			notifyAction = (String) getIntent().getExtras().get("notifyAction");
		}
		catch (Exception e) {

		}

		// A notification launch carries no report, so the latest one is fetched. Any other launch
		// must carry the report as the itemData extra.
		if ( ! TextUtils.isEmpty(notifyAction)
				){
			// Server text language is Chinese when the app locale is Chinese and English
			// otherwise.
			String lang = "zh";
			if ( ! LocaleUtils.isLanguage("zh")) {
				lang = "en";
			}
			HashMap<String,String> params = new HashMap<>();
			params.put("tmpType" ,lang);
			VolleyRequestHelper.execute(activity, ApiUrls
                            .EARTHQUAKE_REPORT_DETAIL_BASE_URL ,
							params ,
					new VolleyRequestHelper.ResponseCallback() {
						@Override
						public void onSuccess(int statusCode , String requestResult)
								 {
							 try {
								 HashMap <String, String> data = LocaleHelper
										    .parseMap(requestResult);

								 // Takes the first entry of the data list as the report. A failed
								 // flag, a parse error or an empty list leaves quakeData
								 // unchanged, and the catch swallows the error.
								 if (data.get("success").equals("true")) {
									 ArrayList <HashMap <String, String>> list = LocaleHelper.parseList(data.get("data"));
									 quakeData = list.get(0);

								 }
							 }catch (Exception e) {

							 }
							    // Called whatever the outcome, so the placeholders appear and the
							    // map is still requested.
							    showInfo(EarthquakeMapActivity.this);
						}

						@Override
						public void onError(int statusCode , String requestResult) {



							// The error path still builds the screen; with quakeData null, every
							// sheet field shows "--".
							showInfo(EarthquakeMapActivity.this);

						}
					}

					, VolleyRequestHelper
							.HttpMethod.HTTP_GET
					, null);
		}
		else {
			// The report arrives whole in the intent, so no request is needed on this path.
			quakeData = (HashMap <String, String>) args.getSerializable("itemData");

			try {
				// A report whose origin time falls before a fixed cutoff is drawn with the older
				// scale: eight colors, seven intensity icons, the old level bar image and no split
				// levels in the area list. Newer reports keep the lists built in onViewsBound.
				Date orgDate      = DateUtils.parse(quakeData.get(
						"originTime") , "");
				Date judgmentDate = DateUtils.parse(
						"2019-12-31 23:59:59" , "");
				String orgDateStr = "orgDate : " + DateUtils
						.format2(orgDate , "");
				String judgmentDateStr = "judgmentDate : " + DateUtils
						.format2(judgmentDate , "");
				if (orgDate.before(judgmentDate)) {
					colorList = new ArrayList <>();
					colorList.add(R.color.earthquake_color_0);
					colorList.add(R.color.earthquake_color_old_1);
					colorList.add(R.color.earthquake_color_old_2);
					colorList.add(R.color.earthquake_color_old_3);
					colorList.add(R.color.earthquake_color_old_4);
					colorList.add(R.color.earthquake_color_old_5);
					colorList.add(R.color.earthquake_color_old_6);
					colorList.add(R.color.earthquake_color_old_7);

					iconList = new ArrayList<>();
					iconList.add(R.drawable.icon_earthquake_magnitude_old_1);
					iconList.add(R.drawable.icon_earthquake_magnitude_old_2);
					iconList.add(R.drawable.icon_earthquake_magnitude_old_3);
					iconList.add(R.drawable.icon_earthquake_magnitude_old_4);
					iconList.add(R.drawable.icon_earthquake_magnitude_old_5);
					iconList.add(R.drawable.icon_earthquake_magnitude_old_6);
					iconList.add(R.drawable.icon_earthquake_magnitude_old_7);

					// Unlike the other language checks, this one reads the device default locale
					// rather than LocaleUtils.
					String lang = Locale.getDefault().getLanguage();
					if (lang.equals("zh"))
						level_bar_img.setImageResource(
								R.drawable.map_level_bar_old_01);
					else
						level_bar_img.setImageResource(
								R.drawable.map_level_bar_old_01_en);

					areaAdapter.useSplitLevels = false;
				}

			}
			catch (ParseException e) {
				// An unparseable origin time only logs, and the report is then shown with the
				// newer scale.
				e.printStackTrace();
			}
			showInfo(EarthquakeMapActivity.this);
		}


}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only the area list dialog is closed on stop; infoDialog is left as it is.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	@Override
	public void onBeforeDestroy() {
		try {
			// Stops the epicenter animation loop. Without this, the runnable would keep reposting
			// itself on the handler.
			handler.removeCallbacks(markerAnimRunnable);
		}
		catch (Exception e) {

		}

		if (locationManager != null) {
			// Both provider listeners are removed. A failure for one is logged and does not stop
			// removal of the other.
			for (int i = 0 ; i < locationListeners.length ; i++) {
				try {
					locationManager.removeUpdates(locationListeners[i]);
				}
				catch (Exception ex) {
					LocaleUtils.appendException(ex, LocaleUtils.newBuilder("fail to remove location listners, ignore"));
				}
			}
		}
	}

	@Override
	public List <String> getRequiredPermissions() {
		// Only fine location is listed, although onMapReady also accepts coarse permission.
		ArrayList <String> permissions = new ArrayList <>();
		permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		return permissions;
	}

	public void peekClick() {
		// Decides from the tracked sheetState: collapsed opens the sheet, and any other state
		// (expanded, dragging, settling) collapses it.
		if (sheetState
				== BottomSheetBehavior
				.STATE_COLLAPSED) {
			sheetBehavior.setState(
					BottomSheetBehavior.STATE_EXPANDED);
		}
		else {
			sheetBehavior.setState(
					BottomSheetBehavior.STATE_COLLAPSED);
		}
	}

	@Override
	public void onViewsBound() {
		// Picks the level bar image by language: the Chinese asset for zh, the English one
		// otherwise. onResume may replace it for older reports.
		if (LocaleUtils.isLanguage("zh")) {
			level_bar_img.setImageResource(
					R.drawable.map_level_bar_01);
		}
		else {
			level_bar_img.setImageResource(
					R.drawable.map_level_bar_01_en);
		}
		markerIcons = new ArrayList <>();
		markerIcons.add(R.drawable.icon_marker_anim_01);
		// Starts the 300 ms epicenter refresh loop. It does nothing visible until onMapReady
		// creates epicenterMarker.
		scheduleMarkerAnim();
		AppDatabase.getInstance(activity).townCodeDao();
		AppDatabase.getInstance(activity).cityCodeDao();
		colorList = new ArrayList <>();
		colorList.add(R.color.earthquake_color_0);
		colorList.add(R.color.earthquake_color_1);
		colorList.add(R.color.earthquake_color_2);
		colorList.add(R.color.earthquake_color_3);
		colorList.add(R.color.earthquake_color_4);
		colorList.add(R.color.earthquake_color_5_1);
		colorList.add(R.color.earthquake_color_5_2);
		colorList.add(R.color.earthquake_color_6_1);
		colorList.add(R.color.earthquake_color_6_2);
		colorList.add(R.color.earthquake_color_7);
		// iconList
		iconList = new ArrayList<>();
		iconList.add(R.drawable.icon_earthquake_magnitude_1);
		iconList.add(R.drawable.icon_earthquake_magnitude_2);
		iconList.add(R.drawable.icon_earthquake_magnitude_3);
		iconList.add(R.drawable.icon_earthquake_magnitude_4);
		iconList.add(R.drawable.icon_earthquake_magnitude_5);
		iconList.add(R.drawable.icon_earthquake_magnitude_6);
		iconList.add(R.drawable.icon_earthquake_magnitude_7);
		iconList.add(R.drawable.icon_earthquake_magnitude_8);
		iconList.add(R.drawable.icon_earthquake_magnitude_9);
		// The arrow starts at 0 to match the collapsed sheet.
		bt_image_01.setRotation(0);
		// let's ready bottom sheeet behavior
		sheetBehavior =
				BottomSheetBehavior.from(
						bottom_sheet_area);
		// Hideable lets the user swipe the sheet down, but the callback below moves a hidden sheet
		// back to collapsed, so the sheet never stays hidden.
		sheetBehavior.setSkipCollapsed(false);
		sheetBehavior.setHideable(true);

		sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@androidx.annotation.NonNull View bottomSheet , int newState) {
				sheetState = newState;
				if (newState == BottomSheetBehavior.STATE_EXPANDED) {
					bt_image_01.setRotation(180);
				}
				else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
					bt_image_01.setRotation(0);
				}
				else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				}
			}

			@Override
			public void onSlide(@androidx.annotation.NonNull View bottomSheet , float slideOffset) {

			}
		});

		// infoDialog shows a single confirm button, and both button callbacks just dismiss it.
		// onMapReady reuses it with a data_empty message when the detail request fails.
		DialogBuilder dialogBuilder = new DialogBuilder(activity,null);
		dialogBuilder.hideLeftButton();
		dialogBuilder.setRightButton(getString(R.string.dialog_confirm));
		infoDialog = dialogBuilder;
		infoDialog.setMessageRes(R.string.global_earthquake_info);
		infoDialog.listener =
				new DialogBuilder
						.DialogButtonListener() {
					@Override
					public void onLeftClick(DialogBuilder dialog , View clickedView) {
						if (infoDialog != null) {
							infoDialog.dismiss();
						}
					}

					@Override
					public void onRightClick(DialogBuilder dialog , View clickedView) {
						if (infoDialog != null) {
							infoDialog.dismiss();
						}
					}
				};
		// The area list lives in a custom view handed to the second dialog, so the RecyclerView is
		// looked up in this inflated layout rather than in the activity layout.
		View list = LayoutInflater
				.from(this)
				.inflate(R.layout
								.dialog_earthquake_info ,
						null);

		recyclerView =
				(RecyclerView) list.findViewById(R.id.recycler_view);
		LinearLayoutManager llm = new LinearLayoutManager(activity);
		llm.setOrientation(androidx
				.recyclerview.widget.LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
		// Starts empty; onMapReady replaces its areaList once the detail request returns.
		areaAdapter =
				new EarthquakeAlertAreaAdapter(activity ,
						new ArrayList<>());

		recyclerView.setAdapter(areaAdapter);
		dialogBuilder = new DialogBuilder(activity , list);
		dialogBuilder.hideLeftButton();
		dialogBuilder.setRightButton(getString(R.string.dialog_confirm));
		alertDialog = dialogBuilder;
        alertDialog.listener=
				new DialogBuilder
						.DialogButtonListener() {
					@Override
					public void onLeftClick(DialogBuilder dialog , View clickedView) {
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
					}

					@Override
					public void onRightClick(DialogBuilder dialog , View clickedView) {
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
					}
				};
	}

	/**
	 * Static entry point used by both onResume branches and the request callbacks; it only
	 * forwards to the instance.
	 */
	public static void showInfo(EarthquakeMapActivity activity) {
			activity.fillInfoViews();
	}

	/**
	 * Fills the four sheet texts from quakeData, then asks for the map. With quakeData null, the
	 * first get throws, the catch sets all four texts to "--", and the map is still requested.
	 * Each call registers this activity again with getMapAsync, so onMapReady runs once per call.
	 */
	public final void fillInfoViews() {
		try {
			String dateStr = quakeData.get("originTime");
			if ( ! TextUtils.isEmpty(dateStr)) {
				bt_txt_01.setText(dateStr);
			}
			else {
				bt_txt_01.setText("--");
			}

			String levelStr = quakeData.get("magnitudeValue");
			if ( ! TextUtils.isEmpty(levelStr)) {
				bt_txt_02.setText(levelStr);
			}
			else {
				bt_txt_02.setText("--");
			}

			String depth = quakeData.get("depth");
			if ( ! TextUtils.isEmpty(depth)) {
				bt_txt_03.setText(depth + " " + activity.getString(R.string.unit_km));
			}
			else {
				bt_txt_03.setText("--");
			}

			String longitude = quakeData.get("epicenterLon");
			String latitude  = quakeData.get("epicenterLat");
			// Example: lon "121.5" and lat "24.0" give the longitude label, 121.5, a comma, the
			// latitude label and 24.0. If either value is empty, both show "--".
			if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
				String text04 =
						activity.getResources()
								.getString(R.string.longitude)
								+ "--, "
								+ activity.getResources()
								.getString(R.string.latitude)
								+ "--";
				bt_txt_04.setText(text04);
			}
			else {
				String text04 =
						activity.getResources()
								.getString(R.string.longitude)
								+ longitude
								+ ", "
								+ activity.getResources()
								.getString(R.string.latitude)
								+ latitude;
				bt_txt_04.setText(text04);
			}
		}
		catch (Exception e) {
			try {
				bt_txt_01.setText("--");
				bt_txt_02.setText("--");
				bt_txt_03.setText("--");
				bt_txt_04.setText("--");
			}
			catch (Exception e1) {

			}
		}
        // Requested after the texts are set, so onMapReady can read the quakeData that both
        // onResume branches set before calling here.
        SupportMapFragment mapFragment  = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		try {
			// A style that fails to parse or load is only logged, and the map keeps its default
			// look.
			boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
					this , R.raw.style_json));
			if ( ! success) {
				Log.e("" , "Style parsing failed.");
			}
		}
		catch (Resources.NotFoundException e) {
			Log.e("" , "Can't find style. Error: " , e);
		}
		// Without either location permission, the method stops before any marker, list or request.
		// polygons then stays null, so the next onResume loads the report again.
		if (ContextCompat
				.checkSelfPermission(this ,
						Manifest.permission
								.ACCESS_FINE_LOCATION)
				!= PackageManager
				.PERMISSION_GRANTED
				&& ContextCompat
				.checkSelfPermission(this ,
						Manifest.permission
								.ACCESS_COARSE_LOCATION)
				!= PackageManager
                                .PERMISSION_GRANTED) {
			return;
		}
		googleMap.setTrafficEnabled(false);
		googleMap.setIndoorEnabled(false);
		googleMap.setBuildingsEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.setMyLocationEnabled(false);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setTiltGesturesEnabled(false);

		// With scroll, rotate and tilt off, the camera moves only by zoom or by code such as
		// mapEpicenterClick.
		googleMap.getUiSettings().setScrollGesturesEnabled(false);

		// let's move the camera to taiwan
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng,
								7.0f));
		// Clears markers left by any earlier call before the epicenter and station markers are
		// added again.
		googleMap.clear();
		sheetBehavior.setState(
				BottomSheetBehavior.STATE_COLLAPSED);
		try {
			String epicenterLat = quakeData.get("epicenterLat");
			String epicenterLon = quakeData.get("epicenterLon");
			// Kept as a field so the click listener can recognise the epicenter by its position.
			// Anchor 0.5/0.5 centers the icon on the point. Coordinates that do not parse leave
			// the map without an epicenter marker.
			epicenterOptions =
					new MarkerOptions();
			epicenterOptions
					.position(new LatLng(
							Double.valueOf(epicenterLat) ,
							Double.valueOf(epicenterLon)));
			epicenterOptions.icon(BitmapDescriptorFactory.fromResource(
					R.drawable.icon_marker_02));
			epicenterOptions.anchor(0.5f, 0.5f);
			epicenterMarker = googleMap.addMarker(epicenterOptions);
		}
		catch (Exception e) {

		}
		// Matches the epicenter by exact coordinates. Returning false keeps the map's default
		// handling, which centers the marker and opens its info window, so station titles and
		// distance snippets show on tap.
		googleMap.setOnMarkerClickListener(
				marker -> {
					// first check epicenter
					if (epicenterOptions != null
							&& marker.getPosition().latitude == epicenterOptions.getPosition()
							.latitude
							&& marker.getPosition().longitude
							== epicenterOptions.getPosition().longitude) {
						mapEpicenterClick();
					}
					return false;
				});

		// Assigning this marks the map as built for the onResume guard.
		polygons = new ArrayList <>();
		String lang = "zh";
		if ( ! LocaleUtils.isLanguage("zh")) {
			lang = "en";
		}
		if (quakeData != null) {
			HashMap<String,String> params = new HashMap<>();
			params.put("tmpType" ,lang);
			// The report's identifier selects which report's area and station detail the server
			// returns.
			params.put("tmpIdentifier",
					quakeData.get("identifier"));
			VolleyRequestHelper.execute(activity, ApiUrls
                            .EARTHQUAKE_REPORT_DETAIL_URL ,
					params ,
                    new VolleyRequestHelper.ResponseCallback() {
                        @Override
                        public void onSuccess(int statusCode , String requestResult)
                                 {
							try {
								HashMap <String, String> data = LocaleHelper
										.parseMap(requestResult);
								// Reset on each response so that rows from an earlier request are
								// not kept.
								areaItems = new ArrayList<>();
								if (data.get("success").equals("true")) {
									ArrayList <HashMap <String, String>> list = LocaleHelper.parseList(data.get("data"));
									// An empty list is routed to the catch below, which shows the
									// data_empty dialog.
									if(list==null||list.size()==0) {
										throw new Exception("error");
									}
									// Rows and marker options are built off the main thread. Every
									// adapter or map change is posted back with runOnUiThread.
									Thread thread = new Thread(()-> {
										// This loop variable shadows the quakeData field: inside
										// the loop it is one area entry, not the report.
										for(HashMap<String,String> quakeData : list) {
											HashMap<String,String> regionAreaData = new
													HashMap <>();
											regionAreaData.put("areaName",
													quakeData.get("areaName"));
											regionAreaData.put("lat","");
											regionAreaData.put("lng","");
											regionAreaData.put("distance", "");
											regionAreaData.put("intensity", quakeData.get("areaIntensity"));
											regionAreaData
													.put("level", "1");
											areaItems.add(regionAreaData);
											// Each area's stations are nested as a list string
											// under eqStation and are parsed per area.
											ArrayList<HashMap<String,String>> stationList = LocaleHelper.parseList(quakeData.get("eqStation"));
											if(stationList!=null) {
												for(HashMap<String,String> stationData : stationList) {
													HashMap<String,String>
															stationAreaData = new HashMap <>();
													stationAreaData.put("areaName", stationData.get("stationName"));
													stationAreaData.put("lat", stationData.get("stationLat"));
													stationAreaData
															.put("lng", stationData.get("stationLon"));
													stationAreaData
															.put("distance", stationData.get("distance"));
													stationAreaData
															.put("intensity", stationData.get("stationIntensity"));
													stationAreaData
															.put("level", "0");
													areaItems.add(stationAreaData);
												}
											}
										}
										// The list view is only touched on the UI thread.
										runOnUiThread(()-> {
											areaAdapter.areaList = areaItems;
											areaAdapter.notifyDataSetChanged();
										});
										// Only station rows become markers. Intensities that are
										// empty, not integers, zero or above 9 are skipped.
										for (HashMap<String,String> areaData : areaItems) {
											if (areaData.get("level").equals("0")) {
												final
												String intensityStr = areaData.get("intensity");

												if (TextUtils.isEmpty(intensityStr)) continue;
												Integer intensity;
												try {
													intensity = Integer.valueOf(intensityStr);
													// let's check icon
													if (intensity == null || intensity > 9)
														continue;
													if (intensity == 0) continue;
												} catch (Exception ex) {
													continue;
												}
												final String lat = areaData.get("lat");
												final String lng = areaData.get("lng");
												MarkerOptions markerOptions = new MarkerOptions();
												markerOptions.position(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
												markerOptions.title(areaData.get("areaName"));
												markerOptions.snippet(activity.getString(R.string
														.epicenter_distance)
														+ areaData.get("distance") + activity.getString(R.string.unit_km));
												markerOptions.anchor(0.5f, 0.5f);
												// Intensity n uses iconList index n-1; for example,
												// intensity 3 gives index 2. With the seven-entry
												// old list, intensity 8 gives index 7, which throws,
												// so the last icon is used. A negative intensity
												// also falls back to the last icon.
												Integer  iconId = 0;
												try {
													iconId
															= iconList.get(intensity - 1);
												} catch (Exception e) {
													iconId = iconList.get
															(iconList
																	.size() -
															1);
												}
												markerOptions.icon(BitmapDescriptorFactory.fromResource(iconId));
												final
												MarkerOptions markerOptionsRef =
														markerOptions;
												// The map is changed only on the main thread. The
												// final copy lets the lambda capture this
												// iteration's options.
												runOnUiThread(()-> {
													googleMap.addMarker(markerOptionsRef);
												});
											}
										}
									});
									thread.start();

								}
							}catch (Exception ex) {
								// Any failure while handling the response, including an empty
								// list, shows the data_empty message in the info dialog.
								if (infoDialog != null) {
									infoDialog.setMessageRes(R.string.data_empty);
									infoDialog.show();
								}
							}

                        }


                        @Override
                        public void onError(int statusCode , String requestResult) {

                            if (infoDialog != null) {
								infoDialog.setMessageRes(R.string.data_empty);
								infoDialog.show();
							}
                        }
                    }
					, VolleyRequestHelper
							.HttpMethod.HTTP_GET
					, null);

		}
		// Posted to the main thread's queue, so it runs after onMapReady returns.
		runOnUiThread(()-> {
			if (locationManager == null) {
				locationManager =
						(LocationManager) getApplicationContext().getSystemService(Context
								.LOCATION_SERVICE);
			}
			if (ContextCompat.checkSelfPermission(this ,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(
					this ,
					Manifest.permission.ACCESS_COARSE_LOCATION)
					== PackageManager
					.PERMISSION_GRANTED) {
				try {
					// Both providers report at most every 10 s or after 1 m of movement. A missing
					// provider is only logged. Index 1 is the network listener and index 0 the GPS
					// listener, matching locationListeners.
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER ,
							10000L , 1 , locationListeners[1]);
				}
				catch (Exception ex) {
					LocaleUtils.appendException(ex,LocaleUtils.newBuilder("network provider does not exist, "));
				}
				try {
					locationManager
							.requestLocationUpdates(LocationManager.GPS_PROVIDER , 10000L
									, 1 ,
									locationListeners[0]);
				}
				catch (Exception ex) {
					LocaleUtils.appendException(ex,LocaleUtils.newBuilder("gps provider does not exist "));
				}
			}
			locationManager =
					(LocationManager) getApplicationContext().getSystemService(Context
							.LOCATION_SERVICE);
			// Picks the enabled provider whose last fix has the smallest accuracy radius. For
			// example, GPS at 15 m and network at 400 m gives the GPS fix. Providers with no last
			// fix are skipped.
			List <String> providers = locationManager.getProviders(true);
			Location bestLocation = null;
			for (String provider : providers) {
				if (ContextCompat.checkSelfPermission(this ,
						Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
						.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(
						this ,
						Manifest.permission.ACCESS_COARSE_LOCATION)
						!= PackageManager
						.PERMISSION_GRANTED) {
					// without permission no location is reported
					bestLocation = null;
					break;
				}
				Location lastKnown = locationManager.getLastKnownLocation(provider);
				if (lastKnown == null) {
					continue;
				}
				if (bestLocation == null ||
						lastKnown.getAccuracy() < bestLocation.getAccuracy()) {
					bestLocation = lastKnown;
				}
			}
			// A null location here makes updateMyLocation show the location_close toast.
			updateMyLocation(bestLocation);
		});

	}

	/**
	 * Replaces the single my-location marker: the previous one is removed before the new one is
	 * added. Any failure, including a null location or a map not yet ready, shows the
	 * location_close toast instead.
	 */
	public void updateMyLocation(Location location) {
		/* 更新UI */
		try {
			LatLng mylatLng = new LatLng(location.getLatitude() , location.getLongitude());
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(mylatLng);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location));
			if (myLocationMarker != null) {
				try {
					myLocationMarker.remove();
				}
				catch (Exception ex) {
				}
			}
			myLocationMarker = googleMap.addMarker(markerOptions);

		}
		catch (Exception e) {
			Toast.makeText(activity, getResources().getString(R.string.location_close), Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Forwards each fix from one provider to updateMyLocation and keeps a copy in lastLocation.
	 */
	public class ProviderLocationListener implements LocationListener {
		public Location
				lastLocation;

		public ProviderLocationListener(String provider) {
            // Starts as an empty Location tagged with the provider name, so lastLocation is never
            // null.
            lastLocation = new Location(provider);
		}

		@Override
		public void onLocationChanged(Location location) {
			lastLocation.set(location);
			if (location == null) { return; }
			updateMyLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider , int status , Bundle extras) {
		}
	}

	/**
	 * Index 0 listens to GPS and index 1 to the network provider. onMapReady registers them and
	 * onBeforeDestroy removes them by these indices.
	 */
	public ProviderLocationListener[]
			locationListeners =
			new ProviderLocationListener[]
					{
							new
									ProviderLocationListener(LocationManager.GPS_PROVIDER)
							,
							new
									ProviderLocationListener(LocationManager.NETWORK_PROVIDER)
					};

{
	new Handler(){
		@Override
		public void handleMessage(Message msg) {
			NamedValue namedValue = (NamedValue)msg.obj;
			PolygonOptions markerOptions =
					 (PolygonOptions)namedValue.value;
Polygon
					marker = googleMap.addPolygon(markerOptions);
			polygons.add(marker);
			marker.setTag(namedValue.name);
		}
	};
}

/**
 * Refreshes the epicenter icon every 300 ms. Example with one icon: index 0 sets it and moves to
 * 1; the next run finds 1 >= size 1 and wraps to 0. Before the epicenter marker exists, it only
 * resets the index but still reschedules.
 */
public Runnable markerAnimRunnable = new Runnable() {
	@Override
	public void run() {
		Log.i("myTag","changeMarker...");
		if (epicenterMarker != null) {
			if (markerIndex >= markerIcons.size()) markerIndex = 0;
			BitmapDescriptor icon
					= BitmapDescriptorFactory.fromResource(markerIcons.get(markerIndex));
			epicenterMarker.setIcon(icon);
			markerIndex++;
		}
		else
			markerIndex = 0;
		scheduleMarkerAnim();
	}
};

	/**
	 * Removing any pending run first keeps at most one queued callback. The handler is made on the
	 * first call; from onViewsBound that is the main thread, so the runnable runs there too.
	 */
	public final void scheduleMarkerAnim() {
		if (handler != null) {
			handler.removeCallbacks(markerAnimRunnable);
			handler.postDelayed(markerAnimRunnable, 300);
		}
		else {
			handler = new Handler();
			handler.postDelayed(markerAnimRunnable, 300);
		}
	}

}
