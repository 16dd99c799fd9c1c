/*
 * Fills each row of a PageInfo list with a picture, a title, a cleaned-up description and a call
 * button, reusing recycled row views when the list provides them. The getView method takes the
 * item at the given position from dataList. It attaches a TelClickListener, built from this
 * adapter and the item, to the row's button. The telButton field is shared by all rows, so after
 * each bind it holds the button of the row bound last.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoTabLevel2Layout6Adapter extends
		BaseListAdapter<PageInfo> {

	public PhotoInfoTabLevel2Layout6Adapter(Context context, int resource,
			int textViewResource, List<PageInfo> list) {
		super(context, resource, textViewResource, list);

	}

	public PhotoInfoTabLevel2Layout6Adapter(Context context, int resource,
			int textViewResource, List<PageInfo> list, View view) {
		super(context, resource, textViewResource, list, view);

	}

	public PhotoInfoTabLevel2Layout6Adapter(Context context, int resource,
			List<PageInfo> list) {
		super(context, resource, list);

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep whatever the previous item set, so each view state below has to be
		// set in both branches, or old content would show for the new item.
		if (convertView == null)
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_layout6, null);
		PageInfo info = this.dataList.get(position);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.level2_layout6_imageView1);
		// A null entry skips all binding, so a recycled row keeps the previous item's picture,
		// texts and button.
		if (info != null) {
			// With no picture URL, the image view is cleared.
			if ((info.getPicture1() != null)
					&& (!info.getPicture1().equals("")))
				ImageLoader2.setBitmapWithURL(imageView,
						info.getPicture1(), 160, 120);
			else
				imageView.setBackgroundDrawable(null);

			((TextView) convertView
					.findViewById(R.id.level2_layout6_textview_title))
					.setText(info.getTitle());
			// The description runs through two filters in order: tags are removed first, then
			// entities are decoded, so text from decoded entities is never taken for a tag.
			TextView descTextView = (TextView) convertView
					.findViewById(R.id.level2_layout6_textview_desc);

			// An empty description clears the text. Otherwise HTML tags are
			// removed and entities decoded.
			if (!TextUtils.isEmpty(info.getBriefDescription()))
				descTextView.setText(CommonUtils2
						.filterHtmlEncoding(CommonUtils
								.delHTMLTag(info.getBriefDescription())));
			else
				descTextView.setText("");
			// The field is overwritten on every call; it always refers to the button of the most
			// recently bound row, not to any particular item.
			this.telButton = ((Button) convertView
					.findViewById(R.id.level2_layout6_tel));

			// A hidden button still takes up its space.
			if ((info != null)
					&& (!TextUtils.isEmpty(info.getPhone())))
				telButton.setVisibility(View.VISIBLE);
			else
				telButton.setVisibility(View.INVISIBLE);
			// A new listener is set on every bind, so a recycled row's button acts on the item it
			// now shows rather than the earlier one.
			telButton.setOnClickListener(new TelClickListener(this, info));

		}

		return convertView;

	}

	/**
	 * Shared across all rows and reassigned in getView.
	 */
	private Button telButton;
}
