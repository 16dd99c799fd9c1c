/*
 * Builds a data-driven form screen: it fetches a list of field definitions from the server, caches
 * them, and draws one input view per definition, with intro buttons grouped at the top. Submitting
 * validates each view in order, collects id→value pairs into lmap and label/value pairs into
 * DataList, and posts them as comma-joined fieldKey/fieldValue strings. A successful save stores a
 * FormRecord locally, resets every view and clears the shared photo state in PhotoPathHolder.
 * Camera and gallery results come back through onActivityResult to the camera view whose list
 * position PhotoPathHolder.cameraViewPosition holds. Typed values survive a trip to the list
 * screen through mDefaultlmap.
 */
package com.quamerio.shell.tabs.flexi_form.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Toast;

import com.quamerio.apn.client.FormRecord;
import com.quamerio.apn.client.MessageStore;
import com.quamerio.base.AppsFlexFormBtClickListener;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexFormNumeralView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCheckBoxView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormDateView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormIntorTextView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormSinEdit;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormTimeView;
import com.quamerio.shell.tabs.flexi_form.base.FlexiFormEmailView;
import com.quamerio.shell.tabs.flexi_form.base.FlexiFormRadioView;
import com.quamerio.shell.tabs.flexi_form.base.FlexiFormTextAreaView;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseShowFlexiForm_Fragment;
import com.quamerio.shell.tabs.flexi_form.base.view.AppsFlexiFormIntroButtonView;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Load and submit share the HttpRequestListener callbacks, so each callback tells the two apart by
 * comparing the callback URL with mUrl, the form-definition URL.
 */
