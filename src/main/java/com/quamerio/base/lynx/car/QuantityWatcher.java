/*
 * Keeps one cart row's quantity box in step with its item, the database and the cart total. After
 * each edit it parses the text into the fragment's shared quantity, warns on zero, caps values
 * above 9999, stores the amount on the item and through ordersDao, and redraws the row total and
 * the cart total.
 */
package com.quamerio.base.lynx.car;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.text.DecimalFormat;

final class  QuantityWatcher implements TextWatcher{
	final CarListAdapter adapter;
	final CarItemViewHolder holder;
	final int position;
	
	QuantityWatcher(CarListAdapter adapter,
			CarItemViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	private CharSequence previousText;

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (!TextUtils.isEmpty(text)) {
			// Preset to -1 so that text which fails to parse, such as a lone minus sign, skips
			// both the zero warning and the update below.
			adapter.fragment.quantity= -1;
			try {
				adapter.fragment.quantity = Integer.valueOf(text).intValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (adapter.fragment.quantity == 0) {
				Toast.makeText(
						adapter.context,
						adapter.context.getResources().getString(R.string.micro_mall_min_value)
								+ "1", 300).show();
			}
			// Only positive values are stored; above 9999 the value is capped, e.g. typing 12000
			// sets quantity to 9999 and rewrites the box, which runs this watcher again with 9999.
			if (adapter.fragment.quantity > 0) {
				//商品数量最多9999
				if(adapter.fragment.quantity>9999){
					adapter.fragment.quantity = 9999;
					Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.micro_mall_max_value)+"9999", 300).show();
					holder.numberEdit.setText(String.valueOf(9999));
				}
				//更新数量
				if (position < adapter.items.size()) {
					// Guarded by the position check above, so a position past the current list,
					// e.g. after items were removed, changes nothing.
					adapter.items.get(position).setAmount(adapter.fragment.quantity);
					holder.countView.setText(String.valueOf(adapter.fragment.quantity));
					try {
						adapter.fragment.ordersDao.update(adapter.items.get(position));
					} catch (SQLException e) {

						e.printStackTrace();
					}
						
					DecimalFormat df = new DecimalFormat("0.00");
					// Row total is quantity times unit price, e.g. 3 × 4.50 is shown as ¥13.50.
					holder.totalPriceView.setText("¥"+df.format((float)adapter.fragment.quantity*adapter.items.get(position).getPrice()));
				}
			
				//购物车中商品的重新算总价格
				adapter.fragment.refreashPriceTotal();
				

			}
			
		}

}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s;
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
