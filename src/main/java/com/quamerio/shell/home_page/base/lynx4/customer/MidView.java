/*
 * Lays out a paged grid of shortcut icons from a list of AppsFragmentInfo, with eight entries per
 * page. setFragmentNetList inflates one grid page per eight entries and binds them through
 * bindGridItems. It then sets up the ViewPager and, when there is more than one page, a DotView
 * that follows page changes. Each icon is loaded from a matching asset file when getLocalIcons
 * finds one, and from its web URL otherwise. A tapped cell passes its tagged entry to the
 * fragment's jupToTab, so setFragment must be called before cells can be clicked.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New;
import com.quamerio.taianlvyou1218.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MidView extends LynxBaseViewLynx3 implements OnPageChangeListener,OnClickListener {
		private List<AppsFragmentInfo> fragmentInfos;
		private Context context;
		private Home_PageLayoutBaseLynxkFragment4New fragment;
		private DotView dotView;
		private ViewPager pager;
		String iconBasePath = "assets://projectinfo/www/images/icon/";
		public MidView(Context context) {
			this(context, null);
		}
		
		public MidView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
		}
		
		/**
		 * 设置Fragment数据，完成初始化显示
		 * 
		 * @param list
		 */
		public void setFragmentNetList(List<AppsFragmentInfo> list) {
			fragmentInfos = list;
			
			View viewPagerView = LayoutInflater.from(context).inflate(
					R.layout.fragment_home_page_grid_viewpager, null);

			// The page count rounds up: 17 entries give ceil(2.125) = 3 pages, and an empty list
			// gives none.
			int pageNum = (int) Math.ceil(fragmentInfos.size() / 8.0);
			List<View> viewPagerList = new ArrayList<View>();

			// 加载item的layout
			for (int i = 0; i < pageNum; i++) {
				viewPagerList.add(LayoutInflater.from(context).inflate(
						R.layout.fragment_home_page_grid, null));
			}
			// The cells are bound before the pages are handed to the adapter.
			bindGridItems(viewPagerList);
			pager = (ViewPager) viewPagerView
					.findViewById(R.id.search_viewpager);

			MidViewPagerAdapter viewPagerAdapter = new MidViewPagerAdapter(
					viewPagerList);
			pager.setAdapter(viewPagerAdapter);
			pager.addOnPageChangeListener(this);
			// With a single page no dots are initialized, and dotView stays null unless an earlier
			// call already found it.
			if (pageNum > 1) {
				dotView = (DotView) viewPagerView
						.findViewById(R.id.dot_container);
				dotView.initDotCount(pageNum);
			}

			if (dotView != null) {
				dotView.setSelectPosition(0);
			}
			addView(viewPagerView);
		}
		/**
		 * 填充pagerview中的元素
		 * 
		 * @param pageviews
		 */
		private void bindGridItems(List<View> pageviews) {

			for (int i = 0; i < pageviews.size(); i++) {
				View pageView = pageviews.get(i);
				LinearLayout grid_item = (LinearLayout) pageView
						.findViewById(R.id.grid_item);
				// Page i covers entries i*8 through i*8+7.
				int startIndex = i * 8;

				List<View> gridItems = new ArrayList<View>();
				// Cells are collected row by row, so index counts cells across rows in reading
				// order.
				for (int j = 0; j < grid_item.getChildCount(); j++) {
					LinearLayout itemLine = (LinearLayout) grid_item
							.getChildAt(j);
					for (int k = 0; k < itemLine.getChildCount(); k++) {
						gridItems.add(itemLine.getChildAt(k));
					}
				}

				int index = 0;
				// The last page binds only what remains: with 17 entries, page 2 binds entry 16
				// into its first cell.
				for (int j = startIndex; j < startIndex + 8
						&& j < fragmentInfos.size(); j++) {
					AppsFragmentInfo fragmentInfo = fragmentInfos.get(j);

					LinearLayout itemContainer = (LinearLayout) gridItems
							.get(index);
					// Only bound cells are made visible; unbound cells keep whatever visibility
					// the layout gives them.
					itemContainer.setVisibility(View.VISIBLE);
					LinearLayout imageContainer = (LinearLayout) itemContainer
							.getChildAt(0);
					ImageView image = (ImageView) imageContainer.getChildAt(0);

					String webUrl = fragmentInfo.getIconURL();
					List<String> localPath = getLocalIcons(webUrl);

					if (localPath.size() > 0) {
						ImageLoader.getInstance().displayImage(iconBasePath + localPath.get(0), image);
					}else{
						ImageLoader.getInstance().displayImage(fragmentInfo.getIconURL(), image);
					}
					
					
					TextView text = (TextView) itemContainer.getChildAt(1);
					text.setText(fragmentInfo.getTitle());

					// The tag carries the entry that onClick reads back.
					itemContainer.setTag(fragmentInfo);
					itemContainer.setOnClickListener(this);
					index = index + 1;
				}
			}
		}
		
		
		public Home_PageLayoutBaseLynxkFragment4New getFragment() {
			return fragment;
		}

		public void setFragment(Home_PageLayoutBaseLynxkFragment4New fragment1) {
			this.fragment = fragment1;
		}
		
		/**
		 * 获取assets下面图标目录的全部文件列表
		 */
		public String[] getAssetsFileList() {
			String list[] = null;
			try {
				list = context.getAssets().list("projectinfo/www/images/icon");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returns null when the asset listing fails.
			return list;
		}
		
		/**
		 * 查找assets图标目录下文件名与该图标对应的本地图片
		 */
		public List<String> getLocalIcons(String webUrl) {
			
			String[] path = webUrl.split("/");
			// The key is the last path segment cut at its first dot, so ".../home_1.png" gives
			// "home_1". Matching compares the file's own base name, so "home_10.png" does not match.
			String fileName = path[path.length-1].split("\\.")[0];
			
			String[] list = getAssetsFileList();
			List<String> localPath = new ArrayList<String>();
			
			// Compares each asset's base name, cut at its first dot, with the key.
			for (int i=0; i< list.length; i++) {
				if (list[i].split("\\.")[0].equals(fileName)) {
					localPath.add(list[i]);
				}
			}

			return localPath;
		}


		/**
		 * 接收点击消息跳转
		 */
		@Override
		public void onClick(View v) {
			AppsFragmentInfo info = (AppsFragmentInfo) v.getTag();
			getFragment().jupToTab(info);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Keeps the dot highlight in step with the visible page.
			dotView.setSelectPosition(index);
		}

}
