/*
 * Fetches one photo-info item and shows its title, date and HTML description. If the reply is
 * empty, unparsable or the request fails, it falls back to a cached copy or an empty view.
 * onCreate sets up the host activity, the loading dialog, the server address and the cache flag.
 * onCreateView then posts the request, and its answer comes back through httpRequestDidFinish or
 * httpRequestDidFail, each of which closes the dialog before filling or replacing the views.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ShareButtonClickListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.PageInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout2DetailFragment extends AppsNormalFragment 
implements ShareButtonClickListener,HttpRequestListener,com.quamerio.base.views.LoadingCancelListener
{
	
	/**
	 * This is called when the user cancels the loading dialog and at the start of both request
	 * callbacks, so the spinner never stays over the finished page.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if(this.loadingDialog!=null){
			this.loadingDialog.dismiss();
		}
	}
	//	个性图集详情页（Layout2）
	protected LoadingDialog loadingDialog;
	/**
	 * 该页面请求URL地址:XXX/wc_mg/tabs_getPhotoInfoTab.action
	 * 请求方式：Post
	 * 请求参数：
	 * 1.tabContentId
	 * 2.hasBar
	 */
	private String serverUrl;
	HttpRequest dataRequester;
	/**
	 * Taken from the "id" argument. It is posted as tabContentId and, with requestUrl, forms the
	 * cache key.
	 */
	String contentId;
	Dialog shareDialog;
	FragmentActivity hostActivity;
	/**
	 * Set in onCreate from the OpenCache config entry, defaulting to false. Saving and reading the
	 * cache both depend on it.
	 */
	protected Boolean cacheEnabled=false;
	/**
	 * 完整请求URL
	 */
	private String requestUrl;
	/**
	 * 文章标题
	 */
	private TextView titleView;
	/**
	 * 文章描述
	 */
	private WebView descriptionView;
	/**
	 * 空View
	 */
	private AppsEmptyView emptyView;
	/**
	 * 主体ScrollView
	 */
	private ScrollView scrollView;
	/**
	 * 页面数据对象
	 */
	private PageInfors pageInfo;
	/**
	 * The date line; it is filled only by refreshView.
	 */
	private TextView dateView;
	ShareManager appConfig=ShareManager.getInstance();
	public Photo_Info_Tab_Level1Layout2DetailFragment() {
		super();
	}
	public Photo_Info_Tab_Level1Layout2DetailFragment(AppsRootFragment prev,int flag) {
		super(prev, flag);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getActivity comes first because the dialog, server lookup and config read all need it.
		// onCreate precedes onCreateView, so serverUrl is ready when the URL is built.
		this.hostActivity=getActivity();
		loadingDialog=new LoadingDialog(this.hostActivity,R.style.LoadingDialog,this);
		serverUrl=AppsDataInfo.getInstance(this.hostActivity).getServer();
		cacheEnabled=(Boolean) ConfigUtils.readConfig(hostActivity, "cache.data",
				"OpenCache", false,2);
		super.onCreate(savedInstanceState);
	}	
	/**
	 * 处理缓存视图
	 */
	public void DealCacheView(boolean isEmptyContent) {
		if (cacheEnabled) {
			PageInfors cachePageInfor=ReadCacheDate();
			if (cachePageInfor!=null) {
				pageInfo=cachePageInfor;
				if (pageInfo!=null) {
					String imageUrl=pageInfo.getSharePic();
					if (!TextUtils.isEmpty(imageUrl)) {
						imageLoader.loadBitmap(hostActivity, imageUrl, null, new DescriptionEmptyListener(this), true);
					}
					refreshView();
				}
			}
			else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isEmptyContent) {
					emptyView.setEmptyContentShow();
				}
				else {
					emptyView.setNotNetShow();
				}				
			}
		}else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isEmptyContent) {
				emptyView.setEmptyContentShow();
			}
			else {
				emptyView.setNotNetShow();
			}
		}
	}
	/**
	 * Uses the same requestUrl and contentId pair that saveAndClear writes with, so a hit needs
	 * requestUrl set by onCreateView. It gives null when caching is off.
	 */
	public PageInfors ReadCacheDate() {
		if (cacheEnabled) {
			return CacheDatabase.defaultManager()
					.ReadPhotoInfoDetailfromDetailCache(hostActivity, requestUrl,contentId);
		}else {
			return null;
		}
	}
	@Override
	public void appsShareBtClickt(Button shareBt) {
		if(pageInfo!=null){
			String appName=getString(R.string.app_name);//分享里面的内容为app名称
			String title=pageInfo.getTitle();
			String shareUrl=pageInfo.getShareLink();
			loadingDialog.show();	
			WXShareBean.createWXShareBean(hostActivity, false, new DescriptionLengthListener(this,appName,title,shareUrl));
		}
	}
	@Override
	public void httpRequestDidFail(HttpRequest req, String url) {
		onCancelLoadingDialog();	
		DealCacheView(false);
	}
	@Override
	public void httpRequestDidFinish(HttpRequest req, String url, String result) {
		onCancelLoadingDialog();
		// A blank body counts as empty content, not as a network failure.
		if (TextUtils.isEmpty(result)) {
			DealCacheView(true);
		}else {
			try {
				JSONObject dataJSON=CommonUtils.subStringToJSONObject(result);
				if (dataJSON!=null) {
					pageInfo=PageInfors.createFromJSON(dataJSON);
					// The raw reply is stored only once it has parsed.
					if (cacheEnabled) {
						CacheDatabase.defaultManager().saveAndClear(hostActivity, requestUrl, contentId,
								result, 1);
					}
				}					
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If parsing threw or gave nothing, pageInfo keeps its earlier value. On a first load
			// that is null, so the cached copy or the empty view is shown.
			if (pageInfo!=null) {
				String imageUrl=pageInfo.getSharePic();
				if (!TextUtils.isEmpty(imageUrl)) {
					imageLoader.loadBitmap(hostActivity, imageUrl, null, new DateSetListener(this), true);
				}				
				refreshView();//如果文章不为空，刷新页面
			}
			else {
				DealCacheView(true);
			}
		}
	}

	/**
	 * Both refreshView and DealCacheView depend on these fields, so onCreateView calls this before
	 * posting.
	 */
	public void initView(View fragmentView) {
		dateView=(TextView) fragmentView.findViewById(R.id.level1_layout2_textview_data);
		scrollView = (ScrollView) fragmentView.findViewById(R.id.level1_layout2_detail_scrollview);
		emptyView = (AppsEmptyView) fragmentView.findViewById(R.id.level1_layout2_detail_empty);
		titleView = (TextView) fragmentView
				.findViewById(R.id.level1_layout2_textview_title);
		descriptionView = (WebView) fragmentView
				.findViewById(R.id.level1_layout2_myshow_description);
	}
	
	/**
	 * The arguments must carry an "id" String. This method uses the loading dialog created in
	 * onCreate. For a server address S, the request URL is S/wc_mg/tabs_getPhotoInfoTab.action,
	 * with tabContentId, jsoncallback and hasBar posted as form fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate( R.layout.fragment_tabs_photo_info_tab_level1_layout2_detail_view,container,false);
		// Makes the share button visible and routes its taps here; onDestroyView hides it.
		this.appsFragmentsetShareBtVisiable();
		this.appsFragmentsetShareBtClicktListener(this); 
		//获取参数
		Bundle args=getArguments();
		contentId=(String) args.get("id");
		initView(fragmentView);
		dataRequester=new HttpRequest(this.hostActivity);
		Map<String, String> map=new HashMap<String, String>();
		map.put("tabContentId", contentId);
		map.put("jsoncallback", "vzmappcallback");
		map.put("hasBar", CommonUtils.getHasBar(this.hostActivity));
		StringBuffer requestUrlBuffer=new StringBuffer();
		requestUrlBuffer.append(serverUrl);
		requestUrlBuffer.append("/wc_mg/tabs_getPhotoInfoTab.action");
		requestUrl=requestUrlBuffer.toString();
		if (loadingDialog!=null) {
			loadingDialog.show(CommonUtils2
					.getString(hostActivity, R.string.str_loading));
		}
		dataRequester.post(this, requestUrl, map);				
		return fragmentView;
	}
	
	@Override
	public void onDestroyView() {
		this.appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}
	
	/**
	 * Assumes pageInfo is non-null and the views are bound, which each caller ensures. The HTML
	 * description loads as UTF-8 with empty base and history URLs.
	 */
	public void refreshView() {
		titleView.setText(pageInfo.getTitle());
		descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(),
				"text/html", "UTF-8", "");
		dateView.setText(pageInfo.getDate());
	}
	
	/**
	 * Dismisses the loading dialog opened on share, then builds the grid dialog with a listener
	 * carrying the share strings. It shows the dialog only when it is not already showing.
	 */
	public void showShareDialog( final String appName,final String title,final String description,final String shareUrl,final boolean isSuccess) {		
		loadingDialog.dismiss();
		shareDialog=CommonUtils.showGridDialog1(this.hostActivity, new SubmitSuccessListener(this,appName,title,description,shareUrl));
		if(!shareDialog.isShowing()){
			shareDialog.show();
		}	
	}

}
