// Stand-in for Google Maps SDK (renderer): a latitude/longitude rectangle.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Unchecked here. The library throws if the southwest latitude exceeds the northeast latitude.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double sw = southwest.longitude, ne = northeast.longitude;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, sw <= ne ? (ne + sw) / 2 : (ne + 360 + sw) / 2);
    }
}
