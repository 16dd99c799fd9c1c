/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 * A frame with no map tiles: it holds the controller state, the overlays and the views pinned to it
 * (placed by their gravity, as the SDK's align values are Android gravities).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return controller.center;
    }

    public float getZoomLevel() {
        return controller.zoom;
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public void refresh() {
        invalidate();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        overlays.clear();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public static final int TOP_LEFT = 51;
        public static final int BOTTOM_CENTER = 81;

        public GeoPoint point;
        public int x;
        public int y;
        public int align;

        public LayoutParams(int width, int height, GeoPoint point, int align) {
            this(width, height, point, 0, 0, align);
        }

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int align) {
            super(width, height, align);
            this.point = point;
            this.x = x;
            this.y = y;
            this.align = align;
        }
    }
}
