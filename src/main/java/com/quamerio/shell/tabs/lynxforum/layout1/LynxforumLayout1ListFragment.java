/*
 * Shows the topics of one forum section as a paged list with pull-to-refresh and load-more, and
 * offers a popup for posting a new topic with an optional picture. onCreate reads the section id,
 * server base URL and project database, and onCreateView builds the list, a post button in the
 * activity's navigation bar and the posting popup. autoRefresh starts the first load; loadPage
 * posts the page request with this fragment as listener, and httpRequestDidFinish merges each page
 * into the shared items list and decides whether more pages exist. A picture picked from the
 * camera or gallery is tracked through the static paths in PhotoPathHolder, which sumbitData
 * checks to choose between SubmitTopicTask and a direct submitTopic call.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynxforum.LynxforumLayout1DetailFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.ForumListItem;
import com.quamerio.base.vo.nh.ForumListInfos;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@SuppressLint({ "ValidFragment", "InlinedApi" })
public class LynxforumLayout1ListFragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener, ItemClickCallback {
	// Lowest page number; httpRequestDidFail never decrements page below it.
	private final int initialPage = 1;
	protected LoadingDialog loadingDialog;
	protected AppsEmptyView emptyView;
	// Folder for camera photos, computed once in the static block when the class loads.
	public static final String storageDir;
	// Set from each response's total count; onLoadMore does nothing while it is true.
	private boolean isLastPage;
	String appId = "";
	// Server base URL from AppsDataInfo, read in onCreate; loadPage and sumbitData append action
	// paths to it.
	private String tempUrl;
	String sectionId = "";
	// Last page requested. onLoadMore raises it before the response arrives, and
	// httpRequestDidFail lowers it again.
	private int page = 1;
	private HttpRequest httpRequest;
	// Preview of the chosen picture, shown as the background of the add-image view.
	public Bitmap bitmap;
	private Resources resources;
	private AlertDialog.Builder dlg;
	public String title;
	protected FragmentActivity activity;
	private DetailReceiver receiver;
	private final String tempFileName;
	public Bitmap thumbnail;
	private AppsRefreshListView listView;
	// Topics accumulated across pages; the same list is handed to the adapter, so changes here are
	// what the list shows.
	private ArrayList<ForumListItem> items;
	private DescriptionLengthListener adapter;
	AppsFragmentActivity act;
	private RelativeLayout navigationContainer;
	View popuView;
	EditText title_editText;
	TextView numberText;
	EditText content_editText;
	Button cancel_button;
	Button send_button;
	PopupWindow pop;
	private ForumListInfos listInfos;
	String memberId = "";
	public Calendar calendar;
	String title1;
	String content1;
	String url1;
	private final int maxL;
	private String dbName;
	String url;
	// Picture URL returned by the last upload; submitTopic sends it as "pic" when it is not empty.
	String uploadedUrl = null;

	private RelativeLayout.LayoutParams controlFragParm;
	private ImageView postBt;
	private View btView;
	ImageView add_Image;
	ImageView addImageBackground;
	// Both constructors set the same initial values, including the final handler.
	public LynxforumLayout1ListFragment() {

		this.maxL = 500000;
		this.title1 = "";
		this.url = "";
		this.url1 = "";
		this.content1 = "";
		this.handler = new EmailLengthListener(this);
		this.tempFileName = "xinpu_temp.jpg";
		this.imageUpload = false;
		this.reset = false;
	}

	public LynxforumLayout1ListFragment(AppsFragmentActivity activity, int index) {
		super(activity, index);

		this.maxL = 500000;
		this.title1 = "";
		this.url = "";
		this.url1 = "";
		this.content1 = "";
		this.handler = new EmailLengthListener(this);
		this.tempFileName = "xinpu_temp.jpg";
		this.imageUpload = false;
		this.reset = false;
	}

	// Set when the server answers an upload with the "image upload too many" message;
	// resetImageUpload clears it.
	boolean imageUpload = false;

	static {
		storageDir = Environment.getExternalStorageDirectory() + "/xinpu_soft";

	}

	// Requests one page of topics. The parameters are the same for every page except "current",
	// and the answer arrives in httpRequestDidFinish or httpRequestDidFail because this fragment
	// is the listener.
	private void loadPage(int pageIndex) {
		if (this.httpRequest == null) {
			this.httpRequest = new HttpRequest(this.activity);
		}

		HashMap map = new HashMap();
		map.put("jsoncallback", "quamerio");
		map.put("projectDB", this.dbName);
		map.put("sectionId", this.sectionId);
		map.put("current", String.valueOf(pageIndex));

		// Overwrites the shared url field on every page load.
		this.url = (new StringBuffer()).append(this.tempUrl).append("/wc_mg/forum_getTopicByPage.action").toString();
		this.httpRequest.post(this, this.url, map);
	}

	// When true, onResume reloads page 1 instead of restoring the current list, and then sets it
	// back to false.
	boolean reset = false;

	// Posts a new topic. memberId is read again from the login config at submit time, and the
	// response goes to a SubmitSuccessListener rather than to httpRequestDidFinish, even though
	// the same httpRequest instance is used.
	final void submitTopic(final String title, final String content, final String appId, final String URL, 
			final String sectionId, final String imageUrl) {
		if (httpRequest == null ) {
			httpRequest = new HttpRequest(activity);
		}

		memberId = (String) ConfigUtils.readConfig(activity,
				"MicroMallloginFile", "memberId",
				null, 5);
		
		final HashMap map = new HashMap();
		map.put("jsoncallback", "quamerio");
		map.put("projectDB", this.dbName);
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		map.put("sectionId", sectionId);
		map.put("appId", appId);
		map.put("title", title);
		map.put("memberId", memberId);
		map.put("content", content);
		Log.d( "urlff:", URL);
		Log.d( "urlff",""+map);
		// The "pic" parameter is sent only when an image URL exists.
		if (!TextUtils.isEmpty(imageUrl)) {
			map.put("pic", imageUrl);
		}
		 // The loading dialog is dismissed through onCancelLoadingDialog.
		 if (this.loadingDialog != null) {
			 this.loadingDialog.show(CommonUtils2.getString(this.activity,R.string.str_loading));
		 }
		this.httpRequest.post(new SubmitSuccessListener(this), URL, map);
	}

	// Static entry point that lets other classes run the private uploadImage.
	static boolean upload(LynxforumLayout1ListFragment fragment, String path) {
		return fragment.uploadImage(path);
	}

	// Uploads the file at path as a multipart POST and returns the response's "status" flag. The
	// network call runs on the calling thread, so Android requires it to run off the main thread.
	// An empty path, an empty response or any exception returns false.
	private boolean uploadImage(String path) {
		boolean success = false;
		 String serverUrl;
		String result = "";
		 String token =
		 (String)ConfigUtils.readConfig(activity,"tokenFile","token",null,5);
		 StringBuffer input= new StringBuffer();
		 serverUrl = AppsDataInfo.getInstance(activity).getServer();
		 serverUrl += "/wc_mg/imageUpload_uploadImage.action";
		 org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity();
		 // A failure to build the appId or token parts is only logged, and the upload carries on
		 // without them.
		 try {
			multipartEntity.addPart("appId", new org.apache.http.entity.mime.content.StringBody(
					AppsProjectInfo.getInstance(activity).appID));
			multipartEntity.addPart("token", new org.apache.http.entity.mime.content.StringBody(
					token));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		 try {
			 if(TextUtils.isEmpty(path)){
				 return false;
			 }
			 File file = new File(path);
	        
			 // A path whose file does not exist still sends the request, just without a "file"
			 // part.
			 if (file.exists()) {
					multipartEntity.addPart("file", new org.apache.http.entity.mime.content.FileBody(file));
			      }   
			 HttpPost httpPost = new HttpPost(serverUrl);
			 httpPost.setEntity(multipartEntity);
			 DefaultHttpClient httpClient = new DefaultHttpClient();
			 HttpResponse response = httpClient.execute(httpPost);
		        HttpEntity resEntity = response.getEntity();
		        InputStream inputStream = resEntity.getContent();
		        
		        BufferedReader reader = new BufferedReader(
		                new InputStreamReader(inputStream));
		       
		        String tempLine = reader.readLine();
		        while(tempLine != null) {
		        	input.append(tempLine);
		            tempLine = reader.readLine(); 
		        }
		        reader.close();
		        httpClient.getConnectionManager().shutdown();
			 
		        result = input.toString();
		        if(TextUtils.isEmpty(result)){
		        	return false;
		        }
		        // The response must be JSON with a boolean "status"; if that key is missing,
		        // getBoolean throws and the outer catch returns false.
		        JSONObject jsonObject = new JSONObject(result);
		            // Cleared before reading, so a response without "url" leaves no earlier URL
		            // behind.
		            uploadedUrl = null;
		            success = jsonObject.getBoolean("status");
		            if(jsonObject.has("url")){
		            	uploadedUrl = jsonObject.getString("url");
		            }
		            // A missing "msg" throws here and is caught locally, so the status already
		            // read is kept.
		            try{
		            	String msg = jsonObject.getString("msg");
		            	// the server refuses further uploads
		            	if (!success && !TextUtils.isEmpty(msg) && msg.equals("image upload too many")) {
			                imageUpload=true;
			            }
		            }catch(Exception e){
		            	e.printStackTrace();
		            }

		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}

		
		return success;
	}

	// Pads to two digits: 7 gives "07" and 12 gives "12".
	static String formatTwoDigits(int value) {
		String text;
		if (value < 10) {
			StringBuilder builder = new StringBuilder();
			text = builder.append("0").append(value).toString();
		} else {
			text = String.valueOf(value);
		}

		return text;
	}

	// Starts the camera with its output directed to a time-named file under storageDir. Without an
	// SD card it only shows a toast.
	static void openCamera(LynxforumLayout1ListFragment fragment) {
		if (!StorageUtils.isHasSdcard()) {
			Toast.makeText(fragment.activity, R.string.no_sdcard, Toast.LENGTH_LONG).show();
		} else {
			try {
				String dirPath = storageDir;
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				fragment.calendar = Calendar.getInstance();
				// file name is the current time as yyyyMMddHHmmss
				String fileName = String.valueOf(fragment.calendar.get(Calendar.YEAR)
						+ formatTwoDigits(fragment.calendar.get(Calendar.MONTH) + 1)
						+ formatTwoDigits(fragment.calendar.get(Calendar.DAY_OF_MONTH))
						+ formatTwoDigits(fragment.calendar.get(Calendar.HOUR_OF_DAY))
						+ formatTwoDigits(fragment.calendar.get(Calendar.MINUTE))
						+ formatTwoDigits(fragment.calendar.get(Calendar.SECOND)) + ".jpg");
				File photoFile = new File(dir, fileName);
				// onActivityResult reads the photo path from here, not from the result intent.
				PhotoPathHolder.currentPath = photoFile.getAbsolutePath();
				Uri uri = Uri.fromFile(photoFile);
				intent.putExtra("orientation", 0);
				intent.putExtra("output", uri);
				// The request code is the fragment's tag times ten plus one, so tag "3" gives 31.
				// A tag that is not an integer throws NumberFormatException, which the catch below
				// only logs.
				int requestCode = Integer.parseInt(fragment.getUniqueTag()) * 10 + 1;
				// When the activity is embedded in a parent activity, the parent starts the
				// camera.
				if (fragment.activity.getParent() == null) {
					fragment.activity.startActivityForResult(intent, requestCode);
				} else {
					fragment.activity.getParent().startActivityForResult(intent, requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Clears the upload-limit flag and always returns false.
	static boolean resetImageUpload(LynxforumLayout1ListFragment fragment) {
		fragment.imageUpload = false;
		return false;
	}

	// Stops both loading indicators and undoes the page increment from onLoadMore, so a failed
	// request for page 3 leaves page at 2.
	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		listView.stopLoadMore();
		listView.stopRefresh();
		if (this.page > this.initialPage) {
			this.page -= 1;
		}
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl, String result) {

		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			 
			ArrayList<ForumListItem> pageItems ;
			try {
				// strip the JSONP callback wrapper
				int start = result.indexOf("{");
				// Drops the last character, so "quamerio({...})" becomes "{...}".
				int end = result.length() - 1;
				// If the response has no "{", indexOf returns -1 and substring throws; the catch
				// logs it and the list stays as it was.
				this.listInfos = JSON.parseObject(
						result.substring(start, end), ForumListInfos.class);
				pageItems = this.listInfos.getPageListInfosList();
				// A page-1 response replaces the list, so a refresh does not append duplicates.
				if ((pageItems != null)
						&& (this.listInfos.getCurrent() == 1)) {
					this.items.clear();
					this.adapter.notifyDataSetChanged();
				}
				if ((pageItems != null) && (pageItems.size() > 0)) {
					this.items.addAll(pageItems);
				}
				if (this.items.size() > 0) {
					this.listView.setVisibility(View.VISIBLE);
					this.adapter.setCount(this.items);
				}
				// With a total count of 25 and 20 items loaded, load-more stays enabled; at 25
				// items the list is marked as the last page.
				if ((this.listInfos != null)
						&& (this.items.size() < this.listInfos.getCount())) {
					this.isLastPage = false;
					this.listView.setIsLastPage(false);
					this.listView.setPullLoadEnable(true);
				} else {
					this.isLastPage = true;
					this.listView.setIsLastPage(true);
				}
				// The empty view appears only when page 1 comes back with no topics at all.
				if ((pageItems != null) && (this.items.size() == 0)
						&& (this.listInfos.getCurrent() == 1)) {
					this.listView.setVisibility(View.GONE);
					this.emptyView.setVisibility(View.VISIBLE);
					this.emptyView
							.setEmptyContentShow(this.activity
									.getResources()
									.getString(
											R.string.from_no));
				} else {
					this.listView.setVisibility(View.VISIBLE);
					this.emptyView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Wires the list to this fragment's click and refresh callbacks. Load-more stays off until a
	// response shows more pages, and autoRefresh triggers the first onRefresh.
	public void initView(View view) {

		this.emptyView = ((AppsEmptyView) view.findViewById(R.id.emptyview));
		this.listView = ((AppsRefreshListView) view
				.findViewById(R.id.listView));

		this.listView.setDividerHeight(0);
		this.listView.setAdapter(this.adapter);
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setOnItemClickListener(this);
		this.listView.setRefreshListViewListener(this);
		this.listView.autoRefresh();
	}

	// act is the request code: 1 handles a camera result and 2 a gallery result. A result code of
	// 0 (cancelled) returns at once.
	@Override
	public void onActivityResult(int act, int result, Intent data) {
		if (result == 0)
	        return;
		try {
			if (act == 1) {
				this.getActivity();
				if (result == FragmentActivity.RESULT_OK) {
					// Cleared first, so a failure below leaves no picture attached to the post.
					PhotoPathHolder.selectedPath = null;
					if (this.bitmap != null && !this.bitmap.isRecycled()) {
						this.bitmap.isRecycled();
						this.bitmap = null;
					}

					if (TextUtils.isEmpty(PhotoPathHolder.currentPath)) {
						MessageDialog dlg = new MessageDialog(this.activity, 1);
						dlg.show();
						dlg.setDialogMessage(R.string.operation_faile);
						dlg.setDialogLeftButText(R.string.sure);
						dlg.setDialogBtClickinterfaceListen(new DialogClickListener(
								this, dlg));
						return;
					}

					new File(PhotoPathHolder.currentPath);
					// selectedPath marks a picture as attached; sumbitData checks it to decide
					// whether to use SubmitTopicTask.
					PhotoPathHolder.selectedPath = PhotoPathHolder.currentPath;
					this.bitmap = StorageUtils.readPictureFroSDK(
							PhotoPathHolder.currentPath, 10);
					SoftReference reference = new SoftReference(this.bitmap);
					this.addImageBackground
							.setBackgroundDrawable(new BitmapDrawable(
									(Bitmap) reference.get()));
				}
			}

			if (act == 2) {
				if (data == null) {
					Toast.makeText(this.activity, "data null",
							Toast.LENGTH_LONG).show();
					return;
				}

				if (this.bitmap != null && !this.bitmap.isRecycled()) {
					this.bitmap.isRecycled();
					this.bitmap = null;
				}
				PhotoPathHolder.selectedPath = null;
				Uri uri = data.getData();
				String path = uri.getPath();
				// Media-store URIs are turned into a file path with getRealFilePath; any other URI
				// uses its path directly.
				if (path.contains("/external")
						|| path.startsWith("/storage")) {
					PhotoPathHolder.currentPath = CommonUtils2.getRealFilePath(
							this.activity, uri);
				} else {
					PhotoPathHolder.currentPath = uri.getPath();
				}
				// Only paths ending in jpg, png or webp are accepted; anything else shows a toast
				// and returns.
				if (TextUtils.isEmpty(PhotoPathHolder.currentPath)
						|| (!PhotoPathHolder.currentPath.endsWith("jpg")
								&& !PhotoPathHolder.currentPath.endsWith("png") && !PhotoPathHolder.currentPath
									.endsWith("webp"))) {
					Toast.makeText(this.getActivity(), "请选择图片",Toast.LENGTH_LONG).show();
					return;
				}

				if (TextUtils.isEmpty(PhotoPathHolder.currentPath)) {
					MessageDialog failDialog = new MessageDialog(this.activity, 1);
					failDialog.show();
					failDialog.setDialogMessage(R.string.operation_faile);
					failDialog.setDialogLeftButText(R.string.sure);
					failDialog.setDialogBtClickinterfaceListen(new ExitDialogListener(this, failDialog));
					return;
				}

				new File(PhotoPathHolder.currentPath);
				PhotoPathHolder.selectedPath = PhotoPathHolder.currentPath;
				this.bitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.currentPath, 0);
				SoftReference reference = new SoftReference(this.bitmap);
				this.addImageBackground.setBackgroundDrawable(new BitmapDrawable((Bitmap) reference.get()));
			}

			// Reached only when neither branch returned early.
			super.onActivityResult(act, result, data);
		} catch (Exception e) {
			MessageDialog dlg = new MessageDialog(this.activity, 1);
			dlg.show();
			dlg.setDialogMessage(R.string.operation_faile);
			dlg.setDialogBtClickinterfaceListen(new PhoneLengthListener(this,
					dlg));
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}

	}

	// The post button shows or hides the popup for logged-in members and otherwise opens the login
	// flow. Send validates and submits, add-image offers album or camera, and cancel hides the
	// popup and clears both fields.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Post_Button:
			if (CommonUtils.isLogin(activity)) {
				if (pop.isShowing()) {
					pop.dismiss();
					return;
				} else {
					pop.showAtLocation(navigationContainer, Gravity.BOTTOM, 0, 0);
				}
			}else{
				CommonUtils.LoginMember(activity);
			}
			break;
		case R.id.send:
			sumbitData();
			break;
		case R.id.add_Image:
			ActionSheetDialog dialog = new ActionSheetDialog(activity);
			dialog.setCancellable(true);
			dialog.show();
			dialog.setDialogItems1Message(activity.getResources().getString(
					R.string.albums));
			dialog.setDialogItems2Message(activity.getResources().getString(
					R.string.camera));
			dialog.setDialogItemsBtClickinterfaceListen(new EmailFormatListener(this,
					dialog));
			break;

		// Cancel clears the text only; a chosen picture stays in PhotoPathHolder.
		case R.id.cancel:
			if (pop.isShowing()) {
				pop.dismiss();
			}
			title_editText.setText("");
			content_editText.setText("");
			break;
		default:
			break;
		}

	}

	// Needs arguments containing "sectionId" and "name". fragmentInfo is set before super.onCreate
	// runs, and the broadcast receiver registered here is unregistered in onDestroy.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.activity = this.getActivity();

		this.sectionId = (String) this.getArguments().get("sectionId");
		this.loadingDialog = new LoadingDialog(this.activity,R.style.LoadingDialog, this);
		this.tempUrl = AppsDataInfo.getInstance(this.activity).getServer();
		this.memberId = (String) ConfigUtils.readConfig(this.activity,"MicroMallloginFile", "memberId", null, 5);
		this.appId = AppsProjectInfo.getInstance(this.activity).getAppID();
		this.items = new ArrayList();
		this.title = this.getArguments().getString("name");
		this.fragmentInfo = CommonUtils.getLynxforumFragmentInfo(this.activity);
		super.onCreate(savedInstanceState);
		this.dbName = CommonUtils.getProjectDB(this.activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("LynxforumLayout1DetailFragment");
		this.receiver = new DetailReceiver(this);
		this.activity.registerReceiver(this.receiver, filter);
	}

	// The adapter wraps the same items list that the responses fill. The post button is added to
	// the activity's navigation bar, which is shared with other screens, so onDestroyView removes
	// it.
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tabs_lynxforumlayout1_list_view, container, false);
		this.adapter = new DescriptionLengthListener(this.items, this.activity);
		initView(rootView);
		this.controlFragParm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.act = (AppsFragmentActivity) this.activity;
		this.navigationContainer = ((RelativeLayout) this.act
				.appsFragmentGetNavigationView());
		
		this.btView = inflater.inflate(R.layout.fragment_tabs_lynxforumlayout1_list_post, null);
		this.navigationContainer.addView(this.btView, this.controlFragParm);
		this.postBt = ((ImageView) this.btView.findViewById(R.id.Post_Button));
		this.postBt.setOnClickListener(this);
		
		this.popuView = ((LinearLayout) this.act.getLayoutInflater().inflate(
				R.layout.fragment_tabs_forum_postting_view, null));
		this.add_Image = ((ImageView) this.popuView.findViewById(R.id.add_Image));
		this.cancel_button = ((Button) this.popuView.findViewById(R.id.cancel));
		this.send_button = ((Button) this.popuView.findViewById(R.id.send));
		this.addImageBackground = ((ImageView) this.popuView
				.findViewById(R.id.add_Image));
		this.title_editText = ((EditText) this.popuView
				.findViewById(R.id.postting_title));
		this.content_editText = ((EditText) this.popuView
				.findViewById(R.id.postting_content));
		this.numberText = ((TextView) this.popuView
				.findViewById(R.id.tv_number));
		this.add_Image.setOnClickListener(this);
		this.cancel_button.setOnClickListener(this);
		this.send_button.setOnClickListener(this);
		// Full width, wrapped height. The soft input mode is adjust-resize, so the keyboard does
		// not cover the fields.
		this.pop = new PopupWindow(this.popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.pop.setFocusable(true);
		this.pop.setOutsideTouchable(false);
		this.pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.pop.setAnimationStyle(R.style.PopupAnimation);
		this.pop.update();
		this.content_editText.addTextChangedListener(new ProductClickListener(this));
		this.title_editText.addTextChangedListener(new NameEmptyListener(this));
		this.resources = this.activity.getResources();
		return rootView;
	}

	@Override
	public void onDestroy() {
		this.activity.unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Without this removal, the post button would stay in the navigation bar after this
		// fragment's view is gone.
		this.navigationContainer.removeView(this.btView);
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			this.bitmap.isRecycled();
			this.bitmap = null;
		}
		super.onDestroyView();
	}

	// Positions count one leading row before the first topic, so position 1 maps to items.get(0).
	// The detail fragment receives the topic id, its section id and this list's title.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LynxforumLayout1DetailFragment fragment = new LynxforumLayout1DetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", this.items.get(position - 1).getId());
		bundle.putString("sectionId", this.items.get(position - 1).getSectionId());
		bundle.putString("name", this.title);
		fragment.setArguments(bundle);
		this.navigationFragment.pushNext(fragment, true);
	}

	// Requests the next page and then raises page; for example, page 2 requests 3 and becomes 3. A
	// failure moves it back.
	@Override
	public void onLoadMore() {
		if (!this.isLastPage) {
			this.loadPage(this.page + 1);
			this.page += 1;
		}

	}

	// Always starts over from page 1, and httpRequestDidFinish clears the list when that page
	// arrives.
	@Override
	public void onRefresh() {
		this.loadPage(1);
		this.page = 1;
	}

	// When topics are already loaded and no reset is pending, the list state is restored from
	// memory; otherwise page 1 is reloaded and reset is cleared.
	@Override
	public void onResume() {
		super.onResume();
		this.setTitle(this.title);
		if (this.items != null && this.items.size() > 0 && !this.reset) {
			if (this.items.size() > 0) {
				this.listView.setVisibility(View.VISIBLE);
				this.adapter.setCount(this.items);
				if (this.isLastPage) {
					this.listView.setIsLastPage(true);
				} else {
					this.listView.setIsLastPage(false);
					this.listView.setPullLoadEnable(true);
				}
			} else {
				this.onRefresh();
			}
		} else {
			this.onRefresh();
			this.reset = false;
		}

	}

	// Shows the title-length warning. The builder is created on the first call and reused after
	// that.
	public void showDialog() {
		if (this.dlg == null) {
			this.dlg = new AlertDialog.Builder(this.activity);
			this.dlg.setTitle(this.activity.getResources().getString(
					R.string.from_list_title));
			this.dlg.setMessage(this.activity.getResources().getString(
					R.string.from_count_limit));
			this.dlg.setNegativeButton(this.activity.getResources().getString(
					R.string.str_fixed), new DateEmptyListener(this));
			this.dlg.create();
		}
		this.dlg.show();
	}

	// Validates the popup fields and starts the submission. The trimmed title must be non-empty
	// and at most 80 characters. The content is converted before sending, so "a b\nc" becomes
	// "a&nbsp;b<br>c".
	public void sumbitData() {
		title1 = title_editText.getText().toString().trim();
		content1 = this.content_editText.getText().toString();
		
		// the server expects HTML spaces and line breaks
		content1 =  content1.replace(" ", "&nbsp;");
		content1 = content1.replace("\n", "<br>");
		
		if (title1.equals("")) {
			Toast.makeText(activity, "请输入标题", Toast.LENGTH_SHORT).show();
		} else {
			// A title of 80 characters passes; 81 shows the limit dialog.
			if ((title1.length() > 80)) {
				showDialog();
			} else {
				// Checks the raw field rather than content1, so content made only of whitespace is
				// rejected.
				if (this.content_editText.getText().toString().trim()
						.equals("")) {
					Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					url1 = new StringBuffer().append(this.tempUrl)
							.append("/wc_mg/forum_addTopic.action").toString();
					// With a picture selected, SubmitTopicTask is used; otherwise the topic is
					// posted at once with the current uploadedUrl.
					if (!TextUtils.isEmpty(PhotoPathHolder.selectedPath)) {
						new SubmitTopicTask(this,this.activity).execute();
					} else {
						submitTopic(title1, content1, appId, url1, sectionId, uploadedUrl);
					}
				}
			}
		}
	}//end sumbitData()
	
	// Set once in each constructor to an EmailLengthListener bound to this fragment.
	private final Handler handler;
}
