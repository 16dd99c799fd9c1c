/*
 * Builds a row of fixed-size indicator dots and highlights one of them through each dot's selected
 * state. initDotCount adds the dots, and each one starts out selected; setSelectPosition first
 * clears every child with setAllDefault and then selects the child at the given index.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamerio.taianlvyou1218.R;

public class DotView extends LinearLayout {
	private Context context;
	public DotView(Context context) {
		this(context, null);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * Appends to the existing children instead of replacing them, so a second call doubles the
	 * row.
	 */
	public void initDotCount(int count) {
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(this.context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The sizes and margins are raw pixels and are not scaled for screen density.
			layoutParams.width = 15;
			layoutParams.height = 15;
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.dot_select);
			imageView.setSelected(true);
			addView(imageView);
		}
	}

	public void setAllDefault(){
		for (int i = 0; i < this.getChildCount(); i++) {
			// Every child is assumed to be an ImageView; a child of another type makes this cast
			// throw.
			ImageView imageView = (ImageView) this.getChildAt(i);
			imageView.setSelected(false);
		}
	}
	
	public void setSelectPosition(int position){
		setAllDefault();
		if (position < this.getChildCount()) {
			this.getChildAt(position).setSelected(true);
		}
	}

}
