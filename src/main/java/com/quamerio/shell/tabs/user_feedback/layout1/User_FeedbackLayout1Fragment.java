/*
 * Feedback form in which the user enters a title and description, optionally attaches a camera or
 * gallery photo, and submits. onClick validates the fields; sumbitData then either starts
 * UploadFeedbackTask when PhotoPathHolder.uploadPath is set, or calls postData directly. postData
 * sends the form through HttpRequest, whose result returns to httpRequestDidFinish or
 * httpRequestDidFail. Photo requests are started on the host activity or its parent, and
 * onActivityResult stores the chosen file in the static PhotoPathHolder paths and shows a preview.
 * The submit button stays disabled from the click until a validation error, the upload task or a
 * network callback re-enables it.
 */
package com.quamerio.shell.tabs.user_feedback.layout1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class User_FeedbackLayout1Fragment extends AppsRootFragment implements
View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	/**
	 * Request kinds. PHOTOHRAPH and PHOTOGET are added as the last decimal digit of request codes
	 * in takePhoto and onClick, and onActivityResult matches them.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOGET = 2;
	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Camera photos are written into this directory; takePhoto creates it when it does not exist.
	 */
	public static final String MROOT_DIR = Environment
			.getExternalStorageDirectory() + "/xinpu_soft";
	public Calendar calendar;
	public Bitmap mShowBitmap;

	FragmentActivity mContext;
	/**
	 * Holds the bitmap decoded by UploadFeedbackTask for re-encoding. The task recycles the
	 * previous one before replacing it.
	 */
	public Bitmap mtempBitmap;
	public int mChooseTab = 3;

	/**
	 * Set by postPhotofile when the server message is "image upload too many"; UploadFeedbackTask
	 * reads it and clears it.
	 */
	boolean isUPToMany = false;

	/** EditText **/
	EditText mEnquiryShowTitle;
	EditText mEnquiryShortDescriptionShow;
	/**
	 * Created in onCreateView. UploadFeedbackTask.onPreExecute and postData show it, and
	 * onCancelLoadingDialog dismisses it.
	 */
	protected LoadingDialog loginDialog;

	/**
	 * title and ShortDescription are copies of the field texts taken by sumbitData, so the upload
	 * task can pass them to postData after the upload finishes.
	 */
	String title;
	String ShortDescription;
	String email;
	String phone;
	String AppointmentDate;

	ImageView mShowImage;

	/** Button **/
	Button mEnquirySumbit;
	
	private final int REFLEASHVIEW = 0x01;
	
	private final int MAX_IMAGEDATA_LEN = 500000;
	private final String tempPath = "xinpu_temp.jpg";

	/**  TextView **/
	private TextView mTakePhoto;
	private TextView mUpload;

	private LinearLayout user_feedback_LinearLayout;

	private Resources resources;

	/** 图片上传路径 **/
	private String upImagePath;

	/** 图片上传后返回路劲 **/
	String URLupload = null;

	private final Handler mHandler = new FeedbackHandler(this);

	/**
	 * Used by onClick for validation errors: one message with the confirm text set to
	 * R.string.sure, and a DescriptionEmptyListener attached to the dialog.
	 */
	private void createDialog(String error) {
		MessageDialog messageDialog = new MessageDialog(mContext, 1);
		messageDialog.show();
		messageDialog.setDialogMessage(error);
		messageDialog.setDialogSumitButText(R.string.sure);
		messageDialog.setDialogBtClickinterfaceListen(new DescriptionEmptyListener(this, messageDialog));
	}

	/**
	 * Builds the year followed by two-digit month, day, hour, minute and second, then ".jpg".
	 * Calendar months start at zero, hence the +1.
	 */
	private String createPhotoName() {

		calendar = Calendar.getInstance();
		return String.valueOf(calendar.get(Calendar.YEAR)
				+ formatNum(calendar.get(Calendar.MONTH) + 1)
				+ formatNum(calendar.get(Calendar.DAY_OF_MONTH))
				+ formatNum(calendar.get(Calendar.HOUR_OF_DAY))
				+ formatNum(calendar.get(Calendar.MINUTE))
				+ formatNum(calendar.get(Calendar.SECOND))) + ".jpg";
	}

	/**
	 * @param question
	 *            描述
	 * @param emailSubject
	 *            标题
	 */
	final boolean postData(String email, String emailSubject, String question,
			String imageurl) {
		// Never changes, so postData always returns true; the real outcome arrives later through
		// the HttpRequestListener callbacks.
		boolean flag = true;
		// The same stored token is sent both as askedBy and as token.
		String askedBy = (String) ConfigUtils.readConfig(mContext,
				"tokenFile", "token", null, 5);
		String Url = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/tabs_addFeedback.action";
		Map<String, String> entityMap = new HashMap<String, String>();
		entityMap.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		entityMap.put(
				"appId",
				AppsProjectInfo.getInstance(
						mContext).getAppID());
		entityMap.put("emailSubject", emailSubject);
		entityMap.put("askedBy", askedBy);
		entityMap.put("token", askedBy);
		entityMap.put("question", question);
		// Holds the URL returned by postPhotofile, or null when no photo was uploaded.
		entityMap.put("imageURL", imageurl);
		try {
			// UploadFeedbackTask.onPreExecute may already have shown the dialog; this check keeps
			// it from being shown a second time.
			if (!loginDialog.isShowing()) {
				loginDialog.show(CommonUtils.getString(mContext,
						R.string.sumbiting));
			}

			// Asynchronous: this fragment receives the result as the HttpRequestListener.
			new HttpRequest(mContext).post(this, Url, entityMap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Called from UploadFeedbackTask.doInBackground and runs the whole request on that thread. It
	 * sends appId, token and the file as multipart form data, reads the full response, and returns
	 * its JSON "status". It sets URLupload from "url" and sets isUPToMany when the message reports
	 * too many images. It returns false for an empty path, an empty response, or any failure while
	 * sending or parsing.
	 */
	final boolean postPhotofile(String imageurl) {
		boolean isSussess = false;
		String token = (String) ConfigUtils.readConfig(mContext,
				"tokenFile", "token", null, 5);
		StringBuffer buffer = new StringBuffer();
		String destUrl = AppsDataInfo.getInstance(mContext).getServer() + "/wc_mg/imageUpload_uploadImage.action";
		MultipartEntity httpEntity = new MultipartEntity();
		try {
			httpEntity
					.addPart(
							"appId",
							new StringBody(
									AppsProjectInfo.getInstance(
											mContext).appID));
			httpEntity.addPart("token", new StringBody(token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject jsonObject;
		try {
			if (TextUtils.isEmpty(imageurl)) {

				return false;
			}
			File file = new File(imageurl);
			// When the file does not exist, the request is still sent, just without a file part.
			if (file.exists()) {
				httpEntity.addPart("file", new FileBody(file));
			}
			HttpPost httpPost = new HttpPost(destUrl);
			httpPost.setEntity(httpEntity);
			
			Log.i("cx", "destUrl------" + destUrl);
			
			HttpClient httpClient = new DefaultHttpClient();
			try {
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			InputStream inputStream = resEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			String json = buffer.toString();
			Log.i("cx", "json-----2" + json);
			if (TextUtils.isEmpty(json)) {
				return false;
			}
			jsonObject = new JSONObject(json);

			// Cleared before parsing, so a response without "url" leaves URLupload null instead of
			// an earlier value.
			URLupload = null;
			isSussess = jsonObject.getBoolean("status");

			if (jsonObject.has("url")) {
				URLupload = jsonObject.getString("url");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// msg is read in its own try block: a response without "msg" throws here and is caught,
		// and the status already read is still returned.
		try {
			String msg = jsonObject.getString("msg");
			if (!isSussess) {
				if (!TextUtils.isEmpty(msg)) {
					// Only this exact message marks the too-many case; any other failure message
					// shows the general error.
					if (msg.equals("image upload too many")) {
						isUPToMany = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSussess;
	}

	/**
	 * The camera returns no path to the caller, so the target file path is saved in
	 * PhotoPathHolder.photoPath before launching; onActivityResult reads it from there.
	 */
	private void takePhoto() {
		// Without external storage the photo file cannot be created, so the request stops here
		// with a toast.
		if (!StorageUtils.isHasSdcard()) {
			Toast.makeText(mContext, R.string.no_sdcard, Toast.LENGTH_LONG)
					.show();
			return;
		}
		try {
			File dir = new File(MROOT_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 创建一个文件
			File file = new File(dir, createPhotoName()); // 文件名加格式
			PhotoPathHolder.photoPath = file.getAbsolutePath();
			Uri mUri = Uri.fromFile(file); // 解析成uri路径
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri); // 保存到mUri

			// The request code packs the fragment tag and the request kind, e.g. tag "7" gives 71.
			// getUniqueTag() must parse as an integer, or the catch below shows the failure toast.
			int requestCode = Integer.parseInt(getUniqueTag()) * 10 + PHOTOHRAPH;
			// When the host activity is embedded in a parent, the parent starts the request and so
			// receives the result.
			if (mContext.getParent() == null) {
				mContext.startActivityForResult(intent, requestCode);
			} else {
				mContext.getParent().startActivityForResult(intent, requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, R.string.operation_faile, Toast.LENGTH_LONG)
					.show();
		}
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public void LimiteWord() {
		mEnquiryShowTitle
				.addTextChangedListener(new DateSetListener(this));
		mEnquiryShortDescriptionShow
				.addTextChangedListener(new DescriptionLengthListener(this));
	}

	/**
	 * Pads single digits to two characters: 7 gives "07", 12 gives "12".
	 */
	public String formatNum(int i) {
		if (i < 10) {
			return "0" + i;
		} else {
			return String.valueOf(i);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		// Re-enables submit and dismisses the loading dialog before the failure dialog appears.
		mEnquirySumbit.setEnabled(true);
		onCancelLoadingDialog();

		MessageDialog messageDialog = new MessageDialog(mContext, 1);
		messageDialog.show();
		messageDialog.setDialogMessage(R.string.sumbit_faile);
		messageDialog.setDialogSumitButText(R.string.sure);
		messageDialog
				.setDialogBtClickinterfaceListen(new ExitDialogListener(this, messageDialog));

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		boolean isSend = false;
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			try {
				// Keeps the text from the first "{" and drops the last character. For example,
				// cb({"isSuccess":1}) becomes {"isSuccess":1}. Text without "{" throws, which is
				// caught, and counts as failure.
				String json = result.substring(result.indexOf("{"),
						result.length() - 1);
				JSONObject jsonObject = new JSONObject(json);
				// Only an isSuccess value of 1 counts as sent. A missing key throws and leaves
				// isSend false.
				isSend = jsonObject.getInt("isSuccess") == 1;
			} catch (Exception e) {
			}
		}
		if (isSend) {// 发送成功
			MessageDialog messageDialog = new MessageDialog(mContext, 1);
			messageDialog.show();
			messageDialog.setDialogMessage(R.string.sumbit_sucess);
			messageDialog.setDialogSumitButText(R.string.sure);

			messageDialog
					.setDialogBtClickinterfaceListen(new PhoneLengthListener(this, messageDialog));
			// After success the fields, preview, both photo paths and URLupload are cleared, so
			// the next submission starts without a photo.
			mEnquiryShowTitle.setText("");
			mEnquiryShortDescriptionShow.setText("");

			mShowImage.setBackgroundResource(R.drawable.zhanweipic);
			mShowBitmap = null;
			mtempBitmap = null;

			PhotoPathHolder.photoPath = null;
			PhotoPathHolder.uploadPath = null;
			URLupload = null;
			mEnquirySumbit.setEnabled(true);
		} else {
			MessageDialog messageDialog = new MessageDialog(mContext, 1);
			messageDialog.show();
			messageDialog.setDialogMessage(R.string.sumbit_faile);
			messageDialog.setDialogSumitButText(R.string.sure);
			messageDialog
					.setDialogBtClickinterfaceListen(new EmailLengthListener(this, messageDialog));
			mEnquirySumbit.setEnabled(true);
		}
	}

	/**
	 * 预加载表单按钮背景图片
	 */
	public void initView() {
		// The two asset paths differ only in the -01/-02 suffix and depend on getHomePageSkin. The
		// bitmaps returned by BitmapCache are not kept here.
		String formBtn1 = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext)
						.getHomePageSkin()
				+ "/images/form-btn-bg-01.png";
		String formBtn2 = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext)
						.getHomePageSkin()
				+ "/images/form-btn-bg-02.png";

		BitmapCache.getInstance().getBitmap(mContext, formBtn1);
		BitmapCache.getInstance().getBitmap(mContext, formBtn2);
	}

	/**
	 * The switch matches the bare request kinds PHOTOHRAPH and PHOTOGET.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or gallery leaves the form unchanged.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		try {
			switch (requestCode) {
			// There is no break at the end of this case, so camera results continue into PHOTOGET.
			// The requestCode check there keeps the gallery code from running for them.
			case PHOTOHRAPH:
				if (resultCode == Activity.RESULT_OK) {
					// The old upload path is cleared first, so a failure below leaves no earlier
					// photo to upload.
					PhotoPathHolder.uploadPath = null;
					mShowImage.setBackgroundResource(R.drawable.zhanweipic);
					if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
						mShowBitmap.isRecycled();
						mShowBitmap = null;
					}
					// takePhoto stored this path before launching the camera; an empty value means
					// there is no file to show.
					if (TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
						MessageDialog messageDialog = new MessageDialog(
								mContext, 1);
						messageDialog.show();
						messageDialog.setDialogMessage(R.string.operation_faile);
						messageDialog.setDialogSumitButText(R.string.sure);
						messageDialog
								.setDialogBtClickinterfaceListen(new SubmitSuccessListener(this, messageDialog));
						return;
					} else {
						File picture = new File(PhotoPathHolder.photoPath);
						PhotoPathHolder.uploadPath = PhotoPathHolder.photoPath;
						// The preview is decoded from the same file that uploadPath now names.
						mShowBitmap = StorageUtils.readPictureFroSDK(
								PhotoPathHolder.uploadPath, 10);
						SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(
								mShowBitmap);
						mShowImage.setBackgroundDrawable(new BitmapDrawable(
								bitmap.get()));
					}
				}

			case PHOTOGET:
				if (requestCode == PHOTOGET) {

					// The gallery returns the chosen image as a URI in data, so a missing intent
					// stops here.
					if (data == null) {
						Toast.makeText(mContext, "data null", Toast.LENGTH_LONG)
								.show();
						return;
					}
					mShowImage.setBackgroundResource(R.drawable.zhanweipic);
					if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
						mShowBitmap.isRecycled();
						mShowBitmap = null;
					}
					PhotoPathHolder.uploadPath = null;
					Uri mImageCaptureUri = data.getData();
					String mPath = mImageCaptureUri.getPath();
					// URI paths that start with /external or /storage go through
					// CommonUtils2.getRealFilePath; other URIs are used as their raw path.
					if (mPath.startsWith("/external")
							|| mPath.startsWith("/storage")) {
						PhotoPathHolder.photoPath = CommonUtils2.getRealFilePath(
								mContext, mImageCaptureUri);
					} else {
						PhotoPathHolder.photoPath = mImageCaptureUri.getPath();
					}

					// Accepts only paths ending in jpg, png or webp. A .gif path, for example,
					// shows the toast and keeps no photo.
					if (TextUtils.isEmpty(PhotoPathHolder.photoPath)
							|| (!PhotoPathHolder.photoPath.endsWith("jpg")
									&& !PhotoPathHolder.photoPath.endsWith("png") && !PhotoPathHolder.photoPath
										.endsWith("webp"))) {

						Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_LONG)
								.show();
						return;
					} else {
						if (TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
							MessageDialog messageDialog = new MessageDialog(
									mContext, 1);
							messageDialog.show();
							messageDialog
									.setDialogMessage(R.string.operation_faile);
							messageDialog.setDialogSumitButText(R.string.sure);
							messageDialog
									.setDialogBtClickinterfaceListen(new ProductClickListener(
											this, messageDialog));
							return;

						} else {
							File picture = new File(PhotoPathHolder.photoPath);
							PhotoPathHolder.uploadPath = PhotoPathHolder.photoPath;
							mShowBitmap = StorageUtils.readPictureFroSDK(
									PhotoPathHolder.uploadPath, 10);
							SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(
									mShowBitmap);
							mShowImage.setBackgroundDrawable(new BitmapDrawable(
									bitmap.get()));
						}
					}
				}

			}

			// Reached only when no branch returned early.
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog messageDialog = new MessageDialog(mContext, 1);
			messageDialog.show();
			messageDialog.setDialogMessage(R.string.operation_faile);
			messageDialog.setDialogSumitButText(R.string.sure);
			messageDialog
					.setDialogBtClickinterfaceListen(new NameEmptyListener(this, messageDialog));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreateView and every dialog use mContext, so it must be set here first. A host that is
		// not a FragmentActivity makes this cast throw.
		mContext = (FragmentActivity) activity;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.user_feedback_push_photo:// 选择图片
			Intent intent;
			// Below API 19 images are requested with GET_CONTENT by MIME type. From API 19 on,
			// ACTION_PICK is used against external image storage.
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(IMAGE_UNSPECIFIED);
			} else {
				intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_UNSPECIFIED);
			}

			// Same packing as in takePhoto, but with PHOTOGET: tag "7" gives 72.
			int requestCode = Integer.parseInt(getUniqueTag()) * 10 + PHOTOGET;
			if (getActivity().getParent() == null) {
				getActivity().startActivityForResult(intent, requestCode);
			} else {
				getActivity().getParent().startActivityForResult(intent,
						requestCode);
			}
			break;
		case R.id.user_feedback_take_photo:
			takePhoto();
			break;
		case R.id.user_feedback_mysumbit:

			// Disabled for the whole submission. Each validation failure below re-enables it, as
			// do the upload task and the network callbacks.
			mEnquirySumbit.setEnabled(false);
			CommonUtils2.hideKeyboard(mContext,
					mEnquiryShowTitle.getWindowToken());
			CommonUtils2.hideKeyboard(mContext,
					mEnquiryShortDescriptionShow.getWindowToken());
			// 主题
			if (TextUtils.isEmpty(mEnquiryShowTitle.getText().toString())) {
				createDialog(getResources()
						.getString(R.string.title_can_not_be_empty));
				mEnquirySumbit.setEnabled(true);
				return;
			}
			// Lengths are counted with CommonUtils2.getWordCount: at most 20 for the title and 100
			// for the description.
			if (CommonUtils2.getWordCount(mEnquiryShowTitle.getText().toString()) > 20) {
				createDialog(mContext.getResources().getString(
						R.string.title_can_not_exceed_40_characters));
				mEnquirySumbit.setEnabled(true);
				return;
			}
			// 描述
			if (TextUtils.isEmpty(mEnquiryShortDescriptionShow.getText()
					.toString())) {
				createDialog(mContext.getResources().getString(
						R.string.quick_can_not_be_empty));
				mEnquirySumbit.setEnabled(true);
				return;
			}
			if (CommonUtils2.getWordCount(mEnquiryShortDescriptionShow.getText()
					.toString()) > 100) {
				createDialog(mContext.getResources().getString(
						R.string.description_can_not_exceed_200_characters));
				mEnquirySumbit.setEnabled(true);
				return;
			}
			// Reached only when both fields are non-empty and within their limits.
			sumbitData();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_user_feedback_layout1_view, container,
				false);
		// Relies on mContext, which onAttach set.
		resources = mContext.getResources();

		// 属性的设置
		mShowImage = (ImageView) view.findViewById(R.id.user_feedback_thum_image);
		mUpload = (TextView) view.findViewById(R.id.user_feedback_push_photo);
		mTakePhoto = (TextView) view.findViewById(R.id.user_feedback_take_photo);
		mEnquiryShowTitle = (EditText) view.findViewById(R.id.user_feedback_show_title);
		mEnquiryShortDescriptionShow = (EditText) view
				.findViewById(R.id.user_feedback_short_description_show);
		mEnquirySumbit = (Button) view.findViewById(R.id.user_feedback_mysumbit);

		mTakePhoto.setOnClickListener(this);
		mUpload.setOnClickListener(this);

		mEnquirySumbit.setOnClickListener(this);

		// Passes this fragment as the LoadingCancelListener, so onCancelLoadingDialog serves as
		// its cancel callback.
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);

		initView();
		return view;
	}

	@Override
	public void onDestroy() {
		if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
			mShowBitmap.isRecycled();
			mShowBitmap = null;
		}
		if (mtempBitmap != null && !mtempBitmap.isRecycled()) {
			mtempBitmap.isRecycled();
			mtempBitmap = null;
		}
		// Uses the EditText fields, so it needs the views created in onCreateView.
		CommonUtils2.hideKeyboard(mContext, mEnquiryShowTitle.getWindowToken());
		CommonUtils2.hideKeyboard(mContext,
				mEnquiryShortDescriptionShow.getWindowToken());
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
			mShowBitmap.isRecycled();
			mShowBitmap = null;
		}
		if (mtempBitmap != null && !mtempBitmap.isRecycled()) {
			mtempBitmap.isRecycled();
			mtempBitmap = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Copies the field texts first, because the upload task reads title and ShortDescription
	 * later. With a photo path set, the photo is uploaded before postData runs. Otherwise postData
	 * is called at once, with whatever is currently in URLupload.
	 */
	public void sumbitData() {
		title = mEnquiryShowTitle.getText().toString();
		ShortDescription = mEnquiryShortDescriptionShow.getText().toString();
		if (!TextUtils.isEmpty(PhotoPathHolder.uploadPath)) {
			UploadFeedbackTask uTask = new UploadFeedbackTask(this, mContext);
			uTask.execute();
		} else {
			postData(PhotoPathHolder.uploadPath, title, ShortDescription, URLupload);
		}
	}



}
