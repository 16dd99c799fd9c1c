/*
 * Shows a cart's rows for order submission in two row types: rows whose title flag is not -1 are
 * branch headers with a freight price, and the rest are items with price, count, image, colour and
 * size. The visible row count is kept apart from the data in itemCount, which showTwoLine trims
 * and showAllLine opens to the whole list. Both then refresh, and each refresh may tell the owning
 * fragment to hide its expand control, so setFragment must come before any refresh.
 */
package com.quamerio.base.lynx.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.taianlvyou1218.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class SubmitOrderAdapter extends BaseListAdapter2<ShoppingCart> {
	private LynxProductListLayout1SubmitOrderCarFragment fragment;
	private int chooseStatus = 1;// 1为两行，2为全部
	private Context context;
	/**
	 * This is the row count that getCount reports. Only the constructor, showAllLine and
	 * showTwoLine change it, so SetFmItemList and setListShop leave it at its last value.
	 */
	private int itemCount;
	/**
	 * ImageLoader用
	 */
	private DisplayImageOptions displayOptions;

	public SubmitOrderAdapter(List<ShoppingCart> list, Context context) {
		super(list, context);
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.defuilt_img).build();
		itemCount = list.size();
	}

	/**
	 * 刷新列表显示
	 * 
	 * @param list
	 */
	public final void SetFmItemList(ArrayList<ShoppingCart> list) {
		dataList = list;
		notifyDataSetChanged();
	}

	public final int getChooseStatus() {
		return chooseStatus;
	}

	@Override
	public final int getCount() {
		return itemCount;
	}

	@Override
	public final ShoppingCart getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Type 1 is a header and type 0 is an item, matching getViewTypeCount of 2. Any title flag
		// other than -1 counts as a header.
		return dataList
				.get(position).getTitleFlag() != -1 ? 1 : 0;
	}

	/**
	 * Counts only rows whose title flag is exactly 1, so a header with some other non -1 flag is
	 * drawn as a header but is not counted here.
	 */
	public final int getTitleCount(List<ShoppingCart> list) {
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTitleFlag() == 1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * These holders are shared between getView calls and reassigned on each one, so after the
	 * switch only the holder matching the current row's type is valid.
	 */
	private BranchHeaderHolder headerHolder;
	private ItemViewHolder cartHolder;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0:// 无标题
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_base_lynx_car_submitorder_view, null);
				cartHolder = new ItemViewHolder(SubmitOrderAdapter.this, convertView);
				convertView.setTag(cartHolder);
				break;
			case 1:// 有标题
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_base_lynx_car_submitorder_head, null);
				headerHolder = new BranchHeaderHolder(SubmitOrderAdapter.this, convertView);
				convertView.setTag(headerHolder);
				break;
			}
		} else {
			switch (getItemViewType(position)) {
			case 0:// 无标题
				cartHolder = (ItemViewHolder) convertView.getTag();
				break;
			case 1:// 有标题
				headerHolder = (BranchHeaderHolder) convertView.getTag();
				break;
			}

		}
		ShoppingCart car = dataList.get(position);
		if (car.getTitleFlag() != -1) {
			if (position == 0) {
				headerHolder.lineView.setVisibility(View.GONE);
			} else {
				headerHolder.lineView.setVisibility(View.VISIBLE);
			}
			headerHolder.branchNameText.setText(car.getBranchName());
			headerHolder.transportNameText.setVisibility(View.VISIBLE);
			DecimalFormat format = new DecimalFormat("0.00");
			int freight = car.getTotalTransportFee();
			int fare = car.getMinTransportFee();
			// Shows the larger of the total and minimum freight, with negatives shown as zero. For
			// example, total 12 and minimum 10 gives "¥12.00", and total 5 and minimum 10 gives
			// "¥10.00"; when the two are equal, the minimum is used.
			if (freight > fare) {
				headerHolder.transportPriceText.setText("¥" + format.format(freight < 0 ? 0 : freight));
			} else {
				headerHolder.transportPriceText.setText("¥" + format.format(fare < 0 ? 0 : fare));
			}
			// A code of "0" replaces the price with the reason text and hides the freight label.
			if (car.getCode().equals("0")) {
				headerHolder.transportNameText.setVisibility(View.GONE);
				headerHolder.transportPriceText.setText(car.getReason());

			}

		} else {

			cartHolder.titleText.setText(car.getTitle());
			DecimalFormat format = new DecimalFormat("0.00");
			cartHolder.priceText.setText("¥" + format.format(car.getPrice()));
			cartHolder.countText.setText(String.valueOf(car.getAmount()));
			if (car.getImageUrl() != null) {
				ImageLoader.getInstance().displayImage(car.getImageUrl(), cartHolder.imageView, displayOptions);
			}
			// The description is parsed as a JSON array: the first entry is shown as colour and
			// the second as size, and each missing entry hides its view, so ["red"] shows the
			// colour only.
			List<String> colorAndSize = (List<String>) JSON.parse(car.getDiscrible());

			if (colorAndSize != null && colorAndSize.size() > 0) {
				String color = colorAndSize.get(0);
				cartHolder.colorText.setText(color);
				cartHolder.colorText.setVisibility(View.VISIBLE);
			} else {
				cartHolder.colorText.setVisibility(View.GONE);
			}

			if (colorAndSize != null && colorAndSize.size() > 1) {
				String size = colorAndSize.get(1);
				cartHolder.sizeText.setText(size);
				cartHolder.sizeText.setVisibility(View.VISIBLE);
			} else {
				cartHolder.sizeText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Three rows or fewer, or four rows holding two counted headers, leave nothing for
		// showTwoLine to trim, so the fragment hides its control.
		if (dataList.size() <= 3 || (dataList.size() == 4 && getTitleCount(dataList) == 2)) {
			fragment.invisibleControl();
		}
	}

	/**
	 * 设置选中状态
	 * 
	 * @param chooseStatus
	 */
	public final void setChooseStatus(int chooseStatus) {
		this.chooseStatus = chooseStatus;
	}

	public final void setFragment(LynxProductListLayout1SubmitOrderCarFragment fragment) {
		this.fragment = fragment;
	}

	public final void setListShop(List<ShoppingCart> shoppingCarts) {
		dataList = shoppingCarts;
	}

	/**
	 * 全部显示
	 */
	public final void showAllLine() {
		chooseStatus = 2;
		// Counts every row, then calls the fragment's showListControl before refreshing.
		itemCount = dataList.size();
		fragment.showListControl();
		notifyDataSetChanged();
	}

	/**
	 * 两行显示
	 */
	public final void showTwoLine() {
		chooseStatus = 1;
		// Shows the first three rows, or four when the first four hold two counted headers and end
		// on an item. For example, header, item, header, item gives 4, while header, item, item,
		// header gives 3; lists shorter than four show every row.
		if (dataList.size() >= 4) {
			List<ShoppingCart> sublist = dataList.subList(0, 4);
			if (getTitleCount(sublist) == 2 && (sublist.get(sublist.size() - 1)).getTitleFlag() == -1) {
				itemCount = 4;
			} else {
				itemCount = 3;
			}
		} else {
			itemCount = dataList.size();
		}
		fragment.dismmisListControl();
		notifyDataSetChanged();
	}
}
