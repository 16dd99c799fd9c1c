/*
 * Binds each CommentVO to a comment row: comment text, an optional thumbnail that opens the full
 * picture when tapped, the creation date, the address, and the member's surname followed by a
 * colon. The constructor casts the application context to AppsMapApplication and creates and
 * initializes its shared BMapManager only when none exists yet, so later adapters reuse the same
 * manager.
 */
package com.quamerio.base.lynx.product;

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

	public String serverUrl;
	AppsMapApplication mapApplication;
	private MKSearch search;

	public CommentListAdapter(List<CommentVO> items, Context context) {
		super(items, context);

		// Throws ClassCastException if the application object is not an AppsMapApplication.
		mapApplication = (AppsMapApplication) context.getApplicationContext();
		if (mapApplication.mapManager == null) {
			mapApplication.mapManager = new BMapManager(mapApplication);
			mapApplication.mapManager.init("YOUR_BAIDU_MAP_KEY",
					new AppsMapApplication.MyGeneralListener());
		}
		search = new MKSearch();

	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are reused. The picture is reset in both branches, and the place text is cleared
		// when no member is present.
		if (convertView == null) {
			convertView = (LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_home_page_base_lynxiniormation_comment,
							null));
		}
		final CommentVO commentVo = dataList.get(position);
		((TextView) convertView
				.findViewById(R.id.tv_level1_layout1_textview_comment_comment))
				.setText(commentVo.getComment());

		AppsFitnessImageView commentimageview = (AppsFitnessImageView) convertView.findViewById(R.id.comment_cell_image);
		
			if (!TextUtils.isEmpty(commentVo.getPic())) {
				commentimageview.setVisibility(View.VISIBLE);
				// Inserts _r114x114 before the last dot of the picture URL, so img.png loads as
				// img_r114x114.png; a URL with no dot makes substring throw.
				String lableString = String.format("_r%dx%d", new Object[] {Integer.valueOf(114),Integer.valueOf(114)});
				String picurl = commentVo.getPic();
				String substring = picurl.substring(0, picurl.lastIndexOf("."));
				String substring2 = picurl.substring(picurl.lastIndexOf("."), picurl.length());
				String thumbnailUrl = (new StringBuilder(String.valueOf(substring))).append(lableString).append(substring2).toString();
				int imageSize[] = new int[2];
				// The requested size is 57dp square, converted to pixels for this screen.
				imageSize[0] = DensityUtils.dip2px(context, 57);
				imageSize[1] = DensityUtils.dip2px(context, 57);
				commentimageview.startLoadImage(thumbnailUrl,0,true, imageSize);

				// The click listener gets the original URL, not the thumbnail.
				commentimageview.setOnClickListener(new CommentImageClickListener(this, picurl));
				
				
			} else {
				// Rows without a picture drop any background and take no space.
				commentimageview.setBackgroundDrawable(null);
				commentimageview.setVisibility(View.GONE);
			}
		

		((TextView) convertView
				.findViewById(R.id.sq_level1_layout1_textview_comment_date))
				.setText(commentVo.getCreateDate());

		TextView textviewcommenplace = (TextView) convertView
				.findViewById(R.id.sq_level1_layout1_textview_comment_local);

		TextView textviewcommenaddress = (TextView) convertView
				.findViewById(R.id.sq_level1_layout1_textview_comment_address);
		if (!TextUtils.isEmpty(commentVo.getAddress())) {

			if (commentVo.getAddress().equals(
					context.getResources().getString(R.string.unknow))) {
			}
		}

		// The address text is set whatever its value, including the unknown-place string.
		textviewcommenaddress.setText(commentVo.getAddress());
		if (commentVo.getmMemberVo() != null)
			textviewcommenplace.setText(commentVo.getmMemberVo().getSurname()
					+ ":");
		else
			textviewcommenplace.setText("");

		return convertView;

	}
}
