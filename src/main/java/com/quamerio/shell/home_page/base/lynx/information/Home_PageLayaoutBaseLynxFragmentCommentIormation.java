/*
 * Shows the comments of one information entry and posts new ones. loadComments fetches a page from
 * listUrl, and the form posts to addUrl; both replies come back through httpRequestDidFinish,
 * which tells them apart by URL. A picked photo path goes to PhotoPathHolder, and ImageUploadTask
 * is started; uploadImage stores the returned address in uploadedImageUrl, and the next submit
 * sends it as "pic". After a successful post the form is cleared and page 1 is reloaded.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.AppsCommentInfors;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All comments of one information entry (args "title", "id"), page by page, and a form to add
 * one, with an optional photo that ImageUploadTask uploads first.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayaoutBaseLynxFragmentCommentIormation extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener {
	/**
	 * Request code that onActivityResult uses to tell the gallery pick apart from other results.
	 */
	static final int PICK_PHOTO = 1;

	Context context;
	LoadingDialog loadingDialog;
	Button submitButton;
	AppsFitnessImageView uploadImageView;
	/**
	 * Set by uploadImage when the server refuses the upload with its limit message;
	 * onUploadLimitReached clears it again.
	 */
	boolean tooManyUploads = false;
	/**
	 * Stays null until an upload succeeds; it is cleared after a successful post or by
	 * resetUploadState.
	 */
	String uploadedImageUrl;

	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	private EditText commentEdit;
	private CommentListAdapter adapter;
	/**
	 * Shared with the adapter by reference, so changing it and calling notifyDataSetChanged
	 * updates the rows.
	 */
	private ArrayList<CommentVO> comments = new ArrayList<CommentVO>();
	private String title;
	private String infoId;
	private String listUrl;
	private String addUrl;
	/**
	 * Last page number the server reported; onLoadMore asks for the page after it.
	 */
	private int current = 0;
	/**
	 * Total comment count from the server; it decides whether pull-to-load stays enabled.
	 */
	private int count = 0;

	public Home_PageLayaoutBaseLynxFragmentCommentIormation() {
		super();
	}

	public Home_PageLayaoutBaseLynxFragmentCommentIormation(AppsRootFragment rootFragment, int position) {
		super(rootFragment, position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The arguments must carry "title" and "id"; the id is sent as photoInfoTabId in every
		// request.
		title = getArguments().getString("title");
		infoId = getArguments().getString("id");
		String server = AppsDataInfo.getInstance(context).getServer();
		// Both URLs are kept so httpRequestDidFinish can match a reply to its request.
		listUrl = server + "/wc_mg/tabs_getCommentList.action";
		addUrl = server + "/wc_mg/tabs_addComment.action";
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_base_lynxiniormation_comment, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview);
		commentEdit = (EditText) view.findViewById(R.id.comment_edit);
		uploadImageView = (AppsFitnessImageView) view.findViewById(R.id.comment_photo);
		submitButton = (Button) view.findViewById(R.id.comment_submit);
		uploadImageView.setBackgroundResource(R.drawable.online_chat_tabs_layout1_icon_chat);
		uploadImageView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		adapter = new CommentListAdapter(comments, context);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Loading more is off until the first reply shows there are more comments than were
		// loaded.
		listView.setPullLoadEnable(false);
		listView.setRefreshListViewListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
		// Loads only when nothing is shown yet, so coming back to this page keeps the list and its
		// scroll position.
		if (comments.size() == 0) {
			loadComments(1);
		}
	}

	void loadComments(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoInfoTabId", infoId);
		params.put("current", String.valueOf(page));
		params.put("hasBar", CommonUtils.getHasBar(context));
		// Every comment request here uses type "1", for the list and for the post alike.
		params.put("type", "1");
		params.put("jsoncallback", "vzmappcallback");
		new HttpRequest(context).post(this, listUrl, params);
	}

	@Override
	public void onClick(View v) {
		if (v == uploadImageView) {
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pick, PICK_PHOTO);
		} else if (v == submitButton) {
			String comment = commentEdit.getText().toString().trim();
			// A blank or whitespace-only comment shows a short toast and sends nothing.
			if (TextUtils.isEmpty(comment)) {
				Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "vzmappcallback");
			params.put("photoInfoTabId", infoId);
			params.put("comment", comment);
			params.put("type", "1");
			// The member id comes from stored login config; if none is stored, null goes into the
			// map.
			params.put("memberId", (String) ConfigUtils.readConfig(context, "MicroMallloginFile", "memberId", null, 5));
			params.put("appId", AppsProjectInfo.getInstance(context).getAppID());
			// The photo is attached only after an upload has succeeded; the request itself uploads
			// nothing.
			if (!TextUtils.isEmpty(uploadedImageUrl)) {
				params.put("pic", uploadedImageUrl);
			}
			loadingDialog.show(CommonUtils2.getString(context, R.string.sumbiting));
			new HttpRequest(context).post(this, addUrl, params);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, a cancelled pick and results without a content URI.
		if (requestCode != PICK_PHOTO || data == null || data.getData() == null) {
			return;
		}
		// The path is kept in the static PhotoPathHolder before the upload task starts.
		PhotoPathHolder.imagePath = CommonUtils2.getRealFilePath(context, data.getData());
		new ImageUploadTask(this, context).execute();
	}

	/**
	 * Sends the photo at path to the upload service (runs off the main thread). True when the
	 * service kept it; its URL is then in owner.uploadedImageUrl.
	 */
	static boolean uploadImage(Home_PageLayaoutBaseLynxFragmentCommentIormation owner, String path) {
		// Gives up before any network work when the path is empty or the file is gone, and returns
		// false.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return false;
		}
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("appId", new StringBody(AppsProjectInfo.getInstance(owner.context).appID));
			String token = (String) ConfigUtils.readConfig(owner.context, "tokenFile", "token", null, 5);
			// The token part is sent only when a token is stored.
			if (token != null) {
				entity.addPart("token", new StringBody(token));
			}
			entity.addPart("file", new FileBody(new File(path)));
			HttpPost post = new HttpPost(AppsDataInfo.getInstance(owner.context).getServer()
					+ "/wc_mg/imageUpload_uploadImage.action");
			post.setEntity(entity);
			DefaultHttpClient client = new DefaultHttpClient();
			JSONObject json;
			try {
				HttpResponse response = client.execute(post);
				json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			} finally {
				client.getConnectionManager().shutdown();
			}
			// Success needs both a true status and a "url" key; either alone counts as a failure.
			if (json.optBoolean("status") && json.has("url")) {
				owner.uploadedImageUrl = json.getString("url");
				return true;
			}
			// Only a reply whose msg matches the limit text exactly sets the flag; any other
			// refusal clears it.
			owner.tooManyUploads = "image upload too many".equals(json.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exceptions such as a network error or a non-JSON body also end here, as false, without
		// touching the flag.
		return false;
	}

	/** After a failed upload no photo goes with the comment. */
	static void resetUploadState(Home_PageLayaoutBaseLynxFragmentCommentIormation owner) {
		// Clears both the stored address and the shared path, so neither the next post nor a later
		// upload reuses the old photo.
		owner.uploadedImageUrl = null;
		PhotoPathHolder.imagePath = null;
	}

	/** The limit message is being shown; the next try starts from a clean state. */
	static void onUploadLimitReached(Home_PageLayaoutBaseLynxFragmentCommentIormation owner) {
		owner.tooManyUploads = false;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// The dialog is dismissed and the pull animations are stopped first, for either kind of
		// reply and even when it cannot be parsed.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		try {
			JSONObject json = CommonUtils.subStringToJSONObject(result);
			if (json == null) {
				return;
			}
			// The add reply is handled and returned here, so it never reaches the list parsing
			// below.
			if (url.equals(addUrl)) {
				if (json.optBoolean("status")) {
					commentEdit.setText("");
					resetUploadState(this);
					uploadImageView.setBackgroundResource(R.drawable.online_chat_tabs_layout1_icon_chat);
					// A posted comment shows up by reloading page 1, which replaces the whole
					// list.
					loadComments(1);
				} else {
					// Shows the server's reason when it gives one, and a default failure text
					// otherwise.
					Toast.makeText(context, json.optString("reason", "评论失败"), Toast.LENGTH_SHORT).show();
				}
				return;
			}
			AppsCommentInfors infors = AppsCommentInfors.createAppsCommentInforsFromJSON(json);
			// Page 1 or lower replaces the list; a higher page is appended.
			if (infors.getCurrent() <= 1) {
				comments.clear();
			}
			comments.addAll(infors.getPageList());
			current = infors.getCurrent();
			count = infors.getCount();
			// With count 25 and pages of 10, pull-to-load stays on after 10 and 20 rows and turns
			// off once all 25 are loaded.
			listView.setPullLoadEnable(comments.size() < count);
			listView.setIsLastPage(comments.size() >= count);
			// The empty view is shown only when no comment is loaded at all.
			emptyView.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
			if (comments.size() == 0) {
				emptyView.setEmptyContentShow();
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Pull down always starts again from page 1.
	 */
	@Override
	public void onRefresh() {
		loadComments(1);
	}

	/**
	 * Asks for the page after the last one received, e.g. 3 after page 2.
	 */
	@Override
	public void onLoadMore() {
		loadComments(current + 1);
	}
}
