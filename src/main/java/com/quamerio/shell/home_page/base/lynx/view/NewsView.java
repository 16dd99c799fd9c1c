/*
 * Lists the home data's news entries as single-line tappable headlines under the title "头条". A tap
 * goes through openNews: an entry with a URL is handed to LynxSection.open, which starts a browser
 * view. An entry without a URL is opened as an in-app news detail fragment, built from the entry's
 * id and title and pushed on the hosting fragment.
 */
package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.vo.MianAdTopBean;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx.information.Home_PageLayaoutBaseLynxFragmentDetailIormation;

/** The news headlines of the template 14 home; a tap opens the news entry. */
public class NewsView extends LynxBaseView {

	public NewsView(Context context, AppsRootFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	@Override
	public void setmMianBean(MianBean mianBean) {
		super.setmMianBean(mianBean);
		showUi();
	}

	@Override
	public void showUi() {
		removeAllViews();
		// A null bean or an empty news list leaves the section blank, with no title.
		if (mMianBean == null || mMianBean.getNewsList().isEmpty()) {
			return;
		}
		LynxSection.addTitle(this, "头条");
		int pad = DensityUtils.dip2px(mContext, 8);
		for (int i = 0; i < mMianBean.getNewsList().size(); i++) {
			// Declared final so each click listener captures its own entry rather than the loop
			// index.
			final MianAdTopBean news = mMianBean.getNewsList().get(i);
			TextView line = new TextView(mContext);
			line.setText(news.getTitle());
			line.setTextColor(Color.parseColor("#333333"));
			line.setSingleLine(true);
			line.setEllipsize(TextUtils.TruncateAt.END);
			line.setPadding(pad, pad / 2, pad, pad / 2);
			line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNews(news);
				}
			});
			addView(line);
		}
	}

	/**
	 * For entries without a URL this calls pushNext on mFragment directly, so the fragment passed
	 * to the constructor must not be null.
	 */
	void openNews(MianAdTopBean news) {
		if (!TextUtils.isEmpty(news.getUrl())) {
			LynxSection.open(mFragment, mContext, news);
			return;
		}
		Home_PageLayaoutBaseLynxFragmentDetailIormation detail = new Home_PageLayaoutBaseLynxFragmentDetailIormation(
				mFragment, 0, news.getId());
		Bundle bundle = new Bundle();
		// The headline reaches the detail page under the key "inforName".
		bundle.putString("inforName", news.getTitle());
		detail.setArguments(bundle);
		mFragment.pushNext(detail, true);
	}
}
