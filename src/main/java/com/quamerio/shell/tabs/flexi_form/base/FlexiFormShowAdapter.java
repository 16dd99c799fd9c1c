/*
 * Binds submitted form records to list rows. Each record's body is split on the literal separator
 * "#^*+#". The first three parts fill the shop, name and phone fields, and an optional fourth or
 * fifth part supplies a description or an image address loaded through Universal Image Loader. The
 * send date and a green "replied" or red "no reply" label complete the row.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.apn.client.FormRecord;
import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.DateUtils;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * 显示表单适配器
 */
@SuppressLint("ResourceAsColor")
public final class FlexiFormShowAdapter extends ListBaseAdapter<FormRecord> {

	/**
	 * Shared by every row: images are cached in memory and on disk, EXIF orientation is applied,
	 * and RGB_565 uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions displayOptions;

	public FlexiFormShowAdapter(List<FormRecord> list, Context context) {
		super(list, context);
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_tabs_flexi_form_base_showfrom_item,
							null);
		}

		ImageView photo = (ImageView) convertView.findViewById(R.id.img);
		TextView shop = (TextView) convertView.findViewById(R.id.shop);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView phone = (TextView) convertView.findViewById(R.id.phone);
		TextView content = (TextView) convertView.findViewById(R.id.content);

		String body = items.get(position).getBody();
		String[] body_arry = body.split("\\#\\^\\*\\+\\#");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < body_arry.length; i++) {

			if (i == body_arry.length - 1) {
				sb.append(body_arry[i]);
			} else {
				sb.append(body_arry[i]).append("\\");
			}

		}

		// The body must split into at least three parts; fewer makes these array reads throw.
		shop.setText(body_arry[0]);
		name.setText(body_arry[1]);
		phone.setText(body_arry[2]);
		// Clears the text and image left over from a recycled row before new values are set.
		content.setText("");
		ImageLoader.getInstance().displayImage(null, photo, displayOptions);

		if (body_arry.length == 4) {
			if (body_arry[3].contains("描述")) {
				content.setText(body_arry[3]);
			} else {
				ImageLoader
						.getInstance()
						.displayImage(
								body_arry[3].substring(5, body_arry[3].length())
								.trim(), photo, displayOptions);
			}
		} else if (body_arry.length == 5) {

			// With five parts, the fourth is the text and the fifth is the image address, again
			// after its first five characters.
			content.setText(body_arry[3]);
			ImageLoader
					.getInstance()
					.displayImage(
							body_arry[4].substring(5, body_arry[4].length()).trim(),
							photo, displayOptions);
		}
		TextView date = (TextView) convertView
				.findViewById(R.id.flexi_showForm_item_base_date);

		date.setText(DateUtils.getLongFromString(items.get(position)
				.getSendDate()));
		TextView isreply = (TextView) convertView
				.findViewById(R.id.flexi_showForm_item_bae_iscoming);

		// Status 10 counts as replied; every other status shows the no-reply label.
		if (items.get(position).getStatus() == 10) {
			isreply.setText(context.getResources().getString(
					R.string.respone));
			isreply.setTextColor(Color.parseColor("#2d9c0c"));
		} else {
			isreply.setTextColor(Color.parseColor("#FF0000"));
			isreply.setText(context.getResources().getString(
					R.string.no_reply));
		}

		return convertView;

	}
}
