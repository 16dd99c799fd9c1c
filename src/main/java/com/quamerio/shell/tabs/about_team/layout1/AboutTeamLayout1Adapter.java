/*
 * Fills each team row with a photo, a name, a job title, an email and a phone icon, and places a
 * call when the icon is tapped. getView reuses the recycled row when there is one and stores the
 * entry's phone number as the icon's tag. The adapter itself is the click listener for every icon,
 * so onClick reads the number back from the tag of the tapped view.
 */
package com.quamerio.shell.tabs.about_team.layout1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.vo.Pagination.AboutTeamVO;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class AboutTeamLayout1Adapter extends
		BaseListAdapter<AboutTeamVO> implements View.OnClickListener {

	public AboutTeamLayout1Adapter(Context c, int resourceId,
			int textViewResourceId, List<AboutTeamVO> items) {
		super(c, resourceId, textViewResourceId, items);
	}

	public AboutTeamLayout1Adapter(Context c, int resourceId,
			int textViewResourceId, List<AboutTeamVO> items, View rootView) {
		super(c, resourceId, textViewResourceId, items, rootView);
	}

	public AboutTeamLayout1Adapter(Context c, int resourceId, List<AboutTeamVO> items) {
		super(c, resourceId, items);
	}
	
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View itemLayout = null;
		// A recycled row is refilled rather than inflated again, so every field below is set on
		// each call.
		if (convertView == null) {
			itemLayout = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_about_team_layout1_cell, null);
		} else {
			itemLayout = convertView;
		}

		AboutTeamVO info = items.get(pos);

		// imageview
		ImageView imageView = (ImageView) itemLayout
				.findViewById(R.id.imageView);
		// The picture is loaded from its URL with 200 and 150 as size arguments; with no URL, the
		// image view's background is cleared.
		if (!TextUtils.isEmpty(info.getPicture1())) {
			ImageLoader2.setBitmapWithURL(imageView, info.getPicture1(), 200, 150);
		} else {
			imageView.setBackgroundDrawable(null);
		}
		

		// textview_name
		TextView catName = (TextView) itemLayout
				.findViewById(R.id.textview_name);
		catName.setText(info.getTitle());
		// textview_job_tip
		TextView descriptionTextView = (TextView) itemLayout
				.findViewById(R.id.textview_job_tip);
		descriptionTextView.setText(info.getJobTitle());
		// textview_email_tip
		TextView telTextView = (TextView) itemLayout
				.findViewById(R.id.textview_email_tip);
		telTextView.setText(info.getDepartmentEmail());

		// imageView1
		ImageView telImageView = (ImageView) itemLayout
				.findViewById(R.id.imageView1);
		
		BitmapCache.getInstance().getBitmap(context,"assets/projectinfo/www/css/team-btn-tel-01.png");

		// The tag carries the phone number because one shared listener serves the icons of all
		// rows.
		telImageView.setTag(info.getPhone());

		telImageView.setOnClickListener(this);

		return itemLayout;
	}

	@Override
	public final void onClick(View v) {

		String phoneNum =v.getTag().toString();
		// ACTION_CALL starts the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		Intent it = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNum));
		getContext().startActivity(it);
	
		
	}

	
}
