/*
 * Draws the branch markers held in items on the map and, when one is tapped, fills and shows the
 * fragment's popup bubble for that branch. It works on state owned by
 * Branches_EnquiryLayout4Fragment: it writes the chosen branch and position into it and reuses its
 * marker drawable, map view and popView. The tap index selects from both items and
 * mBranchesInforsList, so the two lists must line up by position.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 实现overlay覆盖物的类
 */
final class BranchesOverlay extends ItemizedOverlay<OverlayItem> {

	/**
	 * Read by createItem and size, so its order fixes the index that onTap receives.
	 */
	public List<OverlayItem> items = new ArrayList<OverlayItem>();
    final Branches_EnquiryLayout4Fragment fragment;
	private Context context = null;


	public BranchesOverlay(Branches_EnquiryLayout4Fragment branches_EnquiryLayout4Fragment, Drawable drawable,
			MapView mapView) {
		super(drawable, mapView);
		this.fragment = branches_EnquiryLayout4Fragment;

	} 

	@Override
	protected OverlayItem createItem(int index) {
		return items.get(index);
	}

	/*
	 * 点击地图标签触发事件，显示地图点击标签后下边的文字
	 */
	@Override
	protected boolean onTap(int index) {
		fragment.mShowBranchesInfors = fragment.mBranchesInforsList.get(index);
		fragment.selectposition = index;
		fragment.popView.getLayoutParams();

		int height = fragment.marker.getIntrinsicHeight();
		int topInset = fragment.marker.getIntrinsicWidth();// 标志点气泡显示的位置
		// Moves the existing bubble rather than building a new one. It is anchored bottom-centre
		// at the tapped item's point, offset -3 on x and lifted by the marker's intrinsic width.
		fragment.mapView.updateViewLayout(fragment.popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, this
						.getItem(index).getPoint(), -3, -topInset,
				MapView.LayoutParams.BOTTOM_CENTER));//设置标志点气泡位于标志点上方
		TextView title = (TextView) fragment.popView.findViewById(R.id.map_title);
		TextView content = (TextView) fragment.popView
				.findViewById(R.id.map_bubbleText);
		title.setText(fragment.mShowBranchesInfors.getBranchName());
		content.setText(fragment.mShowBranchesInfors.getAddress());
		fragment.popView.setVisibility(View.VISIBLE);

		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// Taps on the bare map still reach the base class, but false is returned so the map keeps
		// handling them.
		super.onTap(pt, mapView);
		return false;
	}

	@Override
	public int size() {
		return items.size();
	}
}
