/*
 * Shows the detail page for a single branch from a BranchesInfors passed in the fragment
 * arguments. onCreate caches the activity, and onCreateView then inflates the layout, binds every
 * view, loads the four amenity icons and the background, and fills the views through
 * setNdtContent. Icons come from the current skin folder first and fall back to a bundled asset
 * path when the cache returns nothing. onResume puts the title argument back into the header each
 * time the page is shown again.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;

/**
 * <ul>
 * <strong>分店详情的Fragment</strong>
 * </ul>
 * */
@SuppressLint("ValidFragment")
public class Branches_layout3_DetailFragment extends AppsNormalFragment {

	/** 当前ACtivity */
	private FragmentActivity activity;
	/** 描述 */
	private WebView descriptionWebView;
	/** 图片 */
	private AppsImageView descriptionImage;
	/** 描述的标题 */
	private TextView titleView;
	/** 电话 */
	private TextView phoneView;
	/** 地址 */
	private TextView addressView;
	/** WIFI */
	private ImageView wifiIcon;
	/** WC */
	private ImageView wcIcon;
	/** ATM */
	private ImageView atmIcon;
	/** Park */
	private ImageView parkingIcon;

	/**
	 * Set from the "mShowBranchesInfors" argument in onCreateView; a null value leaves the views
	 * with their layout defaults.
	 */
	private BranchesInfors branchInfo;
	private String title;

	protected ImageLoader3 helper;
	/** resources */
	private Resources resources;

	/**
	 * Empty option map passed unchanged to every startReSizeLoadImage call.
	 */
	HashMap<String, Object> imageParams = new HashMap<String, Object>();

