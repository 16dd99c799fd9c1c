/*
 * Opens the product detail page for the cart item at a fixed position. On click it replaces the
 * cart fragment's fragmentInfo with a new object that copies the tab id, system tab name and
 * layout and takes the product title, passes the item's record id as mId, and pushes the detail
 * fragment marked as opened from the member area. The detail fragment then shares that same
 * fragmentInfo object.
 */
package com.quamerio.base.lynx.car;

import android.os.Bundle;
import android.view.View;

import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.taianlvyou1218.R;

final class  DetailClickListener implements View.OnClickListener{
	final CarListAdapter adapter;
	final int position;
	DetailClickListener(CarListAdapter adapter, 
			int position) {
			this.adapter  =adapter;
			this.position = position;
	}
	@Override
	public void onClick(View v) {
		//点击进入商品详情页面
		AppsFragmentInfo oldInfo = adapter.fragment.fragmentInfo;
		adapter.fragment.fragmentInfo = new AppsFragmentInfo();
		adapter.fragment.fragmentInfo.setCustomizeTabId(oldInfo.getCustomizeTabId());
		adapter.fragment.fragmentInfo.setTitle(adapter.context.getResources().getString(R.string.micromall_products));
		adapter.fragment.fragmentInfo.setSysTabName(oldInfo.getSysTabName());
		adapter.fragment.fragmentInfo.setLayout(oldInfo.getLayout());
		Bundle data=new Bundle();
		// The item is looked up at click time, so the stored position must still be valid in the
		// adapter's current list.
		data.putSerializable("mId", adapter.items.get(position).getRecordId());
		LynxProductListLayout1FragmentDetail detailFragment = new LynxProductListLayout1FragmentDetail();
		detailFragment.mIsFromMember = true;
		detailFragment.setArguments(data);
		adapter.fragment.navigationFragment.pushNext(detailFragment, true);
		detailFragment.fragmentInfo = adapter.fragment.fragmentInfo;
		
		
	}

}
