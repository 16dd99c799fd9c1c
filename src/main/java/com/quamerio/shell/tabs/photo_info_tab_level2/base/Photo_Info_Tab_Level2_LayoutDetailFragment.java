/*
 * Shows one PageInfo taken from the fragment arguments: its title, an optional price block with a
 * rating, and the HTML detail description in a WebView. onAttach stores the host activity;
 * onCreateView inflates the layout and fills it through initView. The arguments must therefore
 * carry a pageinfo entry before the view is created.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

public class Photo_Info_Tab_Level2_LayoutDetailFragment extends
		AppsNormalFragment {
	private FragmentActivity activity;

	public Photo_Info_Tab_Level2_LayoutDetailFragment(
			AppsRootFragment pzouterfragment, int delayShow) {
		super(pzouterfragment, delayShow);
	}
	public void initView(View rootView) {
		Bundle bundle = getArguments();
		// The lookups below assume that the arguments exist and hold a PageInfo under the key
		// pageinfo.
		PageInfo product = (PageInfo) bundle.getSerializable("pageinfo");

		// When the key is absent, getBoolean returns false and the price block is left as the
		// layout defines it.
		boolean showPrice = bundle.getBoolean("show_price");
		TextView mtext = (TextView) rootView.findViewById(R.id.textview_title);
		mtext.setText(product.getTitle());
		String picUrl = product.getPicture1();
		if (picUrl == null || picUrl.trim().length() > 0) {
		}

		ViewGroup priceview = (ViewGroup) rootView.findViewById(R.id.priceview);
		if (showPrice) {
			priceview.setVisibility(View.VISIBLE);
			AppsRatingView rating = (AppsRatingView) priceview
					.findViewById(R.id.ratingview);
			rating.setRating(product.getRating1());
			TextView priceText = (TextView) priceview
					.findViewById(R.id.textivew_price);
			priceText.setText(product.getPrice());
		}

		WebView webDescript = (WebView) rootView
				.findViewById(R.id.myshow_description);
		// The description is loaded as HTML text in UTF-8 with an empty base URL.
		webDescript.loadDataWithBaseURL("", product.getDetailDescription(),
				"text/html", "UTF-8", "");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a FragmentActivity. The stored activity is used in
		// onCreateView.
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		@SuppressWarnings("unused")
		View sharedButton = activity.findViewById(R.id.sharedButton);
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_base_detail,
				container, false);
		initView(rootView);
		return rootView;
	}
}
