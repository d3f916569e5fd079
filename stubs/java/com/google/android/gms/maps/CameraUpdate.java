// Stand-in for the Google Play services maps class of the same name (the real one needs the Play services
// app, absent here). Nothing is drawn: it only carries the camera target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
