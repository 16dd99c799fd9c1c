/*
 * Fills category rows: a row is inflated from the category-cell layout only when no recycled view
 * is passed in, its title comes from the item's name, and its image view gets a fixed arrow bitmap
 * from the shared BitmapCache as its background.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class CategoryCellAdapter extends
		ListBaseAdapter<CategoryVO> {

	public CategoryCellAdapter(List<CategoryVO> list,
			Context context) {
		super(list, context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View resultView = convertView;
		// Inflating only when convertView is null lets the list reuse rows, and a reused row has
		// its title and arrow fully overwritten below.
		if (resultView == null) {
			resultView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_home_page_base_lynx_layout1_categery_cell,
							null);
		}
		CategoryVO sq = this.items.get(position);
		TextView tvTitle = (TextView) resultView
				.findViewById(R.id.textview_title);

		tvTitle.setText(sq.getItemName());
		ImageView img = (ImageView) resultView.findViewById(R.id.imageView1);

		// The asset path is the same for every position, so every row gets the same arrow image no
		// matter which item it shows.
		Bitmap arrow = BitmapCache.getInstance().getBitmap(context,"assets/projectinfo/www/css/more_base_arrow_img.png");
		BitmapDrawable bd = new BitmapDrawable(arrow);
		img.setBackgroundDrawable(bd);
		return resultView;
	}
}
