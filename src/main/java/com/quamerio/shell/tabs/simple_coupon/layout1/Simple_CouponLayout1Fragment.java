/*
 * Supplies the layout1 cell adapter to the shared coupon list and, on a tap, opens the detail
 * screen that fetches a coupon by id instead of receiving the whole item.
 */
package com.quamerio.shell.tabs.simple_coupon.layout1;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.SimpleCouponVO;
import com.quamerio.shell.tabs.simple_coupon.base.SimpleCouponLayoutBaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * simple coupon layout1 fragment
 *
 */
public class Simple_CouponLayout1Fragment extends SimpleCouponLayoutBaseFragment {
	/**
	 * Kept here because the base class's activity field is private; set in onAttach and used to
	 * build the adapter.
	 */
	private FragmentActivity mContext;

	@Override
	protected BaseListAdapter<SimpleCouponVO> getListViewAdapyer(List<SimpleCouponVO> mList) {
		return new SimpleCouponCellAdapter(mContext, R.layout.adapter_tabs_simple_coupon_layout1_cell, mList);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (FragmentActivity) activity;
	}

	/**
	 * open the next window
	 */
	@Override
	protected void onItemClick(SimpleCouponVO pageInfo) {
		Bundle bundle = new Bundle();
		// Only the id is passed; Simple_CouponDetailFragment reads it back under "id" and requests
		// the coupon itself.
		bundle.putSerializable("id", pageInfo.getId());
		onPutArguments(bundle);
		Simple_CouponDetailFragment fragment = new Simple_CouponDetailFragment(this, 0);
		fragment.setArguments(bundle);
		pushNext(fragment, true);
	}
}
