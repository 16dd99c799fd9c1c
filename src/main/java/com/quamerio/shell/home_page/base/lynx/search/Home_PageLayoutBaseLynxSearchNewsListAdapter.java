/*
 * Lists SQPageInfo items as news rows, except that the first item (when the list is not a collect
 * folder) becomes a header carousel built from its advertisement list. The carousel's ViewPager
 * reports back through onPageSelected and onPageScrollStateChanged, which keep currentPage, the
 * page indicator and the title in step. Auto-scroll timing is a single delayed message
 * (messageWhat) posted to an AutoScrollHandler built on this adapter. It is started from getView,
 * re-armed when the pager settles, and cancelled on drag or by removeViewPager. Tapping a carousel
 * image calls didClick, which opens that advertisement's URL with an ACTION_VIEW intent.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsShowPageAdapter;
import com.quamerio.base.ItemClickListener;
import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.AppsSQViewPage;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Home_PageLayoutBaseLynxSearchNewsListAdapter extends
		ListBaseAdapter<SQPageInfo> implements OnPageChangeListener,ItemClickListener {

	private ImageLoader3 helper = new ImageLoader3();
	private TextView titleText; //封面页的标题
	AppsSQViewPage viewPager;//封面页的viewPager容器
	private AppsPageControl pageControl; 
	private AppsShowPageAdapter pageAdapter;
	/**
	 * Carousel page index shared by getView, which restores it when the header is rebuilt, and
	 * onPageSelected, which updates it.
	 */
	public int currentPage = 0; //当前滚动到第几页
	/**
	 * Non-header rows keyed by list position; a cached row is reused only when the list also
	 * passes a convertView.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	/**
	 * The same list instance is handed to pageAdapter in the constructor, so clearing and
	 * refilling it here changes what the pager shows.
	 */
	ArrayList<AppsImageView> imageViews;
	private final int messageWhat = 1; 
	final Handler handler = new AutoScrollHandler(this); 
	
	public Home_PageLayoutBaseLynxSearchNewsListAdapter(List<SQPageInfo> list,
			Context context) {
		super(list, context);
		imageViews = new ArrayList<AppsImageView>();
		pageAdapter = new AppsShowPageAdapter(context, imageViews);
		pageAdapter.setAppsShowImageViewListener(this);
	}
	

	/**
	 * When true, the first item is drawn as an ordinary news row, with no carousel.
	 */
	private boolean collectFolder = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SQPageInfo info = items.get(position);
		
		LayoutInflater inflater = LayoutInflater.from(context); // 获得系统容器类
		View itemView = null;

		if (info.isFirst()  && !collectFolder) { 
			itemView = inflater.inflate(R.layout.adapter_home_page_base_lynx_search_news_list,
					null);
			itemView.setTag(info);
			viewPager = (AppsSQViewPage) itemView
					.findViewById(R.id.sqphoto_infor_viewPager);//封面轮播图
			titleText = (TextView)itemView.findViewById(R.id.mbase_frist_textiew);
			viewPager.setOnPageChangeListener(this);
			
			viewPager.setOnTouchListener(new ViewPagerTouchListener(this, parent));
			int height = CommonUtils2.fitScreenWidth(context, 1.3333334f);
			pageControl = (AppsPageControl) itemView.findViewById(R.id.sqphoto_infor_indicate); //页码控件
			viewPager.getLayoutParams().height = height;
			
			if (info.getAdvertisementList() != null
					&& info.getAdvertisementList().size() > 0) {
				
				// Cleared before refilling so that rebuilding the header does not append a second
				// copy of every image.
				imageViews.clear();
				for (int i = 0; i < info.getAdvertisementList().size(); i++) {
					AppsImageView picImageView = new AppsImageView(context);

					String url = info.getAdvertisementList().get(i)
							.getPhotoimage();
					PhotoUtils.imageload(context, picImageView, url);
					imageViews.add(picImageView);
				}
				viewPager.setAdapter(pageAdapter);
				if(imageViews!=null&&imageViews.size()>0){
					pageControl.setPageSize(imageViews.size());
					pageControl.setCurrentPage(currentPage);
					// Guards against a stale index after the advertisement list shrinks; for
					// example, currentPage 4 with 3 ads falls to the else branch, which resets to
					// page 0 and its title.
					if(currentPage<info.getAdvertisementList().size()){
						titleText.setText(info.getAdvertisementList().get(currentPage).getTitle());
						viewPager.setCurrentItem(currentPage);
						// Starts auto-scroll 2000 ms after the header is bound.
						handler.sendEmptyMessageDelayed(messageWhat, 2000);
					}else{
						currentPage = 0;
						titleText.setText(info.getAdvertisementList().get(currentPage).getTitle());
						viewPager.setCurrentItem(currentPage);
					}
				}
			}
		} else {
			// Reuse needs both a recycled view and a cached entry; otherwise a fresh cell is
			// inflated and cached for this position.
			if(convertView!=null&&viewCache.get(position)!=null){
				itemView = viewCache.get(position);
			}else{
				itemView = inflater.inflate(R.layout.adapter_home_page_base_lynxiniormation_cell, 
						null);
				viewCache.put(position, itemView);  
			}
			itemView.setTag(info);
			ImageView picImageView = (ImageView) itemView
					.findViewById(R.id.imageView1);
			TextView titleTextView = (TextView) itemView
					.findViewById(R.id.textview_title);
			TextView contentTextView = ((TextView) itemView
					.findViewById(R.id.textview_desc));
			// A picture is loaded only when picture1 is non-empty, requested through dealImageURL
			// with 160 and 120.
			if (info.getPicture1() != null && !info.getPicture1().equals("")) {
				String url = CommonUtils.dealImageURL(info.getPicture1(), 160,
						120);
				PhotoUtils.imageload(context, picImageView,
						url);
			} else {
				picImageView.setBackgroundDrawable(null);
			}
			titleTextView.setText(info.getTitle());
			contentTextView.setText(info.getBriefDescription());
		}
		return itemView;
	}

	@Override
	public void didClick(View imageView, int pageCount) {
		try {
			if (items.size() > 0) {
				String url = items.get(0).getAdvertisementList().get(pageCount)
						.getURL();

				if (!CommonUtils2.stringIsEmpty(url) && !url.startsWith("https://")) {
					url = "http://" + url.replaceAll("http://", "");
				}
				LogUtils.e(" == SQPhoto_Info_Tab_Level2Layout1ListViewAdapter == ", url+" |");
				if (!CommonUtils2.stringIsEmpty(url)) {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					context.startActivity(intent);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Removing before sending keeps at most one tick pending, and dragging stops auto-scroll
		// until the pager settles.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			handler.removeMessages(messageWhat);
			handler.sendEmptyMessageDelayed(messageWhat, 2000); // 开启定时器//发送消息
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			handler.removeMessages(messageWhat);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The parameter shadows the field, so this.currentPage is needed to store it; the title
	 * changes only when the index is inside the first item's ad list.
	 */
	@Override
	public void onPageSelected(int currentPage) { //页面停止后正好到第currentPage做的动作
		if (pageControl != null) { //更换指示点位置
			pageControl.setCurrentPage(currentPage); 
		}
		this.currentPage = currentPage; 
		if(titleText != null && items.get(0).getAdvertisementList().size() > 0 && this.currentPage < items.get(0).getAdvertisementList().size()){
			titleText.setText(items.get(0).getAdvertisementList().get(this.currentPage).getTitle()); //更换标题
		}
	}

	/**
	 * Cancels the pending auto-scroll message; call this when the list goes away so no delayed
	 * tick stays queued.
	 */
	public void removeViewPager() {
		handler.removeMessages(messageWhat);
	}
	public void setIsCollectFolder(boolean isCollectFolder) {
		collectFolder = isCollectFolder;
	}
	
	
}
