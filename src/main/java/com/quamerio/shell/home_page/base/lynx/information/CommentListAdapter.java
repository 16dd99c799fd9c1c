/*
 * Renders comment rows with the comment text, an optional thumbnail, the creation date, the
 * address and the member's surname. The constructor makes sure the application-wide map manager
 * exists before it creates a search object, so the context's application must be an
 * AppsMapApplication. A thumbnail loads a resized variant of the picture URL, and tapping it
 * passes the original URL to CommentPhotoClickListener.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class CommentListAdapter extends BaseListAdapter2<CommentVO> {

	AppsMapApplication mapApp;

	public String title;
	private MKSearch mapSearch;

	public CommentListAdapter(List<CommentVO> list, Context context) {
		super(list, context);
		// The cast throws ClassCastException if the application object is any other class.
		mapApp = (AppsMapApplication) context.getApplicationContext();
		// The manager is kept on the application object and is created only when it is still null,
		// so later adapters reuse the first one.
		if (mapApp.mapManager == null) {
			mapApp.mapManager = new BMapManager(mapApp);
			mapApp.mapManager.init("YOUR_BAIDU_MAP_KEY",
					new AppsMapApplication.MyGeneralListener());
		}
		mapSearch = new MKSearch();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View parView = convertView;
		AppsFitnessImageView imageView;
		if (parView == null) {
			parView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_home_page_base_lynxiniormation_comment,
							null);
		}
		CommentVO vo = this.items.get(position);
		TextView comment = (TextView) parView
				.findViewById(R.id.tv_level1_layout1_textview_comment_comment);
		comment.setText(vo.getComment());
		imageView = (AppsFitnessImageView) parView
				.findViewById(R.id.comment_cell_image);
		if (!TextUtils.isEmpty(vo.getPic())) {
			imageView.setVisibility(View.VISIBLE);
			// The size suffix goes before the last dot, so ".../a.jpg" becomes
			// ".../a_r114x114.jpg". If the URL has no dot, lastIndexOf returns -1 and substring
			// throws.
			String format = String.format("_r%dx%d", 114, 114);
			String url = vo.getPic();
			url = url.substring(0, url.lastIndexOf(".")) + format
					+ url.substring(url.lastIndexOf("."), url.length());
			imageView.startLoadImage(url, 0, true,
					new int[] { DensityUtils.dip2px(context, 57),
							DensityUtils.dip2px(context, 57) });
			// The click listener gets the unmodified URL, not the 114x114 variant.
			final String picUrl = vo.getPic();
			imageView.setOnClickListener(new CommentPhotoClickListener(this, picUrl));
		} else {
			// Rows are recycled, so clearing the background and hiding the view keeps a row
			// without a picture from showing an earlier row's thumbnail.
			imageView.setBackgroundDrawable(null);
			imageView.setVisibility(View.GONE);
		}
		TextView date = (TextView) parView
				.findViewById(R.id.sq_level1_layout1_textview_comment_date);
		date.setText(vo.getCreateDate());
		TextView local = (TextView) parView
				.findViewById(R.id.sq_level1_layout1_textview_comment_local);
		TextView address = (TextView) parView
				.findViewById(R.id.sq_level1_layout1_textview_comment_address);
		if (!TextUtils.isEmpty(vo.getAddress())
				&& !vo.getAddress().equals(
						context.getResources().getString(R.string.unknow))) {

		}
		address.setText(vo.getAddress());
		// A row without a member gets an empty label, so a recycled row does not keep a previous
		// member's name.
		if (vo.getmMemberVo() != null)
			local.setText(vo.getmMemberVo().getSurname() + ": ");
		else
			local.setText("");
		return parView;
	}
}
