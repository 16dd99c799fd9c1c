/*
 * Shows a member's home page in a circle tab: a refreshable list whose first row carries the
 * member record, followed by that member's paged comments, with a button to change the member's
 * background photo. onResume posts for the member. Its reply triggers a request for page 1 of
 * comments, and load-more asks for the following page; every page passes through updateCommentList
 * into the list the adapter shares. A chosen album image or camera photo sets
 * PhotoPathHolder.uploadPath; uploadBackground posts the file from a worker thread, and on success
 * updateMemberBackground submits the returned url. That reply redraws the background and
 * broadcasts the action whose receiver reloads page 1.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.MessageDialogInterface;
import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.ActionSheetItemsDialogInterface;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.CirclePages;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.base.vo.nh.MemberVo;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * The fragment is its own listener for clicks, HTTP replies, dialog cancel, pull refresh,
 * load-more and item clicks, so the callbacks below route by view id or by the url a reply belongs
 * to.
 */
@SuppressLint("ValidFragment")
public class CircleLayout1UserHomeFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, RefreshListViewListener,
		ItemClickCallback {
	// Whoever opens this page sets its tab id on it before pushing it.
	{
		// requestMember, requestComments, the cache reads and the pushed comment pages all take
		// the tab id from this object, so it must be filled before onResume runs.
		fragmentInfo = new com.quamerio.base.vo.AppsFragmentInfo();
	}

	
	/**
	 * Url of the background update post; httpRequestDidFinish and httpRequestDidFail compare a
	 * reply's url with this, memberUrl and circlePagesUrl to tell the three requests apart.
	 */
	String submitUrl;
	private HttpRequest memberRequest;
	
	private RelativeLayout rootRelative;

	private RelativeLayout navigationView;//导航栏
	private View enterCommentView;
	private android.widget.ImageView settingButton;//发言设置按钮
	

	/**
	 * Set by uploadImage when the server reports failure with its fixed too-many message; cleared
	 * in uploadBackground's onPreExecute and in removeOldest.
	 */
	boolean tooManyUploads=false;
	
	FragmentActivity activity;
	
	private String serverUrl;
	/**
	 * memberUrl and circlePagesUrl are rebuilt on each request and also serve as the keys for the
	 * cached member and page-1 replies.
	 */
	private String memberUrl;
	
	private String circlePagesUrl;
	private HttpRequest commentRequest;
	
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	
	private ImageLoader3 jsonHelper = new ImageLoader3();
	
	protected LoadingDialog loadingDialog;
	
	private Resources resources;
	
	private MemberVo memberVo;
	private ArrayList<CommentVO> commentList;
	private CircleUserHomeAdapter commentAdapter;
	
	private final String mimeType = "image/*";//image/*--choose
	private final int cameraRequest = 1;
	private final int pickImageRequest = 2;
	private final int firstPage = 1;
	/**
	 * Replaced by the page number the server returns, so onLoadMore always asks for the page after
	 * the last one received.
	 */
	private int currentPage = firstPage;

	/**
	 * When set, the next onResume reloads the member once and clears the flag.
	 */
	public boolean needsRefresh = false;
	private String title;
	
	AppsFitnessImageView photoImage;
	Bitmap photoBitmap;
	public Bitmap compressedBitmap;


	protected boolean isLastPage;
	
	/**
	 * onActivityResult ignores any result whose code equals this value, which is
	 * Activity.RESULT_CANCELED (0).
	 */
	private int resultCode = 0;
	/**
	 * Built as "cirlce" plus the app id; httpRequestDidFinish builds the same string to broadcast
	 * after a background change.
	 */
	public String receiverAction;
	private BroadcastReceiver refreshReceiver;
	String uploadedImageUrl;
	String photoDir = null;
	/**
	 * Read from config in onCreate; when false, no reply is saved and every cache read returns
	 * null.
	 */
	protected Boolean cacheEnabled = false;
	private final String tempFileName = "xinpu_temp.jpg";

	AppsFitnessImageView backgroundImage;

	RelativeLayout.LayoutParams layoutParams;

	private final int maxImageBytes = 500 * 1000;

	public CircleLayout1UserHomeFragment() {
		super();
	}

	public CircleLayout1UserHomeFragment(AppsRootFragment navigationFragment,
			int layoutId) {
		super(navigationFragment, layoutId);
	}
	
	/**
	 * Creates the request object on first use and reuses it afterwards. Posts the tab id, the
	 * callback name and the stored member id, shows the loading dialog, and leaves the reply to
	 * httpRequestDidFinish under memberUrl.
	 */
	private void requestMember() {
		if(memberRequest == null){
			memberRequest = new HttpRequest(activity);
		}
		Map<String, String> dict = new HashMap<String, String>();
		dict.put("customizetabId", fragmentInfo.getCustomizeTabId());
		dict.put("jsoncallback", "vzmappcallback");
		String memberId = (String) ConfigUtils.readConfig(activity,
				"MicroMallloginFile", "memberId", null, 5);
		
		dict.put("memberId", memberId);
		memberUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/tabs_getMember.action").toString();
		
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity,
					R.string.str_loading));
		}
		memberRequest.post(this, memberUrl, dict);
	}
	
	
	/**
	 * Sends the wanted page as "current". No loading dialog is shown here; the list's own refresh
	 * or load-more indicator is stopped in both HTTP callbacks.
	 */
	private void requestComments(int pageNum) {
		//Connect to the network
		if(commentRequest == null){
			commentRequest = new HttpRequest(activity);
		}
		Map<String, String> dict = new HashMap<String, String>();
		dict.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		dict.put("current", String.valueOf(pageNum));
		dict.put("jsoncallback", "vzmappcallback");
		String memberId = (String) ConfigUtils.readConfig(activity,
				"MicroMallloginFile", "memberId", null, 5);
		dict.put("memberId", memberId);
		circlePagesUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/tabs_getCircleComments.action").toString();
		commentRequest.post(this, circlePagesUrl, dict);
	}
	
	/**
	 * Both buttons only dismiss, so the dialog just reports the message.
	 */
	private void showMessageDialog(String message){
		final MessageDialog dialog = new MessageDialog(activity, 1);
		dialog.show();
		dialog.setDialogMessage(message);
		dialog.setDialogBtClickinterfaceListen(new MessageDialogInterface() {
			
			@Override
			public void clickRightBt() {
				dialog.dismiss();
			}
			
			@Override
			public void clickLeftBt() {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * On page 1 the list is rebuilt: a blank CommentVO holding memberVo becomes row 0, the header
	 * row, and the page follows it. Later pages only append. For example, a first page of 10
	 * comments gives size 11, and a second page of 10 gives 21.
	 */
	private void updateCommentList(ArrayList<CommentVO> pages){
		if (currentPage == firstPage) {
			commentList.clear();
			commentAdapter.notifyDataSetChanged();
			CommentVO commentVO = new CommentVO();
			if(memberVo != null){
				commentVO.setmMemberVo(memberVo);
			}
			commentList.add(commentVO);
			if(pages.size()>0){
				commentList.addAll(pages);
			}
		} else {
			if(pages.size()>0){
				commentList.addAll(pages);
			}
		}
		// Hands the same list object back to the adapter after each change, so the view reflects
		// the new rows.
		commentAdapter.setCount(commentList);
		// Size 1 means only the header row exists, so there are no comments and load-more is shut
		// off.
		if(commentList.size() == 1){//有个头
			isLastPage = true;
			if(isLastPage) listView.setIsLastPage(true);
		}
	}

	/**
	 * Posts the uploaded url as the member's background. The reply arrives in httpRequestDidFinish
	 * under submitUrl. The return value is always true and does not report the outcome.
	 */
	final boolean updateMemberBackground(String url) {

		submitUrl = AppsDataInfo.getInstance(activity).getServer() + "/wc_mg/tabs_updateMember.action";

		Map<String, String> data = new HashMap<String, String>();
		data.put("jsoncallback", "?");
		data.put("background", url);
		String memberId = (String) ConfigUtils.readConfig(activity,
				"MicroMallloginFile", "memberId", null, 5);
		data.put("memberId", memberId);

		try {

			// loadingDialog is created in onCreateView, so this must run after the view exists.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show(CommonUtils2.getString(activity, R.string.sumbiting));
			}
			HttpRequest httpRequester = new HttpRequest(activity);
			httpRequester.post(this, submitUrl, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Runs on the AsyncTask worker thread and blocks. It posts appId, token and the file as
	 * multipart, reads the whole body, and returns the JSON "status". It also stores "url" in
	 * uploadedImageUrl. An empty path, an empty body or any exception gives false. If "url" is
	 * missing, getString throws and the result is false even when status was true.
	 */
	final boolean uploadImage(String uploadPath){
		boolean bSuccess = false;
		String token  = (String) ConfigUtils.readConfig(activity,
				"tokenFile", "token", null, 5);


		StringBuffer result = new StringBuffer();

		String uploadImageUrl = AppsDataInfo.getInstance(activity).getServer() + "/wc_mg/imageUpload_uploadImage.action";

		MultipartEntity multipartEntity = new MultipartEntity();


		try {
			multipartEntity.addPart("appId", new StringBody(AppsProjectInfo.getInstance(activity).appID));
			multipartEntity.addPart("token", new StringBody(token));
		} catch (Exception e) {
			e.printStackTrace();
		}

		DefaultHttpClient defaultHttpClient = null;
		try {
			if (TextUtils.isEmpty(uploadPath)) {
				return false;
			}
			File file = new File(uploadPath);
			// A missing file is not an error here: the post goes out without a file part and the
			// server's status decides.
			if (file.exists()) {
				multipartEntity.addPart("file", new FileBody(file));
			}

			HttpPost httpPost = new HttpPost(uploadImageUrl);

			httpPost.setEntity(multipartEntity);

			defaultHttpClient = new DefaultHttpClient();

			HttpResponse httpResponse = defaultHttpClient.execute(httpPost);

			InputStream inputStream = httpResponse.getEntity().getContent();			

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = reader.readLine()) != null)
				result.append(line);
			reader.close();
			String jsonString = result.toString();

			if (TextUtils.isEmpty(jsonString)) {
				return false;
			}

			JSONObject rootObj = new JSONObject(jsonString);

			uploadedImageUrl = null;
			bSuccess = rootObj.getBoolean("status");
			uploadedImageUrl = rootObj.getString("url");

			// msg is read in its own try so that a reply without msg cannot turn a successful
			// status into failure.
			try {
				String msg = rootObj.getString("msg");
				if(!bSuccess && !TextUtils.isEmpty(msg)) {
					if (msg.equals("image upload too many")) {
						tooManyUploads = true;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			bSuccess = false;
			e.printStackTrace();
		} finally {
			// A new client is built for every upload, so its connection manager is shut down each
			// time, on success or failure.
			if (defaultHttpClient != null) {
				defaultHttpClient.getConnectionManager().shutdown();
			}
		}


		return bSuccess;
	}
	
	/**
	 * When caching is on, restores page 1 from the cache and resets currentPage to its page
	 * number. Comments shown are the list size minus the header row. For example, a count of 25
	 * with a list size of 21 means 20 shown, so load-more stays enabled. Does nothing when caching
	 * is off.
	 */
	public void DealCirclePagesCacheView() {
		if (cacheEnabled) {
			CirclePages cacheVo = ReadCirclePagesCacheDate();
			ArrayList<CirclePages> cacheList = new ArrayList<CirclePages>();
			if (null != cacheVo) {
				cacheList.add(cacheVo);
				currentPage = cacheVo.getCurrent();
			}

			if (cacheList != null && cacheList.size() >0
					&& cacheList.get(0) != null
					&& cacheList.get(0).getPageList() != null
					&& cacheList.get(0).getPageList().size() > 0) {

				updateCommentList(cacheList.get(0).getPageList());
				if (commentList.size() - 1 >= cacheList.get(0).getCount()) {
					isLastPage = true;
					listView.setIsLastPage(true);
				} else {
					isLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}

			} else {
				if (memberVo != null) {
					updateCommentList(new ArrayList<CommentVO>());
				} else {
					listView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Takes the cached member if there is one; otherwise memberVo keeps whatever it held. A known
	 * member shows the list and chains into page 1. Without a member the empty view shows either
	 * no-content (empty true) or no-network (empty false).
	 */
	public void DealMemberVoCacheView(boolean empty) {
		if (cacheEnabled) {
			MemberVo cacheVo = ReadMemberVoCacheDate();
			ArrayList<MemberVo> cacheList = new ArrayList<MemberVo>();
			if (null != cacheVo) {
				cacheList.add(cacheVo);
			}

			if (cacheList != null && cacheList.size()>0
					&& cacheList.get(0)!=null) {
				memberVo = cacheList.get(0);
			}
		}
		if(memberVo != null){
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Static flag shared through CommonUtils; onClick reads it to block new posts for this
			// member.
			CommonUtils.noComment = memberVo.isNoComment();
			requestComments(1);
		}else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (empty) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}
	
	public CirclePages ReadCirclePagesCacheDate() {
		return cacheEnabled? CacheDatabase
				.defaultManager().ReadCirclePagesCache(activity,
						circlePagesUrl, fragmentInfo.getCustomizeTabId()) : null;
	}
	/**
	 * Keyed by memberUrl and the stored member id, matching the key httpRequestDidFinish saves
	 * under.
	 */
	public MemberVo ReadMemberVoCacheDate() {
		MemberVo memberVo = null;
		if(cacheEnabled){
			String memberId = (String) ConfigUtils.readConfig(activity,
					"MicroMallloginFile", "memberId", null, 5);
			memberVo = CacheDatabase.defaultManager()
					.ReadMemberVoCache(activity, memberUrl, memberId);
		}
		return memberVo;
	}
	
    /**
     * The receiver is created once and reused. Every matching broadcast reloads page 1. Registered
     * in onCreateView and unregistered in onDestroy.
     */
    public void RegisterReeiverBoast() {
    	if(refreshReceiver == null){
    		refreshReceiver = new BroadcastReceiver() {
    			@Override
    			public void onReceive(Context context, Intent intent) {
    				requestComments(1);
    			}
    		};
    	}
		receiverAction = "cirlce" + AppsProjectInfo.getInstance(activity).appID;
		IntentFilter filter = new IntentFilter();
		filter.addAction(receiverAction);
		activity.registerReceiver(refreshReceiver, filter);
	}
	
	/**
	 * Stops the dialog and both list indicators first, then picks a fallback by which request
	 * failed.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request,String urlString) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if(urlString.equals(memberUrl)){
			if (cacheEnabled) {
				DealMemberVoCacheView(false);
			}else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setNotNetShow();
			}
		}else if (urlString.equals(circlePagesUrl)){
			// Only page 1 is cached. A failed later page re-applies an empty page, which keeps the
			// rows already shown.
			if(cacheEnabled && currentPage == 1) {
				DealCirclePagesCacheView();
			} else {
				if (memberVo != null) {
					updateCommentList(new ArrayList<CommentVO>());
				} else {
					listView.setVisibility(View.INVISIBLE);
				}
			}
		}else{
			showMessageDialog(activity.getResources().getString(R.string.sumbit_faile));
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,String urlString, String result) {
		// An empty result falls through every branch after the dialog and indicators are stopped,
		// so nothing on screen changes.
		onCancelLoadingDialog();
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if(!TextUtils.isEmpty(result)){
			if(urlString.equals(memberUrl)){
				if(cacheEnabled){
					String memberId = (String) ConfigUtils.readConfig(activity,
							"MicroMallloginFile", "memberId", null, 5);
					
					CacheDatabase.defaultManager().saveAndClear(activity,
							memberUrl, memberId, result, 1);
				}
				JSONObject rootObj = CommonUtils.subStringToJSONObject(result);
				try {
					MemberVo memberVo2 = memberVo;
					// If parsing throws, memberVo keeps its earlier value, and the checks below
					// use that.
					memberVo = MemberVo.createFromJSON(rootObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (memberVo != null) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					CommonUtils.noComment = memberVo.isNoComment();
					listView.setVisibility(View.VISIBLE);
					requestComments(1);
				}else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setEmptyContentShow();
				}
			}else if (urlString.equals(circlePagesUrl)){					
				JSONObject rootObj = CommonUtils.subStringToJSONObject(result);
				CirclePages circlePages = null;
				try {
					// Only NullPointerException is caught here; circlePages stays null in that
					// case and the empty-page branch runs.
					circlePages = CirclePages.createFromJSON(rootObj);
					if(circlePages != null){
						currentPage = circlePages.getCurrent();
					}
					// Only the first page is saved, which is the page DealCirclePagesCacheView
					// restores offline.
					if(cacheEnabled && currentPage == 1) {
						CacheDatabase.defaultManager().saveAndClear(activity, circlePagesUrl,
								fragmentInfo.getCustomizeTabId(), result, 1);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
	
				if (circlePages != null && circlePages.getPageList() != null
						&& circlePages.getPageList().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					updateCommentList(circlePages.getPageList());
					// Same last-page test as the cache path: comment rows, excluding the header,
					// against the server's total count.
					if (commentList.size() - 1 >= circlePages.getCount()) {
						isLastPage = true;
						listView.setIsLastPage(true);
					} else {
						isLastPage = false;
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
					}
	
				}else{
					
					if (memberVo != null) {
						updateCommentList(new ArrayList<CommentVO>());
					}else{
						listView.setVisibility(View.INVISIBLE);
					}
				}
			}else if (urlString.equals(submitUrl)) {
				onCancelLoadingDialog();
				boolean testFlag = false;
				String reason = null;

				if(!TextUtils.isEmpty(result)){
					try{
						// Drops everything before the first "{" and the final character, so a
						// wrapped reply such as cb({"status":1}) becomes {"status":1}.
						String jsonString = result.substring(result.indexOf("{"),result.length()-1);
						JSONObject jsonObject = new JSONObject(jsonString);

						// Only an integer status of 1 counts as success; a reason, if present, is
						// shown on failure.
						if(jsonObject.getInt("status") == 1){
							testFlag = true;
						} else {
							testFlag = false;
						}

						if (jsonObject.has("reason")) {
							reason = jsonObject.getString("reason");
						}
					}catch (Exception e) {
						testFlag = false;
					}
				}else{
					testFlag = false;
				}

				if (testFlag) {
					//显示提交成功的对话框
					final MessageDialog dialog  = new MessageDialog(activity, 1);
					dialog.show();

					dialog.setDialogMessage(R.string.sumbit_sucess);
					dialog.setDialogLeftButText(R.string.sure);
					dialog.setDialogBtClickinterfaceListen(new MessageDialogInterface() {

						@Override
						public void clickRightBt() {
							dialog.dismiss();

						}

						@Override
						public void clickLeftBt() {

						}
					});
					//更新
					if (memberVo != null && !TextUtils.isEmpty(uploadedImageUrl)) {
						memberVo.setBackground(uploadedImageUrl);

						if (memberVo != null && !TextUtils.isEmpty(memberVo.getBackground())) {
							int screenWidth = AppsFragmentContainerActivity.screenWidth;
							int screenHeight = (int) ( 0.4375f * screenWidth);

							String newsImgPath = "";

							String formatString = String.format("_r%dx%d",screenWidth,screenHeight);

							String path = memberVo.getBackground();
							String suffix = path.substring(path.lastIndexOf(".") , path.length());
							String simpleName = path.substring(0 , path.lastIndexOf("."));
							newsImgPath = simpleName + formatString + suffix;

							backgroundImage.startLoadImage(newsImgPath, 0, true, new int[]{screenWidth,screenHeight});
						}else{
							backgroundImage.setBackgroundResource(R.drawable.quan_top_bg);
						}
					}
					// 刷新当前列表
					String action = "cirlce" + AppsProjectInfo.getInstance(activity).appID;
					Intent intent = new Intent(action);
					activity.sendBroadcast(intent);
					// Clears the pending photo state so the next pick or capture starts from
					// nothing.
					photoBitmap = null;
					compressedBitmap = null;
					PhotoPathHolder.cameraPath = null;
					PhotoPathHolder.uploadPath = null;
					uploadedImageUrl = null;
				} else {
					if(!TextUtils.isEmpty(reason)){
						showMessageDialog(reason);
					}else{
						showMessageDialog(activity.getResources().getString(R.string.sumbit_faile));
					}
				}


			}
		}
	}
	
	/**
	 * Enables both pull-to-refresh and load-more, with this fragment handling both and the item
	 * clicks; the adapter already wraps commentList from onCreate.
	 */
	public void initCommentView(View rootView) {
		listView = (AppsRefreshListView) rootView.findViewById(R.id.cicle_listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		listView.setAdapter(commentAdapter);

		emptyView = (AppsEmptyView) rootView.findViewById(R.id.cicle_emptyview);
	}

	// 利用隐式意图 获取 本地化的图片
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {

			if (resultCode == this.resultCode) {

			} else {
				// The camera branch needs PhotoPathHolder.cameraPath, which openCamera sets.
				// Without it a failure dialog is shown; with it, that file becomes uploadPath and
				// the upload starts at once.
				if (requestCode == cameraRequest &&  resultCode == activity.RESULT_OK) {
					PhotoPathHolder.uploadPath=null;
					backgroundImage.setBackgroundResource(R.drawable.no_img);
					if (photoBitmap != null && !photoBitmap.isRecycled()) {
						photoBitmap.recycle();
						photoBitmap = null;
					}

					if (TextUtils.isEmpty(PhotoPathHolder.cameraPath)) {
						final MessageDialog dialog  = new MessageDialog(activity, 1);
						dialog.show();
						dialog.setDialogMessage(R.string.operation_faile);
						dialog.setDialogLeftButText(R.string.sure);
						dialog.setDialogBtClickinterfaceListen(new MessageDialogInterface() {

							@Override
							public void clickRightBt() {
								dialog.dismiss();

							}

							@Override
							public void clickLeftBt() {

							}
						});
						return;
					}else{
						//照完照片后
						final File file = new File(PhotoPathHolder.cameraPath);

						PhotoPathHolder.uploadPath = PhotoPathHolder.cameraPath;

						photoBitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.cameraPath,10);

						if(!TextUtils.isEmpty(PhotoPathHolder.uploadPath)){
							uploadBackground();

						}

					}


				}

				// Resolving the content uri to a file path can be slow, so it runs on a new thread
				// and reports through handler: message 0 starts the upload, message 1 shows the
				// failure dialog.
				if (requestCode == pickImageRequest) {
					if (data == null) {
						Toast.makeText(activity, "data null",Toast.LENGTH_LONG).show();
						return;
					} else {
						backgroundImage.setBackgroundResource(R.drawable.no_img);
						if (photoBitmap != null && !photoBitmap.isRecycled()) {
							photoBitmap.recycle();
							photoBitmap = null;
						}
						PhotoPathHolder.uploadPath=null;
						final Uri originalUri = data.getData();

						new Thread(){
							@Override
							public void run() {
								PhotoPathHolder.uploadPath = PhotoUtils.getPath(activity, originalUri);
								if (TextUtils.isEmpty(PhotoPathHolder.uploadPath)) {
									handler.sendEmptyMessage(1);
								}else{
									handler.sendEmptyMessage(0);
								}
								try {
									// The bitmap is read after the message is sent, but the upload
									// itself reads from the path, so it does not wait for this
									// read.
									photoBitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.uploadPath,10);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}.start();

					}
				}
				// Only results that were not cancelled reach the superclass.
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			final MessageDialog dialog  = new MessageDialog(activity, 1);
			dialog.show();
			dialog.setDialogMessage(R.string.operation_faile);
			dialog.setDialogBtClickinterfaceListen(new MessageDialogInterface() {

				@Override
				public void clickRightBt() {
					dialog.dismiss();

				}

				@Override
				public void clickLeftBt() {

				}
			});
		}

	}

	// The picked photo failed to upload: it is no longer pending.
	void delte() {
		PhotoPathHolder.uploadPath = null;
	}

	// After the too-many message the flag starts afresh.
	void removeOldest() {
		tooManyUploads = false;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Uploads the picture at PhotoPathHolder.uploadPath and makes it the member's background.
	 */
	private void uploadBackground() {
		// onPreExecute clears the previous url and the too-many flag on the UI thread before the
		// worker starts. onPostExecute, back on the UI thread, chains into updateMemberBackground
		// with the url that uploadImage stored.
		new AsyncTask<Void, Integer, Boolean>(){

			@Override
			protected void onPreExecute() {
				uploadedImageUrl = null;
				tooManyUploads = false;
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return uploadImage(PhotoPathHolder.uploadPath);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if(result){
					updateMemberBackground(uploadedImageUrl);
				}
				else{
					showMessageDialog(activity.getResources().getString(R.string.sumbit_faile));
				}
			}
		}.execute();
	}

	/**
	 * Message 1 shows the failure dialog. Message 0, sent after a successful path lookup, starts
	 * the upload.
	 */
	final Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 1){
				final MessageDialog dialog  = new MessageDialog(activity, 1);
				dialog.show();
				dialog.setDialogMessage(R.string.operation_faile);
				dialog.setDialogLeftButText(R.string.sure);
				dialog.setDialogBtClickinterfaceListen(new MessageDialogInterface() {

					@Override
					public void clickRightBt() {
						dialog.dismiss();

					}
					@Override
					public void clickLeftBt() {
					}
				});
			} else if (msg.what == 0) {
				uploadBackground();
			}
		}
	};

	@Override
	public void onClick(View view) {

		// The operation button opens an action sheet: button two picks from the album, button
		// three opens the camera, and button one only closes.
		switch (view.getId()) {
		case R.id.cicle_main_operation:
			ActionSheetDialog dialog  = new ActionSheetDialog(activity);
			dialog.show();
			dialog.setDialogItems1Message(activity.getResources().getString(R.string.albums));
			dialog.setDialogItems2Message(activity.getResources().getString(R.string.camera));
			dialog.setDialogItemsBtClickinterfaceListen(new ActionSheetItemsDialogInterface() {
				
				@Override
				public void clickTwoBt(ActionSheetDialog dialog) {
					pickFromAlbum(dialog);
				}
				
				@Override
				public void clickThreeBt(ActionSheetDialog dialog) {
					dialog.dismiss();
					openCamera();
				}
				
				@Override
				public void clickOneBt(ActionSheetDialog dialog) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.comment_setting_Button:
			// noComment comes from the loaded member record. When it is false, a post page opens
			// as a new announcement with no commentId.
			if (CommonUtils.noComment) {
				showMessageDialog(activity.getResources().getString(R.string.issue_can_not_comment));
			}else{
				Bundle bundle = new Bundle();
				bundle.putBoolean("announce", true);
				bundle.putString("title", fragmentInfo.getTitle());
				bundle.putString("commentId", null);
				CircleLayout1Fragment_tabs_Comment_layout1 fragment =  new CircleLayout1Fragment_tabs_Comment_layout1();
				fragment.fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				fragment.setArguments(bundle);
				navigationFragment.pushNext(fragment, true);
			}
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The list and adapter are built before super.onCreate, so initCommentView in onCreateView
		// can attach the adapter. The adapter holds the same commentList object that
		// updateCommentList edits.
		activity = getActivity();
		cacheEnabled = (Boolean) ConfigUtils.readConfig(activity, "cache.data",
				"OpenCache", false, 2);
		resources = activity.getResources();
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		commentList = new ArrayList<CommentVO>();
		commentAdapter = new CircleUserHomeAdapter(this, commentList, activity);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The arguments must carry a title, since getArguments is read without a null check.
		title = args.getString("title");
		fragmentInfo.setTitle(title);
		View rootView = inflater.inflate(R.layout.fragment_tabs_circle_layout1_user_home_view,container, false);
		rootRelative = (RelativeLayout) rootView.findViewById(R.id.circle_relative);
		LayoutInflater aLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initCommentView(rootView);//加积适配和设置界面元素各组件中的数据内容
		
		navigationView = (RelativeLayout) ((AppsFragmentActivity) activity)
				.appsFragmentGetNavigationView();
		// The comment button view is added to the activity's shared navigation bar, so
		// onDestroyView must remove it or it would stay on the next page.
		enterCommentView = inflater.inflate(
				R.layout.fragment_tabs_circle_layout1_enter_comment_view, null);
		navigationView.addView(enterCommentView, layoutParams);
		settingButton = (android.widget.ImageView) enterCommentView.findViewById(R.id.comment_setting_Button);
		settingButton.setBackgroundResource(R.drawable.quan_topic);
		settingButton.setOnClickListener(this);

		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// Camera photos are written under external storage, in a folder named after the package
		// with a photos subfolder; openCamera creates it on first use.
		photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+activity.getPackageName()+File.separator+"photos";
		RegisterReeiverBoast();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		// Removes this page's view from the shared navigation bar and frees the decoded photo
		// before the view goes away.
		enterCommentView.setVisibility(View.GONE);
		if (navigationView != null && enterCommentView != null) {
			navigationView.removeView(enterCommentView);
		}

		if(photoBitmap!=null && !photoBitmap.isRecycled()){
			photoBitmap.recycle();
			photoBitmap = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 is the member header row (commentList index 0), so only positions from 2 open
		// a comment. For example, position 2 maps to commentList index 1, the first comment.
		if (position - 1 < 1) {
			return;
		}
		CircleLayout1Fragment_tabs_Comment_Detail_layout1 fragment = new CircleLayout1Fragment_tabs_Comment_Detail_layout1();
		fragment.fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromLocalUserMain", true);
		bundle.putString("title", title);
		// Position 0 is the list's pull header.
		bundle.putString("commentId", commentList.get(position - 1).getId());
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
		
	}

	/**
	 * Once the last page is reached, a pull-up sends no request.
	 */
	@Override
	public void onLoadMore() {
		if(!isLastPage){
			requestComments(currentPage+1);
		}
	}

	@Override
	public void onRefresh() {
		requestComments(1);
	}

	/**
	 * A first visit loads the member, which chains into the comments. A set needsRefresh reloads
	 * the member. Otherwise an empty list re-requests page 1, and a filled list is reused with its
	 * last-page state restored on the list view.
	 */
	@Override
	public void onResume() {
		commentAdapter.setCount(commentList);
		super.onResume();
		this.setTitle(title);

		if (memberVo == null) {
			requestMember();
		}else{
			if(needsRefresh){
				needsRefresh = false;
				requestMember();
			}else{
				if (commentList.size() <= 0) {
					requestComments(1);
				}else{
					commentAdapter.setCount(commentList);
					if(isLastPage)
						listView.setIsLastPage(true);
				}

			}

		}
		
	}
	

	public void unRegisterReeiverBoast() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException, so
			// that case is caught and only logged.
			activity.unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The picker's result returns to onActivityResult with pickImageRequest, which is 2.
	 */
	private void pickFromAlbum(ActionSheetDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(mimeType);
		startActivityForResult(intent, pickImageRequest);
	}

	// Starts the camera, which writes the photo to a new file under photoDir
	private void openCamera() {
		if (!StorageUtils.isHasSdcard()) {
			Toast.makeText(activity, R.string.no_sdcard, Toast.LENGTH_LONG).show();
		} else {
			try {
				File picturesDir = new File(photoDir);

				if(!picturesDir.exists()){
					picturesDir.mkdirs();
				}

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File toFile = new File(picturesDir, PhotoUtils.createPhotoName());
				// The path is stored in the static PhotoPathHolder so the camera branch of
				// onActivityResult can find the file the camera writes.
				PhotoPathHolder.cameraPath = toFile.getAbsolutePath();
				Uri uri = Uri.fromFile(toFile);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// getUniqueTag() must parse as an integer. If it does not, parseInt throws, the
				// catch below shows the failure toast, and the camera never starts.
				int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
				// When the activity is nested in a parent, the parent starts the camera.
				if (activity.getParent() == null) {
					activity.startActivityForResult(intent, requestCode);
				} else {
					activity.getParent().startActivityForResult(intent, requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, R.string.operation_faile, Toast.LENGTH_LONG).show();
			}
		}
	}

	
}
