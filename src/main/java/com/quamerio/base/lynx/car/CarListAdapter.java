/*
 * Builds the rows of the shopping-cart list: each row shows a cart item's shop, title, unit price,
 * options, quantity and image, and wires its buttons and quantity box to listener classes that act
 * on the owning cart fragment. Rows are cached by position in viewCache instead of recycling
 * convertView, so each position keeps one view and its holder for the adapter's lifetime. Items
 * ordered so that rows of one shop sit together get a single shop header and one separator line
 * per shop group.
 */
package com.quamerio.base.lynx.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.taianlvyou1218.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CarListAdapter extends BaseListAdapter2<ShoppingCart>{
	/**
	 * Owning cart screen; the listeners reach its shared quantity, DAO, total and navigation
	 * through this field.
	 */
	final LynxProductListLayout1CarFragment fragment;

	public CarListAdapter(LynxProductListLayout1CarFragment fragment,
			ArrayList<ShoppingCart>items, Context context) {
		  super(items, context);
		  this.fragment = fragment;
	}
	private ImageLoader3 imageLoader = new ImageLoader3();


	/**
	 * Bitmaps keyed by image URL; a hit is drawn directly instead of requesting a load.
	 */
	HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	/**
	 * Row views keyed by list position; convertView is never used.
	 */
	HashMap<Integer, View>viewCache = new HashMap<Integer, View>();
	
	@SuppressLint("UseValueOf")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View itemView;
		final CarItemViewHolder holder;

		// The first request for a position inflates a row and fills a new holder; later requests
		// reuse the cached view and the holder stored in its tag.
		if(viewCache.get(position) == null){
			holder = new CarItemViewHolder(this);
			itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_lynxiniormation_car_view, null);
			holder.shopNameView = (TextView) itemView.findViewById(R.id.shop_name);
			holder.orderLineLayout = (LinearLayout) itemView.findViewById(R.id.linear_order_line2);
			holder.imageView = (ImageView) itemView.findViewById(R.id.imageView);
			holder.contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
			holder.nameView = (TextView) itemView.findViewById(R.id.textview_name);
			holder.priceView = (TextView) itemView.findViewById(R.id.price);
			holder.numberEdit = (EditText) itemView.findViewById(R.id.number);
			holder.totalPriceView =(TextView) itemView.findViewById(R.id.total_price);
			holder.countView = (TextView)itemView.findViewById(R.id.total_number);
			holder.colorView =(TextView) itemView.findViewById(R.id.textview_color);
			holder.sizeView = (TextView) itemView.findViewById(R.id.textview_size);
			holder.reduceView = (TextView) itemView.findViewById(R.id.txt_reduce);
			holder.addView = (TextView) itemView.findViewById(R.id.txt_add);
			holder.rightLayout =(LinearLayout) itemView.findViewById(R.id.re_order_right);
			holder.deleteView = (ImageView) itemView.findViewById(R.id.img_delete);
			itemView.setTag(holder);
			viewCache.put(position,itemView);
		}else{
			itemView = viewCache.get(position);
			holder =  (CarItemViewHolder) viewCache.get(position).getTag();
		}
		

		//数量文本框监听事件
		holder.numberEdit.addTextChangedListener(new QuantityWatcher(this, holder, position));
		final ShoppingCart sc;

		// Item for this row; the shop header below is shown on row 0 and wherever the shop name
		// differs from the previous row, e.g. names A, A, B show headers on rows 0 and 2.
		sc = items.get(position);
		//店铺名
		if(position!=0){
			holder.shopNameView.setVisibility(View.GONE);
			if(items.get(position-1).getBranchName().equals(items.get(position).getBranchName())){
				holder.shopNameView.setVisibility(View.GONE);

			}else{
				holder.shopNameView.setVisibility(View.VISIBLE);
				holder.shopNameView.setText(sc.getBranchName());
			}
		}else{
			holder.shopNameView.setVisibility(View.VISIBLE);
			holder.shopNameView.setText(sc.getBranchName());
		}
		// The separator after a row is hidden when the next row belongs to the same shop; the last
		// row has no next row and keeps whatever visibility the view already has.
		if(position<items.size()-1){
			if(items.get(position).getBranchName().equals(items.get(position+1).getBranchName())){
				holder.orderLineLayout.setVisibility(View.GONE);

			}else{
				holder.orderLineLayout.setVisibility(View.VISIBLE);
			}
		}
		holder.nameView.setText(sc.getTitle());
		DecimalFormat priceDf = new DecimalFormat("0.00");
		// The unit price gets two decimals, e.g. 12.5 is shown as ¥12.50.
		holder.priceView.setText("¥"+priceDf.format(sc.getPrice()));
		// A stored amount of zero or less is raised to 1 on the in-memory item before it is
		// displayed.
		if(items.get(position).getAmount()<=0){
			items.get(position).setAmount(1);
		}
		// The description field holds a JSON array: element 0 fills the colour view and element 1,
		// when present, the size view; a null or empty array clears both texts.
		List<String>list =(List<String>) JSON.parse(items.get(position).getDiscrible());
		// Setting the text fires the quantity watchers added to this box earlier in this method,
		// which write the amount back to the item and the database and update the fragment's
		// shared quantity.
		holder.numberEdit.setText(String.valueOf(items.get(position).getAmount()));
		if(list!=null&&list.size()>0){
			if(list.size()>0){
				String color =  list.get(0);
				holder.colorView.setText(color);
			}else{
				holder.colorView.setVisibility(View.GONE);
			}
			if(list.size()>1){
				String speciation = list.get(1);
				holder.sizeView.setText(speciation);
				holder.sizeView.setVisibility(View.VISIBLE);
				
			}else{
				holder.sizeView.setVisibility(View.GONE);
			}
		}else{
			holder.colorView.setText("");
			holder.sizeView.setText("");
		}
		holder.countView.setText(String.valueOf(sc.getAmount()));
		final String imageUrl = sc.getImageUrl();
		// With no URL the background is cleared so a cached view shows no earlier image; otherwise
		// a cached bitmap is drawn or ImageLoader3 is asked for a 160 by 120 image, with the
		// position stored in the view's tag.
		if(TextUtils.isEmpty(imageUrl)){
			holder.imageView.setBackgroundDrawable(null);
		}else{
			if(!TextUtils.isEmpty(imageUrl)){
				if(imageCache.get(imageUrl)!=null){
					imageCache.get(imageUrl);
					holder.imageView.setBackgroundDrawable(new BitmapDrawable(imageCache.get(imageUrl)));
				}else{
					holder.imageView.setTag(new Integer(position));
					imageLoader.synLimitedSizeRadiusImage(context, imageUrl, 160,120, position,holder.imageView, true,new ImageLoadCallback(this));

				}
			}
		}

		//点击进入商品详情
		holder.contentLayout.setOnClickListener(new DetailClickListener(this, position));
		//点击删除从购物车删除
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
		//数量加按钮事件
		holder.addView.setOnClickListener(new AddQuantityListener(this, holder));
		//数量减按钮事件
		holder.reduceView.setOnClickListener(new ReduceQuantityListener(this, holder));
		holder.rightLayout.setOnClickListener(new RightLayoutClickListener(this));
		return itemView;
	}

}
