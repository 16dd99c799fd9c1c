/*
 * Shows one item's detail from values passed in a Bundle: title, picture, optional price and
 * rating, and an HTML description. onAttach stores the host activity, then onCreateView inflates
 * the layout and initView fills it from the "pageinfo" and "show_price" arguments; nothing is
 * requested from the server here.
 */
package com.quamerio.shell.tabs.simple_coupon.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

public class Simple_Coupon_LayoutDetailFragment extends AppsNormalFragment {
	public Simple_Coupon_LayoutDetailFragment(AppsRootFragment superFragment,
			int fragmentLevel) {
		super(superFragment, fragmentLevel);
	}

	private FragmentActivity hostActivity;

	public void initView(View view) {
		Bundle bundle = getArguments();
		PageInfo pageInfo = (PageInfo) bundle.getSerializable("pageinfo");
		// Bundle.getBoolean returns false when "show_price" was never put, so the price block
		// keeps its layout default unless a caller sets the flag.
		boolean isShowPriceView = bundle.getBoolean("show_price");

		TextView title = (TextView) view.findViewById(R.id.textview_title);
		title.setText(pageInfo.getTitle());
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imageview_detail);

		// The picture URL becomes the view's tag and is passed to imageLoader with a callback;
		// when it is non-blank it is also set directly through ImageLoader2 without scaling.
		imageView.setTag(pageInfo.getPicture1());
		imageLoader.synImageResize(hostActivity, pageInfo.getPicture1(), 0,
				imageView, true, new LayoutDetailImageCallback(this));

		if (pageInfo.getPicture1() != null
				&& pageInfo.getPicture1().trim().length() > 0) {
			ImageLoader2.setBitmapWithURLNoScale(imageView,
					pageInfo.getPicture1());
		}

		ViewGroup priceLayout = (ViewGroup) view.findViewById(R.id.priceview);
		if (isShowPriceView) {
			priceLayout.setVisibility(View.VISIBLE);
			((AppsRatingView) priceLayout.findViewById(R.id.ratingview))
					.setRating(pageInfo.getRating1());
			((TextView) priceLayout.findViewById(R.id.textivew_price))
					.setText(pageInfo.getPrice());
		}

		WebView description = (WebView) view
				.findViewById(R.id.myshow_description);

		// An empty base URL with the HTML mime type and UTF-8 renders the description string as a
		// page.
		description.loadDataWithBaseURL("", pageInfo.getDetailDescription(),
				"text/html", "UTF-8", "");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hostActivity.findViewById(R.id.sharedButton);

		View view = inflater.inflate(
				R.layout.fragment_tabs_simple_coupon_base_detail, container,
				false);

		initView(view);
		return view;
	}
}
