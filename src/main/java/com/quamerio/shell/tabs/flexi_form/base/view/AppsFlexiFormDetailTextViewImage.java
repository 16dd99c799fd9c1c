/*
 * A read-only line of a sent form showing a label and an uploaded picture. Its views are built in
 * the constructor, so no initView call is needed. SetContentTitle sets the label and loads the
 * picture, and a tap pushes the zoom fragment with that url and the title from setTitle.
 */
package com.quamerio.shell.tabs.flexi_form.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseSharedDetail_ZoomImageFragment;
import com.quamerio.taianlvyou1218.R;

/**
 * A sent form's photo line: the label and the uploaded picture; a tap opens it zoomed
 * (Flexi_Form_BaseSharedDetail_ZoomImageFragment, argument "url").
 */
public class AppsFlexiFormDetailTextViewImage extends AppsFlexiFormBaseView implements View.OnClickListener {
	private TextView titleView;
	private ImageView imageView;
	private String title;
	private String url;

	public AppsFlexiFormDetailTextViewImage(Context context) {
		super(context);
		titleView = new TextView(context);
		titleView.setTextColor(Color.DKGRAY);
		addView(titleView);
		imageView = new ImageView(context);
		imageView.setBackgroundResource(R.drawable.no_img);
		imageView.setOnClickListener(this);
		addView(imageView, new LayoutParams(200, 200));
	}

	/**
	 * Only passed on as the zoom screen's "title" argument.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void SetContentTitle(String label, String url) {
		// Kept for the tap, which opens the same address zoomed.
		this.url = url;
		titleView.setText(label + "  :");
		// Loads the picture from url into imageView, sized to the 200 by 200 box.
		new ImageLoader3().synLimitedSizeImage(getContext(), url, 200, 200, 0, imageView, true, null);
	}

	@Override
	public void onClick(View v) {
		// If SetContentTitle was never called, url is null and the zoom screen gets no address.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		Flexi_Form_BaseSharedDetail_ZoomImageFragment zoom = new Flexi_Form_BaseSharedDetail_ZoomImageFragment();
		zoom.setArguments(bundle);
		((AppsFragmentActivity) getContext()).GetCurrentFragment().pushNext(zoom, true);
	}
}
