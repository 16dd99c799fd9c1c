/*
 * Binds product search results to rows showing an image, rating, price, currency/unit text and a
 * cart button. Each cart button gets a ShoppingCartClickListener for its row position, which calls
 * back into addShopingCar. That method stores the product as a ShoppingCart row through an ORMLite
 * Dao taken from DatabaseHelper in the constructor. It returns 2 when a row was created and 1
 * otherwise.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO.SpecialPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LynxSearchProductListAdapter extends BaseListAdapter2<SpecialPageInfo> {

	DatabaseHelper dbHelper;
	/**
	 * Stays null if getOrdersDao throws in the constructor, because the exception is only printed.
	 */
	private Dao<ShoppingCart, Integer> orderDao = null;
	
	public LynxSearchProductListAdapter(List<SpecialPageInfo> list,
			Context context) {
		super(list, context);
		dbHelper = new DatabaseHelper(context);

		try {
			orderDao = dbHelper.getOrdersDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 for null input, for a product already stored, for an insert that reports 0 rows
	 * and for an SQLException; it returns only 2 when create adds a row.
	 */
	public final int addShopingCar(SpecialPageInfo specialPageInfo){
		int result = 1;
		try {
			if (specialPageInfo != null) {
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("recordId", specialPageInfo.getId());
				// Duplicates are matched on recordId together with type 2, and new rows are
				// written with type 2 as well.
				datas.put("type", 2);
				List<ShoppingCart> shoppingCarts = orderDao.queryForFieldValues(datas);
				if (shoppingCarts != null && shoppingCarts.size() > 0) {
					result = 1;
				} else {
					ShoppingCart shoppingCart = new ShoppingCart();
					if (!TextUtils.isEmpty(specialPageInfo.getUnit())){
						shoppingCart.setUnit(specialPageInfo.getUnit());
					}
					if (!TextUtils.isEmpty(specialPageInfo.getUnit_text())){
						shoppingCart.setUnit_text(specialPageInfo.getUnit_text());
					}
					if (!TextUtils.isEmpty(specialPageInfo.getPrice())){
						shoppingCart.setPrice(Float.valueOf(specialPageInfo.getPrice()));
					}
					
					shoppingCart.setType(2);
					
					if (!TextUtils.isEmpty(specialPageInfo.getPrice())){
						shoppingCart.setProductCode(specialPageInfo.getCategoryCode());
					}
					shoppingCart.setTitle(specialPageInfo.getProductName());
					if (specialPageInfo.getProductImageVOList() != null && 
							  specialPageInfo.getProductImageVOList().size()>0 && 
							  !TextUtils.isEmpty(specialPageInfo.getProductImageVOList().get(0).getImageURL())) {
						
						shoppingCart.setImageUrl(specialPageInfo.getProductImageVOList().get(0).getImageURL());
					} 
					if (!TextUtils.isEmpty(specialPageInfo.getRating())){
						shoppingCart.setRating(specialPageInfo.getRating());
					}
					shoppingCart.setRecordId(specialPageInfo.getId());
					
					
					// create returns the number of rows inserted, so any positive value means
					// success.
					int rs = orderDao.create(shoppingCart); 
					if (rs > 0) {
						result = 2;
					}
				}
			}
		} catch(SQLException exp){
			exp.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		ProductViewHolder h;
		// View-holder pattern: views are looked up once per inflated row and recovered from the
		// tag when the row is recycled.
		if (rowView == null) {
			h = new ProductViewHolder(this);// init container
			LayoutInflater inflater = LayoutInflater.from(context); // 获得系统容器类
			rowView = inflater
						.inflate(
								R.layout.adapter_home_page_base_lynx_search_productlist,
								null);
			h.imageView = (ImageView) rowView
						.findViewById(R.id.imageView);
			h.shoppingCarLayout = (RelativeLayout)rowView.findViewById(R.id.shoping_car);
				
			h.ratingView = (AppsRatingView) rowView
						.findViewById(R.id.rating_view);
			h.nameText = (TextView) rowView
						.findViewById(R.id.textview_name);
			h.priceText = (TextView) rowView
						.findViewById(R.id.textview_price);
			h.ratingView = (AppsRatingView) rowView
						.findViewById(R.id.rating_view);
			h.unitText = (TextView) rowView
						.findViewById(R.id.textview_unit);
			rowView.setTag(h);
		} else {
			h = (ProductViewHolder) rowView.getTag();
		}

		SpecialPageInfo info = items.get(position);
		// Binding happens only when appId is non-null; otherwise the row is returned as inflated
		// or recycled.
		if (info.getAppId() != null) {
			String url = null;
			// Prefers the first image in ProductImageVOList and falls back to the first in
			// ProductImageList; if neither has a URL, url stays null.
			if (info != null
					&& info.getProductImageVOList() != null
					&& info.getProductImageVOList().size() > 0
					&& info.getProductImageVOList().get(0) != null
					&& !TextUtils.isEmpty(info.getProductImageVOList().get(0)
							.getImageURL())) {
				url = info.getProductImageVOList().get(0).getImageURL();
			} else if (info != null
					&& info.getProductImageList() != null
					&& info.getProductImageList().size() > 0
					&& info.getProductImageList().get(0) != null
					&& !TextUtils.isEmpty(info.getProductImageList().get(0)
							.getImageURL())) {
				url = info.getProductImageList().get(0).getImageURL();
			}
			
			// A new listener is attached on every bind so it carries this row's current position.
			h.shoppingCarLayout.setOnClickListener(new ShoppingCartClickListener(this, position));
			
			if (!TextUtils.isEmpty(url)) {
				url = CommonUtils.dealImageURL(url, 160, 120);
				PhotoUtils.imageload_yuan(context, h.imageView, url);
			} else {
				h.imageView.setBackgroundDrawable(null);
			}
			if (!TextUtils.isEmpty(info.getRating())) {
				// Only the first character of the rating is passed: "4.5" gives '4', and an empty
				// rating gives '0'.
				h.ratingView.setRating(info.getRating().charAt(0));
			} else {
				h.ratingView.setRating('0');
			}
			if (!TextUtils.isEmpty(info.getPrice())) {
				// Prices are shown with two decimals: "12.5" is displayed as "12.50".
				double priceDoub = Double.valueOf(info.getPrice().toString());
				DecimalFormat df = new DecimalFormat("0.00");
				h.priceText.setText(df.format(priceDoub));
			} else {
				h.priceText.setText("");
			}

			try {
				// With a unit, the text is currency + "/" + unit, otherwise the currency alone;
				// any exception leaves the text as it was.
				if (!TextUtils.isEmpty(info.getUnit())) {
					h.unitText.setText(CommonUtils.filterCurrency(info.getCurrency(), context) +"/"+  CommonUtils2.filterUnit(info.getUnit().toString(), info.getUnit_text()));
				} else{
					h.unitText.setText(CommonUtils.filterCurrency(info.getCurrency(), context));
				}
			} catch (Exception e) {
				
			}
			h.nameText.setText(info.getProductName());
		}

		return rowView;
	}
	
}
