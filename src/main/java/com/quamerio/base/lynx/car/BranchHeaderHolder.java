/*
 * Holds the four views of a branch header row, looked up once from the inflated header layout so
 * that SubmitOrderAdapter can reuse them through the view's tag instead of searching again on each
 * bind.
 */
package com.quamerio.base.lynx.car;

import android.view.View;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

final class BranchHeaderHolder {
	final SubmitOrderAdapter adapter;
	public TextView branchNameText;
	public View lineView;
	public TextView transportNameText;
	public TextView transportPriceText;
	public BranchHeaderHolder(SubmitOrderAdapter adapter,View convertView) {
		this.adapter = adapter;
		branchNameText = (TextView) convertView.findViewById(R.id.txt_branch_name);
		transportPriceText = (TextView) convertView.findViewById(R.id.txt_transport_price);
		transportNameText = (TextView) convertView.findViewById(R.id.txt_transport_name);
		lineView = convertView.findViewById(R.id.line);
	}
}
