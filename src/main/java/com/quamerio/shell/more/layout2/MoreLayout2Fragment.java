/*
 * Runs a "more" screen that also serves as the member area: a grid of configured tabs, a login
 * form, and member actions such as changing the avatar, orders, favourites, cart and logout.
 * onCreate builds the tab lists and request URLs, onCreateView inflates and wires the views once,
 * and onResume fetches member data again whenever CommonUtils reports a login. Replies from login,
 * member fetch and profile update all arrive in httpRequestDidFinish, which tells them apart by
 * comparing the reply URL with the url, UserURL and destUrl fields. An avatar change goes from
 * selectPic through the camera or gallery result, an optional resize in process, the UploadTask
 * upload and finally postPeoPleImageData. The static paths in PhotoPathHolder and the URLupload
 * field carry state between those steps.
 */
package com.quamerio.shell.more.layout2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsMoreFragment;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.lynx.order.LynxProductListLayout1OrderFragment;
import com.quamerio.base.lynx.post.LynxPhoto_Info_Post_TabLayout1MyPostsFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.GridViewCannotScroll;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoadListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.CustomToast;
import com.quamerio.base.views.MessageDialog.DialogButtonListener;
import com.quamerio.base.views.DialogItemsButtonListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.MicroMallMemberVo;
import com.quamerio.shell.more.layout3.MoreLayout3Adapter;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseShowFlexiForm_Fragment;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_ChangePassword;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_Collet;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_Register;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_UserInformation;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment_VipApplyJoinDetail;
import com.quamerio.shell.tabs.member.layout1.MemberLayout1_ForgetPasswordFragment;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own listener for clicks, grid item clicks, HTTP results and loading-dialog
 * cancel, so every view and request it creates reports back to this one instance.
 */
