package com.quamerio.shell.tabs.about_merchant.layout5;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * The company's marker on the full map; tapping it shows the label with the directions button.
 */
final class RouteMarkerOverlay extends ItemizedOverlay<OverlayItem> {
	final About_MerchantLayout5MapFragment fragment;

	RouteMarkerOverlay(About_MerchantLayout5MapFragment fragment, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.fragment = fragment;
	}

	@Override
	protected boolean onTap(int index) {
		fragment.naviView.setVisibility(View.VISIBLE);
		return true;
	}
}
