/*
 * Search screen where the user picks a search category (product, merchant or news) from three tab
 * layouts or from a popup dropdown, then submits a keyword. Each pick sets selectedType and calls
 * setSelectstatus to highlight the chosen tab. On submit, a product search pushes a product list
 * fragment through pushNext, carrying the keyword and the customizeTabId cached in onCreate.
 * Merchant and news searches push a search fragment with a type code of "2" or "3" and the
 * keyword. The lifecycle order matters: onCreate caches the activity, onCreateView binds the views
 * through initView, and onResume reapplies the highlight.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.shell.home_page.base.lynx.products.Home_PageBaseLynxProductsListNoFragment;
import com.quamerio.taianlvyou1218.R;

/**
 * Suppresses the lint check on fragments that declare a non-default constructor, as the second
 * constructor here does.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayoutBaseLynxSearchTextFragment extends AppsRootFragment implements
		View.OnClickListener {

	private FragmentActivity activity;
	private RelativeLayout productLayout; // 产品布局
	private RelativeLayout shopNameLayout; // 商家布局
	private RelativeLayout newsLayout; // 资讯布局
	private TextView productText; // 产品
	private TextView shopNameText; // 商家
	private TextView newsText; // 资讯
	private EditText searchEdit; // 搜索
	private TextView searchText; // 搜索
	private LinearLayout searchLeft; //中间偏右的布局 包括一个文字、箭头
	ImageView searchButton;//倒三角形
	
	private TextView keyNameText;
	/**
	 * After onCreate this is never null; a missing tab id becomes "".
	 */
	private String customizeTabId;
	
	/** 产品 值 0 */
	private final int productType = 0;
	/** 商家 值 1 */
	private final int merchantType = 1;
	/** 资讯 值 2 */
	private final int newsType = 2;
	/** 默认选择 产品 */
	private int selectedType = 0;
	
	/**
	 * Created lazily on the first dropdown tap and reused for every later show.
	 */
	PopupWindow popupWindow; 
	private View popupView;
	private TextView productItem; 
	private TextView merchantItem;
	private TextView newsItem;
	
	/**
	 * Public no-argument constructor, which the framework uses when it re-creates the fragment.
	 */
	public Home_PageLayoutBaseLynxSearchTextFragment() {
	}

	public Home_PageLayoutBaseLynxSearchTextFragment(
			AppsFragmentActivity pareantActivity, int position) {
		super(pareantActivity, position);
	}
	
	/**
	 * Must run before setSelectstatus, which dereferences the tab layouts and texts bound here;
	 * onCreateView calls it before onResume can run.
	 */
	public void initView(View v){
		keyNameText = (TextView)v.findViewById(R.id.key_name);
		searchLeft = (LinearLayout)v.findViewById(R.id.search_left);
		searchButton = (ImageView)v.findViewById(R.id.search_but);
		// Starts with the closed-arrow icon; the dropdown swaps it while open, and the dismiss
		// listener restores it.
		searchButton.setImageResource(R.drawable.search_d);
		searchText = (TextView) v
				.findViewById(R.id.homepage15_search_tv_search);
		searchEdit = (EditText) v
				.findViewById(R.id.homepage15_search_et_search);
		productLayout = (RelativeLayout) v
				.findViewById(R.id.homepage_searh_radio_product);
		shopNameLayout = (RelativeLayout) v
				.findViewById(R.id.homepage_searh_radio_shopname);
		newsLayout = (RelativeLayout) v
				.findViewById(R.id.homepage_searh_radio_news);
		productText = (TextView) v
				.findViewById(R.id.homepage_searh_radio_product_text);
		shopNameText = (TextView) v
				.findViewById(R.id.homepage_searh_radio_shopname_text);
		newsText = (TextView) v
				.findViewById(R.id.homepage_searh_radio_news_text);
		productLayout.setOnClickListener(this);
		shopNameLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		searchText.setOnClickListener(this);
		searchLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_left: //点击右边搜索栏出现弹窗
			searchButton.setImageResource(R.drawable.search_up); 
			View mView=searchLeft;
			// Only the window and its inflated view are cached; the item views are looked up and
			// their click listeners re-bound on every show.
			if (popupWindow == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				popupView = layoutInflater.inflate(R.layout.group_list, null);
				// Fixed width of 220 pixels, so getWidth below returns 220.
				popupWindow = new PopupWindow(popupView, 220,
						LayoutParams.WRAP_CONTENT);
			}
			productItem = (TextView)popupView.findViewById(R.id.product);//设置TextView监听
			merchantItem = (TextView)popupView.findViewById(R.id.merchan);
			newsItem = (TextView)popupView.findViewById(R.id.news);
			productItem.setOnClickListener(this);
			merchantItem.setOnClickListener(this);
			newsItem.setOnClickListener(this);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);  //失去焦点自动消失
			// A background drawable is set so that outside touches and back presses can dismiss
			// the window.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			@SuppressWarnings("unused")
			WindowManager manager =(WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
			int popupWidth = popupWindow.getWidth();
			// Offsets the popup from the anchor's left edge so it sits right of centre; for
			// example, an anchor 300 wide gives 150 - 110 + 10 = 50 pixels.
			int xPos = (mView.getWidth()/2-popupWidth/2)+10;//控制popwindow弹出框以搜索栏中心偏右出现
			popupWindow.showAsDropDown(mView, xPos, 4);
			// Restores the closed-arrow icon however the popup closes, whether by an item pick or
			// an outside touch.
			popupWindow.setOnDismissListener(new OnDismissListener() {
	        	public void onDismiss() {
		        	searchButton.setImageResource(R.drawable.search_d);
	        	}
	        });
			break;
		// A tab layout and its popup item share one branch; the null check covers a tab clicked
		// before the popup was ever created.
		case R.id.homepage_searh_radio_product:
		case R.id.product:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			keyNameText.setText("产品");
			selectedType = productType;
			setSelectstatus();
			break;
		case R.id.homepage_searh_radio_shopname:
		case R.id.merchan:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			keyNameText.setText("商家");
			selectedType = merchantType;
			setSelectstatus();
			break;
		case R.id.homepage_searh_radio_news:
		case R.id.news:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			keyNameText.setText("资讯");
			selectedType = newsType;
			setSelectstatus();
			break;
		case R.id.homepage15_search_tv_search:
			String key = searchEdit.getText().toString().trim(); // 搜索关键字
			// A blank or whitespace-only keyword shows a short toast and nothing is
			// pushed.
			if (TextUtils.isEmpty(key)) {
				Toast.makeText(activity, "请输入关键字！", Toast.LENGTH_SHORT).show();
				return;
			}
			// This fragment and bundle are used by the merchant and news branches; the product
			// branch builds its own fragment and arguments.
			Home_PageLayoutBaseLynxSearchFragment fragment = new Home_PageLayoutBaseLynxSearchFragment();
			Bundle bundle = new Bundle();
			switch (selectedType) {
			case productType:
				bundle.putString("type", "1");
				Home_PageBaseLynxProductsListNoFragment fragment1 = new Home_PageBaseLynxProductsListNoFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putString("text", key);
				bundle1.putString("customizeTabId", customizeTabId);
				bundle1.putString("searchEnter", "searchEnter");
				fragment1.setArguments(bundle1);
				// Product search passes the keyword as "text", with the cached tab id and the
				// "searchEnter" marker, and goes through pushNext instead of push.
				navigationFragment.pushNext(fragment1, true);
				break;
			case merchantType:
				bundle.putString("type", "2");
				bundle.putString("key", key);
				fragment.setArguments(bundle);
				// Merchant and news searches differ only in the "type" code, "2" or "3", passed
				// with the keyword under "key".
				navigationFragment.push(fragment, true);
				break;
			case newsType:
				bundle.putString("type", "3");
				bundle.putString("key", key);
				fragment.setArguments(bundle);
				navigationFragment.push(fragment, true);
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Reads the tab id from CommonUtils, calling it twice, and falls back to "" when it is
		// null.
		customizeTabId = CommonUtils.getLynxProductListFragmentInfo(activity).getCustomizeTabId()==null?
				"":CommonUtils.getLynxProductListFragmentInfo(activity).getCustomizeTabId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home_page_base_lynx_search,
				container, false);
		initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		// Hides the soft keyboard for the search field before the fragment is torn down.
		CommonUtils2.hideKeyboard(activity, searchEdit.getWindowToken());
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Reapplies the highlight each time the fragment resumes, because a re-created view starts
		// without it while selectedType keeps the last choice.
		setSelectstatus();
		super.onResume();
		super.showNavigationBar(true);
		setTitle(this.getResources().getString(R.string.search));
	}
	
	/**
	 * Exactly one tab gets the search_select_kuang background with white text, and the other two
	 * get home_sear_text with black text; a selectedType outside 0–2 leaves all colours unchanged.
	 */
	public void setSelectstatus() {
		switch (selectedType) {
		case productType:
			productLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.search_select_kuang));
			shopNameLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.home_sear_text));
			newsLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.home_sear_text));
			productText.setTextColor(activity.getResources().getColor(
					R.color.white));
			shopNameText.setTextColor(activity.getResources().getColor(
					R.color.black));
			newsText.setTextColor(activity.getResources().getColor(
					R.color.black));
			break;
		case merchantType:
			productLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.home_sear_text));
			shopNameLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.search_select_kuang));
			newsLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.home_sear_text));
			productText.setTextColor(activity.getResources().getColor(
					R.color.black));
			shopNameText.setTextColor(activity.getResources().getColor(
					R.color.white));
			newsText.setTextColor(activity.getResources().getColor(
					R.color.black));
			break;
		case newsType:
			productLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.home_sear_text));
			shopNameLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.home_sear_text));
			newsLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.search_select_kuang));
			productText.setTextColor(activity.getResources().getColor(
					R.color.black));
			shopNameText.setTextColor(activity.getResources().getColor(
					R.color.black));
			newsText.setTextColor(activity.getResources().getColor(
					R.color.white));
			break;
		}
	}
}
