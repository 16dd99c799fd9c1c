/*
 * A Baidu map overlay for the company marker. The marker drawable and map view go to
 * ItemizedOverlay, and a tap on an item shows the fragment's popup view.
 */
package com.quamerio.shell.tabs.about_merchant.layout5;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * The company's marker; tapping it shows the company popup.
 */
final class CompanyMarkerOverlay extends ItemizedOverlay<OverlayItem> {
	final About_MerchantLayout5Fragment fragment;

	CompanyMarkerOverlay(About_MerchantLayout5Fragment fragment, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.fragment = fragment;
	}

	@Override
	protected boolean onTap(int index) {
		// The tapped index is not looked at, so every item in this overlay opens the same popup.
		fragment.popView.setVisibility(View.VISIBLE);
		// Returning true reports the tap as handled.
		return true;
	}
}
