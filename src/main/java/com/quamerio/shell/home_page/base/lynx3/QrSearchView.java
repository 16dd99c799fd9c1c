/*
 * Home-page template view holding a QR button and a search text field. init inflates the layout,
 * looks up both widgets, gives each its own click listener built around this view, and adds the
 * layout to itself. Both constructors set rootFragment before calling init, so the view is fully
 * set up once construction returns.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.taianlvyou1218.R;

/**
 * @Description: 二维码和搜索模板 模版15
 */
public final class QrSearchView extends LynxBaseViewLynx3 {

	/** 二维码按钮 */
	private ImageView qrImage;
	/** 搜索按钮 */
	private TextView searchText;

	/** 视图对象 */
	private View rootView;

	/**
	 * @param context
	 * @param attrs
	 * @param rootFragment
	 */
	public QrSearchView(Context context, AttributeSet attrs,
			final AppsRootFragment rootFragment) {
		super(context, attrs);
		this.rootFragment = rootFragment;
		init();
	}

	/**
	 * @param context
	 * @param rootFragment
	 */
	public QrSearchView(Context context,final AppsRootFragment rootFragment) {
		super(context);
		this.rootFragment = rootFragment;
		init();
	}

	/**
	 * 二维码搜索模版 初始化
	 */
	@SuppressLint("InflateParams")
	@Override
	public void init() {

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, which is why the lint warning is suppressed.
		// Its own root size is then dropped, and the MATCH_PARENT params passed to addView decide
		// it.
		rootView = mInflater.inflate(
				R.layout.fragment_home_page_base_scode_view3, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// 二维码
		qrImage = (ImageView) rootView.findViewById(R.id.homepage15_img_er_wei);
		//二维码事件
		qrImage.setOnClickListener(new QrClickListener(this));
		// 搜索
		searchText = (TextView) rootView.findViewById(R.id.homepage15_tv_search);
		//搜索点击事件
		searchText.setOnClickListener(new SearchClickListener(this));
		// Added after both listeners are in place, filling this view in both directions.
		addView(rootView, params);

	}

	
}
