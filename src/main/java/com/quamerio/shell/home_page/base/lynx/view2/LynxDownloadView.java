/*
 * Builds the download section from a MianDownLoafListBean set through setDwonLoadBean, not from
 * the home data. It lays out one row with a button for each link in the bean's list, followed by a
 * "扫码下载" button. A link button opens its URL with an ACTION_VIEW intent. The last button pushes
 * the QR-code fragment with the whole link list as its "list" argument.
 */
package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.nh.MianDownLoafListBean;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view.LynxSection;
import com.quamerio.shell.home_page.base.lynx2.Home_PageLayoutBaseLynxQrcodeFragment;

/**
 * The app download block of the template 15 home: one button per platform link, and "扫码下载"
 * that opens the list of QR codes.
 */
public class LynxDownloadView extends LynxBaseView {
	/**
	 * Assigned only by setDwonLoadBean, and read by showUi and openQrcodes.
	 */
	private MianDownLoafListBean downLoadBean;

	public LynxDownloadView(Context context, AppsRootFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	public void setDwonLoadBean(MianDownLoafListBean bean) {
		this.downLoadBean = bean;
		// Rebuilds immediately, so the buttons always match the latest bean.
		showUi();
	}

	@Override
	public void showUi() {
		removeAllViews();
		// A null bean or an empty link list shows nothing, and that includes the QR button.
		if (downLoadBean == null || downLoadBean.getList().isEmpty()) {
			return;
		}
		LynxSection.addTitle(this, "下载客户端");
		// Every button shares this single row at weight 1, so three links plus the QR button each
		// take a quarter of the width. The row never wraps.
		LinearLayout row = LynxSection.addRow(this);
		for (int i = 0; i < downLoadBean.getList().size(); i++) {
			final MianDownLoafListBean link = downLoadBean.getList().get(i);
			Button button = button(link.getName());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A link with an empty URL leaves its button inert.
					if (!TextUtils.isEmpty(link.getUrl())) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
					}
				}
			});
			row.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		Button qrcode = button("扫码下载");
		qrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openQrcodes();
			}
		});
		row.addView(qrcode, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	private Button button(String text) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.parseColor("#3F8FD2"));
		return button;
	}

	void openQrcodes() {
		Home_PageLayoutBaseLynxQrcodeFragment fragment = new Home_PageLayoutBaseLynxQrcodeFragment();
		Bundle args = new Bundle();
		// The full link list is passed, so the QR page receives every platform's entry.
		args.putSerializable("list", downLoadBean.getList());
		fragment.setArguments(args);
		mFragment.pushNext(fragment, true);
	}
}
