/*
 * Row adapter over BaseListAdapter2's items that draws one shop's products and reports a tapped
 * row's position to an optional ProductClickListener set through SetproductClickListen.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * The products of one shop: picture, name and price ("￥" and the unit) per row; a tap goes to
 * the listener.
 */
public class ShopProductListAdapter extends BaseListAdapter2<SpecialPhotoInfoTabVO.SpecialPageInfo> {
	private ProductClickListener clickListener;

	public ShopProductListAdapter(List<SpecialPhotoInfoTabVO.SpecialPageInfo> items, Context context) {
		super(items, context);
	}

	public void SetproductClickListen(ProductClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_product_list_item, null);
		}
		SpecialPhotoInfoTabVO.SpecialPageInfo product = items.get(position);
		// A null or empty image list loads null instead of a first picture.
		List<String> images = product.getImageArrList();
		((AppsImageView) convertView.findViewById(R.id.shop_product_image)).startLoadImage(
				images != null && images.size() > 0 ? images.get(0) : null, position, true);
		((TextView) convertView.findViewById(R.id.shop_product_name)).setText(product.getProductName());
		// For example, price "12" with unit "kg" gives "￥12/kg", and with no unit "￥12"; with no
		// price the text is empty and the unit is dropped as well.
		String price = TextUtils.isEmpty(product.getPrice()) ? "" : "￥" + product.getPrice();
		if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(product.getUnit_text())) {
			price = price + "/" + product.getUnit_text();
		}
		((TextView) convertView.findViewById(R.id.shop_product_price)).setText(price);
		// The listener is set again on every getView, so a recycled row reports the position it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time; taps before one is set are ignored.
				if (clickListener != null) {
					clickListener.doOnClick(position);
				}
			}
		});
		return convertView;
	}
}
