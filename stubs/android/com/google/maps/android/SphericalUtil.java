// Stand-in for android-maps-utils: great-circle distance on a sphere of radius 6371009 m.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

/**
 * Haversine distance in metres, as in android-maps-utils: 1° of longitude along the equator gives
 * about 111195 m.
 */
public class SphericalUtil {
    static final double EARTH_RADIUS = 6371009;

    private SphericalUtil() {
    }

    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double sLat = Math.sin((lat2 - lat1) / 2), sLng = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(sLat * sLat + Math.cos(lat1) * Math.cos(lat2) * sLng * sLng));
    }
}
