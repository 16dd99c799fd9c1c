/*
 * Home-page template showing up to five recommended branches in a list, plus a more button that
 * opens the merchant list screen. init inflates the layout, finds the button and list, creates the
 * empty backing list and sets this view as the button's listener. showUi reads mHomeModel from the
 * base class and rebuilds that backing list from the model each time it runs. It then hands the
 * list to a single adapter created on the first call.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.views.AppsExpansListView;
import com.quamerio.shell.home_page.base.lynx3.adapter.RecommendBranchAdapter;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.RecommendBranchInfoList;
import com.quamerio.shell.tabs.lynxabout_merchant.layout1.LynxAbout_MerchantLayout1Fragment;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 门店列表模版 version3 模版16
 */
public final class ShopListView extends LynxBaseViewLynx3 implements View.OnClickListener{

	/** 详情列表门店更多按钮 */
	private Button moreButton;
	/** 详情列表门店listview */
	private AppsExpansListView listView; 

	private RecommendBranchAdapter branchAdapter; 
	private ArrayList<RecommendBranchInfoList> branchList;
	 
	/** 视图对象 */
	private View rootView;
	/**
	 * Kept alongside the base class context because the adapter and the more button's fragment
	 * info are built from it.
	 */
	private Context context;

	/**
	 * @param context
	 * @param attrs
	 * @param rootFragment
	 */
	public ShopListView(Context context, AttributeSet attrs,
			final AppsRootFragment rootFragment) {
		super(context, attrs); 
		this.rootFragment = rootFragment;
		this.context=context;
		init();
	}

	/**
	 * @param context
	 * @param rootFragment
	 */
	public ShopListView(Context context,final AppsRootFragment rootFragment ) {
		super(context); 
		this.rootFragment = rootFragment;
		this.context=context;
		init();
	}

	/**
	 * 门店列表模版 初始化
	 */
	@SuppressLint("InflateParams")
	@Override
	public void init() {

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mInflater.inflate(
				R.layout.fragment_home_page_base_shop_list_view3, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);  
		moreButton=(Button) rootView.findViewById(R.id.home_shop_btn_more);
		listView=(AppsExpansListView) rootView.findViewById(R.id.home_shop_list_listview);	
		branchList=new ArrayList<RecommendBranchInfoList>();
		addView(rootView, params);
		moreButton.setOnClickListener(this);
		// Paging is off; the list only holds the entries that showUi copies in.
		listView.setPullLoadEnable(false);
	}

	@Override
	public void showUi() {
		// Cleared first so repeated calls replace the earlier entries instead of appending to
		// them.
		branchList.clear();
		if (branchAdapter==null) {
			branchAdapter=new RecommendBranchAdapter(mHomeModel.getRecommendBranchInfoList(), context);
		}
		if (mHomeModel!=null) {
			List<RecommendBranchInfoList> branches = mHomeModel
					.getRecommendBranchInfoList();
			if (branches != null && branches.size() > 0) {
				// Entries are copied only when the first one exists and has a non-empty id;
				// otherwise the backing list stays empty.
				if (branches.get(0) != null
						&& !TextUtils.isEmpty(branches
								.get(0).getId())) {
					// Caps the copy at five: eight branches copy indices 0 to 4, while three
					// branches copy all three.
					int maxItem = 5;
					if (branches.size() > maxItem) {
						maxItem = 5;

					} else {
						maxItem = branches.size();
					}
					for (int i = 0; i < maxItem; i++) {
						branchList.add(branches.get(i));
					}
				}
			}
		}
		// Reattaching the adapter on each call makes the list rebind with the entries just passed
		// through setCount.
		branchAdapter.setCount(branchList);
		this.listView.setAdapter(branchAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_shop_btn_more:
			// Opens the merchant screen only when the model has at least one product class whose
			// first entry has a non-null code; otherwise the click does nothing.
			if (mHomeModel != null && mHomeModel.getProductClass() != null
					&& mHomeModel.getProductClass().size() > 0
					&& mHomeModel.getProductClass().get(0) != null
					&& mHomeModel.getProductClass().get(0).getCode() != null) {
				  
				LynxAbout_MerchantLayout1Fragment item = new LynxAbout_MerchantLayout1Fragment();
				rootFragment.navigationFragment.pushNext(item, true);
				
				// fragmentInfo is filled in on the same instance after pushNext has already been
				// called with it.
				item.fragmentInfo = CommonUtils
						.getLynxShopNameListFragmentInfo(context);
			} 
			break;

		default:
			break;
		}
	}

}
