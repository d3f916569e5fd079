// Stand-in for the Google Play services maps class of the same name (the real one needs the Play services
// app, absent here). Nothing is drawn: the map keeps what the app gives it (markers, polygons, polylines,
// camera, zoom bounds, style, flags, click listeners) so a run or test can read it back and fire clicks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;
    private float minZoom = Float.NEGATIVE_INFINITY;
    private float maxZoom = Float.POSITIVE_INFINITY;
    private MapStyleOptions mapStyle;
    private boolean trafficEnabled;
    private boolean indoorEnabled = true;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public final boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
    }

    public final void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
    }

    public final void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
    }

    /** Moves at once: nothing is animated here. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Keeps the style; nothing is drawn. Succeeds when the style is valid JSON (or null, which clears it). */
    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return style == null || style.isValid();
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // Read-back and click hooks of this stand-in (not in the real class), for runs and tests.

    /** The markers on the map now (added and neither removed nor cleared). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(polygons);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** The camera target of the last camera update, or null before any. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The camera zoom of the last camera update, within the zoom preferences. */
    public float getCameraZoom() {
        return cameraZoom;
    }

    /**
     * Taps the marker: returns what the marker click listener returns (false when there is none). The
     * real map's default reaction to an unconsumed tap (centre on the marker, open its info window) is
     * not modelled.
     */
    public boolean performMarkerClick(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** Taps the map at the point, as a tap away from any marker. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }
}
