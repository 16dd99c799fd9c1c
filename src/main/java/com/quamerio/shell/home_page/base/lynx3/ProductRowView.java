/*
 * Lays out one row of two product cells from the home model's product list and opens a product's
 * detail page on a tap. The constructor inflates both cells once. showUi fills them from
 * mHomeModel and hides cells past the list's end. It tags each filled cell with its product so
 * onClick can read it back. While no model is set, both cells stay hidden.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.ProductList;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * Row number row of the layout16 home's products: products 2*row and 2*row+1 side by side; a tap
 * opens the product's detail.
 */
public class ProductRowView extends LynxBaseViewLynx3 implements View.OnClickListener {
	private final int row;
	private final View[] cells = new View[2];

	public ProductRowView(Context context, AppsRootFragment fragment, int row) {
		super(context);
		this.mFragment = fragment;
		this.row = row;
		setOrientation(HORIZONTAL);
		for (int i = 0; i < 2; i++) {
			cells[i] = LayoutInflater.from(context).inflate(R.layout.product_item_layout17_adapter, this, false);
			// Width 0 with weight 1 splits the row evenly between the two cells. The height comes
			// from the inflated layout's own params, which exist because inflate was given this
			// view as parent with attachToRoot false.
			addView(cells[i], new LinearLayout.LayoutParams(0, cells[i].getLayoutParams().height, 1));
		}
	}

	@Override
	public void showUi() {
		List<ProductList> products = mHomeModel == null ? null : mHomeModel.getProductList();
		for (int i = 0; i < 2; i++) {
			// Example: row 2 shows products 4 and 5. With a five-item list, index 5 is out of
			// range, so the right cell is hidden.
			int index = row * 2 + i;
			if (products == null || index >= products.size()) {
				// INVISIBLE rather than GONE keeps the empty cell's space, so a lone last product
				// stays half-width on the left.
				cells[i].setVisibility(INVISIBLE);
				continue;
			}
			ProductList product = products.get(index);
			cells[i].setVisibility(VISIBLE);
			ImageLoader3.imageload(mContext, (ImageView) cells[i].findViewById(R.id.product_imag), product.getThumbnail());
			((TextView) cells[i].findViewById(R.id.product_name)).setText(product.getProductName());
			((TextView) cells[i].findViewById(R.id.product_price)).setText(
					product.getPurpose() == 1 ? "￥" + product.getPrice() + "元" : product.getShowName());
			// One listener, this view, serves both cells, so the tag is how onClick learns which
			// product was tapped.
			cells[i].setTag(product);
			cells[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		ProductList product = (ProductList) v.getTag();
		LynxProductListLayout1FragmentDetail detail = new LynxProductListLayout1FragmentDetail();
		Bundle bundle = new Bundle();
		// The product id goes in under both argument keys.
		bundle.putSerializable("customizeTabId", product.getId());
		bundle.putSerializable("mId", product.getId());
		detail.setArguments(bundle);
		mFragment.navigationFragment.pushNext(detail, true);
	}
}
