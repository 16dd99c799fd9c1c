/*
 * Shows an appointment form with title, phone, email, date and description inputs, checks them in
 * a fixed order on submit, and posts them to the server's form action. onCreateView stores the
 * context, resources and server address, then calls initView. initView finds the inputs, routes
 * clicks to onClick, and builds the loading dialog and a date picker that starts at today. A valid
 * submit goes from sumbitData to postData, which shows the loading dialog and sends an HTTP post
 * with this fragment as listener. httpRequestDidFinish or httpRequestDidFail then dismiss that
 * dialog, and a success clears every input and shows a confirmation.
 */
package com.quamerio.shell.tabs.enquiry_appointment_form.layout1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ReflectUtils;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//预约表单样式一
public class Enquiry_Appointment_FormLayout1Fragment extends AppsRootFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener {
	/** 基本控件 **/
	private Button mButton;
	/**
	 * Copies of the inputs taken by sumbitData just before posting; each submit overwrites them,
	 * and nothing else in this class reads them.
	 */
	String name;
	String phone;
	String email;
	String AppointmentDate;
	String ShortDescription;
	private EditText eTitleName, ePhone, eEmail, eBriefDescription;
	EditText eDate;
	private Button eUser_feedback_mysumbit;
	/**
	 * Rebuilt by postData on every submit from ServerUrL plus the form action path.
	 */
	String destUrl;
	/**
	 * Server base address read in onCreateView; postData appends the action path to it, so it must
	 * be set before any submit.
	 */
	private String ServerUrL;
	public int mChooseTab = 3;
	private Context mContext;
	/**
	 * Created in initView with this fragment as its cancel listener; postData shows it and
	 * onCancelLoadingDialog dismisses it.
	 */
	protected LoadingDialog loginDialog;
	private Resources resources;
	/**
	 * Set in onCreateView; the AlertDialog branches of onClick read their message and button text
	 * from it.
	 */
	private Resources mResources;
	private LinearLayout mLinearLayoutBottom;
	public LinearLayout mBackbutton;
	/** 日期 **/
	DatePickerDialog mDatePickerDialog;
	/** 日期监听 **/
	DatePickerDialog.OnDateSetListener onDateSetListener = new DateSetListener(
			this);
/** 提交表单 **/
	private boolean postData(String title, String phone, String email,
			String startTime, String endTime) {

		// The action path is appended as is, so a ServerUrL ending in a slash yields two slashes
		// before wc_mg.
		destUrl = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_addEnquiryAppointmentForm.action")
				.toString();
		// Keys are the server's field names: the fourth argument goes out as appointmentTime and
		// the fifth as briefDescription, whatever the parameter names say.
		Map<String, String> dataMap = new HashMap<String, String>();
		// The tab id comes from fragmentInfo, inherited from AppsRootFragment.
		dataMap.put("customizetabId", this.fragmentInfo.getCustomizeTabId());
		dataMap.put("appId", AppsProjectInfo.getInstance(mContext).appID);
		dataMap.put("emailSubject", title);// 标题
		dataMap.put("oneTouchCall", phone);// 一键拨打
		dataMap.put("companyEmail", email);// 邮箱
		dataMap.put("appointmentTime", startTime);// 预约时间
		dataMap.put("briefDescription", endTime);// 备注

		// The loading dialog is shown first and stays until httpRequestDidFinish,
		// httpRequestDidFail or onCancelLoadingDialog dismisses it.
		try {
			loginDialog.show(mContext.getResources().getString(R.string.sumbiting));
			HttpRequest request = new HttpRequest(mContext);
			request.post(this, destUrl, dataMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true in every case; the real outcome arrives later through the listener
		// callbacks, and sumbitData ignores this value.
		return true;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String url,
			String result) {

		// Closes the loading dialog before any result dialog is shown.
		onCancelLoadingDialog();
		boolean flag = false;
		try {
			// An empty or null result keeps flag false and goes straight to the failure dialog.
			if (!TextUtils.isEmpty(result)) {

				try {
					// Keeps the text from the first '{' up to but not including the last
					// character, e.g. x{"isSuccess":1}; becomes {"isSuccess":1}. Without any '{',
					// indexOf gives -1, substring throws, and the catch below counts it as a
					// failure.
					result = result.substring(result.indexOf("{"),
							(result.length() - 1));
					JSONObject jsonObject = new JSONObject(result);
					Log.i("gg", "isSuccess"+jsonObject.getInt("isSuccess"));
					// Only an integer isSuccess of exactly 1 counts as success; a missing key
					// throws and ends as failure.
					if (jsonObject.getInt("isSuccess") == 1) {
						flag = true;

					} else {
						flag = false;
					}

				} catch (Exception e) {
					// 解析失败视为提交失败
					flag = false;
				}

			}

			// On success every input is cleared before the confirmation, so tapping submit again
			// stops at the empty-title check.
			if (flag) {

				eTitleName.setText("");
				ePhone.setText("");
				eEmail.setText("");
				eDate.setText("");
				eBriefDescription.setText("");
				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog.setDialogMessage(R.string.sumbit_sucess);
				messageDialog.setDialogLeftButText(R.string.sure);
				messageDialog
						.setDialogBtClickinterfaceListen(new SubmitSuccessListener(
								this, messageDialog));

			} else {
				// The failure dialog covers empty, unparsable or non-1 responses; the inputs keep
				// their text so the form can be sent again.
				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog.setDialogMessage(R.string.sumbit_faile);
				messageDialog
						.setDialogBtClickinterfaceListen(new ProductClickListener(
								this, messageDialog));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest sender, String url) {

		// A network failure only closes the loading dialog; no message is shown and the inputs are
		// kept.
		onCancelLoadingDialog();

	}

	/** 控件初始化 **/
	public void initView(View rootView) {
		// Needs mContext to be set already, which onCreateView does before calling this.
		LinearLayout container = (LinearLayout) rootView
				.findViewById(R.id.homepage19_enquiry);
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.sawtoothbg);
		container.setBackgroundDrawable(drawable);
		mButton = (Button) rootView
				.findViewById(R.id.enquiry_apponintment_form_date_bt);
		eTitleName = (EditText) rootView
				.findViewById(R.id.enquiry_apponintment_form_title);
		ePhone = (EditText) rootView
				.findViewById(R.id.enquiry_apponintment_form_phone);
		eEmail = (EditText) rootView
				.findViewById(R.id.enquiry_apponintment_form_email);
		eDate = (EditText) rootView
				.findViewById(R.id.enquiry_apponintment_form_date);
		eBriefDescription = (EditText) rootView
				.findViewById(R.id.enquiry_apponintment_form_briefDescription);
		eUser_feedback_mysumbit = (Button) rootView
				.findViewById(R.id.enquiry_apponintment_form_mysumbit);
		// The submit button background is loaded from the skin folder named by the home page skin
		// setting.
		String path = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext).getHomePageSkin()
				+ "/images/form-btn-bg-02.png";
		Bitmap bmp = BitmapCache.getInstance().getBitmap(mContext, path);

		BitmapDrawable bDraw = new BitmapDrawable(bmp);
		eUser_feedback_mysumbit.setBackgroundDrawable(bDraw);

		eUser_feedback_mysumbit.setOnClickListener(this);

		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);

		mButton.setOnClickListener(this);

		// 初始化日期
		// 获取现在的日期
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		Date date = new Date();

		// The picker opens on today's date; month is zero-based, as Calendar returns it.
		mDatePickerDialog = new DatePickerDialog(mContext, onDateSetListener,
				year, month, day);

		// Reflection confirms that getDatePicker and setMinDate exist before they are called
		// directly, so a dialog class lacking them just skips the limit.
		Method getDatePickerMethod = ReflectUtils.getDeclaredMethod(
				mDatePickerDialog, "getDatePicker");
		if (getDatePickerMethod != null && mDatePickerDialog.getDatePicker() != null) {// 如果存在getDatePicker方法
			Method setMinDateMethod;
			try {
				// The minimum is the current time taken from date, so days before today cannot be
				// picked.
				setMinDateMethod = ReflectUtils.getDeclaredMethod(mDatePickerDialog.getDatePicker(), "setMinDate", long.class);
				if (setMinDateMethod != null) {// 如果存在setMinDate方法
					// 设置最小日期
					mDatePickerDialog.getDatePicker().setMinDate(
							date.getTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCancelLoadingDialog() {
		// The null check covers a cancel or callback arriving before initView has created the
		// dialog.
		if (loginDialog != null){
			loginDialog.dismiss();
		}
	}

	/** 绑定控件事件 **/
	@Override
	public void onClick(View view) {
		// Both buttons share this fragment as click listener and are told apart by view id.
		switch (view.getId()) {

		case R.id.enquiry_apponintment_form_date_bt:
			mDatePickerDialog.show();
			break;
			
			/** 提交 **/
		case R.id.enquiry_apponintment_form_mysumbit:
			// Each input's window token is passed so the soft keyboard is hidden whichever field
			// held focus.
			CommonUtils2.hideKeyboard(mContext,
					eTitleName.getWindowToken());
			CommonUtils2
					.hideKeyboard(mContext, ePhone.getWindowToken());
			CommonUtils2
					.hideKeyboard(mContext, eEmail.getWindowToken());
			CommonUtils2.hideKeyboard(mContext, eDate.getWindowToken());
			CommonUtils2.hideKeyboard(mContext, eBriefDescription.getWindowToken());

			// Checks run in order and stop at the first failure, each showing its own dialog;
			// sumbitData posts only when every check passes.
			if (TextUtils.isEmpty(eTitleName.getText().toString())) {

				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog
						.setDialogMessage(R.string.name_can_not_be_empty);
				messageDialog.setDialogLeftButText(R.string.sure);
				messageDialog
						.setDialogBtClickinterfaceListen(new NameEmptyListener(
								this, messageDialog));
			} else if (CommonUtils2.getWordCount(eTitleName.getText()
					.toString()) > 20) {
				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog
						.setDialogMessage(R.string.name_can_not_exceed_40_characters);
				messageDialog.setDialogLeftButText(R.string.sure);
				messageDialog
						.setDialogBtClickinterfaceListen(new DialogClickListener(
								this, messageDialog));
			} else if (TextUtils.isEmpty(ePhone.getText().toString())) {

				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog
						.setDialogMessage(R.string.phone_can_not_be_empty);
				messageDialog
						.setDialogBtClickinterfaceListen(new ExitDialogListener(
								this, messageDialog));
			} else if (CommonUtils2.getWordCount(ePhone.getText()
					.toString()) > 15) {
				// Length errors for phone, email and description use a plain AlertDialog built
				// from mResources instead of MessageDialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mResources
						.getString(R.string.phone_can_not_exceed_30_characters));
				builder.setPositiveButton(
						mResources.getString(R.string.sure),
						new PhoneLengthListener(this)).create();
				builder.show();
				
			} else if (CommonUtils2.getWordCount(eEmail.getText().toString()
					.trim()) > 15) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mResources
						.getString(R.string.email_can_not_exceed_30_characters));
				builder.setPositiveButton(
						mResources.getString(R.string.sure),
						new EmailLengthListener(this)).create();
				builder.show();
			} else if (eEmail.getText().toString().trim() != ""
					&& eEmail.getText().toString().trim().length() <= 0) {
				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog.setDialogMessage(R.string.email_can_not_null);
				messageDialog
						.setDialogBtClickinterfaceListen(new EmailEmptyListener(
								this, messageDialog));
			} else if (!CommonUtils2.matchEmail(eEmail
					.getText().toString().trim())) {

				// Email format is checked only after its length check; the pattern itself lives in
				// CommonUtils2.matchEmail.
				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog
						.setDialogMessage(R.string.mail_format_is_incorrect);
				messageDialog
						.setDialogBtClickinterfaceListen(new EmailFormatListener(
								this, messageDialog));
			} else if (TextUtils.isEmpty(eDate.getText().toString())) {

				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog
						.setDialogMessage(R.string.booktime_can_not_be_empty);
				messageDialog
						.setDialogBtClickinterfaceListen(new DateEmptyListener(
								this, messageDialog));
			} else if (TextUtils
					.isEmpty(eBriefDescription.getText().toString())) {

				MessageDialog messageDialog = new MessageDialog(
						mContext, 1);
				messageDialog.show();
				messageDialog
						.setDialogMessage(R.string.describe_can_not_be_empty);
				messageDialog
						.setDialogBtClickinterfaceListen(new DescriptionEmptyListener(
								this, messageDialog));
			} else if (CommonUtils2.getWordCount(eBriefDescription.getText()
					.toString()) > 100) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mResources
						.getString(R.string.describe_can_not_exceed_200_characters));
				builder.setPositiveButton(
						mResources.getString(R.string.sure),
						new DescriptionLengthListener(this)).create();
				builder.show();

			} else {
				sumbitData();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** 加载布局文件，rootView根结点，重新布局 **/
		View rootView = inflater
				.inflate(
						R.layout.fragment_tabs_enquiry_appointment_form_layout1,
						container, false);

		// mContext and mResources are set here before initView, which reads mContext, and before
		// any click, since onClick reads mResources.
		mContext = getActivity();

		mResources = mContext.getResources();

		// 获取服务器地址
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();

		resources = mContext.getResources();

		// Finds views and sets listeners, so it must come after the context, resources and server
		// address above.
		initView(rootView);

		return rootView;

	}

	@Override
	public void onDestroy() {
		// Relies on initView having run; the input fields are null if the view was never created.
		CommonUtils2.hideKeyboard(mContext,
				eTitleName.getWindowToken());
		CommonUtils2
				.hideKeyboard(mContext, ePhone.getWindowToken());
		CommonUtils2.hideKeyboard(mContext, eEmail.getWindowToken());
		CommonUtils2.hideKeyboard(mContext, eDate.getWindowToken());
		CommonUtils2.hideKeyboard(mContext, eBriefDescription.getWindowToken());
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	/** 获取输入框中的数值并提交 **/
	public void sumbitData() {

		// Only the email is trimmed; the other values are sent as typed.
		name = eTitleName.getText().toString();
		phone = ePhone.getText().toString();
		email = eEmail.getText().toString().trim();
		AppointmentDate = eDate.getText().toString();
		ShortDescription = eBriefDescription
				.getText().toString();

		// The boolean from postData is not used here.
		postData(name, phone, email, AppointmentDate, ShortDescription);

	}
}