@SuppressLint("ValidFragment")
public class Flexi_FormLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, AppsFlexFormBtClickListener, HttpRequestListener,
		LoadingCancelListener {
	/**
	 * Set from getActivity() in onCreate and used as the Context for every view, dialog and
	 * request, so nothing here works before onCreate has run.
	 */
	FragmentActivity mContext;

	/**
	 * The form-definition URL; onCreate builds it and initDataView builds the same value again,
	 * and both HTTP callbacks use it to tell a load response from a submit response.
	 */
	private String mUrl;// 数据的获取地址
	private HttpRequest request; // 异步网络请求的对象

	// // UI
	private LinearLayout mLayoutContent;// 布局的容器
	private Button mSubmitBt;// 提交按钮
	private LinearLayout mLinearLayoutIntraContent; // 介绍层的容器
	private ScrollView mScrollView; // 总的滚动的视图
	private LinearLayout mLinearLayoutGone;
	private LinearLayout mLinearLayoutBT;

	// 表单动态生成UI
	ArrayList<AppsFlexiFormBaseView> AppsFlexiFormBaseViewList;// 生成的用户选择的表单
	/**
	 * Field definitions in drawing order, filled from the cache or the load response and reordered
	 * by AddAppsFlexiFormIntroButtonViewTogether; postData and onClick look labels up here by id.
	 */
	private ArrayList<FlexiForm> mFlexiFormList; // 数据源
	// // UI 属性
	LinearLayout.LayoutParams params;
	private Resources resources; // 资源文件
	private String customizeTabId; // 唯一的表示

	/**
	 * Server base address from AppsDataInfo; the load URL and the submit URL are both built by
	 * appending an action path to it.
	 */
	private String ServerUrL;

	/**
	 * Tag placed on the shared top-bar button while this screen shows it as the form-list button;
	 * onDestroyView puts NONE back.
	 */
	private final int REFLEASHVIEW = 1;
	private String branchName;// 分店的名字

	// // 创建一个空的HashMap 用于保存信息
	HashMap<String, String> lmap = new HashMap<String, String>();
	/**
	 * Created in onCreateView, so postData, which calls isShowing() on it without a null check,
	 * must not run before the view exists.
	 */
	LoadingDialog loginDialog;
	public final static int NONE = 0;
	public final static int PHOTOHRAPH = 1;// 拍照
	public final static int PHOTOGET = 2;// 查找
	// 全局Handler ，用于更新主界面
	private final Handler mHandler;

	private final int MAX_IMAGEDATA_LEN = 500000;
	// // 异步加载图片
	public Bitmap mSuccessShowBitmap;
	// // 缓存的临时文件名
	private final String tempPath = "xinpu_temp.jpg";

	// // 用于上传的图片的name
	private String UpToServerImage = null;
	// 记录是否加载到底部
	boolean isScrooto = false;

	// 跳到列表页面
	private String jumptoList = null;

	// // 控制表单只有一种样式
	int layouttype = 1;
	/**
	 * Label/value pairs gathered by onClick for the local FormRecord body; cleared before each
	 * collection, on invalid input and after a successful save.
	 */
	private ArrayList<String[]> DataList = new ArrayList();// 提交收集到的有效数据

	/**
	 * Both constructors must create the handler because mHandler is final and has no initializer.
	 */
	public Flexi_FormLayout1Fragment() {
		mHandler = new FormHandler(this);
	}

	/**
	 * Passes the host activity and container id to AppsRootFragment; the handler is created the
	 * same way as in the no-argument constructor.
	 */
	public Flexi_FormLayout1Fragment(AppsFragmentActivity context,
			int containerId) {
		super(context, containerId);
		mHandler = new FormHandler(this);
	}

	/**
	 * Called when either the load or the submit request fails; the submit button is re-enabled in
	 * both cases because postData disabled it.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		mSubmitBt.setEnabled(true);
		// The form-load URL differs from the submit URL, so only a failed load hides the form,
		// and a failed submit shows a dialog.
		if (mUrl.equals(url)) {
			mScrollView.setVisibility(View.GONE);
		} else {
			final MessageDialog	dlg = new MessageDialog(mContext, 1);
			dlg.show();
			dlg.setDialogMessage(R.string.sumbit_faile);
			dlg.setDialogLeftButText(R.string.sure);
			dlg.setDialogBtClickinterfaceListen(new OnsubmitFaileBtClick(this, dlg));
		}
	}

	/**
	 * Handles both responses: a load response is cached and, when nothing was drawn from cache,
	 * parsed and drawn; a submit response is parsed for isSuccess and an optional record id.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String results) {
		onCancelLoadingDialog();
		mSubmitBt.setEnabled(true);

		// An empty body from either request falls through with no UI change beyond the dismissed
		// dialog and the enabled button.
		if (!TextUtils.isEmpty(results)) {
			// 解析数据
			if (mUrl.equals(url)) {
				if (results != null) { // 解析成功，并有数据
					mSubmitBt.setVisibility(View.VISIBLE);
					// Every fresh load overwrites the cached definition for this tab, so a screen
					// already drawn from cache shows the new definition only when the view is next
					// created.
					CacheDatabase cache = CacheDatabase.defaultManager();
					cache.saveAndClear(mContext, mUrl,
							fragmentInfo.getCustomizeTabId(), results, 1);

					// When onCreateView already drew views from cache, redrawing here would add a
					// second copy of every field, so the fresh JSON only refreshes the cache.
					if (!hasCachedData) {
						try {
							// A parse exception is only logged; mFlexiFormList then keeps its
							// earlier value, which the size check below treats the same as an
							// empty form.
							mFlexiFormList = FlexiForm
									.createFromJSON(CommonUtils
											.subStringToJSONArray(results));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Intro buttons must be moved to the front before drawing, because the
						// divider logic and the camera view positions depend on the final order.
						if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
							// 得到数据 创建表单
							AddAppsFlexiFormIntroButtonViewTogether();
							DrawAutoView();
						} else {
							mScrollView.setVisibility(View.GONE);
						}
					}
				}
			} else {
				// The submit result starts as a failure and becomes a success only if the JSON
				// parses and isSuccess equals 1.
				boolean result = false;
				String recordId = null;
				if (!TextUtils.isEmpty(results)) {
					try {
						// Keeps everything from the first '{' and drops the last character,
						// unwrapping a callback wrapper: cb({"isSuccess":1,"id":"7"}) becomes
						// {"isSuccess":1,"id":"7"}. A body with no '{' throws and counts as a
						// failure.
						results = results.substring(results.indexOf("{"),
								results.length() - (1));
						JSONObject jsonObject = new JSONObject(results);
						// Any isSuccess value other than 1 counts as a failure; a missing id
						// leaves the record key null while the save still counts as a success.
						result = jsonObject.getInt("isSuccess") == 1 ? true : false;
						if (jsonObject.has("id")) {
							recordId = jsonObject.getString("id");
						} else {
							recordId = null;
						}
					} catch (Exception e) {
						recordId = null;
						result = false;
					}
				}
				if (result) {
					// // 保存记录 保存文件 // 全部生成字符串 存储
					FormRecord record = new FormRecord();
					// Type 3 and incoming=false mark this as a form this device sent; the record
					// is stored only when DataList holds at least one pair.
					record.setmKey(recordId);
					record.setTabID(fragmentInfo.getCustomizeTabId());
					record.setmType(3);
					record.setIncoming(false);
					if (DataList != null && DataList.size() > 0) {
						StringBuffer body = new StringBuffer();
						Iterator<Map.Entry<String, String>> iterator = lmap
								.entrySet().iterator();
						// Joins pairs as label:value with "#^*+#" between entries and none after
						// the last, e.g. [["Name","Li"],["Age","3"]] gives "Name:Li#^*+#Age:3".
						for (int i = 0; i < DataList.size(); i++) {
							if (i != DataList.size() - 1) {
								body.append(DataList.get(i)[0]).append(":")
										.append(DataList.get(i)[1])
										.append("#^*+#");
							} else {
								body.append(DataList.get(i)[0]).append(":")
										.append(DataList.get(i)[1]);
							}
						}
						// 保存记录
						record.setmKey(recordId);
						record.setSendDate(new Date().getTime());
						record.setBody(body.toString());
						MessageStore.getInstance(mContext).putMessage(record);
					}
					// Collected values are dropped only after they have been written to the
					// record, so a failed submit keeps nothing either, since the next click
					// collects again.
					lmap.clear();
					DataList.clear();

					final MessageDialog dlg = new MessageDialog(mContext, 1);
					dlg.show();
					dlg.setDialogMessage(R.string.sumbit_sucess);
					dlg.setDialogLeftButText(R.string.sure);
					dlg.setDialogBtClickinterfaceListen(new OnsubmitSucessBtClick(
							this, dlg));
					// Every view is reset to empty, including intro buttons, since they sit in the
					// same list.
					for (int i = 0; i < AppsFlexiFormBaseViewList.size(); i++) {
						AppsFlexiFormBaseViewList.get(i).SetInputValueEmpty();
					}
					// 清空所有的选中状态 只能这么做。

					if (mSuccessShowBitmap != null
							&& !mSuccessShowBitmap.isRecycled()) {
						mSuccessShowBitmap.isRecycled();
						mSuccessShowBitmap = null;
					}
					// The photo path, the local path and the uploaded URL are static and shared,
					// so they are cleared here; otherwise the next form would reuse the last
					// photo.
					PhotoPathHolder.uploadedPhotoUrl = null;
					PhotoPathHolder.photoPath = null;
					PhotoPathHolder.localPhotoPath = null;
					mSubmitBt.setEnabled(true);
					UpToServerImage = null;
				} else {
					// A submit that the server rejects shows a failure dialog whose button handler
					// is OnTrySubmitClick, unlike the network-failure dialog in
					// httpRequestDidFail.
					final MessageDialog errorDialog = new MessageDialog(mContext, 1);
					errorDialog.show();
					errorDialog.setDialogMessage(R.string.sumbit_faile);
					errorDialog.setDialogBtClickinterfaceListen(new OnTrySubmitClick(
							this, errorDialog));
					mSubmitBt.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Posts customizeTabId with a jsoncallback name to the load URL; the response arrives in
	 * httpRequestDidFinish, where it is matched by mUrl.
	 */
	public void initDataView() {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		// This local map shadows the layout params field of the same name and only carries the
		// request parameters.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("jsoncallback", "vzmappcallback");

		StringBuffer stringBuffer = new StringBuffer();
		// Rebuilds mUrl the same way onCreate does, so the equality test in the callbacks still
		// matches.
		mUrl = stringBuffer.append(ServerUrL)
				.append("/wc_mg/tabs_getFlexiForm.action").toString();

		// The loading dialog is involved only when there is no cached form to show while the
		// request runs.
		if (!hasCachedData) {
			if (loginDialog != null) {
				loginDialog = new LoadingDialog(mContext,
						R.style.LoadingDialog, this);
				loginDialog.show(CommonUtils2.getString(mContext,
						R.string.str_loading));
			}
		}
		// The request is sent even with cached data so the cache stays current.
		request.post(this, mUrl, params);
	}

	// // 根据表单数据动态生成视图
	public void DrawAutoView() {

		// Clears the view list first and then appends one view per definition, so list index
		// equals drawing order, which the camera view position relies on. Intro buttons go into
		// the intro container and the other fields into the main content container, all with the
		// shared MATCH_PARENT params.
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
			mSubmitBt.setVisibility(View.VISIBLE);
			FlexiForm form;
			String inputType;
			// Only the list is cleared, not the containers, so calling this twice without a fresh
			// view doubles the visible fields; hasCachedData prevents that on the load path.
			AppsFlexiFormBaseViewList.clear();
			for (int i = 0; i < mFlexiFormList.size(); i++) {
				form = mFlexiFormList.get(i);
				inputType = form.getInputType();
				// Types are matched by exact string; "intro_form" builds a view that is added
				// neither to a container nor to the list, and a type matching no branch is
				// skipped.
				if (inputType.equals("intro_button")) {
					// 创建介绍按钮
					final AppsFlexiFormIntroButtonView introButtonView = new AppsFlexiFormIntroButtonView(
							mContext);
					introButtonView.initView(layouttype);
					introButtonView.SetFlexiFormValue(form);
					mLinearLayoutIntraContent
							.addView(introButtonView, params);
					AppsFlexiFormBaseViewList.add(introButtonView);
					// 加入分割线
					if (i + 1 >= mFlexiFormList.size() - 1
							|| mFlexiFormList.get(i + 1).getInputType()
									.equals("intro_button")) {
						// A 1-pixel divider follows a button when the next entry is also a button
						// or the button is among the last two entries; with 3 entries, i=1 gives 2
						// >= 2, so no lookup of i+1 is made and i=size-1 can never index past the
						// end.
						LayoutParams dividerParams = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						LinearLayout divider = new LinearLayout(mContext);
						divider.setBackgroundColor(mContext.getResources()
								.getColor(R.color.lightGray));
						dividerParams.height = 1;
						mLinearLayoutIntraContent.addView(divider, dividerParams);
					}
				} else if (inputType.equals("intro_form")) {
					// // 单纯的介绍 文字
					Log.v("gg", "intro_form-i:" + i);
					final AppsFlexiFormIntorTextView introTextView = new AppsFlexiFormIntorTextView(
							mContext);
					introTextView.initView(layouttype);
					introTextView.SetFlexiFormValue(form);
				} else if (inputType.equals("numeral")) {
					// // 创建数字输入框
					final AppsFlexFormNumeralView numeralView = new AppsFlexFormNumeralView(
							mContext);

					// Each field view is built in the same order: initView with the single layout
					// style, then the definition, then an optional saved value, so a saved value
					// overrides any default the definition sets.
					numeralView.initView(layouttype);
					// // 不是从分店进入时 填入分店名
					if (!IsFromBranch) {
						// The branch name is written before the definition is applied; a value
						// restored from mDefaultlmap afterwards still takes precedence.
						numeralView.SetSaveInputValue(branchName);
					}
					numeralView.SetFlexiFormValue(form);

					// 在这个地方写判断 是否还有空余值
					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						// A restored value is used once: it is replaced with null so a later
						// redraw does not restore it again.
						numeralView.SetSaveInputValue(mDefaultlmap.get(form
								.getId()));
						mDefaultlmap.put(form.getId(), null);
					}
					mLayoutContent.addView(numeralView, params);
					AppsFlexiFormBaseViewList.add(numeralView);
				} else if (inputType.equals("text")) {
					// 创建单行的输入框
					final AppsFlexiFormSinEdit textEdit = new AppsFlexiFormSinEdit(
							mContext);
					textEdit.initView(layouttype);
					// A text field whose trimmed label matches the shop label resource, ignoring
					// case, is prefilled with the branch name.
					if (form.getInputLabel().trim()
							.equalsIgnoreCase(getResources().getString(R.string.flexi_form_shop))) {
						textEdit.SetSaveInputValue(branchName);
					}
					textEdit.SetFlexiFormValue(form);

					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						textEdit.SetSaveInputValue(mDefaultlmap.get(form.getId()));
						mDefaultlmap.put(form.getId(), null);
					}
					mLayoutContent.addView(textEdit, params);
					AppsFlexiFormBaseViewList.add(textEdit);
				} else if (inputType.equals("date")) {
					// // 创建日期选择器
					Log.v("gg", "date-i:" + i);
					final AppsFlexiFormDateView dateView = new AppsFlexiFormDateView(
							mContext);
					dateView.initView(layouttype);
					dateView.SetFlexiFormValue(form);
					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						dateView.SetSaveInputValue(mDefaultlmap.get(form.getId()));
						mDefaultlmap.put(form.getId(), null);
					}

					mLayoutContent.addView(dateView, params);
					AppsFlexiFormBaseViewList.add(dateView);
				} else if (inputType.endsWith("time")) {
					// // 创建时间的选择器
					Log.v("gg", "time-i:" + i);
					// This branch is reached by any type ending in "time"; "date" never reaches it
					// because exact "date" is tested first.
					final AppsFlexiFormTimeView timeView = new AppsFlexiFormTimeView(
							mContext);
					timeView.initView(layouttype);
					timeView.SetFlexiFormValue(form);
					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						timeView.SetSaveInputValue(mDefaultlmap.get(form.getId()));
						mDefaultlmap.put(form.getId(), null);
					}
					mLayoutContent.addView(timeView, params);
					AppsFlexiFormBaseViewList.add(timeView);
				} else if (inputType.equals("checkbox")) {
					Log.v("gg", "cb-i:" + i);
					final AppsFlexiFormCheckBoxView checkBoxView = new AppsFlexiFormCheckBoxView(
							mContext);
					checkBoxView.initView(layouttype);
					checkBoxView.SetFlexiFormValue(form);
					checkBoxView.AddCheckBoxViews();

					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						checkBoxView.SetSaveInputValue(mDefaultlmap.get(form.getId()));
						mDefaultlmap.put(form.getId(), null);
					}

					mLayoutContent.addView(checkBoxView, params);
					AppsFlexiFormBaseViewList.add(checkBoxView);
				} else if (inputType.equals("radio")) {
					Log.v("gg", "radio-i:" + i);
					final FlexiFormRadioView radioView = new FlexiFormRadioView(
							mContext);
					radioView.initView(layouttype);
					radioView.SetFlexiFormValue(form);
					radioView.AddRadioView();
					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						radioView.SetSaveInputValue(mDefaultlmap.get(form.getId()));
						mDefaultlmap.put(form.getId(), null);
					}

					mLayoutContent.addView(radioView, params);
					AppsFlexiFormBaseViewList.add(radioView);
				} else if (inputType.equals("textarea")) {
					// // 创建多行的输入框
					Log.v("gg", "textarea-i:" + i);
					final FlexiFormTextAreaView textAreaView = new FlexiFormTextAreaView(
							mContext);
					textAreaView.initView(layouttype);
					textAreaView.SetFlexiFormValue(form);

						if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
							textAreaView.SetSaveInputValue(mDefaultlmap.get(form.getId()));
							mDefaultlmap.put(form.getId(), null);
						}

					mLayoutContent.addView(textAreaView, params);
					AppsFlexiFormBaseViewList.add(textAreaView);

				} else if (inputType.equals("camera")) {
					// 拍摄
					Log.v("gg", "camera-i:" + i);

					final AppsFlexiFormCameraView cameraView = new AppsFlexiFormCameraView(
							mContext);
					cameraView.initView(layouttype);
					cameraView.SetFlexiFormValue(form);

					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						cameraView.SetSaveInputValue(mDefaultlmap.get(form.getId()));
						mDefaultlmap.put(form.getId(), null);
					}

					mLayoutContent.addView(cameraView, params);
					AppsFlexiFormBaseViewList.add(cameraView);
					// The camera view is given its index in the view list, taken right after
					// adding it, so onActivityResult can find it again through
					// PhotoPathHolder.cameraViewPosition.
					cameraView.setUniqueTagAndViewAtPosition(
							getUniqueTag(), AppsFlexiFormBaseViewList.size()-1);

				} else if (inputType.equals("email")) {
					Log.v("gg", "eee:" + i);
					final FlexiFormEmailView emailView = new FlexiFormEmailView(
							mContext);
					emailView.initView(layouttype);
					emailView.SetFlexiFormValue(form);
					if (!TextUtils.isEmpty(mDefaultlmap.get(form.getId()))) {
						emailView.SetSaveInputValue(mDefaultlmap.get(form.getId()));
						mDefaultlmap.put(form.getId(), null);
					}

					mLayoutContent.addView(emailView, params);
					AppsFlexiFormBaseViewList.add(emailView);
				}
			}
		}

	}


	/**
	 * 将所有的介绍型按钮挂在一起
	 */
	public void AddAppsFlexiFormIntroButtonViewTogether() {

		// Performs a stable partition: every intro_button definition moves to the front and the
		// rest keep their order, e.g. [text, buttonA, date, buttonB] becomes [buttonA, buttonB,
		// text, date].
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
			ArrayList<FlexiForm> mButList = new ArrayList<FlexiForm>();
			ArrayList<FlexiForm> tempDataList = new ArrayList<FlexiForm>();
			// The copy is needed because mFlexiFormList is cleared and refilled in place below.
			tempDataList.addAll(mFlexiFormList);
			FlexiForm form;
			String mType;
			for (int i = 0; i < mFlexiFormList.size(); i++) {
				form = mFlexiFormList.get(i);
				mType = form.getInputType();
				// Types are read with getInputType() and compared directly, so a definition with a
				// null type throws here.
				if (mType.equals("intro_button")) {
					mButList.add(form);
				}
			}
			mFlexiFormList.clear();
			if (mButList.size() > 0) {
				mFlexiFormList.addAll(mButList);
			}
			for (FlexiForm f : tempDataList) {
				mType = f.getInputType();
				if (!mType.equals("intro_button")) {
					mFlexiFormList.add(f);
				}
			}
		}
	}

	/**
	 * Receives camera (PHOTOHRAPH) and gallery (PHOTOGET) results and routes the chosen image to
	 * the camera view that started the request.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final int pos = PhotoPathHolder.cameraViewPosition;
		// The target view is fetched by the stored position before the result code is checked, so
		// the position must still index a camera view in the current list even for a cancelled
		// result.
		final AppsFlexiFormCameraView cameraView = (AppsFlexiFormCameraView) AppsFlexiFormBaseViewList.get(pos);
		if (resultCode != Activity.RESULT_CANCELED) {

			// The camera path expects PhotoPathHolder.photoPath to have been set before the
			// capture started, since the camera intent returns no data here.
			if (requestCode == PHOTOHRAPH) {

				if (mContext.RESULT_OK == resultCode) {

					PhotoPathHolder.localPhotoPath = null;
					cameraView.photoView.setBackgroundResource(R.drawable.zhanweipic);
					if (cameraView.photoBitmap != null&& !cameraView.photoBitmap.isRecycled()) {
						cameraView.photoBitmap.isRecycled();
						cameraView.photoBitmap = null;
					}

					// With no photo path, an error dialog is shown and the method returns, leaving
					// the placeholder image in place.
					if (TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
						final MessageDialog errorDialog = new MessageDialog(this.mContext, 1);
						errorDialog.show();
						errorDialog.setDialogMessage(R.string.operation_faile);
						errorDialog.setDialogLeftButText(R.string.sure);
						errorDialog.setDialogBtClickinterfaceListen(new OnCameraBtclick(this, errorDialog));
						return;
					}
					File file = new File(PhotoPathHolder.photoPath);
					cameraView.imagePath = PhotoPathHolder.photoPath;
					PhotoPathHolder.localPhotoPath = PhotoPathHolder.photoPath;
					// The bitmap is read from the file with a sample argument of 10, stored both
					// as the success bitmap and on the view, and PictureLoadTask then runs the
					// remaining loading work in the background.
					mSuccessShowBitmap = StorageUtils.readPictureFroSDK(
							PhotoPathHolder.photoPath, 10);

					cameraView.photoBitmap = mSuccessShowBitmap;
					new PictureLoadTask(this, this.mContext).execute();
				}
			}
			if (requestCode == PHOTOGET) {
				// A gallery result without an Intent only shows a toast; the view keeps its
				// current image.
				if (data == null) {
					Toast.makeText(this.mContext, "data null", Toast.LENGTH_LONG).show();

				} else {
					cameraView.photoView.setBackgroundResource(R.drawable.zhanweipic);
					if (cameraView.photoBitmap != null&& !cameraView.photoBitmap.isRecycled()) {
						cameraView.photoBitmap.isRecycled();
						cameraView.photoBitmap = null;
					}

					PhotoPathHolder.localPhotoPath = null;
					Uri uri = data.getData();
					String path = uri.getPath();
					// Paths starting with /external or /storage are resolved to a file path
					// through CommonUtils2; any other URI path is used as it is.
					if (path.startsWith("/external")|| path.startsWith("/storage")) {
						PhotoPathHolder.photoPath = CommonUtils2.getRealFilePath(
								this.mContext, uri);
					} else
						PhotoPathHolder.photoPath = uri.getPath();
					// Only paths ending in jpg, png or webp are accepted; anything else shows a
					// toast asking the user to pick a picture.
					if (!TextUtils.isEmpty(PhotoPathHolder.photoPath)
							&& (PhotoPathHolder.photoPath.endsWith("jpg")
									|| PhotoPathHolder.photoPath.endsWith("png") || PhotoPathHolder.photoPath
										.endsWith("webp"))) {
						if (cameraView.photoBitmap != null && !cameraView.photoBitmap.isRecycled()) {
							cameraView.photoBitmap.isRecycled();
							cameraView.photoBitmap = null;
						}
						if (!TextUtils.isEmpty(PhotoPathHolder.photoPath)) {
							File file = new File(PhotoPathHolder.photoPath);

							cameraView.imagePath = PhotoPathHolder.photoPath;
							PhotoPathHolder.localPhotoPath = PhotoPathHolder.photoPath;
							mSuccessShowBitmap = StorageUtils.readPictureFroSDK(
									PhotoPathHolder.photoPath, 10);
							cameraView.photoBitmap = mSuccessShowBitmap;
							new PictureLoadTask(this, this.mContext).execute();
							super.onActivityResult(requestCode, resultCode, data);

						}else {
							final MessageDialog errorDialog = new MessageDialog(
									this.mContext, 1);
							errorDialog.show();
							errorDialog.setDialogMessage(R.string.operation_faile);
							errorDialog.setDialogLeftButText(R.string.sure);
							errorDialog.setDialogBtClickinterfaceListen(new OnGalleryBtclick(
									this, errorDialog));
						}

					} else {
						Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_LONG)
								.show();

					}
				}
			}
		}
	}

	/**
	 * Only the submit button is handled: views are checked in list order, and the first invalid
	 * one stops collection, shows its error title and blocks the post.
	 */
	@Override
	public void onClick(View v) {

		if (v == mSubmitBt) {
			int index = -1;
			if (AppsFlexiFormBaseViewList != null
					&& AppsFlexiFormBaseViewList.size() > 0) {
				// // 一条一条进行 数据遍历 进行收集
				StringBuffer buffer = new StringBuffer();
				// DataList is rebuilt from scratch on every click, while lmap is only added to, so
				// a key whose view returns no values this time keeps its earlier value until a
				// successful save clears it.
				DataList.clear();
				for (int temp = 0; temp < AppsFlexiFormBaseViewList.size(); temp++) {
					AppsFlexiFormBaseView appsFlexiFormBaseView = AppsFlexiFormBaseViewList
							.get(temp);
					// Camera image paths are joined with "_" in list order, e.g. two cameras with
					// a.jpg and b.jpg give "a.jpg_b.jpg".
					if (appsFlexiFormBaseView instanceof AppsFlexiFormCameraView) {
						String imagePath = ((AppsFlexiFormCameraView) appsFlexiFormBaseView).imagePath;
						if (TextUtils.isEmpty(buffer.toString())) {
							buffer.append(imagePath);
						} else
							buffer.append("_").append(imagePath);
					}

					if (!appsFlexiFormBaseView.isValidInput()) {
						// // 其所对应的错误信息
						final String invalidTitle = appsFlexiFormBaseView
								.GetisValidInputTitle();
						// 获取视图的错误
						index = temp;
						// 清空数据 不提交
						lmap.clear();
						DataList.clear();
						mSubmitBt.setClickable(true);
						// // 输入不对 就不让提交 给出提示信息即可
						final MessageDialog dlg = new MessageDialog(mContext, 1);
						dlg.show();
						dlg.setDialogLeftButText(R.string.sure);
						dlg.setDialogMessage(invalidTitle);
						dlg.setDialogBtClickinterfaceListen(new OnsubmitInValidBtClick(
								this, dlg));
						// Leaving the loop keeps index at the failing position, which skips
						// postData below.
						break;
					} else {
						// 输入是正确的 视图正确 收集输入值 准备提交
						Map<String, String> lmap_temp = appsFlexiFormBaseView
								.GetUpLoadValues();
						// A view may return several id→value entries; each is stored in lmap and
						// paired with its label for DataList.
						if (lmap_temp != null && lmap_temp.size() > 0) {
							Iterator entries = lmap_temp.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry entry = (Map.Entry) entries.next();
								this.lmap.put((String) entry.getKey(),
										(String) entry.getValue());
								String keyToString = "";
								// The label is found by a linear search on the definition id; an
								// id matching no definition is stored with an empty label.
								for (int i = 0; i < mFlexiFormList.size(); i++) {
									if (((String) entry.getKey())
											.equals(mFlexiFormList.get(i)
													.getId())) {
										keyToString = mFlexiFormList.get(i)
												.getInputLabel();
										break;
									}
								}
								DataList.add(new String[] { keyToString,
										(String) entry.getValue() });
							}
						}
					}
				}

				// An index of -1 means every view passed validation.
				if (index == -1) {

					UpToServerImage = buffer.toString();

					postData(buffer.toString(), this.lmap);
				}

			}
		}
	}

	/**
	 * 提交给后台
	 */
	private boolean postData(String mImageName, Map<String, String> data) {

		// Builds the save request: customizeTabId, token, projectId and two parallel comma-joined
		// strings, fieldKey of URL-encoded labels and fieldValue of URL-encoded values, skipping
		// intro entries. The image-name argument is not added to the parameters.
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer1 = new StringBuffer();// 所有的标签
		StringBuffer buffer2 = new StringBuffer();// 所有的值
		String mUrl = buffer.append(ServerUrL)
				.append("/wc_mg/tabs_saveFlexiForm.action").toString();

		// 生成需要的数据
		Map<String, String> params = new HashMap<String, String>();
		// 所需要的参数
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		// The token comes from the local config store; a missing entry yields null, which is still
		// put into the parameters.
		String token = (String) ConfigUtils.readConfig(mContext,
				"tokenFile", "token", null, 5);
		params.put("token", token);
		params.put("projectId", AppsProjectInfo.getInstance(mContext).getAppID());
		// For the last definition, label and value are appended without a trailing comma; every
		// earlier input appends a comma after both its label and its value.
		for (int i = 0; i < mFlexiFormList.size(); i++) {
			if (!mFlexiFormList.get(i).getInputType()
					.equals("intro_button")
					&& !mFlexiFormList.get(i).getInputType()
							.equals("intro_form")) {
				try {
					if (i == mFlexiFormList.size() - 1) {
						if (!mFlexiFormList.get(i).getInputType()
								.equals("intro_button")
								&& !mFlexiFormList.get(i).getInputType()
										.equals("intro_form")) {
							// 主键-值
							buffer1.append(URLEncoder.encode(mFlexiFormList.get(i)
									.getInputLabel(), "utf8"));
							String value = lmap.get(mFlexiFormList.get(i).getId());

							// An empty or missing value is sent as a single space so the value
							// list keeps one slot per label, e.g. labels A,B with only B filled
							// give fieldValue " ,b".
							if (TextUtils.isEmpty(value)) {
								buffer2.append(" ");
							} else
								buffer2.append(URLEncoder.encode(value, "utf8"));

						}
					} else {
						buffer1.append(
								URLEncoder.encode(mFlexiFormList.get(i)
										.getInputLabel(), "utf8")).append(",");
						String value = lmap.get(mFlexiFormList.get(i).getId());
						// Called with the index of an input entry, isLastInputView returns true at
						// once, so the comma branch is taken for every input before the last.
						boolean islastview = isLastInputView(i);
						if (TextUtils.isEmpty(value)) {
							if (islastview) {
								buffer2.append(" ,");
							} else
								buffer2.append(" ");
						} else {
							String tt = URLEncoder.encode(value, "utf8");
							if (islastview) {
								buffer2.append(tt).append(",");
							} else
								buffer2.append(tt);

						}

					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Both strings are put on every pass, so after the loop the map holds the fully joined
			// values.
			params.put("fieldKey", buffer1.toString());
			params.put("fieldValue", buffer2.toString());

		}
		try {
			// A new loading dialog is created only if the current one is not showing; the response
			// callbacks dismiss it.
			if (!loginDialog.isShowing()) {
				// // 提交显示消息
				loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog,
						this);
				loginDialog.show(CommonUtils2.getString(mContext,
						R.string.sumbiting));
			}

			// The button stays disabled until httpRequestDidFinish or httpRequestDidFail enables
			// it again, which blocks double submits.
			mSubmitBt.setEnabled(false);
			HttpRequest request = new HttpRequest(mContext);
			request.post(this, mUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 采用文件上传给服务器
	 * 
	 * @param filePath
	 * @return
	 */

	@SuppressWarnings("deprecation")
	final boolean postPhotofile(String filePath) {
		// Uploads one image file as multipart form data with appId and token parts and returns the
		// JSON status flag. The call blocks on the network, so it must run off the main thread.
		String result = null;
		boolean isSucess = false;
		String token = (String) ConfigUtils.readConfig(mContext,
				"tokenFile", "token", null, 5);
		final StringBuffer sb = new StringBuffer();
		String mUrl = AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/imageUpload_uploadImage.action";
		// Failures while adding the text parts are only logged and the upload goes on without
		// them.
		MultipartEntity reqEntity = new MultipartEntity();
		DefaultHttpClient client = null;

		try {
			// 取得目标文件对应的ContentBody
			reqEntity.addPart(
					"appId",
					new StringBody(AppsProjectInfo
							.getInstance(mContext).appID));
			reqEntity.addPart("token",
					new StringBody(token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// An empty path returns false before any request is made; the finally block still
			// runs, with a null client.
			if (TextUtils.isEmpty(filePath))
				return isSucess;
			File file = new File(filePath);

			// A missing file adds no file part, but the request is still sent.
			if (file.exists()) {
				reqEntity
						.addPart(
								"file",
								new FileBody(
										file));
			}
			// /取得上传路径对应的HttpPost对象
			HttpPost httppost = new HttpPost(mUrl);
			// ///将包含目标文件数据的MultipartEntity加入到HttpPost中
			httppost.setEntity(reqEntity);
			// /执行HttpPost，并获得返回的HttpEntity

			client = new DefaultHttpClient();
			// The whole response body is read line by line into one string before parsing.
			InputStream content = client.execute(httppost)
					.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					content));
			// 读取服务器返回的结果
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			result = sb.toString();
			if (TextUtils.isEmpty(result))
				return false;
			JSONObject jobj = new JSONObject(result);
			// status must be a JSON boolean; a missing key or another type throws and is caught
			// below, giving false.
			isSucess = jobj.getBoolean("status");
			// The uploaded URL is kept in the static holder for later use and set to null when the
			// response has no url.
			PhotoPathHolder.uploadedPhotoUrl = jobj.has("url") ? jobj.getString("url")
					: null;
			try {
				String tempmsg = jobj.getString("msg");
				if (!isSucess) {
					// The server message "image upload too many" on a failed upload sets
					// isUPToMany; a missing msg key only logs an exception.
					if (!TextUtils.isEmpty(tempmsg)
							&& tempmsg.equals("image upload too many")) {
						isUPToMany = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			isSucess = false;
			e.printStackTrace();
		} finally {
			// The connection manager is shut down on every path, including the early returns
			// inside the try.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return isSucess;
	}

	/**
	 * Returns the shared top-bar button to its share state (tag NONE, share text, skin background
	 * if the asset loads) and hides the keyboards of all field views before the view goes away.
	 */
	@Override
	public void onDestroyView() {
		jumptoList = null;
		// Clearing the pending list target here keeps SendTodirect from acting on it when another
		// screen resumes.
		fragmentInfo.setFlexiformlist(null);
		appsFragmentsetShareBtINVISIBLE();
		appsFragmentgetShareBt().setTag(NONE);
		appsFragmentgetShareBt().setText(R.string.str_share);
		Bitmap mBitmap = BitmapCache.getInstance().getBitmap(mContext,
				"assets/projectinfo/www/css/btn-layout-share.png");
		if (mBitmap != null) {
			appsFragmentgetShareBt().setBackgroundDrawable(
					new BitmapDrawable(mBitmap));
		}
		// Keyboards must be hidden while the field views are still attached.
		HideAllViewKeyboard();
		super.onDestroyView();

	}

	/**
	 * 跳转到列表页
	 */
	public void SendTodirect() {

		// Reads and clears the pending list target in fragmentInfo so it is acted on at most once
		// per value.
		try {
			jumptoList = fragmentInfo.getFlexiformlist();
			fragmentInfo.setFlexiformlist(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a target set, CommonUtils.needRefresh is raised, then the current list fragment, if
		// there is one, is refreshed by calling its onResume, or a new list fragment for this tab
		// is pushed.
		if (!TextUtils.isEmpty(jumptoList)) {
			jumptoList = null;
			fragmentInfo.setFlexiformlist(null);
			AppsFragmentContainerActivity activity = (AppsFragmentContainerActivity) mContext;
			AppsFragment mFragment = activity.GetCurrentFragment();
			if (mFragment instanceof Flexi_Form_BaseShowFlexiForm_Fragment) {
				CommonUtils.needRefresh = true;
				mFragment.onResume();
			} else {
				CommonUtils.needRefresh = true;
				Bundle bundle = new Bundle();
				bundle.putString("title", fragmentInfo.getTitle());
				bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
				final Flexi_Form_BaseShowFlexiForm_Fragment formListFragment = new Flexi_Form_BaseShowFlexiForm_Fragment();
				pushNext(formListFragment, true);
				formListFragment.setArguments(bundle);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * Maps the stored language to a type code: "zh_cn" gives 0 and any other value gives 1, then
	 * applies it through CommonUtils; a null language throws.
	 */
	final void changelangugae() {
		int languageType = 1;
		AppsDataInfo dataInfo = AppsDataInfo.getInstance(mContext);
		String language = dataInfo.getLanguage();
		if (language.equals("zh_cn")) {
			languageType = 0;
		} else {
			languageType = 1;
		}
		Log.v("gg1", "lType:" + languageType);
		CommonUtils.changelanguage(mContext, languageType);
	}

	/**
	 * Fixes the context, the shared layout params, the empty view list, the server base and the
	 * load URL before the view is created; fragmentInfo must already be set because customizeTabId
	 * is read from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		mContext = this.getActivity();
		StringBuffer urlBuilder = new StringBuffer();
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		AppsFlexiFormBaseViewList = new ArrayList<AppsFlexiFormBaseView>();
		// ServerUrL must be set here because initDataView and postData build their URLs from it.
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();

		mUrl = urlBuilder.append(ServerUrL).append("/wc_mg/tabs_getFlexiForm.action").toString();
		customizeTabId = fragmentInfo.getCustomizeTabId();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Copies each field view's current input into mDefaultlmap under its definition id, skipping
	 * views with no definition, so DrawAutoView can restore the input after the list screen is
	 * closed.
	 */
	public void SavemDefaultlmap() {
		if (AppsFlexiFormBaseViewList != null
				&& AppsFlexiFormBaseViewList.size() > 0) {
			for (int i = 0; i < AppsFlexiFormBaseViewList.size(); i++) {
				AppsFlexiFormBaseView appsFlexiFormBaseView = AppsFlexiFormBaseViewList
						.get(i);
				if (appsFlexiFormBaseView.flexiForm == null) {
					continue;
				} else {
					String key = appsFlexiFormBaseView.flexiForm.getId();
					String value = appsFlexiFormBaseView.SaveInputValue();
					mDefaultlmap.put(key, value);
				}
			}
		}
	}

	public void AdjustSumbitBtPosition(int height) {

	}

	/**
	 * Asks every view in the list to hide its keyboard; an empty or missing list does nothing.
	 */
	public void HideAllViewKeyboard() {

		if (AppsFlexiFormBaseViewList != null
				&& AppsFlexiFormBaseViewList.size() > 0) {
			for (int i = 0; i < AppsFlexiFormBaseViewList.size(); i++) {
				AppsFlexiFormBaseViewList.get(i).HideKeyboard();
			}
		}
	}

	/**
	 * Runs when the top-bar form-list button is pressed; current input is saved into mDefaultlmap
	 * first so it survives the move to the list fragment for this tab.
	 */
	@Override
	public void appsFlexFormBtClickt(Button button) {
		// // 点击发送出去一个事件 跳转到另外一个 界面 退出
		SavemDefaultlmap();
		// The list fragment gets the tab title and customizeTabId in its arguments.
		Bundle bundle = new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
		Log.v("111111customizeTabId", fragmentInfo.getCustomizeTabId());
		// // 进入下一个界面
		final Flexi_Form_BaseShowFlexiForm_Fragment formListFragment = new Flexi_Form_BaseShowFlexiForm_Fragment();
		pushNext(formListFragment, true);
		formListFragment.setArguments(bundle);
	}

	/**
	 * Acts on any pending list target before the screen resumes, then registers a pre-draw
	 * listener on the hidden layout and sets isScrooto.
	 */
	@Override
	public void onResume() {
		SendTodirect();
		mLinearLayoutGone.getViewTreeObserver().addOnPreDrawListener(
				new FormPreDrawListener(this));
		isScrooto = true;
		super.onResume();
	}

	/**
	 * Saved field values keyed by definition id; each entry is consumed and set to null when
	 * DrawAutoView restores it.
	 */
	HashMap<String, String> mDefaultlmap = new HashMap<String, String>();
	/**
	 * True when onCreateView drew the form from cache; it stops the network response from drawing
	 * the same fields again and skips the loading dialog.
	 */
	private boolean hasCachedData = false;
	/**
	 * When false, numeral fields are prefilled with branchName.
	 */
	private boolean IsFromBranch = false;

	/**
	 * Inflates the layout, turns the shared top-bar button into the form-list button, draws the
	 * form at once from cache when one exists, and always starts a network load.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialog is created here, before initDataView and postData use it.
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		View view = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_view, container, false);
		// This empty list is replaced by the cache read below, which may return null or an empty
		// list, and both then mean there is no cache.
		mFlexiFormList = new ArrayList<FlexiForm>();
		AppsFlexiFormBaseViewList.clear();
		resources = mContext.getResources();
		mLayoutContent = (LinearLayout) view
				.findViewById(R.id.flexi_form_layout1_content);
		mLinearLayoutIntraContent = (LinearLayout) view
				.findViewById(R.id.flexi_form_layout1_intr_content);
		mLinearLayoutIntraContent.setVisibility(View.GONE);
		mScrollView = (ScrollView) view
				.findViewById(R.id.flexi_form_level1_scrollview);
		mLinearLayoutGone = (LinearLayout) view
				.findViewById(R.id.flexi_form_gone);
		mLinearLayoutBT = (LinearLayout) view.findViewById(R.id.flexi_form_bT);
		mSubmitBt = (Button) view.findViewById(R.id.flexi_form_mysumbit);

		mSubmitBt.setOnClickListener(this);

		StringBuffer buffer = new StringBuffer();
		String homePageSkin = AppsDataInfo.getInstance(mContext)
				.getHomePageSkin();
		String fps = buffer.append("assets/projectinfo/www/css/skin-")
				.append(homePageSkin).append("/images/form-btn-bg-02.png")
				.toString();

		AdjustSumbitBtPosition(1);
		// // 如果有缓存 就直接使用缓存
		mFlexiFormList = CacheDatabase.defaultManager()
				.ReadFlexiFormInfoDetailfromDetailCache(mContext, mUrl,
						fragmentInfo.getCustomizeTabId());

		// The top-bar button is tagged, shown and relabelled as the form list, and its click goes
		// to appsFlexFormBtClickt on this fragment.
		appsFragmentgetShareBt().setTag(REFLEASHVIEW);
		appsFragmentsetShareBtVisiable();
		appsFragmentgetShareBt().setBackgroundResource(R.drawable.flexi_info_list);
		appsFragmentgetShareBt().setText(R.string.flexi_form_list);
		appsFragmentsetShareBtFlexiClicktListener(this);

		// Cached definitions are reordered and drawn right away so the form appears before the
		// network response.
		if (mFlexiFormList != null && mFlexiFormList.size() > 0) {
			hasCachedData = true;
			AddAppsFlexiFormIntroButtonViewTogether();
			DrawAutoView();

		} else {
			hasCachedData = false;
		}
		// The load runs in every case; with cache it only refreshes the stored copy.
		initDataView();
		return view;
	}

	public String getBranchName() {
		return branchName;
	}

	public boolean isIsFromBranch() {
		return IsFromBranch;
	}

	public void setIsFromBranch(boolean isFromBranch) {
		IsFromBranch = isFromBranch;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Called by the response callbacks and as the dialog's cancel listener; dismissing is skipped
	 * when no dialog exists.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	/**
	 * Set by postPhotofile when the server reports too many uploaded images, and never reset in
	 * the code shown here.
	 */
	boolean isUPToMany = false;

	/**
	 * Scans from position and returns true at the first entry that is neither intro_button nor
	 * intro_form, and false if only intro entries follow; with [text, intro_form], position 1
	 * gives false and position 0 gives true, and a position at or past the end gives true.
	 */
	public boolean isLastInputView(int position) {
		boolean isLast = true;
		for (int i = position; i < mFlexiFormList.size(); i++) {
			if (!mFlexiFormList.get(i).getInputType()
					.equals("intro_button")
					&& !mFlexiFormList.get(i).getInputType()
							.equals("intro_form")) {
				return true;
			}
			isLast = false;
		}
		return isLast;
	}

}
