/*
 * Shows each ProductClass entry as a row with its item name and an arrow image from the current
 * skin. The constructors accept raw lists, but getView casts every entry to ProductClass, so any
 * other element type fails with a ClassCastException. The arrow is looked up in BitmapCache on
 * every bind, using the skin path joined with "/images/more_base_arrow_img.png". Rows are always
 * inflated from adapter_base_more_cell, so the resource ids passed to the constructors do not
 * choose the layout here.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.shell.home_page.base.lynx3.model.ProductClass;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoTabLevel2Layout8Adapter extends BaseListAdapter {

	public PhotoInfoTabLevel2Layout8Adapter(Context context, int resource,
			int textViewResource, List list) {
		super(context, resource, textViewResource, list);
	}

	public PhotoInfoTabLevel2Layout8Adapter(Context context, int resource,
			int textViewResource, List list, View view) {
		super(context, resource, textViewResource, list, view);
	}

	public PhotoInfoTabLevel2Layout8Adapter(Context context, int resource,
			List list) {
		super(context, resource, list);

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_base_more_cell, null);
		}

		ProductClass productClass = (ProductClass) dataList.get(position);
		TextView textView = (TextView) convertView
				.findViewById(R.id.textView);
		textView.setText(productClass.getItemName());
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(
				this.context,
				AppsDataInfo.getInstance(getContext()).getSkinPath()
						+ "/images/more_base_arrow_img.png");
		// If the cache returns no bitmap, the background is left as it was, so a recycled row
		// keeps its earlier arrow.
		if (bitmap != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		return convertView;
	}
}
