// Stand-in for the Google Play services maps class of the same name (the real one needs the Play services
// app, absent here). Nothing is drawn.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
