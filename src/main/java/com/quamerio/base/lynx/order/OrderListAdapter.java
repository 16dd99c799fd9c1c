/*
 * Turns each order child into one list row showing the order number, total, freight, the first
 * product's name, price, amount, model parts and image, plus pay and shipping status labels. Rows
 * reuse a ViewHolder stored as the view tag. Images are drawn from a per-adapter bitmap map when
 * present; otherwise ImageLoader3 loads them at 130 by 130. The order fragment owns the backing
 * list, refills it in place and then calls setCount.
 */
package com.quamerio.base.lynx.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.AppOrderVOChildren;
import com.quamerio.shell.tabs.lynxproductlist.layout1.vo.ProductOrder;
import com.quamerio.taianlvyou1218.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 微商城订单列表适配器
 */
public final class OrderListAdapter extends BaseListAdapter2<AppOrderVOChildren> {
	private ImageLoader3 imageLoader;
	/**
	 * Keyed by image URL; a hit is drawn at once without calling the loader.
	 */
	HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>(); //缓存
	public Resources resources;
	
	public OrderListAdapter(List<AppOrderVOChildren> beanList, Context context) {
		super(beanList, context);
		this.imageLoader = new ImageLoader3();
		resources=context.getResources();
	}

	@Override
	@SuppressLint("UseValueOf")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only for a fresh row; recycled rows reuse the holder from the tag
		// and keep any text this call does not overwrite.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_base_lynx_micromall_layout1_order_view, null);
			holder.payStatusText = (TextView) convertView.findViewById(R.id.micro_mall_layout1_money_stau);
			holder.orderNoText = (TextView) convertView.findViewById(R.id.micro_mall_layout1_order_time);
			holder.statusText = (TextView) convertView.findViewById(R.id.micro_mall_layout1_order_stau);
			holder.productImage = (ImageView) convertView.findViewById(R.id.micro_mall_layout1_order_images);
			holder.productName = (TextView) convertView.findViewById(R.id.micro_mall_layout1_order_name);
			holder.productPrice = (TextView) convertView.findViewById(R.id.micro_mall_layout1_order_price);
			holder.productAmount = (TextView) convertView.findViewById(R.id.micro_mall_layout1_order_num);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.micro_mall_layout1_order_totalprice);
			holder.transportPrice = (TextView) convertView.findViewById(R.id.transport_price);
			holder.colorText = (TextView) convertView.findViewById(R.id.micro_mall_order_detail_color);
			holder.sizeText = (TextView) convertView.findViewById(R.id.micro_mall_order_detail_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions outside the list return the row unfilled.
		if(list != null&&list.size()>0&&position < list.size()){
			final AppOrderVOChildren mAppOrderVOChildren = list.get(position);
			// Amounts are shown with two decimals, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
			DecimalFormat dFormat=new DecimalFormat("0.00");
			holder.totalPrice.setText(dFormat.format(mAppOrderVOChildren.getTotalMoney()));
			String imagesUrl = null;
			if(mAppOrderVOChildren!=null&&mAppOrderVOChildren.getProductOrderVOList()!=null&&mAppOrderVOChildren.getProductOrderVOList().size()>0){
				if(mAppOrderVOChildren.getProductOrderVOList().get(0)!=null){
					ProductOrder pOrder = mAppOrderVOChildren.getProductOrderVOList().get(0);
					// The first product's model name is split on '/', with the first part as color
					// and the second as size: "Red/XL" gives Red and XL, while "Red" gives Red and
					// an empty size.
					String[] fuck=pOrder.getProductModelName().split("/");
					if(fuck.length>0){
						holder.colorText.setText(fuck[0]);
					}else {
						holder.colorText.setText("");
					}
					if(fuck.length>1){
						holder.sizeText.setText(fuck[1]);
					}else{
						holder.sizeText.setText("");
					}
					// The image URL is the first image of the first product, used only when it is
					// not empty.
					if(mAppOrderVOChildren.getProductOrderVOList().get(0).getProductImageVOList()!=null&&mAppOrderVOChildren.getProductOrderVOList().get(0).getProductImageVOList().size()>0
							&&!TextUtils.isEmpty(mAppOrderVOChildren.getProductOrderVOList().get(0).getProductImageVOList().get(0).getImageURL())){
						imagesUrl = mAppOrderVOChildren.getProductOrderVOList().get(0).getProductImageVOList().get(0).getImageURL();
					}
				}
			}
			if(!TextUtils.isEmpty(imagesUrl)){
				if(!TextUtils.isEmpty(imagesUrl)){
					if(imageCache.get(imagesUrl)!=null){
						imageCache.get(imagesUrl);
						holder.productImage.setBackgroundDrawable(new BitmapDrawable(imageCache.get(imagesUrl)));
					}else{
						// The row's position is stored as the image view's tag and passed to the
						// loader together with that view.
						holder.productImage.setTag(new Integer(position));
						imageLoader.synLimitedSizeRadiusImage(context, imagesUrl, 130, 130, position, holder.productImage, true, new DescriptionEmptyListener(this));
					}
				}
			}else{
				holder.productImage.setBackgroundDrawable(null);
			}
			if(mAppOrderVOChildren!=null){
				holder.orderNoText.setText("订单号:"+mAppOrderVOChildren.getOrderNO());
			}
			
			if (mAppOrderVOChildren != null) {
				if(mAppOrderVOChildren.getProductOrderVOList()!=null&&mAppOrderVOChildren.getProductOrderVOList().size()>0){
					for (ProductOrder op : mAppOrderVOChildren.getProductOrderVOList()) {
						op.getAmount();
					}
				}
				holder.transportPrice.setText(dFormat.format(mAppOrderVOChildren.getTransportCost()));
			}
			if(mAppOrderVOChildren!=null&&mAppOrderVOChildren.getProductOrderVOList()!=null&&mAppOrderVOChildren.getProductOrderVOList().size()>0){
				ProductOrder pOrder = mAppOrderVOChildren.getProductOrderVOList().get(0);
				if(pOrder!=null){
					try {
						holder.productName.setText(pOrder.getProductName());
						holder.productPrice.setText("¥"+dFormat.format(pOrder.getPrice()));
						holder.productAmount.setText("x"+String.valueOf(pOrder.getAmount()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// getPayStatus must hold an integer string, as parseInt throws otherwise; only 1
			// changes the label, so 0 and any other value keep 未支付.
			int payStatus =Integer.parseInt(mAppOrderVOChildren.getPayStatus());
			String payStatusStr = "未支付";
			switch (payStatus) {
			case 0:
				payStatusStr = "未支付";
				break;
			case 1:
				payStatusStr = "已支付";
				break;
			default:
				break;
			}
			int status = mAppOrderVOChildren.getStatus();
			String statusStr = "";
			// Shipping status values 1 to 5 each pick a string resource; any other value leaves
			// the status text empty.
			switch (status) {
			case 1:
				statusStr = resources.getString(R.string.no_shipping);
				break;
			case 2:
				statusStr = resources.getString(R.string.dealing);
				break;
			case 3:
				statusStr = resources.getString(R.string.shipped);
				break;
			case 4:
				statusStr = resources.getString(R.string.received);
				break;
			case 5:
				statusStr = resources.getString(R.string.quited);
				break;
			default:
				break;
			}
			
			Log.i("getPayType---position", mAppOrderVOChildren.getPayType()+"--"+position);
			
			holder.statusText.setText(statusStr);
			// The pay label is shown only when the trimmed pay type is "0" or "6", colored by
			// whether payStatus is 1; for other pay types it is hidden.
			if(mAppOrderVOChildren!=null&&!TextUtils.isEmpty(mAppOrderVOChildren.getPayType())&&(mAppOrderVOChildren.getPayType().trim().equalsIgnoreCase("0")||mAppOrderVOChildren.getPayType().trim().equalsIgnoreCase("6"))){
				holder.payStatusText.setVisibility(View.VISIBLE);
				if(payStatus==1){
					holder.payStatusText.setTextColor(resources.getColor(R.color.micro_mall_list_staue));
				}else{
					holder.payStatusText.setTextColor(resources.getColor(R.color.micro_mall_list_date));
					
					
				}
				holder.payStatusText.setText(payStatusStr);
			}else {
				holder.payStatusText.setVisibility(View.GONE);
			}
			
			// Status 9 overrides the labels unless payStatus is 1 or the pay type is exactly "3":
			// e.g. status 9, payStatus 0 and pay type "0" show the fail string with an empty pay
			// label.
			if(status==9&&!(payStatus==1)&&!"3".equals(mAppOrderVOChildren.getPayType())){
				holder.statusText.setText(resources.getString(R.string.fail));
				holder.payStatusText.setText("");
			}
		}
		return convertView;

	}

}
