/*
 * Builds a scrolling information list. initView clears this view, adds a MyListView with two
 * header views and a PageAdapter, and posts a category request whose reply goes to
 * NameEmptyListener. initListData and loadSubCategory post further requests to the same server and
 * hand this view to EmailFormatListener and DialogClickListener. The static fillGridItems and
 * fillHorizontalItems copy gridPageInfos and horizontalInfos into item views and attach click
 * listeners, while didClick opens the URL of an sqPageList entry with an ACTION_VIEW intent. The
 * fragment read at construction supplies the customize id for every request, so it must be
 * non-null before any of these calls.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.ItemClickListener;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.AppsSQViewPage;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfomationView extends LynxBaseViewLynx3 implements OnPageChangeListener,ItemClickListener{ 

	private List<SQPageInfo> sqPageList;
	private AppsPageControl pageControl;
    Context context;
	private TextView titleText;
    AppsSQViewPage viewPager;
	Home_PageLayoutBaseLynxkFragment4New fragment;
	private HashMap<String, Object> extras = new HashMap<String, Object>();
	private final int initialPage = 1;
	public int selectedIndex = 0;
    public HttpRequest requestHelper;
	/**
	 * These lists are package-private, so the static fill helpers and same-package listeners can
	 * read and write them directly.
	 */
	List<SQPageInfo> topPageInfos = new ArrayList<SQPageInfo>();
	List<SQPageInfo> gridPageInfos = new ArrayList<SQPageInfo>();
	List<PageInfo> pageInfos = new ArrayList<PageInfo>();
	List<PageInfo> horizontalInfos = new ArrayList<PageInfo>();
	LinearLayout gridContainer;
	SQPageAdapter tabAdapter;
	PageAdapter listAdapter;
	View horizontalView;
	List<CategoryVO> categories;
	ArrayList<AppsImageView> imageViews = new ArrayList<AppsImageView>();
	public InfomationView(Context context) {
		this(context, null);
	}
	
	public InfomationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The fragment is read once from the static instance at construction; later changes
		// to that field are not picked up.
		fragment = Home_PageLayoutBaseLynxkFragment4New.instance;
	}

	/**
	 * 将gridPageInfos填充到网格布局的各个item中
	 */
	static void fillGridItems(InfomationView view, LinearLayout layout) {
		// Flattens the grid row by row, so entry i lands in the i-th cell: with rows of four,
		// entry 5 goes to the second cell of the second row.
		List<LinearLayout> items = new ArrayList<LinearLayout>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) layout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				items.add((LinearLayout) row.getChildAt(j));
			}
		}
		// There must be at least as many cells as entries; one entry too many makes items.get
		// throw.
		for (int i = 0; i < view.gridPageInfos.size(); i++) {
			LinearLayout item = items.get(i);
			// Each cell is expected to hold its ImageView first and its TextView second.
			ImageView image = (ImageView) item.getChildAt(0);
			TextView title = (TextView) item.getChildAt(1);
			SQPageInfo info = view.gridPageInfos.get(i);
			ImageLoader.getInstance().displayImage(info.getPicture1(), image);
			title.setText(info.getTitle());
			item.setTag(info);
			item.setOnClickListener(new GridItemClickListener(view));
		}
	}

	/**
	 * 将horizontalInfos填充到横向滚动容器中
	 */
	static void fillHorizontalItems(InfomationView view) {
		// horizontalView is only created by initView, so this must run after it.
		LinearLayout container = (LinearLayout) view.horizontalView.findViewById(R.id.horizontal_containner);
		LayoutInflater inflater = LayoutInflater.from(view.context);
		for (int i = 0; i < view.horizontalInfos.size(); i++) {
			// Items are appended without clearing the container, so a repeated call duplicates
			// them.
			View itemView = inflater.inflate(R.layout.horizental_scrollview_item, null);
			ImageView icon = (ImageView) itemView.findViewById(R.id.img_icon);
			TextView title = (TextView) itemView.findViewById(R.id.txt_title);
			TextView brief = (TextView) itemView.findViewById(R.id.txt_bief);
			PageInfo info = view.horizontalInfos.get(i);
			ImageLoader.getInstance().displayImage(info.getPicture1(), icon);
			title.setText(info.getTitle());
			brief.setText(info.getBriefDescription());
			container.addView(itemView);
			// Unlike the grid cells, each listener here receives its entry directly instead of
			// through the view tag.
			itemView.setOnClickListener(new HorizontalItemClickListener(view, info));
		}
	}
	
	@Override
	public void didClick(View view, int position) {
		try {
			// Out-of-range positions do nothing; any exception in this block, including a failed
			// startActivity, is printed and then swallowed.
			if (sqPageList.size()>position) {
				String skipUrl = sqPageList.get(position).getURL();
				if (!CommonUtils2.stringIsEmpty(skipUrl) && !skipUrl.startsWith("https://")) {
					skipUrl = "http://" + skipUrl.replaceAll("http://", "");
				}
				LogUtils.e(" == SQPhoto_Info_Tab_Level2Layout1ListViewAdapter == ", skipUrl + " |");
				if (!CommonUtils2.stringIsEmpty(skipUrl)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(skipUrl));
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Home_PageLayoutBaseLynxkFragment4New getHomePageFragment(){
		return fragment;
	}

	public void initListData() {
		// Reuses the field helper across calls and creates it on first use.
		if (requestHelper == null) {
			requestHelper = new HttpRequest(context);
		}
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(AppsDataInfo.getInstance(context).getServer());
		urlBuffer.append("/wc_mg/tabs_getPhotoInfoTabFromL2ToL1All.action");
		String apiUrl = urlBuffer.toString();

		// This request sends the cyzx customize id, while initView and loadSubCategory send the
		// zxzx id.
		String customizeTabId = fragment.getCyzxCustomizeId();

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("jsoncallback", "vzmappcallback");
		requestHelper.post(new EmailFormatListener(this), apiUrl, params);
	}

	public void initView() {
		// Removes any earlier list, so calling initView again rebuilds the view instead of
		// stacking a second list.
		this.removeAllViews();
		setOrientation(LinearLayout.VERTICAL);

		// pageInfos is emptied here so that a rebuild does not keep entries from the earlier list.
		pageInfos.clear();
		MyListView listView = new MyListView(context);
		LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		listView.setLayoutParams(listViewParams);
		listView.setSelector(R.color.transparent);
		this.addView(listView);
		
		listAdapter = new PageAdapter(context,fragment);
		View header = LayoutInflater.from(context).inflate(
				R.layout.adapter_infomation, null);
		// Both headers are added before setAdapter, which older ListView versions require. The
		// second header, horizontalView, is the container that fillHorizontalItems fills.
		listView.addHeaderView(header);
		TextView txtTitle = (TextView) header.findViewById(R.id.txt_title);
		txtTitle.setOnClickListener(new PhoneLengthListener(this));
		horizontalView = LayoutInflater.from(context).inflate(R.layout.horizental_scoreller_view, null);
		// This local helper shadows the field, so each initView call uses a fresh one.
		HttpRequest requestHelper = new HttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragment.getZxzxCustomizeId());
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(AppsDataInfo.getInstance(context).getServer());
		urlBuffer.append("/wc_mg/tabs_getPhotoInfoTabCategory.action");
		requestHelper.post(new NameEmptyListener(this), urlBuffer.toString(), params);
		listView.addHeaderView(horizontalView);
		listView.setAdapter(listAdapter);
		
	}


	protected final void loadSubCategory(final int position) {

		HttpRequest requestHelper = new HttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragment.getZxzxCustomizeId());
		params.put("current", "1");
		// position is one-based against categories: position 1 sends categories.get(0), and
		// position 0 would throw.
		params.put("categoryId", categories.get(position-1).getCode());
		params.put("jsoncallback","vzmappcallback");
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(AppsDataInfo.getInstance(context).getServer());
		urlBuffer
				.append("/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action");
		// The listener is given the same position along with this view.
		requestHelper.post(new DialogClickListener(this,position),
				urlBuffer.toString(), params);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if (pageControl != null) {
			pageControl.setCurrentPage(position);
		}
		this.selectedIndex = position;
		// The title only changes when the new index lies inside sqPageList.
		if (titleText != null&&sqPageList.size()>0&&selectedIndex<sqPageList.size()) {
			titleText.setText(sqPageList.get(position).getTitle());
		}
	}

	 final Handler handler =new  DateEmptyListener(this) ;

	
	public void removeViewPager() {
		// Only clears the pending messages with what 1 from the handler; no view is removed.
		handler.removeMessages(1);
	}
}
