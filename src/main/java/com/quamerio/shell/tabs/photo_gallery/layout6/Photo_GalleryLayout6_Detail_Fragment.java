/*
 * Shows one photo album as swipeable pages. onCreateView reads the cache setting and arguments,
 * and initView builds the pager. It then either shows an album already held or calls initData,
 * which POSTs the tab ids to the server. HttpRequest answers through httpRequestDidFinish or
 * httpRequestDidFail, which parse the JSON into photoDetailInfor or fall back to the cache through
 * DealCacheView. showView then builds one page per picture. Page changes update currentPosition
 * and the counter, tapping a page opens the zoom fragment, and the share button sends the title, a
 * trimmed description and the cached picture file.
 */
package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quamerio.base.AppsMatchShowViewPageAdapter;
import com.quamerio.base.AppsMatchShowViewPageAdapterListener;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.AppsShareButtonClickListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsMatchImageView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.PhotoDetailShowInfor;
import com.quamerio.base.vo.nh.PhotoGalleryDetailVO;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Photo_GalleryLayout6_Detail_Fragment extends AppsRootFragment
		implements ViewPager.OnPageChangeListener, AppsShareButtonClickListener,
                 AppsMatchShowViewPageAdapterListener, HttpRequestListener, LoadingCancelListener {

  private Context context;
  private HttpRequest httpRequest;
  private String serverUrl;
  private AppsEmptyView emptyView;
  /**
   * The pages of the ViewPager. initView gives this list to the adapter, and showView appends to
   * it.
   */
  private ArrayList<AppsMatchImageView> imageViews;
  private String customizeTabId;
  private AppsMatchShowViewPageAdapter pagerAdapter;

  private Resources resources;
  HashMap<String, Object> imageOptions = new HashMap<String, Object>();

  private TextView titleView, briefDescriptionView;

  private Button numButton;

  /**
   * The page in view. onPageSelected sets it, and the share button and showView's setCurrentItem
   * read it.
   */
  private int currentPosition = 0;

  private String requestUrl, tabContentId;

  /**
   * Set from the config in onCreateView; when false, no cache is read or written.
   */
  protected Boolean cacheEnabled = false;// 是否启用缓存

  /**
   * The parsed album shared by every method; it stays null until a response parses or a cache read
   * finds one.
   */
  PhotoDetailShowInfor photoDetailInfor;
  ViewPager viewPager;
  private final int messageWhat = 1;
  /**
   * onDestroy removes messages with what 1 from this handler.
   */
  final Handler handler = new DetailHandler(
          Photo_GalleryLayout6_Detail_Fragment.this);
  private com.quamerio.base.views.LoadingDialog loadingDialog;
  private Photo_GalleryLayout6_Detail_Zoom_Fragment zoomFragment;

  /**
   * With caching on, the cached album replaces photoDetailInfor even when the read returns null.
   * isEmpty picks the empty-content message over the no-network one. With caching off, the album
   * already held is shown or judged empty.
   */
  public void DealCacheView(boolean isEmpty) {
    if (cacheEnabled) {
      // 读缓存
      photoDetailInfor = ReadCacheDate();
    }
    if (photoDetailInfor==null||photoDetailInfor.getPhotoGalleryDetailVOList().size()<=0) {
      emptyView.setVisibility(View.VISIBLE);
      if (isEmpty) {
        emptyView.setEmptyContentShow();
      }else{
        emptyView.setNotNetShow();
      }

    } else {
      showView();
    }
  }

  /**
   * The cache is keyed by requestUrl, customizeTabId and tabContentId, so initData must have set
   * requestUrl first; returns null when caching is off.
   */
  public PhotoDetailShowInfor ReadCacheDate() {
    PhotoDetailShowInfor tabCache = null;
    if (cacheEnabled) {
      tabCache = com.quamerio.base.database.CacheDatabase.defaultManager()
              .ReadPhotoDetailShowInforCacheHasCategorycode(context,
                      requestUrl, customizeTabId, tabContentId);
    }
    return tabCache;
  }

  @Override
	public void appsShareBtClickt(Button btn) {
		//分享
		if(photoDetailInfor!=null){
			Intent intent = new Intent(Intent.ACTION_SEND);  
	   		intent.setType("image/*"); 
	   		
	   		intent.putExtra(Intent.EXTRA_SUBJECT, photoDetailInfor.getTitle()); 
			intent.putExtra(Intent.EXTRA_TITLE, photoDetailInfor.getTitle());
			
			File imgFile = null;
			String filePathName,briefDescription;
			
			// The picture is attached only when currentPosition is in range, its URL is non-empty,
			// and a file named after the URL's last segment already exists in the BitmapCache
			// cachedImages folder.
			if(photoDetailInfor.getPhotoGalleryDetailVOList()!=null&&photoDetailInfor.
					getPhotoGalleryDetailVOList().size()>0&&currentPosition<photoDetailInfor.
					getPhotoGalleryDetailVOList().size()&&!TextUtils.isEmpty(photoDetailInfor.
					getPhotoGalleryDetailVOList().get(currentPosition).getPictureURL())){
				filePathName = context.getPackageName()+"/"+"cachedImages";
				imgFile = new File(BitmapCache.getInstance().getStoragePath(context, filePathName)
																					+"/"+photoDetailInfor.
																					getPhotoGalleryDetailVOList().get(currentPosition).getPictureURL().
																					substring(photoDetailInfor.
																					getPhotoGalleryDetailVOList().get(currentPosition).getPictureURL().lastIndexOf("/")+1) );
			       if(imgFile!=null&&imgFile.exists()){
			           intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(imgFile));
		      }
	        }
			briefDescription = photoDetailInfor.getBriefDescription();
			StringBuffer strBuf = new StringBuffer();
			String urlStr  = briefDescription;
			if(!TextUtils.isEmpty(briefDescription)){
				urlStr = CommonUtils2.filterHtmlTag(briefDescription);
				urlStr = CommonUtils2.filterHtmlEncoding(urlStr);
				String title = photoDetailInfor.getTitle();
				String appName = context.getResources().getString(R.string.photo_gallery_title_extra_before)
								+ AppsProjectInfo.getInstance(context).getAppName()
								+ context.getResources().getString(R.string.photo_gallery_title_extra_end);
				
				// Text budget: 110 units with a picture, 140 without, minus the count of title
				// plus app name. For example, no picture and a count of 30 leave 110. A longer
				// description is then cut by splitString at 110 * 2 - 16 = 204.
				int maxWordCount = 110;
				if(imgFile==null||!imgFile.exists()){
					maxWordCount += 30;
				}
				maxWordCount -= CommonUtils2.getWordCount(title+appName);
				if(CommonUtils2.getWordCount(urlStr)>maxWordCount){
					urlStr = CommonUtils2.splitString(urlStr, maxWordCount*2-16);
				}
				
				// The message is built as title, space, description, "......", then app name. With
				// an empty description, urlStr stays as that empty or null value and no title is
				// added.
				strBuf.append(title);
				strBuf.append(" ");
				strBuf.append(urlStr);
				strBuf.append("......");
				strBuf.append(appName);
				urlStr = strBuf.toString();
			}
			
			intent.putExtra("sms_body", urlStr); 
	   		intent.putExtra(Intent.EXTRA_TEXT, urlStr); 
	   		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	   		context.startActivity(Intent.createChooser(intent, photoDetailInfor.getTitle()));
		}
	}
  
  @Override
  public void didMatchClick(View v, int position) {
    // Each tap creates a new zoom fragment. Its onCreateView reads the picture URL and album title
    // under the same keys "url" and "showTitle".
    PhotoGalleryDetailVO photo = photoDetailInfor.getPhotoGalleryDetailVOList().get(position);
    if (photo != null) {
      zoomFragment = new Photo_GalleryLayout6_Detail_Zoom_Fragment(
              Photo_GalleryLayout6_Detail_Fragment.this, 0);
      Bundle bundle = new Bundle();
      bundle.putString("url", photo.getPictureURL());
      bundle.putString("showTitle", photoDetailInfor.getTitle());
      zoomFragment.setArguments(bundle);
      pushNext(zoomFragment, true);
    }

  }
  
  
	@Override
	public void httpRequestDidFail(
			com.quamerio.base.utilities.HttpRequest httpRequest, String url) {
		// On failure the dialog closes. With caching on, the cached album is shown, or the
		// no-network message if there is none.
		onCancelLoadingDialog();
		if(cacheEnabled){
			DealCacheView(false);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void httpRequestDidFinish(
			com.quamerio.base.utilities.HttpRequest request, String url, String result) {
		onCancelLoadingDialog();
		// An empty body is treated as empty content; with caching on, a cached album can still be
		// shown.
		if(TextUtils.isEmpty(result)){
			DealCacheView(true);
			return;
		}
	      if( null != result){
	          try {
	        	  JSONObject object = CommonUtils.subStringToJSONObject(result);
        		  if(object!=null){
        			  // The raw response is cached only after it has been parsed, so a body that
        			  // fails to parse does not replace the stored copy.
                	photoDetailInfor = PhotoDetailShowInfor.createFromJSON(object);
        			  if(cacheEnabled){
          				// 保存数据缓存;
                		CacheDatabase.defaultManager().saveAndClearBycategoryId(context, requestUrl,
                        fragmentInfo.getCustomizeTabId(), result, 1, tabContentId);
                	}
        		  }
	          } catch (Exception e) {
	            e.printStackTrace();
	            DealCacheView(true);
	            return;
	          }
	          // After a parse, the fresh album is shown directly. If the parse gave no object,
	          // photoDetailInfor keeps whatever it held before.
	          if(photoDetailInfor==null||photoDetailInfor.getPhotoGalleryDetailVOList().size()<=0){
	        	  emptyView.setVisibility(View.VISIBLE);
				  emptyView.setEmptyContentShow();
			  }else{
				  showView();
			  }
	        }
	}
  
  public void initData() {
    if (httpRequest == null) {
      httpRequest = new HttpRequest(context);
    }
    Map<String, String> param = new HashMap<String, String>();

    param.put("customizeTabId", customizeTabId);
    param.put("tabContentId", tabContentId);
    param.put("jsoncallback", "vzmappcallback");

    // 发送POST请求
    requestUrl = new StringBuffer().append(serverUrl)
            .append("/wc_mg/tabs_getPhotoGallery.action").toString();
    if (loadingDialog != null) {
      loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
    }
    httpRequest.post(this, requestUrl, param);

  }

  /**
   * Everything initData and showView touch (adapter, empty view, dialog, server URL, text views)
   * is created before the final branch. A held album is redrawn on view recreation without a new
   * request.
   */
  public void initView(View view) {
    // 创建 ViewPager 的数据源：Views
    imageViews = new ArrayList<AppsMatchImageView>();
    // 创建 大图 的 平铺 Adapter，用于PagerView
    pagerAdapter = new AppsMatchShowViewPageAdapter(context, imageViews);
    
    pagerAdapter.setAppsMatchShowViewPageAdapterListener(this);
    
    emptyView = (AppsEmptyView) view.findViewById(R.id.show_photo_gallery_layout6_detail_emtyView);

    resources = context.getResources();

    // This fragment is the dialog's cancel listener, so cancelling it calls onCancelLoadingDialog.
    loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);

    serverUrl = AppsDataInfo.getInstance(context).getServer();

    viewPager = (ViewPager) view.findViewById(R.id.show_photo_gallery_layout6_detail_image_viewPager);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);

    titleView = (TextView) view.findViewById(R.id.photo_gallery_layout6_title);
    briefDescriptionView = (TextView) view.findViewById(R.id.photo_gallery_layout6_briefDescription);
    numButton = (Button) view.findViewById(R.id.photo_gallery_layout6_num);

    if (photoDetailInfor != null && photoDetailInfor.getPhotoGalleryDetailVOList().size()>0) {
    	showView();
    } else {
      initData();
    }
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // onAttach runs before onCreateView, so context is set for every later use.
    this.context = activity;
  }

  @Override
  public void onCancelLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(
            R.layout.fragment_tabs_photo_gallery_layout6_detail, container, false);

    // 判断是否启用缓存
    Object obj = ConfigUtils.readConfig(context, "cache.data",
            "OpenCache", false, 2);
    // The config value is read with default false and cast to Boolean.
    cacheEnabled = (Boolean) obj;

    // Missing arguments become null and are sent as null request parameters.
    tabContentId = (String) getArguments().get("tabContentId");

    this.appsFragmentsetShareBtVisiable();
    
    this.appsFragmentsetShareBtClicktListener(this);
    
    customizeTabId = (String) getArguments().get("customizeTabId");

    initView(view);

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Queued messages are removed from the handler so none is handled after the fragment is
    // destroyed.
    handler.removeMessages(messageWhat);
  }

  @Override
  public void onDestroyView() {
    // Hides the share button that onCreateView made visible.
    this.appsFragmentsetShareBtINVISIBLE();
    super.onDestroyView();
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    Log.i("gg", "onPageSelected--====");
    currentPosition = position;
    // The counter is 1-based; for example, position 0 of five pictures shows "1/5".
    numButton.setText(String.format("%d/%d", position + 1,
            photoDetailInfor.getPhotoGalleryDetailVOList().size()));

    Log.i("gg", "textView_num----------" + photoDetailInfor.getPhotoGalleryDetailVOList().size());

    // Title and description belong to the album, so every page shows the same text.
    titleView.setText(photoDetailInfor.getTitle());
    briefDescriptionView.setText(photoDetailInfor.getBriefDescription());

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    setTitle("");
    if (photoDetailInfor != null) {
      int totalPage = photoDetailInfor.getPhotoGalleryDetailVOList().size();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  public void showView() {

    // One page is built for every entry, including null entries and empty URLs, so page indices
    // match list indices. Each call appends pages, then sets the count, shows "1/n" and moves to
    // currentPosition. An exception is printed and leaves the pages built so far.
    if (photoDetailInfor!=null&&photoDetailInfor.getPhotoGalleryDetailVOList().size()>0) {
      try {

        for (int i = 0; i < photoDetailInfor.getPhotoGalleryDetailVOList().size(); i++) {
          AppsMatchImageView view = new AppsMatchImageView(context);
          // The picture view is looked up inside each AppsMatchImageView, whose own layout must
          // contain that id.
          AppsImageView img = (AppsImageView)
                  view.findViewById(R.id.apps_match_image_view);

          if (photoDetailInfor.getPhotoGalleryDetailVOList().get(i)!=null&&!TextUtils.isEmpty(photoDetailInfor.getPhotoGalleryDetailVOList().get(i).getPictureURL())) {
            img.startReSizeLoadImage(photoDetailInfor.getPhotoGalleryDetailVOList().get(i).getPictureURL(), 0, true, imageOptions);
          }

          imageViews.add(view);
        }
        if (imageViews.size() > 0) {
          pagerAdapter.setCount(imageViews);
          numButton.setText(String.format("%d/%d", 1, photoDetailInfor.getPhotoGalleryDetailVOList().size()));

          Log.i("gg", "textView_num========" + photoDetailInfor.getPhotoGalleryDetailVOList().size());
          viewPager.setCurrentItem(currentPosition);

          titleView.setText(photoDetailInfor.getTitle());
          briefDescriptionView.setText(photoDetailInfor.getBriefDescription());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
