package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamerio.base.vo.CategoryVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a category strip (AppsChooseView): a title (gallery_bt) over a line
 * (gallery_line). Each position keeps its one cell, so that getView(position, null, null)
 * hands back the cell the strip shows and a page can highlight it. A tapped title is reported
 * to the AppsItemClickListener with its position. itemOffsets holds each cell's left edge once
 * the strip is laid out.
 */
public class PhotoInfoTabAdapter extends BaseAdapter {

	private List<CategoryVO> categories;
	private Context context;
	private AppsItemClickListener listener;
	private List<View> cells = new ArrayList<View>();
	public List<Integer> itemOffsets = new ArrayList<Integer>();

	public PhotoInfoTabAdapter(List<CategoryVO> categories, Context context) {
		this.categories = categories;
		this.context = context;
	}

	public void setCount(List<CategoryVO> categories) {
		this.categories = categories;
		cells.clear();
	}

	public void setPhoto_Info_Tab_Level2_layout2_Choose_BaseAdapterListener(AppsItemClickListener listener) {
		this.listener = listener;
	}

	public void setPhoto_Info_Tab_Level3_layout1_Choose_BaseAdapterListener(AppsItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		while (cells.size() <= position) {
			cells.add(null);
		}
		View cell = cells.get(position);
		if (cell == null) {
			cell = LayoutInflater.from(context).inflate(R.layout.apps_choose_view_cell, null);
			TextView title = (TextView) cell.findViewById(R.id.gallery_bt);
			title.setText(categories.get(position).getItemName());
			title.setTextColor(Color.BLACK);
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.didClick(v, position);
					}
				}
			});
			cells.set(position, cell);
		}
		return cell;
	}
}
