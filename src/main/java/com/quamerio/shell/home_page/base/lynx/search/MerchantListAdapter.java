/*
 * Row adapter for merchant search results. It reads the fragment's shared list through
 * ListBaseAdapter's items and fills each row with the branch name and a labelled address and
 * phone.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/** Merchant search results: name, address and phone of each branch. */
final class MerchantListAdapter extends ListBaseAdapter<SQPageInfo> {

	MerchantListAdapter(List<SQPageInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list has none to recycle; every call rewrites all
			// three texts, so a reused row never keeps another merchant's values.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_page_base_lynx_search_merchant, null);
		}
		// The position indexes the same list the search fragment fills, so rows follow its changes
		// once notifyDataSetChanged runs.
		SQPageInfo info = items.get(position);
		((TextView) convertView.findViewById(R.id.textview_name)).setText(info.getBranchName());
		((TextView) convertView.findViewById(R.id.textview_desc)).setText("地址：" + info.getAddress());
		((TextView) convertView.findViewById(R.id.textview_price)).setText("电话：" + info.getTel());
		return convertView;
	}
}
