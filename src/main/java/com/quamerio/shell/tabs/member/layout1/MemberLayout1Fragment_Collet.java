/*
 * Shows the current member's saved favourites in one ListView that is split across four tabs:
 * information, shops, products and posts. onCreate makes the four backing lists and registers one
 * receiver for four collect actions built from the app ID. onCreateView wraps the lists in
 * adapters and binds the tab labels. onResume and each tab click call setSelect, which recolours
 * the underlines and labels, swaps the adapter, reloads that tab's data and swaps the click and
 * long-click listeners. Product favourites come from the local ORMLite orders table, and the other
 * three come from CollectDao keyed by a tab's customize ID.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.SQEntity;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.post.PostListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏界面
 */
@SuppressLint("ValidFragment")
public class MemberLayout1Fragment_Collet extends AppsNormalFragment implements
		View.OnClickListener {

	ShopAdapter shopAdapter;
	ProductCartAdapter productAdapter;
	DatabaseHelper dbHelper;
	public TextView infoTextView, shopTextView, productTextView;
	private TextView postTextView;

	Context context;
	public boolean selected = true;

	private RelativeLayout emptyView;
	ListView listView;
	// 帖子收藏列表
	protected ArrayList<SQPageInfo> postList;
	ArrayList<SQPageInfo> infoList;
	public View line1, line2, line3,line4;
	private BroadcastReceiver collectReceiver;
	
	public MemberLayout1Fragment_Collet() {
		
	}
	public MemberLayout1Fragment_Collet(AppsRootFragment root, int flags){
		super(root,flags);
	}
	
	// 动态注册广播
	public void RegisterReeiverBoast() {
		// Each action is a fixed prefix plus the app ID, so the receiver only hears broadcasts for
		// this app ID; for example, app ID 42 gives lynxproductCollect42.
		String ProductAction="lynxproductCollect"+AppsProjectInfo.getInstance(context).appID;
		String ShopAction="lynxShopCollect"+AppsProjectInfo.getInstance(context).appID;
		String infoAction="lynxInformationCollect"+AppsProjectInfo.getInstance(context).appID;
		String postAction="lynxPostCollect"+AppsProjectInfo.getInstance(context).appID;
		
		// The null check stops a second call from registering another receiver. context must
		// already be set, which onCreate does before it calls this.
		if (collectReceiver == null) {
			collectReceiver = new MemberCollectReceiver(this,ProductAction,ShopAction,infoAction,postAction);
			IntentFilter intentFileter = new IntentFilter();
			intentFileter.addAction(ProductAction);
			intentFileter.addAction(ShopAction);
			intentFileter.addAction(infoAction);
			intentFileter.addAction(postAction);
			context.registerReceiver(collectReceiver, intentFileter);
		}

	}

	/**
	 * These tab codes are held in currentTab and used as case labels in setSelect, so they must
	 * stay distinct constants.
	 */
	private final int productTab = 3;// 商品
	private final int shopTab = 2;// 店铺
	private final int infoTab = 1;// 行业
	private final int postTab = 4;// 帖子
	/**
	 * Starts on the information tab, so the first onResume shows information favourites.
	 */
	int currentTab = infoTab;// 当前tab页处于哪个

	ArrayList<ShoppingCart> productList;
	ArrayList<SQPageInfo> shopList;
	ArrayList<HashMap<String, String>> headers = null;

	Dao<ShoppingCart, Integer> ordersDao = null;
	private Dao<SQEntity, Integer> ordersDaoEntity = null;

	/**
	 * 商品列表
	 * 
	 */
	public void getProductList() {
		productList.clear();
		try {
			// memberId is read with type code 5, the same code the register screen uses when it
			// saves it.
			String memberId = (String) ConfigUtils.readConfig(context,
					"MicroMallloginFile", "memberId", null, 5);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("memberId", memberId);
			// queryForFieldValues matches rows where both entries hold, so only this member's rows
			// with type 1 are returned.
			map.put("type", 1);
			// 查询当前会员收藏的商品
			ordersDao = dbHelper.getOrdersDao();

			// The query result replaces the field; setSelect then hands the new list to the
			// adapter through setCount.
			productList = (ArrayList<ShoppingCart>) ordersDao
					.queryForFieldValues(map);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 按tab id读取收藏列表
	 * 
	 */
	public void getSQCollectList(String customizeId) {
		Log.i("gdc", "tabid" + customizeId);
		// A null or empty ID does nothing and leaves all three lists as they were.
		if(!TextUtils.isEmpty(customizeId)){
			AppsDataInfo dataInfo=AppsDataInfo.getInstance(context);
			// Outside layout16 and layout17, infoList loads only when the ID matches the news-list
			// tab. In those two layouts any ID loads into infoList, so a shop or post ID passed
			// there also refills it.
			if(!dataInfo.getHomePageLayout().equals("layout16") && !dataInfo.getHomePageLayout().equals("layout17")){
				if (CommonUtils.getLynxNewsListFragmentInfo(context) != null
						&& customizeId.equals(CommonUtils.getLynxNewsListFragmentInfo(context)
								.getCustomizeTabId())) {
					infoList.clear();
					infoList = CollectDao.defaultDao()
							.getCollectList(context, customizeId);
				} 
			}else if(dataInfo.getHomePageLayout().equals("layout16")|| dataInfo.getHomePageLayout().equals("layout17")){
				if(customizeId!=null){
					infoList.clear();
					infoList = CollectDao.defaultDao()
							.getCollectList(context, customizeId);
				}
				
			}
			
			// One ID can refill more than one list when several tab infos share it; each match
			// reloads its list from CollectDao.
			if(CommonUtils.getLynxShopNameListFragmentInfo(context)!=null  && customizeId.equals(CommonUtils.getLynxShopNameListFragmentInfo(context)
					.getCustomizeTabId())){
				shopList.clear();
				shopList=CollectDao.defaultDao()
				.getCollectList(context, customizeId);
			}
			
			if(CommonUtils.getPostFragmentInfo(context)!=null  && customizeId.equals(CommonUtils.getPostFragmentInfo(context)
					.getCustomizeTabId())){
				postList.clear();
				postList=CollectDao.defaultDao()
				.getCollectList(context, customizeId);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.hangyezixun_txt:
			// Clicking the tab that is already active does nothing; only a change of tab triggers
			// setSelect and a reload.
			if (currentTab != infoTab) {
				currentTab = infoTab;
				setSelect();
			}
			break;
		case R.id.shangpu_txt:
			if (currentTab != shopTab) {
				currentTab = shopTab;
				setSelect();
			}
			break;

		case R.id.chanpin_txt:
			if (currentTab != productTab) {
				currentTab = productTab;
				setSelect();
			}
			break;
			
		case R.id.post_txt:
			if (currentTab != postTab) {
				currentTab = postTab;
				setSelect();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The lists are created before onCreateView builds adapters over them, so the adapters
		// never get null.
		context = getActivity();
		infoList = new ArrayList<SQPageInfo>();
		productList = new ArrayList<ShoppingCart>();
		shopList= new ArrayList<SQPageInfo>();
		postList = new ArrayList<SQPageInfo>();
		RegisterReeiverBoast();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_member_layout1__collect_view, container,
				false);
		// The adapters wrap the list objects that exist now; later reloads reach them through
		// setCount.
		infoAdapter=new NewsListAdapter(infoList, context);
		shopAdapter = new ShopAdapter(shopList, context);
		productAdapter = new ProductCartAdapter(productList, context);
		postAdapter = new PostListAdapter(postList, context);
		
		// The helper survives view recreation and is closed only in onDestroy.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		line1 = rootView.findViewById(R.id.line1);
		line2 = rootView.findViewById(R.id.line2);
		line3 = rootView.findViewById(R.id.line3);
		line4 = rootView.findViewById(R.id.line4);
		infoTextView = (TextView) rootView.findViewById(R.id.hangyezixun_txt);
		shopTextView = (TextView) rootView
				.findViewById(R.id.shangpu_txt);
		productTextView = (TextView) rootView
				.findViewById(R.id.chanpin_txt);
		postTextView = (TextView) rootView.findViewById(R.id.post_txt);

		postTextView.setOnClickListener(this);
		infoTextView.setOnClickListener(this);
		shopTextView.setOnClickListener(this);
		productTextView.setOnClickListener(this);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.micro_car_view);
		
		listView = (ListView) rootView
				.findViewById(R.id.micro_mall_layout1_collect_listView);
		listView.setDividerHeight(0);

		return rootView;
	}

	@Override
	public void onDestroy() {
		// 注销广播
		unRegisterReeiverBoast();
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {

		// setSelect runs before super.onResume and reloads the current tab each time the screen
		// comes back.
		setSelect();
		super.onResume();
		this.setTitle(getResources().getString(R.string.my_collect));
	}

	PostListAdapter postAdapter;
	NewsListAdapter infoAdapter;
	/**
	 * Needs onCreateView to have run, because it uses the underline views, labels, list view and
	 * empty view found there.
	 */
	public void setSelect() {
		switch (currentTab) {
		case infoTab:
			line1.setBackgroundColor(getResources().getColor(R.color.black));
			line2.setBackgroundColor(getResources().getColor(R.color.white));
			line3.setBackgroundColor(getResources().getColor(R.color.white));
			line4.setBackgroundColor(getResources().getColor(R.color.white));
			infoTextView.setTextColor(Color.BLACK);
			shopTextView.setTextColor(0xFF929292);
			productTextView.setTextColor(0xFF929292);
			postTextView.setTextColor(0xFF929292);
			listView.setAdapter(infoAdapter);
			
			// In layout16 and layout17, each tab whose system name and tag are the photo-info
			// level-2 pair is loaded in turn. Each load replaces infoList, so only the last
			// match's favourites remain.
			if(!AppsDataInfo.getInstance(context).getHomePageLayout().equals("layout16") && !AppsDataInfo.getInstance(context).getHomePageLayout().equals("layout17")){
				if (CommonUtils.getLynxNewsListFragmentInfo(context) != null) {
					getSQCollectList(CommonUtils.getLynxNewsListFragmentInfo(context)
							.getCustomizeTabId());
				}
			}else{
				// This local list of tabs hides the infoList field only inside this block; the
				// size check below reads the field again.
				List<AppsFragmentInfo> infoList=AppsDataInfo.getInstance(context).getAllTabList();
				for(int i=0;i<infoList.size();i++){
					AppsFragmentInfo fragmentInfo=infoList.get(i);
					if(fragmentInfo.getSysTabName().trim().equalsIgnoreCase("Photo-Info-Tab-Level2") && fragmentInfo.getSysTabNameTag().trim().equalsIgnoreCase("LynxPhoto_H_Info_Tab_Level2")){
						getSQCollectList(fragmentInfo
								.getCustomizeTabId());
					}
				}
				
			}
			
			// setCount runs only for a non-empty list. Otherwise the empty view covers the list.
			if (infoList != null
					&& infoList.size() > 0) {
				infoAdapter.setCount(infoList);
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);

			}
			// The listeners are replaced on each switch because all four tabs share the single
			// ListView.
			listView.setOnItemClickListener(new InfoItemClickListener(this));
			listView.setOnItemLongClickListener(new CollectLongClickListener(this));
			break;
		case shopTab:
			line1.setBackgroundColor(getResources().getColor(R.color.white));
			line2.setBackgroundColor(getResources().getColor(R.color.black));
			line3.setBackgroundColor(getResources().getColor(R.color.white));
			line4.setBackgroundColor(getResources().getColor(R.color.white));
			infoTextView.setTextColor(0xFF929292);
			shopTextView.setTextColor(Color.BLACK);
			productTextView.setTextColor(0xFF929292);
			postTextView.setTextColor(0xFF929292);
			listView.setAdapter(shopAdapter);
			if (CommonUtils.getLynxShopNameListFragmentInfo(context) != null) {
				getSQCollectList(CommonUtils.getLynxShopNameListFragmentInfo(context)
						.getCustomizeTabId());
			}
			if (shopList != null
					&& shopList.size() > 0) {
				shopAdapter.setCount(shopList);
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);

			}

			if (shopList != null
					&& shopList.size() > 0) {

				shopAdapter.setCount(shopList);
			}
			listView.setOnItemClickListener(new ShopItemClickListener(this));
			// Shop favourites use a different long-click handler from information favourites.
			listView.setOnItemLongClickListener(new CollectDeleteLongClickListener(this));
			break;

		case productTab:

		
			line1.setBackgroundColor(getResources().getColor(R.color.white));
			line2.setBackgroundColor(getResources().getColor(R.color.white));
			line3.setBackgroundColor(getResources().getColor(R.color.black));
			line4.setBackgroundColor(getResources().getColor(R.color.white));
			infoTextView.setTextColor(0xFF929292);
			shopTextView.setTextColor(0xFF929292);
			productTextView.setTextColor(Color.BLACK);
			postTextView.setTextColor(0xFF929292);
			// Any exception while loading or binding products is logged, and the rest of this case
			// is skipped.
			try {
				
				listView.setAdapter(productAdapter);
				getProductList();

				if (productList != null
						&& productList.size() > 0) {

					productAdapter.setCount(productList);
					emptyView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.VISIBLE);

				}
				listView.setOnItemClickListener(new CollectItemClickListener(this));
				listView.setOnItemLongClickListener(new CollectDeleteLongClickListener2(this));
				
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
			
		case postTab:
			
			line1.setBackgroundColor(getResources().getColor(R.color.white));
			line2.setBackgroundColor(getResources().getColor(R.color.white));
			line3.setBackgroundColor(getResources().getColor(R.color.white));
			line4.setBackgroundColor(getResources().getColor(R.color.black));
			infoTextView.setTextColor(0xFF929292);
			shopTextView.setTextColor(0xFF929292);
			productTextView.setTextColor(0xFF929292);
			postTextView.setTextColor(Color.BLACK);
			listView.setAdapter(postAdapter);
			if (CommonUtils.getPostFragmentInfo(context) != null) {
				getSQCollectList(CommonUtils.getPostFragmentInfo(context)
						.getCustomizeTabId());
			}
			if (postList != null
					&& postList.size() > 0) {
				postAdapter.setCount(postList);
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);

			}
			listView.setOnItemClickListener(new PostItemClickListener(this));
			// Posts get their own click and long-click handlers, so each tab handles its own kind
			// of item.
			listView.setOnItemLongClickListener(new CollectDeleteLongClickListener3(this));
			break;
		}
	}

	/**
	 * 注销广播
	 * 
	 */
	public void unRegisterReeiverBoast() {
		try {
			// Android throws IllegalArgumentException for a receiver that was never registered; it
			// is caught and logged here.
			context.unregisterReceiver(collectReceiver);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
