/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 * Keeps the map's centre, zoom and span.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    GeoPoint center;
    float zoom = 12;
    int latSpanE6;
    int lonSpanE6;
    boolean zoomGestures;

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public float setZoom(float level) {
        zoom = level;
        return zoom;
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        this.latSpanE6 = latSpanE6;
        this.lonSpanE6 = lonSpanE6;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
