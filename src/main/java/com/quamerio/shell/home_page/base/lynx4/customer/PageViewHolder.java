/*
 * Caches the picture, title and description views of one inflated row, so the adapter can rebind a
 * recycled row without searching its view tree again.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

final class PageViewHolder{
	final PageAdapter adapter;
	ImageView picture;
	TextView title;
	TextView desc;
	
	public PageViewHolder(PageAdapter adapter, View parent) {
		this.adapter = adapter;
		this.picture = (ImageView) parent.findViewById(R.id.imageView1);
		this.title = (TextView) parent.findViewById(R.id.textview_title);
		this.desc = (TextView) parent.findViewById(R.id.textview_desc);
	}
}
