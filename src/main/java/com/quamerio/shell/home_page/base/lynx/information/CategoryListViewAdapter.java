/*
 * Builds category rows the same way as CategoryCellAdapter but from the list-view layout: a
 * recycled view is reused when given, the title is set from the item's name, and the image view's
 * background is a fixed arrow bitmap loaded through BitmapCache.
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

public final class CategoryListViewAdapter extends
		ListBaseAdapter<CategoryVO> {

	public CategoryListViewAdapter(List<CategoryVO> list,
			Context context) {
		super(list, context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View resultView = convertView;
		// A new row is inflated only when the list has none to recycle, and every field is set
		// again below, so a reused row never shows another item's name.
		if (resultView == null) {
			resultView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_home_page_base_lynxiniormation_list_view,
							null);
		}
		CategoryVO sq = this.items.get(position);
		TextView tvTitle = (TextView) resultView
				.findViewById(R.id.textview_title);

		tvTitle.setText(sq.getItemName());
		ImageView img = (ImageView) resultView.findViewById(R.id.imageView1);

			// This lookup takes no input from the item, so the same arrow is applied to every row.
			Bitmap arrow = BitmapCache.getInstance().getBitmap(context,"assets/projectinfo/www/css/more_base_arrow_img.png");
			BitmapDrawable bd = new BitmapDrawable(arrow);
			img.setBackgroundDrawable(bd);
		return resultView;
	}
}
