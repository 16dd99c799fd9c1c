/*
 * Shows one map marker per entry in the public items list and, when a marker is tapped, fills and
 * positions the owning fragment's popup bubble. size and createItem both read items, while onTap
 * uses the same index to look up the branch in fragment.infos, so the two lists must stay in the
 * same order. A tap writes the chosen branch and its index back into fields on the fragment, which
 * is the state this overlay shares with it.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标注每一个坐标点
 */
final class BranchesOverlay extends ItemizedOverlay<OverlayItem> {
	/**
	 * Backing list for size and createItem; entry i must be the marker for fragment.infos entry i,
	 * because onTap relies on that pairing.
	 */
	public List<OverlayItem> items = new ArrayList<OverlayItem>();
	// 上下文环境
	private Context context = null;
	final Branches_EnquiryLayout3Fragment fragment;
	
	public BranchesOverlay(Branches_EnquiryLayout3Fragment f, Drawable marker,
			MapView mapView) {

		super(marker, mapView);
		fragment = f;
	}

	@Override
	protected final OverlayItem createItem(int index) {

		return items.get(index);
	}

	@Override
	public final int size() {

		return items.size();
	}

	@Override
	protected final boolean onTap(int index) {

		// Taps on markers whose index has no matching branch in infos are ignored, though the tap
		// is still reported as handled below.
		if (index < fragment.infos.size()) {
			fragment.mShowBranchesInfors = fragment.infos.get(index);
			fragment.selectposition = index;
			fragment.popView.getLayoutParams();
			fragment.marker.getIntrinsicHeight();
			int width = fragment.marker.getIntrinsicWidth();
			// 弹出框定位到所点坐标，底部居中对齐
			fragment.mapView.updateViewLayout(fragment.popView, new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					getItem(index).getPoint(), -3,
					-width,
					MapView.LayoutParams.BOTTOM_CENTER));
			TextView title = (TextView) fragment.popView.findViewById(R.id.map_title);
			TextView bubbleText = (TextView) fragment.popView.findViewById(R.id.map_bubbleText);
			title.setText(fragment.mShowBranchesInfors.getBranchName());
			bubbleText.setText(fragment.mShowBranchesInfors.getAddress());
			fragment.popView.setVisibility(View.VISIBLE);
		}
		// Always returns true, so a marker tap counts as consumed even when the index check above
		// skipped the popup.
		return true;
	}
	
	@Override
	public final boolean onTap(GeoPoint pt, MapView mapView) {

		// The super call is what routes a hit to onTap(int); returning false afterwards leaves the
		// tap unconsumed regardless of whether a marker was hit.
		super.onTap(pt, mapView);
		return false;
	}
}
