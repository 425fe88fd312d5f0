// Stand-in for Google Maps SDK (renderer): visible region from the camera (Web Mercator, 360x640 px viewport, 256 px tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double WIDTH = 360, HEIGHT = 640;
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    /**
     * Tilt and bearing are ignored, so the region is always an upright rectangle. The library
     * projects the real, possibly rotated and tilted, view.
     */
    public VisibleRegion getVisibleRegion() {
        double world = 256 * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * world;
        double s = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
        LatLng nearLeft = at(x - WIDTH / 2, y + HEIGHT / 2, world), nearRight = at(x + WIDTH / 2, y + HEIGHT / 2, world);
        LatLng farLeft = at(x - WIDTH / 2, y - HEIGHT / 2, world), farRight = at(x + WIDTH / 2, y - HEIGHT / 2, world);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private static LatLng at(double x, double y, double world) {
        y = Math.max(0, Math.min(world, y));
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
    }
}
