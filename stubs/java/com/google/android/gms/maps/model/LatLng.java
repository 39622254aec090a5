// Stands in for com.google.android.gms.maps.model.LatLng of play-services-maps (not served by the registry):
// a point on the map, as the delivery options' place search hands it on (latitude and longitude in degrees).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
