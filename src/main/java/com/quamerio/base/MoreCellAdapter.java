/*
 * Renders each AppsFragmentInfo in the inherited dataList as a row from adapter_base_more_cell.
 * Each row shows the entry's title and an arrow image loaded through BitmapCache from the current
 * skin path.
 */
package com.quamerio.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * @ClassName: MoreCellAdapter
 * @Description: More主界面的Adapter
 */
public final class MoreCellAdapter extends BaseListAdapter<AppsFragmentInfo> {

	public MoreCellAdapter(Context context, int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public MoreCellAdapter(Context context, int resource, int textViewResourceId, List objects,
			View headerView) {
		super(context, resource, textViewResourceId, objects, headerView);
	}

	public MoreCellAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only the title and the arrow background are set
		// again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_base_more_cell, null);
		}
		
		AppsFragmentInfo info = dataList.get(position);
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		textView.setText(info.getTitle());
		
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		BitmapCache instance = BitmapCache.getInstance();
		Bitmap bitmap = null;
		// For a skin path "skin/blue", this loads "skin/blue/images/more_base_arrow_img.png".
		bitmap = instance.getBitmap(context, AppsDataInfo.getInstance(getContext()).getSkinPath()+"/images/"+"more_base_arrow_img"+".png");
		// When the bitmap is missing, the background is left unchanged, so a recycled row keeps
		// the image it had before.
		if(bitmap!=null)
		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));

		return convertView;
	}

}
