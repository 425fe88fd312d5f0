// Stand-in for Google Maps SDK (renderer): a circle (only its radius is read).
package com.google.android.gms.maps.model;

public final class Circle {
    private final double radius;

    Circle(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }
}