@SuppressLint("ValidFragment")
public class MoreLayout2Fragment extends AppsMoreFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener,
		LoadingCancelListener {
	private TextView corporate;
	private TextView customizedService;
	private TextView memberGood;
	private TextView applyJoin;
	private TextView myCustomized;
	private TextView mySupply;
	private TextView bindPhone;
	private RelativeLayout mRegister;
	private Button mlogin;
	private TextView mycollect;
	private TextView mForgetPassWord;
	private TextView oder;
	private RelativeLayout account;
	private TextView myorder;
	EditText mUserPhone;// 会员帐号
	EditText mPassWord;// 密码
	ScrollView mainView;
	LinearLayout loginView;
	RoundImageView headImg;
	TextView userName;
	TextView loginOut;
	private final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request code for the gallery picker; selectPic starts the picker with it and
	 * onActivityResult matches it to choose the gallery branch.
	 */
	private final int PHOTOGET = 2;
	/**
	 * Set in onCreate to external storage plus the package name plus "photos". Camera shots and
	 * the resized gallery copy are both written under it.
	 */
	private String MROOT_DIR = null;
	private String MROOT_DIR_BG = null;
	private final int PHOTOHRAPH = 1;
	private final int REFLEASHVIEW = 1;

	/**
	 * 0 has the same value as Activity.RESULT_CANCELED, so onActivityResult returns at once when
	 * the user backs out of the camera or the picker.
	 */
	private int NONE = 0;
	private String ServerUrL;
	/**
	 * Login endpoint. httpRequestDidFail compares against it to show the login-failure toast, and
	 * httpRequestDidFinish treats any reply that is neither UserURL nor destUrl as a login reply.
	 */
	String url;
	/**
	 * Member-update endpoint, used by postPeoPleImageData and matched in httpRequestDidFinish to
	 * handle the profile-update reply.
	 */
	String destUrl;
	private Resources resources;
	/**
	 * Assigned only in initData. Until the first member fetch it is null, so no reply URL can
	 * match it.
	 */
	private String UserURL;
	/**
	 * Filled from the member-fetch reply and cleared on logout. memberGoodClick, applyJoinClick,
	 * resetPsd and memberInformationClick do nothing while it is null.
	 */
	MicroMallMemberVo mMemberVo;
	private HttpRequest Userrequest;
	HttpRequest request;
	private String customizetabIdMember;
	/**
	 * Credentials kept from postData until the login reply arrives; on success the phone value is
	 * saved as loginName.
	 */
	private String mUserPhoneLogin;
	private String mPasswordLogin;
	private CustomToast mToastView; // 弹出提示
	Activity mContext;
	LinearLayout backButton;

	/**
	 * Size limit handed to PhotoUtils.saveBitmaptoDir when a gallery image is re-saved before
	 * upload.
	 */
	private final int MAX_IMAGEDATA_LEN = 500000;
	/**
	 * File name for the resized gallery copy under MROOT_DIR/temp, so each new pick overwrites the
	 * previous copy.
	 */
	private final String tempPath = "xinpu_temp.jpg";
	/**
	 * The more-tab list without the member tab, filled by getDataSource. The grid, select, direct
	 * and sendDirect fall back to it when fragmentNetMoreList is null or empty.
	 */
	private ArrayList<AppsFragmentInfo> dataSource = new ArrayList<AppsFragmentInfo>();
	/**
	 * Fragments pushed by select and direct, keyed by the decimal string of their list position
	 * (position 3 gives key "3"), so that direct can reactivate an existing fragment instead of
	 * pushing a new one.
	 */
	private Map<String, AppsFragment> fragmentMap = new HashMap<String, AppsFragment>();
	private GridViewCannotScroll mGridView;
	private MoreLayout3Adapter more_viewadapter;
	protected LoadingDialog loginDialog;
	private View view;
	public int itemHeigth = 0;
	/**
	 * Image URL from the last upload reply. UploadTask passes it to postPeoPleImageData, and a
	 * successful update shows it as the new avatar before it is cleared.
	 */
	String URLupload = null;
	/**
	 * Set when the upload reply says the image limit was reached; UploadTask reads it to choose
	 * between the two failure messages.
	 */
	boolean isUPToMany = false;
	protected List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();
	/**
	 * Read from the hosting activity's intent extra "fragmentList" and may be null. initView
	 * replaces it with a filtered copy, and when it is non-empty it takes precedence over
	 * dataSource everywhere.
	 */
	public List<AppsFragmentInfo> fragmentNetMoreList;

	/**
	 * Set when the register screen is pushed. onResume reads it once, shows the back button for
	 * the return to this screen, then resets it.
	 */
	boolean isClickRigister = false;

	final Handler mHandler = new Handler();

	/**
	 * Needed for framework re-creation; unlike the two-argument constructor it does not point
	 * navigationFragment at this instance.
	 */
	public MoreLayout2Fragment() {

	}

	public MoreLayout2Fragment(AppsFragmentActivity pActivity, int pParentStyle) {
		super(pActivity, pParentStyle);
		// Later navigationFragment.pushNext calls in this class therefore push through this
		// fragment.
		navigationFragment = this;
	}

	/**
	 * Order matters here: mContext must be set before MROOT_DIR and the data source are built, and
	 * ServerUrL must be read before initData builds UserURL from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

		MROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + mContext.getPackageName() + File.separator
				+ "photos";

		// 先把数据源给全
		getDataSource();

		// The custom tab id sent as customizetabId by every member fetch in initData.
		customizetabIdMember = CommonUtils.getAboutMerchantFragmentInfo(
				mContext).getCustomizeTabId();

		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		url = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_memberLogin.action").toString();
		destUrl = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/tabs_updateMember.action";

		fragmentList.clear();
		List<AppsFragmentInfo> listHome = AppsDataInfo
				.getInstance(getActivity()).getHomePageTabList();
		fragmentList.addAll(listHome);

		if (CommonUtils.isLogin(mContext)) {
			initData();
		}

		// When the extra is absent this is null and the grid uses dataSource instead.
		fragmentNetMoreList = mContext.getIntent().getParcelableArrayListExtra(
				"fragmentList");

	}

	/**
	 * The inflated view is cached in a field and reused on later calls, so initView and its
	 * listeners run only once per fragment instance.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		resources = mContext.getResources();

		// The back button stays hidden until a login-required action reveals the login form. Its
		// click runs select(0), which pushes the first grid entry.
		backButton = super.getBackLayout();
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select(0);
			}
		});
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_more_layout2, container,
					false);
			initView(view);
		} else {
			// A View can have only one parent, so the cached view is detached from its old
			// container before it is returned again; otherwise adding it would throw
			// IllegalStateException.
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}
		}
		// A new loading dialog is made on every call, with this fragment as its cancel listener.
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		return view;
	}

	/**
	 * Binds every view and click listener, pre-fills the login form, filters the network tab list
	 * and attaches the grid adapter. It expects onCreate to have set mContext and
	 * fragmentNetMoreList.
	 */
	public void initView(View v) {
		mainView = (ScrollView) v.findViewById(R.id.mainView);
		account = (RelativeLayout) v.findViewById(R.id.account);
		account.setOnClickListener(this);
		headImg = (RoundImageView) v.findViewById(R.id.headimg);
		headImg.setOnClickListener(this);
		userName = (TextView) v.findViewById(R.id.username);
		loginView = (LinearLayout) v.findViewById(R.id.loginview);
		myorder = (TextView) v.findViewById(R.id.myorder);
		myorder.setOnClickListener(this);
		oder = (TextView) v.findViewById(R.id.oder);
		oder.setOnClickListener(this);
		mycollect = (TextView) v.findViewById(R.id.mycollect);
		mycollect.setOnClickListener(this);
		memberGood = (TextView) v.findViewById(R.id.member_good);
		memberGood.setOnClickListener(this);
		applyJoin = (TextView) v.findViewById(R.id.apply_join);
		applyJoin.setOnClickListener(this);
		myCustomized = (TextView) v.findViewById(R.id.my_customized);
		myCustomized.setOnClickListener(this);
		mySupply = (TextView) v.findViewById(R.id.my_supply);
		mySupply.setOnClickListener(this);
		bindPhone = (TextView) v.findViewById(R.id.bind_phone);
		bindPhone.setOnClickListener(this);
		loginOut = (TextView) v.findViewById(R.id.login_out);
		loginOut.setOnClickListener(this);

		mRegister = (RelativeLayout) v
				.findViewById(R.id.micro_mall_member_layout1_account_register);

		mlogin = (Button) v
				.findViewById(R.id.micro_mall_member_layout1_account_login);

		mUserPhone = (EditText) v
				.findViewById(R.id.micro_mall_member_layout1_account_username);// 帐户名（手机号
																				// 、email）
		mPassWord = (EditText) v
				.findViewById(R.id.micro_mall_member_layout1_account_password);

		mForgetPassWord = (TextView) v
				.findViewById(R.id.micro_mall_member_layout1_account_forget_password);
		mRegister.setOnClickListener(this);
		mlogin.setOnClickListener(this);
		mForgetPassWord.setOnClickListener(this);

		// When logged out, the form is pre-filled from MicroMallloginFile. A successful login
		// writes the password key as null, so usually only the login name comes back, and a
		// missing key yields null, which the EditText shows as empty.
		if (!CommonUtils.isLogin(mContext)) {
			String islogin = (String) ConfigUtils.readConfig(mContext,
					"MicroMallloginFile", "loginName", null, 5);
			mUserPhone.setText(islogin);

			String psd = (String) ConfigUtils.readConfig(mContext,
					"MicroMallloginFile", "password", null, 5);
			mPassWord.setText(psd);
		}
		mToastView = new CustomToast(mContext);
		mToastView.setDuration(500);
		mToastView.setGravity(Gravity.CENTER, 0, 0);

		mGridView = (GridViewCannotScroll) v
				.findViewById(R.id.gridview_layout3_show);
		mGridView.setFocusable(false);
		// The adapter gets the dataSource list object itself; getDataSource right after clears and
		// refills that same list.
		more_viewadapter = new MoreLayout3Adapter(mContext, 0, 0, dataSource,
				mGridView);
		mGridView.setOnItemClickListener(this);

		// 过滤加载数据
		getDataSource();

		// Keeps only entries whose title is none of the four listed titles, in their original
		// order. For example, 6 entries with 2 matching titles leave a 4-entry list for the grid.
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() > 0) {

			List<AppsFragmentInfo> fragment_netMoreList = new ArrayList<AppsFragmentInfo>();
			for (int i = 0; i < fragmentNetMoreList.size(); i++) {
				Log.v("-----------", fragmentNetMoreList.get(i).getClassName());
				Log.v("-----------", fragmentNetMoreList.get(i).getTitle());
				if (!fragmentNetMoreList.get(i).getTitle().equals("PC配置")
						&& !fragmentNetMoreList.get(i).getTitle()
								.equals("应用描述")
						&& !fragmentNetMoreList.get(i).getTitle()
								.equals("信息中心")
						&& !fragmentNetMoreList.get(i).getTitle()
								.equals("会员中心")) {
					fragment_netMoreList.add(fragmentNetMoreList.get(i));
				}
			}

			// The original list is emptied and the field is pointed at the filtered copy; select,
			// direct, sendDirect and the my_customized lookup all use the filtered copy from then
			// on.
			fragmentNetMoreList.clear();
			fragmentNetMoreList = fragment_netMoreList;

			more_viewadapter.setFragmentNetMoreList(fragmentNetMoreList);
		}

		mGridView.setAdapter(more_viewadapter);

		if (CommonUtils.isLogin(mContext)) {
			loginOut.setVisibility(View.VISIBLE);
		} else {
			loginOut.setVisibility(View.GONE);
		}

	}

	/**
	 * Launches the camera with an output file under MROOT_DIR. The file path is kept in the static
	 * PhotoPathHolder.takePhotoPath so it is still available when the result comes back.
	 */
	protected void takePhoto() {
		if (!StorageUtils.isHasSdcard()) {
			Toast toast = Toast.makeText(mContext, R.string.no_sdcard, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		try {

			File pfdirs = new File(MROOT_DIR);

			if (!pfdirs.exists()) {
				pfdirs.mkdirs();
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// 下面这句指定调用相机拍照后的照片存储的路径
			File imgFile = new File(pfdirs, PhotoUtils.createPhotoName());
			PhotoPathHolder.takePhotoPath = imgFile.getAbsolutePath();

			Uri uri = Uri.fromFile(imgFile);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// 当前类的Tag
			String tabid = this.getUniqueTag();
			// Request code is the numeric unique tag times 10 plus 1; a tag of "3" gives 31. A tag
			// that is not an integer throws NumberFormatException, which the catch below turns
			// into the operation-failed toast.
			int requestCode = Integer.parseInt(tabid) * 10 + 1;

			// When the activity is embedded in a parent activity, the camera is launched from the
			// parent so that the parent receives the result.
			if (mContext.getParent() == null) {
				mContext.startActivityForResult(intent, requestCode);
			} else {
				mContext.getParent().startActivityForResult(intent, requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, R.string.operation_faile, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Handles camera and gallery results: a cancel returns at once, request code 1 uploads the
	 * camera file as it is, PHOTOGET resolves the picked image to a file path and hands it to a
	 * worker thread, and any exception shows a failure dialog.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == NONE)
				return;
			// 相机
			if (requestCode == 1) {
				// Only RESULT_OK leads to an upload. The avatar is reset to the default image
				// first, and the old upload path is cleared so a failed step cannot reuse it.
				if (resultCode == Activity.RESULT_OK) {
					PhotoPathHolder.uploadPhotoPath = null;
					headImg.setImageDrawable(null);
					headImg.setImageResource(R.drawable.mc_head);
					// Without a recorded camera path there is no file to upload, so the user sees
					// a failure dialog and nothing is sent.
					if (PhotoPathHolder.takePhotoPath == null
							|| TextUtils.isEmpty(PhotoPathHolder.takePhotoPath)) {
						MessageDialog mMessageDialog = new MessageDialog(
								mContext, 1);
						mMessageDialog.show();
						mMessageDialog.setDialogMessage(R.string.operation_faile);
						mMessageDialog.setDialogLeftButText(R.string.sure);

						mMessageDialog
								.setDialogBtClickinterfaceListen(new DialogButtonListener() {

									@Override
									public void OnDialogLeftBtListen(
											MessageDialog mDialog) {
										mDialog.dismiss();
									}

									@Override
									public void OnDialogRightBtListen(
											MessageDialog mDialog) {

									}

								});

						return;
					}
					File picture = new File(PhotoPathHolder.takePhotoPath);

					// Camera images are uploaded from their original path, without the resize that
					// gallery images go through in process.
					PhotoPathHolder.uploadPhotoPath = PhotoPathHolder.takePhotoPath;// 图片路径

					if (!TextUtils.isEmpty(PhotoPathHolder.uploadPhotoPath)) {
						new UploadTask(mContext).execute();
					}
				}
			}

			// 相册
			if (requestCode == PHOTOGET) {
				// A gallery result without an intent carries no image URI, so the method stops
				// after the toast.
				if (data == null) {
					Toast toast = Toast.makeText(mContext, "data null",
							Toast.LENGTH_LONG);
					toast.show();
					return;
				}
				headImg.setBackgroundDrawable(null);
				PhotoPathHolder.uploadPhotoPath = null;

				// For content URIs the MediaStore DATA column gives the real file path. If the
				// query returns no row or a null value, or the URI is not a content URI, the URI's
				// own path is used.
				Uri uri = data.getData();
				String picPath = uri.getPath();
				if ("content".equals(uri.getScheme())) {
					Cursor cursor = mContext.getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							String dataPath = cursor.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
							if (dataPath != null) {
								picPath = dataPath;
							}
						}
						cursor.close();
					}
				}
				// Decoding and re-saving the image runs on a separate thread, off the main thread;
				// process then posts the upload back to the UI thread.
				new ImageLoadThread(picPath, uri).start();
			}

			// Reached only when neither branch returned early, so the superclass sees every other
			// result.
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			ex.printStackTrace();
			MessageDialog mMessageDialog = new MessageDialog(mContext, 1);
			mMessageDialog.show();
			mMessageDialog.setDialogMessage(R.string.operation_faile);
			mMessageDialog
					.setDialogBtClickinterfaceListen(new DialogButtonListener() {

						@Override
						public void OnDialogLeftBtListen(MessageDialog mDialog) {
							mDialog.dismiss();
						}

						@Override
						public void OnDialogRightBtListen(MessageDialog mDialog) {

						}

					});
		}
	}

	/**
	 * Reads the image orientation through getRotationByUri and then calls process. All three
	 * switch branches pass the same path, and an exception is only printed, so no upload starts
	 * after a failure.
	 */
	final class ImageLoadThread extends Thread {
		String picPath;
		Uri uri;

		ImageLoadThread(String picPath, Uri uri) {
			this.picPath = picPath;
			this.uri = uri;
		}

		@Override
		public void run() {
			try {
				switch (getRotationByUri(uri)) {
				case 0:
					process(picPath);
					break;
				case 90:
					process(picPath);
					break;
				default:
					process(picPath);
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the worker thread. It writes a copy of the image, capped by MAX_IMAGEDATA_LEN, to
	 * MROOT_DIR/temp/xinpu_temp.jpg and points uploadPhotoPath at it only when saveBitmaptoDir
	 * returns 1. Otherwise uploadPhotoPath stays null from onActivityResult, so postPhotofile
	 * returns false and the failure dialog appears.
	 */
	void process(String path) {
		String tempCachePath = MROOT_DIR + File.separator + "temp";
		File cacheDir = new File(tempCachePath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		tempCachePath = tempCachePath + File.separator + tempPath;
		if (PhotoUtils.saveBitmaptoDir(mContext, path, tempPath, tempCachePath,
				0, MAX_IMAGEDATA_LEN) == 1) {
			PhotoPathHolder.uploadPhotoPath = tempCachePath;
		}
		// AsyncTask.execute must be called on the main thread, so the upload is started through
		// runOnUiThread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new UploadTask(mContext).execute();
			}
		});
	}

	/**
	 * Returns the ORIENTATION column for the image, or 0 when the query throws, returns no cursor,
	 * or returns anything other than exactly one row. The cursor is closed in finally on every
	 * path.
	 */
	private int getRotationByUri(Uri uri) {
		int rotate = 0;
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver()
					.query(uri,
							new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
							null, null, null);

			if (cursor == null || cursor.getCount() != 1) {
				return rotate;
			}

			cursor.moveToFirst();
			rotate = cursor
					.getInt(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (cursor != null)
					cursor.close();

				cursor = null;
			} catch (Exception ex) {
			}
		}
		return rotate;
	}

	// 显示
	private void showUserInformation() {
		if (mMemberVo != null) {
			if (mMemberVo != null
					&& !TextUtils.isEmpty(mMemberVo.getHeadPortrait())) {
				headImg.setImageDrawable(null);
				String width = String.format("_r%dx%d", 114, 114);
				String imageurl = mMemberVo.getHeadPortrait();
				String left = imageurl.substring(0,
						imageurl.lastIndexOf("."));
				String right = imageurl.substring(
						imageurl.lastIndexOf("."), imageurl.length());
				imageurl = left + width + right;

				headImg.setTag(new Integer(0));
				imageLoader.synImageRound(mContext, imageurl, 0, headImg,
						true, new ImageState());
			} else {
				headImg.setImageDrawable(null);
				headImg.setImageResource(R.drawable.mc_head);
			}
			if (mMemberVo != null) {
				userName.setText(mMemberVo.getSurname());
				loginOut.setVisibility(View.VISIBLE);
				// With a member loaded, the login form is no longer reachable, so the back button
				// that leads out of it is hidden.
				backButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Image-loader callback for the avatar: the bitmap is set only when loading succeeded and
	 * produced a bitmap. Otherwise the view keeps the empty drawable showUserInformation set
	 * before loading.
	 */
	class ImageState extends ImageLoadListener {

		@Override
		public void onImageFinished(String url, ImageView mImageView,
				Bitmap bitmap, boolean isSucess) {
			try {
				if (isSucess && bitmap != null) {
					mImageView.setImageBitmap(bitmap);
				}
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * Shows a three-item sheet: gallery, camera or cancel. The gallery item starts the picker from
	 * this fragment with PHOTOGET, so the result comes to this fragment's onActivityResult; the
	 * camera item goes through takePhoto, which starts from the activity.
	 */
	private void selectPic() {
		ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(mContext);
		mActionSheetDialog.show();
		// 设置dialog
		mActionSheetDialog.setDialogItems1Message(mContext.getResources()
				.getString(R.string.albums));// 相册
		mActionSheetDialog.setDialogItems2Message(mContext.getResources()
				.getString(R.string.camera));// 相机

		mActionSheetDialog
				.setDialogItemsBtClickinterfaceListen(new DialogItemsButtonListener() {

					@Override
					public void OnDialogItems1BtListen(
							ActionSheetDialog mActionSheetDialog) {
						Intent intent = new Intent();
						/* 开启Pictures画面Type设定为image */
						intent.setType("image/*");
						/* 使用Intent.ACTION_GET_CONTENT这个Action */
						intent.setAction(Intent.ACTION_GET_CONTENT);
						/* 取得相片后返回本画面 */
						startActivityForResult(intent, PHOTOGET);
						mActionSheetDialog.dismiss();
					}

					@Override
					public void OnDialogItems2BtListen(
							ActionSheetDialog mActionSheetDialog) {
						takePhoto();
						mActionSheetDialog.dismiss();
					}

					@Override
					public void OnDialogItems3BtListen(
							ActionSheetDialog mActionSheetDialog) {
						mActionSheetDialog.dismiss();
					}
				});

	}

	/**
	 * Sends the member-update request asynchronously to destUrl with the member id from
	 * MicroMallloginFile; empty surname or portrait values are left out of the parameters. The
	 * reply is handled in the destUrl branch of httpRequestDidFinish. It returns true even when
	 * starting the request threw, because the exception is only printed.
	 */
	final boolean postPeoPleImageData(String sureName, String bodys) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("jsoncallback", "?");
		if (!TextUtils.isEmpty(bodys))
			params.put("headPortrait", bodys);
		if (!TextUtils.isEmpty(sureName))
			params.put("surname", sureName);
		params.put(
				"memberId",
				(String) ConfigUtils.readConfig(mContext,
						"MicroMallloginFile", "memberId", null, 5));
		try {
			if (!loginDialog.isShowing()) {
				loginDialog.show(CommonUtils2.getString(mContext,
						R.string.sumbiting));
			}
			HttpRequest http = new HttpRequest(mContext);
			http.post(this, destUrl, params);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return true;
	}

	/**
	 * Uploads the image synchronously as a multipart POST with appId, token and, if the file
	 * exists, the file, then parses the JSON reply. It must run off the main thread, which is why
	 * only UploadTask calls it.
	 */
	final boolean postPhotofile(String imagepath) {
		String networkTest = null;

		boolean isHasImage = false;

		networkTest = (String) ConfigUtils.readConfig(mContext,
				"tokenFile", "token", null, 5);

		HttpClient httpClient = null;
		HttpPost httpPost = null;
		HttpResponse response = null;
		HttpEntity resEntity = null;
		JSONObject json = null;
		StringBuffer buf = new StringBuffer();
		String uploadFileApi = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/imageUpload_uploadImage.action";
		String msg = null;
		MultipartEntity reqEntity = new MultipartEntity();
		try {

			reqEntity.addPart("appId", new StringBody(AppsProjectInfo
					.getInstance(mContext).appID));
			reqEntity.addPart("token", new StringBody(networkTest));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {

			// An empty path, for example after a failed resize in process, ends the upload before
			// any request is made, and the result is false.
			if (TextUtils.isEmpty(imagepath)) {

				return false;
			}
			File file = new File(imagepath);

			if (file.exists()) {
				reqEntity.addPart("file", new FileBody(file));
			}

			httpClient = new DefaultHttpClient();

			httpPost = new HttpPost(uploadFileApi);

			httpPost.setEntity(reqEntity);

			response = httpClient.execute(httpPost);

			resEntity = response.getEntity();

			InputStream stream = resEntity.getContent();

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(stream));

			String readerLine = null;

			while ((readerLine = reader.readLine()) != null) {
				buf.append(readerLine);
			}
			reader.close();

			readerLine = buf.toString();

			// It returns false for an empty body, for any exception (including a reply without a
			// "status" key), and when status is false.
			if (TextUtils.isEmpty(readerLine)) {
				return false;
			}
			json = new JSONObject(readerLine);

			// Cleared before parsing, so a reply without a "url" key leaves URLupload null rather
			// than holding an earlier upload's URL.
			URLupload = null;

			isHasImage = json.getBoolean("status");

			if (json.has("url")) {
				URLupload = json.getString("url");
			}

			if (json.has("msg")) {
				msg = json.getString("msg");
			}
			if (!isHasImage && !TextUtils.isEmpty(msg)) {
				if (msg.equals("image upload too many")) {
					isUPToMany = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The client's connection manager is shut down on every path once a client was
			// created, including early returns and exceptions.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		if (isHasImage) {
			return true;
		} else {
			return false;
		}

	}

	// 上传头像，成功后提交会员资料
	class UploadTask extends AsyncTask<Void, Integer, Boolean> {
		Activity context;

		public UploadTask(Activity context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return postPhotofile(PhotoPathHolder.uploadPhotoPath);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {
				// The empty surname means only memberId and, when an image URL came back,
				// headPortrait are sent.
				postPeoPleImageData("", URLupload);

			} else {
				headImg.setEnabled(true);
				MessageDialog mMessageDialog = new MessageDialog(context, 1);
				mMessageDialog.show();
				// The limit message is shown only if an upload reply flagged the limit; any other
				// failure gets the generic submit-failed text.
				if (isUPToMany) {
					mMessageDialog.setDialogMessage(R.string.the_image_upload);
				} else {
					mMessageDialog.setDialogMessage(R.string.sumbit_faile);
				}

				mMessageDialog
						.setDialogBtClickinterfaceListen(new DialogButtonListener() {

							@Override
							public void OnDialogLeftBtListen(
									MessageDialog mDialog) {
								mDialog.dismiss();
							}

							@Override
							public void OnDialogRightBtListen(
									MessageDialog mDialog) {

							}

						});
			}
		}

	}

	/**
	 * Routes view clicks. Most member actions check the login flag first and, when the user is
	 * logged out, swap the main scroll view for the login form and show the back button instead of
	 * acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);

			} else {
				memberInformationClick();
			}

			break;
		case R.id.headimg:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);

			} else {
				selectPic();
			}

			break;
		case R.id.myorder:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);

			} else {
				orderManngerClick();
			}

			break;
		// The cart opens without a login check.
		case R.id.oder:
			goToCar();
			break;
		case R.id.member_good:
			memberGoodClick();
			break;
		case R.id.apply_join:
			applyJoinClick();
			break;
		case R.id.my_customized:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);

			} else {
				// Uses the custom tab id of the first network tab whose class is the flexi-form
				// layout; it stays empty when the list is null or has no such entry.
				String customizeTabId = "";
				for (int i = 0; fragmentNetMoreList != null && i < fragmentNetMoreList.size(); i++) {
					if (fragmentNetMoreList.get(i)
							.getClassName()
							.equals("com.quamerio.shell.tabs.flexi_form.layout1.Flexi_FormLayout1Fragment")) {
						customizeTabId = fragmentNetMoreList.get(i)
								.getCustomizeTabId();
						break;
					}
				}
				Bundle bundle = new Bundle();
				bundle.putString("title", "定制服务");
				bundle.putString("customizeTabId", customizeTabId);
				Flexi_Form_BaseShowFlexiForm_Fragment fragment = new Flexi_Form_BaseShowFlexiForm_Fragment();
				pushNext(fragment, true);
				fragment.setArguments(bundle);
			}
			break;
		case R.id.my_supply:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);

			} else {
				LynxPhoto_Info_Post_TabLayout1MyPostsFragment fragment = new LynxPhoto_Info_Post_TabLayout1MyPostsFragment();
				AppsFragmentInfo info = new AppsFragmentInfo();
				// Copies tab id, title, system tab name and layout from this fragment's info into
				// a fresh info object for the pushed fragment.
				info.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
				info.setTitle(this.fragmentInfo.getTitle());
				info.setSysTabName(this.fragmentInfo.getSysTabName());
				info.setLayout(this.fragmentInfo.getLayout());
				navigationFragment.pushNext(fragment, true);
				fragment.fragmentInfo = info;
			}
			break;
		case R.id.bind_phone:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);

			} else {
				resetPsd();
			}

			break;
		case R.id.mycollect:
			if (!CommonUtils.isLogin(mContext)) {
				mainView.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);

			} else {
				AppsFragmentInfo info = new AppsFragmentInfo();
				info.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
				info.setSysTabName(this.fragmentInfo.getSysTabName());
				info.setLayout(this.fragmentInfo.getLayout());
				MemberLayout1Fragment_Collet fragment = new MemberLayout1Fragment_Collet();
				navigationFragment.pushNext(fragment, true);
				fragment.fragmentInfo = info;
			}

			break;
		case R.id.login_out:
			loginOut();
			break;
		case R.id.micro_mall_member_layout1_account_register:
			// Marks that registration was opened, so that onResume shows the back button when this
			// screen comes back.
			MemberLayout1Fragment_Register fragment = new MemberLayout1Fragment_Register();
			navigationFragment.pushNext(fragment, true);
			backButton.setVisibility(View.GONE);
			isClickRigister = true;
			break;
		// Checks run in order and stop at the first failure: empty account, account longer than 32
		// by getWordCount, empty password, password outside 6 to 16 by getCharCount. For example,
		// a password whose getCharCount is 5 gets the too-short toast, and only input that passes
		// every check reaches postData.
		case R.id.micro_mall_member_layout1_account_login:// 登陆
			String phone = mUserPhone.getText().toString();
			String password = mPassWord.getText().toString();
			CommonUtils2.hideKeyboard(mContext, mUserPhone.getWindowToken());
			CommonUtils2.hideKeyboard(mContext, mPassWord.getWindowToken());
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(mContext,
						resources.getString(R.string.username_or_phone_is_empty),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (CommonUtils2.getWordCount(phone.toString()) > 32) {
				Toast.makeText(
						mContext,
						mContext.getResources().getString(R.string.mobile_and_email)
								+ resources
										.getString(R.string.not_exceed)
								+ "32"
								+ resources
										.getString(R.string.ge_zifu),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(mContext, resources
						.getString(R.string.password_is_empty), 500).show();

				return;
			} else if (!(CommonUtils2.getCharCount(password) >= 6 && CommonUtils2
					.getCharCount(password) <= 16)) {
				Toast.makeText(mContext, resources
						.getString(R.string.password_too_short),
						Toast.LENGTH_SHORT).show();
			} else {
				postData(phone, password);
			}
			break;
		case R.id.micro_mall_member_layout1_account_forget_password:// 重置密码
			MemberLayout1_ForgetPasswordFragment forgetPasswordFragment = new MemberLayout1_ForgetPasswordFragment();
			navigationFragment.pushNext(forgetPasswordFragment, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches the logged-in member's data through one reused request object. It builds UserURL
	 * here, and httpRequestDidFinish matches against it. onCreate, onResume and a successful login
	 * all call it.
	 */
	public void initData() {

		if (Userrequest == null) {
			Userrequest = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", customizetabIdMember);
		Log.d("zxw", "login CustomizeTabId()" + this.fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		params.put("memberId", (String) ConfigUtils.readConfig(mContext,
				"MicroMallloginFile", "memberId", null, 5));

		UserURL = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getMember.action").toString();
		Userrequest.post(this, UserURL, params);

	}

	/**
	 * Stores the credentials for the reply handler, shows the verification dialog and posts the
	 * login request; the reply comes back through the login branch of httpRequestDidFinish.
	 */
	private void postData(String username, String mPasswordLogin) {
		try {
			mUserPhoneLogin = username;
			this.mPasswordLogin = mPasswordLogin;
			if (request == null) {
				request = new HttpRequest(mContext);
			}
			Map<String, String> params = new HashMap<String, String>();

			params.put("projectId", AppsProjectInfo.getInstance(mContext).appID);
			params.put("userName", username);
			params.put("password", mPasswordLogin);
			params.put("token", (String) ConfigUtils.readConfig(mContext,
					"tokenFile", "token", null, 5));
			if (loginDialog != null) {
				loginDialog.show(CommonUtils2.getString(mContext,
						R.string.Verification));
			}

			request.post(this, url, params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Dismisses the loading dialog first and ignores empty replies. It dispatches on the reply
	 * URL: UserURL fills and shows member data, destUrl handles the profile update, and any other
	 * URL is treated as the login reply.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
									 String result) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			if (url.equals(UserURL)) {
				JSONObject json = CommonUtils.subStringToJSONObject(result);
				try {
					// A parse failure leaves mMemberVo with its earlier value, so the screen keeps
					// what it last showed.
					mMemberVo = MicroMallMemberVo.createFromJSON(json);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (mMemberVo != null) {
					showUserInformation();
				}

			} else if (url.equals(destUrl)) {

				String msg = null;
				boolean isSucess = false;
				if (!TextUtils.isEmpty(result)) {

					JSONObject jsonObject = null;
					try {
						// Drops everything before the first "{" and the final character, so a
						// reply of the form ?({"status":1}) is parsed as {"status":1}. A status of
						// 1 means success, and "reason" supplies the failure text.
						result = result.substring(result.indexOf("{"),
								result.length() - 1);
						jsonObject = new JSONObject(result);
						if (jsonObject.getInt("status") == 1) {
							isSucess = true;
						}
						if (jsonObject.has("reason")) {
							msg = jsonObject.getString("reason");
						}

					} catch (Exception e) {
						isSucess = false;
						msg = null;
					}
				}
				if (isSucess) {
					headImg.setEnabled(true);
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.sumbit_sucess), 500).show();
					// The avatar is switched to the uploaded image only when this update carried
					// one; the paths and URLupload are cleared afterwards so the next change
					// starts fresh.
					if (mMemberVo != null && !TextUtils.isEmpty(URLupload)) {
						mMemberVo.setHeadPortrait(URLupload);
						showUserInformation();
					}
					// 编辑成功 清除
					PhotoPathHolder.takePhotoPath = null;
					PhotoPathHolder.uploadPhotoPath = null;
					URLupload = null;

				} else {
					headImg.setEnabled(true);
					if (!TextUtils.isEmpty(msg)) {
						createDialog(msg);
					} else {
						createDialog(mContext.getResources().getString(R.string.sumbit_faile));
					}
				}
			} else {
				try {
					// Drops the first five characters and the last one before parsing. For
					// example, ABCD({"status":1}) becomes {"status":1}.
					result = result.substring(5, result.length() - 1);
					JSONObject json = new JSONObject(result);
					int status = json.getInt("status");
					String id = null;
					if (json.has("id")) {
						id = json.getString("id");
					}
					String reason = null;

					if (json.has("reason")) {
						reason = json.getString("reason");
					}
					String userName = null;

					if (json.has("userName")) {
						userName = json.getString("userName");
					}
					// On success the login flag is set, the member id, login name and display name
					// are saved, the stored password is blanked, and the login state is saved as
					// IsLogin; then the main view returns and initData loads the member.
					if (status == 1) {
						CommonUtils.setLogin(true, mContext);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"memberId", id, 5, true);
						Log.i("cx", "memberId--login" + id);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"loginName", mUserPhoneLogin, 5, true);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"savemUsername", userName, 5, true);

						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"password", null, 5, true);

						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"IsLogin", CommonUtils.isLogin(mContext), 2, true);

						mToastView
								.setToastTitle(resources.getString(R.string.login_success));
						mToastView.setToastTextView(true);
						mToastView.show();

						// A stored iosOnekeyHidden flag of true hides the navigation bar once the
						// login succeeds.
						boolean iosOnekeyHidden = (Boolean) SharedPrefsUtils
								.getDataToSp(mContext, "iosOnekeyHidden", false);
						if (iosOnekeyHidden) {
							super.showNavigationBar(false);
						}

						onCancelLoadingDialog();

						loginView.setVisibility(View.GONE);
						mainView.setVisibility(View.VISIBLE);
						backButton.setVisibility(View.GONE);
						initData();

					} else {
						// A server-provided reason takes the place of the generic login-failed
						// text.
						if (!TextUtils.isEmpty(reason)) {
							mToastView.setToastTitle(reason);
							mToastView.setToastTextView(false);
							mToastView.show();
						} else {
							mToastView.setToastTitle(resources
									.getString(R.string.login_faile));
							mToastView.setToastTextView(false);
							mToastView.show();
						}
					}
				} catch (JSONException e) {
					mToastView.setToastTitle(resources
							.getString(R.string.login_faile));
					mToastView.setToastTextView(false);
					mToastView.show();
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows a single-button dialog with the given message that closes on its left button.
	 */
	private void createDialog(String message) {

		MessageDialog mMessageDialog = new MessageDialog(mContext, 1);
		mMessageDialog.show();

		mMessageDialog.setDialogMessage(message);
		mMessageDialog
				.setDialogBtClickinterfaceListen(new ClickinterfaceListen(
						mMessageDialog));

	}

	/**
	 * Dialog listener that dismisses the dialog it was built with; createDialog passes the same
	 * dialog that later calls it.
	 */
	class ClickinterfaceListen implements DialogButtonListener {
		MessageDialog mMessageDialog;

		public ClickinterfaceListen(MessageDialog mDialog) {
			mMessageDialog = mDialog;
		}

		@Override
		public void OnDialogLeftBtListen(MessageDialog mDialog) {
			mMessageDialog.dismiss();
		}

		@Override
		public void OnDialogRightBtListen(MessageDialog mDialog) {

		}
	}

	// 推荐服务
	private void memberGoodClick() {
		if (mMemberVo != null) {
			MemberLayout1Fragment_VipApplyJoinDetail fragment = new MemberLayout1Fragment_VipApplyJoinDetail();
			Bundle bundle = new Bundle();
			bundle.putString("mMemberVo", mMemberVo.getScoreRule());
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
		}
	}

	// 入驻申请
	private void applyJoinClick(){
		if (mMemberVo != null) {
			if(!TextUtils.isEmpty(mMemberVo.getJoinphone())){

				Intent myIntentDial = new Intent(
						Intent.ACTION_CALL, Uri.parse("tel:" + mMemberVo.getJoinphone()));

				mContext.startActivity(myIntentDial);
			}

		}
	}

	/**
	 * Opens the change-password screen only after member data has loaded.
	 */
	private void resetPsd() {
		if (mMemberVo != null) {
			MemberLayout1Fragment_ChangePassword fragment = new MemberLayout1Fragment_ChangePassword();
			navigationFragment.pushNext(fragment,true);
		}
	}

	// 购物车
	private void goToCar() {
		// Uses the navigation stack of the activity's current fragment, not this fragment's stack.
		AppsFragment currentFragment = ((AppsFragmentActivity) mContext)
				.GetCurrentFragment();
		int index = currentFragment.navigationFragment
				.fragmentIsExist(LynxProductListLayout1CarFragment.class);

		// A negative index means no cart fragment is on that stack, so a new one is pushed with
		// the current fragment's tab info; otherwise the stack pops back to the existing cart.
		if (index < 0) {
			AppsFragmentInfo info = new AppsFragmentInfo();
			info.setCustomizeTabId(currentFragment.fragmentInfo
					.getCustomizeTabId());
			info.setSysTabName(currentFragment.fragmentInfo.getSysTabName());
			info.setLayout(currentFragment.fragmentInfo.getLayout());
			LynxProductListLayout1CarFragment fragment = new LynxProductListLayout1CarFragment(
					currentFragment.navigationFragment, 0);
			currentFragment.navigationFragment.pushNext(fragment, true);
			fragment.fragmentInfo = info;
		} else {
			currentFragment.navigationFragment.pop(index);
		}
	}

	// 订单管理
	private void orderManngerClick() {
		LynxProductListLayout1OrderFragment fragment = new LynxProductListLayout1OrderFragment();
		navigationFragment.pushNext(fragment, true);
	}

	// 我的账号
	private void memberInformationClick() {
		if (mMemberVo != null) {
			AppsFragmentInfo info = new AppsFragmentInfo();
			info.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
			info.setSysTabName(this.fragmentInfo.getSysTabName());
			info.setLayout(this.fragmentInfo.getLayout());
			MemberLayout1Fragment_UserInformation fragment = new MemberLayout1Fragment_UserInformation();
			navigationFragment.pushNext(fragment, true);
			fragment.fragmentInfo = info;
		}
	}

	// 退出帐号
	private void loginOut() {
		MessageDialog mMessageDialog = new MessageDialog(mContext, 2);
		mMessageDialog.show();
		// 设置dialog
		mMessageDialog.setDialogMessage(mContext.getResources().getString(
				R.string.is_logout));// 是否确定退出
		mMessageDialog.setDialogLeftButText(R.string.sure);// 确定
		mMessageDialog.setDialogRightButText(R.string.quit);
		mMessageDialog
				.setDialogBtClickinterfaceListen(new DialogButtonListener() {

					@Override
					public void OnDialogLeftBtListen(MessageDialog mDialog) {
						mDialog.dismiss();
						CommonUtils.setLogin(false, mContext);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"memberId", "0", 5, true);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"loginName", "", 5, true);
						ConfigUtils.saveConfig(mContext, "MicroMallloginFile",
								"savemUsername", "", 5, true);
						mMemberVo = null;
						userName.setText("");
						headImg.setImageDrawable(null);
						headImg.setImageResource(R.drawable.mc_head);
						loginOut.setVisibility(View.GONE);
					}

					@Override
					public void OnDialogRightBtListen(MessageDialog mDialog) {
						mDialog.dismiss();
					}
				});
	}

	/**
	 * Failures of the member fetch stay silent. A failed login shows the login-failed toast, and
	 * any other failed request, which is the profile update, re-enables the avatar and shows the
	 * submit-failed dialog.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		if (!url.equals(UserURL)) {
			if (url.equals(this.url)) {
				mToastView.setToastTitle(resources.getString(R.string.login_faile));
				mToastView.setToastTextView(false);
				mToastView.show();
			} else {
				headImg.setEnabled(true);
				createDialog(mContext.getResources().getString(R.string.sumbit_faile));
			}
		}
	}

	/**
	 * Also called at the start of both HTTP callbacks, so the loading dialog closes whether a
	 * request succeeded or failed.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A grid click opens the same entry as select, using the clicked position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// 模拟点击
		select(position);
	}

	/**
	 * System.gc only asks the VM for a collection before the superclass handles the low-memory
	 * event.
	 */
	@Override
	public void onLowMemory() {
		try {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLowMemory();
	}

	/**
	 * Opens the tab at position i from the same list the grid shows. It passes class, tab id,
	 * system tab name, home page and title in the bundle, plus a jumptoList flag for Flexi-Form
	 * tabs. If CommonUtils.LogOutJumpToMember reports a jump, nothing is pushed; otherwise the new
	 * fragment is recorded in fragmentMap under i. An index outside the list throws.
	 */
	@Override
	public void select(int i) {
		String title = "";
		AppsFragmentInfo info = null;
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) {

			info = fragmentNetMoreList.get(i);
		} else {
			info = dataSource.get(i);

		}
		String classPath = info.getClassName();

		AppsFragment fragment = null;
		title = info.getTitle();
		Bundle bundle = new Bundle();
		bundle.putString("fragment", info.getClassName());
		bundle.putString("customizedTabId", info.getCustomizeTabId());
		bundle.putString("sysTabName", info.getSysTabName());
		bundle.putString("homePage", info.getHomePage());
		bundle.putString("title", title);
		bundle.putInt("index", 0);
		if (info.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		if (info != null) {
			boolean isJump = CommonUtils.LogOutJumpToMember(mContext, info);
			if (isJump) {
				return;
			}
		}

		fragment = super.pushMore(classPath, true, bundle);

		fragmentMap.put("" + i, fragment);

	}

	/**
	 * Refills dataSource from the more-tab list without the member layout class. Only the last
	 * matching index is removed, so a list of 5 with the member tab at index 2 yields 4 entries.
	 * The removal is applied to the list getMoreTabList returned, before its items are copied.
	 */
	public void getDataSource() {

		dataSource.clear();

		List<AppsFragmentInfo> listMore = AppsDataInfo.getInstance(mContext)
				.getMoreTabList();
		Log.v("AppsFragmentInfo0000000", "" + listMore.size());
		boolean isMember = false;
		int memberIndex = 0;
		for (int i = 0; i < listMore.size(); i++) {
			Log.v("AppsFragmentInfo33333", "" + listMore.get(i).getTitle());
			if (listMore.get(i)
					.getClassName()
					.equals("com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment")) {
				isMember = true;
				Log.v("AppsFragmentInfo11111", "tttttttttttttttttt");
				memberIndex = i;
			}
		}
		if (isMember) {
			listMore.remove(memberIndex);
		}
		Log.v("AppsFragmentInfo22222222", "" + listMore.size());
		dataSource.addAll(listMore);

	}

	/**
	 * Returns the index of the first network tab with the given class name, or 0 when none
	 * matches, which looks the same as a match at position 0. It needs fragmentNetMoreList to be
	 * non-null.
	 */
	private int myFunction(String classname) {
		int index = 0;
		for (int i = 0; i < fragmentNetMoreList.size(); i++) {
			Log.v("12222222", fragmentNetMoreList.get(i).getTitle());
			if (fragmentNetMoreList.get(i).getClassName().equals(classname)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW for it.
	 */
	public void OpenUrl(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * Shows the back button only on the first resume after the register screen, sets the screen
	 * title, and re-fetches member data while logged in so the header stays current. The null
	 * checks on loginOut cover a resume before initView has run.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(isClickRigister){
			backButton.setVisibility(View.VISIBLE);
			isClickRigister = false;
		}else{
			backButton.setVisibility(View.GONE);
		}
		this.setTitle(CommonUtils2.getString(mContext,
				R.string.tab_more_title));
		if (CommonUtils.isLogin(mContext)) {
			initData();
			if (loginOut != null) {
				loginOut.setVisibility(View.VISIBLE);
			}
		} else {
			if (loginOut != null) {
				loginOut.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void sendDirect(String tagId, boolean isForwardClick) {
		// The lookup list is the same one the grid shows: the network list when it has entries,
		// otherwise dataSource.
		List<AppsFragmentInfo> list = (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) ? fragmentNetMoreList : dataSource;
		// Finds the first entry whose custom tab id equals tagId and opens it 200 ms later:
		// forward clicks go through direct, which reuses an existing fragment, and others go
		// through select, which always pushes. If no entry matches, nothing happens; the Handler
		// needs a Looper on the calling thread.
		if (isForwardClick) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCustomizeTabId().equals(tagId)) {
					final int index = i;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							direct(index);
						}
					}, 200);
					break;
				}
			}
		} else {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCustomizeTabId().equals(tagId)) {
					final int index = i;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							select(index);
						}
					}, 200);
					break;
				}
			}
		}
	}

	/**
	 * Builds the same bundle as select but first looks in fragmentMap. A fragment already stored
	 * for position i is reactivated with selfShouldBeActive; otherwise a new one is pushed and
	 * stored. Unlike select, it does not call CommonUtils.LogOutJumpToMember.
	 */
	public void direct(int i) {
		String title = "";
		AppsFragmentInfo info = null;
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() != 0) {

			info = fragmentNetMoreList.get(i);
		} else {
			info = dataSource.get(i);

		}
		String classPath = info.getClassName();

		AppsFragment fragment = null;
		title = info.getTitle();
		Bundle bundle = new Bundle();
		bundle.putString("fragment", info.getClassName());
		bundle.putString("customizedTabId", info.getCustomizeTabId());
		bundle.putString("sysTabName", info.getSysTabName());
		bundle.putString("homePage", info.getHomePage());
		bundle.putString("title", title);
		bundle.putInt("index", 0);
		if (info.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		fragment = fragmentMap.get("" + i);
		if (fragment != null) {
			fragment.selfShouldBeActive();
		} else {

			fragment = super.pushMore(classPath, true, bundle);
			fragmentMap.put("" + i, fragment);

		}

	}
}