	/**
	 * 构造函数
	 * 
	 * @param parentFragment
	 *            the parentFragment navigationFragment
	 * */
	@SuppressLint("ValidFragment")
	public Branches_layout3_DetailFragment(AppsRootFragment parentFragment,
			int tabIndex) {
		super(parentFragment, tabIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView reads activity without checking it, so this assignment has to run first;
		// the fragment lifecycle guarantees that order.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity.findViewById(R.id.sharedButton);
		View view = inflater.inflate(
				R.layout.fragment_tabs_branches_enquiry_layout3_detail_view,
				container, false);

		// Arguments must be set before the view is created: getArguments() is dereferenced
		// directly, so a fragment with no arguments fails here.
		branchInfo = (BranchesInfors) getArguments().get("mShowBranchesInfors");
		title = (String) getArguments().get("title");
		resources = activity.getResources();
		helper = new ImageLoader3();
		activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		descriptionImage = (AppsImageView) view
				.findViewById(R.id.branchse_layout3_description_image);
		// CommonUtils2.fitScreenWidth computes the image height from the given factor; it is
		// written into the layout params before the view is laid out, so the image area takes that
		// height when first measured.
		int height = CommonUtils2.fitScreenWidth(activity, 2.1333334F);
		descriptionImage.getLayoutParams().height = height;
		titleView = (TextView) view
				.findViewById(R.id.branchse_layout3_description_title);
		phoneView = (TextView) view
				.findViewById(R.id.branchse_layout3_phone);
		addressView = (TextView) view
				.findViewById(R.id.branchse_layout3_address);

		wifiIcon = (ImageView) view
				.findViewById(R.id.branchse_layout3_wifi);
		// Each amenity icon takes two tries: the skin folder path first, then the bundled path
		// under assets/projectinfo/www/css only when the cache returned null. The wc, atm and p
		// icons below use the same pattern.
		String icon_wifiPath = AppsDataInfo.getInstance(activity).getSkinPath()
				+ "/images/icon-wifi.png";
		Bitmap icon_wifiBitmap = BitmapCache.getInstance().getBitmap(activity,
				icon_wifiPath);
		if (icon_wifiBitmap == null) {
			String icon_wifiPath2 = "assets/projectinfo/www/css/icon-wifi.png";
			icon_wifiBitmap = BitmapCache.getInstance().getBitmap(activity,
					icon_wifiPath2);
		}
		// Only the background drawable is set here; whether the icon is shown is decided later by
		// setNdtContent from the branch flags.
		wifiIcon.setBackgroundDrawable(new BitmapDrawable(icon_wifiBitmap));

		wcIcon = (ImageView) view.findViewById(R.id.branchse_layout3_wc);
		String icon_wcPath = AppsDataInfo.getInstance(activity).getSkinPath()
				+ "/images/icon-wc.png";
		Bitmap icon_wcBitmap = BitmapCache.getInstance().getBitmap(activity,
				icon_wcPath);
		if (icon_wcBitmap == null) {
			String icon_wcPath2 = "assets/projectinfo/www/css/icon-wc.png";
			icon_wcBitmap = BitmapCache.getInstance().getBitmap(activity,
					icon_wcPath2);
		}
		wcIcon.setBackgroundDrawable(new BitmapDrawable(icon_wcBitmap));

		atmIcon = (ImageView) view.findViewById(R.id.branchse_layout3_atm);
		String icon_atmPath = AppsDataInfo.getInstance(activity).getSkinPath()
				+ "/images/icon-atm.png";
		Bitmap icon_atmBitmap = BitmapCache.getInstance().getBitmap(activity,
				icon_atmPath);
		if (icon_atmBitmap == null) {
			String icon_atmPath2 = "assets/projectinfo/www/css/icon-atm.png";
			icon_atmBitmap = BitmapCache.getInstance().getBitmap(activity,
					icon_atmPath2);
		}
		atmIcon.setBackgroundDrawable(new BitmapDrawable(icon_atmBitmap));

		parkingIcon = (ImageView) view.findViewById(R.id.branchse_layout3_p);
		String icon_pPath = AppsDataInfo.getInstance(activity).getSkinPath()
				+ "/images/icon-p.png";
		Bitmap icon_pBitmap = BitmapCache.getInstance().getBitmap(activity,
				icon_pPath);
		if (icon_pBitmap == null) {
			String icon_pPath2 = "assets/projectinfo/www/css/icon-p.png";
			icon_pBitmap = BitmapCache.getInstance().getBitmap(activity,
					icon_pPath2);
		}
		parkingIcon.setBackgroundDrawable(new BitmapDrawable(icon_pBitmap));

		descriptionWebView = (WebView) view
				.findViewById(R.id.branchse_layout3_description);

		// The page background uses one fixed asset path and has no skin override or fallback.
		String bgStringUrl = "assets/picture/branches_icon_bg.png";
		Bitmap bgBitmap = BitmapCache.getInstance().getBitmap(activity,
				bgStringUrl);
		View bgLayout = view.findViewById(R.id.branches_layout3_detail);
		bgLayout.setBackgroundDrawable(new BitmapDrawable(bgBitmap));

		// Views are filled only when the argument was present, which matches the null check inside
		// setNdtContent.
		if (branchInfo != null) {
			setNdtContent(branchInfo);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the header shows this page's title again after a fragment
		// pushed on top of it is popped.
		setTitle(title);
	}

	/**
	 * 设置BranchesInfors的Content
	 * 
	 * @param itemData
	 *            item的entity
	 */
	public void setNdtContent(BranchesInfors itemData) {
		// Does nothing for null. All views and resources are assigned in onCreateView, so calling
		// this before the view exists would hit null fields.
		if (itemData != null) {
			descriptionImage.startReSizeLoadImage(itemData.getPic1(), 0, true,
					imageParams);
			titleView.setText(itemData.getBranchName());
			// The localized label is placed directly in front of the raw value, for example a
			// label of "Tel:" and phone "123" give "Tel:123".
			phoneView.setText(resources.getString(R.string.phone_title)
					+ itemData.getPhone());
			addressView.setText(resources.getString(R.string.adress_title)
					+ itemData.getAddress());
			// Each flag switches its icon between VISIBLE and GONE, and GONE also frees the icon's
			// space in the row. The ATM icon follows isAllowCreditcard and the parking icon
			// follows isHaveCarpark.
			if (itemData.getHaveWifi()) {
				wifiIcon.setVisibility(View.VISIBLE);
			} else {
				wifiIcon.setVisibility(View.GONE);
			}

			if (itemData.getHaveWC()) {
				wcIcon.setVisibility(View.VISIBLE);
			} else {
				wcIcon.setVisibility(View.GONE);
			}

			if (itemData.isAllowCreditcard()) {
				atmIcon.setVisibility(View.VISIBLE);
			} else {
				atmIcon.setVisibility(View.GONE);
			}

			if (itemData.isHaveCarpark()) {
				parkingIcon.setVisibility(View.VISIBLE);
			} else {
				parkingIcon.setVisibility(View.GONE);
			}
			// The short description is loaded as HTML with a null base URL and UTF-8 encoding, so
			// relative links in it have no base to resolve against.
			descriptionWebView.loadDataWithBaseURL(null,
					itemData.getShortDescription(), "text/html", "utf-8", null);
		}
	}
}
