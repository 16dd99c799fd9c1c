/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 * Keeps the items given to addItem; getItem reads them by the index a tap on a marker passes to
 * onTap(index).
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final List<Item> itemList = new ArrayList<Item>();
    protected final Drawable defaultMarker;
    protected final MapView mapView;

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    protected Item createItem(int index) {
        return itemList.get(index);
    }

    public int size() {
        return itemList.size();
    }

    public final Item getItem(int index) {
        return itemList.get(index);
    }

    public void addItem(Item item) {
        itemList.add(item);
    }

    public boolean removeAll() {
        itemList.clear();
        return true;
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
