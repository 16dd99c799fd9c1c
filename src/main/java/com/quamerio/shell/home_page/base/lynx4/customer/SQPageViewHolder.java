/*
 * Holds the picture, title and description views of one SQPageAdapter row, found once at inflation
 * and reused each time the row is rebound.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

final class SQPageViewHolder{
	final SQPageAdapter adapter;
	ImageView picture;
	TextView title;
	TextView desc;
	
	public SQPageViewHolder(SQPageAdapter adapter, View parent) {
		this.adapter = adapter;
		this.picture = (ImageView) parent.findViewById(R.id.imageView1);
		this.title = (TextView) parent.findViewById(R.id.textview_title);
		this.desc = (TextView) parent.findViewById(R.id.textview_desc);
	}
}
