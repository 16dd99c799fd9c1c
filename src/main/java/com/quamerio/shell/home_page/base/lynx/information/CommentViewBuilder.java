/*
 * Builds one standalone comment view from a CommentVO, inflating a fresh layout on every call
 * instead of recycling. It shows the same fields and resized thumbnail as the list adapter.
 * Tapping the thumbnail hands this builder, the context and the original picture URL to
 * CommentPhotoViewListener.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

public final class CommentViewBuilder {

	public final View getView(Context context, CommentVO vo) {
		// The layout is inflated with a null parent, so the caller must add the returned view to a
		// container itself.
		View parView = LayoutInflater
				.from(context)
				.inflate(
						R.layout.adapter_home_page_base_lynxiniormation_comment_listview,
						null);
		TextView comment = (TextView) parView
				.findViewById(R.id.sq_level1_layout1_textview_comment_comment);
		comment.setText(vo.getComment());

		AppsFitnessImageView imageView = (AppsFitnessImageView) parView
				.findViewById(R.id.comment_cell_image);
		if (!TextUtils.isEmpty(vo.getPic())) {
			imageView.setVisibility(View.VISIBLE);
			String picUrl;
			String format = String.format("_r%dx%d", 114, 114);
			String url = vo.getPic();
			// The suffix goes before the last dot, so "p.png" becomes "p_r114x114.png". The image
			// is then requested at 57dp on each side.
			picUrl = url.substring(0, url.lastIndexOf(".")) + format
					+ url.substring(url.lastIndexOf("."), url.length());
			imageView.startLoadImage(picUrl, 0, true,
					new int[] { DensityUtils.dip2px(context, 57),
							DensityUtils.dip2px(context, 57) });
			final String photoUrl = vo.getPic();
			imageView.setOnClickListener(new CommentPhotoViewListener(this, context,
					photoUrl));
		} else {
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
		// There is no else branch because the view is always freshly inflated, so with no member
		// the label keeps its layout default.
		if (vo.getmMemberVo() != null)
			local.setText(vo.getmMemberVo().getSurname() + ":");
		return parView;
	}

}
