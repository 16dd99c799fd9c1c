/*
 * Picks one value tag inside a WordWrapView. Every sibling tag is reset to the plain black style
 * and the clicked tag is highlighted red. Its ValueListBean is stored in the adapter's choice map
 * under its key id, so a later pick for the same key replaces the earlier one.
 */
package com.quamerio.base.lynx.product.custom_view;

import android.view.View;
import android.widget.TextView;

import com.quamerio.base.vo.mode.ValueListBean;
import com.quamerio.taianlvyou1218.R;

final class AttributeValueClickListener implements View.OnClickListener {
	final AttributeGroupAdapter adapter;

	AttributeValueClickListener(AttributeGroupAdapter attributeGroupAdapter) {
		this.adapter = attributeGroupAdapter;
	}

	@Override
	public final void onClick(View view) {
		WordWrapView vWordSale = (WordWrapView) view.getParent();
		for (int i = 0; i < vWordSale.getChildCount(); i++) {
			View v = vWordSale.getChildAt(i);
			v.setBackgroundResource(R.drawable.white_bg_nosolid);
			((TextView) v).setTextColor(this.adapter.context.getResources().getColor(android.R.color.black));
		}
		ValueListBean v_tag = (ValueListBean) view.getTag();
		this.adapter.getChooseAttrBean().put(v_tag.getKeyId(), v_tag);
		view.setBackgroundResource(R.drawable.backgroud_no_solid_red);
		((TextView) view).setTextColor(this.adapter.context.getResources().getColor(R.color.red));
		// 所有属性都已选择时通知回调
		if (this.adapter.attributeKeys.size() == this.adapter.chooseAttrBean.size()) {
			this.adapter.callback.onComplete(this.adapter.chooseAttrBean);
		}
	}
};
