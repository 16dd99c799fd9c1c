/*
 * Fills the share panel grid with seven fixed entries. The labels and icons come from two parallel
 * arrays indexed by position, so the list given to the constructor does not decide the item count
 * or content.
 */
package com.quamerio.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * 
 * 分享面板GridView的适配器
 */
@SuppressLint("ValidFragment")
public final class ShareGridAdapter extends BaseListAdapter2<String> {
	public ShareGridAdapter(List<String> data, Context context, GridView gridView) {
		super(data, context, gridView);
	}

	/**
	 * The label order matches the cases 0 to 6 in ShareMenuListener.Back; both arrays must keep
	 * the same length and order.
	 */
	private String[] shareLabels = { "微信", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "复制链接" };
	private Integer[] shareIcons = { R.drawable.weixin_yuan, R.drawable.friendship,
			R.drawable.qqfriend_yuan, R.drawable.qqu, R.drawable.weibo, R.drawable.message,
			R.drawable.fuzhi_ };

	@Override
	public final int getCount() {
		return shareLabels.length;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ShareItemHolder shareItemHolder;
		// View holder pattern: the holder is built once per inflated view, stored in its tag, and
		// reused when the view is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dialog_gridview_item, null);
			shareItemHolder = new ShareItemHolder(this);
			shareItemHolder.imageView = (ImageView) convertView
					.findViewById(R.id.dialog_img);
			shareItemHolder.textView = (TextView) convertView
					.findViewById(R.id.dialog_tv_name);
			convertView.setTag(shareItemHolder);
		} else {
			shareItemHolder = (ShareItemHolder) convertView.getTag();
		}
		shareItemHolder.imageView.setBackgroundResource(shareIcons[position]);
		shareItemHolder.textView.setText(shareLabels[position]);
		return convertView;
	}
}
